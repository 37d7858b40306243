package com.selravel.widget.bottombar;

import com.selravel.widget.bottombar.listener.OnTabSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives a built PageBottomTabLayout: selects tabs, tells the listeners and sets the message dots.
 */
public class NavigationController {

    private final PageBottomTabLayout layout;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private int selected;

    NavigationController(PageBottomTabLayout layout) {
        this.layout = layout;
    }

    public void addTabItemSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /**
     * Selects the tab at index and tells the listeners; selecting the selected tab again is a
     * repeat.
     */
    public void setSelect(int index) {
        int old = selected;
        if (index == old) {
            for (OnTabSelectedListener listener : listeners) {
                listener.onRepeat(index);
            }
            return;
        }
        selected = index;
        layout.setItemChecked(index);
        for (OnTabSelectedListener listener : listeners) {
            listener.onSelected(index, old);
        }
    }

    public int getSelected() {
        return selected;
    }

    public void setMessageDot(int index, boolean show) {
        layout.setMessageDot(index, show);
    }

    public int getItemCount() {
        return layout.getItemCount();
    }
}
