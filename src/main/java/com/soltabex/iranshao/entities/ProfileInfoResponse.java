/*
 * Carries profile values all as Strings, even numeric ones like age, height and weight, so callers
 * must parse them and allow for null. success is a boolean, and the class does not extend
 * BaseResponse.
 */
package com.soltabex.iranshao.entities;

/**
 * The user's profile: body data and heart rates, each null while unset.
 */
public class ProfileInfoResponse {

    private boolean success;
    private String gender;
    private String age;
    private String height;
    private String weight;
    private String max_heart_rate;
    private String resting_heart_rate;

    public boolean isSuccess() {
        return success;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getMax_heart_rate() {
        return max_heart_rate;
    }

    public String getResting_heart_rate() {
        return resting_heart_rate;
    }
}
