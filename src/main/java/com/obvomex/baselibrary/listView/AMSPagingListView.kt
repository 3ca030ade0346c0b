/*
 * A FrameLayout that owns a ComposeView and draws paging items in it as a column of clickable
 * titles. Both public methods go through showList, which replaces the whole content, so each call
 * swaps the list that is shown. A trailing loading row appears while Paging appends or refreshes.
 */
package com.obvomex.baselibrary.listView

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

/** A view that shows paged list items in its own ComposeView. */
class AMSPagingListView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Added as the only child when the view is built, so content set later appears without further
     * layout code.
     */
    private val composeView = ComposeView(context).also { addView(it) }

    fun createPagePagingList(items: LazyPagingItems<out AMSListItem>, listener: AMSListItemListener) =
        showList(items, listener)

    fun createTagPagingListView(items: LazyPagingItems<out AMSListItem>, listener: AMSListItemListener) =
        showList(items, listener)

    private fun showList(items: LazyPagingItems<out AMSListItem>, listener: AMSListItemListener) {
        composeView.setContent {
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                // Reading items[index] also tells Paging that the index was accessed, which can
                // start loading the next page. A null placeholder draws nothing.
                items(count = items.itemCount) { index ->
                    val item = items[index] ?: return@items
                    Text(
                        text = item.listTitle,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { listener.onItemClicked(item) }
                            .padding(16.dp),
                    )
                }
                // The loading row sits after the items. During a refresh with zero items, such as
                // the first load, it is the only row.
                if (items.loadState.append is LoadState.Loading || items.loadState.refresh is LoadState.Loading) {
                    item { Text(text = "Loading…", modifier = Modifier.padding(16.dp)) }
                }
            }
        }
    }
}
