package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's shared message (not served; share is a plain stand-in here): its
 * text and image.
 */
public class WeiboMultiMessage {

    public String text;
    public ImageObject imageObject;
}
