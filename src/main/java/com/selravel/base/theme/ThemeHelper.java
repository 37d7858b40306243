/*
 * Process-wide helper that applies theme colors to views and drawables. init stores a
 * ThemeProvider, sets on the Context the theme id that NightModeHelper reports, and has the
 * provider cache that theme's colors; switchTheme later swaps the theme and reloads the cache.
 * Each color lookup by attribute id goes through that cached provider, so init must run before any
 * of them. The view helpers take either a literal color or, with isAttrId true, an attribute id,
 * and they change the view's existing drawable in place. The background and layer helpers skip
 * drawable types they do not handle and catch and print any exception.
 */
package com.selravel.base.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import app.study.stats.NightModeHelper;

public class ThemeHelper {

    /**
     * Holds the theme resource id last applied by init or switchTheme. switchTheme compares
     * against it, and restoreTheme reapplies it.
     */
    private int themeRes;
    private float alpha = 1f;
    /**
     * Null until init runs, so every color lookup and switchTheme depend on init having been
     * called first.
     */
    private ThemeProvider themeProvider;

    /**
     * The JVM initializes this holder class, and so creates INSTANCE, only on its first access
     * from getInstance, and only once.
     */
    private static class SingletonHolder {
        private static final ThemeHelper INSTANCE = new ThemeHelper();
    }

    public static ThemeHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public int getColor(int key) {
        return themeProvider.getColor(key);
    }

    /**
     * Reads the provider's cache, not context's theme, so the result reflects the theme last
     * loaded by init or switchTheme even if context has another theme set.
     */
    public int resolveColor(Context context, int attrId) {
        return themeProvider.getColor(attrId);
    }

    /**
     * Reads context's theme directly instead of the color cache. The loop runs once, for the
     * single attribute, and getDrawable yields null when the theme does not define that attribute.
     */
    public Drawable resolveDrawable(Context mContext, int attrId) {
        int[] attrs = {attrId};
        TypedArray typedArray = mContext.getTheme().obtainStyledAttributes(attrs);
        Drawable drawable = null;
        for (int i = 0; i < attrs.length; i++) {
            drawable = typedArray.getDrawable(i);
        }
        typedArray.recycle();
        return drawable;
    }

    /**
     * A rectangle filled with the theme color of attrId. It is a GradientDrawable, so
     * setGradientColors can turn it into a gradient afterwards.
     */
    public Drawable getThemeDrawable(Context context, int attrId) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(resolveColor(context, attrId));
        return drawable;
    }

    /**
     * Passing true for resolveRefs follows a reference to its final value before getFloat reads
     * the data as a float.
     */
    public float resolveFloat(Context context, int attrID) {
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(attrID, outValue, true);
        return outValue.getFloat();
    }

    /**
     * The order of these steps matters: the theme must be set on context before applyTheme, or the
     * provider would cache colors from the context's previous theme.
     */
    public void init(Context context, ThemeProvider themeProvider) {
        this.themeProvider = themeProvider;
        themeRes = NightModeHelper.getInstance().getThemeResId();
        context.setTheme(themeRes);
        themeProvider.applyTheme(context);
    }

    /**
     * Reapplies the stored theme id to a Context without reloading colors, because the cache
     * already holds that theme.
     */
    public void restoreTheme(Context context) {
        context.setTheme(themeRes);
    }

    /**
     * Acts only on a real change. Example: with themeRes A, switching to B sets B and reloads the
     * colors; switching to B again does nothing.
     */
    public void switchTheme(Context context, int theme) {
        if (themeRes != theme) {
            themeRes = theme;
            context.setTheme(theme);
            themeProvider.loadColors(context);
        }
    }

    /**
     * Only GradientDrawable (fill color) and NinePatchDrawable (background tint) are handled; a
     * null background or any other type is left unchanged.
     */
    public void setBackgroundColor(View view, int color) {
        try {
            Drawable drawable = view.getBackground();
            if (drawable instanceof GradientDrawable) {
                ((GradientDrawable) drawable).setColor(color);
            } else if (drawable instanceof NinePatchDrawable) {
                ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBackgroundColor(View view, int color, boolean isAttrId) {
        setBackgroundColor(view, isAttrId ? resolveColor(view.getContext(), color) : color);
    }

    /**
     * MULTIPLY multiplies the image's pixels by the tint, which keeps their shading.
     */
    public void tintImage(ImageView imageView, int tint, boolean isAttrId) {
        imageView.setColorFilter(isAttrId ? resolveColor(imageView.getContext(), tint) : tint, PorterDuff.Mode.MULTIPLY);
    }

    public void tintImages(ImageView[] imageView, int tint, boolean isAttrId) {
        // The color is resolved once, from the first view's context. With isAttrId true, an empty
        // array throws here; with false, an empty array changes nothing.
        int color = isAttrId ? resolveColor(imageView[0].getContext(), tint) : tint;
        for (ImageView iv : imageView) {
            iv.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * SRC_IN keeps only the image's alpha shape and fills it entirely with the tint.
     */
    public void tintImageSrcIn(ImageView imageView, int tint, boolean isAttrId) {
        imageView.setColorFilter(isAttrId ? resolveColor(imageView.getContext(), tint) : tint, PorterDuff.Mode.SRC_IN);
    }

    public void tintImagesSrcIn(ImageView[] imageView, int tint, boolean isAttrId) {
        int color = isAttrId ? resolveColor(imageView[0].getContext(), tint) : tint;
        for (ImageView iv : imageView) {
            iv.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * colors[i] goes to layer i, and layers beyond colors.length are left untouched. Example: a
     * progress drawable with a GradientDrawable track and a ClipDrawable fill, given {gray,
     * green}, gets a gray track and a green-filtered fill. Layers colored before an exception keep
     * their new color.
     */
    public void setLayerColors(Drawable drawable, int[] colors) {
        try {
            if (drawable instanceof LayerDrawable) {
                for (int i = 0; i < colors.length; i++) {
                    Drawable layerDrawable = ((LayerDrawable) drawable).getDrawable(i);
                    if (layerDrawable instanceof GradientDrawable) {
                        ((GradientDrawable) layerDrawable).setColor(colors[i]);
                    } else if (layerDrawable instanceof ClipDrawable || layerDrawable instanceof ScaleDrawable) {
                        layerDrawable.setColorFilter(new PorterDuffColorFilter(colors[i], PorterDuff.Mode.SRC_IN));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setProgressColors(ProgressBar progressBar, int[] colors) {
        try {
            setLayerColors(progressBar.getProgressDrawable(), colors);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void tintText(TextView textView, int color, boolean isAttrId) {
        tintTexts(new TextView[]{textView}, color, isAttrId);
    }

    public void tintTexts(TextView[] textViews, int color, boolean isAttrId) {
        int textColor = isAttrId ? resolveColor(textViews[0].getContext(), color) : color;
        for (TextView textView : textViews) {
            textView.setTextColor(textColor);
        }
    }

    /**
     * setColors turns the solid fill into a gradient that follows the drawable's own orientation.
     */
    public void setGradientColors(View view, int[] colors) {
        try {
            Drawable drawable = view.getBackground();
            if (drawable instanceof GradientDrawable) {
                ((GradientDrawable) drawable).setColors(colors);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets a single solid color on each GradientDrawable layer; layers of any other type are
     * skipped.
     */
    public void setLayerGradientColors(Drawable drawable, int[] colors) {
        try {
            if (drawable instanceof LayerDrawable) {
                for (int i = 0; i < colors.length; i++) {
                    Drawable layerDrawable = ((LayerDrawable) drawable).getDrawable(i);
                    if (layerDrawable instanceof GradientDrawable) {
                        ((GradientDrawable) layerDrawable).setColor(colors[i]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBackgroundLayerColors(View view, int[] colors) {
        try {
            setLayerGradientColors(view.getBackground(), colors);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * colors[i] is the full gradient color array for layer i.
     */
    public void setBackgroundLayerGradientColors(View view, int[][] colors) {
        try {
            Drawable drawable = view.getBackground();
            if (drawable instanceof LayerDrawable) {
                for (int i = 0; i < colors.length; i++) {
                    Drawable layerDrawable = ((LayerDrawable) drawable).getDrawable(i);
                    if (layerDrawable instanceof GradientDrawable) {
                        ((GradientDrawable) layerDrawable).setColors(colors[i]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void tintBackground(View view, int color, boolean isAttrId) {
        tintBackgrounds(new View[]{view}, color, isAttrId);
    }

    public void tintBackgrounds(View[] views, int color, boolean isAttrId) {
        int backgroundColor = isAttrId ? resolveColor(views[0].getContext(), color) : color;
        for (View view : views) {
            Drawable drawable = view.getBackground();
            // A view with no background falls back to its ImageView source, so the same helper can
            // tint icons.
            if (drawable == null && view instanceof ImageView) {
                drawable = ((ImageView) view).getDrawable();
            }
            if (drawable != null) {
                drawable.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * The width goes to setStroke unchanged, and setStroke reads it as pixels.
     */
    public void setBackgroundStroke(View view, int widthDp, int colorAttrColor) {
        try {
            Drawable drawable = view.getBackground();
            if (drawable instanceof GradientDrawable) {
                ((GradientDrawable) drawable).setStroke(widthDp, colorAttrColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBackgroundLayerStroke(View view, int widthDp, int colorAttrColor) {
        try {
            Drawable drawable = view.getBackground();
            if (drawable instanceof LayerDrawable) {
                // Unlike the other layer helpers, this applies the stroke to every layer, with the
                // loop bounded by the layer count rather than by an array of colors.
                for (int i = 0; i < ((LayerDrawable) drawable).getNumberOfLayers(); i++) {
                    Drawable layerDrawable = ((LayerDrawable) drawable).getDrawable(i);
                    if (layerDrawable instanceof GradientDrawable) {
                        ((GradientDrawable) layerDrawable).setStroke(widthDp, colorAttrColor);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
