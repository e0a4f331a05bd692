/*
 * Connects SetLoginPswActivity's three input fields and its save handler to views in a layout, and
 * undoes that on unbind. The one-argument constructor searches the window's decor view; the
 * two-argument form takes any root view. The save button is kept in a field so unbind can remove
 * its listener.
 */
package com.bh.babyhouse.module.activity.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bh.babyhouse.R;
import com.bh.babyhouse.weiget.text_view.ClearEditText;

public class SetLoginPswActivity_ViewBinding implements Unbinder {
  private SetLoginPswActivity target;

  private View btnSave;

  @UiThread
  public SetLoginPswActivity_ViewBinding(SetLoginPswActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetLoginPswActivity_ViewBinding(SetLoginPswActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and names the
    // field in the message.
    target.inputInit = Utils.findRequiredViewAsType(source, R.id.input_init, "field 'inputInit'", ClearEditText.class);
    target.inputNew = Utils.findRequiredViewAsType(source, R.id.input_new, "field 'inputNew'", ClearEditText.class);
    target.inputNewSure = Utils.findRequiredViewAsType(source, R.id.input_new_sure, "field 'inputNewSure'", ClearEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    btnSave = view;
    // The debouncing listener ignores rapid repeat clicks, which keeps a quick double tap from
    // calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetLoginPswActivity target = this.target;
    // A second unbind is an error, not a no-op; target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputInit = null;
    target.inputNew = null;
    target.inputNewSure = null;

    btnSave.setOnClickListener(null);
    btnSave = null;
  }
}
