/*
 * Loads typefaces once and keeps them in a static map for reuse. Each asset getter passes a font
 * path to loadFont, which creates the typeface from the application's assets on first use and
 * returns the cached one after that. The system sans-serif-medium family is cached the same way,
 * under its own key.
 */
package com.selravel.yuku.alkitab.base.util;

import android.graphics.Typeface;

import com.selravel.base.App;

import java.util.HashMap;
import java.util.Map;

public class FontManager {

    /**
     * Keyed by asset path, or by "sans_serif_medium" for the system family; entries are never
     * removed, so a typeface stays loaded for the life of the process.
     */
    private static final Map<String, Typeface> cache = new HashMap<>();

    public static Typeface getBoldFont() {
        return loadFont("fonts/EBGaramond-Bold.ttf");
    }

    public static Typeface getLightFont() {
        return loadFont("fonts/sanfranciscodisplay-light-webfont.ttf");
    }

    public static Typeface getMediumFont() {
        return loadFont("fonts/sanfranciscodisplay-medium-webfont.ttf");
    }

    public static Typeface getSourceSansItalic() {
        return loadFont("fonts/SourceSansPro-Italic.ttf");
    }

    public static Typeface getGenBkBasFont() {
        return loadFont("fonts/GenBkBasI.ttf");
    }

    public static Typeface getSansSerifMedium() {
        if (!cache.containsKey("sans_serif_medium")) {
            cache.put("sans_serif_medium", Typeface.create("sans-serif-medium", Typeface.NORMAL));
        }

        return cache.get("sans_serif_medium");
    }

    /**
     * Lookup and insert happen under the map's lock, so concurrent callers create a given path
     * once. If createFromAsset throws, the caller gets null and nothing is cached, so a later call
     * tries again.
     */
    private static Typeface loadFont(String path) {
        try {
            synchronized (cache) {
                if (!cache.containsKey(path)) {
                    cache.put(path, Typeface.createFromAsset(App.context.getAssets(), path));
                }
                return cache.get(path);
            }
        } catch (Exception e) {
            return null;
        }
    }
}
