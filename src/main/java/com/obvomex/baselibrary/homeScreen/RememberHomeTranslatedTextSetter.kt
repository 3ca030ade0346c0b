package com.obvomex.baselibrary.homeScreen

import androidx.compose.runtime.MutableState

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
