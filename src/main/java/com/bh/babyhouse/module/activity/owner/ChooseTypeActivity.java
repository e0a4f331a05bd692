/*
 * Lets the user pick room, hall and bathroom counts on three number pickers and returns them to
 * the calling screen as its result. onCreate sets up the title bar and then calls initView, which
 * sets the picker ranges. The confirm button reads the three values, wraps them as strings in a
 * HouseData with RESULT_OK, and finishes. The back arrow finishes without setting any result.
 */
package com.bh.babyhouse.module.activity.owner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.HouseData;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.module.activity.base.CommonActivity;

/**
 * 选择房型：几室几厅几卫，确定后以 "type"（HouseData 的 shi、ting、wei）返回
 */
public class ChooseTypeActivity extends CommonActivity {

    @BindView(R.id.np_shi)
    NumberPicker npShi;
    @BindView(R.id.np_ting)
    NumberPicker npTing;
    @BindView(R.id.np_wei)
    NumberPicker npWei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_type);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle("选择房型", R.color.color_000000);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }

    @Override
    public void initView() {
        // At least one room; halls and bathrooms may be none.
        npShi.setMinValue(1);
        // Rooms run 1–9 and halls and bathrooms run 0–9, and every picker starts at 1. Confirming
        // without touching them returns 1 room, 1 hall and 1 bathroom.
        npShi.setMaxValue(9);
        npShi.setValue(1);
        npTing.setMinValue(0);
        npTing.setMaxValue(9);
        npTing.setValue(1);
        npWei.setMinValue(0);
        npWei.setMaxValue(9);
        npWei.setValue(1);
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        HouseData type = new HouseData();
        // Counts go out as decimal strings. For example, a room picker left on 3 gives shi "3".
        type.setShi(String.valueOf(npShi.getValue()));
        type.setTing(String.valueOf(npTing.getValue()));
        type.setWei(String.valueOf(npWei.getValue()));
        Intent intent = new Intent();
        // HouseData travels as an extra, so it must be Serializable or Parcelable for this
        // putExtra call to compile. The caller reads it back under the same key.
        intent.putExtra("type", type);
        setResult(RESULT_OK, intent);
        finish();
    }
}
