package app.ads.network;

import okhttp3.OkHttpClient;

/**
 * A fresh OkHttp builder for the ad SDK's calls.
 */
public class HttpClientFactory {

    public static OkHttpClient.Builder newBuilder() {
        return new OkHttpClient.Builder();
    }
}
