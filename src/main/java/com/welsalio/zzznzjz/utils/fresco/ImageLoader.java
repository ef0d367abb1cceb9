/*
 * Singleton that parses a URL string into a Uri and gives it to a Drawee view, which does the
 * actual loading.
 */
package com.welsalio.zzznzjz.utils.fresco;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void loadImage(SimpleDraweeView view, String url) {
        view.setImageURI(Uri.parse(url));
    }
}
