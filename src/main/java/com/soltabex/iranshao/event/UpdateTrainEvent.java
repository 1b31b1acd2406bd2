/*
 * Holds a single public int type and no other state.
 */
package com.soltabex.iranshao.event;

public class UpdateTrainEvent {
    public int type;
}
