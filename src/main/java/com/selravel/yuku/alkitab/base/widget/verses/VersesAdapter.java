/*
 * Feeds a RecyclerView with one chapter's verses, either the whole chapter or a verse range, plus
 * extra rows: a trailing blank row, a load-all button after a range, and an optional load-all
 * header at the top. The items list mixes 0-based verse indices with sentinel values, which
 * getItemViewType maps to row types. onBindViewHolder renders each verse with its highlight colour
 * and its note and bookmark indicators, read from per-verse arrays that reloadHighlights fills
 * from MarkerDbHelper. Selection lives in checkedStates, keyed by adapter position; taps toggle it
 * and report through SelectionListener. setChapter or setRange must run before rows are bound, and
 * reloadHighlights reads the chapter they set.
 */
package com.selravel.yuku.alkitab.base.widget.verses;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selravel.base.theme.ThemeHelper;
import com.selravel.bean.ReadBook;
import com.selravel.bibleread.model.BibleIndexUtils;
import com.selravel.bibleread.model.Chapter;
import com.selravel.bibleread.model.Marker;
import com.selravel.utils.LogUtils;
import com.selravel.utils.ViewUtils;
import com.selravel.widget.CommonDialog;
import com.selravel.yuku.alkitab.base.util.BibleViewUtils;
import com.selravel.yuku.alkitab.base.util.Highlights;
import com.selravel.yuku.alkitab.base.widget.NoteEditorDialog;
import com.selravel.yuku.alkitab.base.widget.VerseItem;
import com.selravel.yuku.alkitab.base.widget.VerseTextFormatter;
import com.selravel.yuku.alkitab.base.widget.VerseTextView;
import com.selravel.yuku.alkitab.base.widget.VerseWordSpan;
import com.selravel.yuku.alkitab.base.widget.verses.callback.VerseCallback;

import app.analytics.AnalyticsHelper;
import app.core.bible.data.state.MarkerDbHelper;
import core.bible.read.verse.holder.BlankViewHolder;
import core.bible.read.verse.holder.LoadAllViewHolder;
import com.minovex.adsdk.common.util.Logger;

import gnu.trove.set.hash.TIntHashSet;

import java.util.ArrayList;
import java.util.List;

import kjv.bible.tik.en.R;

public class VersesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

	/**
	 * Row types returned by getItemViewType and switched on in onCreateViewHolder.
	 */
	private static final int TYPE_VERSE = 0;
	private static final int TYPE_BLANK = 2;
	private static final int TYPE_LOAD_ALL_BUTTON = 3;
	private static final int TYPE_LOAD_ALL = 6;

	// special item values in the items list
	private static final int INTRO_BLANK = 1001;
	/**
	 * Sentinels share the items list with verse indices, so they must stay above any real 0-based
	 * verse index; getVerseNumberAt treats every value below INTRO_BLANK as a verse.
	 */
	private static final int INTRO_LOAD_ALL_BUTTON = 2001;
	private static final int INTRO_LOAD_ALL = 2004;

	private final Context context;
	private Chapter chapter;
	private ReadBook readBook;
	private int bookId;
	/**
	 * One entry per row: a 0-based verse index or an INTRO_ sentinel; null until setChapter or
	 * setRange runs.
	 */
	private ArrayList<Integer> items;
	/**
	 * Adapter positions whose rows should play the highlight animation; it is created lazily and
	 * cleared when a new chapter or range is set.
	 */
	private TIntHashSet animatedPositions;

	// animate new items
	private long animationStartTime;
	/**
	 * Set to false by buildItems and to true by buildRangeItems.
	 */
	private boolean loadPartChapter;
	/**
	 * These per-verse arrays are indexed by 0-based verse and sized to the chapter's verse count;
	 * all of them are null when the chapter has no markers.
	 */
	private Highlights.Info[] highlights;
	private int[] bookmarkCounts;
	private long[] verseIds;
	private int[] noteCounts;
	private int[] noteSpans;
	private int[] bookmarkSpans;

	/**
	 * Keyed by adapter position, not by verse, so it is reseeded whenever items is rebuilt.
	 */
	private final SparseBooleanArray checkedStates;
	private SelectionListener selectionListener;
	private VerseCallback callback;
	private View.OnClickListener loadAllClickListener;

	public VersesAdapter(Context context) {
		this.context = context;
		checkedStates = new SparseBooleanArray();
	}

	public void setReadBook(ReadBook readBook) {
		this.readBook = readBook;
	}

	private boolean showLoadAllHeader = false;

	void setShowLoadAllHeader(boolean show) {
		showLoadAllHeader = show;
	}

	/**
	 * Takes a 1-based verse; if that verse has no row, nothing changes. Otherwise its position is
	 * marked and the full refresh lets onBindViewHolder pass the shared start time to the row.
	 */
	void animateVerse(int verseNumber_1) {
		int pos = findItemPosition(verseNumber_1);

		if (pos != -1) {
			if (animatedPositions == null) {
				animatedPositions = new TIntHashSet();
			}
			animatedPositions.add(pos);
			animationStartTime = System.currentTimeMillis();
			notifyDataSetChanged();
		}
	}

	/**
	 * Counts only keys 0 to size-1 whose value is true, so it depends on setChapter and setRange
	 * seeding keys contiguously from 0.
	 */
	int countChecked() {
		int res = 0;
		for (int i = 0; i < checkedStates.size(); i++) {
			if (checkedStates.get(i)) res++;
		}
		return res;
	}

	SparseBooleanArray getCheckedStates() {
		return checkedStates;
	}

	/**
	 * Linear scan for the 0-based index, so verse 1 matches the item value 0; returns -1 when
	 * items is null or the verse is not listed, for example outside a loaded range.
	 */
	public int findItemPosition(int verseNumber) {
		if (items == null) return -1;

		int verse_0 = verseNumber - 1;

		int size = items.size();
		for (int i = 0; i < size; i++) {
			if (items.get(i) == verse_0) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Maps a position to a 1-based verse number, clamping positions past the end to the last row;
	 * sentinel rows borrow a neighbouring verse's number.
	 */
	int getVerseNumberAt(int position_1) {
		if (items == null || position_1 < 0) {
			return 0;
		}

		if (position_1 >= items.size()) {
			position_1 = items.size() - 1;
		}

		int verse_0 = items.get(position_1);

		if (verse_0 >= 0 && verse_0 < INTRO_BLANK) {
			return verse_0 + 1;
		}

		// INTROs: use the verse number of the next verse item
		for (int i = position_1 + 1, len = items.size(); i < len; i++) {
			verse_0 = items.get(i);
			if (verse_0 >= 0 && verse_0 < INTRO_BLANK) {
				return verse_0 + 1;
			}
		}

		// INTROs after the last verse: use the verse number of the previous verse item
		for (int i = position_1 - 1; i >= 0; i--) {
			verse_0 = items.get(i);
			if (verse_0 >= 0 && verse_0 < INTRO_BLANK) {
				return verse_0 + 1;
			}
		}

		return 0;
	}

	/**
	 * Bounds-checks the 1-based number against the chapter and returns null when out of range or
	 * before any chapter is set.
	 */
	public String getVerseText(final int verseNumber_1) {
		if (chapter == null) {
			return null;
		}

		return (verseNumber_1 < 1 || verseNumber_1 > chapter.getVerseCount()) ? null : chapter.getVerse(verseNumber_1 - 1);
	}

	@Override
	public int getItemCount() {
		// The chapter null check keeps the count at zero until setChapter or setRange has built
		// items.
		if (chapter == null) return 0;

		return items.size();
	}


	@Override
	public int getItemViewType(int position) {
		int verse_0 = items.get(position);

		if (verse_0 == INTRO_LOAD_ALL) {
			return TYPE_LOAD_ALL;
		}

		if (verse_0 == INTRO_BLANK) {
			return TYPE_BLANK;
		}

		if (verse_0 == INTRO_LOAD_ALL_BUTTON) {
			return TYPE_LOAD_ALL_BUTTON;
		}

		// Any other non-negative value is a verse index; negative values fall through to the blank
		// row.
		if (verse_0 >= 0) {
			return TYPE_VERSE;
		}

		return TYPE_BLANK;
	}


	@SuppressLint("SetTextI18n")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		int verse_0 = items.get(position);

		if (getItemViewType(position) == TYPE_BLANK) {
			((BlankViewHolder) holder).bind(readBook);
			Logger.debug("show item TYPE_BLANK");
		} else if (getItemViewType(position) == TYPE_LOAD_ALL) {
			((LoadAllViewHolder) holder).bind();
		} else if (getItemViewType(position) == TYPE_LOAD_ALL_BUTTON) {
			((VerseViewHolder) holder).loadAllButton.setOnClickListener(this::onLoadAllClicked);
		} else if (getItemViewType(position) == TYPE_VERSE) {

			// Selection is looked up by adapter position, and the click lambda captures this same
			// position.
			boolean checked = checkedStates.get(position);
			VerseViewHolder vh = (VerseViewHolder) holder;
			vh.container.setOnClickListener(view -> toggleChecked(position, view));

			// Note and bookmark lookups use this value from BibleIndexUtils.encodeVerse, built
			// from the book id and the 1-based verse, rather than the raw index.
			int verse_1 = BibleIndexUtils.encodeVerse(bookId, verse_0 + 1);
			String verseText = chapter.getVerse(verse_0);
			String verseCaption = chapter.getVerseCaption(verse_0);
			Highlights.Info selectedColor = highlights == null ? null : highlights[verse_0];

			VerseTextView tv = vh.textView;
			try {
				// A checked row shows no highlight filter unless the verse has a highlight colour;
				// an unchecked row clears the background and takes the highlight colour or 0. Any
				// exception here is logged so the text is still rendered below.
				if (checked) {
					tv.highlighted = true;
					if (selectedColor == null) {
						tv.setPaintFilterColor(0);
					}
				} else {
					tv.highlighted = false;
					tv.setBackgroundColor(0);
					if (selectedColor != null) {
						tv.setPaintFilterColor(selectedColor.colorRgb);
					} else {
						tv.setPaintFilterColor(0);
					}
				}
			} catch (Exception e) {
				LogUtils.logException(e);
			}

			VerseTextFormatter.render(tv, verse_1, verseText, verseCaption, selectedColor, checked, new VerseWordSpan());

			BibleViewUtils.applyStyle(vh.textView);
			BibleViewUtils.setSelectedBackground(vh.container, checked);

			vh.captionContainer.setVisibility(View.VISIBLE);
			ThemeHelper themeHelper = ThemeHelper.getInstance();
			int markTextColor = themeHelper.getColor(R.attr.bibleVerseMarkText);
			int iconNoteColor = themeHelper.getColor(R.attr.imageColor999);
			// A count of one or more shows the indicator; a span of two or more also adds the
			// range caption, so a single-verse note shows only the icon.
			if (noteCounts != null && noteCounts[verse_0] >= 1) {
				vh.noteContainer.setVisibility(View.VISIBLE);

				if (noteSpans != null && noteSpans[verse_0] >= 2) {
					vh.noteCaption.setVisibility(View.VISIBLE);
					vh.noteCaption.setTextColor(markTextColor);
					themeHelper.tintImageSrcIn(vh.noteIcon, iconNoteColor, false);
					// The range is built from the 1-based verse and the span: verse 4 with a
					// span of 3 shows "(4-6)".
					vh.noteCaption.setText("(" + (verse_0 + 1) + "-" + (verse_0 + noteSpans[verse_0]) + ")");
				} else {
					vh.noteCaption.setVisibility(View.GONE);
				}
			} else {
				vh.noteContainer.setVisibility(View.GONE);
			}
			// Bookmarks follow the same rules as notes, and their caption is built with the same
			// verse-plus-span formula.
			if (bookmarkCounts != null && bookmarkCounts[verse_0] >= 1) {
				vh.bookmarkContainer.setVisibility(View.VISIBLE);
				if (bookmarkSpans != null && bookmarkSpans[verse_0] >= 2) {
					vh.bookmarkCaption.setVisibility(View.VISIBLE);
					vh.bookmarkCaption.setTextColor(markTextColor);
					themeHelper.tintImageSrcIn(vh.markIcon, iconNoteColor, false);
					vh.bookmarkCaption.setText("(" + (verse_0 + 1) + "-" + (verse_0 + bookmarkSpans[verse_0]) + ")");
				} else {
					vh.bookmarkCaption.setVisibility(View.GONE);
				}
			} else {
				vh.bookmarkContainer.setVisibility(View.GONE);
			}

			// Listeners are reattached on every bind so a recycled holder never keeps the previous
			// verse's encoded value.
			vh.noteContainer.setOnClickListener(v -> showNoteDialog(verse_1, v));
			vh.bookmarkContainer.setOnClickListener(v -> confirmDeleteBookmark(verse_1, v));


			// The animation plays only while a start time is set and this position was registered
			// through animateVerse; otherwise a start of 0 is passed.
			if (animationStartTime != 0 && animatedPositions != null && animatedPositions.contains(position)) {
				vh.verseItem.setHighlightStart(animationStartTime);
			} else {
				vh.verseItem.setHighlightStart(0);
			}
		}
	}



	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		switch (viewType) {
			case TYPE_VERSE:
				return new VerseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_verse_select_test_b, parent, false));
			case TYPE_LOAD_ALL:
				return new LoadAllViewHolder(parent);
			case TYPE_BLANK:
				return new BlankViewHolder(parent, showLoadAllHeader);
			// The load-all button row reuses VerseViewHolder with its own layout; onBindViewHolder
			// only sets loadAllButton for it.
			case TYPE_LOAD_ALL_BUTTON:
				return new VerseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_verse_load_all, parent, false));
		}
		// unknown view types get no layout
		return new VerseViewHolder(null);
	}

	static class VerseViewHolder extends RecyclerView.ViewHolder {
		VerseTextView textView;
		TextView verseNumberView;
		TextView captionView;
		RelativeLayout container;
		LinearLayout noteContainer, bookmarkContainer, captionContainer;
		ImageView markIcon, noteIcon;
		ImageView loadAllButton;
		TextView bookmarkCaption, noteCaption;
		VerseItem verseItem;
		VerseViewHolder(View view) {
			super(view);
			verseNumberView = view.findViewById(R.id.lVerseNumber);
			textView = view.findViewById(R.id.lText);
			verseItem = view.findViewById(R.id.verseRoot);
			captionView = view.findViewById(R.id.lCaption);
			container = view.findViewById(R.id.rl_container);
			loadAllButton = ViewUtils.findView(view,R.id.btn_load_all);
			bookmarkCaption = ViewUtils.findView(view,R.id.tv_caption_bk);
			noteCaption = ViewUtils.findView(view,R.id.tv_caption_note);
			captionContainer = ViewUtils.findView(view,R.id.ll_container);
			bookmarkContainer = ViewUtils.findView(view,R.id.ll_bk);
			noteContainer = ViewUtils.findView(view,R.id.ll_note);
			markIcon = ViewUtils.findView(view,R.id.mark_iv);
			noteIcon = ViewUtils.findView(view,R.id.note_iv);
		}
	}

	/**
	 * Returns early while bookId is 0, keeping the previous arrays. It reads chapter, so it must
	 * follow setChapter or setRange. Only when the chapter has markers are arrays sized to its
	 * verse count and filled by putAttributes.
	 */
	synchronized void reloadHighlights() {
		if (bookId == 0) return;

		int verseCount = chapter.getVerseCount();

		long[] newVerseIds = null;
		int[] newBookmarkCounts = null;
		int[] newNoteCounts = null;
		Highlights.Info[] newHighlights = null;
		int[] newNoteSpans = null;
		int[] newBookmarkSpans = null;
		int bookId = this.bookId;
		if (MarkerDbHelper.getInstance().countMarkersForChapter(bookId) > 0) {
			newBookmarkCounts = new int[verseCount];
			newNoteCounts = new int[verseCount];
			newHighlights = new Highlights.Info[verseCount];
			newNoteSpans = new int[verseCount];
			newBookmarkSpans = new int[verseCount];
			newVerseIds = new long[verseCount];
			MarkerDbHelper.getInstance().putAttributes(bookId, newBookmarkCounts, newNoteCounts, newHighlights, newNoteSpans, newBookmarkSpans, newVerseIds);
		}

		// All six arrays are swapped in together, so a chapter without markers nulls every one and
		// binding then hides notes, bookmarks and highlights.
		bookmarkCounts = newBookmarkCounts;

		noteCounts = newNoteCounts;
		highlights = newHighlights;
		noteSpans = newNoteSpans;
		bookmarkSpans = newBookmarkSpans;
		verseIds = newVerseIds;

		notifyDataSetChanged();
	}

	public void setCallback(VerseCallback callback) {
		this.callback = callback;

		notifyDataSetChanged();
	}

	/**
	 * Shares the lock with setRange and reloadHighlights, so the chapter and its item list are
	 * replaced together.
	 */
	synchronized void setChapter(int bookId, Chapter chapter) {
		this.bookId = bookId;
		this.chapter = chapter;

		items = buildItems(chapter.getVerseCount());

		animationStartTime = 0;
		if (animatedPositions != null) animatedPositions.clear();

		// Selection keys are seeded before the header is inserted, so there is one key per verse
		// or marker row and none for the header.
		checkedStates.clear();
		for (int i = 0; i < items.size(); i++) {
			checkedStates.put(i, false);
		}
		if (showLoadAllHeader) {
			items.add(0, INTRO_LOAD_ALL);
		}
		notifyDataSetChanged();
	}

	void setChecked(int position, boolean checked) {
		checkedStates.put(position, checked);
	}

	void setSelectionListener(SelectionListener listener) {
		selectionListener = listener;
	}


	void setLoadAllClickListener(View.OnClickListener listener) {
		this.loadAllClickListener = listener;
	}

	public interface SelectionListener {
		void onSelectionChanged();
	}


	private void onLoadAllClicked(View view) {
		if (loadAllClickListener != null) {
			loadAllClickListener.onClick(view);
		}
	}


	/**
	 * selectionListener is called without a null check, so it must be set before any verse can be
	 * tapped; only the tapped row is rebound.
	 */
	private void toggleChecked(int position, View view) {
		boolean newChecked = !checkedStates.get(position);
		checkedStates.put(position, newChecked);
		selectionListener.onSelectionChanged();

		notifyItemChanged(position);
	}


	/**
	 * Opens the editor on the existing note only when exactly one note marker matches; with none
	 * or several, it opens with id 0L. The tap is then tracked as an analytics event.
	 */
	private void showNoteDialog(int verseNumber_1, View view) {
		List<Marker> markers = MarkerDbHelper.getInstance().listMarkersForAriKind(verseNumber_1, Marker.Kind.note);
		if (markers.size() == 1) {
			new NoteEditorDialog(context, markers.get(0)._id, "", 0, 0).show();
		} else {
			new NoteEditorDialog(context, 0L, "", 0, 0).show();
		}
		AnalyticsHelper.getInstance().trackPlayEvent("bible_note_dlg", "click", "bible_scr");
	}

	/**
	 * Asks for confirmation only when exactly one bookmark matches; with none or several, the tap
	 * does nothing.
	 */
	private void confirmDeleteBookmark(int verseNumber_1, View view) {
		final List<Marker> markers = MarkerDbHelper.getInstance().listMarkersForAriKind(verseNumber_1, Marker.Kind.bookmark);
		if (markers.size() == 1) {
			new CommonDialog(context).setMessageResId(R.string.bookmark_delete_confirmation)
					.setNegativeButton(R.string.cancel, dialog -> {
						dialog.cancel();
						return null;
					})
					.setPositiveButton(R.string.delete, dialog -> {
						MarkerDbHelper.getInstance().deleteMarkerById(markers.get(0)._id);
						dialog.cancel();
						return null;
					}).show();
		}
	}

	/**
	 * The loop writes indices 0 through nverse, then the last slot is replaced with INTRO_BLANK;
	 * for 3 verses the result is [0, 1, 2, 1001].
	 */
	private ArrayList<Integer> buildItems(int nverse) {
		int nmarks = 1;
		int size = nverse + nmarks;
		int[] res = new int[size];

		int pos_itemPointer = 0;
		int pos_verse = 0;
		for (pos_verse = 0; pos_verse < nverse + nmarks; pos_verse++, pos_itemPointer++) {
			res[pos_itemPointer] = pos_verse;
		}

		//kiem tra lai
		if (size != pos_itemPointer) {
			throw new RuntimeException("Algorithm to insert pericopes error!! pos_itemPointer=" + pos_itemPointer + " pos_verse=" + pos_verse + " nverse=" + nverse);
		}

		res[size - 1] = INTRO_BLANK;
		loadPartChapter = false;
		Logger.debug("isLoadPartChapter = " + loadPartChapter);
		ArrayList<Integer> list = new ArrayList<>();
		for (int i : res) {
			list.add(i);
		}
		return list;
	}

	/**
	 * Writes 0-based indices from startVerse-1 up to endVerse-1, stopping early past nverse, then
	 * appends the load-all button and the blank; startVerse 4 and endVerse 6 give [3, 4, 5, 2001,
	 * 1001].
	 */
	private ArrayList<Integer> buildRangeItems(int nverse, int startVerse, int endVerse) {
		int size = endVerse - startVerse + 1;
		int[] res = new int[size];

		int pos_itemPointer = 0;
		int pos_verse = startVerse - 1;

		for (; pos_verse < nverse + 1 && pos_verse < endVerse; pos_verse++, pos_itemPointer++) {
			res[pos_itemPointer] = pos_verse;
		}

		int[] finalRes = new int[size + 2];
		System.arraycopy(res, 0, finalRes, 0, size);

		finalRes[finalRes.length - 1] = INTRO_BLANK;
		finalRes[finalRes.length - 2] = INTRO_LOAD_ALL_BUTTON;

		loadPartChapter = true;
		ArrayList<Integer> list = new ArrayList<>();
		for (int i : finalRes) {
			list.add(i);
		}
		return list;
	}

	/**
	 * Works like setChapter but shows only startVerse through endVerse, both 1-based, followed by
	 * the load-all button row.
	 */
	synchronized void setRange(int bookId, Chapter chapter, int startVerse, int endVerse) {
		this.bookId = bookId;
		this.chapter = chapter;

		items = buildRangeItems(chapter.getVerseCount(), startVerse, endVerse);

		animationStartTime = 0;
		if (animatedPositions != null) animatedPositions.clear();

		checkedStates.clear();
		for (int i = 0; i < items.size(); i++) {
			checkedStates.put(i, false);
		}
		// The header is added after the selection keys are seeded, matching setChapter.
		if (showLoadAllHeader) {
			items.add(0, INTRO_LOAD_ALL);
		}
		notifyDataSetChanged();
	}

}
