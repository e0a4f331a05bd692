/*
 * Shows the user's invite link, ID and a QR code of the link, with actions to copy the link or
 * save the code panel to the gallery. initView fills in the link and ID from stored preferences.
 * loadData fetches the user profile and, when a link exists, draws the QR code twice: once plain
 * and once with the avatar. The save action renders llCode to a bitmap and writes it to the system
 * gallery.
 */
package com.bh.babyhouse.module.activity.mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.UserInfoData;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.utils.AppUtil;
import com.bh.babyhouse.utils.SystemUtils;
import com.bh.babyhouse.utils.TextManager;
import com.google.zxing.encoding.EncodingHandler;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

public class InviteActivity extends CommonActivity {

    @BindView(R.id.tv_link)
    TextView tvLink;
    @BindView(R.id.img_scode)
    ImageView imgScode;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.tv_id)
    TextView tvId;

    /**
     * Starts as an empty object so that user.getAvatars() still has a target when the profile
     * request returns null.
     */
    private UserInfoData user = new UserInfoData();
    /**
     * Holds the latest QR bitmap; the avatar callback overwrites the plain one.
     */
    private Bitmap bitmap;
    private String user_link;
    private String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        ButterKnife.bind(this);

        enableTitleDelegate();
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle("二维码邀请",R.color.color_000000);
        getTitleDelegate().onBack("",0,R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // loadData runs before initView, but user_link is read inside the success callback, so it
        // sees the link that initView sets as long as the response arrives after onCreate returns.
        loadData();
        initView();
    }

    private void loadData(){
        String token = PreferencesHelper.find("token", "");
        ReqUtil.api_get_user_data(token, new HttpCallBack<UserInfoData>() {
            @Override
            public void success(UserInfoData result) {
                if (result != null){
                    user = result;
                }
                // Without a stored share link no QR code is drawn into imgScode at all.
                if (!TextUtils.isEmpty(user_link)){
                    // The code shows without the avatar first. The avatar loads off the UI thread,
                    // and the code is then built again with it.
                    //通过zxing获取到生成二维码的bitmap
                    bitmap = EncodingHandler.createQRCode(user_link,
                            AppUtil.dp2px(380), AppUtil.dp2px(380), 80, 80, null);

                    //直接设置bitmap显示
                    imgScode.setImageBitmap(bitmap);
                    //头像
                    ImageHelper.getInstance().loadImage(BaseApi.getImageService(user.getAvatars()), new ImageSize(100, 100), new SimpleImageLoadingListener() {
                        // The avatar, requested at 100 by 100 pixels, goes in as the last
                        // argument, which the plain first pass leaves null.
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap mBitmap) {
                            bitmap = EncodingHandler.createQRCode(user_link,
                                    AppUtil.dp2px(380), AppUtil.dp2px(380), 80, 80, mBitmap);
                            imgScode.setImageBitmap(bitmap);
                        }
                    });
                }
            }

            @Override
            public boolean failure(int state, String msg) {
                showStatus(state,msg);
                return super.failure(state, msg);
            }
        });
    }

    @Override
    public void initView() {
        // Both keys fall back to an empty string, so a missing ID shows as "ID:".
        user_link = PreferencesHelper.find("share_url", "");
        user_id = PreferencesHelper.find("userId", "");
        if (!TextUtils.isEmpty(user_link)){
            tvLink.setText(user_link);
        }
        TextManager.setText(tvId,"ID:"+user_id);
    }

    @OnClick({R.id.tv_save, R.id.tv_copy})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                saveImage();
                break;
            case R.id.tv_copy:
                // Copies whatever tvLink currently shows rather than reading user_link directly.
                AppUtil.copyToClipboard(tvLink.getText().toString());
                break;
        }
    }


    private void saveImage(){
        //保存图片
        tvSave.setVisibility(View.GONE);
        // Uses the panel's current laid-out width and height, which are set by the time the user
        // can tap the save button.
        Bitmap bmp = SystemUtils.generateImageFromView(llCode,llCode.getWidth(),llCode.getHeight());
        if (bmp != null) {
            boolean result = SystemUtils.saveImageToGallery(InviteActivity.this, bmp);
            if (result) {
                showToast("已保存到系统相册！");
                tvSave.setVisibility(View.VISIBLE);
            } else {
                showToast("保存到系统相册失败！");
                tvSave.setVisibility(View.VISIBLE);
            }
        }
    }
}
