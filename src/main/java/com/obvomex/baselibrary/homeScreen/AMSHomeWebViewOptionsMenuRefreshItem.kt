/*
 * Renders the refresh label inside a row in the current paragraph font, swapping the string
 * resource for its translation when one arrives.
 */
package com.obvomex.baselibrary.homeScreen

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.obvomex.baselibrary.R
import com.obvomex.baselibrary.utils.AMSFontUtils

internal class AMSHomeWebViewOptionsMenuRefreshItem(
    private val context: Context
) {
    /**
     * Being a RowScope extension, this can only be called from inside a Row-like scope.
     */
    @Composable
    fun RowScope.content() {
        val text = context.getString(R.string.refresh)
        val translatedText = translatedHomeWebViewMenuText(text)

        Text(
            text = translatedText,
            fontFamily = AMSFontUtils.currentParagraphFont
        )
    }
}
