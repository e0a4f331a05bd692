/*
 * Shows and edits the signed-in user's profile: nickname, sex, phone, address and avatar. onCreate
 * reads the token through initView before the first loadData. Each successful edit (name, sex,
 * avatar) calls loadData again so showUi redraws from the server's copy, and a "refresh_user_info"
 * broadcast triggers the same reload. An avatar change runs as a chain: a picked list or a shot
 * comes back through onActivityResult, is previewed from the local file, is uploaded by
 * uploadHeader, and the returned picture name is posted by updateHeader. The other rows pass the
 * cached user, or its phone, to NavigationHelper screens.
 */
package com.bh.babyhouse.module.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.ImageLoadData;
import com.bh.babyhouse.bean.UserInfoData;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.NavigationHelper;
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
import com.bh.babyhouse.weiget.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserInfoActivity extends CommonActivity {

    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.img_header)
    CircleImageView imgHeader;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    /**
     * Caps imagePaths in the shot branch of onActivityResult; with 1, a new shot replaces whatever
     * path was already there.
     */
    private int limitPhotoNumber = 1;
    /**
     * Local paths from the last pick or shot, shared between both onActivityResult branches.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Picture name returned by the upload, later posted as the avatar.
     */
    private String front;
    /**
     * Last profile loaded; navigation rows read its phone or pass it whole.
     */
    private UserInfoData user;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);

        enableTitleDelegate();
        getTitleDelegate().setTitle("个人资料", R.color.colorWhite);
        getTitleDelegate().onBack("", 0, R.mipmap.back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // initView must run before loadData, because loadData sends the token that initView reads
        // from preferences.
        initView();
        loadData();
        // mReceiver is a field initializer, so it already exists here; onDestroy unregisters it.
        registerReceiver(mReceiver, new IntentFilter("refresh_user_info"));
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the "refresh_user_info" action arriving while registered reloads
            // and redraws the profile.
            loadData();
        }
    };

    /**
     * 获取信息
     */
    private void loadData() {
        ReqUtil.api_get_user_data(token, new HttpCallBack<UserInfoData>() {
            @Override
            public void success(UserInfoData result) {
                // A null body keeps the previous user and display.
                if (result == null) return;
                user = result;
                showUi(result);
            }

            @Override
            public boolean failure(int status, String msg) {
                showStatus(status, msg);
                // Each failure handler reports through showStatus first, then returns whatever the
                // base callback decides.
                return super.failure(status, msg);
            }
        });
    }

    /**
     * 页面展示
     *
     * @param result
     */
    private void showUi(UserInfoData result) {
        // A non-empty nickname wins; otherwise the username shows, e.g. nickname "" and username
        // "abc" shows "abc".
        TextManager.setText(userName, !TextUtils.isEmpty(result.getNickname()) ? result.getNickname() : result.getUsername());
        TextManager.setTextSex(tvSex, result.getSex());
        TextManager.setText(tvPhone, result.getPhone());
        TextManager.setText(tvAddress, result.getProvince(), result.getCity(), result.getArea());
        // The stored avatar value goes through BaseApi.getImageService before display, the same
        // way front is shown after an upload.
        ImageHelper.getInstance().displayAvatar(imgHeader, BaseApi.getImageService(result.getAvatars()));
    }

    @Override
    public void initView() {
        token = PreferencesHelper.find("token", "");
        // A fresh UserInfoData keeps user non-null for row clicks made before the first load
        // succeeds.
        user = new UserInfoData();
    }

    @OnClick({R.id.ll_header, R.id.user_name, R.id.tv_user, R.id.tv_sex, R.id.tv_tixian_psw, R.id.tv_login_password, R.id.tv_phone, R.id.tv_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_header:
                // 1101 and 1111 are the request codes onActivityResult handles as the picked list
                // and the shot.
                showivDialog(1101, 1111, null, 1);
                break;
            case R.id.user_name:
                //修改昵称
                DialogUtils.showRealname(this, "输入昵称", "输入昵称", "取消", "确定", new OnShowTextListener() {
                    @Override
                    public void onShowText(String text) {
                        updateName(text);
                    }
                });
                break;
            case R.id.tv_user:
                //银行卡
                NavigationHelper.getInstance().goBankCards();
                break;
            case R.id.tv_sex:
                //修改性别
                DialogUtils.showGender(this, new OnShowTextListener() {
                    @Override
                    public void onShowText(String text) {
                        updateSex(text);
                    }
                });
                break;
            case R.id.tv_tixian_psw:
                //提现密码
                NavigationHelper.getInstance().goTixianPsw(user.getPhone());
                break;
            case R.id.tv_login_password:
                //登录密码
                NavigationHelper.getInstance().goSetLoginPsw();
                break;
            case R.id.tv_phone:
                //手机号
                NavigationHelper.getInstance().goChangePhone(user.getPhone());
                break;
            case R.id.tv_address:
                //收货地址
                NavigationHelper.getInstance().goSettingAddress(user);
                break;
            default:
                break;
        }
    }

    /**
     * 修改昵称
     *
     * @param nike
     */
    private void updateName(String nike) {
        // Blank input is refused locally with a toast and no request.
        if (TextUtils.isEmpty(nike)) {
            showToast("请输入昵称");
            return;
        }
        ReqUtil.api_post_name(token, nike, new HttpCallBack<String>() {
            @Override
            public void success(String result) {
                showToast(result);
                // Reloading after success redraws from the server instead of reusing the entered
                // text.
                loadData();
            }

            @Override
            public boolean failure(int status, String msg) {
                showStatus(status, msg);
                return super.failure(status, msg);
            }
        });

    }

    /**
     * 修改性别
     *
     * @param sex
     */
    private void updateSex(String sex) {
        // Mapping: "男" sends "1", "女" sends "2", and any other text sends "0".
        String s_sex = "0";
        if (sex.equals("男")) {
            s_sex = "1";
        } else if (sex.equals("女")) {
            s_sex = "2";
        }
        ReqUtil.api_post_sex(token, s_sex, new HttpCallBack<String>() {
            @Override
            public void success(String result) {
                showToast(result);
                loadData();
            }

            @Override
            public boolean failure(int status, String msg) {
                showStatus(status, msg);
                return super.failure(status, msg);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1101:
                if (resultCode != RESULT_OK || data == null) return;
                // The returned "selectItems" list replaces imagePaths outright, and only its first
                // path is previewed. A null list becomes empty so the size check returns.
                imagePaths = data.getStringArrayListExtra("selectItems");
                if (imagePaths == null) imagePaths = new ArrayList<>();
                if (imagePaths.size() == 0) return;
                ImageHelper.getInstance().displayAvatar(imgHeader, "file://" + imagePaths.get(0));
                uploadHeader(imagePaths, "head_portrait");
                break;
            case 1111:
                // A cancelled shot leaves nothing to upload.
                if (resultCode != RESULT_OK) return;
                // The shot lands in the inherited filePhoto. With limitPhotoNumber 1, the list
                // ["a.jpg"] becomes ["b.jpg"] after shooting b.jpg, and an empty list also becomes
                // ["b.jpg"].
                if (filePhoto != null && filePhoto.exists()) {
                    if (imagePaths.size() >= limitPhotoNumber) {
                        imagePaths.remove(0);
                        imagePaths.add(filePhoto.getPath());
                    } else {
                        imagePaths.add(filePhoto.getPath());
                    }
                }
                if (imagePaths == null || imagePaths.size() <= 0) return;
                // The preview comes from the local file first; uploadHeader's success later
                // replaces it with the server copy.
                ImageHelper.getInstance().displayAvatar(imgHeader, "file://" + imagePaths.get(0));
                uploadHeader(imagePaths, "head_portrait");
                break;
            default:
                break;
        }
    }

    /**
     * 上传头像
     *
     * @param paths
     * @param type
     */
    private void uploadHeader(ArrayList<String> paths, String type) {
        // Both clones leave the caller's imagePaths untouched while entries are dropped here.
        ArrayList<String> tempFullPicpaths = (ArrayList<String>) paths.clone();
        ArrayList<String> upLoadPicpaths = (ArrayList<String>) paths.clone();
        List<File> files = new ArrayList<>();
        for (int i = 0; i < tempFullPicpaths.size(); i++) {
            // Entries equal to "new" are left out of the upload.
            if ("new".equals(tempFullPicpaths.get(i))) {
                upLoadPicpaths.remove(i);
            }
        }
        // What checkImgs returns is what actually gets uploaded, turned into File objects below.
        upLoadPicpaths = ImgCompressUtil.checkImgs(upLoadPicpaths);
        for (int i = 0; i < upLoadPicpaths.size(); i++) {
            String fileValue = upLoadPicpaths.get(i);
            File file = new File(fileValue);
            files.add(file);
        }
        ReqUtil.api_upload_file(type, files, new HttpCallBack<ImageLoadData>() {
            @Override
            public void success(ImageLoadData result) {
                if (result == null) return;
                front = result.getPic();
                ImageHelper.getInstance().displayAvatar(imgHeader, BaseApi.getImageService(front));
                // front is posted as the avatar only when non-empty; otherwise only the display
                // changes.
                if (!TextUtils.isEmpty(front)) updateHeader(front);
            }

            @Override
            public boolean failure(int status, String msg) {
                showStatus(status, msg);
                return super.failure(status, msg);
            }
        });
    }

    /**
     * 修改头像
     *
     * @param s
     */
    private void updateHeader(String s) {
        ReqUtil.api_post_avatar(token, s, new HttpCallBack<String>() {
            @Override
            public void success(String result) {
                showToast(result);
                // Reload so showUi shows the avatar as stored on the server.
                loadData();
            }

            @Override
            public boolean failure(int status, String msg) {
                showStatus(status, msg);
                return super.failure(status, msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        if (mReceiver != null) unregisterReceiver(mReceiver);
    }
}
