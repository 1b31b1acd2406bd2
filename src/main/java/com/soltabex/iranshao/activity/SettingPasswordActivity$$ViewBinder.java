/*
 * Wires the password screen. bind looks up the confirm button and the two show/hide icons, stores
 * each in the activity and routes their clicks to setpassword, showPassword and
 * showPasswordConfirm. It stores the two password fields without listeners. The returned
 * InnerUnbinder keeps the three clickable views, so that unbind can remove their listeners and
 * null all five activity fields.
 */
package com.soltabex.iranshao.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltabex.iranshao.R;

public class SettingPasswordActivity$$ViewBinder<T extends SettingPasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.btn_password_confirm, "field 'btnPasswordConfirm' and method 'setpassword'");
    target.btnPasswordConfirm = finder.castView(view, R.id.btn_password_confirm, "field 'btnPasswordConfirm'");
    unbinder.view2131755490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setpassword();
      }
    });
    // The two text fields get no click handler, so they are not kept on the unbinder, and unbind
    // clears them only through the activity fields.
    view = finder.findRequiredView(source, R.id.et_setting_password, "field 'etSettingPassword'");
    target.etSettingPassword = finder.castView(view, R.id.et_setting_password, "field 'etSettingPassword'");
    view = finder.findRequiredView(source, R.id.et_setting_again_password, "field 'etSettingAgainPassword'");
    target.etSettingAgainPassword = finder.castView(view, R.id.et_setting_again_password, "field 'etSettingAgainPassword'");
    view = finder.findRequiredView(source, R.id.reset_show_password, "field 'mIvShowPassword' and method 'showPassword'");
    target.mIvShowPassword = finder.castView(view, R.id.reset_show_password, "field 'mIvShowPassword'");
    unbinder.view2131755487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.reset_show_password_confirm, "field 'mIvShowPasswordConfirm' and method 'showPasswordConfirm'");
    target.mIvShowPasswordConfirm = finder.castView(view, R.id.reset_show_password_confirm, "field 'mIvShowPasswordConfirm'");
    unbinder.view2131755489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPasswordConfirm();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SettingPasswordActivity> implements Unbinder {
    private T target;

    View view2131755490;

    View view2131755487;

    View view2131755489;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the first call, so any later call fails here and never touches the
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Called with the still-set target. For each of the three clickable views the listener is
     * removed from the stored view and the matching field is nulled, and both text fields are
     * nulled too.
     */
    protected void unbind(T target) {
      view2131755490.setOnClickListener(null);
      target.btnPasswordConfirm = null;
      target.etSettingPassword = null;
      target.etSettingAgainPassword = null;
      view2131755487.setOnClickListener(null);
      target.mIvShowPassword = null;
      view2131755489.setOnClickListener(null);
      target.mIvShowPasswordConfirm = null;
    }
  }
}
