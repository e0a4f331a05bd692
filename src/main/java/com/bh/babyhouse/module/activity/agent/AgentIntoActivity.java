/*
 * Runs the broker sign-up form: it fetches the user's existing application and profile, collects
 * avatar, name, phone, sex, area, company, community and one qualification image, then submits the
 * application and passes the returned order to the payment screen. onCreate calls initView, which
 * reads the token, checks real-name status and builds the grid, and then loadData, which fills the
 * form from any saved application. Images chosen through onActivityResult are uploaded at once by
 * uploadHeader, which stores the server path in user_head or gvPaths. next() checks the form
 * against those server paths and the picked company and community ids, not against local files.
 */
package com.bh.babyhouse.module.activity.agent;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.AgentApplyData;
import com.bh.babyhouse.bean.CompanyData;
import com.bh.babyhouse.bean.ImageLoadData;
import com.bh.babyhouse.bean.OrderData;
import com.bh.babyhouse.bean.UserInfoData;
import com.bh.babyhouse.bean.VillageData;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.listener.DialogButtonClickListener;
import com.bh.babyhouse.listener.OnShowTextListener;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.module.adapter.SelectImageAdapter;
import com.bh.babyhouse.utils.DialogUtils;
import com.bh.babyhouse.utils.ImgCompressUtil;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.weiget.CircleImageView;
import com.bh.babyhouse.weiget.ScrollGrid;
import com.bh.babyhouse.weiget.dialog.DialogTipView;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AgentIntoActivity extends CommonActivity {


    @BindView(R.id.img_header)
    CircleImageView imgHeader;
    @BindView(R.id.ll_header)
    LinearLayout llHeader;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.et_realname)
    EditText etRealname;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.gv)
    ScrollGrid gv;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_village)
    TextView tvVillage;

    private SelectImageAdapter selectImageAdapter;
    /**
     * Backing list of the grid adapter, holding a local or server image path or the "new"
     * placeholder for the add tile.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * With a limit of 1, a new camera shot replaces the existing first entry instead of being
     * appended.
     */
    private int limitPhotoNumber = 1;
    /**
     * Local paths of the chosen avatar image before upload.
     */
    private ArrayList<String> imageheaderPaths = new ArrayList<>();
    /**
     * Server path of the avatar, set by a successful upload or by the loaded application; next()
     * refuses to submit while it is empty.
     */
    private String user_head;//头像
    private String token;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points to this instance, so
     * destroying an older instance cannot clear a newer one.
     */
    public static AgentIntoActivity mInstance = null;
    /**
     * Server path of the uploaded qualification image; next() sends its first entry and refuses to
     * submit while it is empty.
     */
    private ArrayList<String> gvPaths = new ArrayList<>();
    /**
     * Ids of the chosen community and company, empty until picked or loaded; next() checks these
     * ids, not the displayed names.
     */
    private String village = "";
    private String company = "";
    private UserInfoData user = new UserInfoData();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_into);
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        ButterKnife.bind(this);
        mInstance = AgentIntoActivity.this;
        enableTitleDelegate();
        getTitleDelegate().setTitle("经纪人入驻", R.color.colorWhite);
        getTitleDelegate().onBack("", 0, R.mipmap.back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // initView must run first because it sets the token that loadData sends and creates the
        // adapter that showUI refreshes.
        initView();
        loadData();
    }

    @Override
    protected void onDestroy() {
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    /**
     * Application record sent on submit; showUI swaps the blank one from initView for the loaded
     * record, so fields the form never sets keep their saved values.
     */
    private AgentApplyData data;

    private void loadData() {
        ReqUtil.api_get_agent_detail(token, new HttpCallBack<AgentApplyData>() {
            @Override
            public boolean failure(int errCode, String errMsg) {
                showStatus(errCode, errMsg);
                return super.failure(errCode, errMsg);
            }

            @Override
            public void success(AgentApplyData result) {
                // A null result leaves the form blank for a fresh application.
                if(result==null){
                    return;
                }
                showUI(result);
            }
        });
    }

    private void showUI(AgentApplyData result) {
        TextManager.setText(etRealname,result.getNickname());
        TextManager.setText(etPhone,result.getExternal_number());
        TextManager.setTextSex(tvSex,result.getSex());
        TextManager.setText(tvArea,result.getCity());
        // The saved company and community ids are restored along with their names, so a resubmit
        // passes the checks in next() without picking them again.
        company = result.getBroker_company_join_id();
        TextManager.setText(tvCompany, result.getCompany_name());
        village = result.getArea_attr_id();
        TextManager.setText(tvVillage, result.getArea_name());
        tvArea.setVisibility(View.VISIBLE);
        tvCompany.setVisibility(View.VISIBLE);
        tvVillage.setVisibility(View.VISIBLE);
        user_head = result.getHead_portrait();
        ImageHelper.getInstance().displayAvatar(imgHeader, BaseApi.getImageService(user_head));
        // A saved qualification image replaces the grid contents, including the placeholder, and
        // is copied into gvPaths so it can be resubmitted without a new upload.
        if(!TextUtils.isEmpty(result.getBroker_people_img())){
                imagePaths.clear();
                imagePaths.add(result.getBroker_people_img());
                selectImageAdapter.notifyDataSetChanged();
                gvPaths.addAll(imagePaths);
        }
        data = result;
    }


    @Override
    public void initView() {
        data = new AgentApplyData();
        // Falls back to an empty token when none is stored.
        token = PreferencesHelper.find("token","");
        loadDataUserData();
        initGridView();
    }

    public void loadDataUserData() {
        ReqUtil.api_get_user_data(token, new HttpCallBack<UserInfoData>() {
            @Override
            public boolean failure(int errCode, String errMsg) {
                showStatus(errCode, errMsg);
                return super.failure(errCode, errMsg);
            }

            @Override
            public void success(UserInfoData result) {
                if (result != null) {
                    user = result;
                    // Only the exact value "0" shows the dialog; either button closes this form,
                    // and confirming opens identity verification first.
                    if (!TextUtils.isEmpty(result.getIs_real_auth()) && result.getIs_real_auth().equals("0")) {
                        //未实名认证，弹出提示
                        DialogTipView bhDialogTipView = new DialogTipView();
                        bhDialogTipView.show(false, new DialogButtonClickListener() {
                            @Override
                            public void sure() {
                                NavigationHelper.getInstance().goIdentify();
                                finish();
                            }

                            @Override
                            public void cancel() {
                                finish();
                            }
                        });
                    }
                }
            }
        });
    }


    private void initGridView() {
        // The grid starts with only the add tile.
        imagePaths.add("new");

        selectImageAdapter = new SelectImageAdapter(AgentIntoActivity.this, imagePaths);
        selectImageAdapter.setImageRowEventListener(new SelectImageAdapter.ImageRowEventListener() {

            @Override
            public void add_img_click() {
                // 99 and 88 are the album and camera codes that onActivityResult turns into
                // qualification uploads; the avatar uses 999 and 888.
                showivDialog(99, 88, null, 1);
            }

            @Override
            public void del_img_click(int position) {
                // Removing the only image empties the list, so the placeholder goes back at index
                // 0. gvPaths is cleared so next() asks for a new upload.
                imagePaths.remove(position);
                gvPaths.clear();
                if (imagePaths.size() <= 0) {
                    imagePaths.add(0, "new");
                }
                selectImageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemClick(View v, int position) {
                showivDialog(99, 88, null, 1);
            }
        });
        gv.setAdapter(selectImageAdapter);
    }


    @OnClick({R.id.btn_next, R.id.ll_header, R.id.tv_sex, R.id.tv_agreement, R.id.tv_area, R.id.tv_company, R.id.tv_village})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                //下一步
                next();
                break;
            case R.id.ll_header:
                //头像
                showivDialog(999, 888, null, 1);
                break;
            case R.id.tv_sex:
                //性别
                DialogUtils.showGender(this, new OnShowTextListener() {
                    @Override
                    public void onShowText(String text) {
                        tvSex.setText(text);
                    }
                });
                break;
            case R.id.tv_company:
                //公司
                NavigationHelper.getInstance().goCompanys();
                break;
            case R.id.tv_area:
                //区域
                NavigationHelper.getInstance().goChooseArea();
                break;
            case R.id.tv_village:
                //所属小区
                NavigationHelper.getInstance().goVillages();
                break;
            case R.id.tv_agreement:
                //入驻协议
                NavigationHelper.getInstance().goWeb("", "http://www.portal.example/apiv1/JoinPlatform/accession_agreement", "NORMAL", "");
                break;
            default:
                break;
        }
    }


    /**
     * Each check shows a toast and stops at the first gap, so the user sees one message at a time,
     * in the order avatar, name, phone, sex, area, company, community, certificate, then
     * agreement.
     */
    private void next() {
        String name = etRealname.getText().toString();
        String phone = etPhone.getText().toString();
        String sex = tvSex.getText().toString();
        String city = tvArea.getText().toString();
        if (TextUtils.isEmpty(user_head)) {
            showToast("请上传头像");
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
        if (TextUtils.isEmpty(sex)) {
            showToast("请选择性别");
            return;
        }
        if(TextUtils.isEmpty(city)){
            showToast("请选择所属区域");
            return;
        }
        if (TextUtils.isEmpty(company)) {
            showToast("请选择公司");
            return;
        }
        if (TextUtils.isEmpty(village)) {
            showToast("请选择小区");
            return;
        }
        if (gvPaths == null || gvPaths.size() <= 0) {
            showToast("请上传资格证");
            return;
        }
        data.setToken(token);
        data.setNickname(name);
        data.setExternal_number(phone);
        // Maps the displayed text to a code: "保密" to "0", "男" to "1", "女" to "2". Any other text
        // leaves the record's previous sex value.
        if (sex.equals("保密")) {
            data.setSex("0");
        } else if (sex.equals("男")) {
            data.setSex("1");
        } else if (sex.equals("女")) {
            data.setSex("2");
        }
        if(!cb.isChecked()){
            showToast("请同意入驻协议");
            return;
        }
        data.setCity(city);
        data.setBroker_company_join_id(company);
        data.setArea_attr_id(village);
        // Sends the server path returned by the upload, not a local file path.
        data.setBroker_people_img(gvPaths.get(0));
        data.setHead_portrait(user_head);
        ReqUtil.api_upload_agent(data, new HttpCallBack<OrderData>() {
            @Override
            public boolean failure(int errCode, String errMsg) {
                showStatus(errCode, errMsg);
                return super.failure(errCode, errMsg);
            }

            @Override
            public void success(OrderData result) {
                if (result == null) {
                    return;
                }
                // Tags the order as "broker_people" and copies its order number into the
                // application before both go to payment. Finishing means Back does not return to
                // the filled form.
                result.setType("broker_people");
                data.setOrder_sn(result.getOrder_sn());
                NavigationHelper.getInstance().goPay(data,result);
                finish();
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Case 999 assigns the picker's list straight to this field and can leave it null, so it
        // is recreated before case 888 adds to it.
        if (imageheaderPaths == null) imageheaderPaths = new ArrayList<>();
        switch (requestCode) {
            case 88://拍照获取图片
                if (filePhoto != null && filePhoto.exists()) {
                    // Example: a grid holding ["new"] has size 1 ≥ 1, so the placeholder is
                    // dropped and the list becomes [photo path].
                    if (imagePaths.size() >= limitPhotoNumber) {
                        imagePaths.remove(0);
                        imagePaths.add(filePhoto.getPath());
                    } else {
                        imagePaths.add(filePhoto.getPath());
                    }
                    selectImageAdapter.setValueList(imagePaths);
                    selectImageAdapter.notifyDataSetChanged();
                    // Uploads at once; gvPaths changes only when this upload succeeds.
                    uploadHeader(imagePaths, "file");
                }
                break;
            case 99://相册中获取图片
                if (data == null || !data.hasExtra("selectItems")) {
                    return;
                }
                // The field now points to the picker's list, so the adapter is handed that list
                // through setValueList rather than just notified.
                imagePaths = data.getStringArrayListExtra("selectItems");
                if (imagePaths == null || imagePaths.size() == 0) {
                    return;
                }
                try {
                    // A non-empty selection is never shorter than a limit of 1, so the placeholder
                    // is only prepended when a larger limit is set.
                    if (imagePaths.size() < limitPhotoNumber) {
                        imagePaths.add(0, "new");
                    }
                    selectImageAdapter.setValueList(imagePaths);
                    selectImageAdapter.notifyDataSetChanged();
                    uploadHeader(imagePaths, "file");
                } catch (Exception e) {
                }
                break;
            case 999://相册中获取图片
                if (data == null) {
                    return;
                }
                imageheaderPaths = data.getStringArrayListExtra("selectItems");
                if (imageheaderPaths == null || imageheaderPaths.size() == 0) {
                    return;
                }
                ImageHelper.getInstance().displayAvatar(imgHeader, "file://" + imageheaderPaths.get(0));
                uploadHeader(imageheaderPaths, "head_portrait");
                break;
            case 888://相机中获取图片
                if (filePhoto != null && filePhoto.exists()) {
                    if (imageheaderPaths.size() >= limitPhotoNumber) {
                        imageheaderPaths.remove(0);
                        imageheaderPaths.add(filePhoto.getPath());
                    } else {
                        imageheaderPaths.add(filePhoto.getPath());
                    }
                    ImageHelper.getInstance().displayAvatar(imgHeader, "file://" + imageheaderPaths.get(0));
                    uploadHeader(imageheaderPaths, "head_portrait");
                }
                break;
            case 1011://所属区域
                if (data == null) {
                    return;
                }
                // Only the area text is kept; next() reads the city back from tvArea.
                String area = data.getStringExtra("data");
                TextManager.setText(tvArea, area);
                break;
            case 1012://公司
                if (data == null) {
                    return;
                }
                CompanyData companyData = (CompanyData) data.getSerializableExtra("data");
                if (companyData != null) {
                    TextManager.setText(tvCompany, companyData.getCompany_name());
                    // The id is kept apart from the shown name because submit sends the id.
                    company = companyData.getId();
                }
                break;
            case 1201://选择小区回调
                if (data == null) {
                    return;
                }
                VillageData villageData = (VillageData) data.getSerializableExtra("data");
                if (villageData != null) {
                    TextManager.setText(tvVillage, villageData.getArea_title());
                    village = villageData.getId();
                }
                break;

        }
    }


    /**
     * dir picks both the upload folder and where the result lands: "head_portrait" sets user_head
     * and redraws the avatar, "file" replaces gvPaths. Only success is handled, so a failed upload
     * leaves the earlier server paths unchanged.
     */
    private void uploadHeader(final ArrayList<String> imgPaths, final String dir) {
        // Works on copies so that stripping the placeholder does not change the list the grid
        // shows.
        ArrayList<String> imgSPaths = (ArrayList<String>) imgPaths.clone();
        ArrayList<String> imgSPaths2 = (ArrayList<String>) imgPaths.clone();
        final List<File> files = new ArrayList<>();
        for (int i = 0; i < imgSPaths.size(); i++) {
            // Indexes come from the untouched copy. Example: ["new", "/a.jpg"] drops index 0 from
            // the second copy, leaving ["/a.jpg"] to compress and upload.
            if ("new".equals(imgSPaths.get(i))) {
                imgSPaths2.remove(i);
            }
        }
        imgSPaths2 = ImgCompressUtil.checkImgs(imgSPaths2);
        for (int i = 0; i < imgSPaths2.size(); i++) {
            File file = new File(imgSPaths2.get(i));
            files.add(file);
        }
        ReqUtil.api_upload_file(dir, files, new HttpCallBack<ImageLoadData>() {
            @Override
            public void success(ImageLoadData result) {
                if (result == null) {
                    return;
                }
                if (dir.equals("head_portrait")) {
                    user_head = result.getPic();
                    ImageHelper.getInstance().displayAvatar(imgHeader, BaseApi.getImageService(user_head));
                } else if (dir.equals("file")) {
                    gvPaths.clear();
                    gvPaths.add(result.getPic());
                }
            }
        });
    }
}
