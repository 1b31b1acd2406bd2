package com.soltabex.iranshao.entities;

import java.io.Serializable;

/**
 * A training video of a plan day: the id of its action set and its name.
 */
public class TrainInfoVideo implements Serializable {

    public String id;
    public String name;
}
