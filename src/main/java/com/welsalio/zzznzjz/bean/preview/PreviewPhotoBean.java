/*
 * One photo the preview can show: its number, its image address and a checked flag.
 */
package com.welsalio.zzznzjz.bean.preview;

import java.io.Serializable;

public class PreviewPhotoBean implements Serializable {
    private String photoNumber;
    private String photoUrl;
    // 1 为选中
    private int chekedStatus;

    public String getPhotoNumber() {
        return photoNumber;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getChekedStatus() {
        return chekedStatus;
    }

    /**
     * Only 1 counts as checked; the colour adapter draws any other value as unselected.
     */
    public void setChekedStatus(int chekedStatus) {
        this.chekedStatus = chekedStatus;
    }
}
