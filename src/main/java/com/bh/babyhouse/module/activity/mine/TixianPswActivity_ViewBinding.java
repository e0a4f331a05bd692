/*
 * Binds TixianPswActivity's views for ButterKnife. The constructor finds each required view by id,
 * casts it into the activity's field, and routes clicks on send_code and btn_save to the
 * activity's onClick through a debouncing listener. unbind reverses all of this and throws if it
 * is called a second time.
 */
package com.bh.babyhouse.module.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bh.babyhouse.R;
import com.bh.babyhouse.weiget.text_view.ClearEditText;
import com.bh.babyhouse.weiget.text_view.MediumTextView;

public class TixianPswActivity_ViewBinding implements Unbinder {
  private TixianPswActivity target;

  private View sendCodeView;
  private View saveView;

  @UiThread
  public TixianPswActivity_ViewBinding(TixianPswActivity target) {
    // With no explicit root, the activity's decor view is used as the source to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TixianPswActivity_ViewBinding(final TixianPswActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", MediumTextView.class);
    target.inputVerifyCode = Utils.findRequiredViewAsType(source, R.id.input_verify_code, "field 'inputVerifyCode'", ClearEditText.class);
    // send_code is both a field and a click target, so it is found once and then cast into the
    // field.
    view = Utils.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'onClick'");
    target.sendCode = Utils.castView(view, R.id.send_code, "field 'sendCode'", TextView.class);
    sendCodeView = view;
    // Debouncing drops a repeated click that arrives before the earlier one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.inputPwd = Utils.findRequiredViewAsType(source, R.id.input_pwd, "field 'inputPwd'", ClearEditText.class);
    target.inputSurePwd = Utils.findRequiredViewAsType(source, R.id.input_sure_pwd, "field 'inputSurePwd'", ClearEditText.class);
    // btn_save has no field, so its view is kept only in saveView for unbind to clear.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    saveView = view;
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
    TixianPswActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.inputVerifyCode = null;
    target.sendCode = null;
    target.inputPwd = null;
    target.inputSurePwd = null;

    // Removing the listeners stops both views from keeping a reference to the activity.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
