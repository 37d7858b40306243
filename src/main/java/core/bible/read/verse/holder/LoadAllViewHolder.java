package core.bible.read.verse.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selravel.utils.DimenUtils;

/**
 * The blank row above the verses when only part of a chapter is listed (the load-all header).
 */
public class LoadAllViewHolder extends RecyclerView.ViewHolder {

	public LoadAllViewHolder(ViewGroup parent) {
		super(createView(parent));
	}

	private static View createView(ViewGroup parent) {
		View view = new View(parent.getContext());
		view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(parent.getContext(), 16)));
		return view;
	}

	public void bind() {
	}
}
