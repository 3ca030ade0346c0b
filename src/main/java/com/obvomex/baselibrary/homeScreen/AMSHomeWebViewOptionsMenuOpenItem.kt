/*
 * Renders the open label inside a row in the current paragraph font, first as the string resource
 * and then as its translation.
 */
package com.obvomex.baselibrary.homeScreen

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.obvomex.baselibrary.R
import com.obvomex.baselibrary.utils.AMSFontUtils

internal class AMSHomeWebViewOptionsMenuOpenItem(
    private val context: Context
) {
    @Composable
    fun RowScope.content() {
        val text = context.getString(R.string.web_open)
        // The translation is remembered and launched per text value, so recomposing with the same
        // string does not request it again.
        val translatedText = translatedHomeWebViewMenuText(text)

        Text(
            text = translatedText,
            fontFamily = AMSFontUtils.currentParagraphFont
        )
    }
}
