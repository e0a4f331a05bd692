/*
 * Runs the real-name verification screen: it fetches the user's existing identity record, shows
 * the name, ID number and both card pictures, and locks or unlocks the form according to the
 * review status. Tapping a card panel opens the picker through showivDialog. Its album or camera
 * result comes back in onActivityResult, is shown locally and is uploaded at once, and the server
 * path from that upload replaces front or back. Submission sends the two fields, both picture
 * paths and the record id, and closes the screen on success. The token read in initView must be
 * set before loadData runs, so onCreate calls them in that order.
 */
package com.bh.babyhouse.module.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.IdentifyData;
import com.bh.babyhouse.bean.ImageLoadData;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.listener.OnShowTextListener;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.utils.DialogUtils;
import com.bh.babyhouse.utils.ImgCompressUtil;
import com.bh.babyhouse.utils.TextManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IdentifyActivity extends CommonActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_identity)
    EditText etIdentity;
    @BindView(R.id.img_front)
    ImageView imgFront;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.btn)
    TextView btn;
    @BindView(R.id.ll_front)
    LinearLayout llFront;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.img_c1)
    ImageView imgC1;
    @BindView(R.id.img_c2)
    ImageView imgC2;


    /**
     * Caps how many paths the camera branches keep in imagePaths; at 1, each new shot replaces the
     * stored path.
     */
    private int limitPhotoNumber = 1;
    /**
     * Shared by the front and back pickers: the album branches replace it with the picker's list
     * and the camera branches edit it in place, so it holds whichever pick came last.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();               //选择的图片集合
    private String token;
    /**
     * Values handled by showUI and onClick: "1" (under review) and "3" (approved) both lock the
     * form and block submit, "2" (rejected) reopens it, and anything else, including null, gives a
     * fresh form.
     */
    private String status;          //实名认证审核状态
    /**
     * Stays null until loadData succeeds, and is sent as it is with the submission.
     */
    private String id;              //实名认证id 修改时候用
    /**
     * front and back hold the stored picture paths (set in showUI) or those returned by a
     * successful upload.
     */
    private String front;           //正面
    private String back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify);
        ButterKnife.bind(this);

        enableTitleDelegate();
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle("实名认证",R.color.color_000000);
        getTitleDelegate().onBack("",0,R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
        loadData();
    }

    private void loadData(){
        ReqUtil.api_get_identity(token, new HttpCallBack<IdentifyData>() {
            @Override
            public void success(IdentifyData result) {
                // A null body leaves the fields untouched and status null, so onClick treats the
                // form as submittable.
                if (result == null){
                    return;
                }
                showUI(result);
            }

            @Override
            public boolean failure(int state, String msg) {
                showStatus(state,msg);
                return super.failure(state, msg);
            }
        });
    }

    private void showUI(IdentifyData result){
        id = result.getId();
        TextManager.setText(etName,result.getIdentity_card_full());
        TextManager.setText(etIdentity,result.getIdentity_card_number());
        // Stored paths are kept so that a resubmit without new pictures still passes the checks in
        // update.
        front = result.getIdentity_card_positive();
        back = result.getIdentity_card_back_noodles();
        if (!TextUtils.isEmpty(result.getIdentity_card_positive())){
            // The placeholder icon hides only when a stored picture exists; an empty path keeps it
            // visible.
            imgC1.setVisibility(View.GONE);
            ImageHelper.getInstance().display(imgFront, BaseApi.getImageService(result.getIdentity_card_positive()));
        }else{
            imgC1.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(result.getIdentity_card_back_noodles())){
            imgC2.setVisibility(View.GONE);
            ImageHelper.getInstance().display(imgBack, BaseApi.getImageService(result.getIdentity_card_back_noodles()));
        }else{
            imgC2.setVisibility(View.VISIBLE);
        }
        status = result.getStatus();
        // Under review and approved share the same locked layout and differ only in the button
        // text.
        if (!TextUtils.isEmpty(status) && status.equals("1")){
            setEdit(etName,false);
            setEdit(etIdentity,false);
            llFront.setClickable(false);
            llBack.setClickable(false);
            btn.setText("正在审核");
        }else if (!TextUtils.isEmpty(status) && status.equals("3")){
            setEdit(etName,false);
            setEdit(etIdentity,false);
            llFront.setClickable(false);
            llBack.setClickable(false);
            btn.setText("实名认证成功");
        }else if (!TextUtils.isEmpty(status) && status.equals("2")){
            // On rejection the server's reject reason is shown in a dialog, and then the form is
            // unlocked for a resubmit.
            DialogUtils.showTestDialog(IdentifyActivity.this, "实名认证失败", result.getReject_info(), "确认", "", new OnShowTextListener() {
                @Override
                public void onShowText(String text) {

                }
            });
            setEdit(etName,true);
            setEdit(etIdentity,true);
            // Called after both setEdit calls, so the ID number field, not the name field, ends up
            // with focus.
            etIdentity.requestFocus();
            llFront.setClickable(true);
            llBack.setClickable(true);
            btn.setText("重新提交审核");
        }else{
            setEdit(etName,true);
            setEdit(etIdentity,true);
            etIdentity.requestFocus();
            llFront.setClickable(true);
            llBack.setClickable(true);
            btn.setText("提交审核");
        }
    }

    /**
     * Turns typing on or off by toggling focusability; requestFocus returns false without effect
     * when the field has just been made unfocusable.
     */
    private void setEdit(EditText edit, boolean isEdit){
        edit.setFocusable(isEdit);
        edit.setFocusableInTouchMode(isEdit);
        edit.requestFocus();
    }

    @Override
    public void initView() {
        // Falls back to an empty string when no token is stored.
        token = PreferencesHelper.find("token", "");
    }

    @OnClick({R.id.ll_front, R.id.ll_back, R.id.btn})
    public void onClick(View v) {
        switch (v.getId()) {
            // The front panel uses request code 1101 for an album pick and 1111 for a camera shot,
            // and the back uses 1102 and 1112, matching the branches in onActivityResult.
            case R.id.ll_front:
                //正面
                showivDialog(1101, 1111, null, 1);
                break;
            case R.id.ll_back:
                //反面
                showivDialog(1102, 1112, null, 1);
                break;
            // Submit is refused with a toast while status is "1" or "3", the same states in which
            // showUI locks the form.
            case R.id.btn:
                //提交
                if (!TextUtils.isEmpty(status) && status.equals("1")){
                    showToast("正在审核...");
                    break;
                }
                if (!TextUtils.isEmpty(status) && status.equals("3")){
                    showToast("实名认证成功");
                    break;
                }
                update();
                break;
        }
    }

    private void update(){
        String name = etName.getText().toString();
        String identity = etIdentity.getText().toString();
        // Checks run in form order and stop at the first gap, so only one toast shows; front and
        // back must hold a stored or uploaded server path, since a local preview alone does not
        // set them.
        if (TextUtils.isEmpty(name)){
            showToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(identity)){
            showToast("请输入身份证号");
            return;
        }
        if (TextUtils.isEmpty(front)){
            showToast("请上传身份证正面");
            return;
        }
        if (TextUtils.isEmpty(back)){
            showToast("请上传身份证反面");
            return;
        }
        // On success the server message is toasted and the screen closes; on failure showStatus
        // reports it and the form keeps what was entered.
        ReqUtil.api_post_identity(id, name, identity, front, back, new HttpCallBack<String>() {
            @Override
            public void success(String result) {
                showToast(result);
                finish();
            }

            @Override
            public boolean failure(int state, String msg) {
                showStatus(state,msg);
                return super.failure(state, msg);
            }
        });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or shot changes neither side.
        if (resultCode != RESULT_OK) {
            return;
        }
        // An album result without selections leaves imagePaths null, so a later camera result
        // would fail at size() without this reset.
        if (imagePaths == null) imagePaths = new ArrayList<>();
        switch (requestCode) {
            case 1101:
                //相册选择的正面
                if (data == null) {
                    return;
                }
                // The picker's list replaces the shared list outright, and only its first entry is
                // shown and uploaded.
                imagePaths = data.getStringArrayListExtra("selectItems");
                if (imagePaths == null || imagePaths.size() == 0) {
                    return;
                }
                imgC1.setVisibility(View.GONE);
                ImageHelper.getInstance().displayAvatar(imgFront, "file://" + imagePaths.get(0));
                uploadHeader(imagePaths,"front");
                break;
            case 1102:
                //相册选择的反面
                if (data == null) {
                    return;
                }
                imagePaths = data.getStringArrayListExtra("selectItems");
                if (imagePaths == null || imagePaths.size() == 0) {
                    return;
                }
                imgC2.setVisibility(View.GONE);
                ImageHelper.getInstance().displayAvatar(imgBack, "file://" + imagePaths.get(0));
                uploadHeader(imagePaths,"back");
                break;
            // filePhoto comes from the base class. With one stored path, e.g. ["a.jpg"], the size
            // check removes it and appends the shot, leaving only the photo's path. If no photo
            // file exists, the list is left as it was and its first entry is shown and uploaded
            // again.
            case 1111:
                //拍照的正面
                if (filePhoto != null && filePhoto.exists()) {
                    if (imagePaths.size() >= limitPhotoNumber) {
                        imagePaths.remove(0);
                        imagePaths.add(filePhoto.getPath());
                    } else {
                        imagePaths.add(filePhoto.getPath());
                    }
                }
                imgC1.setVisibility(View.GONE);
                if (imagePaths != null && imagePaths.size() > 0) {
                    ImageHelper.getInstance().displayAvatar(imgFront, "file://" + imagePaths.get(0));
                    uploadHeader(imagePaths,"front");
                }
                break;
            // Same steps as the front shot, applied to the back picture and its placeholder.
            case 1112:
                //拍照的反面
                if (filePhoto != null && filePhoto.exists()) {
                    if (imagePaths.size() >= limitPhotoNumber) {
                        imagePaths.remove(0);
                        imagePaths.add(filePhoto.getPath());
                    } else {
                        imagePaths.add(filePhoto.getPath());
                    }
                }
                imgC2.setVisibility(View.GONE);
                if (imagePaths != null && imagePaths.size() > 0) {
                    ImageHelper.getInstance().displayAvatar(imgBack, "file://" + imagePaths.get(0));
                    uploadHeader(imagePaths,"back");
                }
                break;
        }
    }


    /**
     * Uploads the first usable path of the list to the folder named by dir and, on success, stores
     * the returned server path in front or back. Entries equal to "new" are dropped first, and the
     * list returned by ImgCompressUtil.checkImgs must not be empty, since fileList.get(0) is read
     * without a check.
     */
    private void uploadHeader(ArrayList<String> imagePaths, final String dir) {
        // Two shallow copies: one is walked by index while entries are removed from the other, so
        // the caller's list object is not changed.
        ArrayList<String> imagePathsReal = (ArrayList<String>) imagePaths.clone();
        ArrayList<String> imagePathsUpload = (ArrayList<String>) imagePaths.clone();
        final List<File> fileList = new ArrayList<>();

        for (int i = 0; i < imagePathsReal.size(); i++) {
            if ("new".equals(imagePathsReal.get(i))) {//从现有的图片中移除“new”
                imagePathsUpload.remove(i);
            }
        }
        imagePathsUpload = ImgCompressUtil.checkImgs(imagePathsUpload);
        for (int i = 0; i < imagePathsUpload.size(); i++) {
            File file = new File(imagePathsUpload.get(i));
            fileList.add(file);
        }
        ReqUtil.api_upload_file(dir, fileList.get(0), new HttpCallBack<ImageLoadData>() {
            @Override
            public void success(ImageLoadData result) {
                // A null result leaves front or back unchanged, so an earlier path stays in use.
                if (result == null){
                    return;
                }
                if (dir.equals("front")){
                    // The display switches from the local preview to the server copy of the
                    // uploaded picture.
                    front = result.getPic();
                    imgC1.setVisibility(View.GONE);
                    ImageHelper.getInstance().displayAvatar(imgFront, BaseApi.getImageService(front));
                }else if (dir.equals("back")){
                    back = result.getPic();
                    imgC2.setVisibility(View.GONE);
                    ImageHelper.getInstance().displayAvatar(imgBack, BaseApi.getImageService(back));
                }
            }
        });
    }
}
