/*
 * Adapts a list of verse ids into rows of reference and highlighted text, loading each verse from
 * the main version as its row is bound.
 */
package app.study.search.main.ui.component;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selravel.base.theme.ThemeHelper;
import com.selravel.bibleread.model.BibleIndexUtils;
import com.selravel.bibleread.model.BibleVersion;
import com.selravel.bibleread.model.Chapter;
import com.selravel.bibleread.model.IntArrayList;
import com.selravel.yuku.alkitab.base.util.SearchEngine;
import com.selravel.yuku.alkitab.base.util.SearchQueryParser;

import java.util.ArrayList;
import java.util.List;

import app.core.bible.data.state.MarkerDbHelper;
import kjv.bible.tik.en.R;

/**
 * One row per verse found: its reference and its text with the query words in the theme colour.
 */
public class SearchResultAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
	private final String[] words;

	public SearchResultAdapter(RecyclerView list, IntArrayList results, String[] tokens) {
		// The adapter takes a List, so the ints are boxed into one first.
		super(R.layout.item_search_result, toList(results));
		words = new String[tokens.length];
		for (int i = 0; i < tokens.length; i++) {
			// Tokens get stripPlus, the same step wordPatterns applies before matching, so the
			// highlighted words are the searched terms.
			words[i] = SearchQueryParser.stripPlus(tokens[i]);
		}
	}

	@Override
	protected void convert(BaseViewHolder helper, Integer ari) {
		BibleVersion version = MarkerDbHelper.getMainVersion().getVersion();
		// The chapter is loaded at each bind, on the binding thread; the ari's verse is 1-based,
		// hence the minus one.
		Chapter chapter = version.loadChapter(version.getBook(BibleIndexUtils.getBookId(ari)), BibleIndexUtils.getChapter(ari));
		String text = chapter.getVerse(BibleIndexUtils.getVerse(ari) - 1);
		helper.setText(R.id.resultReference, version.getReferenceText(ari, 1));
		// The colour is read from the theme attribute at bind time, so rows bound after a theme
		// change take the new colour.
		helper.setText(R.id.resultText, SearchEngine.highlight(text, words, ThemeHelper.getInstance().getColor(R.attr.commonThemeGreen)));
	}

	private static List<Integer> toList(IntArrayList results) {
		List<Integer> list = new ArrayList<>(results.size());
		for (int i = 0; i < results.size(); i++) {
			list.add(results.get(i));
		}
		return list;
	}
}
