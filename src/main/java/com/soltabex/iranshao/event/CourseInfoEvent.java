/*
 * Holds one description string, readable through the public field or through the getter and
 * setter.
 */
package com.soltabex.iranshao.event;

public class CourseInfoEvent {
    public String DesCription;

    public String getDesCription() {
        return DesCription;
    }

    public void setDesCription(String desCription) {
        DesCription = desCription;
    }

    public CourseInfoEvent(String desCription) {
        DesCription = desCription;
    }
}
