/*
 * Decides whether more already-loaded sections should be revealed. It returns false when there are
 * no sections, a load is running or every section is already visible. Otherwise it returns true
 * once the last revealed section is on screen, or when isScrolledNearBottomDelegate reports the
 * list near its bottom.
 */
package com.obvomex.baselibrary.homeScreen

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlin.math.max

internal class AMSHomeShouldRevealInMemorySections(
    private val sections: List<AMSHomeScreenSectionData>,
    private val listState: LazyListState,
    private val isLoadingMoreDelegate: MutableState<Boolean>,
    private val visibleSectionCountDelegate: MutableState<Int>,
    private val isScrolledNearBottomDelegate: State<Boolean>,
) : () -> Boolean {
    override fun invoke(): Boolean {
        if (
            sections.isEmpty() ||
            isLoadingMoreDelegate.value ||
            visibleSectionCountDelegate.value >= sections.size
        ) {
            return false
        }

        // With nothing laid out the index is -1, so only the near-bottom flag can return true.
        val lastVisibleIndex = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
        // Example: with 5 sections revealed the target index is 4, so seeing item 4 is enough; max
        // keeps a count of 0 at index 0.
        val lastRenderedRevealedIndex =
            max(0, visibleSectionCountDelegate.value - 1)
        return lastVisibleIndex >= lastRenderedRevealedIndex || isScrolledNearBottomDelegate.value
    }
}
