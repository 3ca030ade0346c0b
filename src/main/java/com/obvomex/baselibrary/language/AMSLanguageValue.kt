package com.obvomex.baselibrary.language

class AMSLanguageItem(val code: String, val name: String, val title: String)

class AMSLanguageValue {
    val allLanguages = listOf(
        AMSLanguageItem("en", "English", "English"),
        AMSLanguageItem("en-GB", "English (UK)", "English (UK)"),
        AMSLanguageItem("es", "Spanish", "Español"),
        AMSLanguageItem("fr", "French", "Français"),
        AMSLanguageItem("de", "German", "Deutsch"),
        AMSLanguageItem("pt-BR", "Portuguese (Brazil)", "Português (Brasil)"),
        AMSLanguageItem("pt-PT", "Portuguese (Portugal)", "Português (Portugal)"),
        AMSLanguageItem("zh-CN", "Chinese (Simplified)", "简体中文"),
    )
}
