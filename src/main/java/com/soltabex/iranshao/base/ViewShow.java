package com.soltabex.iranshao.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page built outside a fragment: it inflates itself into a container and hands back its view.
 */
public interface ViewShow {

    void init(LayoutInflater inflater, ViewGroup container);

    View getView();
}
