package app.ads.uac;

import com.minovex.adsdk.core.config.result.UacConfig;

/**
 * Holds the latest UAC info the ad-config server sent.
 */
public class UacManager {
    private static final UacManager INSTANCE = new UacManager();

    private UacConfig config;

    public static UacManager getInstance() {
        return INSTANCE;
    }

    public void update(UacConfig config) {
        this.config = config;
    }

    public UacConfig getConfig() {
        return config;
    }
}
