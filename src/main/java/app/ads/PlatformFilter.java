package app.ads;

import android.text.TextUtils;

import com.minovex.adsdk.common.Platform;

import java.util.List;
import java.util.Map;

/**
 * Checks ad platforms against a global block list and a placement-specific block list.
 */
public class PlatformFilter {

    private static volatile PlatformFilter instance;

    /** Platforms that should be skipped across all placements. */
    private List<Platform> blockedPlatforms;

    /** Placement-specific exclusions keyed by placement id followed by position. */
    private Map<String, List<Platform>> placementPlatforms;

    private PlatformFilter() {
    }

    /**
     * Double-checked locking. The volatile field makes sure other threads never see a partly built
     * instance.
     */
    public static PlatformFilter getInstance() {
        if (instance == null) {
            synchronized (PlatformFilter.class) {
                if (instance == null) {
                    instance = new PlatformFilter();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true if the given platform is NOT in the global blocked list.
     */
    public boolean isPlatformAllowed(Platform platform) {
        // A null platform, or a global block list that was never set, counts as allowed.
        if (platform == null || blockedPlatforms == null) {
            return true;
        }
        return !blockedPlatforms.contains(platform);
    }

    /**
     * Returns true if the given platform is not blocked for the specified placement/position.
     */
    public boolean isPlacementPlatformAllowed(String placementId, String position,
                                               Platform platform) {
        // A missing map, an empty placement id or position, or a null platform all count as
        // allowed.
        if (placementPlatforms == null
                || TextUtils.isEmpty(placementId)
                || TextUtils.isEmpty(position)
                || platform == null) {
            return true;
        }

        // The parts are joined with no separator. So placement "ab" with position "c" gives the
        // same key as "a" with "bc".
        String key = placementId + position;
        if (!placementPlatforms.containsKey(key)) {
            return true;
        }

        List<Platform> blockedList = placementPlatforms.get(key);
        return !blockedList.contains(platform);
    }
}
