/*
 * Wraps a DodItemView made in code and hands it the DodInfo unwrapped from a TypedItem.
 */
package app.core.ui.home.holder;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selravel.home.model.DodInfo;
import com.selravel.home.model.TypedItem;
import com.selravel.home.view.widget.DodItemView;

/**
 * A devotion-list row: one DodItemView.
 */
public class ListItemViewHolder extends BaseViewHolder {

    public ListItemViewHolder(ViewGroup parent) {
        super(new DodItemView(parent.getContext(), null));
        // A view built in code gets no layout params from a parent, so it is given full width and
        // its content's height.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void bind(TypedItem<DodInfo> item) {
        ((DodItemView) itemView).bind(item.getData());
    }
}
