/*
 * Serializable wrapper for the photo list that the preview screen receives as the
 * "previewphotolist" extra.
 */
package com.welsalio.zzznzjz.bean.preview;

import java.io.Serializable;
import java.util.List;

public class PreviewPhotoListBean implements Serializable {
    private List<PreviewPhotoBean> photoList;

    public List<PreviewPhotoBean> getPhotoList() {
        return photoList;
    }
}
