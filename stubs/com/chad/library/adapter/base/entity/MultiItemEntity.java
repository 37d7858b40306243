// Stands in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity (the 2.x/3.x library is not served).
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
