/*
 * Edits the user's postal address. The region parts and detail text start from the user object
 * passed in the intent, and a fresh server copy then overwrites them. The region can be replaced
 * by a pick from the area chooser, which arrives in onActivityResult. Saving posts province, city,
 * area and the current detail text, then broadcasts refresh_user_info and closes the page.
 */
package com.bh.babyhouse.module.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.CurrentLocation;
import com.bh.babyhouse.bean.UserInfoData;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.utils.TextManager;

public class SettingAddressActivity extends CommonActivity {


    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_detail)
    EditText tvDetail;
    private UserInfoData user;
    /**
     * The region parts are held apart from the views because tvAddress shows them only joined
     * together; save sends these fields, not the displayed text.
     */
    private String province;
    private String city;
    private String area;
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_address);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setTitle("设置地址", R.color.color_000000);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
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
        // The extra may be missing, in which case the fields stay null until the server answers.
        user = (UserInfoData) getIntent().getSerializableExtra("data");
        if (user != null) {
            province = user.getProvince();
            city = user.getCity();
            area = user.getArea();
            address = user.getAddress();
            TextManager.setText(tvAddress, user.getProvince(), user.getCity(), user.getArea());
            TextManager.setText(tvDetail, user.getAddress());
        }
    }

    private void loadData() {
        String token = PreferencesHelper.find("token", "");
        ReqUtil.api_get_user_data(token, new HttpCallBack<UserInfoData>() {
            @Override
            public void success(UserInfoData result) {
                if (result == null) return;
                // address is not updated here; save reads the detail from tvDetail, so only the
                // view matters for it.
                province = result.getProvince();
                city = result.getCity();
                area = result.getArea();
                TextManager.setText(tvAddress, result.getProvince(), result.getCity(), result.getArea());
                TextManager.setText(tvDetail, result.getAddress());
            }

            @Override
            public boolean failure(int state, String msg) {
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });

    }

    @OnClick({R.id.tv_address, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_address:
                // 1010 is the request code; onActivityResult reads a result only when it carries
                // this same number.
                NavigationHelper.getInstance().goAreaChoose(1010);
                break;
            case R.id.btn_save:
                save();
                break;
        }
    }

    private void save() {
        // The detail is read from the edit field at save time and replaces any earlier value of
        // address.
        address = tvDetail.getText().toString();
        ReqUtil.api_post_mine_address(province, city, area, address, new HttpCallBack<String>() {
            @Override
            public void success(String result) {
                showToast(result);
                // Sent only after the server accepts the address, so receivers of this action can
                // reload the user's data.
                sendBroadcast(new Intent("refresh_user_info"));
                finish();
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
        // Only the request code and a non-null intent are checked; the result code plays no part.
        if (requestCode == 1010 && data != null) {
            // The chooser returns a CurrentLocation under "address", and its district becomes
            // area.
            CurrentLocation current = (CurrentLocation) data.getExtras().getSerializable("address");
            if (current != null) {
                province = current.getProvince();
                city = current.getCity();
                area = current.getDistrict();
                address = current.getAddress();
                // The parts are joined with single spaces, e.g. province A, city B and area C show
                // as "A B C".
                TextManager.setText(tvAddress, province + " " + city + " " + area);
            }
        }

    }
}
