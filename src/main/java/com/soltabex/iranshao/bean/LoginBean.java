/*
 * Holds the fields of a login result, exposed through plain getters and setters.
 */
package com.soltabex.iranshao.bean;

public class LoginBean {

    private boolean success;
    private String user_slug;
    /**
     * Token and user slug come back together with success; nothing here checks that they are set
     * when success is false.
     */
    private String access_token;
    private boolean trainable;
    /**
     * Typed as Object, so callers must check the runtime type before using gender or age.
     */
    private Object gender;
    private Object age;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getUser_slug() {
        return user_slug;
    }

    public void setUser_slug(String user_slug) {
        this.user_slug = user_slug;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public boolean isTrainable() {
        return trainable;
    }

    public void setTrainable(boolean trainable) {
        this.trainable = trainable;
    }

    public Object getGender() {
        return gender;
    }

    public void setGender(Object gender) {
        this.gender = gender;
    }

    public Object getAge() {
        return age;
    }

    public void setAge(Object age) {
        this.age = age;
    }
}
