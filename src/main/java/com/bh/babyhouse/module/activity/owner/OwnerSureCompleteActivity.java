/*
 * Closes a deal for one viewing appointment. onCreate reads the "id" extra, and loadData fetches
 * the transaction summary to fill the house title, client name and listed total and to prefill the
 * price field. The confirm button sends the trimmed price with the same id. On success it toasts
 * the server's reply text and finishes; on failure it shows the error and stays open.
 */
package com.bh.babyhouse.module.activity.owner;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.HouseDetails;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.utils.TextManager;

/**
 * 房东-确认成交：显示交易的房屋和客户，填写成交价格后确认
 */
public class OwnerSureCompleteActivity extends CommonActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_client)
    TextView tvClient;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.et_price)
    EditText etPrice;

    /**
     * The viewing appointment being closed ("house_id" names its house; the requests need only
     * the appointment).
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_sure_complete);
        ButterKnife.bind(this);
        // The same id is used unchanged by both the summary request and the deal request.
        id = getIntent().getStringExtra("id");
        enableTitleDelegate();
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle("确认成交", R.color.color_000000);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadData();
    }

    private void loadData() {
        ReqUtil.api_get_confirm_transaction(id, new HttpCallBack<HouseDetails>() {
            @Override
            public void success(HouseDetails result) {
                if (result == null) return;
                TextManager.setText(tvTitle, result.getArea_title());
                TextManager.setText(tvClient, result.getCliente_name());
                TextManager.setText(tvTotal, result.getTotal_price());
                // The listed price is offered as the deal price.
                TextManager.setText(etPrice, result.getTotal_price());
            }

            @Override
            public boolean failure(int state, String msg) {
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        // Trimming makes a field of only spaces count as empty, so it is refused before any
        // request. Any other text is sent exactly as typed.
        String price = etPrice.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            showToast("请输入成交价格");
            return;
        }
        // Each tap sends its own request, even if an earlier one is still pending.
        ReqUtil.api_post_successful_trading(id, price, new HttpCallBack<String>() {
            @Override
            public void success(String result) {
                showToast(result);
                // When this screen was opened from OwnerSHDetailActivity, that screen's onResume
                // reloads the house on return.
                finish();
            }

            @Override
            public boolean failure(int state, String msg) {
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }
}
