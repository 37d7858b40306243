package com.selravel.base;

import android.content.Context;

import com.minovex.library.common.base.CommonFragment;

/**
 * Fragment of the app; mContext is the context it is attached to.
 */
public class BaseFragment extends CommonFragment {

    protected Context mContext;
    /**
     * True while the fragment is resumed and not hidden (the tabs hide the ones not chosen).
     */
    protected boolean isFragmentVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        isFragmentVisible = !isHidden();
    }

    @Override
    public void onPause() {
        super.onPause();
        isFragmentVisible = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isFragmentVisible = !hidden && isResumed();
    }
}
