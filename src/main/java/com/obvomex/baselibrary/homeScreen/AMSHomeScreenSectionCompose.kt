/*
 * Composables that draw each kind of home section from a section and the shared display value.
 * Text, border and spinner colours follow dark mode. Titles and texts go through
 * rememberHomeTranslatedText, and a missing title or text is drawn as empty, except that the alert
 * title is left out. The video and embedded-code sections host WebViews kept in maps owned by the
 * caller and keyed per section. The embedded-code section reattaches its cached view instead of
 * reloading it.
 */
package com.obvomex.baselibrary.homeScreen

import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.AsyncImage
import com.obvomex.baselibrary.utils.AMSFontUtils

internal object AMSHomeScreenSectionCompose {
    /**
     * White in dark mode, black otherwise.
     */
    private fun textColor(value: AMSHomeScreenComposeValue) =
        if (value.isDarkMode()) Color.White else Color.Black

    @Composable
    fun SectionHeadingCompose(section: AMSHomeScreenSectionData, value: AMSHomeScreenComposeValue, modifier: Modifier) {
        Text(
            text = rememberHomeTranslatedText(section.title.orEmpty()),
            modifier = modifier,
            color = textColor(value),
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
        )
    }

    @Composable
    fun SectionTextCompose(section: AMSHomeScreenSectionData, value: AMSHomeScreenComposeValue, modifier: Modifier) {
        Text(
            text = rememberHomeTranslatedText(section.text.orEmpty()),
            modifier = modifier,
            color = textColor(value),
            fontFamily = AMSFontUtils.currentParagraphFont,
        )
    }

    /**
     * Fills the width and scales the height to keep the image's aspect ratio. The content
     * description falls back to the identifier when there is no title.
     */
    @Composable
    fun SectionImageCompose(section: AMSHomeScreenSectionData, value: AMSHomeScreenComposeValue) {
        AsyncImage(
            model = section.imageUrl,
            contentDescription = section.title ?: section.identifier,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
        )
    }

    // The video page fills a 16:9 box that is never taller than the viewport.
    @Composable
    fun SectionVideoCompose(
        section: AMSHomeScreenSectionData,
        videoWebViews: MutableMap<String, WebView>,
        value: AMSHomeScreenComposeValue,
        viewportHeightDp: Float,
        key: String,
    ) {
        val url = section.videoUrl.orEmpty()
        // The page origin is the URL's scheme and authority joined by "://". It is passed on
        // together with the HTML.
        val uri = Uri.parse(url)
        // The video fills a black, margin-free page with native controls. playsinline asks the
        // browser to play it in the page rather than in fullscreen.
        val html = "<html><body style=\"margin:0;background:#000\"><video src=\"$url\" controls playsinline " +
            "style=\"width:100%;height:100%\"></video></body></html>"
        // remember(key) resets the flag to true when the section key changes, so a reused slot
        // shows the spinner again.
        val isLoading = remember(key) { mutableStateOf(true) }
        Box(Modifier.fillMaxWidth().aspectRatio(16f / 9f).heightIn(max = viewportHeightDp.dp)) {
            // factory creates an empty FrameLayout. AMSHomeVideoContainer receives the map, key,
            // origin, HTML and loading flag as this view's update callback.
            AndroidView(
                factory = ::FrameLayout,
                modifier = Modifier.fillMaxSize(),
                update = AMSHomeVideoContainer(videoWebViews, key, "${uri.scheme}://${uri.authority}", html, isLoading),
            )
            if (isLoading.value) {
                CircularProgressIndicator(Modifier.align(Alignment.Center), color = textColor(value))
            }
            // The map is read when an item is tapped, so the menu acts on whatever WebView the key
            // holds at that moment.
            AMSHomeWebViewOptionsMenu(url, { videoWebViews[key] }, Modifier.align(Alignment.TopEnd))
        }
    }

    // codeWebViews keeps one WebView per key; embeddedWebViews holds it once its HTML is loaded.
    @Composable
    fun EmbeddedCodeSectionComposeHtml(
        htmlContent: String,
        key: String,
        codeWebViews: MutableMap<String, WebView>,
        embeddedWebViews: MutableMap<String, WebView>,
        value: AMSHomeScreenComposeValue,
        viewportHeightDp: Float,
    ) {
        AndroidView(
            factory = { context ->
                val webView = codeWebViews.getOrPut(key) {
                    WebView(context).apply { settings.javaScriptEnabled = true }
                }
                (webView.parent as? ViewGroup)?.removeView(webView)
                if (embeddedWebViews[key] !== webView) {
                    // With a null base URL, the content loads as about:blank, so relative links in
                    // it do not resolve against any site.
                    webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null)
                    embeddedWebViews[key] = webView
                }
                webView
            },
            modifier = Modifier.fillMaxWidth().heightIn(max = viewportHeightDp.dp),
        )
    }

    @Composable
    fun SectionAlertsCompose(section: AMSHomeScreenSectionData, value: AMSHomeScreenComposeValue, modifier: Modifier) {
        val color = textColor(value)
        // A box bordered in the text colour, with the bold title above the text. The title line is
        // left out when title is null.
        Column(modifier.fillMaxWidth().border(1.dp, color).padding(8.dp)) {
            section.title?.let {
                Text(rememberHomeTranslatedText(it), color = color, fontWeight = FontWeight.Bold)
            }
            Text(
                text = rememberHomeTranslatedText(section.text.orEmpty()),
                color = color,
                fontFamily = AMSFontUtils.currentParagraphFont,
            )
        }
    }
}
