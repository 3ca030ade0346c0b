// Stand-in for the translation service (none can be had here): it hands back the text it is given.
package translation

object TranslationService {
    fun translate(text: String, onTranslated: (String) -> Unit) = onTranslated(text)
}
