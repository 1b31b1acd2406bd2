package com.soltabex.iranshao.event;

/**
 * The gender just saved to the profile, as its label (男 or 女).
 */
public class MessageSex {

    public final String sex;

    public MessageSex(String sex) {
        this.sex = sex;
    }
}
