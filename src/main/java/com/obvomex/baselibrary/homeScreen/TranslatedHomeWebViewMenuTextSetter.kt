package com.obvomex.baselibrary.homeScreen

import androidx.compose.runtime.MutableState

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
