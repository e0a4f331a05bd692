/*
 * Looks up each view field of IndexFragment by id in the given root view and assigns it with a
 * type check, failing when a view is missing or has the wrong type; unbind sets those fields back
 * to null so the fragment drops its view references.
 */
package com.bh.babyhouse.module.fragment.main;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bh.babyhouse.R;
import com.bh.babyhouse.weiget.ExpandableGridView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  @UiThread
  public IndexFragment_ViewBinding(IndexFragment target, View source) {
    this.target = target;

    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", ExpandableGridView.class);
    target.vf = Utils.findRequiredViewAsType(source, R.id.vf, "field 'vf'", ViewFlipper.class);
    target.vpAdvert = Utils.findRequiredViewAsType(source, R.id.vp_advert, "field 'vpAdvert'", BGABanner.class);
    target.gv1 = Utils.findRequiredViewAsType(source, R.id.gv1, "field 'gv1'", ExpandableGridView.class);
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smartTabLayout, "field 'smartTabLayout'", SmartTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    // A second call throws, so the fields are cleared only once; IndexFragment.onDestroy calls
    // this through its stored Unbinder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv = null;
    target.vf = null;
    target.vpAdvert = null;
    target.gv1 = null;
    target.smartTabLayout = null;
    target.vp = null;
  }
}
