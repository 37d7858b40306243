/*
 * Caches a fixed set of theme color attributes so callers can read colors without a Context.
 * loadColors resolves every attribute in one list against the Context's current theme and stores
 * each result in a SparseIntArray keyed by the attribute id, and getColor reads from that map.
 * applyTheme only delegates to loadColors, so both fill the same map. A later call, made after the
 * Context's theme has changed, overwrites every entry with the new theme's values. loadColors,
 * directly or through applyTheme, must run before getColor, because the map does not exist until
 * then.
 */
package com.selravel.base.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.SparseIntArray;

import kjv.bible.tik.en.R;

/**
 * When this provider is passed to ThemeHelper.init, init calls applyTheme right after setting the
 * theme on the Context, and ThemeHelper.switchTheme calls loadColors after changing it. Both
 * therefore see the theme that is already in place.
 */
public class DefaultThemeProvider implements ThemeProvider {

    /**
     * Maps an attribute id to its resolved ARGB color. It stays null until the first loadColors
     * call and is then kept for the life of the object; each reload overwrites entries in place
     * instead of replacing the map.
     */
    private SparseIntArray colorMap;

    /**
     * Takes an R.attr id such as R.attr.commonThemeGreen, not a list index or a color resource id.
     * SparseIntArray.get returns 0 for a key it does not hold, so an attribute missing from the
     * list in loadColors reads as 0 (fully transparent black) instead of failing. Called before
     * loadColors, it dereferences the null map and throws NullPointerException.
     */
    @Override
    public int getColor(int key) {
        return colorMap.get(key);
    }

    /**
     * Resolves every listed attribute against context's theme as it stands at call time, so the
     * theme must already be set on context. A theme set afterwards is not seen until this runs
     * again.
     */
    @Override
    public void loadColors(Context context) {
        // Every color that can be read through getColor must appear here; an attribute left out
        // reads as 0. The position of an entry is its index in the TypedArray below, while the
        // attribute id itself becomes the map key, so the order of this list does not matter to
        // callers.
        int[] colorAttrs = {
                R.attr.commonThemeGreen,
                R.attr.commonBackgroundWhite,
                R.attr.commonBackgroundGray,
                R.attr.commonBackgroundBlack,
                R.attr.commonChildBackgroundGray,
                R.attr.commonChildBackgroundWhite,
                R.attr.commonNavbarBackgroundWhite,
                R.attr.commonNavbarBackground,
                R.attr.commonAlertBackground,
                R.attr.commonAlertNotClickableBackground,
                R.attr.commonMaskAlertBackground,
                R.attr.commonTagBackground,
                R.attr.commonTagText,
                R.attr.commonProgressLine,
                R.attr.commonNavbarBackgroundGreen,
                R.attr.commonNavbarTitleSelect,
                R.attr.commonNavbarTitleUnselect,
                R.attr.commonNavbarIndicatorGreen,
                R.attr.commonNavbarIndicatorWhite,
                R.attr.commonTextTitle,
                R.attr.commonTextContentDark,
                R.attr.commonTextContentLight,
                R.attr.commonTextInstructionDark,
                R.attr.commonTextInstructionLight,
                R.attr.commonTextAntiWhite1,
                R.attr.commonTextAntiWhite2,
                R.attr.commonTextBrown,
                R.attr.commonTextBrownBg,
                R.attr.commonBrownTagBg,
                R.attr.commonTextAntiWhite3,
                R.attr.commonSolidBtnGreenNormal,
                R.attr.commonSolidBtnGreenPressed,
                R.attr.commonSolidBtnGreenDisabled,
                R.attr.commonSolidBtnBrownNormal,
                R.attr.commonSolidBtnBrownPressed,
                R.attr.commonSolidBtnBrownDisabled,
                R.attr.commonSolidBtnGrayDisabled,
                R.attr.commonSolidBtnWhiteNormal,
                R.attr.commonSolidBtnWhitePressed,
                R.attr.commonSolidBtnWhiteDisabled,
                R.attr.commonSolidBtnWhiteText,
                R.attr.commonHollowBtnBorderNormal,
                R.attr.commonHollowBtnPressed,
                R.attr.commonHollowBtnBorderPressed,
                R.attr.commonHollowBtnBorderDisabled,
                R.attr.commonHollowBtnGrayDisabled,
                R.attr.commonTextBtnGreen,
                R.attr.commonTextBtnBlack,
                R.attr.commonTextBtnGray,
                R.attr.commonTextBtnDisabled,
                R.attr.commonCalendarWeekText,
                R.attr.commonCalendarWeekBg,
                R.attr.commonCalendarMonthText,
                R.attr.commonCalendarMonthBg,
                R.attr.commonCalendarMonthUnselect,
                R.attr.commonCalendarMonthSelect,
                R.attr.commonPickerBg,
                R.attr.commonPickerTextBlack,
                R.attr.commonPickerTextGray,
                R.attr.commonEditViewBg,
                R.attr.commonEditViewPlaceholder,
                R.attr.commonEditViewText,
                R.attr.commonEditViewTint,
                R.attr.commonDivideLine,
                R.attr.commonMask20,
                R.attr.commonMask40,
                R.attr.commonMask50,
                R.attr.commonDotRed,
                R.attr.commonLoginRemindBg,
                R.attr.commonNativeAdBorderBg,
                R.attr.commonNativeAdBg,

                R.attr.splashDayText,
                R.attr.splashNightText,
                R.attr.splashDayAnimationText,
                R.attr.splashNightAnimationText,

                R.attr.tabBarNormal,
                R.attr.tabBarHighlight,
                R.attr.tabBarBg,
                R.attr.noBibletabBarBg,

                R.attr.homeDayNavBarBg,
                R.attr.homeDayTitleUnselect,
                R.attr.homeDayTitleSelect,
                R.attr.homeDayMood,
                R.attr.homeDayBg,
                R.attr.homeDayNavBarDivideLine,

                R.attr.homeNightTopBg,
                R.attr.homeNightBottomBg,
                R.attr.homeNightTitleUnselect,
                R.attr.homeNightTitleSelect,
                R.attr.homeNightMood,
                R.attr.homeNightBg,
                R.attr.homeNightNavBarDivideLine,

                R.attr.dailyHeaderAntiTextShadow,
                R.attr.dailyFrom,
                R.attr.dailyMoodReference,
                R.attr.dailyMoodMask,
                R.attr.dailyMoodText,
                R.attr.dailyMoodHistoryBrownLine,
                R.attr.dailyMoodHistoryStrokeLine,
                R.attr.dailyMoodHistoryHeaderShadowTop,
                R.attr.dailyMoodHistoryHeaderShadowBottom,
                R.attr.dailyMoodHistoryGoodMoodDay,
                R.attr.dailyShareBg,
                R.attr.dailyShareStrokeLine,
                R.attr.dailyImagePreviewBorder,
                R.attr.dailyHeaderGradientTop,
                R.attr.dailyHeaderGradientBottom,
                R.attr.dailyResultHeaderGradientTop,
                R.attr.dailyResultHeaderGradientMiddle,
                R.attr.dailyResultHeaderGradientBottom,

                R.attr.bibleIconDark,
                R.attr.bibleIconLight,
                R.attr.bibleVerseIndex,
                R.attr.bibleVerseMarkText,
                R.attr.bibleLocateSelect,
                R.attr.bibleLocateNormal,
                R.attr.bibleLocateContent,
                R.attr.bibleLocateTitleSelect,
                R.attr.bibleLocateTitleUnselect,
                R.attr.bibleVerseRedLetter,
                R.attr.bibleSearchFilterBtnNormalBg,
                R.attr.bibleSearchFilterBtnNormalText,
                R.attr.bibleSearchFilterBtnSelectBg,
                R.attr.bibleSearchFilterBtnSelectText,
                R.attr.bibleSearchFilterBtnSelectBorder,
                R.attr.bibleDialogBg,
                R.attr.bibleDialogShadow,
                R.attr.bibleNavBarBg,
                R.attr.bibleVerseSelectBg,
                R.attr.bibleRedLetterToastBg,
                R.attr.bibleContentBg,
                R.attr.bibleFontSliderBar,
                R.attr.bibleNavbarBackgroundWhite,
                R.attr.bibleNavbarBackground,
                R.attr.bibleAlertBackground,
                R.attr.bibleShareBackground,
                R.attr.bibleAlertNotClickableBackground,
                R.attr.bibleShareBg,
                R.attr.bibleShareStrokeLine,
                R.attr.bibleNavbarDivideLine,
                R.attr.bibleAudioDownloadBtnBg,
                R.attr.bibleAudioDownloadBtnFill,
                R.attr.bibleAudioDownloadUnselectBorder,
                R.attr.bibleAudioDownloadSelectBg,
                R.attr.bibleAudioDownloadProgress,
                R.attr.bibleCoverTestBg,
                R.attr.bibleCoverTestBgBottom,
                R.attr.bibleCoverTestBgTop,
                R.attr.bibleThemeWhite,
                R.attr.bibleThemeYellow,
                R.attr.bibleThemeBlack,
                R.attr.bibleLocateSearchBg,

                R.attr.quizBgBrown,
                R.attr.quizPuzzleBg,
                R.attr.quizProgress,
                R.attr.quizProgressText,
                R.attr.quizAnswerNormalBg,
                R.attr.quizAnswerNormalText,
                R.attr.quizAnswerRightBg,
                R.attr.quizAnswerWrongBg,
                R.attr.quizAnswerAfterText,
                R.attr.quizPlaceholderImage,
                R.attr.quizAwardBlackNavBarTitleSelect,
                R.attr.quizAwardBlackNavBarTitleUnselect,
                R.attr.quizAwardWhiteNavBarTitleSelect,
                R.attr.quizAwardWhiteNavBarTitleUnselect,
                R.attr.quizAwardTitleText,
                R.attr.quizAwardInstructionText,
                R.attr.quizAwardWeekBg,
                R.attr.quizAwardWeekDisable,
                R.attr.quizAwardWeekNormal,
                R.attr.quizJigsawFinishedLight,

                R.attr.meFaithEntrance,
                R.attr.meFaithBorder,
                R.attr.meFaithTopBg,
                R.attr.meFaithAwardedCountText,
                R.attr.meFaithAwardedBadgerBorderStart,
                R.attr.meFaithAwardedBadgerBorderEnd,
                R.attr.meFaithAwardedBadgerBgStart,
                R.attr.meFaithAwardedBadgerBgEnd,
                R.attr.meFaithAwardedBadgerText,
                R.attr.meLoginTips,
                R.attr.meLoginFbIconBg,
                R.attr.meLoginFbTextBg,
                R.attr.meLoginFbText,
                R.attr.meLoginGoogleIconBg,
                R.attr.meLoginGoogleTextBg,
                R.attr.meLoginGoogleText,
                R.attr.meLoginOutBtnText,
                R.attr.meTimeChartBg,
                R.attr.meTimeShareChartBg,
                R.attr.meTimeChartStrokeLine,
                R.attr.meTimeChartStart,
                R.attr.meTimeChartEnd,
                R.attr.meTimeTextUnselect,
                R.attr.meTimeShareBgTint,
                R.attr.meTimeTextSelect,

                R.attr.meDownloadCheckBoxUnselect,
                R.attr.meDownloadCheckBoxSelect,
                R.attr.meAboutBg,
                R.attr.meAboutText,
                R.attr.mePlanProgressOutCircleGray,
                R.attr.mePlanProgressInCircleGray,
                R.attr.mePlanProgressOutCircleGreen,
                R.attr.mePlanWaterProgressBorder,
                R.attr.mePlanWaterProgressBottomLayer,
                R.attr.mePlanWaterProgressTopLayer,
                R.attr.mePlanWaterProgressText,
                R.attr.mePlanRemindDialogCancelBtnBorder,
                R.attr.mePlanWaterProgressTextBorder,
                R.attr.meProgressCardBg,

                R.attr.rotatingLightAmen0,
                R.attr.rotatingLightAmen1,
                R.attr.rotatingLightAmen2,
                R.attr.rotatingLightPlan0,
                R.attr.rotatingLightPlan1,
                R.attr.rotatingLightPlan2,
                R.attr.rotatingLightPlan3,
                R.attr.rotatingLightPlan4,
                R.attr.rotatingLightFreeMode0,
                R.attr.rotatingLightFreeMode1,
                R.attr.rotatingLightFreeMode2,
                R.attr.rotatingLightQuizTrophy0,
                R.attr.rotatingLightQuizTrophy1,
                R.attr.rotatingLightQuizTrophy2,
                R.attr.rotatingLightFaith0,
                R.attr.rotatingLightFaith1,
                R.attr.rotatingLightFaith2,

                R.attr.placeholderImage,
                R.attr.multiplyBlend,
                R.attr.imageColor333,
                R.attr.imageColor666,
                R.attr.imageColor999,
                R.attr.imageColorC5,
        };
        // Creates the map once, sized to the attribute count so the first fill does not grow it.
        // Later calls reuse it, and because the list is the same every time, each reload replaces
        // every key.
        if (colorMap == null) {
            colorMap = new SparseIntArray(colorAttrs.length);
        }
        // Looks up all attributes in one call; index i of the returned TypedArray holds the value
        // for colorAttrs[i].
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(colorAttrs);
        for (int i = 0; i < colorAttrs.length; i++) {
            // Falls back to 0 when the current theme does not define the attribute at index i, so
            // an undefined attribute is stored as 0, the same as one that was never listed.
            // Example: if the theme leaves dailyShareBg unset, getColor(R.attr.dailyShareBg)
            // returns 0.
            int colorInt = typedArray.getColor(i, 0);
            // Keys by the attribute id, not by i, which lets getColor take an R.attr value
            // directly. Example: when i is 0, the resolved color is stored under
            // R.attr.commonThemeGreen.
            colorMap.put(colorAttrs[i], colorInt);
        }
        // A TypedArray must be recycled once reading is done and must not be read after this call.
        typedArray.recycle();
    }

    /**
     * Adds nothing beyond loadColors, so the two methods are interchangeable here, and both need
     * the theme already set on context.
     */
    @Override
    public void applyTheme(Context context) {
        loadColors(context);
    }
}
