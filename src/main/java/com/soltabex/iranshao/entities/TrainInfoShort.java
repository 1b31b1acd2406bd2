/*
 * Plain holder for a train's id and name; toString prints both fields.
 */
package com.soltabex.iranshao.entities;

public class TrainInfoShort {

    public String id;
    public String name;

    @Override
    public String toString() {
        return "TrainInfoShort{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
