/*
 * Shows TypedItem<VodInfo> entries, creating a VodViewHolder for each row and binding only the
 * wrapped VodInfo together with one compact flag.
 */
package app.home.adapter;

import android.view.ViewGroup;

import com.selravel.home.model.TypedItem;
import com.selravel.home.model.VodInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.core.ui.home.holder.VodViewHolder;

import java.util.ArrayList;

public class VodAdapter extends BaseQuickAdapter<TypedItem<VodInfo>, VodViewHolder> {

    /**
     * Fixed at construction and passed to every bind, so all rows share the same compact setting.
     */
    private final boolean compact;

    public VodAdapter(ArrayList<TypedItem<VodInfo>> vodList, boolean compact) {
        super(vodList);
        this.compact = compact;
    }

    @Override
    protected void convert(VodViewHolder baseViewHolder, TypedItem<VodInfo> item) {
        baseViewHolder.bind(item.getData(), compact);
    }

    @Override
    protected VodViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new VodViewHolder(parent);
    }

}
