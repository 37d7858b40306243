/*
 * Wraps a VodItemView made in code and passes it the VodInfo and the day or night choice.
 */
package app.core.ui.home.holder;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selravel.home.model.VodInfo;
import com.selravel.home.view.widget.VodItemView;

/**
 * A verse-archive row: one VodItemView, the day or the night edition.
 */
public class VodViewHolder extends BaseViewHolder {

    public VodViewHolder(ViewGroup parent) {
        super(new VodItemView(parent.getContext(), null));
        // A view built in code gets no layout params from a parent, so it is given full width and
        // its content's height.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void bind(VodInfo vodInfo, boolean isNight) {
        ((VodItemView) itemView).setVod(vodInfo, isNight);
    }
}
