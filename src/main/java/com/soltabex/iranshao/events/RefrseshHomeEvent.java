package com.soltabex.iranshao.events;

/** The home tab was tapped again: reload it. */
public class RefrseshHomeEvent {
}
