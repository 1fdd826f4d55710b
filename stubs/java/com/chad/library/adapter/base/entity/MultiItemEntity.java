// Stand-in for BRVAH 2.x's MultiItemEntity (see the interface comment).
package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BRVAH 2.x's MultiItemEntity: a small working replacement written from this app's
 * callers. The item type picks the row layout registered with addItemType.
 */
public interface MultiItemEntity {

    int getItemType();
}
