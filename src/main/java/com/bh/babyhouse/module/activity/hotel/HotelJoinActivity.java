/*
 * Runs the hotel join form: it loads any saved join details into the fields, lets the user pick or
 * photograph seven images and choose a map place, then submits everything and moves on to payment.
 * Each image takes the same path. onClick opens a picker with a pair of request codes.
 * onActivityResult previews the returned file and calls uploadHeader with a slot string. The
 * upload callback stores the server path in that slot's string field. saveData checks those fields
 * and the text inputs, copies them into the shared data object, posts it, and passes the returned
 * order to the payment screen.
 */
package com.bh.babyhouse.module.activity.hotel;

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
import com.bh.babyhouse.bean.HotelJoinDetail;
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

public class HotelJoinActivity extends CommonActivity {

    @BindView(R.id.img_header)
    CircleImageView imgHeader;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.img_safety_available)
    ImageView imgSafetyAvailable;
    @BindView(R.id.img_special_available)
    ImageView imgSpecialAvailable;
    @BindView(R.id.img_health_available)
    ImageView imgHealthAvailable;
    @BindView(R.id.img_food_available)
    ImageView imgFoodAvailable;
    @BindView(R.id.img_cert_business)
    ImageView imgCertBusiness;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.status_bg)
    StatusBarHeightView statusBg;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.ll_safety_available)
    LinearLayout llSafetyAvailable;
    @BindView(R.id.ll_special_available)
    LinearLayout llSpecialAvailable;
    @BindView(R.id.ll_health_available)
    LinearLayout llHealthAvailable;
    @BindView(R.id.ll_food_available)
    LinearLayout llFoodAvailable;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.at_search)
    AutoCompleteTextView atSearch;
    @BindView(R.id.layout_auto)
    FrameLayout layoutAuto;
    @BindView(R.id.layout_default)
    LinearLayout layoutDefault;
    @BindView(R.id.layout_et)
    FrameLayout layoutEt;
    @BindView(R.id.layout_auto_default)
    LinearLayout layoutAutoDefault;

    /**
     * @describe 实例
     */
    public static HotelJoinActivity mInstance = null;
    /**
     * Shared by every picker and camera result. A gallery result replaces the whole list, a camera
     * result swaps in the captured file, and this list is what uploadHeader sends.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Server paths from finished uploads, one per slot: imgString is "1" (store photo), imgSave
     * "2", imgSpecial "3", imgHealth "4", imgFood "5", imgCert "6" and header "7" (logo). Each
     * stays null until an upload succeeds on this screen; images loaded by showUI only fill the
     * views.
     */
    private String imgString, imgSave, imgSpecial, imgHealth, imgFood, imgCert, header;
    /**
     * Place returned by the map pick; it stays null until such a result arrives.
     */
    private PoiItem location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_join);
        ButterKnife.bind(this);
        // Publishes this instance through the static field. onDestroy clears the field only if it
        // still points here, so destroying an older instance does not wipe a newer one.
        mInstance = this;
        enableTitleDelegate();
        getTitleDelegate().setTitle("酒店入驻", R.color.colorWhite);
        // The left back icon just finishes the screen.
        getTitleDelegate().onBack("", 0, R.mipmap.back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
        // Loading starts only after ButterKnife.bind, because showUI writes into the bound views.
        loadData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mInstance == this) mInstance = null;
    }

    @Override
    public void initView() {
    }

    /**
     * Starts empty and is replaced by the loaded detail in showUI. saveData writes the form into
     * this same object, so fields the form never edits go back to the server as loaded.
     */
    private HotelJoinDetail data = new HotelJoinDetail();

    private void loadData() {
        // The callback fills the form; a failure shows the status instead.
        ReqUtil.api_get_join_hotel_detail(new HttpCallBack<HotelJoinDetail>() {
            @Override
            public void success(HotelJoinDetail result) {
                // A null body leaves the form blank and data as the empty object.
                if (result == null) return;
                showUI(result);
            }

            @Override
            public boolean failure(int state, String msg) {
                // Shows the error state, then lets the base callback handle it too and returns its
                // answer.
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    private void showUI(HotelJoinDetail result) {
        TextManager.setText(etCompanyName, result.getCompany_name());
        TextManager.setText(etName, result.getNickname());
        TextManager.setText(etPhone, result.getPhone());
        TextManager.setText(tvAddress, result.getAddress());
        String user_head = result.getLogo();
        // Each stored image path is turned into a full address by BaseApi.getImageService before
        // it is displayed.
        ImageHelper.getInstance().displayAvatar(imgHeader, BaseApi.getImageService(user_head));
        ImageHelper.getInstance().displayAvatar(img, BaseApi.getImageService(result.getStore_img()));
        ImageHelper.getInstance().displayAvatar(imgSafetyAvailable, BaseApi.getImageService(result.getUpload_fire_safety_certificate()));
        ImageHelper.getInstance().displayAvatar(imgSpecialAvailable, BaseApi.getImageService(result.getSpecial_industry_business_license()));
        ImageHelper.getInstance().displayAvatar(imgHealthAvailable, BaseApi.getImageService(result.getHygiene_license()));
        ImageHelper.getInstance().displayAvatar(imgFoodAvailable, BaseApi.getImageService(result.getCatering_service_business_license()));
        ImageHelper.getInstance().displayAvatar(imgCertBusiness, BaseApi.getImageService(result.getBusiness_license()));
        // Kept so a later submit updates the loaded record rather than a fresh one.
        data = result;
    }

    @OnClick({R.id.tv_address, R.id.img, R.id.ll_safety_available, R.id.ll_special_available,
            R.id.ll_header, R.id.ll_health_available, R.id.ll_food_available, R.id.ll_cert_business, R.id.tv_next
        , R.id.tv_agreement})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_address:
                //地图选择位置
                NavigationHelper.getInstance().goChooseMap(0,0);
                break;
            case R.id.img:
                // The first code comes back in onActivityResult as a gallery result read from
                // "selectItems". The second comes back as a camera result read from filePhoto.
                showivDialog(1101, 1111, null, 1);
                break;
            case R.id.ll_safety_available:
                showivDialog(1102, 1112, null, 1);
                break;
            case R.id.ll_special_available:
                showivDialog(1103, 1113, null, 1);
                break;
            case R.id.ll_header:
                // The logo row uses codes 1201 and 1211 and upload slot "7".
                showivDialog(1201, 1211, null, 1);
                break;
            case R.id.ll_health_available:
                showivDialog(1104, 1114, null, 1);
                break;
            case R.id.ll_food_available:
                showivDialog(1105, 1115, null, 1);
                break;
            case R.id.ll_cert_business:
                showivDialog(1106, 1116, null, 1);
                break;
            case R.id.tv_next:
                // Validation and submission both happen in saveData; nothing is sent if a check
                // fails.
                saveData();
                break;
            case R.id.tv_agreement:
                // Opens the join agreement page through NavigationHelper.goWeb; cb must be ticked
                // before saveData submits.
                NavigationHelper.getInstance().goWeb("", "http://www.joinhost.example/apiv1/JoinPlatform/accession_agreement", "NORMAL", "");
                break;
            default:
                break;

        }

    }

    private void saveData() {
        // Checks run in a fixed order and stop at the first miss with one toast: logo, company,
        // address, name, phone, store photo, hygiene licence, business licence, agreement box. The
        // fire safety, special industry and catering images are never checked.
        String company = etCompanyName.getText().toString();
        String address = tvAddress.getText().toString();
        String name = etName.getText().toString();
        String phone = etPhone.getText().toString();
        // header is set only by a successful upload to slot "7", so a logo shown from the loaded
        // details does not pass this check. The same holds for the store photo and the two licence
        // images below.
        if (TextUtils.isEmpty(header)) {
            showToast("请上传酒店logo");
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
        if (TextUtils.isEmpty(imgString)) {
            showToast("请上传门店照片");
            return;
        }
        if (TextUtils.isEmpty(imgHealth)) {
            showToast("请上传《卫生许可证》");
            return;
        }
        if (TextUtils.isEmpty(imgCert)) {
            showToast("请上传《营业执照》");
            return;
        }
        if (!cb.isChecked()) {
            showToast("请同意《云栖入驻协议》");
            return;
        }
        // Each image setter below takes its upload field as it stands, so an image not uploaded on
        // this screen is written as null.
        data.setLogo(header);
        data.setCompany_name(company);
        data.setAddress(address);
        // location is read only here. It is filled only after a place has been picked on the map;
        // without a new pick the loaded coordinates are sent as they are (as DeveloperJoinActivity).
        if (location != null) {
            data.setLatitude(String.valueOf(location.getLatLonPoint().getLatitude()));
            data.setLongitude(String.valueOf(location.getLatLonPoint().getLongitude()));
        }
        // Name and phone come straight from the edit texts, trimmed of nothing.
        data.setNickname(name);
        data.setPhone(phone);
        data.setStore_img(imgString);
        data.setUpload_fire_safety_certificate(imgSave);
        data.setSpecial_industry_business_license(imgSpecial);
        data.setHygiene_license(imgHealth);
        data.setCatering_service_business_license(imgFood);
        data.setBusiness_license(imgCert);
        // On success the returned order is tagged "hotel", its order number is copied into data,
        // and both objects go to the payment screen. A null result does nothing.
        ReqUtil.api_post_hotel(data, new HttpCallBack<OrderData>() {
            @Override
            public void success(OrderData result) {
                if (result == null) return;
                result.setType("hotel");
                data.setOrder_sn(result.getOrder_sn());
                NavigationHelper.getInstance().goPay(data, result);
            }

            @Override
            public boolean failure(int state, String msg) {
                // Same handling as in loadData: show the status, then defer to the base callback.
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
        // A gallery result whose extra is missing leaves imagePaths null, so it is rebuilt here
        // before the camera cases call size() on it.
        if (imagePaths == null) imagePaths = new ArrayList<>();
        switch (requestCode) {
            // Logo from the gallery. The returned list replaces imagePaths, its first path is
            // previewed as a local file, and the whole list is uploaded to slot "7". A missing or
            // empty list changes nothing.
            case 1201:
                if (data == null) return;
                imagePaths = data.getStringArrayListExtra("selectItems");
                if (imagePaths == null || imagePaths.size() == 0) return;
                ImageHelper.getInstance().displayAvatar(imgHeader, "file://" + imagePaths.get(0));
                uploadHeader(imagePaths, "7");
                break;
            // Map pick: the place is kept for saveData's coordinates and its snippet is shown as
            // the address; a null place leaves both unchanged.
            case 1200:
                if (data == null) return;
                location = data.getParcelableExtra("map");
                if (location != null) {
                    TextManager.setText(tvAddress, location.getSnippet());
                }
                break;
            // Gallery cases 1101 to 1106 follow the logo case, with slots "1" to "6" and the
            // matching image views.
            case 1101:
                //相册
                if (data == null) return;
                imagePaths = data.getStringArrayListExtra("selectItems");
                if (imagePaths == null || imagePaths.size() == 0) return;
                ImageHelper.getInstance().displayAvatar(img, "file://" + imagePaths.get(0));
                uploadHeader(imagePaths, "1");
                break;
            case 1102:
                //相册
                if (data == null) return;
                imagePaths = data.getStringArrayListExtra("selectItems");
                if (imagePaths == null || imagePaths.size() == 0) return;
                ImageHelper.getInstance().displayAvatar(imgSafetyAvailable, "file://" + imagePaths.get(0));
                uploadHeader(imagePaths, "2");
                break;
            case 1103:
                //相册
                if (data == null) return;
                imagePaths = data.getStringArrayListExtra("selectItems");
                if (imagePaths == null || imagePaths.size() == 0) return;
                ImageHelper.getInstance().displayAvatar(imgSpecialAvailable, "file://" + imagePaths.get(0));
                uploadHeader(imagePaths, "3");
                break;
            case 1104:
                //相册
                if (data == null) return;
                imagePaths = data.getStringArrayListExtra("selectItems");
                if (imagePaths == null || imagePaths.size() == 0) return;
                ImageHelper.getInstance().displayAvatar(imgHealthAvailable, "file://" + imagePaths.get(0));
                uploadHeader(imagePaths, "4");
                break;
            case 1105:
                //相册
                if (data == null) return;
                imagePaths = data.getStringArrayListExtra("selectItems");
                if (imagePaths == null || imagePaths.size() == 0) return;
                ImageHelper.getInstance().displayAvatar(imgFoodAvailable, "file://" + imagePaths.get(0));
                uploadHeader(imagePaths, "5");
                break;
            case 1106:
                //相册
                if (data == null) return;
                imagePaths = data.getStringArrayListExtra("selectItems");
                if (imagePaths == null || imagePaths.size() == 0) return;
                ImageHelper.getInstance().displayAvatar(imgCertBusiness, "file://" + imagePaths.get(0));
                uploadHeader(imagePaths, "6");
                break;
            // filePhoto is the capture target inherited from the base activity.
            case 1111:
                //拍摄
                if (filePhoto != null && filePhoto.exists()) {
                    // Only when the capture file exists is it put into imagePaths. With one stored
                    // path, remove(0) then add leaves just the capture, so [a.jpg] becomes
                    // [c.jpg]; with none it is simply added. The list is then previewed and
                    // uploaded like a gallery result.
                    if (imagePaths.size() >= 1) {
                        imagePaths.remove(0);
                        imagePaths.add(filePhoto.getPath());
                    } else {
                        imagePaths.add(filePhoto.getPath());
                    }
                }
                if (imagePaths == null || imagePaths.size() <= 0) return;
                ImageHelper.getInstance().displayAvatar(img, "file://" + imagePaths.get(0));
                // Slot "1" is the store photo, the same slot used by gallery case 1101.
                uploadHeader(imagePaths, "1");
                break;
            case 1112:
                //拍摄
                if (filePhoto != null && filePhoto.exists()) {
                    if (imagePaths.size() >= 1) {
                        imagePaths.remove(0);
                        imagePaths.add(filePhoto.getPath());
                    } else {
                        imagePaths.add(filePhoto.getPath());
                    }
                }
                if (imagePaths == null || imagePaths.size() <= 0) return;
                ImageHelper.getInstance().displayAvatar(imgSafetyAvailable, "file://" + imagePaths.get(0));
                uploadHeader(imagePaths, "2");
                break;
            case 1113:
                //拍摄
                if (filePhoto != null && filePhoto.exists()) {
                    if (imagePaths.size() >= 1) {
                        imagePaths.remove(0);
                        imagePaths.add(filePhoto.getPath());
                    } else {
                        imagePaths.add(filePhoto.getPath());
                    }
                }
                if (imagePaths == null || imagePaths.size() <= 0) return;
                ImageHelper.getInstance().displayAvatar(imgSpecialAvailable, "file://" + imagePaths.get(0));
                uploadHeader(imagePaths, "3");
                break;
            case 1114:
                //拍摄
                if (filePhoto != null && filePhoto.exists()) {
                    if (imagePaths.size() >= 1) {
                        imagePaths.remove(0);
                        imagePaths.add(filePhoto.getPath());
                    } else {
                        imagePaths.add(filePhoto.getPath());
                    }
                }
                if (imagePaths == null || imagePaths.size() <= 0) return;
                ImageHelper.getInstance().displayAvatar(imgHealthAvailable, "file://" + imagePaths.get(0));
                uploadHeader(imagePaths, "4");
                break;
            case 1115:
                //拍摄
                if (filePhoto != null && filePhoto.exists()) {
                    if (imagePaths.size() >= 1) {
                        imagePaths.remove(0);
                        imagePaths.add(filePhoto.getPath());
                    } else {
                        imagePaths.add(filePhoto.getPath());
                    }
                }
                if (imagePaths == null || imagePaths.size() <= 0) return;
                ImageHelper.getInstance().displayAvatar(imgFoodAvailable, "file://" + imagePaths.get(0));
                uploadHeader(imagePaths, "5");
                break;
            case 1116:
                //拍摄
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
                uploadHeader(imagePaths, "6");
                break;
            // Camera version of the logo pick, uploaded to slot "7" like case 1201.
            case 1211:
                //拍摄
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
        }
    }


    /**
     * Uploads the given paths under slot dir. On success it stores the returned server path in
     * that slot's field and redisplays the matching view from the server. Until then, the view
     * keeps the local preview and the field keeps its previous value.
     */
    private void uploadHeader(ArrayList<String> paths, String dir) {
        List<File> fileList = new ArrayList<>();
        // Works on copies so the caller's list, usually the imagePaths field, is left as it is.
        // One copy is scanned while entries equal to "new" are removed from the other.
        ArrayList<String> imagePaths = (ArrayList<String>) paths.clone();
        ArrayList<String> imagePathsUpload = (ArrayList<String>) paths.clone();
        for (int i = 0; i < imagePaths.size(); i++) {
            if ("new".equals(imagePaths.get(i))) {
                imagePathsUpload.remove(i);
            }
        }
        // The remaining paths go through ImgCompressUtil.checkImgs, and each path it returns
        // becomes one File in the upload.
        imagePathsUpload = ImgCompressUtil.checkImgs(imagePathsUpload);
        for (int i = 0; i < imagePathsUpload.size(); i++) {
            File file = new File(imagePathsUpload.get(i));
            fileList.add(file);
        }
        // dir is sent with the files and also selects the branch below; a null result stores
        // nothing.
        ReqUtil.api_upload_file(dir, fileList, new HttpCallBack<ImageLoadData>() {
            @Override
            public void success(ImageLoadData result) {
                if (result == null) return;
                // Slot strings map one to one onto the string fields and image views, matching the
                // codes that onActivityResult passed in.
                if (dir.equals("1")) {
                    imgString = result.getPic();
                    ImageHelper.getInstance().displayAvatar(img, BaseApi.getImageService(imgString));
                } else if (dir.equals("2")) {
                    imgSave = result.getPic();
                    ImageHelper.getInstance().displayAvatar(imgSafetyAvailable, BaseApi.getImageService(imgSave));
                } else if (dir.equals("3")) {
                    imgSpecial = result.getPic();
                    ImageHelper.getInstance().displayAvatar(imgSpecialAvailable, BaseApi.getImageService(imgSpecial));
                } else if (dir.equals("4")) {
                    imgHealth = result.getPic();
                    ImageHelper.getInstance().displayAvatar(imgHealthAvailable, BaseApi.getImageService(imgHealth));
                } else if (dir.equals("5")) {
                    imgFood = result.getPic();
                    ImageHelper.getInstance().displayAvatar(imgFoodAvailable, BaseApi.getImageService(imgFood));
                } else if (dir.equals("6")) {
                    imgCert = result.getPic();
                    ImageHelper.getInstance().displayAvatar(imgCertBusiness, BaseApi.getImageService(imgCert));
                } else if (dir.equals("7")) {
                    header = result.getPic();
                    ImageHelper.getInstance().displayAvatar(imgHeader, BaseApi.getImageService(header));
                }
            }
        });
    }
}
