/*
 * Binds the email settings screen. The send-code button is both stored in the activity's field and
 * made to call getcode, while the finish button only calls finishCode. The returned unbinder
 * detaches both listeners and clears the field, and throws if called twice.
 */
package com.soltabex.iranshao.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltabex.iranshao.R;

public class SettingEmailActivity$$ViewBinder<T extends com.soltabex.iranshao.view.SettingEmailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // One lookup serves both the field and the click binding, so the description names both. That
    // description appears in the error if the id is missing.
    view = finder.findRequiredView(source, R.id.btn_setting_get_email_smscode, "field 'btnSettingGetEmailSmscode' and method 'getcode'");
    target.btnSettingGetEmailSmscode = finder.castView(view, R.id.btn_setting_get_email_smscode, "field 'btnSettingGetEmailSmscode'");
    unbinder.getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getcode();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_setting_email_finish, "method 'finishCode'");
    unbinder.finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishCode();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SettingEmailActivity> implements Unbinder {
    private T target;

    View getCodeView;
    View finishView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the bindings as already cleared, so a repeat call fails fast.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      getCodeView.setOnClickListener(null);
      target.btnSettingGetEmailSmscode = null;
      finishView.setOnClickListener(null);
    }
  }
}
