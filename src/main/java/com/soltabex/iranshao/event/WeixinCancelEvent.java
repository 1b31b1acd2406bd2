/*
 * Holds one package-private int type, so only code in this package can set or read it.
 */
package com.soltabex.iranshao.event;

public class WeixinCancelEvent {
    int type;
}
