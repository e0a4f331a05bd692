/*
 * Turns each server call the app makes into an OkHttp request body and hands it, with a path under
 * /apiv1 or /merchantv1, to RequestHelper.sendOkPost or RequestHelper.sendOkGet along with the
 * caller's HttpCallBack, whose type argument names the result type expected for that call. Every
 * method is static, keeps no state and returns nothing, so results reach the caller only through
 * that callback, and calls need no set order. Most methods build a url-encoded FormBody; the ones
 * that carry files or repeated array fields build a form-type MultipartBody instead. Optional
 * values are tested with TextUtils.isEmpty and left out when null or empty, while required ones
 * are added without any check. Each request passes the literal true as RequestHelper's first
 * argument.
 */
package com.bh.babyhouse.http;

import android.text.TextUtils;

import com.bh.babyhouse.app.version_manager.VersionData;
import com.bh.babyhouse.bean.AboutData;
import com.bh.babyhouse.bean.AccountData;
import com.bh.babyhouse.bean.AgentApplyData;
import com.bh.babyhouse.bean.AgentData;
import com.bh.babyhouse.bean.AgentHouses;
import com.bh.babyhouse.bean.AgreementData;
import com.bh.babyhouse.bean.ArticleList;
import com.bh.babyhouse.bean.CityDatas;
import com.bh.babyhouse.bean.Citys;
import com.bh.babyhouse.bean.Comments;
import com.bh.babyhouse.bean.CompanyApplyData;
import com.bh.babyhouse.bean.CompanyData;
import com.bh.babyhouse.bean.ConcernData;
import com.bh.babyhouse.bean.CrowdFundList;
import com.bh.babyhouse.bean.CrowdFundingDetail;
import com.bh.babyhouse.bean.CrowdFundingList;
import com.bh.babyhouse.bean.CrowdFundingManagerList;
import com.bh.babyhouse.bean.DeveloperJoinDetail;
import com.bh.babyhouse.bean.GroupData;
import com.bh.babyhouse.bean.HandselDetails;
import com.bh.babyhouse.bean.HotelData;
import com.bh.babyhouse.bean.HotelDetailTopData;
import com.bh.babyhouse.bean.HotelHouseData;
import com.bh.babyhouse.bean.HotelHouseList;
import com.bh.babyhouse.bean.HotelJoinDetail;
import com.bh.babyhouse.bean.HouseDetails;
import com.bh.babyhouse.bean.HouseRecord;
import com.bh.babyhouse.bean.HouseSearchWhere;
import com.bh.babyhouse.bean.Houses;
import com.bh.babyhouse.bean.IdentifyData;
import com.bh.babyhouse.bean.ImageLoadData;
import com.bh.babyhouse.bean.IndexTopData;
import com.bh.babyhouse.bean.MessageData;
import com.bh.babyhouse.bean.MyAgentData;
import com.bh.babyhouse.bean.NewHouseData;
import com.bh.babyhouse.bean.OfficeMsg;
import com.bh.babyhouse.bean.OrderData;
import com.bh.babyhouse.bean.PayData;
import com.bh.babyhouse.bean.PostAuditDetail;
import com.bh.babyhouse.bean.ScoreData;
import com.bh.babyhouse.bean.SearchWhere;
import com.bh.babyhouse.bean.SubjectDetail;
import com.bh.babyhouse.bean.TakeCrowdFund;
import com.bh.babyhouse.bean.TradeDetails;
import com.bh.babyhouse.bean.UpLoadHouse;
import com.bh.babyhouse.bean.UserData;
import com.bh.babyhouse.bean.UserInfoData;
import com.bh.babyhouse.bean.UserOrderData;
import com.bh.babyhouse.bean.VillageData;
import com.bh.babyhouse.bean.VillageDetail;
import com.bh.babyhouse.bean.VillageDong;
import com.bh.babyhouse.utils.TimeUtil;
import com.obvavio.expandtab.CityValueBean;

import java.io.File;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * ================================================
 * 网络访问基础类
 * ================================================
 */

public class ReqUtil {


    /**
     * 请求发送验证码
     *
     * @param phone  手机号
     * @param id     验证码类型
     * @param cb
     */

    public static void api_SendSmsCodex(String phone, int id, final HttpCallBack<String> cb) {

        // The int code type is written as decimal text, so id 1 becomes the field value "1"; phone
        // is added as given, with no emptiness check in this method.
        RequestBody requestBody = new FormBody.Builder()
                .add("phone", phone)
                .add("id", String.valueOf(id))
                .build();
        // Handed to sendOkPost; cb is typed to a plain String, so the reply is not mapped onto any
        // bean here.
        RequestHelper.sendOkPost(true, "/apiv1/Base/sms", requestBody, cb);
    }

    /**
     * 注册
     *
     * @param phone       手机号
     * @param verificaCode 验证码
     * @param password    密码
     * @param rec_id      邀请人id
     * @param cb
     */
    public static void api_Register(String phone, String verificaCode, String password, String rec_id,
                                    String app_qq_openid, String app_wx_openid, String avatars, final HttpCallBack<String> cb) {
        // The form is built one field at a time so optional values can be skipped; phone and
        // password are always added, even when they are empty strings.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("phone", phone);
        builder.add("password", password);
        // TextUtils.isEmpty is true for both null and "", so a missing inviter id leaves the
        // rec_id key out of the body entirely instead of sending it with an empty value.
        if (!TextUtils.isEmpty(rec_id)) {
            builder.add("rec_id", rec_id);
        }
        // The verification code is optional here as well, so a register call may reach the server
        // with no verificaCode key at all.
        if (!TextUtils.isEmpty(verificaCode)){
            builder.add("verificaCode", verificaCode);
        }
        // Each openid and the avatars value is sent only when present; with all of them empty, the
        // body holds only phone, password and whichever of rec_id and verificaCode was given.
        if(!TextUtils.isEmpty(app_qq_openid)){
            builder.add("app_qq_openid", app_qq_openid);
        }
        if(!TextUtils.isEmpty(app_wx_openid)){
            builder.add("app_wx_openid", app_wx_openid);
        }
        if(!TextUtils.isEmpty(avatars)){
            builder.add("avatars", avatars);
        }

        // build() fixes the pairs in the order they were added, so the server receives phone, then
        // password, then the optional keys in the order they were checked.
        RequestBody requestBody = builder.build();
        RequestHelper.sendOkPost(true, "/apiv1/Register/add", requestBody, cb);
    }

    /**
     * 登录 接口
     *
     * @param username   手机号
     * @param password       密码
     */
    public static void api_Login(String username, String password, String app_qq_openid, String app_wx_openid,
                                 String role_type, String apple_login_sign, String unionid, final HttpCallBack<UserData> cb) {
        // One login path accepts several kinds of credential; the form carries only the ones the
        // caller filled in.
        FormBody.Builder builder = new FormBody.Builder();
        // Username and password are sent as a pair. Both must be non-empty for either to be added,
        // so a non-empty username with an empty password sends neither key, and a login by openid
        // or unionid alone carries no password field.
        if(!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            builder.add("username", username);
            builder.add("password", password);
        }
        if(!TextUtils.isEmpty(app_qq_openid)){
            builder.add("app_qq_openid", app_qq_openid);
        }
        if(!TextUtils.isEmpty(app_wx_openid)){
            builder.add("app_wx_openid", app_wx_openid);
        }
        // role_type is optional and independent of which credential is used; when it is empty the
        // key is left out.
        if(!TextUtils.isEmpty(role_type)){
            builder.add("role_type", role_type);
        }
        if(!TextUtils.isEmpty(apple_login_sign)){
            builder.add("apple_login_sign", apple_login_sign);
        }
        if(!TextUtils.isEmpty(unionid)){
            builder.add("unionid", unionid);
        }
        // Unlike the register call, cb is typed to UserData, so the login reply is delivered as
        // that bean and not as a String.
        FormBody requestBody = builder.build();
        RequestHelper.sendOkPost(true, "/apiv1/Login/login", requestBody, cb);
    }

    /**
     * 忘记密码
     *
     * @param username   手机号
     * @param password       密码
     */
    public static void api_resetting_password(String username, String password,String verifyCode, final HttpCallBack<String> cb) {
        // All three fields are required and added without checks; the new password goes under
        // newPassword, and the code goes under verificaCode, the same key the register call uses.
        RequestBody requestBody = new FormBody.Builder()
                .add("username", username)
                .add("newPassword", password)
                .add("verificaCode", verifyCode)
                .build();
        // Handed to sendOkPost on the forgot-password path; the reply reaches cb as a String.
        RequestHelper.sendOkPost(true, "/apiv1/ForgetPassword/resetPassword", requestBody, cb);
    }

    /**
     * 首页-获取数据
     */
    public static void api_index_top(final HttpCallBack<IndexTopData> cb) {
        // An empty form is still built because sendOkGet takes a RequestBody; with no fields, the
        // home data request carries no parameters.
        RequestBody requestBody = new FormBody.Builder()
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/Index/index", requestBody, cb);
    }

    /**
     * 首页房屋列表
     *
     * @param house_type 类型
     * @param cb
     */

    public static void api_get_houses(String house_type, int page,String city, final HttpCallBack<Houses> cb) {

        // house_type is always sent, city only when non-null and non-empty, and page last as
        // decimal text. For example, house_type "1", city "" and page 3 give house_type=1&page=3.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("house_type", house_type);

        // This null-and-length test has the same effect as the TextUtils.isEmpty checks used
        // elsewhere in this class.
        if (city != null && !city.isEmpty())
            builder.add("city", city);

        builder.add("page", String.valueOf(page));

        RequestBody requestBody = builder.build();
        RequestHelper.sendOkGet(true, "/apiv1/Index/home_house_list", requestBody, cb);
    }

    /**
     * 获取全部搜索数据
     */
    public static void api_get_search_where(final HttpCallBack<SearchWhere> cb) {
        // No filter fields are sent; the full set of search conditions comes back typed as
        // SearchWhere.
        RequestBody requestBody = new FormBody.Builder()
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/House/all_search_where", requestBody, cb);
    }

    /**
     * 条件搜索房屋列表
     *
     * @param cb
     */

    public static void api_get_house_search(HouseSearchWhere data, int page, final HttpCallBack<Houses> cb) {

        // Each filter read from data is optional and is dropped when null or empty. data itself
        // must be non-null, because its getters are called directly, but any getter may return
        // null.
        FormBody.Builder builder = new FormBody.Builder();
        if (!TextUtils.isEmpty(data.getHouse_type()))
            builder.add("house_type", data.getHouse_type());
        if (!TextUtils.isEmpty(data.getKeyword()))
            builder.add("keyword", data.getKeyword());

        // province, city and area are each checked on their own; nothing here makes sure they
        // belong together.
        if (!TextUtils.isEmpty(data.getProvince()))
            builder.add("province", data.getProvince());

        if (!TextUtils.isEmpty(data.getCity()))
            builder.add("city", data.getCity());

        if (!TextUtils.isEmpty(data.getArea()))
            builder.add("area", data.getArea());

        // Price filters are passed through as the strings the bean holds, with no parsing or range
        // check in this method.
        if (!TextUtils.isEmpty(data.getReference_price()))
            builder.add("reference_price", data.getReference_price());

        if (!TextUtils.isEmpty(data.getTotal_price()))
            builder.add("total_price", data.getTotal_price());

        if (!TextUtils.isEmpty(data.getShi()))
            builder.add("shi", data.getShi());

        if (!TextUtils.isEmpty(data.getHouse_orientation()))
            builder.add("house_orientation", data.getHouse_orientation());

        if (!TextUtils.isEmpty(data.getSpace()))
            builder.add("space", data.getSpace());

        if (!TextUtils.isEmpty(data.getRenovation()))
            builder.add("renovation", data.getRenovation());

        if (!TextUtils.isEmpty(data.getHouse_purpose()))
            builder.add("house_purpose", data.getHouse_purpose());

        if (!TextUtils.isEmpty(data.getProperty_right_years()))
            builder.add("property_right_years", data.getProperty_right_years());

        // page is the only field that is always present, so a HouseSearchWhere with every getter
        // empty yields a body of just page, for example page=1.
        builder.add("page", String.valueOf(page));

        RequestBody requestBody = builder.build();
        // The reply is typed as Houses, the same type api_get_houses delivers.
        RequestHelper.sendOkGet(true, "/apiv1/House/search_list", requestBody, cb);
    }

    /**
     * 获取小区详情
     *
     * @param area_attr_id 数据id
     */
    public static void api_get_village_detail(String area_attr_id, final HttpCallBack<VillageDetail> cb) {
        // area_attr_id is the only field and is added without a check; the reply is typed as
        // VillageDetail.
        RequestBody requestBody = new FormBody.Builder()
                .add("area_attr_id", area_attr_id)
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/AreaAttr/area_details", requestBody, cb);
    }

    /**
     * 获取小区下所有楼栋
     *
     * @param area_attr_id 数据id
     * @param page  页码
     */
    public static void api_get_village_dong(String area_attr_id, int page, final HttpCallBack<VillageDong> cb) {
        // The village id and the page number are both always sent; page goes through
        // String.valueOf, so 2 becomes "2".
        RequestBody requestBody = new FormBody.Builder()
                .add("area_attr_id", area_attr_id)
                .add("page", String.valueOf(page))
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/AreaAttr/return_this_all_dong", requestBody, cb);
    }

    /**
     * 多文件上传
     *
     * @param files 文件
     * @param cb
     */
    public static void api_upload_file(String dir, List<File> files, final HttpCallBack<ImageLoadData> cb) {
        // A form-type multipart body is used so that file bytes and plain text fields can travel
        // together in one request.
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);

        // Entries that are null, or whose file no longer exists on disk, are skipped without
        // notice. A list of three with the middle file deleted uploads two file parts, and the
        // caller is not told which entry was dropped.
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i) == null || !files.get(i).exists())
                continue;
            RequestBody image = RequestBody.create(MediaType.parse("image/*"), files.get(i));
            // Every file goes under the same part name, file, and its absolute path is used as the
            // filename in that part's Content-Disposition header.
            multipartBodyBuilder.addFormDataPart("file", files.get(i).getAbsolutePath(), image);
        }
        // dir is added after the files and unconditionally. This also guarantees at least one
        // part, because MultipartBody.Builder.build throws IllegalStateException when no part was
        // added.
        multipartBodyBuilder.addFormDataPart("dir", dir);
        RequestBody requestBody = multipartBodyBuilder.build();
        // Both upload overloads go to the same upload path and report through an ImageLoadData
        // callback.
        RequestHelper.sendOkPost(true, "/apiv1/Base/uploadImg", requestBody, cb);
    }


    /**
     * 单文件上传
     *
     * @param file 文件
     * @param cb
     */
    public static void api_upload_file(String dir, File file, final HttpCallBack<ImageLoadData> cb) {
        // Single-file form of the upload above; Java picks this overload when a File is passed
        // instead of a List<File>.
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);
        // A null or missing file adds no file part, and the request still goes out carrying only
        // the dir field.
        if (file != null && file.exists()) {
            RequestBody image = RequestBody.create(MediaType.parse("image/*"), file);
            multipartBodyBuilder.addFormDataPart("file", file.getAbsolutePath(), image);
        }
        multipartBodyBuilder.addFormDataPart("dir", dir);
        RequestBody requestBody = multipartBodyBuilder.build();
        RequestHelper.sendOkPost(true, "/apiv1/Base/uploadImg", requestBody, cb);
    }

    /**
     * 视频上传
     *
     * @param file 文件
     * @param cb
     */
    public static void api_upload_video(String dir, File file, final HttpCallBack<String> cb) {
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);
        if (file != null && file.exists()) {
            RequestBody video = RequestBody.create(MediaType.parse("video/*"), file);
            multipartBodyBuilder.addFormDataPart("video", file.getAbsolutePath(), video);
        }
        // The dir part is always added, so build() has at least one part even when the video part
        // was skipped.
        multipartBodyBuilder.addFormDataPart("dir", "video");
        RequestBody requestBody = multipartBodyBuilder.build();
        // Goes to a separate video upload path, and the reply comes back as a String instead of
        // ImageLoadData.
        RequestHelper.sendOkPost(true, "/apiv1/Base/uploadVideo", requestBody, cb);
    }

    /**
     * 用户个人页面数据
     *
     * @param token
     * @param cb
     */
    public static void api_get_user_data(String token, final HttpCallBack<UserInfoData> cb) {
        // The token travels here as an ordinary form field named token, the same way many
        // user-scoped calls in this class send it.
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/User/get_user_info", requestBody, cb);
    }

    /**
     * 获取代理机构资料
     *
     * @param keyword    关键词
     * @param pagesize   每页数量
     * @param cb
     */
    public static void api_get_companys(String keyword, int pagesize, final HttpCallBack<List<CompanyData>> cb) {

        // keyword and pagesize are both required. pagesize is written as decimal text, and no page
        // field is added to this request.
        RequestBody requestBody = new FormBody.Builder()
                .add("keyword", keyword)
                .add("pagesize", String.valueOf(pagesize))
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/JoinPlatform/broker_company_join_list", requestBody, cb);
    }

    /**
     * 上传普通经纪人资料
     *
     * @param data
     * @param cb
     */
    public static void api_upload_agent(AgentApplyData data, final HttpCallBack<OrderData> cb) {

        // Every applicant field is added without a check; only id, below, is optional, so the bean
        // should be filled before this call.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", data.getToken());
        builder.add("head_portrait", data.getHead_portrait());
        builder.add("nickname", data.getNickname());
        builder.add("external_number", data.getExternal_number());
        builder.add("sex", data.getSex());
        builder.add("city", data.getCity());
        builder.add("broker_company_join_id", data.getBroker_company_join_id());
        builder.add("area_attr_id", data.getArea_attr_id());
        builder.add("broker_people_img", data.getBroker_people_img());
        // id is added only when non-empty, so a caller without an id sends the same form minus
        // that one key.
        if(!TextUtils.isEmpty(data.getId())){
            builder.add("id", data.getId());
        }
        RequestBody requestBody = builder.build();
        // The reply is typed as OrderData, the same type used by the company, hotel and developer
        // join submissions.
        RequestHelper.sendOkPost(true, "/apiv1/JoinPlatform/broker_people_join", requestBody, cb);
    }

    /**
     * 上传代理公司资料
     *
     * @param data
     * @param cb
     */
    public static void api_upload_agent_company(CompanyApplyData data, final HttpCallBack<OrderData> cb) {

        // Form pairs are encoded in the order of the add calls that follow.
        FormBody.Builder builder = new FormBody.Builder();
        // All fields here are required. Only record_proof and id below may be left out.
        builder.add("token", data.getToken());
        builder.add("company_name", data.getCompany_name());
        builder.add("latitude", data.getLatitude());
        builder.add("longitude", data.getLongitude());
        builder.add("nickname", data.getNickname());
        builder.add("phone", data.getPhone());
        builder.add("area_attr_id", data.getArea_attr_id());
        builder.add("business_license", data.getBusiness_license());
        builder.add("broker_qualification_certificate", data.getBroker_qualification_certificate());
        builder.add("store_img", data.getStore_img());
        builder.add("latitude", data.getLatitude());
        builder.add("longitude", data.getLongitude());
        builder.add("address", data.getAddress());
        builder.add("logo", data.getLogo());
        // record_proof is omitted when null or empty, while the image fields above it are sent
        // even if blank.
        if(!TextUtils.isEmpty(data.getRecord_proof())){
            builder.add("record_proof", data.getRecord_proof());
        }
        if(!TextUtils.isEmpty(data.getId())){
            builder.add("id", data.getId());
        }
        RequestBody requestBody = builder.build();
        // Handed to sendOkPost; api_get_company_detail reads the stored application back as the
        // same CompanyApplyData type this method takes.
        RequestHelper.sendOkPost(true, "/apiv1/JoinPlatform/broker_company_join", requestBody, cb);
    }

    /**
     * 获取城市
     *
     * @param id 城市id
     * @param cb
     */
    public static void api_getCitys(String id, final HttpCallBack<List<Citys>> cb) {
        // The parent region id picks which cities come back; the reply is a List<Citys> and the
        // request goes through sendOkPost.
        RequestBody requestBody = new FormBody.Builder()
                .add("id", id)
                .build();
        // Uses the /merchantv1 prefix instead of /apiv1; api_get_citys below reaches the same path
        // through sendOkGet with a different result type.
        RequestHelper.sendOkPost(true, "/merchantv1/base/get_city", requestBody, cb);
    }

    /**
     * 获取不同城市下的小区
     *
     * @param keyword 关键词
     * @param cb
     */
    public static void api_get_villages(String keyword, final HttpCallBack<List<VillageData>> cb) {
        // keyword is always sent, even when empty, and the matches come back as a
        // List<VillageData>.
        RequestBody requestBody = new FormBody.Builder()
                .add("keyword", keyword)
                .build();
        RequestHelper.sendOkPost(true, "/apiv1/House/get_search_keyword", requestBody, cb);
    }

    /**
     * 获取所有城市
     *
     * @param token token
     * @param cb
     */
    public static void api_getAllCitys(String token, final HttpCallBack<CityDatas> cb) {
        // Only the token is sent; the complete region data arrives as one CityDatas object.
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/Regions/get_all_address_class", requestBody, cb);
    }

    /**
     * 获取普通经纪人入驻详情
     *
     * @param token token
     * @param cb
     */
    public static void api_get_agent_detail(String token, final HttpCallBack<AgentApplyData> cb) {
        // The reply uses the same AgentApplyData type that api_upload_agent takes as input.
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/JoinPlatform/broker_people_join_details", requestBody, cb);
    }

    /**
     * 经纪人入驻支付
     *
     * @param token        token
     * @param payment_code 支付方式
     * @param cb
     */
    public static void api_pay(String token, String payment_code, String order_from, String trade_type, String join_type, final HttpCallBack<PayData> cb) {
        // All five fields are required and sent as given. The form order follows these add calls,
        // not the parameter list, so trade_type comes before order_from in the body.
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .add("payment_code", payment_code)
                .add("trade_type", trade_type)
                .add("order_from", order_from)
                .add("join_type", join_type)
                .build();
        RequestHelper.sendOkPost(true, "/apiv1/Order/create_join_order", requestBody, cb);
    }

    /**
     * 经纪人入驻续费支付
     *
     * @param token        token
     * @param payment_code 支付方式
     * @param cb
     */
    public static void api_pay_continute(String token, String payment_code, String order_from, String trade_type, String renew_type, final HttpCallBack<PayData> cb) {
        // Same shape as api_pay, except that renew_type takes the place of join_type and the
        // renewal order path is used.
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .add("payment_code", payment_code)
                .add("trade_type", trade_type)
                .add("order_from", order_from)
                .add("renew_type", renew_type)
                .build();
        RequestHelper.sendOkPost(true, "/apiv1/Order/create_renew_order", requestBody, cb);
    }

    /**
     * 代理机构详情
     *
     * @param token        token
     * @param cb
     */
    public static void api_get_company_detail(String token, final HttpCallBack<CompanyApplyData> cb) {
        // Returns the company application as CompanyApplyData, the type api_upload_agent_company
        // submits.
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/JoinPlatform/broker_company_join_details", requestBody, cb);
    }

    /**
     * 获取新房详情
     *
     * @param id 楼栋id
     * @param token token
     * @param cb
     */
    public static void api_new_house_detail(String id, String token, final HttpCallBack<NewHouseData> cb) {
        // The id argument is sent under the key dong_id, and token is added before it.
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .add("dong_id", id)
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/House/new_house_details", requestBody, cb);
    }

    /**
     * 获取新房房屋详情
     *
     * @param house_id 房屋id
     * @param cb
     */
    public static void api_get_house_detail(String house_id, String token, final HttpCallBack<HouseDetails> cb) {
        // token and house_id are both sent as given; the reply shares the HouseDetails type with
        // several other detail calls in this class.
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .add("house_id", house_id)
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/House/new_house_details_house", requestBody, cb);
    }

    /**
     * 预约看房
     *
     * @param token 用户token
     * @param house_id 房子id
     * @param sex 性别
     * @param cliente_name 姓名
     * @param cliente_phone 联系方式
     * @param broker_people_uid 经纪人uid
     * @param scheduled_time 预约时间
     * @param cb
     */
    public static void api_order_house(String token, String house_id, String sex, String cliente_name, String cliente_phone, String broker_people_uid, String scheduled_time, final HttpCallBack<String> cb) {
        // All seven fields are required and added without checks; scheduled_time is passed through
        // as whatever string the caller formatted.
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .add("house_id", house_id)
                .add("sex", sex)
                .add("cliente_name", cliente_name)
                .add("cliente_phone", cliente_phone)
                .add("broker_people_uid", broker_people_uid)
                .add("scheduled_time", scheduled_time)
                .build();
        // Handed to sendOkPost; only a String reply is expected.
        RequestHelper.sendOkPost(true, "/apiv1/HouseAppointment/add_house_appointment", requestBody, cb);
    }

    /**
     * 获取房子附近的经纪人
     *
     * @param house_id 房子id
     * @param cb
     */
    public static void api_get_agent(String house_id, final HttpCallBack<List<AgentData>> cb) {
        // Only house_id is sent, and the agents come back as a List<AgentData>.
        RequestBody requestBody = new FormBody.Builder()
                .add("house_id", house_id)
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/HouseAppointment/return_broker_people", requestBody, cb);
    }

    /**
     * 定金支付
     *
     * @param token        token
     * @param payment_code 支付方式
     * @param id           定金id
     * @param cb
     */
    public static void api_pay_dingjin(String token, String payment_code, String id, String order_from, String trade_type, final HttpCallBack<PayData> cb) {
        // payment_code, order_from and trade_type from the caller are all forwarded here, unlike
        // postCrowdFundingOrder, which sets order_from and trade_type itself.
        RequestBody requestBody = new FormBody.Builder()
                .add("payment_code", payment_code)
                .add("order_from", order_from)
                .add("id", id)
                .add("trade_type", trade_type)
                .add("token", token)
                .build();
        RequestHelper.sendOkPost(true, "/apiv1/Order/create_earnest_order", requestBody, cb);
    }

    /**
     * 获取我的经纪人列表
     *
     * @param token 用户token
     * @param page 页码
     * @param cb
     */
    public static void api_get_my_agent(String token, int page, final HttpCallBack<MyAgentData> cb) {
        // A paged list of the user's agents; page is written with String.valueOf.
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .add("page",String.valueOf(page))
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/HouseAppointment/my_economic_man", requestBody, cb);
    }

    /**
     * 获取房屋更多详情
     *
     * @param id 房屋id
     * @param cb
     */
    public static void api_get_more_house_detail(String id, final HttpCallBack<HouseDetails> cb) {
        // The id argument goes under house_id, with no token field; the reply is HouseDetails, as
        // in api_get_house_detail.
        RequestBody requestBody = new FormBody.Builder()
                .add("house_id", id)
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/House/new_houser_maggiori_dettagli", requestBody, cb);
    }

    /**
     * 发表留言
     *
     * @param house_id 房屋id
     * @param content 留言内容
     * @param cb
     */
    public static void api_send_comment(String house_id,String content, final HttpCallBack<String> cb) {
        // house_id and content are both required, and no token field is added to this request.
        RequestBody requestBody = new FormBody.Builder()
                .add("house_id", house_id)
                .add("content", content)
                .build();
        RequestHelper.sendOkPost(true, "/apiv1/HouseCommento/add_house_commento", requestBody, cb);
    }


    /**
     * 获取留言列表
     *
     * @param house_id 房屋id
     * @param page 页码
     * @param cb
     */
    public static void api_get_comments(String house_id, int page, final HttpCallBack<Comments> cb) {
        // Comments are paged by house, so page 1 and page 2 go out as "1" and "2".
        RequestBody requestBody = new FormBody.Builder()
                .add("house_id", house_id)
                .add("page",String.valueOf(page))
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/HouseCommento/house_commento", requestBody, cb);
    }

    /**
     * 获取看房记录数据
     *
     * @param type 类型
     * @param page 页码
     * @param cb
     */
    public static void api_get_look_house_record(String type, int page, final HttpCallBack<HouseRecord> cb) {
        // type and page are sent on every call, and the reply is typed as HouseRecord.
        RequestBody requestBody = new FormBody.Builder()
                .add("type", type)
                .add("page",String.valueOf(page))
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/HouseAppointment/look_house_record", requestBody, cb);
    }

    /**
     * 获取交易管理数据
     *
     * @param type 类型
     * @param status 状态
     * @param page 页码
     * @param cb
     */
    public static void api_get_trade_manager(String type, String status, int page, final HttpCallBack<HouseRecord> cb) {
        // type, status and page together choose the page of transactions; the reply reuses the
        // HouseRecord type of the viewing-record list.
        RequestBody requestBody = new FormBody.Builder()
                .add("type", type)
                .add("status", status)
                .add("page",String.valueOf(page))
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/HouseAppointment/gestione_delle_transazioni", requestBody, cb);
    }

    /**
     * 获取交易管理详情
     *
     * @param id  id
     * @param cb
     */
    public static void api_get_trade_detail(String id, final HttpCallBack<TradeDetails> cb) {
        // Only the record id is sent, and the reply is typed as TradeDetails.
        RequestBody requestBody = new FormBody.Builder()
                .add("id", id)
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/HouseAppointment/gestione_delle_transazioni_details", requestBody, cb);
    }

    /**
     * 获取城市三级联动城市
     *
     * @param id 城市id
     * @param token token（未提交）
     * @param cb
     */
    public static void api_get_citys(String id, String token, final HttpCallBack<List<CityValueBean>> cb) {
        // Only id goes into the form; the reply is a List<CityValueBean> from the
        // com.obvavio.expandtab package.
        RequestBody requestBody = new FormBody.Builder()
                .add("id", id)
                .build();
        RequestHelper.sendOkGet(true, "/merchantv1/base/get_city", requestBody, cb);
    }

    /**
     * 获取我的房源
     *
     * @param type 类型
     * @param page 页码
     * @param cb
     */
    public static void api_get_look_house_resource(String type, int page, final HttpCallBack<HouseRecord> cb) {
        // Same type-and-page form as the viewing-record list, but sent to the housing-source path.
        RequestBody requestBody = new FormBody.Builder()
                .add("type", type)
                .add("page",String.valueOf(page))
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/HouseAppointment/my_housing_source", requestBody, cb);
    }

    /**
     * 上传身份证信息
     * @param id   身份证修改的时候  传入id
     * @param name  姓名
     * @param number   身份证号码
     * @param front    正面
     * @param back    反面
     * @param cb
     */

    public static void api_post_identity(String id,String name,String number,String front,String back,final HttpCallBack<String> cb){
        // id comes first and only when non-empty; the four identity fields are always sent.
        FormBody.Builder builder = new FormBody.Builder();
        if(!TextUtils.isEmpty(id)){
            builder.add("id",id);
        }
        // The form keys differ from the parameter names, so renaming a parameter leaves the
        // request unchanged, but editing these keys changes the fields the server receives.
        builder.add("identity_card_full",name);
        builder.add("identity_card_number",number);
        builder.add("identity_card_positive",front);
        builder.add("identity_card_back_noodles",back);

        RequestBody requestBody = builder.build();
        RequestHelper.sendOkPost(true, "/apiv1/User/user_real_auth", requestBody, cb);
    }

    /**
     * 获取身份证信息
     * @param token     token
     * @param cb
     */
    public static void api_get_identity(String token, final HttpCallBack<IdentifyData> cb) {
        // Only the token is sent; the stored identity record comes back as IdentifyData.
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/User/user_real_auth_details", requestBody, cb);
    }

    /**
     * 上传用户头像
     * @param token     token
     * @param avatars     头像
     * @param cb
     */
    public static void api_post_avatar(String token, String avatars,final HttpCallBack<String> cb) {
        // avatars is a plain string form field, not a file part, because a FormBody cannot carry
        // file bytes.
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .add("avatars", avatars)
                .build();
        RequestHelper.sendOkPost(true, "/apiv1/User/update_user_avatars", requestBody, cb);
    }

    /**
     * 修改性别
     * @param token     token
     * @param sex     性别
     * @param cb
     */
    public static void api_post_sex(String token, String sex, final HttpCallBack<String> cb) {
        // token and sex are both required; sex is passed through as the caller's string.
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .add("sex", sex)
                .build();
        RequestHelper.sendOkPost(true, "/apiv1/User/update_user_sex", requestBody, cb);
    }

    /**
     * 修改用户名
     * @param token     token
     * @param nickname     用户名
     * @param cb
     */
    public static void api_post_name(String token, String nickname, final HttpCallBack<String> cb) {
        // nickname is sent with no length or emptiness check in this method.
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .add("nickname", nickname)
                .build();
        RequestHelper.sendOkPost(true, "/apiv1/User/update_user_nickname", requestBody, cb);
    }

    /**
     * 修改登录密码
     * @param password     旧密码
     * @param NewPassword     新密码
     * @param cb
     */
    public static void api_change_login_psw(String password, String NewPassword, final HttpCallBack<String> cb) {
        // Keys are sent exactly as spelled, including the capital N of NewPassword; the old
        // password is required alongside it.
        RequestBody requestBody = new FormBody.Builder()
                .add("password", password)
                .add("NewPassword", NewPassword)
                .build();
        RequestHelper.sendOkPost(true, "/apiv1/User/update_user_password", requestBody, cb);
    }

    /**
     * 修改提现密码
     * @param password     提现密码
     * @param verificaCode     验证码
     * @param cb
     */
    public static void api_setting_tixian_psw(String verificaCode, String password, final HttpCallBack<String> cb) {
        // The parameters arrive as (verificaCode, password) but are added password first, so
        // callers must pass the code as the first argument to match the signature.
        RequestBody requestBody = new FormBody.Builder()
                .add("password", password)
                .add("verificaCode", verificaCode)
                .build();
        RequestHelper.sendOkPost(true, "/apiv1/User/update_user_extract_password", requestBody, cb);
    }


    /**
     * 取消支付
     * @param order_sn     订单号
     * @param cb
     */
    public static void api_cancel_pay(String order_sn, final HttpCallBack<String> cb) {
        // Only the order number is sent; the reply is a String.
        RequestBody requestBody = new FormBody.Builder()
                .add("order_sn", order_sn)
                .build();
        RequestHelper.sendOkPost(true, "/apiv1/Order/cancel", requestBody, cb);
    }

    /**
     * 获取经纪人客户
     * @param type     类型
     * @param page     页码
     * @param cb
     */
    public static void api_get_client(String type, int page,  final HttpCallBack<HouseRecord> cb) {
        // type and page only; results come back in the HouseRecord shape shared by the other
        // appointment lists.
        RequestBody requestBody = new FormBody.Builder()
                .add("type", type)
                .add("page",String.valueOf(page))
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/HouseAppointment/broker_client", requestBody, cb);
    }

    /**
     * 获取报备单
     * @param house_id     房源id
     * @param cb
     */
    public static void api_get_report(String house_id, final HttpCallBack<HouseDetails> cb) {
        // Only house_id is sent, and the report form comes back as HouseDetails.
        RequestBody requestBody = new FormBody.Builder()
                .add("house_id", house_id)
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/HouseAppointment/reporting_list", requestBody, cb);
    }

    /**
     * 报备
     * @param id     id
     * @param reporting_time     报备时间
     * @param cb
     */
    public static void api_post_report(String id, String reporting_time, final HttpCallBack<String> cb) {
        // reporting_time is forwarded as the caller's string, with no date formatting in this
        // method.
        RequestBody requestBody = new FormBody.Builder()
                .add("id", id)
                .add("reporting_time", reporting_time)
                .build();
        RequestHelper.sendOkPost(true, "/apiv1/HouseAppointment/conferma_reporting", requestBody, cb);
    }

    /**
     * 获取看房详情
     * @param id     id
     * @param cb
     */
    public static void api_get_look_house_detail(String id, final HttpCallBack<HouseDetails> cb) {
        // The key is the appointment id, not a house id; the reply is HouseDetails.
        RequestBody requestBody = new FormBody.Builder()
                .add("id", id)
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/HouseAppointment/look_house_details", requestBody, cb);
    }

    /**
     * 确看
     * @param token     token
     * @param id     id
     * @param voucher_img     图片
     * @param cb
     */
    public static void api_post_look(String id, String token,String[] voucher_img, final HttpCallBack<String> cb) {
        // Multipart is used so that voucher_img[] can appear once per image under a repeated key.
        MultipartBody.Builder mBuilder = new MultipartBody.Builder();
        mBuilder.setType(MultipartBody.FORM);
        // id and token are always added first, so the body never lacks parts and build() cannot
        // fail even when no images are given.
        mBuilder.addFormDataPart("id", id);
        mBuilder.addFormDataPart("token", token);
        // Each string becomes its own voucher_img[] part in array order. An empty array adds none,
        // while a null array throws NullPointerException at .length before anything is sent.
        for (int i = 0; i < voucher_img.length; i++) {
            mBuilder.addFormDataPart("voucher_img[]", voucher_img[i]);
        }
        RequestBody requestBody = mBuilder.build();
        RequestHelper.sendOkPost(true, "/apiv1/HouseAppointment/broker_people_look_house", requestBody, cb);
    }

    /**
     * 成交
     * @param token     token
     * @param id     id
     * @param conferma_pay_price     成交价
     * @param conferma_pay_img     图片
     * @param cb
     */
    public static void api_post_complete(String id, String token,String conferma_pay_price, String[] conferma_pay_img, final HttpCallBack<String> cb) {
        // Same layout as api_post_look, with an extra conferma_pay_price text part.
        MultipartBody.Builder mBuilder = new MultipartBody.Builder();
        mBuilder.setType(MultipartBody.FORM);
        mBuilder.addFormDataPart("id", id);
        mBuilder.addFormDataPart("token", token);
        mBuilder.addFormDataPart("conferma_pay_price", conferma_pay_price);
        // The price is sent as given, and each conferma_pay_img entry becomes one repeated part,
        // so three entries give three conferma_pay_img[] parts.
        for (int i = 0; i < conferma_pay_img.length; i++) {
            mBuilder.addFormDataPart("conferma_pay_img[]", conferma_pay_img[i]);
        }
        RequestBody requestBody = mBuilder.build();
        RequestHelper.sendOkPost(true, "/apiv1/HouseAppointment/conferma_pay", requestBody, cb);
    }

    /**
     * 积分详情
     * @param type     类型
     * @param page     页码
     * @param cb
     */
    public static void api_get_score(String type, int page,  final HttpCallBack<ScoreData> cb) {
        // type and page are both required; the reply is typed as ScoreData.
        RequestBody requestBody = new FormBody.Builder()
                .add("type", type)
                .add("page",String.valueOf(page))
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/UserScoreStream/user_points", requestBody, cb);
    }

    /**
     * 团队账单
     * @param type     类型
     * @param page     页码
     * @param cb
     */
    public static void api_get_team_center(String type, int page,  final HttpCallBack<ScoreData> cb) {
        // Takes the same parameters and ScoreData result type as api_get_score, but sends them to
        // the team path.
        RequestBody requestBody = new FormBody.Builder()
                .add("type", type)
                .add("page",String.valueOf(page))
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/UserScoreStream/team_center", requestBody, cb);
    }

    /**
     * 获取流水账面
     * @param cb
     */
    public static void api_get_account(final HttpCallBack<AccountData> cb) {
        // No parameters; the empty form only fills sendOkGet's RequestBody argument.
        RequestBody requestBody = new FormBody.Builder()
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/UserScoreEstratto/edit_estratto", requestBody, cb);
    }

    /**
     * 获取关注
     * @param type     类型
     * @param page     页码
     * @param cb
     */
    public static void api_get_concern(String type, int page,  final HttpCallBack<ConcernData> cb) {
        // type and page are always sent; the reply is typed as ConcernData.
        RequestBody requestBody = new FormBody.Builder()
                .add("type", type)
                .add("page",String.valueOf(page))
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/UserPreoccupazioni/get_preoccupazioni", requestBody, cb);
    }

    /**
     * 获取订单列表
     * @param status     状态
     * @param page     页码
     * @param cb
     */
    public static void api_get_order(String status, int page, int size, final HttpCallBack<UserOrderData> cb) {
        // status, page and size are all required, and the ints become decimal text, so page 1 and
        // size 10 give page=1&size=10.
        RequestBody requestBody = new FormBody.Builder()
                .add("status", status)
                .add("page",String.valueOf(page))
                .add("size",String.valueOf(size))
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/User/orders", requestBody, cb);
    }

    /**
     * 获取酒店订单列表
     * @param status     状态
     * @param page     页码
     * @param cb
     */
    public static void api_get_hotel_order(String status, int page, int size, final HttpCallBack<UserOrderData> cb) {
        // Same fields and UserOrderData result as api_get_order, but sent to the hotel order path.
        RequestBody requestBody = new FormBody.Builder()
                .add("status", status)
                .add("page",String.valueOf(page))
                .add("size",String.valueOf(size))
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/Hotel/order_list", requestBody, cb);
    }

    /**
     * 二手房详情
     *
     * @param house_id 房屋id
     * @param cb
     */
    public static void api_second_house_detail(String house_id,String token, final HttpCallBack<HouseDetails> cb) {
        // house_id goes first, then token; both are required and added without checks.
        RequestBody requestBody = new FormBody.Builder()
                .add("house_id", house_id)
                .add("token",token)
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/House/second_hand_house_details", requestBody, cb);
    }

    /**
     * 上传房源
     * @param upLoadHouse     房源信息
     * @param cb
     */
    public static void api_upload_house(UpLoadHouse upLoadHouse, final HttpCallBack<String> cb) {
        // Multipart is used because the image and video lists go out as repeated array parts.
        MultipartBody.Builder mBuilder = new MultipartBody.Builder();
        mBuilder.setType(MultipartBody.FORM);
        // These sixteen text parts are added unconditionally; the chain works because each
        // addFormDataPart returns the same builder.
        mBuilder.addFormDataPart("token", upLoadHouse.getToken())
                .addFormDataPart("house_title", upLoadHouse.getHouse_title())
                .addFormDataPart("renovation", upLoadHouse.getRenovation())
                .addFormDataPart("storey", upLoadHouse.getStorey())
                .addFormDataPart("shi", upLoadHouse.getShi())
                .addFormDataPart("ting", upLoadHouse.getTing())
                .addFormDataPart("wei", upLoadHouse.getWei())
                .addFormDataPart("house_orientation", upLoadHouse.getHouse_orientation())
                .addFormDataPart("space", upLoadHouse.getSpace())
                .addFormDataPart("certificate_years_limit", upLoadHouse.getCertificate_years_limit())
                .addFormDataPart("house_introduction", upLoadHouse.getHouse_introduction())
                .addFormDataPart("pic", upLoadHouse.getPic())
                .addFormDataPart("nickname", upLoadHouse.getNickname())
                .addFormDataPart("phone", upLoadHouse.getPhone())
                .addFormDataPart("area_title", upLoadHouse.getArea_title())
                .addFormDataPart("address", upLoadHouse.getAddress());
        // Location parts are optional. Each of province, city, area, latitude and longitude is
        // added only when non-empty, so a house without coordinates simply has no latitude or
        // longitude part.
        if(!TextUtils.isEmpty(upLoadHouse.getProvince())){
            mBuilder.addFormDataPart("province",upLoadHouse.getProvince());
        }
        if(!TextUtils.isEmpty(upLoadHouse.getCity())){
            mBuilder.addFormDataPart("city",upLoadHouse.getCity());
        }
        if(!TextUtils.isEmpty(upLoadHouse.getArea())){
            mBuilder.addFormDataPart("area",upLoadHouse.getArea());
        }
        if(!TextUtils.isEmpty(upLoadHouse.getLatitude())){
            mBuilder.addFormDataPart("latitude",upLoadHouse.getLatitude());
        }
        if(!TextUtils.isEmpty(upLoadHouse.getLongitude())){
            mBuilder.addFormDataPart("longitude",upLoadHouse.getLongitude());
        }
        // These parts are added after the optional location parts, and their position in the body
        // follows this call order.
        mBuilder.addFormDataPart("total_price", upLoadHouse.getTotal_price())
                .addFormDataPart("space", upLoadHouse.getSpace())
                .addFormDataPart("property_ownership_certificate", upLoadHouse.getProperty_ownership_certificate());
        // A null list is skipped here instead of throwing; each entry becomes one house_img_json[]
        // part, so two URLs give two parts with that same name.
        if(upLoadHouse.getHouse_img_json()!=null && upLoadHouse.getHouse_img_json().size()>0) {
            for (int i = 0; i < upLoadHouse.getHouse_img_json().size(); i++) {
                mBuilder.addFormDataPart("house_img_json[]", upLoadHouse.getHouse_img_json().get(i));
            }
        }
        // Videos follow the same rule under video_json[]; a null or empty list adds no part.
        if(upLoadHouse.getVideo_json()!=null && upLoadHouse.getVideo_json().size()>0) {
            for (int i = 0; i < upLoadHouse.getVideo_json().size(); i++) {
                mBuilder.addFormDataPart("video_json[]", upLoadHouse.getVideo_json().get(i));
            }
        }
        RequestBody requestBody = mBuilder.build();
        // Handed to sendOkPost on the owner add path, with a String reply.
        RequestHelper.sendOkPost(true, "/apiv1/ProprietarioCentro/add_house", requestBody, cb);
    }

    /**
     * 获取银行卡
     * @param page     页码
     * @param cb
     */
    public static void api_get_banks(int page,  final HttpCallBack<AccountData> cb) {
        // Only page is sent; the card list is typed as AccountData, the same type api_get_account
        // uses.
        RequestBody requestBody = new FormBody.Builder()
                .add("page",String.valueOf(page))
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/User/get_bank_card", requestBody, cb);
    }

    /**
     * 添加银行卡
     * @param id   id
     * @param account_opening_name   开户人姓名
     * @param card_number    卡号
     * @param full    开户行
     * @param account_opening_address    开户行地址
     * @param cb
     */
    public static void api_add_bank(String id, String account_opening_name,String card_number,String full,String account_opening_address, final HttpCallBack<String> cb) {
        // id is optional and comes first when present; the four card fields are always sent.
        FormBody.Builder builder = new FormBody.Builder();
        if(!TextUtils.isEmpty(id)){
            builder.add("id",id);
        }
        builder.add("account_opening_name",account_opening_name)
                .add("card_number",card_number)
                .add("full",full)
                .add("account_opening_address",account_opening_address);
        RequestBody requestBody = builder.build();
        RequestHelper.sendOkPost(true, "/apiv1/User/add_bank_card", requestBody, cb);
    }

    /**
     * 获取文章详情
     * @param id     id
     * @param type     类型
     * @param cb
     */
    public static void api_get_about(String id, String type, final HttpCallBack<AboutData> cb) {
        // id and type are both required and added without checks.
        RequestBody requestBody = new FormBody.Builder()
                .add("id", id)
                .add("type", type)
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/Article/details", requestBody, cb);
    }

    /**
     * 获取我的房屋列表
     * @param status     状态
     * @param page     页码
     * @param cb
     */
    public static void api_get_owner_house(String status,int page, final HttpCallBack<HouseRecord> cb) {
        // page is added before status here, and FormBody keeps that order in the encoded body.
        RequestBody requestBody = new FormBody.Builder()
                .add("page",String.valueOf(page))
                .add("status",status)
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/ProprietarioCentro/get_list", requestBody, cb);
    }

    /**
     * 获取我的房屋详情
     * @param id     id
     * @param cb
     */
    public static void api_get_owner_house_detail(String id, final HttpCallBack<HouseDetails> cb) {
        // Only the record id is sent, and the reply is typed as HouseDetails.
        RequestBody requestBody = new FormBody.Builder()
                .add("id",id)
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/ProprietarioCentro/hosue_details", requestBody, cb);
    }

    /**
     * 我的房屋->管理->成交
     * @param id     id
     * @param cb
     */
    public static void api_get_confirm_transaction(String id, final HttpCallBack<HouseDetails> cb) {
        // Same single-id form and HouseDetails result as the owner detail call, but on the
        // confirm-transaction path.
        RequestBody requestBody = new FormBody.Builder()
                .add("id",id)
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/ProprietarioCentro/confirm_transaction", requestBody, cb);
    }

    /**
     * 成交
     * @param id     id
     * @param price     价格
     * @param cb
     */
    public static void api_post_successful_trading(String id, String price, final HttpCallBack<String> cb) {
        // id and price are both required; price is the caller's string and is not parsed as a
        // number.
        RequestBody requestBody = new FormBody.Builder()
                .add("id",id)
                .add("price",price)
                .build();
        RequestHelper.sendOkPost(true, "/apiv1/HouseAppointment/successful_trading", requestBody, cb);
    }

    /**
     * 客户提交付款凭证
     * @param token     token
     * @param id     id
     * @param customer_submission_pay_img     图片
     * @param cb
     */
    public static void api_post_cliente_conferma_pay(String id, String token, List<String> customer_submission_pay_img, final HttpCallBack<String> cb) {
        // token and id are always sent first. Each proof image string then becomes one
        // customer_submission_pay_img[] part, and a null list throws NullPointerException on
        // size().
        MultipartBody.Builder mBuilder = new MultipartBody.Builder();
        mBuilder.setType(MultipartBody.FORM);
        mBuilder.addFormDataPart("token", token);
        mBuilder.addFormDataPart("id", id);
        for (int i = 0; i < customer_submission_pay_img.size(); i++) {
            mBuilder.addFormDataPart("customer_submission_pay_img[]", customer_submission_pay_img.get(i));
        }
        RequestBody requestBody = mBuilder.build();
        RequestHelper.sendOkPost(true, "/apiv1/HouseAppointment/cliente_conferma_pay", requestBody, cb);
    }

    /**
     * 调取民宿页面数据信息
     *
     * @param city 城市
     * @param cb
     */

    public static void api_get_hotel_index(String city, int page, final HttpCallBack<HotelData> cb) {

        // city is always added here, even when empty, unlike api_get_houses, which drops an empty
        // city; page follows.
        RequestBody requestBody = new FormBody.Builder()
                .add("city", city)
                .add("page",String.valueOf(page))
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/Hotel/get_index_list", requestBody, cb);
    }

    /**
     * 积分提现
     * @param points     提现余额
     * @param remarks     备注信息
     * @param bank_card_id     银行卡信息
     * @param extract_password     提现密码
     * @param cb
     */
    public static void api_tixian_score(String points, String remarks,String bank_card_id,String extract_password, final HttpCallBack<String> cb) {
        // All four fields are required, and the amount stays a string, so no numeric check happens
        // before sending.
        RequestBody requestBody = new FormBody.Builder()
                .add("points", points)
                .add("remarks", remarks)
                .add("bank_card_id",bank_card_id)
                .add("extract_password",extract_password)
                .build();
        RequestHelper.sendOkPost(true, "/apiv1/UserScoreEstratto/add_estratto", requestBody, cb);
    }

    /**
     * 获取酒店详情
     * @param id     id
     * @param cb
     */
    public static void api_get_hotel_detail(String id, final HttpCallBack<HotelDetailTopData> cb) {
        // Only the hotel id is sent, and the reply is typed as HotelDetailTopData.
        RequestBody requestBody = new FormBody.Builder()
                .add("id", id)
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/Hotel/hotel_details", requestBody, cb);
    }

    /**
     * 获取酒店房间列表
     * @param id     id
     * @param pages     页码
     * @param cb
     */
    public static void api_get_hotel_house_list(String id, int pages, final HttpCallBack<HotelHouseList> cb) {
        // The pages argument goes out under the key page, after the hotel id.
        RequestBody requestBody = new FormBody.Builder()
                .add("id", id)
                .add("page", String.valueOf(pages))
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/Hotel/hotel_details_list", requestBody, cb);
    }

    /**
     * 获取酒店房间详情
     * @param room_id     房间id
     * @param cb
     */
    public static void api_get_hotel_house_detail(String room_id, final HttpCallBack<HotelHouseData> cb) {
        // Only room_id is sent, and the reply is typed as HotelHouseData.
        RequestBody requestBody = new FormBody.Builder()
                .add("room_id", room_id)
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/Hotel/room_details", requestBody, cb);
    }

    /**
     * 酒店订单支付
     * @param id     房间id
     * @param payment_code     支付方式
     * @param order_from     订单来源
     * @param trade_type     支付类型
     * @param full     入住人姓名
     * @param phone     联系方式
     * @param start_time     入住时间，格式 yyyy-MM-dd
     * @param end_time     离店时间，格式 yyyy-MM-dd
     * @param remark     备注
     * @param cb
     */
    public static void api_pay_hotel(String id, String payment_code,String order_from,String trade_type,String full,String phone,String start_time,
                                     String end_time,String remark,  final HttpCallBack<PayData> cb) {
        // start_time and end_time go through TimeUtil.getSecondsFromDate with the pattern
        // yyyy-MM-dd, and the result is sent as decimal text; every other field passes through
        // unchanged.
        RequestBody requestBody = new FormBody.Builder()
                .add("id", id)
                .add("payment_code", payment_code)
                .add("order_from", order_from)
                .add("trade_type", trade_type)
                .add("full", full)
                .add("phone", phone)
                .add("start_time", String.valueOf(TimeUtil.getSecondsFromDate(start_time,"yyyy-MM-dd")))
                .add("end_time", String.valueOf(TimeUtil.getSecondsFromDate(end_time,"yyyy-MM-dd")))
                .add("remark", remark)
                .build();
        // Handed to sendOkPost on the hotel order path, and cb receives a PayData.
        RequestHelper.sendOkPost(true, "/apiv1/Order/create_hotel_order", requestBody, cb);
    }

    /**
     * 获取酒店入驻表单数据
     * @param cb
     */
    public static void api_get_join_hotel_detail(final HttpCallBack<HotelJoinDetail> cb) {
        // No parameters; the reply is a HotelJoinDetail, the same type api_post_hotel sends.
        RequestBody requestBody = new FormBody.Builder()
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/JoinPlatform/hotel_join_details", requestBody, cb);
    }

    /**
     * 上传酒店入驻信息
     * @param data
     * @param cb
     */
    public static void api_post_hotel(HotelJoinDetail data, final HttpCallBack<OrderData> cb) {
        // The six base fields are always sent; each chained add returns the same builder.
        FormBody.Builder builder = new FormBody.Builder()
                .add("company_name", data.getCompany_name())
                .add("latitude", data.getLatitude())
                .add("longitude", data.getLongitude())
                .add("nickname", data.getNickname())
                .add("phone", data.getPhone())
                .add("business_license", data.getBusiness_license());
        // The fire-safety, special-industry and catering licences are each optional, while
        // hygiene_license, between them, is always sent.
        if(!TextUtils.isEmpty(data.getUpload_fire_safety_certificate())) {
            builder .add("upload_fire_safety_certificate",data.getUpload_fire_safety_certificate());
        }
        if(!TextUtils.isEmpty(data.getSpecial_industry_business_license())){
            builder.add("special_industry_business_license",data.getSpecial_industry_business_license());
        }
        builder.add("hygiene_license",data.getHygiene_license());
        if(!TextUtils.isEmpty(data.getCatering_service_business_license())){
            builder.add("catering_service_business_license",data.getCatering_service_business_license());
        }
        // store_img, address and logo are always added, and id follows only when non-empty.
        builder.add("store_img",data.getStore_img())
        .add("address",data.getAddress())
        .add("logo",data.getLogo());
        if(!TextUtils.isEmpty(data.getId())) {
            builder.add("id", data.getId());
        }
        RequestBody requestBody = builder.build();
        RequestHelper.sendOkPost(true, "/apiv1/JoinPlatform/hotel_join", requestBody, cb);
    }

    /**
     * 上传开发商入驻信息
     * @param data
     * @param cb
     */
    public static void api_post_developer(DeveloperJoinDetail data, final HttpCallBack<OrderData> cb) {
        // All thirteen fields are added unconditionally; only id below is optional.
        FormBody.Builder builder = new FormBody.Builder()
                .add("company_name", data.getCompany_name())
                .add("latitude", data.getLatitude())
                .add("longitude", data.getLongitude())
                .add("nickname", data.getNickname())
                .add("phone", data.getPhone())
                .add("permit_pre_sale_commercial_housing", data.getPermit_pre_sale_commercial_housing())
                .add("land_use_certificate", data.getLand_use_certificate())
                .add("construction_land_planning_permit", data.getConstruction_land_planning_permit())
                .add("construction_project_planning_permit",data.getConstruction_project_planning_permit())
                .add("building_construction_permits", data.getBuilding_construction_permits())
                .add("business_license", data.getBusiness_license())
                .add("address", data.getAddress())
                .add("logo",data.getLogo());
        // id is added last and only when non-empty; otherwise the key is absent.
        if(!TextUtils.isEmpty(data.getId())) {
            builder.add("id", data.getId());
        }
        RequestBody requestBody = builder.build();
        RequestHelper.sendOkPost(true, "/apiv1/JoinPlatform/developers_company_join", requestBody, cb);
    }

    /**
     * 获取酒店订单详情
     * @param id
     * @param cb
     */
    public static void api_get_hotel_order_detail(String id, HttpCallBack<UserOrderData.OrdersData> cb){
        // The callback is typed to the nested UserOrderData.OrdersData, a single order, instead of
        // the list wrapper that api_get_hotel_order uses.
        RequestBody requestBody = new FormBody.Builder()
                .add("id", id)
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/Hotel/order_details", requestBody, cb);
    }

    /**
     * 获取融云用户的信息
     * @param uid     id
     * @param cb
     */
    public static void api_get_rongc_user(String uid, HttpCallBack<UserInfoData> cb) {
        // uid alone picks the user; the reply reuses UserInfoData from api_get_user_data.
        RequestBody requestBody = new FormBody.Builder()
                .add("uid", uid)
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/User/rong_user_info", requestBody, cb);
    }

    /**
     * 获取通知列表
     * @param type     类型
     * @param page     第几页
     * @param size     大小
     * @param cb
     */
    public static void api_get_officer_msg(String type, int page, int size, HttpCallBack<MessageData> cb) {
        // type, page and size are always sent, with page and size as decimal text.
        RequestBody requestBody = new FormBody.Builder()
                .add("type", type)
                .add("page", String.valueOf(page))
                .add("size", String.valueOf(size))
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/Notice/lists", requestBody, cb);
    }

    /**
     * 获取未读的通知条数
     * @param cb
     */
    public static void api_get_notify_count(HttpCallBack<OfficeMsg> cb) {
        // Empty form; the unread count arrives as an OfficeMsg.
        RequestBody requestBody = new FormBody.Builder()
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/Notice", requestBody, cb);
    }

    /**
     * 获取协议列表
     * @param cb
     */
    public static void api_get_agreement(HttpCallBack<List<AgreementData>> cb) {
        // Empty form; the agreements come back as a List<AgreementData>.
        RequestBody requestBody = new FormBody.Builder()
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/Article/get_article_list", requestBody, cb);
    }

    /**
     * 搜索房子列表
     *
     * @param keyword        搜索关键词
     * @param cb
     */
    public static void api_house_search(String keyword, int page,final HttpCallBack<List<VillageData>> cb) {
            // keyword and page are always sent; the path is the same one api_get_villages uses,
            // but reached through sendOkGet and with a page field.
            RequestBody requestBody = new FormBody.Builder()
                    .add("keyword", keyword)
                    .add("page",String.valueOf(page))
                    .build();
            RequestHelper.sendOkGet(true, "/apiv1/House/get_search_keyword", requestBody, cb);
    }

    /**
     * 搜索酒店列表
     * @param keyword        搜索关键词
     * @param cb
     */
    public static void api_hotel_search(String keyword, final HttpCallBack<List<VillageData>> cb) {
        // Sends only keyword, to the same keyword search path and with the same result type as
        // api_house_search, with no page field.
        RequestBody requestBody = new FormBody.Builder()
                .add("keyword", keyword)
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/House/get_search_keyword", requestBody, cb);
    }

    /**
     * 条件搜索酒店列表
     * @param province
     * @param city
     * @param area
     * @param sort  排序
     * @param type
     * @param keyword
     * @param page
     * @param cb
     */
    public static void api_search_hotel(String province, String city, String area, String sort, String type,
                                        String keyword, int page, final HttpCallBack<HotelData.HotelList> cb) {
        // Every filter is optional and only page is always present, so all-empty filters with page
        // 1 give just page=1.
        FormBody.Builder builder = new FormBody.Builder();
        if(!TextUtils.isEmpty(province)){
            builder.add("province", province);
        }
        if(!TextUtils.isEmpty(city)) {
            builder.add("city", city);
        }
        if(!TextUtils.isEmpty(area)) {
            builder.add("area", area);
        }
        // sort and type are passed through as the caller's strings; their allowed values are not
        // checked here.
        if(!TextUtils.isEmpty(sort)){
            builder.add("sort",sort);
        }
        if(!TextUtils.isEmpty(type)){
            builder.add("type",type);
        }
        if(!TextUtils.isEmpty(keyword)){
            builder.add("keyword",keyword);
        }
        builder.add("page",String.valueOf(page));

        RequestBody requestBody = builder.build();
        RequestHelper.sendOkGet(true, "/apiv1/Hotel/get_search_list", requestBody, cb);
    }

    /**
     * 获取佣金列表
     * @param type     类型
     * @param page     第几页
     * @param cb
     */
    public static void api_agent_brokerage(String type, int page, HttpCallBack<ScoreData> cb) {
        // type and page are always sent; the commission list comes back as ScoreData.
        RequestBody requestBody = new FormBody.Builder()
                .add("type", type)
                .add("page", String.valueOf(page))
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/UserScoreStream/broker_people_commissione", requestBody, cb);
    }

    /**
     * 设置地址
     * @param province
     * @param city
     * @param area
     * @param address
     * @param cb
     */
    public static void api_post_mine_address(String province, String city, String area, String address, HttpCallBack<String> cb) {
        // province, city and area are required; only the detailed address line may be left out.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("province",province);
        builder.add("city",city);
        builder.add("area",area);

        if(!TextUtils.isEmpty(address)){
            builder.add("address",address);
        }
        RequestBody requestBody = builder.build();
        RequestHelper.sendOkPost(true, "/apiv1/User/update_user_address", requestBody, cb);
    }

    /**
     * 获取文章列表
     * @param keyword 关键词
     * @param page 页码
     * @param cb
     */
    public static void api_get_article_list(String keyword, int page, HttpCallBack<ArticleList> cb) {
        // An empty keyword is dropped, so the list is requested with no keyword filter; page is
        // always sent.
        FormBody.Builder builder = new FormBody.Builder();
        if(!TextUtils.isEmpty(keyword)){
            builder.add("keyword",keyword);
        }
        builder.add("page",String.valueOf(page));
        RequestBody requestBody = builder.build();
        RequestHelper.sendOkGet(true, "/apiv1/Article/index", requestBody, cb);
    }

    /**
     * 获取客服电话
     *
     * @param cb
     */
    public static void api_get_kefu_number(final HttpCallBack<String> cb) {
        // Empty form; the phone number comes back as a plain String.
        FormBody.Builder builder = new FormBody.Builder();
        RequestBody requestBody = builder.build();
        RequestHelper.sendOkGet(true, "/apiv1/Article/get_tel", requestBody, cb);
    }

    /**
     * 获取众筹列表
     *
     * @param page
     * @param cb
     */
    public static void getCrowdFundingList(int page, final HttpCallBack<CrowdFundingList> cb) {
        // ""+page gives the same decimal text as String.valueOf(page), so 4 becomes "4".
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("page",""+page);
        RequestBody requestBody = builder.build();
        RequestHelper.sendOkGet(true, "/apiv1/CrowdFunding/get_crowd_funding_list", requestBody, cb);
    }


    /**
     * 获取众筹项目列表
     *
     * @param page
     * @param cb
     */
    public static void getCrowdFundList(int page, final HttpCallBack<CrowdFundList> cb) {
        // Pages the same way as getCrowdFundingList, but against the project list path and the
        // CrowdFundList type.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("page",""+page);
        RequestBody requestBody = builder.build();
        RequestHelper.sendOkGet(true, "/apiv1/CrowdFunding/get_list", requestBody, cb);
    }

    /**
     * 获取众筹项目详情
     *
     * @param house_id
     * @param cb
     */
    public static void getCrowdFundProjectDetail(String house_id, final HttpCallBack<SubjectDetail> cb) {
        // The key is house_id; the reply is typed as SubjectDetail.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("house_id",house_id);
        RequestBody requestBody = builder.build();
        RequestHelper.sendOkGet(true, "/apiv1/CrowdFunding/project_details", requestBody, cb);
    }

    /**
     * 获取众筹审核详情
     *
     * @param house_id
     * @param cb
     */
    public static void getAuditDetail(String house_id, final HttpCallBack<PostAuditDetail> cb) {
        // Same house_id key as the project detail call, but on the audit-details path with a
        // PostAuditDetail reply.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("house_id",house_id);
        RequestBody requestBody = builder.build();
        RequestHelper.sendOkGet(true, "/apiv1/CrowdFunding/post_audit_details", requestBody, cb);
    }

    /**
     * 获取众筹详情
     *
     * @param id
     * @param cb
     */
    public static void getCrowdFundingDetail(String id, final HttpCallBack<CrowdFundingDetail> cb) {
        // The key is the record id; the reply is typed as CrowdFundingDetail.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("id",id);
        RequestBody requestBody = builder.build();
        RequestHelper.sendOkGet(true, "/apiv1/CrowdFunding/crowd_funding_details", requestBody, cb);
    }

    /**
     * 获取剩余的份数
     *
     * @param id
     * @param cb
     */
    public static void getTakeCrowdFund(String id, final HttpCallBack<TakeCrowdFund> cb) {
        // Same id key as getCrowdFundingDetail, but a separate path; the reply is a TakeCrowdFund.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("id",id);
        RequestBody requestBody = builder.build();
        RequestHelper.sendOkGet(true, "/apiv1/CrowdFunding/join_post_audit_details", requestBody, cb);
    }

    /**
     * 提交众筹的申请
     *
     * @param id
     * @param join_crowd_funding_id
     * @param payment_code
     * @param cb
     */
    public static void postCrowdFundingOrder( String token,String id,String join_crowd_funding_id,String payment_code, final HttpCallBack<PayData> cb) {
        // order_from and trade_type are fixed to the literal strings "3" and "APP" instead of
        // coming from the caller; token, id, payment_code and join_crowd_funding_id are required.
        FormBody.Builder builder = new FormBody.Builder()
                .add("token",token)
                .add("id",id)
                .add("payment_code",payment_code)
                .add("order_from","3")
                .add("join_crowd_funding_id",join_crowd_funding_id)
                .add("trade_type", "APP");
        RequestBody requestBody = builder.build();
        RequestHelper.sendOkPost(true, "/apiv1/Order/crowd_funding_earnest_order", requestBody, cb);
    }

    /**
     * 提交审核的申请
     *
     * @param cb
     */
    public static void postCrowdFundingPostAudit(String token,String order_sn,List<String> img,String content, final HttpCallBack<String> cb) {
        // This overload takes order_sn and content and posts to post_audit. The overload below
        // takes only id and posts to join_post_audit, and Java picks between them by argument
        // count, since their leading parameters are all Strings.
        MultipartBody.Builder mBuilder = new MultipartBody.Builder();
        mBuilder.setType(MultipartBody.FORM);
        mBuilder.addFormDataPart("token", token);
        mBuilder.addFormDataPart("order_sn", order_sn);
        mBuilder.addFormDataPart("content", content);
        // Each image string becomes one img[] part. token, order_sn and content are added first,
        // so build() always has parts, and a null img list throws on size().
        for (int i = 0; i < img.size(); i++) {
            mBuilder.addFormDataPart("img[]", img.get(i));
        }
        RequestBody requestBody = mBuilder.build();
        RequestHelper.sendOkPost(true, "/apiv1/CrowdFunding/post_audit", requestBody, cb);
    }

    /**
     * 提交参与众筹审核的申请
     *
     * @param cb
     */
    public static void postCrowdFundingPostAudit(String token,String id,List<String> img, final HttpCallBack<String> cb) {
        // The join form has no content part and names the record by id; images are sent the same
        // way, as img[] parts.
        MultipartBody.Builder mBuilder = new MultipartBody.Builder();
        mBuilder.setType(MultipartBody.FORM);
        mBuilder.addFormDataPart("token", token);
        mBuilder.addFormDataPart("id", id);
        for (int i = 0; i < img.size(); i++) {
            mBuilder.addFormDataPart("img[]", img.get(i));
        }
        RequestBody requestBody = mBuilder.build();
        RequestHelper.sendOkPost(true, "/apiv1/CrowdFunding/join_post_audit", requestBody, cb);
    }

    /**
     * 个人中心（众筹的信息）
     *
     * @param cb
     */
    public static void getUserCenterCrowdFund(int status,int page, final HttpCallBack<CrowdFundingManagerList> cb) {
        // The status and page ints become text by string concatenation, so status 0 and page 1
        // give status=0&page=1.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("status","" + status);
        builder.add("page","" + page);
        RequestBody requestBody = builder.build();
        RequestHelper.sendOkGet(true, "/apiv1/CrowdFunding/user_center_crowd_funding", requestBody, cb);
    }
    
    /**
     * 定金管理
     * @param type     类型
     * @param status     状态
     * @param page     页码
     * @param cb
     */
    public static void api_get_handsel_manager(String type, String status, int page, final HttpCallBack<HouseRecord> cb) {
        // type, status and page are all sent; the deposit list reuses the HouseRecord result type.
        RequestBody requestBody = new FormBody.Builder()
                .add("type", type)
                .add("status", status)
                .add("page",String.valueOf(page))
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/HouseAppointment/deposit_management", requestBody, cb);
    }

    /**
     * 获取定金详情
     *
     * @param id
     * @param cb
     */
    public static void api_get_handsel_detail(String id, final HttpCallBack<HandselDetails> cb) {
        // Only the deposit id is sent; the reply is typed as HandselDetails.
        RequestBody requestBody = new FormBody.Builder()
                .add("id", id)
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/HouseAppointment/gdeposit_management_details", requestBody, cb);
    }

    /**
     * 获取发布或者卖房的记录
     * @param type  类型
     * @param pagesize    每页多少
     * @param page   页码
     * @param cb
     */
    public static void api_get_group(String type,int pagesize,int page, HttpCallBack<GroupData> cb) {
        // type, pagesize and page are all required, and both ints are written as decimal text.
        RequestBody requestBody = new FormBody.Builder()
                .add("type", type)
                .add("pagesize", String.valueOf(pagesize))
                .add("page", String.valueOf(page))
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/User/get_user_item", requestBody, cb);
    }

    /**
     * 获取后台配置版本信息
     * @param platform  平台
     * @param type      类型
     * @param cb
     */
    public static void api_get_service_version(String platform, String type, HttpCallBack<VersionData> cb) {
        // platform and type are passed through as given; the reply is a VersionData.
        RequestBody requestBody = new FormBody.Builder()
                .add("platform", platform)
                .add("type", type)
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/Versions/get", requestBody, cb);
    }

    /**
     * 更改手机号码
     * @param oriPhon 原手机号码
     * @param verificaCode 验证码
     * @param newPhone 新手机号
     * @param newPhoneCode    新手机号验证码
     * @param cb
     */
    public static void api_post_phone(String oriPhon, String verificaCode, String newPhone, String newPhoneCode, HttpCallBack<String> cb) {
        // The oriPhon parameter is sent under the key oriPhone; all four values are required, and
        // the old and new numbers each carry their own code field.
        RequestBody requestBody = new FormBody.Builder()
                .add("oriPhone", oriPhon)
                .add("verificaCode", verificaCode)
                .add("newPhone", newPhone)
                .add("newPhoneCode", newPhoneCode)
                .build();
        RequestHelper.sendOkPost(true, "/apiv1/User/update_phone", requestBody, cb);
    }

    /**
     * 获取经纪人详情
     * @param type 类型
     * @param broker_people_uid 经纪人id
     * @param cb
     */
    public static void api_get_my_agent_detail(String type, String broker_people_uid, HttpCallBack<AgentHouses> cb) {
        // Handed to sendOkPost; type and broker_people_uid are both required, and the reply is
        // typed as AgentHouses.
        RequestBody requestBody = new FormBody.Builder()
                .add("type", type)
                .add("broker_people_uid", broker_people_uid)
                .build();
        RequestHelper.sendOkPost(true, "/apiv1/HouseAppointment/my_economic_man_details", requestBody, cb);
    }

    /**
     * 获取开发商入驻详情
     * @param cb
     */
    public static void api_get_developer_detail(HttpCallBack<DeveloperJoinDetail> cb) {
        // Empty form; the reply is a DeveloperJoinDetail, the type api_post_developer takes.
        RequestBody requestBody = new FormBody.Builder()
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/JoinPlatform/developers_company_join_details", requestBody, cb);
    }

    /**
     * 添加关注
     * @param type  类型
     * @param gid 对应id
     * @param cb
     */
    public static void api_collect_house(String type, String gid, HttpCallBack<String> cb) {
        // Add and cancel send the same two fields, type and gid; only the path differs.
        RequestBody requestBody = new FormBody.Builder()
                .add("type", type)
                .add("gid", gid)
                .build();
        RequestHelper.sendOkPost(true, "/apiv1/UserPreoccupazioni/add_preoccupazioni", requestBody, cb);
    }

    /**
     * 取消关注
     * @param type  类型
     * @param gid 对应id
     * @param cb
     */
    public static void api_collect_cancel(String type, String gid, HttpCallBack<String> cb) {
        // Mirrors api_collect_house field for field, so a type and gid that were added can be
        // passed here unchanged.
        RequestBody requestBody = new FormBody.Builder()
                .add("type", type)
                .add("gid", gid)
                .build();
        RequestHelper.sendOkPost(true, "/apiv1/UserPreoccupazioni/cancel_preoccupazioni", requestBody, cb);
    }

    /**
     * 删除银行卡
     * @param id   银行卡id
     * @param cb
     */
    public static void api_delete_card(String id, HttpCallBack<String> cb) {
        // The removal goes through sendOkGet with the card id as its only field.
        RequestBody requestBody = new FormBody.Builder()
                .add("id", id)
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/User/del_bank_card", requestBody, cb);
    }

    /**
     * 获取公司下的经纪人列表
     *
     * @param token 用户token
     * @param page 页码
     * @param cb
     */
    public static void api_get_company_agent(String token, int page, final HttpCallBack<MyAgentData> cb) {
        // Same token-and-page form and MyAgentData result as api_get_my_agent, but sent to the
        // company path.
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .add("page",String.valueOf(page))
                .build();
        RequestHelper.sendOkGet(true, "/apiv1/HouseAppointment/company_broker_people", requestBody, cb);
    }
}
