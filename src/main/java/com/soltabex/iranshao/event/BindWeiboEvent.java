/*
 * Has no fields, so an instance carries meaning only through its type.
 */
package com.soltabex.iranshao.event;

public class BindWeiboEvent {
    //微博绑定成功
}
