/*
 * Collects a viewing appointment for a house and sends it. initView reads the house id and the
 * saved token, and a radio group sets the gender code. The agent is picked on another screen and
 * comes back through onActivityResult, and the time comes from a date-time picker built in
 * initDatePicker. The submit button runs orderHouse, which checks the fields in order, shows a
 * toast and stops at the first missing one. It then posts the request and closes the screen on
 * success.
 */
package com.bh.babyhouse.module.activity.house;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.AgentData;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.utils.TextManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import jsc.kit.datetimepicker.widget.DateTimePicker;

public class HouseOrderActivity extends CommonActivity{

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.rb)
    RadioGroup rb;
    @BindView(R.id.tv_agent)
    TextView tvAgent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    private DateTimePicker dateTimePicker2;
    /**
     * Holds the selected viewing time. It starts as the moment the picker is built and is replaced
     * by each pick, so a time is sent even if the picker is never opened.
     */
    private Date date2;

    /**
     * Request code that links the agent screen's result back to this screen in onActivityResult.
     */
    private final static int HOUSE_AGENT_REQ = 1001;
    /**
     * Agent returned by the picker screen; it stays null until one is chosen, which blocks
     * submission.
     */
    private AgentData data1;

    /**
     * Set to "1" for rb_man and "2" for rb_female; it stays null until a button is checked.
     */
    private String sex;
    private String house_id;

    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_order);
        ButterKnife.bind(this);
        enableTitleDelegate();
        // The picker is built before initView so that date2 is set before any click can read it.
        initDatePicker();
        initView();
    }

    private void initDatePicker(){
        final SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd  HH:mm", Locale.CHINA);
        final Calendar calendar = Calendar.getInstance();
        Date startDate = calendar.getTime();
        date2 = calendar.getTime();
        // Calendar is lenient, so months past the end of the year roll into the next year: month
        // index 6 plus 8 gives 14, which becomes month index 2 of the following year. The three
        // sets that follow move the end to midnight on the first day of that month.
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 8);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        Date endDate = calendar.getTime();
        DateTimePicker.Builder builder = new DateTimePicker.Builder(this)
                .setTitle("选择年月日")
                .setCancelTextColor(Color.RED)
                .setOkTextColor(getResources().getColor(R.color.colorPrimary))
                .setTitleTextColor(0xff999999)
                .setSelectedTextColor(getResources().getColor(R.color.colorAccent))
                .setKeepLastSelected(true)
                .setShowYMDHMLabel(true)
                .setShowType(DateTimePicker.ShowType.DAY);
        dateTimePicker2 = new DateTimePicker(this, new DateTimePicker.ResultHandler() {
            @Override
            public void handle(Date date) {
                // Keeps the chosen date for orderHouse, while the label shows it in the yyyy-MM-dd
                // HH:mm pattern.
                date2 = date;
                tvTime.setText(format2.format(date));
            }
        }, startDate, endDate, builder.setLoopScroll(true));
    }

    @Override
    public void initView() {
        token = PreferencesHelper.find("token","");
        house_id = getIntent().getStringExtra("house_id");

        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle("预约看房", R.color.color_000000);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_man:
                        sex = "1";
                        break;
                    case R.id.rb_female:
                        sex = "2";
                        break;
                }
            }
        });
    }

    private void orderHouse(){
        String name = etName.getText().toString();
        String phone = etPhone.getText().toString();
        String agent = "";
        if (data1 != null) {
            agent = data1.getUser_id();
        }
        // Divides milliseconds down to whole seconds and sends them as text; for example, 90,500
        // ms becomes "90".
        String time = String.valueOf(date2.getTime() / 1000);

        // Checks run in the order name, phone, gender, agent, and only the first missing field's
        // message is shown.
        if (TextUtils.isEmpty(name)){
            showToast(getResources().getString(R.string.et_name));
            return;
        }

        if (TextUtils.isEmpty(phone)){
            showToast(getResources().getString(R.string.et_phone));
            return;
        }

        if (TextUtils.isEmpty(sex)){
            showToast(getResources().getString(R.string.choose_sex));
            return;
        }

        if (TextUtils.isEmpty(agent)){
            showToast(getResources().getString(R.string.choose_agent));
            return;
        }

        if (TextUtils.isEmpty(time)){
            showToast(getResources().getString(R.string.choose_time));
            return;
        }

        ReqUtil.api_order_house(token, house_id, sex, name, phone, agent, time, new HttpCallBack<String>() {
            @Override
            public void success(String result) {
                // A non-empty server reply is shown as the message, otherwise a fixed success text
                // is shown; the screen closes in both cases.
                if (!TextUtils.isEmpty(result)){
                    showToast(result);
                }else {
                    showToast("预约成功");
                }
               finish();
            }

            @Override
            public boolean failure(int state, String msg) {
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    @OnClick({R.id.btn, R.id.tv_agent, R.id.tv_time})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn:
                orderHouse();
                break;
            case R.id.tv_agent:
                // Opens the agent list for this house; the choice comes back under
                // HOUSE_AGENT_REQ.
                NavigationHelper.getInstance().goHouseAgent(house_id, HOUSE_AGENT_REQ);
                break;
            case R.id.tv_time:
                dateTimePicker2.show(date2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the agent screen is used; a cancel keeps any agent chosen
        // earlier.
        if (resultCode == RESULT_OK && requestCode == HOUSE_AGENT_REQ){
            data1 = (AgentData) data.getSerializableExtra("data");
            if (data1 != null){
                TextManager.setText(tvAgent, data1.getNickname());
            }
        }
    }
}
