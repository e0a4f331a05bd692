/*
 * Connects CrowdFundingFrontMoneyPayActivity's annotated fields and click handler to its layout.
 * The constructor looks up each id under the source view, casts it to the field's type, and
 * attaches debounced listeners that forward to target.onClick for the five clickable ids. Those
 * five views are kept in fields so unbind can detach their listeners. unbind nulls the target's
 * view fields and works only once.
 */
package com.bh.babyhouse.module.activity.crowdfund;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bh.babyhouse.R;
import com.bh.babyhouse.weiget.CustomRoundAngleImageView;

public class CrowdFundingFrontMoneyPayActivity_ViewBinding implements Unbinder {
  private CrowdFundingFrontMoneyPayActivity target;

  private View payWechatView;

  private View payAlipayView;

  private View payYinlianView;

  private View btnConfirmView;

  private View tvAgreementView;

  @UiThread
  public CrowdFundingFrontMoneyPayActivity_ViewBinding(
      CrowdFundingFrontMoneyPayActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrowdFundingFrontMoneyPayActivity_ViewBinding(
      final CrowdFundingFrontMoneyPayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type; the message
    // names the field.
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", CustomRoundAngleImageView.class);
    target.mTvHouseName = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'mTvHouseName'", TextView.class);
    target.mTvDownPay = Utils.findRequiredViewAsType(source, R.id.tv_down_pay, "field 'mTvDownPay'", TextView.class);
    target.mTvStorey = Utils.findRequiredViewAsType(source, R.id.tv_storey, "field 'mTvStorey'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'mTvSpace'", TextView.class);
    target.mTvHouseTitle = Utils.findRequiredViewAsType(source, R.id.tv_house_title, "field 'mTvHouseTitle'", TextView.class);
    target.mTvSquareMetrePrice = Utils.findRequiredViewAsType(source, R.id.tv_square_metre_price, "field 'mTvSquareMetrePrice'", TextView.class);
    // A view that is both a field and a click target is found once, cast, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.pay_wechat, "field 'payWechat' and method 'onClick'");
    target.payWechat = Utils.castView(view, R.id.pay_wechat, "field 'payWechat'", RadioButton.class);
    payWechatView = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the previous click's frame
    // passes, so onClick is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.payWechatArea = Utils.findRequiredViewAsType(source, R.id.pay_wechat_area, "field 'payWechatArea'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.pay_alipay, "field 'payAlipay' and method 'onClick'");
    target.payAlipay = Utils.castView(view, R.id.pay_alipay, "field 'payAlipay'", RadioButton.class);
    payAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rg1 = Utils.findRequiredViewAsType(source, R.id.rg_1, "field 'rg1'", RadioGroup.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.pay_yinlian, "field 'payYinlian' and method 'onClick'");
    target.payYinlian = Utils.castView(view, R.id.pay_yinlian, "field 'payYinlian'", RadioButton.class);
    payYinlianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvFrontMoney = Utils.findRequiredViewAsType(source, R.id.tv_front_money, "field 'mTvFrontMoney'", TextView.class);
    // The confirm button and agreement text have no field; only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CrowdFundingFrontMoneyPayActivity target = this.target;
    // A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPic = null;
    target.mTvHouseName = null;
    target.mTvDownPay = null;
    target.mTvStorey = null;
    target.mTvPrice = null;
    target.mTvSpace = null;
    target.mTvHouseTitle = null;
    target.mTvSquareMetrePrice = null;
    target.payWechat = null;
    target.payWechatArea = null;
    target.payAlipay = null;
    target.rg1 = null;
    target.cb = null;
    target.payYinlian = null;
    target.mTvFrontMoney = null;

    // Removing the listeners drops the views' references to the target through the anonymous
    // classes.
    payWechatView.setOnClickListener(null);
    payWechatView = null;
    payAlipayView.setOnClickListener(null);
    payAlipayView = null;
    payYinlianView.setOnClickListener(null);
    payYinlianView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
  }
}
