/*
 * Fills the nine view fields of CrowdFundAdapter.ViewHolder from a row's views by id, and nulls
 * them again on unbind. ButterKnife.bind in the holder's constructor reaches this class. Each
 * lookup requires the view to exist with the stated type, and the quoted field name is used in the
 * failure message.
 */
package com.bh.babyhouse.module.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bh.babyhouse.R;
import com.bh.babyhouse.weiget.CustomRoundAngleImageView;

public class CrowdFundAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CrowdFundAdapter.ViewHolder target;

  @UiThread
  public CrowdFundAdapter$ViewHolder_ViewBinding(CrowdFundAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", CustomRoundAngleImageView.class);
    target.mTvHouseName = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'mTvHouseName'", TextView.class);
    target.mTvDownPay = Utils.findRequiredViewAsType(source, R.id.tv_down_pay, "field 'mTvDownPay'", TextView.class);
    target.mTvStorey = Utils.findRequiredViewAsType(source, R.id.tv_storey, "field 'mTvStorey'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'mTvSpace'", TextView.class);
    target.mTvHouseTitle = Utils.findRequiredViewAsType(source, R.id.tv_house_title, "field 'mTvHouseTitle'", TextView.class);
    target.mTvSquareMetrePrice = Utils.findRequiredViewAsType(source, R.id.tv_square_metre_price, "field 'mTvSquareMetrePrice'", TextView.class);
    target.mLlItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mLlItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrowdFundAdapter.ViewHolder target = this.target;
    // unbind may run only once: the first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is detached before its fields are cleared, so any later unbind fails fast at the
    // check above.
    this.target = null;

    target.mIvPic = null;
    target.mTvHouseName = null;
    target.mTvDownPay = null;
    target.mTvStorey = null;
    target.mTvPrice = null;
    target.mTvSpace = null;
    target.mTvHouseTitle = null;
    target.mTvSquareMetrePrice = null;
    target.mLlItem = null;
  }
}
