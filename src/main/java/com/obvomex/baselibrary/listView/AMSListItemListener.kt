/*
 * As a fun interface, it lets callers pass a Kotlin lambda where a listener is expected.
 */
package com.obvomex.baselibrary.listView

/** Told when a row of an AMSPagingListView is clicked. */
fun interface AMSListItemListener {
    fun onItemClicked(item: AMSListItem)
}
