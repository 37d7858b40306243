/*
 * Unlike AudioSheetFactory, each create call builds and adds a new view; nothing is reused. Every
 * view made is recorded, so isCreated can tell this creator's sheets from other views. The
 * fragment must be attached, because requireContext and requireActivity throw when it is not.
 */
package app.bible.ui.sheet;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selravel.activity.widget.SelectFontView;
import com.selravel.activity.widget.ToolsView;
import com.selravel.bibleread.view.widget.AudioControlView;
import com.selravel.home.view.fragment.BibleReadFragment;
import com.selravel.widget.ReadBottomBar;

import java.util.HashSet;
import java.util.Set;

/**
 * Makes the reader's sheets when first needed: each is laid at the bottom of the activity's
 * content, hidden until BottomSheetHelper shows it.
 */
public class ViewCreator {
	/**
	 * Views are only ever added to this set, so each one stays referenced here even after it
	 * leaves the layout.
	 */
	private final Set<View> created = new HashSet<>();

	public boolean isCreated(View view) {
		return view != null && created.contains(view);
	}

	public ReadBottomBar createBottomBar(BibleReadFragment fragment) {
		return attach(fragment, new ReadBottomBar(fragment.requireContext()));
	}

	public ToolsView createToolsView(BibleReadFragment fragment) {
		return attach(fragment, new ToolsView(fragment.requireContext()));
	}

	public SelectFontView createSelectFontView(BibleReadFragment fragment) {
		return attach(fragment, new SelectFontView(fragment.requireContext()));
	}

	public AudioControlView createAudioControlView(BibleReadFragment fragment) {
		// Null attributes, since the view is built in code rather than inflated.
		return attach(fragment, new AudioControlView(fragment.requireContext(), null));
	}

	/**
	 * Views are added in call order, and a later one draws above an earlier one until
	 * BottomSheetHelper brings a sheet to the front.
	 */
	private <T extends View> T attach(BibleReadFragment fragment, T view) {
		ViewGroup content = fragment.requireActivity().findViewById(android.R.id.content);
		view.setVisibility(View.GONE);
		content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		// A view is recorded only after it has been added to the content frame.
		created.add(view);
		return view;
	}
}
