package com.selravel.detail;

/**
 * Tells the detail screens opened from the Me tab (DetailActivity's "typeVodDetail" and
 * "typeDodDetail") from the home tab's pages ("typeThoughts", "typeDevotion").
 */
public class DetailHelper {

    public static boolean isFromMe(String from) {
        return "typeVodDetail".equals(from) || "typeDodDetail".equals(from);
    }
}
