// Stand-in for the banner library's (com.youth.banner, not served) image loader.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Makes each page's image view and shows an image path in it. */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
