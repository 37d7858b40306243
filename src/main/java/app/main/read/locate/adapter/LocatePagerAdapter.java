package app.main.read.locate.adapter;

import androidx.fragment.app.FragmentManager;

import core.common.ui.pager.adapter.FavoritePagerAdapter;

/**
 * The book, chapter and verse pages of the locate screen, with their tab titles.
 */
public class LocatePagerAdapter extends FavoritePagerAdapter {

	public LocatePagerAdapter(FragmentManager fm) {
		super(fm);
	}
}
