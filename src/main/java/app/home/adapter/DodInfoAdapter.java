/*
 * Shows TypedItem<DodInfo> entries in a list, creating a ListItemViewHolder for each row and
 * handing the whole typed item to its bind method.
 */
package app.home.adapter;

import android.view.ViewGroup;

import com.selravel.home.model.DodInfo;
import com.selravel.home.model.TypedItem;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.core.ui.home.holder.ListItemViewHolder;

import java.util.ArrayList;

public class DodInfoAdapter extends BaseQuickAdapter<TypedItem<DodInfo>, ListItemViewHolder> {

    public DodInfoAdapter(ArrayList<TypedItem<DodInfo>> dateInfos) {
        super(dateInfos);
    }

    @Override
    protected void convert(ListItemViewHolder holder, TypedItem<DodInfo> typedItem) {
        holder.bind(typedItem);
    }

    /**
     * viewType is ignored, so every row uses the same holder class.
     */
    @Override
    protected ListItemViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new ListItemViewHolder(parent);
    }
}
