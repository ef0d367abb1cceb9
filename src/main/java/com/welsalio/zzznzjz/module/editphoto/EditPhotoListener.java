/*
 * Wraps the context it is given; it declares no methods.
 */
package com.welsalio.zzznzjz.module.editphoto;

import android.content.Context;

public class EditPhotoListener {
    private final Context context;

    public EditPhotoListener(Context context) {
        this.context = context;
    }
}
