package com.soltabex.iranshao.events;

/** MainActivity has resumed. */
public class MainAResumeEvent {
}
