/*
 * Lets a developer fill in and pay for a joining application: a company logo, contact details, a
 * map-picked address and six permit images. On create it loads any saved application and fills the
 * form and the seven image-path fields from it. Each image slot opens a picker; the picked or
 * captured file is previewed at once and uploaded, and the server path that comes back replaces
 * that slot's field. Submitting checks that every field and path is set and the agreement box is
 * ticked, then posts the whole record and moves on to payment with the returned order.
 */
package com.bh.babyhouse.module.activity.developer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.DeveloperJoinDetail;
import com.bh.babyhouse.bean.ImageLoadData;
import com.bh.babyhouse.bean.OrderData;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.utils.ImgCompressUtil;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.weiget.CircleImageView;
import com.bh.babyhouse.weiget.StatusBarHeightView;
import com.bh.babyhouse.weiget.text_view.ClearEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DeveloperJoinActivity extends CommonActivity {

    /**
     * Points at the live instance from onCreate until that same instance is destroyed; it is null
     * before the first create and after that destroy.
     */
    public static DeveloperJoinActivity mInstance = null;

    @BindView(R.id.img_header)
    CircleImageView imgHeader;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    /**
     * Each permit ImageView is paired by onClick and onActivityResult with one request-code pair
     * and one upload dir, whatever its id suggests: img/1101/1111/"1", safety/1102/"2",
     * special/1103/"3", health/1104/"4", food/1105/"5", cert_business/1106/1116/"6".
     */
    @BindView(R.id.img)
    ImageView imgCertBusiness;
    @BindView(R.id.img_safety_available)
    ImageView imgLandUse;
    @BindView(R.id.img_special_available)
    ImageView imgLandUsePlan;
    @BindView(R.id.img_health_available)
    ImageView imgProjectPlan;
    @BindView(R.id.img_food_available)
    ImageView imgProjectStart;
    @BindView(R.id.img_cert_business)
    ImageView imgHouseShop;
    @BindView(R.id.status_bg)
    StatusBarHeightView statusBg;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.at_search)
    AutoCompleteTextView atSearch;
    @BindView(R.id.layout_default)
    LinearLayout layoutDefault;
    @BindView(R.id.layout_et)
    FrameLayout layoutEt;
    @BindView(R.id.layout_auto_default)
    LinearLayout layoutAutoDefault;
    @BindView(R.id.layout_auto)
    FrameLayout layoutAuto;
    @BindView(R.id.ll_safety_available)
    LinearLayout llSafetyAvailable;
    @BindView(R.id.ll_special_available)
    LinearLayout llSpecialAvailable;
    @BindView(R.id.ll_health_available)
    LinearLayout llHealthAvailable;
    @BindView(R.id.ll_food_available)
    LinearLayout llFoodAvailable;
    @BindView(R.id.ll_cert_business)
    LinearLayout llCertBusiness;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Shared by every result branch: a gallery return replaces it with the picked list, and a
     * camera return edits whatever list is already there.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * These seven fields hold server paths, from the loaded detail or from an upload's getPic, not
     * local files; saveData refuses to submit while any of them is empty.
     */
    private String header;    //头像
    private String imgCert;   //营业执照
    private String imgUse;   //土地使用证
    private String imgUsePlan;   //建设用地规划许可证
    private String imgProject;   //建设工程规划许可证
    private String imgStart;   //建设工程施工许可证
    private String imgShop;   //商品房预售许可证
    /**
     * Starts as an empty record so saveData still has an object to fill and post when loading
     * fails or returns null.
     */
    private DeveloperJoinDetail data = new DeveloperJoinDetail();
    /**
     * Stays null until a map pick returns under request code 1200, so latitude and longitude are
     * only written after a new pick.
     */
    private PoiItem location;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer_join);
        ButterKnife.bind(this);
        // Set after binding so anything reaching the activity through mInstance finds its views
        // already bound.
        mInstance = this;
        enableTitleDelegate();
        getTitleDelegate().setTitle("开发商入驻", R.color.colorWhite);
        // The back icon on the left of the title bar simply finishes the activity, so the form is
        // dropped without saving.
        getTitleDelegate().onBack("", 0, R.mipmap.back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
        loadData();
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only when it still points here, so destroying an older instance cannot null out
        // a newer one that has already been created.
        if (mInstance == this) mInstance = null;
    }

    private void loadData() {
        ReqUtil.api_get_developer_detail(new HttpCallBack<DeveloperJoinDetail>() {
            @Override
            public void success(DeveloperJoinDetail result) {
                // A null result leaves the form blank and data as the empty record.
                if (result == null) return;
                showUI(result);
            }

            @Override
            public boolean failure(int state, String msg) {
                showStatus(state, msg);
                // After showing the error status, whatever the base callback returns for this
                // failure is passed on.
                return super.failure(state, msg);
            }
        });
    }

    private void showUI(DeveloperJoinDetail result) {
        TextManager.setText(etCompanyName, result.getCompany_name());
        TextManager.setText(etName, result.getNickname());
        TextManager.setText(etPhone, result.getPhone());
        TextManager.setText(tvAddress, result.getAddress());
        // Only the server paths are kept in the fields; the views get full URLs built by
        // BaseApi.getImageService, so re-uploading a slot later just overwrites its field.
        header=result.getLogo();
        imgCert=result.getBusiness_license();
        imgUse=result.getLand_use_certificate();
        imgUsePlan=result.getConstruction_land_planning_permit();
        imgProject=result.getConstruction_project_planning_permit();
        imgStart=result.getBuilding_construction_permits();
        imgShop=result.getPermit_pre_sale_commercial_housing();
        ImageHelper.getInstance().displayAvatar(imgHeader, BaseApi.getImageService(header));
        ImageHelper.getInstance().displayAvatar(imgCertBusiness, BaseApi.getImageService(imgCert));
        ImageHelper.getInstance().displayAvatar(imgLandUse, BaseApi.getImageService(imgUse));
        ImageHelper.getInstance().displayAvatar(imgLandUsePlan, BaseApi.getImageService(imgUsePlan));
        ImageHelper.getInstance().displayAvatar(imgProjectPlan, BaseApi.getImageService(imgProject));
        ImageHelper.getInstance().displayAvatar(imgProjectStart, BaseApi.getImageService(imgStart));
        ImageHelper.getInstance().displayAvatar(imgHouseShop, BaseApi.getImageService(imgShop));
        // Kept as the record to submit, so values saveData does not set, such as coordinates when
        // no new map pick was made, go back to the server as loaded.
        data = result;
    }

    @OnClick({R.id.tv_address, R.id.ll_header, R.id.img, R.id.ll_safety_available, R.id.ll_special_available, R.id.ll_health_available, R.id.ll_food_available, R.id.ll_cert_business, R.id.tv_next, R.id.tv_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img:
                // The first code is the one handled below as a gallery return and the second as a
                // camera return for the same slot.
                showivDialog(1101, 1111, null, 1);
                break;
            case R.id.ll_header:
                // ll_header has no bound field; its results land in imgHeader and upload with dir
                // "7", the logo.
                showivDialog(1201, 1211, null, 1);
                break;
            case R.id.tv_address:
                NavigationHelper.getInstance().goChooseMap(0.0, 0.0);
                break;
            case R.id.tv_next:
                saveData();
                break;
            case R.id.tv_agreement:
                // Only opens the agreement page; agreeing is the checkbox cb, which saveData
                // checks last.
                NavigationHelper.getInstance().goWeb("", "http://www.platform.example/apiv1/JoinPlatform/accession_agreement", "NORMAL", "");
                break;
            case R.id.ll_cert_business:
                showivDialog(1106, 1116, null, 1);
                break;
            case R.id.ll_safety_available:
                showivDialog(1102, 1112, null, 1);
                break;
            case R.id.ll_special_available:
                showivDialog(1103, 1113, null, 1);
                break;
            case R.id.ll_health_available:
                showivDialog(1104, 1114, null, 1);
                break;
            case R.id.ll_food_available:
                showivDialog(1105, 1115, null, 1);
                break;
            default:
                break;
        }
    }

    private void saveData() {
        // Values are read untrimmed, so a field holding only spaces passes the TextUtils.isEmpty
        // checks below.
        String company = etCompanyName.getText().toString();
        String address = tvAddress.getText().toString();
        String name = etName.getText().toString();
        String phone = etPhone.getText().toString();

        // Checks run in screen order and stop at the first gap with one toast; for example, a
        // filled form with no logo only reports the logo, even if permits are missing too.
        if (TextUtils.isEmpty(header)) {
            showToast("请上传公司logo");
            return;
        }

        if (TextUtils.isEmpty(company)) {
            showToast("请输入公司名称");
            return;
        }


        if (TextUtils.isEmpty(address)) {
            showToast("请选择所在位置");
            return;
        }

        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入联系电话");
            return;
        }
        if (TextUtils.isEmpty(imgCert)) {
            showToast("请上传《营业执照》");
            return;
        }
        if (TextUtils.isEmpty(imgUse)) {
            showToast("请上传《土地使用证》");
            return;
        }
        if (TextUtils.isEmpty(imgUsePlan)) {
            showToast("请上传《建设用地规划许可证》");
            return;
        }
        if (TextUtils.isEmpty(imgProject)) {
            showToast("请上传《建设工程规划许可证》");
            return;
        }
        if (TextUtils.isEmpty(imgStart)) {
            showToast("请上传《建设工程施工许可证》");
            return;
        }
        if (TextUtils.isEmpty(imgShop)) {
            showToast("请上传《商品房预售许可证》");
            return;
        }
        // The agreement checkbox is tested after all the uploads, so its toast appears only once
        // every image is in place.
        if (!cb.isChecked()) {
            showToast("请同意《房宝贝入驻协议》");
            return;
        }

        // The loaded record is updated in place, so fields not set here, such as any ids it came
        // with, are posted unchanged.
        data.setLogo(header);
        data.setCompany_name(company);
        data.setAddress(address);
        //地址来自已保存的资料而未重新选点时，沿用原有经纬度
        if (location != null) {
            data.setLatitude(String.valueOf(location.getLatLonPoint().getLatitude()));
            data.setLongitude(String.valueOf(location.getLatLonPoint().getLongitude()));
        }
        data.setNickname(name);
        data.setPhone(phone);
        data.setBusiness_license(imgCert);
        data.setLand_use_certificate(imgUse);
        data.setConstruction_land_planning_permit(imgUsePlan);
        data.setConstruction_project_planning_permit(imgProject);
        data.setBuilding_construction_permits(imgStart);
        data.setPermit_pre_sale_commercial_housing(imgShop);

        // The posted record and the returned order are handed to payment together.
        ReqUtil.api_post_developer(data, new HttpCallBack<OrderData>() {
            @Override
            public void success(OrderData result) {
                // A null order stops here without navigating, leaving the user on the form.
                if (result == null) return;
                // The order is tagged "developers" before it goes to the payment screen.
                result.setType("developers");
                // The order number is copied onto the record as well, so the payment screen gets
                // it from both objects.
                data.setOrder_sn(result.getOrder_sn());
                NavigationHelper.getInstance().goPay(data,result);
            }

            @Override
            public boolean failure(int state, String msg) {
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture changes nothing.
        if (resultCode == RESULT_CANCELED) return;
        // A gallery branch may have set the list to null from a missing extra, so the camera
        // branches need a fresh list before calling size() and add().
        if (imagePaths == null) imagePaths = new ArrayList<>();
        //处理各种请求code
        switch (requestCode) {
            case 1101://营业执照相册 返回
                if (data == null) return;
                // The picker's "selectItems" list replaces the shared list outright; only its
                // first path is previewed, but the whole list goes to uploadHeader.
                imagePaths = data.getStringArrayListExtra("selectItems");
                if (imagePaths == null || imagePaths.size() == 0) return;
                ImageHelper.getInstance().displayAvatar(imgCertBusiness, "file://" + imagePaths.get(0));   //从已选的图片里挑出第一张显示
                uploadHeader(imagePaths, "1");
                break;
            case 1102://土地使用证相册
                if (data == null) return;
                imagePaths = data.getStringArrayListExtra("selectItems");
                if (imagePaths == null || imagePaths.size() == 0) return;
                ImageHelper.getInstance().displayAvatar(imgLandUse, "file://" + imagePaths.get(0));
                uploadHeader(imagePaths, "2");
                break;
            case 1103://建设用地规划许可证相册
                if (data == null) return;
                imagePaths = data.getStringArrayListExtra("selectItems");
                if (imagePaths == null || imagePaths.size() == 0) return;
                ImageHelper.getInstance().displayAvatar(imgLandUsePlan, "file://" + imagePaths.get(0));
                uploadHeader(imagePaths, "3");
                break;
            case 1104://建设工程规划许可证相册
                if (data == null) return;
                imagePaths = data.getStringArrayListExtra("selectItems");
                if (imagePaths == null || imagePaths.size() == 0) return;
                ImageHelper.getInstance().displayAvatar(imgProjectPlan, "file://" + imagePaths.get(0));
                uploadHeader(imagePaths, "4");
                break;
            case 1105://建设工程施工许可证相册
                if (data == null) return;
                imagePaths = data.getStringArrayListExtra("selectItems");
                if (imagePaths == null || imagePaths.size() == 0) return;
                ImageHelper.getInstance().displayAvatar(imgProjectStart, "file://" + imagePaths.get(0));
                uploadHeader(imagePaths, "5");
                break;
            case 1106://商品房预售许可证相册
                if (data == null) return;
                imagePaths = data.getStringArrayListExtra("selectItems");
                if (imagePaths == null || imagePaths.size() == 0) return;
                ImageHelper.getInstance().displayAvatar(imgHouseShop, "file://" + imagePaths.get(0));
                uploadHeader(imagePaths, "6");
                break;
            case 1111://营业执照拍照 返回
                // filePhoto is the capture file kept by the base activity; when it exists, the
                // list's first entry is dropped and the photo path appended, so an empty list or a
                // one-item list both end up holding just the photo.
                if (filePhoto != null && filePhoto.exists()) {
                    if (imagePaths.size() >= 1) {
                        imagePaths.remove(0);
                        imagePaths.add(filePhoto.getPath());
                    } else {
                        imagePaths.add(filePhoto.getPath());
                    }
                }
                if (imagePaths == null || imagePaths.size() <= 0) return;
                ImageHelper.getInstance().displayAvatar(imgCertBusiness, "file://" + imagePaths.get(0));
                uploadHeader(imagePaths, "1");
                break;
            case 1112://土地使用证拍照
                if (filePhoto != null && filePhoto.exists()) {
                    if (imagePaths.size() >= 1) {
                        imagePaths.remove(0);
                        imagePaths.add(filePhoto.getPath());
                    } else {
                        imagePaths.add(filePhoto.getPath());
                    }
                }
                if (imagePaths == null || imagePaths.size() <= 0) return;
                ImageHelper.getInstance().displayAvatar(imgLandUse, "file://" + imagePaths.get(0));
                uploadHeader(imagePaths, "2");
                break;
            case 1113://建设用地规划许可证拍照
                if (filePhoto != null && filePhoto.exists()) {
                    if (imagePaths.size() >= 1) {
                        imagePaths.remove(0);
                        imagePaths.add(filePhoto.getPath());
                    } else {
                        imagePaths.add(filePhoto.getPath());
                    }
                }
                if (imagePaths == null || imagePaths.size() <= 0) return;
                ImageHelper.getInstance().displayAvatar(imgLandUsePlan, "file://" + imagePaths.get(0));
                uploadHeader(imagePaths, "3");
                break;
            case 1114://建设工程规划许可证拍照
                if (filePhoto != null && filePhoto.exists()) {
                    if (imagePaths.size() >= 1) {
                        imagePaths.remove(0);
                        imagePaths.add(filePhoto.getPath());
                    } else {
                        imagePaths.add(filePhoto.getPath());
                    }
                }
                if (imagePaths == null || imagePaths.size() <= 0) return;
                ImageHelper.getInstance().displayAvatar(imgProjectPlan, "file://" + imagePaths.get(0));
                uploadHeader(imagePaths, "4");
                break;
            case 1115://建设工程施工许可证拍照
                if (filePhoto != null && filePhoto.exists()) {
                    if (imagePaths.size() >= 1) {
                        imagePaths.remove(0);
                        imagePaths.add(filePhoto.getPath());
                    } else {
                        imagePaths.add(filePhoto.getPath());
                    }
                }
                if (imagePaths == null || imagePaths.size() <= 0) return;
                ImageHelper.getInstance().displayAvatar(imgProjectStart, "file://" + imagePaths.get(0));
                uploadHeader(imagePaths, "5");
                break;
            case 1116://商品房预售许可证拍照
                if (filePhoto != null && filePhoto.exists()) {
                    if (imagePaths.size() >= 1) {
                        imagePaths.remove(0);
                        imagePaths.add(filePhoto.getPath());
                    } else {
                        imagePaths.add(filePhoto.getPath());
                    }
                }
                if (imagePaths == null || imagePaths.size() <= 0) return;
                ImageHelper.getInstance().displayAvatar(imgHouseShop, "file://" + imagePaths.get(0));
                uploadHeader(imagePaths, "6");
                break;
            // The header uses the same camera handling as the permits, but previews into imgHeader
            // and uploads with dir "7".
            case 1211://头像拍照
                if (filePhoto != null && filePhoto.exists()) {
                    if (imagePaths.size() >= 1) {
                        imagePaths.remove(0);
                        imagePaths.add(filePhoto.getPath());
                    } else {
                        imagePaths.add(filePhoto.getPath());
                    }
                }
                if (imagePaths == null || imagePaths.size() <= 0) return;
                ImageHelper.getInstance().displayAvatar(imgHeader, "file://" + imagePaths.get(0));
                uploadHeader(imagePaths, "7");
                break;
            case 1201://头像相册 返回
                if (data == null) return;
                imagePaths = data.getStringArrayListExtra("selectItems");
                if (imagePaths == null || imagePaths.size() == 0) return;
                ImageHelper.getInstance().displayAvatar(imgHeader, "file://" + imagePaths.get(0));   //从已选的图片里挑出第一张显示
                uploadHeader(imagePaths, "7");
                break;
            // Code 1200 carries the chosen place as a PoiItem under "map"; its snippet becomes the
            // address text that saveData reads, while its coordinates are used only at submit
            // time.
            case 1200:
                if (data != null) {
                    location = data.getParcelableExtra("map");
                    if (location != null) {
                        TextManager.setText(tvAddress, location.getSnippet());
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * 上传所选图片，dir 区分对应的证件或头像
     *
     * @param paths
     * @param dir
     */
    private void uploadHeader(ArrayList<String> paths, final String dir) {
        // The local copies shadow the field, so dropping entries here never changes the shared
        // list.
        ArrayList<String> imagePaths = (ArrayList<String>) paths.clone();
        ArrayList<String> imagePathsUpload = (ArrayList<String>) paths.clone();
        List<File> fileList = new ArrayList<>();
        //先从压缩队列中 移除  new的
        for (int i = 0; i < imagePaths.size(); i++) {
            if ("new".equals(imagePaths.get(i))) {
                imagePathsUpload.remove(i);
            }
        }
        imagePathsUpload = ImgCompressUtil.checkImgs(imagePathsUpload);    //压缩（按路径），返回压缩后的地址，下面把文件放进fileList准备上传
        // Each path returned by the compressor becomes one File, and all of them go up in a single
        // request.
        for (int i = 0; i < imagePathsUpload.size(); i++) {
            File file = new File(imagePathsUpload.get(i));
            fileList.add(file);
        }
        // dir tells the server and the callback which slot this upload fills; the values "1" to
        // "6" are the permit slots and "7" is the logo.
        ReqUtil.api_upload_file(dir, fileList, new HttpCallBack<ImageLoadData>() {
            @Override
            public void success(ImageLoadData result) {
                // Only success is handled; on a null result or a failure the slot's path field
                // keeps its old value, so the local preview may stay on screen while saveData
                // still blocks on an empty path.
                if (result == null) return;
                // The returned path overwrites the field for this dir, and the view is reloaded
                // from the server URL so it shows the stored copy and not the local file.
                if (dir.equals("1")) {
                    imgCert = result.getPic();
                    ImageHelper.getInstance().displayAvatar(imgCertBusiness, BaseApi.getImageService(imgCert));
                } else if (dir.equals("2")) {
                    imgUse = result.getPic();
                    ImageHelper.getInstance().displayAvatar(imgLandUse, BaseApi.getImageService
                            (imgUse));
                } else if (dir.equals("3")) {
                    imgUsePlan = result.getPic();
                    ImageHelper.getInstance().displayAvatar(imgLandUsePlan, BaseApi.getImageService(imgUsePlan));
                } else if (dir.equals("4")) {
                    imgProject = result.getPic();
                    ImageHelper.getInstance().displayAvatar(imgProjectPlan, BaseApi.getImageService(imgProject));
                } else if (dir.equals("5")) {
                    imgStart = result.getPic();
                    ImageHelper.getInstance().displayAvatar(imgProjectStart, BaseApi.getImageService
                            (imgStart));
                } else if (dir.equals("6")) {
                    imgShop = result.getPic();
                    ImageHelper.getInstance().displayAvatar(imgHouseShop, BaseApi.getImageService
                            (imgShop));
                } else if (dir.equals("7")) {
                    // Setting header here is what lets saveData get past its first check, the
                    // logo.
                    header = result.getPic();
                    ImageHelper.getInstance().displayAvatar(imgHeader, BaseApi.getImageService(header));
                }
            }
        });
    }
}
