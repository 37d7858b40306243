package com.minovex.adsdk.common.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Country checks for consent: the EU and EEA countries and the UK, by ISO code.
 */
public class RegionUtils {
    private static final Set<String> EU = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
            "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            "IS", "LI", "NO", "GB", "UK"));

    public static boolean isEu(String countryCode) {
        return countryCode != null && EU.contains(countryCode.toUpperCase(Locale.US));
    }
}
