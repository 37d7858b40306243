package com.selravel.widget.bottombar;

import com.selravel.widget.bottombar.listener.OnTabSelectedListener;

/**
 * Controls the tabs of a built PageBottomTabLayout.
 */
public class NavigationController {
    private final PageBottomTabLayout layout;

    NavigationController(PageBottomTabLayout layout) {
        this.layout = layout;
    }

    public void addTabItemSelectedListener(OnTabSelectedListener listener) {
        layout.addListener(listener);
    }

    /**
     * Selects the tab as a tap on it would, and tells the listeners.
     */
    public void setSelect(int index) {
        layout.select(index);
    }

    public void setMessageDot(int index, boolean show) {
        layout.setMessageDot(index, show);
    }

    public int getItemCount() {
        return layout.getItemCount();
    }
}
