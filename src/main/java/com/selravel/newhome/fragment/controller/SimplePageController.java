package com.selravel.newhome.fragment.controller;

import ui.layout.view.binding.FragmentMainDailyBinding;

/**
 * One page, the verse of the day, for the languages that have no devotion.
 */
public class SimplePageController extends DailyPageController {

    public SimplePageController(FragmentMainDailyBinding binding) {
        super(binding);
    }

    @Override
    protected String[] pageTypes() {
        return new String[]{"typeThoughts"};
    }
}
