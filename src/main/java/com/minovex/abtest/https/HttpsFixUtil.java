package com.minovex.abtest.https;

public class HttpsFixUtil {

    /**
     * HttpUtil calls this before every connection. TLS 1.2 is on by default from Android 5.0
     * (API 21), the app's minimum, so there is nothing left to change here.
     */
    public static void fixHttps() {
    }
}
