/*
 * Renders the home screen's scrolling list inside a size-constrained box. invoke reads the box's
 * maximum height and passes it, together with the shared list state, the section list, the
 * visibility and loading flags and the three WebView maps, to an AMSHomeSectionsContent that fills
 * a full-size LazyColumn. The maps and MutableState holders are passed through as the same
 * instances, so the section builders read and update what the caller holds.
 */
package com.obvomex.baselibrary.homeScreen

import android.webkit.WebView
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

internal class AMSHomeBoxContent(
    private val listState: LazyListState,
    private val sections: List<AMSHomeScreenSectionData>,
    private val visibleSectionCountDelegate: MutableState<Int>,
    private val value: AMSHomeScreenComposeValue,
    private val videoWebViews: MutableMap<String, WebView>,
    private val codeWebViews: MutableMap<String, WebView>,
    private val embeddedWebViews: MutableMap<String, WebView>,
    private val isLoadingMoreDelegate: MutableState<Boolean>,
) {
    @Composable
    fun invoke(boxWithConstraints: BoxWithConstraintsScope, composer: Composer?, changed: Int) {
        var dirty = changed
        // When changed carries no flag for boxWithConstraints, the composer is asked directly, and
        // dirty gets 0x4 if the scope changed or 0x2 if not.
        if (dirty and 0xe == 0) {
            dirty = dirty or if (composer!!.changed(boxWithConstraints)) 0x4 else 0x2
        }
        // The whole body is skipped only when dirty reports unchanged input and the composer
        // currently allows skipping, so the previously composed LazyColumn is kept.
        if ((dirty and 0x5b == 0x12) && composer!!.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                2056616746,
                dirty,
                -1,
                "com.obvomex.baselibrary.homeScreen.AMSHomeScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AMSHomeScreenComposeView.kt:479)",
            )
        }
        // maxHeight is taken as a plain dp number so that video and embed sections can size
        // themselves against the visible viewport height.
        val viewportHeightDp = boxWithConstraints.maxHeight.value
        LazyColumn(
            state = listState,
            modifier = Modifier.fillMaxSize(),
            content = AMSHomeSectionsContent(
                sections = sections,
                visibleSectionCountDelegate = visibleSectionCountDelegate,
                value = value,
                videoWebViews = videoWebViews,
                codeWebViews = codeWebViews,
                embeddedWebViews = embeddedWebViews,
                viewportHeightDp = viewportHeightDp,
                isLoadingMoreDelegate = isLoadingMoreDelegate,
            ),
        )
        // This closes the trace event opened before the LazyColumn, so the trace spans only this
        // body.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
