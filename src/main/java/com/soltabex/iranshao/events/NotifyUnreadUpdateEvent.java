package com.soltabex.iranshao.events;

/** The stored unread counts have changed. */
public class NotifyUnreadUpdateEvent {
}
