package app.common.search.ui.adapter.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A list item carrying one value and the item type that picks its layout.
 */
public class SearchItem<T> implements MultiItemEntity {
    public T content;
    public int type;

    public SearchItem(int type) {
        this.type = type;
    }

    public SearchItem(T content, int type) {
        this.content = content;
        this.type = type;
    }

    public T getData() {
        return content;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
