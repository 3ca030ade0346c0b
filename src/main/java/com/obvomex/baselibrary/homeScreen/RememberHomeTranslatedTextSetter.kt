package com.obvomex.baselibrary.homeScreen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import translation.TranslationService

// Writes the translated result back into the remembered text state.
private class RememberHomeTranslatedTextSetter(
    private val translatedText: MutableState<String>
) : (String) -> Unit {
    /**
     * Assigning value notifies Compose, which recomposes readers of this state with the new text.
     */
    override fun invoke(value: String) {
        translatedText.value = value
    }
}

// Shows the text at once, then whatever the translation service hands back for it.
@Composable
internal fun rememberHomeTranslatedText(text: String): String {
    val translatedText = remember(text) { mutableStateOf(text) }
    LaunchedEffect(text) {
        TranslationService.translate(text, RememberHomeTranslatedTextSetter(translatedText))
    }
    return translatedText.value
}
