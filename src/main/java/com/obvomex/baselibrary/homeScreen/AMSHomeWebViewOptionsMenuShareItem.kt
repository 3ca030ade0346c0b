/*
 * Renders the share label inside a row in the current paragraph font, showing the string resource
 * until its translation comes back.
 */
package com.obvomex.baselibrary.homeScreen

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.obvomex.baselibrary.R
import com.obvomex.baselibrary.utils.AMSFontUtils

internal class AMSHomeWebViewOptionsMenuShareItem(
    private val context: Context
) {
    @Composable
    fun RowScope.content() {
        val text = context.getString(R.string.web_share)
        // Each write from the translation callback recomposes this Text with the new value.
        val translatedText = translatedHomeWebViewMenuText(text)

        Text(
            text = translatedText,
            fontFamily = AMSFontUtils.currentParagraphFont
        )
    }
}
