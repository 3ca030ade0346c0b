/*
 * Renders the label of the purge-cache entry in a home WebView dropdown menu item. The purge_cache
 * string resource is passed through translatedHomeWebViewMenuText and drawn in
 * AMSFontUtils.currentParagraphFont. The RowScope receiver is accepted but unused.
 */
package com.obvomex.baselibrary.homeScreen

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.obvomex.baselibrary.R
import com.obvomex.baselibrary.utils.AMSFontUtils

internal class AMSHomeWebViewPurgeCacheItem(
    private val context: Context,
) {
    @Composable
    fun invoke(dropdownMenuItem: RowScope, composer: Composer?, changed: Int) {
        // The label is skipped only when changed signals no change and the composer is skipping;
        // otherwise the text is resolved again.
        if (changed and 0x51 == 0x10 && composer!!.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -720187521,
                changed,
                -1,
                "com.obvomex.baselibrary.homeScreen.AMSHomeWebViewOptionsMenu.<anonymous>.<anonymous> (AMSHomeScreenComposeView.kt:4538)",
            )
        }
        // The resource is read through the stored context on every run of this body. The text
        // shown is whatever translatedHomeWebViewMenuText returns for it, not the raw resource.
        Text(
            text = translatedHomeWebViewMenuText(
                context.getString(R.string.purge_cache),
            ),
            fontFamily = AMSFontUtils.currentParagraphFont,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
