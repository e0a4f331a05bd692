/*
 * Settings page that shows a customer-service number fetched on open and routes taps on its rows.
 * The licence, ICP and about rows fetch a page by id through about() and open it through goWeb.
 * The update row compares the server's version code with this build. The service row dials
 * whatever number the text view holds, and the button calls exit().
 */
package com.bh.babyhouse.module.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bh.babyhouse.BuildConfig;
import com.bh.babyhouse.R;
import com.bh.babyhouse.app.version_manager.DownLoadService;
import com.bh.babyhouse.app.version_manager.UpdateAlertDialog;
import com.bh.babyhouse.app.version_manager.VersionData;
import com.bh.babyhouse.bean.AboutData;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;

public class SettingActivity extends CommonActivity {
    @BindView(R.id.tv_kefu_number)
    TextView tvKefuNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setTitle("设置", R.color.color_000000);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadData();
    }

    private void loadData() {
        ReqUtil.api_get_kefu_number(new HttpCallBack<String>() {
            @Override
            public void success(String result) {
                // An empty or null reply is ignored, so the view keeps its previous text.
                if (!TextUtils.isEmpty(result))
                    tvKefuNumber.setText(result);
            }
        });
    }

    @OnClick({R.id.tv_agree, R.id.tv_license, R.id.tv_icp, R.id.tv_about, R.id.tv_update_version, R.id.ll_kefu, R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_agree:
                //协议
                NavigationHelper.getInstance().goAgreements();
                break;
            case R.id.tv_license:
                //经营许可
                about("26");
                break;
            case R.id.tv_icp:
                //ICP
                about("74");
                break;
            case R.id.tv_about:
                //关于我们
                about("25");
                break;
            case R.id.tv_update_version:
                //检测更新
                checkVersion();
                break;
            case R.id.ll_kefu:
                //客服
                onCall(tvKefuNumber.getText().toString());
                break;
            case R.id.btn:
                //退出
                exit();
                break;
        }
    }

    /**
     * Asks the server for the latest version. A higher version code than this build's offers the
     * update, and its confirm button starts DownLoadService, which downloads and installs it;
     * otherwise the version page (75) opens.
     */
    private void checkVersion() {
        ReqUtil.api_get_service_version("android", "1", new HttpCallBack<VersionData>() {
            @Override
            public void success(final VersionData result) {
                // A missing result or code, or a code not greater than BuildConfig.VERSION_CODE,
                // falls back to the page with id 75; e.g. server code 12 against build 12 shows
                // that page, while 13 offers the update. The code has to be a decimal integer
                // string for parseInt.
                if (result == null || TextUtils.isEmpty(result.getCode()) || Integer.parseInt(result.getCode()) <= BuildConfig.VERSION_CODE) {
                    about("75");
                    return;
                }
                final UpdateAlertDialog dialog = new UpdateAlertDialog(SettingActivity.this);
                dialog.setContent(result.getContent());
                dialog.setSure("");
                dialog.setOnClickListener(new UpdateAlertDialog.OnClickListener() {
                    @Override
                    public void cancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void sure() {
                        dialog.dismiss();
                        Intent intent = new Intent(SettingActivity.this, DownLoadService.class);
                        // The whole VersionData goes to the service as an intent extra, so that
                        // class has to be Serializable or Parcelable.
                        intent.putExtra("appVersion", result);
                        startService(intent);
                    }
                });
                dialog.show();
            }

            @Override
            public boolean failure(int state, String msg) {
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    private void about(String id) {
        // The id picks which text the server returns and "H5" is sent as the format; the reply's
        // title and content go straight to goWeb as an HTML page.
        ReqUtil.api_get_about(id, "H5", new HttpCallBack<AboutData>() {
            @Override
            public void success(AboutData result) {
                NavigationHelper.getInstance().goWeb(result.getTitle(), "", "HTML", result.getContent());
            }

            @Override
            public boolean failure(int state, String msg) {
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }
}
