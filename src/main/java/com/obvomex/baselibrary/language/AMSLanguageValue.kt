/*
 * A fixed list of languages. Each has a code, an English name and its own name. Codes are plain
 * language tags or language-region tags such as pt-BR.
 */
package com.obvomex.baselibrary.language

class AMSLanguageItem(val code: String, val name: String, val title: String)

class AMSLanguageValue {
    val allLanguages = listOf(
        AMSLanguageItem("en", "English", "English"),
        AMSLanguageItem("es", "Spanish", "Español"),
        AMSLanguageItem("fr", "French", "Français"),
        AMSLanguageItem("de", "German", "Deutsch"),
        AMSLanguageItem("pt-BR", "Portuguese (Brazil)", "Português (Brasil)"),
        AMSLanguageItem("zh-CN", "Chinese (Simplified)", "简体中文"),
    )
}
