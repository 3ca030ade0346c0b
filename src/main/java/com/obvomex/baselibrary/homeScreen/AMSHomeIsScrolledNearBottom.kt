/*
 * Reports whether the list is within loadMoreThresholdPx pixels of its end, which makes it usable
 * as a load-more trigger. It returns true as soon as the list cannot scroll further, and false
 * when there are no sections or no items are laid out.
 */
package com.obvomex.baselibrary.homeScreen

import androidx.compose.foundation.lazy.LazyListState

internal class AMSHomeIsScrolledNearBottom(
    private val sections: List<AMSHomeScreenSectionData>,
    private val listState: LazyListState,
    private val loadMoreThresholdPx: Int,
) : () -> Boolean {
    override fun invoke(): Boolean {
        if (sections.isEmpty()) return false

        val layoutInfo = listState.layoutInfo
        if (!listState.canScrollForward) return true

        val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull() ?: return false
        val viewportEnd = layoutInfo.viewportEndOffset
        val lastItemEnd = lastVisibleItem.offset + lastVisibleItem.size
        // Example: the last item ends at 2300 px and the viewport at 2000, with a threshold of
        // 400; 300 <= 400, so the result is true.
        return lastItemEnd - viewportEnd <= loadMoreThresholdPx
    }
}
