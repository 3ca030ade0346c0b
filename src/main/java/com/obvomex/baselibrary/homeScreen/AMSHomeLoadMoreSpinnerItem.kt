/*
 * Draws the centred progress spinner used as the last list row while more home sections load. It
 * is white when value.isDarkMode() is true and black otherwise. invoke receives the lazy item
 * scope and composer plumbing, but the layout reads only value.
 */
package com.obvomex.baselibrary.homeScreen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class AMSHomeLoadMoreSpinnerItem(
    private val value: AMSHomeScreenComposeValue,
) {
    @Composable
    fun invoke(item: LazyItemScope, composer: Composer?, changed: Int) {
        // When changed signals no relevant input change and the composer is skipping, the row
        // keeps its previous composition.
        if (changed and 0x51 == 0x10 && composer!!.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                1866538649,
                changed,
                -1,
                "com.obvomex.baselibrary.homeScreen.AMSHomeScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AMSHomeScreenComposeView.kt:498)",
            )
        }
        // The fixed 56 dp height gives the row the same size whatever the indicator draws, and the
        // full width lets it be centred across the list.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The colour is picked from value.isDarkMode() each time this body runs, so the
            // indicator contrasts with the matching theme.
            CircularProgressIndicator(
                modifier = Modifier.size(28.dp),
                color = if (value.isDarkMode()) Color.White else Color.Black,
                strokeWidth = 3.dp,
            )
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
