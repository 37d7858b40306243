/*
 * Splits eight-character "yyyyMMdd" date strings into day, month-day and year parts, and maps
 * years and asset file names to the small integers that open every cache key of the form
 * "index_MMdd". YEAR_INDEX turns a year into an index, and getYearIndex pairs it with parseYear,
 * falling back to 0. parseFileIndex reads the number after the last underscore of a ".json" name.
 * locateIdToIndex goes the other way, finding the position of the file whose name ends in that
 * number.
 */
package com.selravel.bean.daily;

import com.minovex.library.base.TextUtil;
import com.selravel.utils.LogUtil;
import com.minovex.adsdk.common.util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Helpers for parsing "yyyyMMdd" date strings and asset file names into the
 * indices used by the daily content loaders.
 */
public class DateSlotHelper {
    /**
     * Maps four year strings to 0..3. It is filled once in the static block, and getYearIndex
     * treats any year not listed here as 0.
     */
    public static final Map<String, Integer> YEAR_INDEX = new HashMap<>();

    static {
        YEAR_INDEX.put("2018", 0);
        YEAR_INDEX.put("2019", 1);
        YEAR_INDEX.put("2020", 2);
        YEAR_INDEX.put("2021", 3);
    }

    public static String getDayOfDate(String date) {
        if (TextUtil.isEmpty(date) || date.length() != 8) {
            return "";
        }
        Logger.debug("DailyLoaderHelper", "getYearByDate: " + date);
        // Keeps the last two characters, so "20190215" gives "15". Input that is null, empty or
        // not exactly eight characters gives "".
        return date.substring(6);
    }

    public static Integer getYearIndex(String date) {
        // Bad input has already become 2018 in parseYear, so it yields index 0. For example,
        // "20200301" becomes "2020" and then 2.
        String year = String.valueOf(parseYear(date));
        Integer value = YEAR_INDEX.get(year);
        if (value != null) {
            return value;
        }
        return 0;
    }

    /** Returns "MMdd" (last 4 chars of 8-char date). */
    public static String getMonthDay(String date) {
        if (TextUtil.isEmpty(date) || date.length() != 8) {
            return "";
        }
        Logger.debug("DailyLoaderHelper", "getYearByDate: " + date);
        return date.substring(4);
    }

    /** Parses the year component of a date string, defaulting to 2018 on bad input. */
    public static int parseYear(String date) {
        // The isNumeric pattern accepts a leading minus and a fractional part, so "-1234567"
        // passes that check and is rejected only by the startsWith test.
        if (TextUtil.isEmpty(date) || date.length() != 8 || !isNumeric(date) || date.startsWith("-")) {
            Logger.debug("DailyLoaderHelper", "getYearByDate: " + date);
            return 2018;
        }
        // Takes the first four characters, so "20190215" gives 2019.
        return Integer.parseInt(date.substring(0, 4));
    }

    public static int parseFileIndex(String[] fileNames, int position) {
        // A position past the end of the array returns 0 instead of throwing.
        if (position >= fileNames.length) {
            return 0;
        }
        String[] split = fileNames[position].split("_");
        // "home/vod_en_4.json" splits into "home/vod", "en" and "4.json", leaving "4", which
        // parses to 4. A name such as "home/vod_en_replace.json" leaves "replace", which fails to
        // parse and falls through to 0.
        String yearString = split[split.length - 1].replace(".json", "");
        try {
            return Integer.parseInt(yearString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static boolean isNumeric(String str) {
        // Accepts an optional minus, then digits, then an optional ".digits" part. The pattern is
        // compiled again on every call.
        Pattern pattern = Pattern.compile("-?\\d+(\\.\\d+)?");
        if (str == null) {
            return false;
        }
        return pattern.matcher(str).matches();
    }

    public static int locateIdToIndex(String[] fileNames, String locateId) {
        // Only the text before the first underscore is used. For example, "4_0215" looks for a
        // name ending in "_4.json", which is position 1 in DefaultVodLoader's list. If no name
        // matches, the result is 0.
        String[] split = locateId.split("_");
        String index = split[0];
        int totalPackage = fileNames.length;
        for (int i = 0; i < totalPackage; i++) {
            if (fileNames[i].endsWith("_" + index + ".json")) {
                return i;
            }
        }
        LogUtil.logDebug("DailyLoaderHelper", "locateIdToIndex fail:" + locateId);
        return 0;
    }
}
