/*
 * Binds SubjectDetailActivity's annotated fields and its click handler. The constructor looks up
 * each required view by id in the given root, stores it in the activity and routes taps on
 * btn_confirm to onViewClicked. unbind reverses this: it nulls the fields, detaches the listener
 * and throws if called a second time.
 */
package com.bh.babyhouse.module.activity.crowdfund;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bh.babyhouse.R;
import com.bh.babyhouse.weiget.CustomRoundAngleImageView;

public class SubjectDetailActivity_ViewBinding implements Unbinder {
  private SubjectDetailActivity target;

  /**
   * Keeps the confirm button so unbind can remove its listener.
   */
  private View view7f090071;

  @UiThread
  public SubjectDetailActivity_ViewBinding(SubjectDetailActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubjectDetailActivity_ViewBinding(final SubjectDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field in the quoted text if the
    // view is missing or has the wrong type.
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", CustomRoundAngleImageView.class);
    target.mTvHouseName = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'mTvHouseName'", TextView.class);
    target.mTvDownPay = Utils.findRequiredViewAsType(source, R.id.tv_down_pay, "field 'mTvDownPay'", TextView.class);
    target.mTvStorey = Utils.findRequiredViewAsType(source, R.id.tv_storey, "field 'mTvStorey'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'mTvSpace'", TextView.class);
    target.mTvHouseTitle = Utils.findRequiredViewAsType(source, R.id.tv_house_title, "field 'mTvHouseTitle'", TextView.class);
    target.mTvSquareMetrePrice = Utils.findRequiredViewAsType(source, R.id.tv_square_metre_price, "field 'mTvSquareMetrePrice'", TextView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    target.mTvFrontMoney = Utils.findRequiredViewAsType(source, R.id.tv_front_money, "field 'mTvFrontMoney'", TextView.class);
    target.mLlItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mLlItem'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    view7f090071 = view;
    // The debouncing listener filters out rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectDetailActivity target = this.target;
    // A second call to unbind finds target already null and throws.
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
    target.mTvInfo = null;
    target.mTvAmount = null;
    target.mTvFrontMoney = null;
    target.mLlItem = null;

    // Detaching the listener stops the button from holding a reference to the cleared activity.
    view7f090071.setOnClickListener(null);
    view7f090071 = null;
  }
}
