/*
 * Wires the email-settings screen's views. bind looks up the code button, stores it in the
 * activity and routes its clicks to getcode. It then looks up the finish button, routes its clicks
 * to finishCode and returns an InnerUnbinder that holds both views. Calling unbind detaches both
 * listeners and clears the button field, and works only once: a second call finds target null and
 * throws.
 */
package com.soltabex.iranshao.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltabex.iranshao.R;

public class SettingEmailActivity$$ViewBinder<T extends SettingEmailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the binding in that error.
    view = finder.findRequiredView(source, R.id.btn_setting_get_email_smscode, "field 'btnSettingGetEmailSmscode' and method 'getcode'");
    target.btnSettingGetEmailSmscode = finder.castView(view, R.id.btn_setting_get_email_smscode, "field 'btnSettingGetEmailSmscode'");
    unbinder.view2131755484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getcode();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_setting_email_finish, "method 'finishCode'");
    // The finish button has no field in the activity, so only its view is kept here, for removing
    // the listener later.
    unbinder.view2131755485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishCode();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SettingEmailActivity> implements Unbinder {
    private T target;

    View view2131755484;

    View view2131755485;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      view2131755484.setOnClickListener(null);
      target.btnSettingGetEmailSmscode = null;

      view2131755485.setOnClickListener(null);
    }
  }
}
