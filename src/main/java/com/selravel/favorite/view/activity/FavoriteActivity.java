/*
 * Hosts the favourites screen, a ViewPager of favourite-list fragments linked to a tab strip;
 * which tabs exist depends on the device language. onCreate inflates the binding, then builds the
 * adapter and tabs and links the strip to the pager, and only after that observes the font
 * LiveData. Each font emission, like each page change, restyles the tab titles so that only the
 * selected one uses the medium sans-serif typeface. A fragment is reused from the saved-instance
 * bundle when the FragmentManager still holds it there, and otherwise created fresh.
 */
package com.selravel.favorite.view.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.selravel.base.BaseActivity;
import com.selravel.base.LanguageUtils;
import com.selravel.favorite.view.fragment.FavoriteDodListFragment;
import com.selravel.favorite.view.fragment.FavoriteVodListFragment;
import com.selravel.favorite.view.fragment.FavoriteVodNightListFragment;
import com.selravel.quote.fragment.FavVerseFragment;
import com.selravel.quote.fragment.MoodVerseFragment;
import com.selravel.yuku.alkitab.base.util.FontUtils;

import core.common.ui.pager.adapter.FavoritePagerAdapter;
import core.common.listener.PageChangeListener;

import java.util.Map;

import kjv.bible.tik.en.R;

import app.ui.binding.ActivityFavoriteBinding;

public class FavoriteActivity extends BaseActivity {
    private FavoritePagerAdapter pagerAdapter;
    private ActivityFavoriteBinding binding;

    /**
     * Null until the font LiveData first emits; while it is null, updateTabTypeface returns early
     * and the titles keep the look set by their layout.
     */
    private Typeface typeface;

    /**
     * Walks every tab title: the one at position gets the stored typeface and each other one gets
     * null. With three tabs and position 1, tab 1 is styled and tabs 0 and 2 are reset.
     */
    private void updateTabTypeface(int position) {
        if (typeface == null) {
            return;
        }
        for (int i = 0; i < this.binding.tabLayout.getTabCount(); i++) {
            if (position == i) {
                this.binding.tabLayout.getTitleView(i).setTypeface(this.typeface);
            } else {
                this.binding.tabLayout.getTitleView(i).setTypeface(null);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFavoriteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupWindow(getWindow());

        // The back view only finishes the activity; nothing is saved or returned to the caller.
        binding.backView.setOnClickListener(this::onBackClick);

        setupViewPager(savedInstanceState);
        // LiveData delivers to an observer only once the owner is at least started, so
        // applyTypeface always runs after the pager and tabs built above exist.
        FontUtils.getInstance().getFontsLiveData().observe(this, this::applyTypeface);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void setupViewPager(Bundle savedInstanceState) {
        pagerAdapter = new FavoritePagerAdapter(getSupportFragmentManager());

        // The adapter is filled and attached inside setupTabs, so the pager already has its pages
        // and titles when the tab strip is linked below.
        setupTabs(this.binding.viewPager, savedInstanceState);

        this.binding.tabLayout.setViewPager(binding.viewPager);
        // Keeps the title styling in step with swipes as well as taps, since both change the
        // selected page.
        this.binding.viewPager.addOnPageChangeListener(new PageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabTypeface(position);
            }
        });
    }

    /**
     * Morning is always the first tab. In the target language group, Indonesian adds a night tab
     * and every other language in that group keeps morning only and hides the strip. Outside the
     * group, Spanish or Portuguese adds night, and every remaining language gets four tabs:
     * morning, night, devotion and mood. The group check comes first, so a language inside the
     * group never reaches the Spanish or Portuguese branches.
     */
    private void setupTabs(ViewPager viewPager, Bundle savedInstanceState) {
        pagerAdapter.addFragment(restoreVodFragment(savedInstanceState), getString(R.string.morning));
        if (LanguageUtils.isTargetLanguageGroup()) {
            if (LanguageUtils.isIndonesian()) {
                pagerAdapter.addFragment(restoreVodNightFragment(savedInstanceState), getString(R.string.night));
            } else {
                binding.tabLayout.setVisibility(View.GONE);
            }
        } else if (LanguageUtils.isSpanish()) {
            pagerAdapter.addFragment(restoreVodNightFragment(savedInstanceState), getString(R.string.night));
        } else if (LanguageUtils.isPortugueseEnabled()) {
            pagerAdapter.addFragment(restoreVodNightFragment(savedInstanceState), getString(R.string.night));
        } else {
            pagerAdapter.addFragment(restoreVodNightFragment(savedInstanceState), getString(R.string.night));
            pagerAdapter.addFragment(restoreDodFragment(savedInstanceState), getString(R.string.devotion));
            pagerAdapter.addFragment(restoreMoodFragment(savedInstanceState), getString(R.string.mood));
        }
        // The adapter is attached only after every fragment has been added, so the pager starts
        // out with its full page count.
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Looks up a fragment the FragmentManager put in the bundle under this class's simple name.
     * When the bundle is null, as on a first launch, or the lookup gives null, a new instance is
     * returned instead.
     */
    private FavoriteDodListFragment restoreDodFragment(Bundle savedInstanceState) {
        FavoriteDodListFragment favoriteDodListFragment = null;
        if (savedInstanceState != null) {
            favoriteDodListFragment = (FavoriteDodListFragment) getSupportFragmentManager().getFragment(savedInstanceState, FavoriteDodListFragment.class.getSimpleName());
        }
        if (favoriteDodListFragment == null) {
            favoriteDodListFragment = new FavoriteDodListFragment();
        }
        return favoriteDodListFragment;
    }

    /**
     * Same restore-or-create pattern as restoreDodFragment, keyed by FavoriteVodListFragment's
     * simple name.
     */
    private FavoriteVodListFragment restoreVodFragment(Bundle savedInstanceState) {
        FavoriteVodListFragment favoriteVodListFragment = null;
        if (savedInstanceState != null) {
            favoriteVodListFragment = (FavoriteVodListFragment) getSupportFragmentManager().getFragment(savedInstanceState, FavoriteVodListFragment.class.getSimpleName());
        }
        if (favoriteVodListFragment == null) {
            favoriteVodListFragment = new FavoriteVodListFragment();
        }
        return favoriteVodListFragment;
    }

    /**
     * Same restore-or-create pattern, keyed by FavoriteVodNightListFragment's simple name.
     */
    private FavoriteVodNightListFragment restoreVodNightFragment(Bundle savedInstanceState) {
        FavoriteVodNightListFragment favoriteVodNightListFragment = null;
        if (savedInstanceState != null) {
            favoriteVodNightListFragment = (FavoriteVodNightListFragment) getSupportFragmentManager().getFragment(savedInstanceState, FavoriteVodNightListFragment.class.getSimpleName());
        }
        if (favoriteVodNightListFragment == null) {
            favoriteVodNightListFragment = new FavoriteVodNightListFragment();
        }
        return favoriteVodNightListFragment;
    }

    /**
     * Same restore-or-create pattern for the mood tab, using the key shown in the lookup.
     */
    private MoodVerseFragment restoreMoodFragment(Bundle savedInstanceState) {
        MoodVerseFragment moodVerseFragment = null;
        if (savedInstanceState != null) {
            moodVerseFragment = (MoodVerseFragment) getSupportFragmentManager().getFragment(savedInstanceState, FavVerseFragment.class.getSimpleName());
        }
        if (moodVerseFragment == null) {
            moodVerseFragment = new MoodVerseFragment();
        }
        return moodVerseFragment;
    }

    private void applyTypeface(Map materialMap) {
        // Whatever the emitted map holds, each emission fetches the medium sans-serif typeface
        // from FontUtils again.
        typeface = FontUtils.getInstance().getSansSerifMediumTypeface();
        // Highlights the position the pager currently shows.
        updateTabTypeface(this.binding.viewPager.getCurrentItem());
    }
}
