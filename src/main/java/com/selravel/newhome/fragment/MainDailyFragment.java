/*
 * Hosts a ViewPager of daily pages and delegates their behaviour to a DailyPageController, which
 * is chosen by app language when the view is created. Each page selection, resume and
 * DailyRefreshEvent recomputes the day/night flag, recolors the pager, and passes the mode and
 * current page to the controller. A DailyScrollEvent shows or hides the mood button, which opens
 * the quotes screen, for languages on the fragment-based controller. onPause records the time
 * spent on screen since onResume.
 */
package com.selravel.newhome.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selravel.base.BaseFragment;
import com.selravel.base.LanguageUtils;
import com.selravel.bean.repository.UserRecordRepository;
import com.selravel.newhome.fragment.controller.DailyPageController;
import com.selravel.newhome.fragment.controller.FragmentPageController;
import com.selravel.newhome.fragment.controller.SimplePageController;
import com.selravel.quote.activity.QuotesActivity;
import com.selravel.utils.DateUtils;

import core.common.event.DailyRefreshEvent;
import core.common.event.DailyScrollEvent;
import app.event.EventBusManager;
import com.minovex.adsdk.common.util.Logger;

import ui.layout.view.binding.FragmentMainDailyBinding;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainDailyFragment extends BaseFragment {
    public static String TAG = "MainDailyFragment";
    private FragmentMainDailyBinding binding;
    private DailyPageController pagerController;
    /**
     * Static, so the selected index outlives this fragment instance and is shared by every
     * instance. isFirstPage reads it.
     */
    private static int selectedPage = 0;


    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int i) {
            Logger.info(TAG, "onPageSelected: " + i);
            // The index is stored before updatePage runs so that the controller selects the page
            // the user just moved to.
            selectedPage = i;
            updatePage();
        }
    };

    private void updatePage() {
        // Uses the same rule as DailyTaskFragment, so the pager background matches the pages'
        // backgrounds.
        boolean isNight = !DateUtils.isInReminderWindow();
        binding.viewPager.setBackgroundColor(lib.app.detail.theme.color.BackgroundHelper.getBackgroundColor(isNight));
        pagerController.setNightMode(isNight);
        pagerController.selectPage(selectedPage);
    }

    public String getLogTag() {
        return TAG;
    }

    public boolean isFirstPage() {
        return selectedPage == 0;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().register(this);
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMainDailyBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBusManager.getDefault().isRegistered(this)) {
            EventBusManager.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DailyRefreshEvent event) {
        // Recolors the pager and reselects the page first, then asks the controller to refresh its
        // pages.
        updatePage();
        pagerController.refresh();
    }


    public long resumeTime = 0L;

    @Override
    public void onPause() {
        super.onPause();
        // The zero check skips saving when no onResume preceded this pause. Resetting the field
        // means a second onPause saves nothing.
        if (resumeTime != 0) {
            // Time is filed under the date at pause time. For example, a resume 90,000 ms earlier
            // stores 90,000 ms for today.
            UserRecordRepository.saveVodDodBibleTime(DateUtils.getTodayString(), System.currentTimeMillis() - resumeTime);
            resumeTime = 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
        // Relies on pagerController, which onViewCreated assigns; in the fragment lifecycle,
        // onViewCreated runs before onResume.
        updatePage();
        pagerController.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Portuguese, Spanish and the target language group use the simple controller. Any other
        // language uses the fragment-based one.
        if (LanguageUtils.isPortuguese() || LanguageUtils.isSpanishOrTargetGroup()) {
            pagerController = new SimplePageController(binding);
        } else {
            pagerController = new FragmentPageController(this, binding);
        }
        binding.viewPager.addOnPageChangeListener(pageChangeListener);
        // The adapter is built with the child fragment manager, so any page fragments the
        // controller creates belong to this fragment.
        PagerAdapter pageAdapter = pagerController.createAdapter(getChildFragmentManager());
        binding.viewPager.setAdapter(pageAdapter);
        pagerController.setup();
        binding.moodView.setOnClickListener(v -> QuotesActivity.Companion.start(getContext()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMoodEvent(DailyScrollEvent event) {
        // Returns early for the same languages that get the simple controller. For all other
        // languages, the button shows once the daily list is away from its top and hides again
        // when the list is back at the top.
        if (LanguageUtils.isPortuguese() || LanguageUtils.isSpanishOrTargetGroup()) {
            return;
        }
        if (event.scrolled) {
            binding.moodView.setVisibility(View.VISIBLE);
        } else {
            binding.moodView.setVisibility(View.GONE);
        }
    }
}
