/*
 * Subclasses BaseFragment with no members of its own, so it behaves as BaseFragment.
 */
package com.selravel.detail.view.fragment;

import com.selravel.base.BaseFragment;

public class DetailFragment extends BaseFragment {

}
