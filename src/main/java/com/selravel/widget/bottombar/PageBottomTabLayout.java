/*
 * Fills the bar's first child with tab items and paints each item as checked or unchecked. A
 * Builder gathers the items, the default colour and the dot colour, and its build() replaces any
 * items already shown, adds the new ones with equal widths, checks item 0 and returns a
 * NavigationController. Each item's click calls that controller's setSelect, which calls back into
 * setItemChecked, so the checked tab changes only through the controller. The default colour and
 * the checked index are kept on the layout and are shared by every item, which is how
 * updateItemColors can repaint them all.
 */
package com.selravel.widget.bottombar;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravel.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom tab bar of the main screen. Its first child (a horizontal LinearLayout in the layout)
 * holds the items; a Builder from newBuilder() adds them and build() gives the NavigationController
 * that selects them. Each item shows its icon and title in the highlight colour when checked and
 * in the default colour otherwise, and a small message dot at the icon's corner.
 */
public class PageBottomTabLayout extends FrameLayout {

    /**
     * Assigned only in onFinishInflate, so the bar must be inflated from a layout whose first
     * child is a LinearLayout before build() is called.
     */
    private LinearLayout itemLayout;
    private final List<Item> items = new ArrayList<>();
    private int defaultColor;
    /**
     * Kept so updateItemColors can repaint the current tab as checked.
     */
    private int checked;

    public PageBottomTabLayout(Context context) {
        this(context, null);
    }

    public PageBottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        itemLayout = (LinearLayout) getChildAt(0);
    }

    public Builder newBuilder() {
        return new Builder();
    }

    /**
     * Package-private: called by build() and by NavigationController.setSelect.
     */
    void setItemChecked(int index) {
        checked = index;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(i == index);
        }
    }

    void setMessageDot(int index, boolean show) {
        // The index must lie within the built items, or List.get throws IndexOutOfBoundsException.
        items.get(index).dot.setVisibility(show ? VISIBLE : GONE);
    }

    int getItemCount() {
        return items.size();
    }

    /** New colours for every item, for a theme change. */
    public void updateItemColors(int highlightColor, int normalColor) {
        // Calling setChecked again for every item reapplies the icon and colours with the new
        // values.
        defaultColor = normalColor;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).checkedColor = highlightColor;
            items.get(i).setChecked(i == checked);
        }
    }

    /**
     * An inner class, so setDefaultColor writes the layout's own defaultColor straight away,
     * before build() is called.
     */
    public class Builder {
        private final List<Item> added = new ArrayList<>();
        /**
         * Left at 0, the dots are fully transparent.
         */
        private int dotColor;

        public Builder setDefaultColor(int color) {
            defaultColor = color;
            return this;
        }

        public Builder addItem(int drawable, int checkedDrawable, String title, int checkedColor) {
            // The item's views are created here, when it is added, not in build().
            added.add(new Item(drawable, checkedDrawable, title, checkedColor));
            return this;
        }

        public Builder setMessageDotColor(int color) {
            dotColor = color;
            return this;
        }

        /** Puts the items into the bar, the first one checked, and gives their controller. */
        public NavigationController build() {
            // Clearing first means that a second build() replaces the tabs instead of adding to
            // them.
            itemLayout.removeAllViews();
            items.clear();
            for (Item item : added) {
                ((GradientDrawable) item.dot.getBackground()).setColor(dotColor);
                items.add(item);
                itemLayout.addView(item.view, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            // NavigationController starts with tab 0 selected, which matches setItemChecked(0)
            // below.
            final NavigationController controller = new NavigationController(PageBottomTabLayout.this);
            for (int i = 0; i < items.size(); i++) {
                final int index = i;
                // Each click goes through the controller, so the listeners hear it and tapping the
                // current tab is reported as a repeat.
                items.get(i).view.setOnClickListener(v -> controller.setSelect(index));
            }
            // With no items added, nothing is checked and no error occurs.
            setItemChecked(0);
            return controller;
        }
    }

    private class Item {
        final int drawable;
        final int checkedDrawable;
        /**
         * Not final, because updateItemColors replaces it.
         */
        int checkedColor;
        final LinearLayout view;
        final ImageView icon;
        final TextView title;
        final View dot;

        Item(int drawable, int checkedDrawable, String text, int checkedColor) {
            this.drawable = drawable;
            this.checkedDrawable = checkedDrawable;
            this.checkedColor = checkedColor;
            Context context = getContext();
            view = new LinearLayout(context);
            view.setOrientation(LinearLayout.VERTICAL);
            view.setGravity(Gravity.CENTER);

            FrameLayout iconFrame = new FrameLayout(context);
            int iconSize = DimenUtils.dpToPx(context, 24);
            icon = new ImageView(context);
            iconFrame.addView(icon, new FrameLayout.LayoutParams(iconSize, iconSize));
            int dotSize = DimenUtils.dpToPx(context, 7);
            dot = new View(context);
            GradientDrawable dotShape = new GradientDrawable();
            dotShape.setShape(GradientDrawable.OVAL);
            dot.setBackground(dotShape);
            dot.setVisibility(GONE);
            // Pinned to the top end of the icon frame, so the dot sits over the icon's corner.
            iconFrame.addView(dot, new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.END));
            view.addView(iconFrame, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            title = new TextView(context);
            title.setText(text);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            title.setSingleLine();
            view.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        void setChecked(boolean isChecked) {
            int color = isChecked ? checkedColor : defaultColor;
            int res = isChecked ? checkedDrawable : drawable;
            // A drawable of 0 means the item shows no icon in that state.
            if (res != 0) {
                icon.setImageResource(res);
            } else {
                icon.setImageDrawable(null);
            }
            // SRC_IN fills every non-transparent pixel of the icon with the colour, so the title
            // and icon are always painted with the same colour.
            icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            title.setTextColor(color);
        }
    }
}
