package com.soltabex.iranshao.entities;

/**
 * The user's unread notifications, by kind.
 */
public class NotifyUnreadCountResponse extends BaseResponse {

    public int comments;
    public int votes;
    public int follows;
    public int system;
}
