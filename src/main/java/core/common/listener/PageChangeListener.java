package core.common.listener;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager page listener that does nothing; subclasses override the callbacks they need.
 */
public abstract class PageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
