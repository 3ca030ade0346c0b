/*
 * PageItem and TagItem both implement this, so one list view can show either kind of row.
 */
package com.obvomex.baselibrary.listView

/** An entry of an AMSPagingListView, shown by its title. */
interface AMSListItem {
    val listTitle: String
}
