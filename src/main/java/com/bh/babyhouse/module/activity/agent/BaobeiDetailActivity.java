/*
 * Lets a broker report a client for a house: it takes a HouseDetails from the intent, loads the
 * house's report details for display, and collects a client and a visit time. initView must run
 * before loadData because the request uses the intent's house id. The client comes back from a
 * chooser through onActivityResult with code 99, and the time comes from a picker. update() posts
 * the client's appointment id with the time in seconds, then broadcasts "refresh_baobei" and
 * closes.
 */
package com.bh.babyhouse.module.activity.agent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.ClientData;
import com.bh.babyhouse.bean.HouseDetails;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.utils.GsonUtil;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.weiget.CustomRoundAngleImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import jsc.kit.datetimepicker.widget.DateTimePicker;

//报备详情
public class BaobeiDetailActivity extends CommonActivity {
    @BindView(R.id.img)
    CustomRoundAngleImageView img;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_shi)
    TextView tvShi;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_client_name)
    TextView tvClientName;
    @BindView(R.id.tv_client_phone)
    TextView tvClientPhone;
    @BindView(R.id.tv_space)
    TextView tvSpace;
    @BindView(R.id.tv_unit_price)
    TextView tvUnitPrice;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_client_nickname)
    TextView tvClientNickname;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_client_sex)
    TextView tvClientSex;

    /**
     * Picker created in initDatePicker; a tap on tv_time opens it on date2.
     */
    private DateTimePicker dateTimePicker2;
    /**
     * House passed in the intent; it supplies the house id and the building, unit and floor text.
     */
    private HouseDetails data;
    private Date date2;
    /**
     * Chosen client; update() will not submit until it is set.
     */
    private ClientData client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baobei_detail);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setTitle("报备", R.color.color_000000);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initView();
        initDatePicker();
        loadData();
    }

    @OnClick({R.id.tv_client_nickname, R.id.tv_time, R.id.btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                //提交报备
                update();
                break;
            case R.id.tv_client_nickname:
                //选择客户
                NavigationHelper.getInstance().goChooseClient(data.getHouse_id(), 99);
                break;
            case R.id.tv_time:
                dateTimePicker2.show(date2);
                break;

            default:
                break;
        }
    }

    /**
     * 初始化时间选择
     */
    private void initDatePicker() {
        final SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd  HH:mm", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        Date mindate2 = calendar.getTime();
        // The picker opens on now; update() asks for a time until one is picked into tv_time.
        date2 = calendar.getTime();
        // Moves eight months ahead, then to the first day at midnight. Month index 5 plus 8 gives
        // 13, which the lenient Calendar rolls into February of the next year.
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 8);
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        Date maxdate2 = calendar.getTime();

        dateTimePicker2 = new DateTimePicker(this, new DateTimePicker.ResultHandler() {
            @Override
            public void handle(Date date) {
                // Keeps the Date for submission and shows it in tv_time. That text is what
                // update() checks, so the time is required.
                date2 = date;
                tvTime.setText(format2.format(date));
            }
        }, mindate2, maxdate2, new DateTimePicker.Builder(this).setLoopScroll(true));
    }


    @Override
    public void initView() {
        data = (HouseDetails) getIntent().getSerializableExtra("data");
    }

    private void loadData() {
        ReqUtil.api_get_report(data.getHouse_id(), new HttpCallBack<HouseDetails>() {
            @Override
            public boolean failure(int errCode, String errMsg) {
                showStatus(errCode, errMsg);
                return super.failure(errCode, errMsg);
            }

            @Override
            public void success(HouseDetails result) {
                if (result == null) {
                    return;
                }
                showUI(result);
            }
        });
    }

    private void showUI(HouseDetails result) {
        // The images arrive as a JSON string array; only the first is shown, and a null or empty
        // array leaves the image unset.
        String[] imgjson = GsonUtil.parseGson(result.getHouse_img_json(), String[].class);
        if (imgjson != null && imgjson.length > 0) {
            ImageHelper.getInstance().display(img, BaseApi.getImageService(imgjson[0]));
        }
        TextManager.setText(tvTitle, result.getArea_title());
        // The address comes from the intent's house, not from the loaded result.
        TextManager.setText(tvAddress, data.getDong_title() + data.getUnit_title() + data.getStorey());
        TextManager.setText(tvShi, result.getShi() + "室" + result.getTing() + "厅" + result.getWei() + "卫");
        TextManager.setText(tvTotal, result.getTotal_price());
        if (!TextUtils.isEmpty(result.getSpace())) {
            TextManager.setText(tvSpace, result.getSpace() + "㎡");
        }
        TextManager.setText(tvUnitPrice, result.getSquare_metre_price() + "/㎡");
    }

    private void update() {
        if (client == null) {
            showToast("请选择客户");
            return;
        }
        // Converts milliseconds to whole seconds: 1234567890123 becomes "1234567890".
        String date = String.valueOf(date2.getTime() / 1000L);
        if (TextUtils.isEmpty(tvTime.getText())) {
            showToast(getResources().getString(R.string.choose_time));
            return;
        }
        // The report is keyed by the client's appointment id, not by the house id.
        ReqUtil.api_post_report(client.getHouse_appointment_id(), date, new HttpCallBack<String>() {
            @Override
            public boolean failure(int errCode, String errMsg) {
                showStatus(errCode, errMsg);
                return super.failure(errCode, errMsg);
            }

            @Override
            public void success(String result) {
                showToast(result);
                sendBroadcast(new Intent("refresh_baobei"));
                finish();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 99://选择客户
                // A cancelled chooser leaves any earlier client in place.
                if (resultCode == Activity.RESULT_OK) {
                    showClient(data);
                }
                break;
        }
    }

    private void showClient(Intent data) {
        if (data != null) {
            // Replaces the client and fills all four client fields from it.
            client = (ClientData) data.getSerializableExtra("data");
            TextManager.setText(tvClientNickname, client.getCliente_name());
            TextManager.setText(tvClientName, client.getFull());
            TextManager.setText(tvClientPhone, client.getCliente_phone());
            TextManager.setTextSex(tvClientSex, client.getSex());
        }
    }
}
