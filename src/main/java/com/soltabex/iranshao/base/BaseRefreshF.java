package com.soltabex.iranshao.base;

import android.support.v4.app.Fragment;

/**
 * The base of the app's fragments.
 */
public class BaseRefreshF extends Fragment {
}
