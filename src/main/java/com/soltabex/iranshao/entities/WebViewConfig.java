/*
 * Built with a fluent Builder whose setters each fill one field of a single config and return the
 * builder; build hands back that same object. Fields left unset keep Java defaults: null, 0 or
 * false.
 */
package com.soltabex.iranshao.entities;

import java.io.Serializable;

/**
 * What the in-app web view shows: the page, its title and how it came to be opened.
 */
public class WebViewConfig implements Serializable {

    public String title;
    public String id;
    public int come4;
    public String link;
    public String refer;
    public boolean canShare;
    public String readState;
    public String userSlug;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * One config per Builder. Calling build twice returns the same object, and any setter
         * called after build still changes it.
         */
        private final WebViewConfig config = new WebViewConfig();

        public Builder title(String title) {
            config.title = title;
            return this;
        }

        public Builder id(String id) {
            config.id = id;
            return this;
        }

        public Builder come4(int come4) {
            config.come4 = come4;
            return this;
        }

        public Builder link(String link) {
            config.link = link;
            return this;
        }

        public Builder refer(String refer) {
            config.refer = refer;
            return this;
        }

        public Builder canShare(boolean canShare) {
            config.canShare = canShare;
            return this;
        }

        public Builder readState(String readState) {
            config.readState = readState;
            return this;
        }

        public Builder userSlug(String userSlug) {
            config.userSlug = userSlug;
            return this;
        }

        public WebViewConfig build() {
            return config;
        }
    }
}
