/*
 * Booking form for one room, taking a HotelHouseData from the "data" extra and showing its name,
 * price, bed, window, cancel rule and first image. The user picks check-in and check-out dates in
 * a two-date dialog, which stores both dates and writes the total (nightly price times nights)
 * into the pay-price label. pay() checks name, phone and dates, packs them with that label's text
 * and the room data into a RoomUpdate, and hands it to the hotel payment screen. The dates must
 * therefore be chosen before pay() succeeds, and the price sent is whatever the last selection
 * computed.
 */
package com.bh.babyhouse.module.activity.hotel;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.HotelHouseData;
import com.bh.babyhouse.bean.RoomUpdate;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.imghelper.ImageHelper;
import com.bh.babyhouse.http.BaseApi;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.utils.GsonUtil;
import com.bh.babyhouse.utils.StringTestUtils;
import com.bh.babyhouse.utils.TextManager;
import com.bh.babyhouse.utils.TimeUtil;
import com.bh.babyhouse.weiget.CustomRoundAngleImageView;
import com.fantasy.doubledatepicker.DoubleDateSelectDialog;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReserveRoomActivity extends CommonActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.img)
    CustomRoundAngleImageView img;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_window)
    TextView tvWindow;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.user_name)
    EditText userName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    /**
     * Created lazily on the first tap and then reused, so reopening it keeps the previous
     * selection state.
     */
    private DoubleDateSelectDialog mDoubleTimeSelectDialog;
    private HotelHouseData data;
    /**
     * Both stay null until the dialog reports a selection; pay() refuses to continue while either
     * one is empty.
     */
    private String mStartTime;
    private String mEndTime;
    @BindView(R.id.tv_night)
    TextView tvNight;


    /**
     * A typed or pasted chunk is kept (null) only when the whole chunk is exactly one ASCII
     * letter, '|' or CJK ideograph; anything else is replaced by "". For example, typing "a" is
     * kept, while pasting "ab" or typing "1" is dropped.
     */
    InputFilter typeFilter = new InputFilter() {
        public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
            Pattern p = Pattern.compile("[a-zA-Z|\u4e00-\u9fa5]");
            Matcher m = p.matcher(src.toString());
            if (!m.matches()) return "";
            return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_room);
        ButterKnife.bind(this);
        enableTitleDelegate();
        // The room data is read before the title is set because the title shows the hotel name.
        data = (HotelHouseData) getIntent().getSerializableExtra("data");
        getTitleDelegate().setTitle(data.getHotel_name(), R.color.color_000000);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initView();
    }

    @Override
    public void initView() {
        if (data != null) {
            showUI(data);
        }

    }

    private void showUI(HotelHouseData data) {
        TextManager.setText(tvName, data.getHotel_name());
        TextManager.setText(tvPrice, "￥", data.getPrice());
        // The total starts at "0.00" and changes only after a date range is picked.
        TextManager.setText(tvPayPrice,"0.00");
        TextManager.setText(tvType, data.getBed_type());
        TextManager.setText(tvWindow, data.getWindow());
        // Rules 0 is cancellable, as the room detail shows; any other rule is not.
        TextManager.setText(tvCancel, data.getRules() == 0 ? "入住当天时间前" + TimeUtil.getTimeStamptoDateMonth(data.getCancel_time(), "HH:mm") + "可取消" : "不可取消");
        // The images field holds a JSON array of strings and only its first entry is shown; a null
        // or empty array leaves the image view untouched.
        String[] imgjson = (String[]) GsonUtil.parseGson(data.getImages(), String[].class);
        if (imgjson != null && imgjson.length > 0)
            ImageHelper.getInstance().display(img, BaseApi.getImageService(imgjson[0]));
    }

    public void showCustomTimePicker() {
        // Selectable range runs from today to 2100-12-31, and the initial selection is tomorrow
        // (now plus 86,400,000 ms), all formatted as yyyy-MM-dd.
        String startTime = TimeUtil.getTimeStamptoString(new Date().getTime(), "yyyy-MM-dd");
        String endTime = "2100-12-31";
        String initTime = TimeUtil.getTimeStamptoString(new Date().getTime() + 24 * 60 * 60 * 1000, "yyyy-MM-dd");
        if (mDoubleTimeSelectDialog == null) {
            mDoubleTimeSelectDialog = new DoubleDateSelectDialog(ReserveRoomActivity.this, startTime, endTime, initTime);
            mDoubleTimeSelectDialog.setOnDateSelectFinished(new DoubleDateSelectDialog.OnDateSelectFinished() {
                @Override
                public void onSelectFinished(String startTime, String stopTime) {
                    tvTime.setText(startTime.replace("-", "-") + "至" + stopTime.replace("-", "-"));
                    mStartTime = startTime;
                    mEndTime = stopTime;
                    // Total = price × nights. For example, a price of "299" with getDays returning
                    // 2 shows "共2晚" and "598.00". An empty price leaves both labels as they were.
                    if (!TextUtils.isEmpty(data.getPrice())){
                        double p=Double.parseDouble(data.getPrice());
                        double day=TimeUtil.getDays(startTime,stopTime);
                        double p1=p*day;
                        // The night count is truncated to an int for display only; the total above
                        // uses the unrounded double.
                        TextManager.setText(tvNight, "共" + (int) day + "晚");
                        TextManager.setText(tvPayPrice, new DecimalFormat("0.00").format(p1));
                    }

                }
            });
            mDoubleTimeSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {

                }
            });

        }
        // Guards against showing the same dialog twice when the time label is tapped again.
        if (!mDoubleTimeSelectDialog.isShowing()) {
            mDoubleTimeSelectDialog.show();
        }
    }


    @OnClick({R.id.tv_time, R.id.tv_reserve})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_time:
                showCustomTimePicker();
                break;
            case R.id.tv_reserve:
                pay();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: name, phone present, phone
     * format, then both dates.
     */
    private void pay() {
        String name = userName.getText().toString();
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
            return;
        }
        if (!StringTestUtils.isMobileNO(phone)) {
            showToast("请输入正确手机号！");
            return;
        }
        if (TextUtils.isEmpty(mStartTime) || TextUtils.isEmpty(mEndTime)) {
            showToast("请选择入住时间");
            return;
        }
        String content = etContent.getText().toString();
        RoomUpdate roomPay = new RoomUpdate();
        roomPay.setFull(name);
        roomPay.setPhone(phone);
        roomPay.setStart_time(mStartTime);
        roomPay.setEnd_time(mEndTime);
        roomPay.setRemark(content);
        // The price sent is the formatted label text, e.g. "598.00", not a number recomputed here.
        roomPay.setPrice(tvPayPrice.getText().toString());
        roomPay.setData(data);
        NavigationHelper.getInstance().goPayHotel(roomPay);
        // The form closes so that Back from the payment screen does not return to it.
        finish();
    }

}
