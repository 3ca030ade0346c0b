package com.obvomex.baselibrary.homeScreen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import translation.TranslationService

// Writes the translated result back into the remembered menu text state.
private class TranslatedHomeWebViewMenuTextSetter(
    private val translatedText: MutableState<String>
) : (String) -> Unit {
    /**
     * Any composable reading this state is recomposed after the assignment.
     */
    override fun invoke(value: String) {
        translatedText.value = value
    }
}

// Shows the text at once, then whatever the translation service hands back for it.
@Composable
internal fun translatedHomeWebViewMenuText(text: String): String {
    val translatedText = remember(text) { mutableStateOf(text) }
    LaunchedEffect(text) {
        TranslationService.translate(text, TranslatedHomeWebViewMenuTextSetter(translatedText))
    }
    return translatedText.value
}
