/*
 * Callbacks for phone binding: the code-sending reply, the final reply, or an error.
 */
package com.soltabex.iranshao.mvp.views;

import com.soltabex.iranshao.entities.BaseResponse;

public interface SettingPhoneNumberView {

    void showCode(BaseResponse baseResponse);

    void finish(BaseResponse baseResponse);

    void showErr();
}
