/*
 * Callbacks for the unread notification count: the server's response, or an error message string.
 */
package com.soltabex.iranshao.mvp.views;

import com.soltabex.iranshao.entities.NotifyUnreadCountResponse;

public interface NotifyCountView {

    void showNotifyUnReadCount(NotifyUnreadCountResponse response);

    void showNotifyError(String s);
}
