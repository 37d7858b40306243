/*
 * Builds themed backgrounds for buttons and icons. Most button helpers create three drawables
 * (normal, pressed, disabled) from RoundedBackgroundDrawable with a SolidFill, a BorderStroke, or
 * both, using colors looked up through ThemeHelper attributes. setStateBackground then combines
 * the three into one StateListDrawable on the view. The icon helpers load a resource and tint it
 * with a theme color.
 */
package ui.background;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.study.stats.NightModeHelper;

import com.selravel.base.theme.ThemeHelper;

import kjv.bible.tik.en.R;

public class ButtonBackgrounds {

    /**
     * mutate gives this drawable its own state, so changing the color does not affect other
     * drawables loaded from the same resource. A drawable that is not a GradientDrawable is
     * returned unchanged.
     */
    public static Drawable setGradientColor(Context context, int drawableResId, int color) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableResId);

        if (drawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) drawable.mutate();
            gradientDrawable.setColor(color);
        }

        return drawable;
    }

    public static Drawable getPlaceholderDrawable(Context context, int resourceId) {
        int placeholderColor = ThemeHelper.getInstance().getColor(R.attr.placeholderImage);
        return tintDrawable(context, resourceId, placeholderColor);
    }

    /**
     * SRC_IN keeps the drawable's shape and alpha but replaces all of its colors with the given
     * color. A null drawable is returned as null.
     */
    public static Drawable tintDrawable(Context context, int resourceId, int color) {
        Drawable drawable = ContextCompat.getDrawable(context, resourceId);
        if (drawable != null) {
            drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
        return drawable;
    }

    public static Drawable getQuizPlaceholderDrawable(Context context, int resourceId) {
        int placeholderColor = ThemeHelper.getInstance().getColor(R.attr.quizPlaceholderImage);
        return tintDrawable(context, resourceId, placeholderColor);
    }

    public static void setSolidBrownButton(View view) {
        ThemeHelper themeHelper = ThemeHelper.getInstance();
        // The 25-unit radius dimension is shared by most button helpers, so changing it changes
        // their corners together.
        float radius = view.getContext().getResources().getDimension(R.dimen.qb_px_25);
        Drawable normalBackground = new RoundedBackgroundDrawable(radius, new SolidFill(themeHelper.getColor(R.attr.commonSolidBtnBrownNormal)), null);
        Drawable pressedBackground = new RoundedBackgroundDrawable(radius, new SolidFill(themeHelper.getColor(R.attr.commonSolidBtnBrownPressed)), null);
        Drawable disabledBackground = new RoundedBackgroundDrawable(radius, new SolidFill(themeHelper.getColor(R.attr.commonSolidBtnBrownDisabled)), null);
        setStateBackground(view, normalBackground, pressedBackground, disabledBackground);
    }

    public static void setSolidGreenButton(View view) {
        ThemeHelper themeHelper = ThemeHelper.getInstance();
        float radius = view.getContext().getResources().getDimension(R.dimen.qb_px_25);
        Drawable normalBackground = new RoundedBackgroundDrawable(radius, new SolidFill(themeHelper.getColor(R.attr.commonSolidBtnGreenNormal)), null);
        Drawable pressedBackground = new RoundedBackgroundDrawable(radius, new SolidFill(themeHelper.getColor(R.attr.commonSolidBtnGreenPressed)), null);
        Drawable disabledBackground = new RoundedBackgroundDrawable(radius, new SolidFill(themeHelper.getColor(R.attr.commonSolidBtnGreenDisabled)), null);
        setStateBackground(view, normalBackground, pressedBackground, disabledBackground);
    }

    /**
     * In night mode, the same resource is loaded three times and each copy is tinted with its own
     * color. The disabled copy uses a gray attribute, not a green one. In day mode, a ready-made
     * selector resource is used as is.
     */
    public static void setGreenButtonBackground(View view) {
        if (NightModeHelper.getInstance().isNightMode()) {
            ThemeHelper themeHelper = ThemeHelper.getInstance();
            Drawable normalDrawable = ContextCompat.getDrawable(view.getContext(), R.drawable.bg_btn_solid_green_night_normal);
            if (normalDrawable != null) {
                normalDrawable.setColorFilter(new PorterDuffColorFilter(themeHelper.getColor(R.attr.commonSolidBtnGreenNormal), PorterDuff.Mode.SRC_IN));
            }
            Drawable pressedDrawable = ContextCompat.getDrawable(view.getContext(), R.drawable.bg_btn_solid_green_night_normal);
            if (pressedDrawable != null) {
                pressedDrawable.setColorFilter(new PorterDuffColorFilter(themeHelper.getColor(R.attr.commonSolidBtnGreenPressed), PorterDuff.Mode.SRC_IN));
            }
            Drawable disabledDrawable = ContextCompat.getDrawable(view.getContext(), R.drawable.bg_btn_solid_green_night_normal);
            if (disabledDrawable != null) {
                disabledDrawable.setColorFilter(new PorterDuffColorFilter(themeHelper.getColor(R.attr.commonSolidBtnGrayDisabled), PorterDuff.Mode.SRC_IN));
            }
            setStateBackground(view, normalDrawable, pressedDrawable, disabledDrawable);
        } else {
            view.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.select_btn_solid_shadow_green));
        }
    }

    public static void setHollowButton(View view) {
        ThemeHelper themeHelper = ThemeHelper.getInstance();
        float radius = view.getContext().getResources().getDimension(R.dimen.qb_px_25);
        float strokeWidth = view.getContext().getResources().getDimension(R.dimen.qb_px_2);
        // The normal state has a border only (null fill), so whatever is behind the view shows
        // through. The pressed and disabled states add a fill.
        Drawable normalBackground = new RoundedBackgroundDrawable(radius, null, new BorderStroke(themeHelper.getColor(R.attr.commonHollowBtnBorderNormal), strokeWidth));
        Drawable pressedBackground = new RoundedBackgroundDrawable(radius, new SolidFill(themeHelper.getColor(R.attr.commonHollowBtnPressed)), new BorderStroke(themeHelper.getColor(R.attr.commonHollowBtnBorderPressed), strokeWidth));
        Drawable disabledBackground = new RoundedBackgroundDrawable(radius, new SolidFill(themeHelper.getColor(R.attr.commonHollowBtnGrayDisabled)), new BorderStroke(themeHelper.getColor(R.attr.commonHollowBtnBorderDisabled), strokeWidth));
        setStateBackground(view, normalBackground, pressedBackground, disabledBackground);
    }

    public static void setOutlineButton(View view) {
        ThemeHelper themeHelper = ThemeHelper.getInstance();
        float radius = view.getContext().getResources().getDimension(R.dimen.qb_px_25);
        float strokeWidth = view.getContext().getResources().getDimension(R.dimen.qb_px_2);
        // A single drawable with no state list, so the look does not change when pressed or
        // disabled.
        view.setBackground(new RoundedBackgroundDrawable(radius, null, new BorderStroke(themeHelper.getColor(R.attr.mePlanRemindDialogCancelBtnBorder), strokeWidth)));
    }

    public static void setSolidWhiteButton(View view) {
        ThemeHelper themeHelper = ThemeHelper.getInstance();
        float radius = view.getContext().getResources().getDimension(R.dimen.qb_px_25);
        Drawable normalBackground = new RoundedBackgroundDrawable(radius, new SolidFill(themeHelper.getColor(R.attr.commonSolidBtnWhiteNormal)), null);
        Drawable pressedBackground = new RoundedBackgroundDrawable(radius, new SolidFill(themeHelper.getColor(R.attr.commonSolidBtnWhitePressed)), null);
        Drawable disabledBackground = new RoundedBackgroundDrawable(radius, new SolidFill(themeHelper.getColor(R.attr.commonSolidBtnWhiteDisabled)), null);
        setStateBackground(view, normalBackground, pressedBackground, disabledBackground);
    }

    /**
     * A radius of 0 gives square corners. The colors are the same as setSolidWhiteButton.
     */
    public static void setSolidWhiteButtonNoRadius(View view) {
        ThemeHelper themeHelper = ThemeHelper.getInstance();
        float radius = 0.0f;
        Drawable normalBackground = new RoundedBackgroundDrawable(radius, new SolidFill(themeHelper.getColor(R.attr.commonSolidBtnWhiteNormal)), null);
        Drawable pressedBackground = new RoundedBackgroundDrawable(radius, new SolidFill(themeHelper.getColor(R.attr.commonSolidBtnWhitePressed)), null);
        Drawable disabledBackground = new RoundedBackgroundDrawable(radius, new SolidFill(themeHelper.getColor(R.attr.commonSolidBtnWhiteDisabled)), null);
        setStateBackground(view, normalBackground, pressedBackground, disabledBackground);
    }

    /**
     * StateListDrawable uses the first entry that matches the view's state, so order matters.
     * Pressed is checked first, then not-enabled (the minus sign negates the state), and the empty
     * set matches every state. If the empty set were not last, it would hide the other two.
     */
    private static void setStateBackground(View view, Drawable normalBackground, Drawable pressedBackground, Drawable disabledBackground) {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, pressedBackground);
        background.addState(new int[]{-android.R.attr.state_enabled}, disabledBackground);
        background.addState(new int[]{}, normalBackground);
        view.setBackground(background);
    }

    public static void setSolidGreenButtonSmall(View view) {
        ThemeHelper themeHelper = ThemeHelper.getInstance();
        // Uses the smaller 12-unit radius dimension instead of 25, with the same green colors as
        // setSolidGreenButton.
        float radius = view.getContext().getResources().getDimension(R.dimen.qb_px_12);
        Drawable normalBackground = new RoundedBackgroundDrawable(radius, new SolidFill(themeHelper.getColor(R.attr.commonSolidBtnGreenNormal)), null);
        Drawable pressedBackground = new RoundedBackgroundDrawable(radius, new SolidFill(themeHelper.getColor(R.attr.commonSolidBtnGreenPressed)), null);
        Drawable disabledBackground = new RoundedBackgroundDrawable(radius, new SolidFill(themeHelper.getColor(R.attr.commonSolidBtnGreenDisabled)), null);
        setStateBackground(view, normalBackground, pressedBackground, disabledBackground);
    }
}
