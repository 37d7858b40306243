package com.minovex.adsdk.core.config.result;

/**
 * The three texts the SDK starts from: the ad config, the prices and the UAC info.
 */
public class AdConfigResult {
    private final String adConfig;
    private final String price;
    private final String uac;

    public AdConfigResult(String adConfig, String price, String uac) {
        this.adConfig = adConfig;
        this.price = price;
        this.uac = uac;
    }

    public String getAdConfig() {
        return adConfig;
    }

    public String getPrice() {
        return price;
    }

    public String getUac() {
        return uac;
    }
}
