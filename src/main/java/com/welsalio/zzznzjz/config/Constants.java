/*
 * Holds the server base address and the mutable size choice from the previous step, given in
 * pixels.
 */
package com.welsalio.zzznzjz.config;

public class Constants {
    // 服务器地址，指向本机的 API 服务
    public static final String API_BASE_URL = "http://localhost:8089/";

    // 上一步选择的尺寸，默认一寸
    public static String Select_Size_Name = "一寸";
    public static int Select_Size_width = 295;
    public static int Select_Size_height = 413;
}
