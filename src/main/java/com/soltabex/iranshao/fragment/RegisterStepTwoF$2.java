package com.soltabex.iranshao.fragment;

import android.widget.CompoundButton;

import com.soltabex.iranshao.utils.SensorUtils;

/**
 * Checkbox handler for showing the password. Each toggle is tracked with state "display" or
 * "noDisplay".
 */
class RegisterStepTwoF$2 implements CompoundButton.OnCheckedChangeListener {
    final RegisterStepTwoF this$0;

    RegisterStepTwoF$2(RegisterStepTwoF this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String s = this.this$0.mEtPassword.getText().toString();
        if(isChecked) {
            SensorUtils.track(this.this$0.mActivity, "app_register_displayPwd_click", new Object[][]{new String[]{"state", "display"}});
            // 145 is TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_VISIBLE_PASSWORD (1 + 144), the plain
            // mode also used by showPassword.
            this.this$0.mEtPassword.setInputType(145);
            if((s != null) && (s.length() > 0)) {
                this.this$0.mEtPassword.setSelection(s.length());
            }
        }
        else {
            SensorUtils.track(this.this$0.mActivity, "app_register_displayPwd_click", new Object[][]{new String[]{"state", "noDisplay"}});
            // 129 is TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD (1 + 128), which is the masked
            // mode.
            this.this$0.mEtPassword.setInputType(129);
            if((s != null) && (s.length() > 0)) {
                this.this$0.mEtPassword.setSelection(s.length());
            }
        }
    }
}
