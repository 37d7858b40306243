/*
 * Loads six bundled TTF fonts from the app assets, caches them by asset path in one shared map and
 * publishes that map through LiveData. init starts the load once on an IO thread and posts the
 * result. The typed getters read straight from the cache and return null for a font not yet
 * loaded, so code that may run before the load ends should observe getFontsLiveData instead. The
 * system medium sans-serif face is made on demand and kept in the same map under its own key.
 */
package com.selravel.yuku.alkitab.base.util;

import android.graphics.Typeface;

import androidx.lifecycle.MutableLiveData;

import com.selravel.base.App;

import com.minovex.adsdk.common.util.Logger;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.schedulers.Schedulers;

public class FontUtils {
    private final static String TAG = "FontUtils";
    /**
     * A concurrent map because the IO thread writes it while getters may read it from other
     * threads.
     */
    private final static Map<String, Typeface> typefaceCache = new ConcurrentHashMap<>();
    private final static String[] fontAssetPaths = {"fonts/SourceSansPro-Italic.ttf", "fonts/GenBkBasI.ttf", "fonts/GentiumBasic-Bold.ttf", "fonts/NunitoSans-ExtraBold.ttf", "fonts/NunitoSans-SemiBold.ttf", "fonts/CarterOne-Regular.ttf"};
    /**
     * Never reset, so the load is tried at most once per process, even if it fails.
     */
    private static boolean fontsInitialized = false;
    private static final FontUtils instance = new FontUtils();
    private final MutableLiveData<Map<String, Typeface>> fontsLiveData = new MutableLiveData<>();

    private FontUtils() {
    }

    private Typeface getCachedTypeface(String path) {
        return typefaceCache.get(path);
    }

    public static FontUtils getInstance() {
        return instance;
    }

    private void publishFonts(Map<String, Typeface> fontsMap) {
        Logger.log(TAG, "init: font type into live data");
        // Runs on the IO thread, where LiveData needs postValue rather than setValue.
        fontsLiveData.postValue(fontsMap);
    }

    public Typeface getCarterOneTypeface() {
        return getCachedTypeface("fonts/CarterOne-Regular.ttf");
    }

    public Typeface getGenBkBasItalicTypeface() {
        return getCachedTypeface("fonts/GenBkBasI.ttf");
    }

    public Typeface getGentiumBasicBoldTypeface() {
        return getCachedTypeface("fonts/GentiumBasic-Bold.ttf");
    }

    // Emits the cache directly when it already holds every bundled font, otherwise loads the bundled fonts from assets on an IO thread.
    public Observable<Map<String, Typeface>> loadFontsAsync() {
        // The extra sans_serif_medium key does not stop this check from passing, and the live
        // cache map itself is emitted, not a copy.
        if (typefaceCache.keySet().containsAll(Arrays.asList(fontAssetPaths))) {
            return Observable.just(typefaceCache);
        }
        return Observable.<Map<String, Typeface>>create(subscriber -> {
            for (String path : fontAssetPaths) {
                // Already cached paths are skipped, so a partly filled cache loads only the
                // missing fonts.
                if (!typefaceCache.containsKey(path)) {
                    typefaceCache.put(path, Typeface.createFromAsset(App.context.getAssets(), path));
                }
            }
            Logger.log(TAG, "getFontTypeFace success from ttf");
            subscriber.onNext(typefaceCache);
        }).subscribeOn(Schedulers.io());
    }

    public void init() {
        if (fontsInitialized) return;
        // Set before loading starts, so repeated calls never start a second load.
        fontsInitialized = true;
        // Errors are only printed, and since the flag is already set, no later init call retries.
        loadFontsAsync().subscribe(this::publishFonts, Throwable::printStackTrace);
    }

    public Typeface getNunitoSansExtraBoldTypeface() {
        return getCachedTypeface("fonts/NunitoSans-ExtraBold.ttf");
    }

    /**
     * Gets the fonts once init has loaded them; a screen that opens before that observes it too.
     */
    public MutableLiveData<Map<String, Typeface>> getFontsLiveData() {
        return fontsLiveData;
    }

    public Typeface getNunitoSansSemiBoldTypeface() {
        return getCachedTypeface("fonts/NunitoSans-SemiBold.ttf");
    }

    public Typeface getSansSerifMediumTypeface() {
        // Made lazily here rather than in the asset load; later calls get the cached instance.
        if (!typefaceCache.containsKey("sans_serif_medium")) {
            typefaceCache.put("sans_serif_medium", Typeface.create("sans-serif-medium", Typeface.NORMAL));
        }
        return typefaceCache.get("sans_serif_medium");
    }
}
