package app.home.adapter;

import android.view.ViewGroup;

import com.selravel.home.model.DodInfo;
import com.selravel.home.model.TypedItem;

import d.b.a.c.a.b_2;

import app.core.ui.home.holder.ListItemViewHolder;

import java.util.ArrayList;

/**
 * Every row is drawn by ListItemViewHolder.bind with the whole typed item.
 */
public class DodInfoAdapter extends b_2<TypedItem<DodInfo>, ListItemViewHolder> {

    public DodInfoAdapter(ArrayList<TypedItem<DodInfo>> dateInfos) {
        super(dateInfos);
    }

    @Override
    protected void q(ListItemViewHolder holder, TypedItem<DodInfo> typedItem) {
        holder.bind(typedItem);
    }

    @Override
    protected ListItemViewHolder X(ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same holder class.
        return new ListItemViewHolder(parent);
    }
}
