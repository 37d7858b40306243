package com.selravel.base;

import android.content.Context;

import com.minovex.library.common.base.CommonFragment;

/**
 * Fragment of the app; mContext is the context it is attached to.
 */
public class BaseFragment extends CommonFragment {

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }
}
