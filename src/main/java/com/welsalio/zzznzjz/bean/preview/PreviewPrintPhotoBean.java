/*
 * Print information reply: the size spec, used only for its name, and the number of photos per
 * sheet.
 */
package com.welsalio.zzznzjz.bean.preview;

public class PreviewPrintPhotoBean {
    private Spec spec;
    // 一张冲印纸上的照片张数
    private int includeCount;

    public Spec getSpec() {
        return spec;
    }

    public int getIncludeCount() {
        return includeCount;
    }

    public static class Spec {
        private String name;

        public String getName() {
            return name;
        }
    }
}
