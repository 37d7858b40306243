/*
 * Serves one ReadFragment per ReadBook, by the page's position in the caller's list. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the fragment of the page on screen is resumed.
 */
package app.bible.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selravel.bean.ReadBook;
import com.selravel.home.view.fragment.ReadFragment;

import java.util.List;

/**
 * One page (a ReadFragment) per chapter of the list, which the caller fills and keeps.
 */
public class BibleReadPagerAdapter extends FragmentStatePagerAdapter {
	/**
	 * The caller's list is held as it is, not copied, so a change to it shows only after
	 * notifyDataSetChanged.
	 */
	private final List<ReadBook> books;

	public BibleReadPagerAdapter(FragmentManager fm, List<ReadBook> books) {
		super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		this.books = books;
	}

	@NonNull
	@Override
	public Fragment getItem(int position) {
		return ReadFragment.newInstance(books.get(position));
	}

	@Override
	public int getCount() {
		return books.size();
	}
}
