/*
 * Wires a SettingPhoneNumberActivity's SMS-code button and finish button. bind looks up both views
 * in the source and stores the code button in the activity field. It also attaches debouncing
 * click listeners that call getCode and finishset. The returned InnerUnbinder keeps both views, so
 * unbind can later detach the listeners and clear the field.
 */
package com.soltabex.iranshao.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltabex.iranshao.R;

public class SettingPhoneNumberActivity$$ViewBinder<T extends com.soltabex.iranshao.view.SettingPhoneNumberActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView demands the view exist; the description names the field and method that
    // depend on it.
    view = finder.findRequiredView(source, R.id.btn_setting_phone_smscode, "field 'btnSettingPhoneSmscode' and method 'getCode'");
    target.btnSettingPhoneSmscode = finder.castView(view, R.id.btn_setting_phone_smscode, "field 'btnSettingPhoneSmscode'");
    // Kept on the unbinder so unbind can remove this listener later.
    unbinder.codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.getCode();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_setting_phone_finish, "method 'finishset'");
    // Only the listener is bound for this button, so there is no activity field to clear for it in
    // unbind.
    unbinder.finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.finishset();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.soltabex.iranshao.view.SettingPhoneNumberActivity> implements Unbinder {
    View codeView;

    View finishView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding is one-shot: target is nulled after the first call, so any second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed so the views no longer reference the activity through the anonymous
      // listeners.
      codeView.setOnClickListener(null);
      target.btnSettingPhoneSmscode = null;
      finishView.setOnClickListener(null);
    }
  }
}
