/*
 * Bundles an AuthUser with two public int codes, type and come2.
 */
package com.soltabex.iranshao.event;

import com.soltabex.iranshao.entities.AuthUser;

public class OauthEvent {
  public AuthUser authUser;
  public int type;

  public int come2;  //1 注册  2 login

}
