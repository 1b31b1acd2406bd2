package com.soltabex.iranshao.entities;

/**
 * One action of a training video: its name and spoken name (audio URL), and how it is done:
 * action_type "by_num" (action_count times) or "by_time" (action_count seconds).
 */
public class Action {

    public String name;
    public String name_audio;
    public String action_type;
    public int action_count;
    public String play_type;
}
