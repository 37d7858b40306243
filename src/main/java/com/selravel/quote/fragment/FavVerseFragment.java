package com.selravel.quote.fragment;

import com.selravel.base.BaseFragment;

/**
 * The earlier favourite-verse page. Only its name is still used: FavoriteActivity restores the
 * mood page from the saved state under it.
 */
public class FavVerseFragment extends BaseFragment {
}
