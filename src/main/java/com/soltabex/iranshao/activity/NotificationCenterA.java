package com.soltabex.iranshao.activity;

/**
 * The user's notifications, newest first; seeing them marks them read.
 */
public class NotificationCenterA extends PlainListA {

    @Override
    protected String title() {
        return "消息中心";
    }

    @Override
    protected String kind() {
        return "notifications";
    }
}
