/*
 * Binds the view pager of ImgPreviewActivity for ButterKnife. The one-argument constructor
 * searches the window's decor view, the two-argument one stores the looked-up pager on the target,
 * and unbind clears it.
 */
package com.bh.babyhouse.module.activity.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bh.babyhouse.R;

public class ImgPreviewActivity_ViewBinding implements Unbinder {
  private ImgPreviewActivity target;

  @UiThread
  public ImgPreviewActivity_ViewBinding(ImgPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImgPreviewActivity_ViewBinding(ImgPreviewActivity target, View source) {
    this.target = target;

    target.rvPreviewZf = Utils.findRequiredViewAsType(source, R.id.rv_preview_zf, "field 'rvPreviewZf'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImgPreviewActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPreviewZf = null;
  }
}
