/*
 * Single callback receiving a VersionResponse to show.
 */
package com.soltabex.iranshao.mvp.views;

import com.soltabex.iranshao.entities.VersionResponse;

public interface VersionView {

    void show(VersionResponse response);
}
