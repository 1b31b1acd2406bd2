package com.soltabex.iranshao.events;

/** The race tab was tapped again: reload it. */
public class ReFreshRaceEvent {
}
