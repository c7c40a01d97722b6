// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (com.chad.library), which no
// registry serves for the support library: a row of a multi-type adapter names its view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
