/*
 * Binds the password screen. The confirm button is stored in its field and made to call
 * setpassword, while the two password inputs are stored in their fields without listeners. Only
 * the confirm button is kept in the unbinder, since it alone has a listener to detach. unbind
 * clears all three fields.
 */
package com.soltabex.iranshao.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.soltabex.iranshao.R;

public class SettingPasswordActivity$$ViewBinder<T extends com.soltabex.iranshao.view.SettingPasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The lookup fails with this description if the layout has no such id.
    view = finder.findRequiredView(source, R.id.btn_password_confirm, "field 'btnPasswordConfirm' and method 'setpassword'");
    target.btnPasswordConfirm = finder.castView(view, R.id.btn_password_confirm, "field 'btnPasswordConfirm'");
    unbinder.confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setpassword();
      }
    });
    view = finder.findRequiredView(source, R.id.et_setting_password, "field 'etSettingPassword'");
    target.etSettingPassword = finder.castView(view, R.id.et_setting_password, "field 'etSettingPassword'");
    view = finder.findRequiredView(source, R.id.et_setting_again_password, "field 'etSettingAgainPassword'");
    target.etSettingAgainPassword = finder.castView(view, R.id.et_setting_again_password, "field 'etSettingAgainPassword'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SettingPasswordActivity> implements Unbinder {
    private T target;

    View confirmView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Throws on a second call, because target is nulled after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The listener is detached before the fields are nulled. This runs only with a non-null
     * target.
     */
    protected void unbind(T target) {
      confirmView.setOnClickListener(null);
      target.btnPasswordConfirm = null;
      target.etSettingPassword = null;
      target.etSettingAgainPassword = null;
    }
  }
}
