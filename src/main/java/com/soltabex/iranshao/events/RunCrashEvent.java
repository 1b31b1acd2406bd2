package com.soltabex.iranshao.events;

/** The choice made on RunCrashA: 1 save and end, 2 continue, 3 dismiss. */
public class RunCrashEvent {
    public int type;
}
