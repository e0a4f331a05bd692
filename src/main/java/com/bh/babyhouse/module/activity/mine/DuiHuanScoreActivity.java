/*
 * Shows a screen for redeeming the user's score for a payout to a bank card. The score summary
 * arrives as the intent extra "data" and fills the ratio, available score and fee labels. A card
 * is picked on another screen and comes back through onActivityResult. Submitting checks the card,
 * the amount and the agreement box, then asks for a password in a dialog before sending the
 * request. loadData fetches the account in parallel.
 */
package com.bh.babyhouse.module.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.AboutData;
import com.bh.babyhouse.bean.AccountData;
import com.bh.babyhouse.bean.BankCards;
import com.bh.babyhouse.bean.ScoreData;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.listener.OnShowTextListener;
import com.bh.babyhouse.module.activity.base.CommonActivity;
import com.bh.babyhouse.utils.DialogUtils;
import com.bh.babyhouse.utils.TextManager;

public class DuiHuanScoreActivity extends CommonActivity {

    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_bank_number)
    TextView tvBankNumber;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_proportion)
    TextView tvProportion;
    @BindView(R.id.tv_current_score)
    TextView tvCurrentScore;
    @BindView(R.id.tv_brokerage)
    TextView tvBrokerage;
    @BindView(R.id.cb)
    CheckBox cb;
    /**
     * Account returned by loadData; stays null until that request succeeds with a non-null body.
     */
    private AccountData mResult;
    /**
     * Card chosen on the picker screen; upload refuses to continue while this is null or has an
     * empty id.
     */
    private BankCards mCard;
    /**
     * Score summary from the intent extra "data"; when it is absent the labels keep their layout
     * text and the tv_all button does nothing.
     */
    private ScoreData.ScoreTop data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dui_huan_score);
        // Must follow setContentView so the @BindView fields resolve against the inflated layout;
        // used before this they are null.
        ButterKnife.bind(this);
        enableTitleDelegate();
        getTitleDelegate().setTitle("积分兑换", R.color.color_000000);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initView reads the intent at once, while loadData only starts an asynchronous request.
        initView();
        loadData();
    }

    private void loadData() {
        ReqUtil.api_get_account(new HttpCallBack<AccountData>() {
            @Override
            public void success(final AccountData result) {
                // A null body is ignored and leaves mResult unchanged.
                if (result == null) {
                    return;
                }
                mResult=result;

            }

            @Override
            public boolean failure(int state, String msg) {
                showStatus(state, msg);
                // Shows the failure state, then returns whatever the base callback returns for it.
                return super.failure(state, msg);
            }
        });
    }

    @Override
    public void initView() {
        data = (ScoreData.ScoreTop) getIntent().getSerializableExtra("data");
        if (data != null) {
            // Ratio is the configured value followed by ":1", so a config value of 10 shows
            // "10:1".
            TextManager.setText(tvProportion, data.getConfig_rmb() + ":1");
            TextManager.setText(tvCurrentScore, "当前可兑换积分" + data.getScore());
            // The fee percentage is placed inside the label, so a charge of 5 reads "…收取5%手续费…".
            TextManager.setText(tvBrokerage, "积分兑换（收取" + data.getConfig_withdrawal_charge() + "%手续费）");
        }
    }

    @OnClick({R.id.btn, R.id.ll_choose_bank, R.id.tv_agreement,R.id.tv_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_agreement:
            about("524");
                break;
            case R.id.btn:
                upload();
                break;
            case R.id.ll_choose_bank:
                // Request code 1001 must match the check in onActivityResult, or the chosen card
                // is never read.
                NavigationHelper.getInstance().goChooseCard(1001);
                break;
            case R.id.tv_all:
                if (data != null) {
                    // Fills the amount field with the whole available score.
                    TextManager.setText(etNumber,data.getScore());
                }
                break;
        }
    }
    private void about(String id) {
        ReqUtil.api_get_about(id, "H5", new HttpCallBack<AboutData>() {
            @Override
            public void success(final AboutData result) {
                NavigationHelper.getInstance().goWeb(result.getTitle(), "", "HTML", result.getContent());
            }

            @Override
            public boolean failure(int state, String msg) {
                showStatus(state, msg);
                return super.failure(state, msg);
            }
        });

    }
    private void upload() {
        // The amount is read before the dialog opens, and this captured value is what the request
        // sends.
        final String score = etNumber.getText().toString();
        // Checks run in a fixed order (card, then amount, then agreement box), and the first
        // failure shows its toast and stops.
        if (mCard == null || TextUtils.isEmpty(mCard.getId())) {
            showToast("请选择开户账号");
            return;
        }
        if (TextUtils.isEmpty(score)) {
            showToast("请输入兑换数量");
            return;
        }
        if (!cb.isChecked()) {
            showToast("请同意《房宝贝积分兑换规则》");
            return;
        }
        DialogUtils.showRealname(this, "输入提现密码", "输入提现密码", "取消", "确定", new OnShowTextListener() {
            @Override
            public void onShowText(final String s) {
                // An empty password only shows a toast; no request is sent and the dialog callback
                // ends.
                if (!TextUtils.isEmpty(s)) {

                    // Sends the captured amount, the chosen card id and the entered password.
                    ReqUtil.api_tixian_score(score, "", mCard.getId(), s, new HttpCallBack<String>() {
                        @Override
                        public void success(String result) {
                            showToast(result);
                            // The server's success message is shown as a toast and the screen
                            // closes.
                            finish();
                        }

                        @Override
                        public boolean failure(int state, String msg) {
                            showStatus(state, msg);
                            return super.failure(state, msg);
                        }
                    });

                } else {
                    showToast("请输入提现密码");
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Inside this method `data` is the returned Intent, which hides the score field.
        // resultCode is not checked, so any non-null intent returned for code 1001 is read.
        if (requestCode == 1001 && data != null) {
            mCard = (BankCards) data.getSerializableExtra("data");
            // A returned intent without the "data" extra sets mCard to null, so upload asks for a
            // card again.
            if (mCard != null) {
                TextManager.setText(tvBankName, mCard.getAccount_opening_name());
                TextManager.setText(tvBankNumber, mCard.getCard_number());
                TextManager.setText(tvName, mCard.getFull());

            }

        }
    }

}
