/*
 * Lists the networks and event targets the SDK can name, each with its lowercase config spelling.
 * fromName maps a config string back to its constant.
 */
package com.minovex.adsdk.common;

/**
 * The ad networks (and event targets) the SDK knows; name is the config's spelling.
 */
public enum Platform {
    ADMOB("admob"),
    ADMOBMEDIATION("admobmediation"),
    FACEBOOK("facebook"),
    UNITY("unity"),
    MOPUB("mopub"),
    APPLOVIN("applovin"),
    IRONSOURCE("ironsource"),
    BUAD("buad"),
    PANGLE("pangle"),
    GDTAD("gdtad"),
    VUNGLE("vungle"),
    SMAATO("smaato"),
    CRITEO("criteo"),
    CHARTBOOST("chartboost"),
    FYBER("fyber"),
    INMOBI("inmobi"),
    AMAZON("amazon"),
    MINTEGRAL("mintegral"),
    TAPJOY("tapjoy"),
    YANDEX("yandex"),
    SIGMOB("sigmob"),
    KUAISHOU("kuaishou"),
    PUBMATIC("pubmatic"),
    LEARNINGS("learnings"),
    BIDMACHINE("bidmachine"),
    OPPO("oppo"),
    MAIO("maio"),
    TOPON("topon"),
    NEND("nend"),
    ABUAD("abuad"),
    APS("aps"),
    MYTARGET("mytarget"),
    DISPLAYIO("displayio"),
    INTERNAL("internal"),
    FIREBASE("firebase"),
    APPSFLYER("appsflyer"),
    UNKNOWN("unknown");

    public final String name;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** UNKNOWN for a name no platform has. */
    public static Platform fromName(String name) {
        // This is a linear, case-insensitive scan, so "AdMob" matches ADMOB. A null or unmatched
        // name falls through to UNKNOWN.
        for (Platform platform : values()) {
            if (platform.name.equalsIgnoreCase(name)) {
                return platform;
            }
        }
        return UNKNOWN;
    }
}
