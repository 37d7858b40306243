package com.selravel.base;

import java.util.Locale;

/**
 * The device language and country decide which content and features the app shows. The target
 * language group is French, Korean and Indonesian, the languages of the regional verse loader.
 */
public class LanguageUtils {

    public static String getUserLanguage() {
        return Locale.getDefault().getLanguage();
    }

    private static boolean isLanguage(String language) {
        return language.equals(getUserLanguage());
    }

    public static boolean isPortuguese() {
        return isLanguage("pt");
    }

    /** Portuguese content is shipped for every Portuguese device. */
    public static boolean isPortugueseEnabled() {
        return isPortuguese();
    }

    public static boolean isSpanish() {
        return isLanguage("es");
    }

    public static boolean isIndonesian() {
        // Java reports Indonesian as "in" on older runtimes and "id" on newer ones.
        return isLanguage("in") || isLanguage("id");
    }

    public static boolean isKorean() {
        return isLanguage("ko");
    }

    public static boolean isFrench() {
        return isLanguage("fr");
    }

    public static boolean isKoreanOrFrench() {
        return isKorean() || isFrench();
    }

    public static boolean isTargetLanguageGroup() {
        return isFrench() || isKorean() || isIndonesian();
    }

    public static boolean isSpanishOrTargetGroup() {
        return isSpanish() || isTargetLanguageGroup();
    }

    public static boolean isUsCountry() {
        return "US".equals(Locale.getDefault().getCountry());
    }

    /** The quiz is held back in the target language group. */
    public static boolean isQuizRestricted() {
        return isTargetLanguageGroup();
    }

    public static boolean isQuizUnlocked() {
        return false;
    }

    /** The tab bar shows the quiz tab exactly when MainTabHelper adds the quiz fragment. */
    public static boolean showQuizTab() {
        return !isQuizRestricted() || isQuizUnlocked();
    }

    /** Portuguese says "quiz" where the other languages say "study", as the quiz alarm does. */
    public static boolean useQuizTitle() {
        return isPortugueseEnabled();
    }
}
