// Stand-in for Fresco's SimpleDraweeView, whose pipeline needs Android's native libraries: an ImageView
// that keeps the image address it is given, loads nothing, and gives the address back.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SimpleDraweeView extends ImageView {
    private Uri imageUri;

    /**
     * Fresco also has a Context-only constructor; this stub doesn't.
     */
    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri) {
        imageUri = uri;
    }

    public Uri getImageUri() {
        return imageUri;
    }
}
