package com.soltabex.iranshao.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Where a downloaded media file is kept on the device: the app's files, under media/, by the
 * URL's file name.
 */
public class URLUtils {

    public static String getPathOfMedia(Context context, String url) {
        return new File(new File(context.getFilesDir(), "media"), Uri.parse(url).getLastPathSegment()).getPath();
    }
}
