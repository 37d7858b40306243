package com.selravel.newhome.fragment.controller;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.selravel.newhome.fragment.DailyTaskFragment;

import java.util.ArrayList;
import java.util.List;

import ui.layout.view.binding.FragmentMainDailyBinding;

/**
 * The pages of the Today tab's pager: one DailyTaskFragment per page type, in order ("typeThoughts",
 * the verse of the day, is page 0).
 */
public abstract class DailyPageController {

    protected final FragmentMainDailyBinding binding;
    protected final List<DailyTaskFragment> pages = new ArrayList<>();
    private boolean isNight;

    DailyPageController(FragmentMainDailyBinding binding) {
        this.binding = binding;
    }

    /** The detailType of each page, in page order. */
    protected abstract String[] pageTypes();

    public PagerAdapter createAdapter(FragmentManager fragmentManager) {
        pages.clear();
        for (String type : pageTypes()) {
            pages.add(DailyTaskFragment.newInstance(type));
        }
        return new FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                Object item = super.instantiateItem(container, position);
                pages.set(position, (DailyTaskFragment) item);
                return item;
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        };
    }

    /** Runs once the adapter is on the pager: every page is kept alive. */
    public void setup() {
        binding.viewPager.setOffscreenPageLimit(Math.max(1, pages.size()));
    }

    /** A change between day and night redraws the pages. */
    public void setNightMode(boolean isNight) {
        if (this.isNight != isNight) {
            this.isNight = isNight;
            refresh();
        }
    }

    /** A page past the last one is ignored. */
    public void selectPage(int page) {
        if (page < pages.size() && binding.viewPager.getCurrentItem() != page) {
            binding.viewPager.setCurrentItem(page, false);
        }
    }

    public void refresh() {
        for (DailyTaskFragment page : shownPages()) {
            if (page.isAdded() && page.getView() != null) {
                page.refreshItems();
            }
        }
    }

    /** The pages resume with the host fragment; nothing more is needed. */
    public void onResume() {
    }

    /** The page fragments now on the pager. */
    protected List<DailyTaskFragment> shownPages() {
        return pages;
    }
}
