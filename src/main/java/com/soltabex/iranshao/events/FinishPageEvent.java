package com.soltabex.iranshao.events;

/**
 * Asks the screens waiting on Come4 to close; PN1 carries a value for them.
 */
public class FinishPageEvent {

    public final int Come4;
    public String PN1;

    public FinishPageEvent(int come4) {
        Come4 = come4;
    }

    public void setPN1(String PN1) {
        this.PN1 = PN1;
    }
}
