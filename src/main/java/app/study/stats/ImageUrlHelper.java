package app.study.stats;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * Wraps an image url for Glide, so the url string is its cache key.
 */
public class ImageUrlHelper {

    public static GlideUrl toGlideUrl(String url) {
        return new GlideUrl(url);
    }
}
