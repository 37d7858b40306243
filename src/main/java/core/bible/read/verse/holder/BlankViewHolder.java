package core.bible.read.verse.holder;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selravel.bean.ReadBook;
import com.selravel.utils.DimenUtils;

import app.study.stats.BibleBooks;

import kjv.bible.tik.en.R;

/**
 * The row after a chapter's last verse: the end-of-chapter line (markCompleteLineView, which the
 * reader watches to count the chapter as read) and the note that the chapter is finished. When
 * only part of the chapter is listed, the note is left out.
 */
public class BlankViewHolder extends RecyclerView.ViewHolder {
	private final TextView tipsView;
	private final boolean partChapter;

	public BlankViewHolder(ViewGroup parent, boolean partChapter) {
		super(createView(parent));
		this.partChapter = partChapter;
		tipsView = itemView.findViewById(R.id.tv_read_end_tips);
	}

	private static View createView(ViewGroup parent) {
		int pad = DimenUtils.dpToPx(parent.getContext(), 24);
		LinearLayout layout = new LinearLayout(parent.getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setPadding(pad, pad, pad, pad * 4);
		layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		View line = new View(parent.getContext());
		line.setId(R.id.markCompleteLineView);
		layout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

		TextView tips = new TextView(parent.getContext());
		tips.setId(R.id.tv_read_end_tips);
		tips.setGravity(Gravity.CENTER);
		tips.setPadding(0, pad, 0, 0);
		layout.addView(tips, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return layout;
	}

	public void bind(ReadBook readBook) {
		if (readBook == null || partChapter) {
			tipsView.setVisibility(View.GONE);
			return;
		}
		tipsView.setVisibility(View.VISIBLE);
		String name = BibleBooks.getInstance().getBookName(readBook.bookId) + " " + readBook.chapter;
		tipsView.setText(itemView.getContext().getString(R.string.bible_read_end_tips, name));
	}
}
