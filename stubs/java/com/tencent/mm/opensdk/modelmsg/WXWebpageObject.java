package com.tencent.mm.opensdk.modelmsg;

/**
 * Stand-in for the WeChat open SDK's web page object (not served; share is a plain stand-in here).
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
