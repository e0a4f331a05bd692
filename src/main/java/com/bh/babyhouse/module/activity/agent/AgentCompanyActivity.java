/*
 * Lets a user fill in and pay for a brokerage company's joining application: company logo, name,
 * location, contact person, phone, residential area, a store photo and three certificate images.
 * On create it reads the saved token, sets up a one-tile store photo grid and loads any existing
 * application into the form through showUI. Each picked or captured image comes back through
 * onActivityResult, is previewed from its local file, then sent by uploadHeader, whose dir code
 * picks which field stores the returned server path. next() checks those fields in a fixed order,
 * submits them and hands the returned order to the payment screen.
 */
package com.bh.babyhouse.module.activity.agent;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.CompanyApplyData;
import com.bh.babyhouse.bean.ImageLoadData;
import com.bh.babyhouse.bean.OrderData;
import com.bh.babyhouse.bean.VillageData;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.adapter.SelectImageAdapter;
import com.bh.babyhouse.utils.ImgCompressUtil;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.weiget.CircleImageView;
import com.bh.babyhouse.weiget.ScrollGrid;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AgentCompanyActivity extends CommonActivity {
    private String token;
    /**
     * Server path of the uploaded company logo, from showUI or an upload with dir "4"; next()
     * refuses to submit while it is empty.
     */
    private String company_logo;
    /**
     * Set by showUI or an upload. next() checks photo and imgAgent, not imgr.
     */
    private String imgAgent;
    /**
     * Server path of the record proof, from showUI or an upload with dir "3"; next() sends it even
     * when empty.
     */
    private String imgr;
    /**
     * Server path of the business licence, from showUI or an upload with dir "1".
     */
    private String photo;
    @BindView(R.id.img_header)
    CircleImageView imgHeader;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_village)
    TextView tvVillage;
    @BindView(R.id.img_cert_business)
    ImageView imgCertBusiness;
    @BindView(R.id.img_agent_license)
    ImageView imgAgentLicense;
    @BindView(R.id.img_record)
    ImageView imgRecord;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.gv)
    ScrollGrid gv;//多图选择框
    private SelectImageAdapter selectImageAdapter;//多图选择 适配器

    /**
     * Backs the store photo grid and starts as the single "new" sentinel; case 99 of
     * onActivityResult assigns a new list here, which is why the adapter is handed the list again
     * with setValueList.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();//本地路径
    /**
     * With a limit of 1, a capture replaces the only entry, and a gallery pick with a photo in it
     * gets no "new" tile put back.
     */
    private int limitPhotoNumber = 1;//最多选择数量

    /**
     * Holds the server path of the store photo; next() treats a non-empty list as "store photo
     * present" and submits only element 0.
     */
    private ArrayList<String> gvPaths = new ArrayList<>();//多图选择的网络地址
    /**
     * One list shared by all four certificate and logo pickers, so it only ever holds the latest
     * pick, whichever image that was.
     */
    private ArrayList<String> certPaths = new ArrayList<>();
    /**
     * Last loaded application; next() falls back to its id, coordinates and area id when the user
     * has not picked new ones.
     */
    private CompanyApplyData mResult;
    /**
     * Set by the map result (code 1200); when non-null its coordinates override mResult's in
     * next().
     */
    private PoiItem location;
    /**
     * Set by the area result (code 1201); when non-null its id overrides mResult's area id in
     * next().
     */
    private VillageData mVillage;
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy.
     */
    public static AgentCompanyActivity mInstance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_company);
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        // Binding has to come before initView, because initGridView calls gv.setAdapter on a bound
        // view.
        ButterKnife.bind(this);
        mInstance = this;

        enableTitleDelegate();
        getTitleDelegate().setBarColor(R.color.colorTrans1);
        getTitleDelegate().setTitle("经纪公司入驻", R.color.colorWhite);
        getTitleDelegate().onBack("", 0, R.mipmap.back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initView must run first: it reads the token that loadData sends, and the empty mResult
        // it sets is replaced only when the load succeeds.
        initView();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only while it still points at this instance, so a newer instance that already
        // set mInstance keeps its reference.
        if (mInstance == this) {
            mInstance = null;
        }
    }

    private void loadData() {
        // Fetches the existing application for this token. A null result leaves the form blank,
        // and a failure shows the status before the base callback's own handling.
        ReqUtil.api_get_company_detail(token, new HttpCallBack<CompanyApplyData>() {
            @Override
            public void success(CompanyApplyData result) {
                if (result == null)
                    return;
                showUI(result);
            }

            @Override
            public boolean failure(int state, String msg) {
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    /**
     * Copies the loaded application into the form and stores its image paths in the same fields
     * uploads write to, so next() accepts them without uploading again.
     */
    private void showUI(CompanyApplyData result) {
        TextManager.setText(etCompanyName, result.getCompany_name());
        TextManager.setText(etPhone, result.getPhone());
        TextManager.setText(etName, result.getNickname());
        TextManager.setText(tvVillage, result.getArea_name());
        TextManager.setText(tvLocation, result.getAddress());

        company_logo = result.getLogo();
        ImageHelper.getInstance().displayAvatar(imgHeader, BaseApi.getImageService(company_logo));

        photo = result.getBusiness_license();
        ImageHelper.getInstance().display(imgCertBusiness, BaseApi.getImageService(photo));

        imgAgent = result.getBroker_qualification_certificate();
        ImageHelper.getInstance().display(imgAgentLicense, BaseApi.getImageService(imgAgent));

        imgr = result.getRecord_proof();
        ImageHelper.getInstance().display(imgRecord, BaseApi.getImageService(imgr));

        String store_img = result.getStore_img();
        // A saved store photo replaces the grid contents, sentinel included, and seeds gvPaths so
        // the store photo check in next() passes. gvPaths is appended to, not cleared.
        if (!TextUtils.isEmpty(store_img)) {
            imagePaths.clear();
            imagePaths.add(store_img);
            selectImageAdapter.notifyDataSetChanged();
            gvPaths.addAll(imagePaths);
        }

        // Kept as the fallback source for id, coordinates and area id when building the
        // submission.
        mResult = result;
    }

    @Override
    public void initView() {
        // Placeholder so next() can call mResult's getters even if the detail load never succeeds.
        mResult = new CompanyApplyData();
        token = PreferencesHelper.find("token", "");
        initGridView();
    }

    private void initGridView() {
        // "new" is a sentinel entry in the grid list; uploadHeader drops it before building the
        // file list.
        imagePaths.add("new");
        selectImageAdapter = new SelectImageAdapter(this, imagePaths);
        selectImageAdapter.setImageRowEventListener(new SelectImageAdapter.ImageRowEventListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Tapping a photo and tapping add both open the same dialog with the store photo
                // codes 99 and 88, so a new pick always replaces the single store photo.
                showivDialog(99, 88, null, 1);
            }

            @Override
            public void add_img_click() {
                showivDialog(99, 88, null, 1);
            }

            @Override
            public void del_img_click(int position) {

            }
        });
        gv.setAdapter(selectImageAdapter);
    }

    /**
     * Each image row opens the dialog with its own code pair (1001–1004 with 1101–1104), which
     * onActivityResult maps back to that image; the area and map rows return through codes 1201
     * and 1200.
     */
    @OnClick({R.id.ll_cert_business, R.id.tv_next, R.id.ll_village, R.id.tv_agreement, R.id.ll_agent_license, R.id.ll_record, R.id.ll_location, R.id.ll_header})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_cert_business:
                showivDialog(1001, 1101, null, 1);
                break;
            case R.id.ll_agent_license:
                showivDialog(1002, 1102, null, 1);
                break;
            case R.id.ll_record:
                showivDialog(1003, 1103, null, 1);
                break;
            case R.id.tv_next:
                next();
                break;
            case R.id.ll_village:
                NavigationHelper.getInstance().goVillages();
                break;
            case R.id.tv_agreement:
                NavigationHelper.getInstance().goWeb("", "http://www.agency.example/apiv1/JoinPlatform/accession_agreement", "NORMAL", "");
                break;
            case R.id.ll_location:
                // The map picker is opened at 0,0; the chosen place comes back as code 1200.
                NavigationHelper.getInstance().goChooseMap(0.0, 0.0);
                break;
            case R.id.ll_header:
                showivDialog(1004, 1104, null, 1);
                break;

            default:
                break;
        }
    }

    /**
     * Validates the form in order and stops at the first gap with a toast, then submits. Order:
     * logo, company name, location text, person name, phone, area, store photo, business licence,
     * agent certificate, agreement checkbox.
     */
    private void next() {
        String company = etCompanyName.getText().toString();
        String phone = etPhone.getText().toString();
        String name = etName.getText().toString();
        // The location text view doubles as the submitted address, so an address from showUI
        // counts as a location even with no new map pick.
        String city = tvLocation.getText().toString();
        if (TextUtils.isEmpty(company_logo)) {
            showToast("请上传公司logo");
            return;
        }
        if (TextUtils.isEmpty(company)) {
            showToast("请输入公司名称");
            return;
        }
        if (TextUtils.isEmpty(city)) {
            showToast("请选择所在位置");
            return;
        }

        if (TextUtils.isEmpty(name)) {
            showToast("请输入真实姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }

        // An area counts as chosen if one was picked this session or the loaded application
        // already has an area id.
        if (mVillage == null && TextUtils.isEmpty(mResult.getArea_attr_id())) {
            showToast("请选择小区");
            return;
        }

        // The store photo is checked before the licence and certificate even though its toast sits
        // in the else branch at the end.
        if (gvPaths != null && gvPaths.size() > 0) {
            if (TextUtils.isEmpty(photo)) {
                showToast("请上传营业执照");
                return;
            }
            if (TextUtils.isEmpty(imgAgent)) {
                showToast("请上传经纪人资格证");
                return;
            }
            if (!cb.isChecked()) {
                showToast("请同意入驻协议");
                return;
            }
            final CompanyApplyData data = new CompanyApplyData();
            data.setId(mResult.getId());
            data.setToken(token);
            data.setCompany_name(company);
            // Coordinates and address come from the map pick (or the loaded application without a new pick).
            data.setLatitude(location != null ? String.valueOf(location.getLatLonPoint().getLatitude()) : mResult.getLatitude());
            data.setLongitude(location != null ? String.valueOf(location.getLatLonPoint().getLongitude()) : mResult.getLongitude());
            data.setAddress(city);
            data.setArea_attr_id(mVillage != null ? mVillage.getId() : mResult.getArea_attr_id());
            data.setNickname(name);
            data.setPhone(phone);
            data.setBusiness_license(photo);
            data.setBroker_qualification_certificate(imgAgent);
            // The record proof is not validated, so it may go out empty.
            data.setRecord_proof(imgr);
            data.setStore_img(gvPaths.get(0));
            data.setLogo(company_logo);
            ReqUtil.api_upload_agent_company(data, new HttpCallBack<OrderData>() {
                @Override
                public void success(OrderData result) {
                    if (result == null) {
                        return;
                    }
                    // Tags the order as a brokerage company payment and copies the order number
                    // into the submitted data before both go to the payment screen.
                    result.setType("brokerage_company");
                    data.setOrder_sn(result.getOrder_sn());
                    NavigationHelper.getInstance().goPay(data, result);
                }

                @Override
                public boolean failure(int state, String msg) {
                    showStatus(state, msg);
                    return super.failure(state, msg);
                }
            });
        } else {
            showToast("请上传门店照片");
        }
    }

    /**
     * Codes: 88/99 store photo, 1101-1104 camera capture, 1001-1004 gallery pick, 1200 map, 1201
     * village. A cancelled pick or capture changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result returns before any list is touched, so earlier picks and uploads stay
        // as they were.
        if (resultCode == RESULT_CANCELED) return;
        // Re-created here because the gallery cases assign certPaths from an intent extra, which
        // may leave it null.
        if (certPaths == null) certPaths = new ArrayList<>();
        switch (requestCode) {
            // Capture trace with limit 1: ["new"] has size 1 ≥ 1, so "new" is removed and the file
            // path added, giving [path]. Nothing is added if the captured file is missing.
            case 88:
                if (filePhoto != null && filePhoto.exists()) {
                    if (imagePaths.size() >= limitPhotoNumber) {
                        imagePaths.remove(0);
                        imagePaths.add(filePhoto.getPath());
                    } else {
                        imagePaths.add(filePhoto.getPath());
                    }
                }
                if (imagePaths == null || imagePaths.size() <= 0) {
                    return;
                }
                selectImageAdapter.setValueList(imagePaths);
                selectImageAdapter.notifyDataSetChanged();
                uploadHeader(imagePaths, "file");
                break;
            case 99:
                // Gallery pick: the returned list becomes the grid list; an absent extra or an
                // empty list leaves the grid alone.
                if (data == null || !data.hasExtra("selectItems")) {
                    return;
                }
                imagePaths = data.getStringArrayListExtra("selectItems");
                if (imagePaths == null || imagePaths.size() == 0) {
                    return;
                }
                try {
                    // Puts the add tile back only when fewer than limitPhotoNumber photos came
                    // back; with the limit at 1 a non-empty pick never gets it.
                    if (imagePaths.size() < limitPhotoNumber)
                        imagePaths.add(0, "new");
                    selectImageAdapter.setValueList(imagePaths);
                    selectImageAdapter.notifyDataSetChanged();
                    uploadHeader(imagePaths, "file");
                } catch (Exception e) {
                    showToast("门店照片上传失败，请重新选择");
                }
                break;
            // Certificates use their own list, so the store photo grid keeps its tile.
            case 1101:
                if (filePhoto != null && filePhoto.exists()) {
                    if (certPaths.size() >= limitPhotoNumber) {
                        certPaths.remove(0);
                        certPaths.add(filePhoto.getPath());
                    } else {
                        certPaths.add(filePhoto.getPath());
                    }
                }
                if (certPaths == null || certPaths.size() <= 0) {
                    return;
                }
                // The local file is previewed at once; on a successful upload uploadHeader shows
                // the server image over it.
                ImageHelper.getInstance().displayAvatar(imgCertBusiness, "file://" + certPaths.get(0));
                uploadHeader(certPaths, "1");
                break;
            case 1102:
                if (filePhoto != null && filePhoto.exists()) {
                    if (certPaths.size() >= limitPhotoNumber) {
                        certPaths.remove(0);
                        certPaths.add(filePhoto.getPath());
                    } else {
                        certPaths.add(filePhoto.getPath());
                    }
                }
                if (certPaths == null || certPaths.size() <= 0) {
                    return;
                }
                ImageHelper.getInstance().displayAvatar(imgAgentLicense, "file://" + certPaths.get(0));
                uploadHeader(certPaths, "2");
                break;
            case 1103:
                if (filePhoto != null && filePhoto.exists()) {
                    if (certPaths.size() >= limitPhotoNumber) {
                        certPaths.remove(0);
                        certPaths.add(filePhoto.getPath());
                    } else {
                        certPaths.add(filePhoto.getPath());
                    }
                }
                if (certPaths == null || certPaths.size() <= 0) {
                    return;
                }
                ImageHelper.getInstance().displayAvatar(imgRecord, "file://" + certPaths.get(0));
                uploadHeader(certPaths, "3");
                break;
            case 1104:
                if (filePhoto != null && filePhoto.exists()) {
                    if (certPaths.size() >= limitPhotoNumber) {
                        certPaths.remove(0);
                        certPaths.add(filePhoto.getPath());
                    } else {
                        certPaths.add(filePhoto.getPath());
                    }
                }
                if (certPaths == null || certPaths.size() <= 0) {
                    return;
                }
                ImageHelper.getInstance().displayAvatar(imgHeader, "file://" + certPaths.get(0));
                uploadHeader(certPaths, "4");
                break;
            case 1001:
                if (data == null) {
                    return;
                }
                // A gallery pick replaces certPaths outright with the returned list, unlike the
                // capture cases, which replace entry 0.
                certPaths = data.getStringArrayListExtra("selectItems");
                if (certPaths == null || certPaths.size() == 0) {
                    return;
                }
                ImageHelper.getInstance().displayAvatar(imgCertBusiness, "file://" + certPaths.get(0));
                uploadHeader(certPaths, "1");
                break;
            case 1002:
                if (data == null) {
                    return;
                }
                certPaths = data.getStringArrayListExtra("selectItems");
                if (certPaths == null || certPaths.size() == 0) {
                    return;
                }
                ImageHelper.getInstance().displayAvatar(imgAgentLicense, "file://" + certPaths.get(0));
                uploadHeader(certPaths, "2");
                break;
            case 1003:
                if (data == null) {
                    return;
                }
                certPaths = data.getStringArrayListExtra("selectItems");
                if (certPaths == null || certPaths.size() == 0) {
                    return;
                }
                ImageHelper.getInstance().displayAvatar(imgRecord, "file://" + certPaths.get(0));
                uploadHeader(certPaths, "3");
                break;
            case 1004:
                if (data == null) {
                    return;
                }
                certPaths = data.getStringArrayListExtra("selectItems");
                if (certPaths == null || certPaths.size() == 0) {
                    return;
                }
                ImageHelper.getInstance().displayAvatar(imgHeader, "file://" + certPaths.get(0));
                uploadHeader(certPaths, "4");
                break;
            case 1200:
                if (data != null) {
                    // Keeps the whole place result so next() can read its coordinates; its snippet
                    // becomes the location text that is submitted as the address.
                    location = data.getParcelableExtra("map");
                    if (location != null) {
                        TextManager.setText(tvLocation, location.getSnippet());
                    }
                }
                break;

            case 1201:
                if (data != null) {
                    // Only the area title is shown; next() reads the id from mVillage.
                    mVillage = (VillageData) data.getSerializableExtra("data");
                    if (mVillage != null) {
                        TextManager.setText(tvVillage, mVillage.getArea_title());
                    }
                }
                break;
        }
    }

    /**
     * 上传图片
     */
    private void uploadHeader(ArrayList<String> imagePaths, final String dir) {
        // Uploads the images in the list to the server folder named by dir, then stores the
        // returned path in the field that dir stands for. The caller's list is cloned, so removing
        // the sentinel never changes the grid.
        ArrayList<String> imagePaths_ = (ArrayList<String>) imagePaths.clone();
        ArrayList<String> imagePathsUpload = (ArrayList<String>) imagePaths.clone();
        List<File> fileList = new ArrayList<>();
        //处理是否有添加按钮
        for (int i = 0; i < imagePaths_.size(); i++) {
            String item = imagePaths_.get(i);
            if ("new".equals(item)) {
                imagePathsUpload.remove(i);
            }
        }
        // The remaining paths pass through ImgCompressUtil.checkImgs, and the list it returns is
        // what becomes the File list.
        imagePathsUpload = ImgCompressUtil.checkImgs(imagePathsUpload);
        for (int i = 0; i < imagePathsUpload.size(); i++) {
            File file = new File(imagePathsUpload.get(i));
            fileList.add(file);
        }
        ReqUtil.api_upload_file(dir, fileList, new HttpCallBack<ImageLoadData>() {
            @Override
            public void success(ImageLoadData result) {
                // A null result leaves the previous path and preview in place; failure handling is
                // left to the base HttpCallBack.
                if (result == null) {
                    return;
                }
                // dir links upload and field: "1" licence → photo, "2" certificate → imgAgent, "3"
                // record → imgr, "4" logo → company_logo, "file" store photo → gvPaths.
                if (dir.equals("1")) {
                    //营业执照
                    photo = result.getPic();
                    ImageHelper.getInstance().displayAvatar(imgCertBusiness, BaseApi.getImageService(photo));
                } else if (dir.equals("2")) {
                    //经纪人资格证
                    imgAgent = result.getPic();
                    ImageHelper.getInstance().displayAvatar(imgAgentLicense, BaseApi.getImageService(imgAgent));
                } else if (dir.equals("3")) {
                    //备案证明
                    imgr = result.getPic();
                    ImageHelper.getInstance().displayAvatar(imgRecord, BaseApi.getImageService(imgr));
                } else if (dir.equals("4")) {
                    //公司logo
                    company_logo = result.getPic();
                    ImageHelper.getInstance().displayAvatar(imgHeader, BaseApi.getImageService(company_logo));
                } else if (dir.equals("file")) {
                    //门店照片
                    gvPaths.clear();
                    gvPaths.add(result.getPic());
                }
            }
        });

    }
}
