/*
 * Opens the app's screens from one shared helper object, created lazily on the first getInstance
 * call. Each go method builds an explicit Intent for one target screen and attaches the caller's
 * values as extras under string keys that the target reads back. The intent is then started from
 * the activity that getActivity(), inherited from Basic, returns. Screens that return a choice go
 * through startActivityForResult, using either a fixed request code or one the caller passes in,
 * so the reply reaches that activity's onActivityResult. goHtml differs: it builds an implicit
 * VIEW intent for a web address, and goDongDetail also writes a value to PreferencesHelper before
 * launching.
 */
package com.bh.babyhouse.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bh.babyhouse.app.Basic;
import com.bh.babyhouse.bean.AgentApplyData;
import com.bh.babyhouse.bean.AgentData;
import com.bh.babyhouse.bean.BankCards;
import com.bh.babyhouse.bean.CompanyApplyData;
import com.bh.babyhouse.bean.DeveloperJoinDetail;
import com.bh.babyhouse.bean.HotelData;
import com.bh.babyhouse.bean.HotelHouseData;
import com.bh.babyhouse.bean.HotelJoinDetail;
import com.bh.babyhouse.bean.HouseData;
import com.bh.babyhouse.bean.HouseDetails;
import com.bh.babyhouse.bean.OrderData;
import com.bh.babyhouse.bean.RoomUpdate;
import com.bh.babyhouse.bean.ScoreData;
import com.bh.babyhouse.bean.TradeDetails;
import com.bh.babyhouse.bean.UserInfoData;
import com.bh.babyhouse.bean.UserOrderData;
import com.bh.babyhouse.bean.Village;
import com.bh.babyhouse.module.activity.ArticleListActivity;
import com.bh.babyhouse.module.activity.LocationActivity;
import com.bh.babyhouse.module.activity.MainActivity;
import com.bh.babyhouse.module.activity.MyGroupActivity;
import com.bh.babyhouse.module.activity.WebViewActivity;
import com.bh.babyhouse.module.activity.agent.AgentBrokerageActivity;
import com.bh.babyhouse.module.activity.agent.AgentCompanyActivity;
import com.bh.babyhouse.module.activity.agent.AgentDetailActivity;
import com.bh.babyhouse.module.activity.agent.AgentIntoActivity;
import com.bh.babyhouse.module.activity.agent.BaobeiDetailActivity;
import com.bh.babyhouse.module.activity.agent.ChooseClientActivity;
import com.bh.babyhouse.module.activity.agent.CompanyAgentActivity;
import com.bh.babyhouse.module.activity.agent.CompanyDetailsActivity;
import com.bh.babyhouse.module.activity.agent.CompanysActivity;
import com.bh.babyhouse.module.activity.agent.ContinutePayActivity;
import com.bh.babyhouse.module.activity.agent.HouseAgentActivity;
import com.bh.babyhouse.module.activity.agent.MyAgentActivity;
import com.bh.babyhouse.module.activity.agent.MyAgentDetailActivity;
import com.bh.babyhouse.module.activity.agent.ReportDetailActivity;
import com.bh.babyhouse.module.activity.base.AreaActivity;
import com.bh.babyhouse.module.activity.base.HotelSearchActivity;
import com.bh.babyhouse.module.activity.base.HouseSearchActivity;
import com.bh.babyhouse.module.activity.base.ImgPreviewActivity;
import com.bh.babyhouse.module.activity.base.MapChooseActivity;
import com.bh.babyhouse.module.activity.base.MapSearchActivity;
import com.bh.babyhouse.module.activity.base.VideoPreviewActivity;
import com.bh.babyhouse.module.activity.crowdfund.CrowdFundActivtiy;
import com.bh.babyhouse.module.activity.crowdfund.CrowdFundingActivtiy;
import com.bh.babyhouse.module.activity.crowdfund.CrowdFundingManagerActivity;
import com.bh.babyhouse.module.activity.developer.DeveloperJoinActivity;
import com.bh.babyhouse.module.activity.hotel.HotelDetialActivity;
import com.bh.babyhouse.module.activity.hotel.HotelHouseDetailActivity;
import com.bh.babyhouse.module.activity.hotel.HotelJoinActivity;
import com.bh.babyhouse.module.activity.hotel.HotelJoinDetailsActivity;
import com.bh.babyhouse.module.activity.hotel.HotelPayCompleteActivity;
import com.bh.babyhouse.module.activity.hotel.ReserveRoomActivity;
import com.bh.babyhouse.module.activity.hotel.SearchHotelctivity;
import com.bh.babyhouse.module.activity.house.AllCommentActivity;
import com.bh.babyhouse.module.activity.house.DongDetailActivity;
import com.bh.babyhouse.module.activity.house.HouseOrderActivity;
import com.bh.babyhouse.module.activity.house.MoreHouseDetailsActivity;
import com.bh.babyhouse.module.activity.house.NewHouseActivity;
import com.bh.babyhouse.module.activity.house.SecondHouseActivity;
import com.bh.babyhouse.module.activity.house.SecondHouseDetailActivity;
import com.bh.babyhouse.module.activity.house.SendCommentActivity;
import com.bh.babyhouse.module.activity.house.UpdateLicenseActivity;
import com.bh.babyhouse.module.activity.house.VillageDetailActivity;
import com.bh.babyhouse.module.activity.login.LoginActivity;
import com.bh.babyhouse.module.activity.login.PasswordManagerActivity;
import com.bh.babyhouse.module.activity.message.OfficerMessageActivity;
import com.bh.babyhouse.module.activity.message.SystemMessageActivity;
import com.bh.babyhouse.module.activity.mine.AddBankCardActivity;
import com.bh.babyhouse.module.activity.mine.AgreementsActivity;
import com.bh.babyhouse.module.activity.mine.AreaChooseActivity;
import com.bh.babyhouse.module.activity.mine.BankCardsActivity;
import com.bh.babyhouse.module.activity.mine.ChangePhoneActivity;
import com.bh.babyhouse.module.activity.mine.ChooseBankCardsActivity;
import com.bh.babyhouse.module.activity.mine.ClientsActivity;
import com.bh.babyhouse.module.activity.mine.CompanyCenterActivity;
import com.bh.babyhouse.module.activity.mine.ConcernActivity;
import com.bh.babyhouse.module.activity.mine.DuiHuanScoreActivity;
import com.bh.babyhouse.module.activity.mine.GroupActivity;
import com.bh.babyhouse.module.activity.mine.HouseResourceActivity;
import com.bh.babyhouse.module.activity.mine.IdentifyActivity;
import com.bh.babyhouse.module.activity.mine.InviteActivity;
import com.bh.babyhouse.module.activity.mine.RecordsActivity;
import com.bh.babyhouse.module.activity.mine.ScoreActivity;
import com.bh.babyhouse.module.activity.mine.ServiceActivity;
import com.bh.babyhouse.module.activity.mine.SetLoginPswActivity;
import com.bh.babyhouse.module.activity.mine.SettingActivity;
import com.bh.babyhouse.module.activity.mine.SettingAddressActivity;
import com.bh.babyhouse.module.activity.mine.SettledActivity;
import com.bh.babyhouse.module.activity.mine.TixianPswActivity;
import com.bh.babyhouse.module.activity.mine.TixianUserActivity;
import com.bh.babyhouse.module.activity.mine.UserInfoActivity;
import com.bh.babyhouse.module.activity.mine.VillagesActivity;
import com.bh.babyhouse.module.activity.order.HexiaoActivity;
import com.bh.babyhouse.module.activity.order.OrderDetailActivity;
import com.bh.babyhouse.module.activity.order.OrderManagerActivity;
import com.bh.babyhouse.module.activity.owner.ChooseTypeActivity;
import com.bh.babyhouse.module.activity.owner.OwnerCenterActivity;
import com.bh.babyhouse.module.activity.owner.OwnerSHDetailActivity;
import com.bh.babyhouse.module.activity.owner.OwnerSureCompleteActivity;
import com.bh.babyhouse.module.activity.owner.SendHouseActivity;
import com.bh.babyhouse.module.activity.owner.SendHouseSourceActivity;
import com.bh.babyhouse.module.activity.pay.PayActivity;
import com.bh.babyhouse.module.activity.pay.PayHandselActivity;
import com.bh.babyhouse.module.activity.pay.PayHotelActivity;
import com.bh.babyhouse.module.activity.pay.PayingActivity;
import com.bh.babyhouse.module.activity.trade.HandselDetailActivity;
import com.bh.babyhouse.module.activity.trade.HandselManagerActivity;
import com.bh.babyhouse.module.activity.trade.TradeDetailActivity;
import com.bh.babyhouse.module.activity.trade.TradeManagerActivity;

import java.util.ArrayList;

/**
 * 页面之间传输的辅助类
 */
public class NavigationHelper extends Basic {

    /**
     * Holds the single shared helper; it stays null until the first call to getInstance creates
     * it.
     */
    private static NavigationHelper instance = null;

    /**
     * Returns the shared helper, creating it on the first call; every later call returns that same
     * object, so all navigation goes through one instance and whatever activity it reaches through
     * getActivity().
     */
    public static NavigationHelper getInstance() {
        if (instance == null) {
            instance = new NavigationHelper();
        }
        return instance;
    }


    /**
     * Every plain launch in this class goes through this wrapper, and every caller here passes
     * getActivity(), so the target screen is started from the current activity rather than from an
     * application context.
     */
    private void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }

    /**
     * Used by launches that expect a reply: the started screen's result comes back to
     * onActivityResult of the given activity, tagged with RequestCode, so the code that handles it
     * must compare against exactly the number passed here.
     */
    private void startActivityForResult(Activity context, Intent intent, int RequestCode) {
        context.startActivityForResult(intent, RequestCode);
    }


    //首页
    public void goMainActivity() {
        Intent i = new Intent(getActivity(), MainActivity.class);
        startActivity(getActivity(), i);
    }

    //登录页面
    public void startLogReg(String tag) {
        Intent i = new Intent(getActivity(), LoginActivity.class);
        // The "show" key is a contract with LoginActivity; tag is stored unchanged, including when
        // it is null.
        i.putExtra("show", tag);
        startActivity(getActivity(), i);
    }

    //找回密码
    public void forgetPassword(String tag) {
        Intent i = new Intent(getActivity(), PasswordManagerActivity.class);
        startActivity(getActivity(), i);
    }

    //新房列表
    public void goNewHouse() {
        Intent i = new Intent(getActivity(), NewHouseActivity.class);
        startActivity(getActivity(), i);
    }

    //新房详情-楼盘详情
    public void goVillageDetail(HouseData houseData) {
        Intent i = new Intent(getActivity(), VillageDetailActivity.class);
        // Only area_attr_id is forwarded, not the whole HouseData, so the detail screen receives
        // just that id; houseData must be non-null because the getter is called on it.
        i.putExtra("area_attr_id", houseData.getArea_attr_id());
        startActivity(getActivity(), i);
    }

    //我的-我的邀请
    public void goInvite() {
        Intent i = new Intent(getActivity(), InviteActivity.class);
        startActivity(getActivity(), i);
    }

    //我的-我的团队
    public void goGroup() {
        Intent i = new Intent(getActivity(), GroupActivity.class);
        startActivity(getActivity(), i);
    }

    //我的-我的入驻
    public void goSettled() {
        Intent i = new Intent(getActivity(), SettledActivity.class);
        startActivity(getActivity(), i);
    }

    //申请平台成为经纪人
    public void goAgentInto() {
        Intent i = new Intent(getActivity(), AgentIntoActivity.class);
        startActivity(getActivity(), i);
    }


    //城市选择
    public void goChooseArea() {
        Intent i = new Intent(getActivity(), AreaActivity.class);
        // Fixed request code 1011: to pick up the chosen city, the launching activity's
        // onActivityResult must check for this exact number.
        startActivityForResult(getActivity(), i, 1011);
    }

    //注册支付-
    public void goPay(AgentApplyData mData, OrderData data) {
        // The four goPay overloads build the same intent and differ only in the declared type of
        // mData. Java picks the overload at compile time from the argument's static type. Every
        // variant stores the bean under "mData" and the order under "data", so PayActivity always
        // reads the same two keys, while the runtime type behind "mData" depends on the caller.
        // These beans compile as extras only because each type fits one of Intent's putExtra
        // overloads, such as Serializable or Parcelable.
        Intent i = new Intent(getActivity(), PayActivity.class);
        i.putExtra("mData", mData);
        i.putExtra("data", data);
        startActivity(getActivity(), i);
    }

    public void goPay(CompanyApplyData mData, OrderData data) {
        // Same keys as the other goPay variants; here "mData" carries a CompanyApplyData.
        Intent i = new Intent(getActivity(), PayActivity.class);
        i.putExtra("mData", mData);
        i.putExtra("data", data);
        startActivity(getActivity(), i);
    }

    public void goPay(DeveloperJoinDetail mData, OrderData data) {
        // Same keys as the other goPay variants; here "mData" carries a DeveloperJoinDetail.
        Intent i = new Intent(getActivity(), PayActivity.class);
        i.putExtra("mData", mData);
        i.putExtra("data", data);
        startActivity(getActivity(), i);
    }

    public void goPay(HotelJoinDetail mData, OrderData data) {
        // Same keys as the other goPay variants; here "mData" carries a HotelJoinDetail.
        Intent i = new Intent(getActivity(), PayActivity.class);
        i.putExtra("mData", mData);
        i.putExtra("data", data);
        startActivity(getActivity(), i);
    }


    //选择公司
    public void goCompanys() {
        Intent i = new Intent(getActivity(), CompanysActivity.class);
        // Fixed request code 1012; the caller's onActivityResult must match it to receive the
        // chosen company.
        startActivityForResult(getActivity(), i, 1012);
    }

    //选择楼盘
    public void goVillages() {
        Intent i = new Intent(getActivity(), VillagesActivity.class);
        // Fixed request code 1201; the reply is delivered to the launching activity under this
        // number.
        startActivityForResult(getActivity(), i, 1201);
    }


    //我的-我的经纪人
    public void goMyAgent() {
        Intent i = new Intent(getActivity(), MyAgentActivity.class);
        startActivity(getActivity(), i);
    }


    //我的-平台经纪人
    public void goAgentCompany() {
        Intent i = new Intent(getActivity(), AgentCompanyActivity.class);
        startActivity(getActivity(), i);
    }

    //网页
    public void goWeb(String title, String links, String tag, String content) {
        // The four strings are stored under "title", "links", "tag" and "content". goMyGroup uses
        // the identical key set, so callers can hand either screen the same four arguments.
        Intent i = new Intent(getActivity(), WebViewActivity.class);
        i.putExtra("title", title);
        i.putExtra("links", links);
        i.putExtra("tag", tag);
        i.putExtra("content", content);
        startActivity(getActivity(), i);
    }

    //我的团队网页
    public void goMyGroup(String title, String links, String tag, String content) {
        // Same extra layout as goWeb, but the intent opens MyGroupActivity instead.
        Intent i = new Intent(getActivity(), MyGroupActivity.class);
        i.putExtra("title", title);
        i.putExtra("links", links);
        i.putExtra("tag", tag);
        i.putExtra("content", content);
        startActivity(getActivity(), i);
    }

    //地图页面
    public void goLocation() {
        Intent i = new Intent(getActivity(), LocationActivity.class);
        // Request code 1200 is also used by goMap and goChooseMap, so a result carrying this code
        // can come from any of those three screens, and the code alone does not say which one
        // answered.
        startActivityForResult(getActivity(), i, 1200);
    }


    //地图搜索
    public void goMap(double latitude, double longitude) {
        Intent i = new Intent(getActivity(), MapSearchActivity.class);
        // Both coordinates go in as double extras and must be read back as doubles under these
        // exact keys.
        i.putExtra("latitude", latitude);
        i.putExtra("longitude", longitude);
        startActivityForResult(getActivity(), i, 1200);
    }

    //地图选择
    public void goChooseMap(double latitude, double longitude) {
        Intent i = new Intent(getActivity(), MapChooseActivity.class);
        // Same keys and request code as goMap; only the target screen differs.
        i.putExtra("latitude", latitude);
        i.putExtra("longitude", longitude);
        startActivityForResult(getActivity(), i, 1200);
    }

    //在线服务
    public void goService() {
        Intent i = new Intent(getActivity(), ServiceActivity.class);
        startActivity(getActivity(), i);
    }

    //经纪人-经纪人详情
    public void goAgentDetail() {
        // Starts with no extras, so the detail screen has to get its subject from somewhere other
        // than this intent.
        Intent i = new Intent(getActivity(), AgentDetailActivity.class);
        startActivity(getActivity(), i);
    }

    //经纪人-公司详情
    public void goCompanyDetails() {
        Intent i = new Intent(getActivity(), CompanyDetailsActivity.class);
        startActivity(getActivity(), i);
    }


    //楼栋详情
    public void goDongDetail(Village village) {
        Intent i = new Intent(getActivity(), DongDetailActivity.class);
        // The village id is written to PreferencesHelper under "dong_id" before the screen starts,
        // in addition to the whole Village passed as "data". village must be non-null because
        // getId is called on it first.
        PreferencesHelper.save("dong_id", village.getId());

        i.putExtra("data", village);
        startActivity(getActivity(), i);
    }

    //支付成功
    public void goPaying(CompanyApplyData result, String show, String isPay) {
        // The four goPaying overloads mirror goPay. Each uses the same three keys, "data", "show"
        // and "isPay", and the declared type of result decides at compile time which overload
        // runs.
        Intent i = new Intent(getActivity(), PayingActivity.class);
        i.putExtra("data", result);
        i.putExtra("show", show);
        i.putExtra("isPay", isPay);
        startActivity(getActivity(), i);
    }

    public void goPaying(HotelJoinDetail result, String show, String isPay) {
        // Same keys as the other goPaying variants; here "data" holds a HotelJoinDetail.
        Intent i = new Intent(getActivity(), PayingActivity.class);
        i.putExtra("data", result);
        i.putExtra("show", show);
        i.putExtra("isPay", isPay);
        startActivity(getActivity(), i);
    }

    public void goPaying(DeveloperJoinDetail result, String show, String isPay) {
        // Same keys as the other goPaying variants; here "data" holds a DeveloperJoinDetail.
        Intent i = new Intent(getActivity(), PayingActivity.class);
        i.putExtra("data", result);
        i.putExtra("show", show);
        i.putExtra("isPay", isPay);
        startActivity(getActivity(), i);
    }

    public void goPaying(AgentApplyData result, String show, String isPay) {
        // Same keys as the other goPaying variants; here "data" holds an AgentApplyData.
        Intent i = new Intent(getActivity(), PayingActivity.class);
        i.putExtra("data", result);
        i.putExtra("show", show);
        i.putExtra("isPay", isPay);
        startActivity(getActivity(), i);
    }

    //下定金
    public void goHouseOrder(String house_id) {
        Intent i = new Intent(getActivity(), HouseOrderActivity.class);
        // The house id travels as a String under "house_id", the same key that goSendComment,
        // goAllComment, goHouseAgent, goChooseClient and goOwnerSureComplete use.
        i.putExtra("house_id", house_id);
        startActivity(getActivity(), i);
    }

    //房源-去委托
    public void goHouseAgent(String house_id, int req) {
        // The caller supplies the request code, so the launching activity decides which number its
        // onActivityResult listens for.
        Intent i = new Intent(getActivity(), HouseAgentActivity.class);
        i.putExtra("house_id", house_id);
        startActivityForResult(getActivity(), i, req);
    }

    public void goPayHandsel(HouseDetails houseDetails, String id) {
        Intent i = new Intent(getActivity(), PayHandselActivity.class);
        // Passes both the separate id, under "id", and the full HouseDetails, under "data".
        i.putExtra("id", id);
        i.putExtra("data", houseDetails);
        startActivity(getActivity(), i);
    }

    //我的-认证中心
    public void goIdentify() {
        Intent i = new Intent(getActivity(), IdentifyActivity.class);
        startActivity(getActivity(), i);
    }


    //更多房源详情
    public void goMoreHouseDetails(HouseDetails houseDetails) {
        Intent i = new Intent(getActivity(), MoreHouseDetailsActivity.class);
        // The generic "data" key is reused across many detail screens with different bean types,
        // so each target has to know which type it receives under it.
        i.putExtra("data", houseDetails);
        startActivity(getActivity(), i);
    }


    //房源-我要点评
    public void goSendComment(String house_id) {
        Intent i = new Intent(getActivity(), SendCommentActivity.class);
        i.putExtra("house_id", house_id);
        startActivity(getActivity(), i);
    }

    //房源-所有点评
    public void goAllComment(String house_id) {
        Intent i = new Intent(getActivity(), AllCommentActivity.class);
        i.putExtra("house_id", house_id);
        startActivity(getActivity(), i);
    }

    //我的-看房记录
    public void goRecords() {
        Intent i = new Intent(getActivity(), RecordsActivity.class);
        startActivity(getActivity(), i);
    }


    //我的-个人信息
    public void goUserInfo() {
        Intent i = new Intent(getActivity(), UserInfoActivity.class);
        startActivity(getActivity(), i);
    }

    //我的-实勘进度管理
    public void goTradeManager() {
        Intent i = new Intent(getActivity(), TradeManagerActivity.class);
        startActivity(getActivity(), i);
    }


    //我的-众筹管理
    public void goCrowdFundingManager() {
        Intent i = new Intent(getActivity(), CrowdFundingManagerActivity.class);
        startActivity(getActivity(), i);
    }

    //我的经纪人-经纪人详情
    public void goMyAgentDetail(AgentData agentData) {
        Intent i = new Intent(getActivity(), MyAgentDetailActivity.class);
        i.putExtra("data", agentData);
        startActivity(getActivity(), i);
    }

    //实勘详情
    public void goTradeDetail(HouseDetails data) {
        Intent i = new Intent(getActivity(), TradeDetailActivity.class);
        i.putExtra("data", data);
        startActivity(getActivity(), i);
    }

    //订单管理
    public void goOrderManager(int position) {
        Intent i = new Intent(getActivity(), OrderManagerActivity.class);
        // position is stored as an int extra, so OrderManagerActivity must read it as an int;
        // reading the key as a String would not return this value.
        i.putExtra("position", position);
        startActivity(getActivity(), i);
    }

    //我的-房源
    public void goHouseResource() {
        Intent i = new Intent(getActivity(), HouseResourceActivity.class);
        startActivity(getActivity(), i);
    }

    //客户更新记录
    public void goClients() {
        Intent i = new Intent(getActivity(), ClientsActivity.class);
        startActivity(getActivity(), i);
    }


    //我的-个人信息-修改用户名
    public void goChangeName() {
    }

    //我的-个人信息-修改手机号码
    public void goChangePhone(String phone) {
        Intent i = new Intent(getActivity(), ChangePhoneActivity.class);
        // The phone number is forwarded under "phone"; goTixianPsw uses the same key for its own
        // screen.
        i.putExtra("phone", phone);
        startActivity(getActivity(), i);
    }

    //我的-设置-设置登录密码
    public void goSetLoginPsw() {
        Intent i = new Intent(getActivity(), SetLoginPswActivity.class);
        startActivity(getActivity(), i);
    }

    //我的-设置-设置提现密码等
    public void goTixianPsw(String phone) {
        Intent i = new Intent(getActivity(), TixianPswActivity.class);
        i.putExtra("phone", phone);
        startActivity(getActivity(), i);
    }

    //客户更新记录-提现
    public void goTixianUser() {
        Intent i = new Intent(getActivity(), TixianUserActivity.class);
        startActivity(getActivity(), i);
    }

    //我的-设置
    public void goSetting() {
        Intent i = new Intent(getActivity(), SettingActivity.class);
        startActivity(getActivity(), i);
    }

    //更新证件资料
    public void goUpdateLicense(TradeDetails data) {
        Intent i = new Intent(getActivity(), UpdateLicenseActivity.class);
        // Here "data" carries a TradeDetails rather than a HouseDetails, even though the screen
        // belongs to the house flow.
        i.putExtra("data", data);
        startActivity(getActivity(), i);
    }

    //房东中心
    public void goOwnerCenter() {
        Intent i = new Intent(getActivity(), OwnerCenterActivity.class);
        startActivity(getActivity(), i);
    }


    //给平台发经纪人要发布的楼盘
    public void goSendHouse() {
        Intent i = new Intent(getActivity(), SendHouseActivity.class);
        startActivity(getActivity(), i);
    }

    //房东-发布经纪人要发布的楼盘-我要发布房源
    public void goSendHouseSource() {
        Intent i = new Intent(getActivity(), SendHouseSourceActivity.class);
        startActivity(getActivity(), i);
    }


    //房源详情-宝贝详情
    public void goBaobeiDetail(HouseDetails data) {
        Intent i = new Intent(getActivity(), BaobeiDetailActivity.class);
        // The full HouseDetails is passed under "data"; goReportDetail, goTradeDetail,
        // goOwnerSHDetail and goHandselDetail send the same type under the same key.
        i.putExtra("data", data);
        startActivity(getActivity(), i);
    }


    //房源详情-去委托-选择客户
    public void goChooseClient(String house_id, int req) {
        Intent i = new Intent(getActivity(), ChooseClientActivity.class);
        i.putExtra("house_id", house_id);
        // Works like goHouseAgent: the house id goes under "house_id", and the request code comes
        // from the caller.
        startActivityForResult(getActivity(), i, req);
    }

    //我的经纪人-报备详情
    public void goReportDetail(HouseDetails data) {
        Intent i = new Intent(getActivity(), ReportDetailActivity.class);
        i.putExtra("data", data);
        startActivity(getActivity(), i);
    }

    //我的-我的积分
    public void goScore() {
        Intent i = new Intent(getActivity(), ScoreActivity.class);
        startActivity(getActivity(), i);
    }


    //我的-我的积分-兑换积分
    public void goDuiHuanScore(ScoreData.ScoreTop scoreTop) {
        Intent i = new Intent(getActivity(), DuiHuanScoreActivity.class);
        // Only the nested ScoreTop part of ScoreData is forwarded, not the enclosing object.
        i.putExtra("data", scoreTop);
        startActivity(getActivity(), i);
    }


    //我的-我的关注
    public void goConcern() {
        Intent i = new Intent(getActivity(), ConcernActivity.class);
        startActivity(getActivity(), i);
    }

    //二手房详情
    public void goSecondHouseDetail(HouseData houseData) {
        Intent i = new Intent(getActivity(), SecondHouseDetailActivity.class);
        // Unlike goVillageDetail, which forwards only an id, this passes the whole HouseData under
        // "data".
        i.putExtra("data", houseData);
        startActivity(getActivity(), i);
    }

    //选择发布平台
    public void goChooseType() {
        Intent i = new Intent(getActivity(), ChooseTypeActivity.class);
        // Fixed request code 1118; the result with the chosen type returns to the launching
        // activity under this number.
        startActivityForResult(getActivity(), i, 1118);
    }

    //银行卡列表
    public void goBankCards() {
        Intent i = new Intent(getActivity(), BankCardsActivity.class);
        startActivity(getActivity(), i);
    }


    //添加银行卡
    public void goAddBankCard(BankCards data) {
        Intent i = new Intent(getActivity(), AddBankCardActivity.class);
        // data is stored as given, including null; the same screen is reached whether or not a
        // BankCards bean is supplied.
        i.putExtra("data", data);
        startActivity(getActivity(), i);
    }

    //二手房列表
    public void goSecondHouse() {
        Intent i = new Intent(getActivity(), SecondHouseActivity.class);
        startActivity(getActivity(), i);
    }

    //普通众筹详情
    public void goCrowdFund(int id) {
        Intent i = new Intent(getActivity(), CrowdFundActivtiy.class);
        // Here the id is an int, unlike the String ids in the other methods, so CrowdFundActivtiy
        // must read it as an int.
        i.putExtra("id", id);
        startActivity(getActivity(), i);
    }

    //首页众筹总页面
    public void goCrowdFunding() {
        Intent i = new Intent(getActivity(), CrowdFundingActivtiy.class);
        startActivity(getActivity(), i);
    }

    //房东-首页-发布经纪人要发布的楼盘-详情
    public void goOwnerSHDetail(HouseDetails item) {
        Intent i = new Intent(getActivity(), OwnerSHDetailActivity.class);
        i.putExtra("data", item);
        startActivity(getActivity(), i);
    }

    //房东-首页-发布经纪人要发布的楼盘--确认成交
    public void goOwnerSureComplete(String house_id, String id) {
        Intent i = new Intent(getActivity(), OwnerSureCompleteActivity.class);
        // Two separate strings, "house_id" and "id", are passed; the target needs both keys.
        i.putExtra("house_id", house_id);
        i.putExtra("id", id);
        startActivity(getActivity(), i);
    }

    //选择银行卡
    public void goChooseCard(int req) {
        Intent i = new Intent(getActivity(), ChooseBankCardsActivity.class);
        // The request code comes from the caller, so different screens can pick a card and tell
        // their replies apart.
        startActivityForResult(getActivity(), i, req);
    }

    //酒店详情
    public void goHotelDetial(HotelData.HotelList.HotelListData hotelListData) {
        Intent i = new Intent(getActivity(), HotelDetialActivity.class);
        // Only the innermost HotelListData entry is passed, not the surrounding HotelData.
        i.putExtra("data", hotelListData);
        startActivity(getActivity(), i);
    }

    //酒店房间详情
    public void goHotelHouseDetail(HotelHouseData data) {
        Intent i = new Intent(getActivity(), HotelHouseDetailActivity.class);
        // goReserveRoom sends the same HotelHouseData under the same key, so a room bean can be
        // handed from one screen to the other unchanged.
        i.putExtra("data", data);
        startActivity(getActivity(), i);
    }

    //预约酒店房间
    public void goReserveRoom(HotelHouseData data) {
        Intent i = new Intent(getActivity(), ReserveRoomActivity.class);
        i.putExtra("data", data);
        startActivity(getActivity(), i);
    }

    //支付订金
    public void goPayHotel(RoomUpdate data) {
        Intent i = new Intent(getActivity(), PayHotelActivity.class);
        // RoomUpdate under "data" is also what goHotelPayComplete sends, so the same bean can be
        // forwarded from the payment step to the completion screen.
        i.putExtra("data", data);
        startActivity(getActivity(), i);
    }

    //酒店-我要入驻
    public void goHotelJoin() {
        Intent i = new Intent(getActivity(), HotelJoinActivity.class);
        startActivity(getActivity(), i);
    }

    //酒店-查看申请进度
    public void goHotelJoinDetails() {
        Intent i = new Intent(getActivity(), HotelJoinDetailsActivity.class);
        startActivity(getActivity(), i);
    }

    //开发商-查看申请进度
    public void goDevelopJoinDetails() {
        Intent i = new Intent(getActivity(), HotelJoinDetailsActivity.class);
        startActivity(getActivity(), i);
    }


    //开发商-我要入驻
    public void goDeveloperJoin() {
        Intent i = new Intent(getActivity(), DeveloperJoinActivity.class);
        startActivity(getActivity(), i);
    }

    //经纪人分销
    public void goAgentBrokerage() {
        Intent i = new Intent(getActivity(), AgentBrokerageActivity.class);
        startActivity(getActivity(), i);
    }


    /**
     * 订单详情
     */
    public void goOrderDetail(UserOrderData.OrdersData ordersData) {
        Intent i = new Intent(getActivity(), OrderDetailActivity.class);
        // OrdersData goes under "data"; goHexiao sends the same type under the same key.
        i.putExtra("data", ordersData);
        startActivity(getActivity(), i);
    }

    //查看核销码

    public void goHexiao(UserOrderData.OrdersData data) {
        Intent i = new Intent(getActivity(), HexiaoActivity.class);
        i.putExtra("data", data);
        startActivity(getActivity(), i);
    }

    //官方消息
    public void goOfficerMessage() {
        Intent i = new Intent(getActivity(), OfficerMessageActivity.class);
        startActivity(getActivity(), i);
    }

    //系统消息
    public void goSystemMessage() {
        Intent i = new Intent(getActivity(), SystemMessageActivity.class);
        startActivity(getActivity(), i);

    }


    /**
     * 大图查看
     *
     * @param position 当前页
     */
    public void goImagePreview(ArrayList<String> urls, int position) {
        Intent i = new Intent(getActivity(), ImgPreviewActivity.class);
        // The URLs use the typed string-list extra under "imgUrls", and position is forwarded next
        // to them as an int.
        i.putStringArrayListExtra("imgUrls", urls);
        i.putExtra("position", position);
        startActivity(getActivity(), i);
    }


    /**
     * 调用浏览器，没有协议头时补上 http://
     */
    public void goHtml(String url) {
        // murl starts as the given text and is only replaced when no scheme prefix is found.
        String murl = url;
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            murl = String.format("http://%s", url);
        }
        // No component is set, so the system chooses an app that handles the view action for this
        // URI; if no app can, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // Uri.parse does not validate its input, so a malformed address is not rejected at this
        // point.
        Uri content_url = Uri.parse(murl);
        intent.setData(content_url);
        startActivity(getActivity(), intent);
    }

    /**
     * 协议
     */
    public void goAgreements() {
        Intent i = new Intent(getActivity(), AgreementsActivity.class);
        startActivity(getActivity(), i);
    }


    /**
     * 购房热词
     */
    public void goHouseSearch() {
        Intent i = new Intent(getActivity(), HouseSearchActivity.class);
        startActivity(getActivity(), i);
    }


    /**
     * 资讯列表
     */
    public void goArticleList() {
        Intent i = new Intent(getActivity(), ArticleListActivity.class);
        startActivity(getActivity(), i);
    }


    /**
     * 酒店热词
     */
    public void goHotelSearch() {
        Intent i = new Intent(getActivity(), HotelSearchActivity.class);
        startActivity(getActivity(), i);
    }


    /**
     * 搜索酒店
     */
    public void goSearchHotel() {
        Intent i = new Intent(getActivity(), SearchHotelctivity.class);
        startActivity(getActivity(), i);
    }

    /**
     * 搜索酒店：以所选热词搜索
     */
    public void goSearchHotel(String keyword) {
        Intent i = new Intent(getActivity(), SearchHotelctivity.class);
        // This overload adds a "keyword" extra; the no-argument goSearchHotel opens the same
        // screen without it, so the target must handle the key being absent.
        i.putExtra("keyword", keyword);
        startActivity(getActivity(), i);
    }

    /**
     * 续约
     */
    public void goContinutePay(String renew_type, String price) {
        Intent i = new Intent(getActivity(), ContinutePayActivity.class);
        // renew_type and price are both passed as strings, so any numeric handling of price
        // happens in the target screen.
        i.putExtra("renew_type", renew_type);
        i.putExtra("price", price);
        startActivity(getActivity(), i);
    }


    /**
     * 用户地址
     */
    public void goSettingAddress(UserInfoData data) {
        Intent i = new Intent(getActivity(), SettingAddressActivity.class);
        // The user's info bean is passed under "data" so that the address screen can start from
        // the current values.
        i.putExtra("data", data);
        startActivity(getActivity(), i);
    }

    /**
     * 定金管理
     */
    public void goHandselManager() {
        Intent i = new Intent(getActivity(), HandselManagerActivity.class);
        startActivity(getActivity(), i);
    }

    /**
     * 定金详情
     */
    public void goHandselDetail(HouseDetails data) {
        Intent i = new Intent(getActivity(), HandselDetailActivity.class);
        i.putExtra("data", data);
        startActivity(getActivity(), i);
    }

    /**
     * 支付成功
     */
    public void goHotelPayComplete(RoomUpdate data) {
        Intent i = new Intent(getActivity(), HotelPayCompleteActivity.class);
        // Receives the same RoomUpdate type that goPayHotel sends, under the same "data" key.
        i.putExtra("data", data);
        startActivity(getActivity(), i);
    }

    /**
     * 视频播放
     */
    public void goVideoPreview(ArrayList<String> data, int position) {
        Intent i = new Intent(getActivity(), VideoPreviewActivity.class);
        // The list goes through the Serializable putExtra overload, since ArrayList implements
        // Serializable, unlike goImagePreview's typed string-list extra; its key is "data" rather
        // than "imgUrls".
        i.putExtra("data", data);
        i.putExtra("position", position);
        startActivity(getActivity(), i);
    }

    /**
     * 城市选择
     */
    public void goAreaChoose(int code) {
        Intent i = new Intent(getActivity(), AreaChooseActivity.class);
        // Unlike goChooseArea with its fixed 1011, this city picker takes its request code from
        // the caller and opens AreaChooseActivity.
        startActivityForResult(getActivity(), i, code);
    }


    /**
     * 公司中心
     */
    public void goCompanyCenter(String groupName) {
        Intent i = new Intent(getActivity(), CompanyCenterActivity.class);
        // The group name is forwarded unchanged under "groupName" for the company screen to
        // display or use.
        i.putExtra("groupName", groupName);
        startActivity(getActivity(), i);
    }


    /**
     * 公司经纪人
     */
    public void goCompanyAgent() {
        Intent i = new Intent(getActivity(), CompanyAgentActivity.class);
        // Starts with no extras, like the other list screens in this class.
        startActivity(getActivity(), i);
    }


}
