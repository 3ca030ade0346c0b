/*
 * Renders the copy label inside a row in the current paragraph font, showing the string resource
 * at once and its translation once the translation service returns it.
 */
package com.obvomex.baselibrary.homeScreen

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.obvomex.baselibrary.R
import com.obvomex.baselibrary.utils.AMSFontUtils

internal class AMSHomeWebViewOptionsMenuCopyItem(
    private val context: Context
) {
    @Composable
    fun RowScope.content() {
        val text = context.getString(R.string.web_copy)
        // Until the translation callback fires this returns the untranslated resource text, so the
        // label is never blank on first composition.
        val translatedText = translatedHomeWebViewMenuText(text)

        Text(
            text = translatedText,
            fontFamily = AMSFontUtils.currentParagraphFont
        )
    }
}
