/*
 * Holds one app-wide paragraph font, which is the platform default until code assigns another.
 */
package com.obvomex.baselibrary.utils

import androidx.compose.ui.text.font.FontFamily

object AMSFontUtils {
    var currentParagraphFont: FontFamily = FontFamily.Default
}
