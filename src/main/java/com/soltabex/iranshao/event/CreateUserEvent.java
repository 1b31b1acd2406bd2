/*
 * Carries only a public int type that callers set and read directly.
 */
package com.soltabex.iranshao.event;

public class CreateUserEvent {
  public int type;
}
