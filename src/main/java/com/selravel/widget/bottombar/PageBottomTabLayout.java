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

import com.selravel.widget.bottombar.listener.OnTabSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom tab bar: one equal-width tab per item, an icon over a title, with a message dot at the
 * icon's top right. The selected tab shows its selected icon and both are tinted with its checked
 * color; the others use the normal icon and the default color. Tabs are added with newBuilder().
 */
public class PageBottomTabLayout extends LinearLayout {
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private int defaultColor;
    private int selectedIndex = -1;

    public PageBottomTabLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public PageBottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public Builder newBuilder() {
        return new Builder();
    }

    /**
     * Every tab takes checkedColor when selected and defaultColor otherwise.
     */
    public void updateItemColors(int checkedColor, int defaultColor) {
        this.defaultColor = defaultColor;
        for (Tab tab : tabs) {
            tab.checkedColor = checkedColor;
        }
        refreshTabs();
    }

    void addListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    void select(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        int oldIndex = selectedIndex;
        if (index == oldIndex) {
            for (OnTabSelectedListener listener : listeners) {
                listener.onRepeat(index);
            }
            return;
        }
        selectedIndex = index;
        refreshTabs();
        for (OnTabSelectedListener listener : listeners) {
            listener.onSelected(index, oldIndex);
        }
    }

    void setMessageDot(int index, boolean show) {
        if (index >= 0 && index < tabs.size()) {
            tabs.get(index).dot.setVisibility(show ? VISIBLE : GONE);
        }
    }

    int getItemCount() {
        return tabs.size();
    }

    private void refreshTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            boolean selected = i == selectedIndex;
            int color = selected ? tab.checkedColor : defaultColor;
            tab.icon.setImageResource(selected ? tab.selectedRes : tab.normalRes);
            tab.icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            tab.title.setTextColor(color);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static class Tab {
        final int normalRes;
        final int selectedRes;
        int checkedColor;
        ImageView icon;
        TextView title;
        View dot;

        Tab(int normalRes, int selectedRes, int checkedColor) {
            this.normalRes = normalRes;
            this.selectedRes = selectedRes;
            this.checkedColor = checkedColor;
        }
    }

    public class Builder {
        private final List<Tab> items = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();
        private int messageDotColor = 0xFFFF0000;

        public Builder setDefaultColor(int color) {
            defaultColor = color;
            return this;
        }

        public Builder addItem(int normalRes, int selectedRes, String title, int checkedColor) {
            items.add(new Tab(normalRes, selectedRes, checkedColor));
            titles.add(title);
            return this;
        }

        public Builder setMessageDotColor(int color) {
            messageDotColor = color;
            return this;
        }

        /**
         * Replaces any tabs built before and selects the first one, without telling listeners
         * (none are added yet).
         */
        public NavigationController build() {
            removeAllViews();
            tabs.clear();
            selectedIndex = -1;
            for (int i = 0; i < items.size(); i++) {
                Tab tab = items.get(i);
                addView(createTabView(tab, titles.get(i), i), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                tabs.add(tab);
            }
            selectedIndex = tabs.isEmpty() ? -1 : 0;
            refreshTabs();
            return new NavigationController(PageBottomTabLayout.this);
        }

        private View createTabView(Tab tab, String title, int index) {
            Context context = getContext();
            LinearLayout tabView = new LinearLayout(context);
            tabView.setOrientation(VERTICAL);
            tabView.setGravity(Gravity.CENTER_HORIZONTAL);
            tabView.setPadding(0, dp(6), 0, dp(4));
            tabView.setOnClickListener(v -> select(index));

            FrameLayout iconFrame = new FrameLayout(context);
            tab.icon = new ImageView(context);
            iconFrame.addView(tab.icon, new FrameLayout.LayoutParams(dp(24), dp(24)));
            tab.dot = new View(context);
            GradientDrawable dotShape = new GradientDrawable();
            dotShape.setShape(GradientDrawable.OVAL);
            dotShape.setColor(messageDotColor);
            tab.dot.setBackground(dotShape);
            tab.dot.setVisibility(GONE);
            iconFrame.addView(tab.dot, new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.TOP | Gravity.END));
            tabView.addView(iconFrame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            tab.title = new TextView(context);
            tab.title.setText(title);
            tab.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tabView.addView(tab.title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            return tabView;
        }
    }
}
