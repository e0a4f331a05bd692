/*
 * Form for adding a bank card or editing an existing one. If the screen is started with a
 * BankCards under the "data" extra, initView fills the four fields from it and keeps its id;
 * otherwise id stays "". save checks the fields in a fixed order and stops at the first empty one
 * with a toast. Once all are filled it sends them with id to ReqUtil.api_add_bank. On success it
 * shows the server's text, broadcasts "refresh_cards" and closes the screen.
 */
package com.bh.babyhouse.module.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.BankCards;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.utils.TextManager;

public class AddBankCardActivity extends CommonActivity {

    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.tv_number)
    EditText tvNumber;
    @BindView(R.id.tv_full)
    EditText tvFull;
    @BindView(R.id.tv_son)
    EditText tvSon;
    /**
     * Card passed in by the caller; null when the screen is opened to add a new card.
     */
    private BankCards data;
    /**
     * Empty for a new card and replaced by the passed card's id when editing; it is sent to
     * api_add_bank in both cases.
     */
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle("添加银行卡", R.color.color_000000);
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
        // Without the extra, the cast of null gives null, the fields stay blank and id stays "".
        data = (BankCards) getIntent().getSerializableExtra("data");
        if (data != null) {
            id = data.getId();
            TextManager.setText(tvName, data.getAccount_opening_name());
            TextManager.setText(tvNumber, data.getCard_number());
            TextManager.setText(tvFull, data.getFull());
            TextManager.setText(tvSon, data.getAccount_opening_address());
        }

    }

    /**
     * Bound to both btn and title_iv_more, but only btn has a case, so a click on title_iv_more
     * does nothing here.
     */
    @OnClick({R.id.btn, R.id.title_iv_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn:
                save();
                break;
        }
    }

    private void save() {
        String name = tvName.getText().toString();
        String number = tvNumber.getText().toString();
        String full = tvFull.getText().toString();
        String other = tvSon.getText().toString();
        // The checks run top to bottom and return at the first empty field, so at most one toast
        // is shown per tap and no request is sent until every field has text.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入银行卡");
            return;
        }
        if (TextUtils.isEmpty(number)) {
            showToast("请输入银行卡号");
            return;
        }
        if (TextUtils.isEmpty(full)) {
            showToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(other)) {
            showToast("请输入开户支行");
            return;
        }
        // id is passed first, then the values from the four fields in their on-screen order.
        ReqUtil.api_add_bank(id, name, number, full, other, new HttpCallBack<String>() {
            @Override
            public void success(String result) {
                // The server's reply string is shown as is.
                showToast(result);
                // Intent action "refresh_cards" reaches any receiver registered for that action.
                // It is sent before finish so that it goes out as this screen closes.
                sendBroadcast(new Intent("refresh_cards"));
                finish();
            }

            @Override
            public boolean failure(int state, String msg) {
                // On failure the screen stays open with the typed values kept, so the user can
                // retry.
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });
    }

}
