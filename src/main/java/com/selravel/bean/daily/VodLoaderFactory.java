/*
 * Creates the vod loader for the current language on first use and returns that same instance
 * afterwards, so the choice is fixed for the rest of the process.
 */
package com.selravel.bean.daily;

import com.selravel.base.LanguageUtils;
import com.selravel.home.model.VodInfo;

import com.minovex.adsdk.common.util.Logger;

public class VodLoaderFactory {
    /**
     * Null until the first getLoader call; the loaders keep their json caches for as long as this
     * reference lives.
     */
    private static VodLoadStrategy<VodInfo> loader;

    public static VodLoadStrategy<VodInfo> getLoader() {
        if (loader != null) {
            return loader;
        }
        Logger.log("VodLoadFactory", "create: ");
        // Order matters: Portuguese is checked before Spanish, then the target language group, and
        // anything else gets DefaultVodLoader.
        if (LanguageUtils.isPortugueseEnabled()) {
            loader = new PortugueseVodLoader();
        } else if (LanguageUtils.isSpanish()) {
            loader = new SpanishVodLoader();
        } else if (LanguageUtils.isTargetLanguageGroup()) {
            loader = new RegionalVodLoader();
        } else {
            loader = new DefaultVodLoader();
        }
        return loader;
    }
}
