/*
 * Process-wide singleton that holds the ids linking related ad events: a lazily created session
 * id, a request id per ad unit, a show id per placement and position, and a show time per request
 * id. assignRequestId gives every unit of a group that group's shared random id until
 * resetRandomId rotates it.
 */
package com.minovex.adsdk.core;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AdSession {

    /**
     * Random id per group, copied into requestIdsByAdUnit by assignRequestId.
     */
    private final Map<String, String> randomIdsByKey = new HashMap<>();
    private final Map<String, String> requestIdsByAdUnit = new HashMap<>();
    /**
     * Epoch milliseconds keyed by request id, read by reportAdClose to compute duration.
     */
    private final Map<String, Long> lastShowTimes = new HashMap<>();

    private final Map<String, String> positionsByPlacement = new HashMap<>();
    /**
     * Keyed by placement and position concatenated, e.g. "home" and "top" give "hometop".
     */
    private final Map<String, String> showIdsByPlacementPosition = new HashMap<>();

    private String adSessionId;

    private AdSession() {
    }

    public static AdSession getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Lazy holder: the instance is created on first getInstance, and JVM class initialization
     * makes that creation happen once.
     */
    private static class InstanceHolder {
        private static final AdSession INSTANCE = new AdSession();
    }

    public String getSessionId() {
        // Created on first request and then reused for the rest of the process.
        if (TextUtils.isEmpty(adSessionId)) {
            adSessionId = UUID.randomUUID().toString();
        }
        return adSessionId;
    }

    public String getRequestId(String adUnitId) {
        if (!requestIdsByAdUnit.containsKey(adUnitId)) {
            // Storing the new id makes later calls for the same unit return the same value.
            putRequestId(adUnitId, UUID.randomUUID().toString());
        }
        return requestIdsByAdUnit.get(adUnitId);
    }

    public String getShowId(String placement, String position) {
        String placementPosition = placement + position;
        if (showIdsByPlacementPosition.containsKey(placementPosition)) {
            return showIdsByPlacementPosition.get(placementPosition);
        }
        return "void";
    }

    private String getOrCreateRandomId(String key) {
        if (!randomIdsByKey.containsKey(key)) {
            randomIdsByKey.put(key, UUID.randomUUID().toString());
        }
        return randomIdsByKey.get(key);
    }

    private void putRequestId(String adUnitId, String requestId) {
        requestIdsByAdUnit.put(adUnitId, requestId);
    }

    public void assignRequestId(AdUnit adUnit) {
        if (adUnit == null) {
            return;
        }

        String groupId = adUnit.getGroupId();
        // Units sharing a group get the same id, so their events share a request id.
        String randomId = AdSession.getInstance().getOrCreateRandomId(groupId);

        putRequestId(adUnit.getAdUnitId(), randomId);
    }

    public void putPosition(String placement, String position) {
        positionsByPlacement.put(placement, position);
    }

    public String getPosition(String placement) {
        if (positionsByPlacement.containsKey(placement)) {
            return positionsByPlacement.get(placement);
        }
        return "void";
    }

    /**
     * Also records the position as current, so later getPosition returns it.
     */
    public void putShowId(String placement, String position, String random) {
        positionsByPlacement.put(placement, position);
        showIdsByPlacementPosition.put(placement + positionsByPlacement.get(placement), random);
    }

    /**
     * Empty placements are ignored; otherwise the next assignRequestId for this group gets a fresh
     * id.
     */
    public void resetRandomId(String placement) {
        if (TextUtils.isEmpty(placement)) {
            return;
        }

        randomIdsByKey.put(placement, UUID.randomUUID().toString());
    }

    public void recordShowTime(String requestId) {
        lastShowTimes.put(requestId, System.currentTimeMillis());
    }

    public long getLastShowTime(String requestId) {
        if (lastShowTimes.containsKey(requestId)) {
            return lastShowTimes.get(requestId);
        }
        // -1 marks no recorded show.
        return -1;
    }
}
