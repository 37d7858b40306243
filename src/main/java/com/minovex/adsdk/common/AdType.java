package com.minovex.adsdk.common;

/**
 * The ad formats a placement or ad unit can have; name is the config's spelling.
 */
public enum AdType {
    BANNER("banner"),
    NATIVE("native"),
    INTERSTITIAL("interstitial"),
    REWARDED("rewarded"),
    SPLASH("splash"),
    UNKNOWN("unknown");

    public final String name;

    AdType(String name) {
        this.name = name;
    }

    /** UNKNOWN for a name no type has. */
    public static AdType fromName(String name) {
        for (AdType type : values()) {
            if (type.name.equalsIgnoreCase(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
