package com.selravel.base;

import android.content.Context;

import com.minovex.library.common.base.CommonFragment;

/**
 * Fragment of the app; mContext is the context it is attached to.
 */
public class BaseFragment extends CommonFragment {

    protected Context mContext;
    /** True from onResume to onStop: the page is shown (a tab hidden by MainTabHelper is only paused). */
    protected boolean isPageVisible;
    /** True from onResume to onPause: the page is shown and in front. */
    protected boolean isFragmentVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPageVisible = true;
        isFragmentVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isFragmentVisible = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        isPageVisible = false;
    }
}
