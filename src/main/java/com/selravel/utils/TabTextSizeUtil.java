/*
 * Sets pixel text sizes on a SlidingTabLayout's tab titles: the tab at selectIndex gets selectSize
 * and every other tab gets noSelectSize. An index outside the tab range leaves every tab at
 * noSelectSize.
 */
package com.selravel.utils;

import android.util.TypedValue;

import com.flyco.tablayout.SlidingTabLayout;

public class TabTextSizeUtil {

    public static void setTabTextSizes(SlidingTabLayout tabLayout, int selectIndex, int selectSize, int noSelectSize) {
        if (tabLayout.getTabCount() == 0) return;
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (selectIndex == i) {
                tabLayout.getTitleView(i).setTextSize(TypedValue.COMPLEX_UNIT_PX, selectSize);
            } else {
                tabLayout.getTitleView(i).setTextSize(TypedValue.COMPLEX_UNIT_PX, noSelectSize);
            }
        }
    }
}
