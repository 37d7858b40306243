package com.selravel.newhome.fragment.controller;

import androidx.fragment.app.Fragment;

import com.selravel.newhome.fragment.DailyTaskFragment;

import java.util.ArrayList;
import java.util.List;

import ui.layout.view.binding.FragmentMainDailyBinding;

/**
 * Two pages, the verse of the day and the devotion. The pages are read back from the host
 * fragment's child fragments, so pages the system restored after a recreation are found too.
 */
public class FragmentPageController extends DailyPageController {

    private final Fragment host;

    public FragmentPageController(Fragment host, FragmentMainDailyBinding binding) {
        super(binding);
        this.host = host;
    }

    @Override
    protected String[] pageTypes() {
        return new String[]{"typeThoughts", "typeDevotion"};
    }

    @Override
    protected List<DailyTaskFragment> shownPages() {
        List<DailyTaskFragment> shown = new ArrayList<>();
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            if (fragment instanceof DailyTaskFragment) {
                shown.add((DailyTaskFragment) fragment);
            }
        }
        return shown;
    }
}
