/*
 * Draws the home screen as a growing window over an in-memory list of sections, and provides the
 * menu and WebView helpers that its video sections use. AMSHomeScreen starts with five sections.
 * Whenever the reveal condition, built from scroll position, loading flag and visible count, turns
 * true, it shows a spinner briefly and then widens the window by five. Three WebView maps are
 * remembered across recompositions, so WebViews can be kept per section key. pauseOtherHomeVideos
 * works on the video map.
 */
package com.obvomex.baselibrary.homeScreen

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

// Sections are revealed this many at a time; the spinner shows for the delay before each step.
private const val HOME_SECTIONS_STEP = 5
private const val HOME_REVEAL_DELAY_MS = 300L

@Composable
fun AMSHomeScreen(value: AMSHomeScreenComposeValue) {
    val sections = value.sections
    val listState = rememberLazyListState()
    // Starts at one step of five sections. Each reveal adds another five, so the count runs 5, 10,
    // 15 and so on.
    val visibleSectionCount = remember { mutableStateOf(HOME_SECTIONS_STEP) }
    // True during the delay of a reveal. It is one of the inputs of the reveal condition.
    val isLoadingMore = remember { mutableStateOf(false) }
    // Held in remember and keyed by section, so these WebViews outlive item recomposition but are
    // dropped when AMSHomeScreen leaves the composition.
    val videoWebViews = remember { mutableMapOf<String, WebView>() }
    val codeWebViews = remember { mutableMapOf<String, WebView>() }
    val embeddedWebViews = remember { mutableMapOf<String, WebView>() }
    // 56 dp rounded to whole pixels for this screen density, for example 147 px at density 2.625.
    // The value is passed to the near-bottom check.
    val thresholdPx = with(LocalDensity.current) { 56.dp.roundToPx() }
    // Keyed on sections and thresholdPx, so a new section list or a new density rebuilds the
    // derived state.
    val isScrolledNearBottom = remember(sections, thresholdPx) {
        derivedStateOf(AMSHomeIsScrolledNearBottom(sections, listState, thresholdPx))
    }
    // derivedStateOf re-evaluates when any state read inside it changes, and notifies its readers
    // only when the result changes.
    val shouldReveal = remember(sections) {
        derivedStateOf(
            AMSHomeShouldRevealInMemorySections(
                sections, listState, isLoadingMore, visibleSectionCount, isScrolledNearBottom,
            ),
        )
    }
    // Waits for the list's first layout: before it, the list counts as unable to scroll.
    LaunchedEffect(shouldReveal) {
        // snapshotFlow emits only when the boolean changes, so each false-to-true edge gives one
        // reveal. The delay suspends the collector, so each reveal finishes before the next value
        // is handled. For example: 5 visible, condition true, spinner for 300 ms, then 10 visible.
        snapshotFlow { listState.layoutInfo.totalItemsCount > 0 && shouldReveal.value }.collect { reveal ->
            if (reveal) {
                // Set before the delay, so the spinner shows during it and the reveal condition
                // sees the loading state.
                isLoadingMore.value = true
                delay(HOME_REVEAL_DELAY_MS)
                // Widens the window only after the pause, for example from 5 to 10.
                visibleSectionCount.value += HOME_SECTIONS_STEP
                isLoadingMore.value = false
            }
        }
    }
    // AMSHomeBoxContent's result is called directly, with this BoxWithConstraints scope and the
    // current composer.
    BoxWithConstraints {
        AMSHomeBoxContent(
            listState, sections, visibleSectionCount, value,
            videoWebViews, codeWebViews, embeddedWebViews, isLoadingMore,
        ).invoke(this, currentComposer, 0)
    }
}

// The "⋮" button of a video section: refresh, copy, open, share and purge cache for its page.
@Composable
internal fun AMSHomeWebViewOptionsMenu(url: String, webView: () -> WebView?, modifier: Modifier) {
    val context = LocalContext.current
    // Whether the menu is open, remembered for each menu.
    val expanded = remember { mutableStateOf(false) }
    // Every item closes the menu first, then runs its action.
    fun select(action: () -> Unit) {
        expanded.value = false
        action()
    }
    Box(modifier) {
        // The ⋮ button opens the menu; tapping outside it closes the menu through
        // onDismissRequest.
        TextButton(onClick = { expanded.value = true }) { Text("⋮", color = Color.White) }
        DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
            // webView is a lambda, so the WebView is looked up when the item is tapped. If there
            // is no WebView for the key at that moment, the item does nothing.
            DropdownMenuItem(onClick = { select { webView()?.reload() } }) {
                with(AMSHomeWebViewOptionsMenuRefreshItem(context)) { content() }
            }
            // Copies the URL as plain text, using the URL as the clip label too.
            DropdownMenuItem(onClick = {
                select {
                    (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                        .setPrimaryClip(ClipData.newPlainText(url, url))
                }
            }) {
                with(AMSHomeWebViewOptionsMenuCopyItem(context)) { content() }
            }
            // Hands the URL to whichever app handles ACTION_VIEW for it.
            DropdownMenuItem(onClick = { select { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) } }) {
                with(AMSHomeWebViewOptionsMenuOpenItem(context)) { content() }
            }
            DropdownMenuItem(onClick = {
                select {
                    // The chooser has no title and lets the user pick the app that receives the
                    // URL as plain text.
                    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
                    context.startActivity(Intent.createChooser(send, null))
                }
            }) {
                with(AMSHomeWebViewOptionsMenuShareItem(context)) { content() }
            }
            // clearCache(true) also deletes the disk cache files before the reload, so the page is
            // fetched again.
            DropdownMenuItem(onClick = {
                select { webView()?.apply { clearCache(true) }?.reload() }
            }) {
                AMSHomeWebViewPurgeCacheItem(context).invoke(this, currentComposer, 0)
            }
        }
    }
}

/**
 * JavaScript is on, and a WebChromeClient is set because WebView offers features such as
 * fullscreen video only through one.
 */
internal fun createHomeVideoWebView(context: Context) = WebView(context).apply {
    settings.javaScriptEnabled = true
    webChromeClient = WebChromeClient()
}

/**
 * Sets the given flag to false on every onPageFinished. The callback can fire more than once per
 * load, and the flag simply stays false.
 */
internal class AMSHomeVideoWebViewClient(
    private val isLoadingDelegate: MutableState<Boolean>,
) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        isLoadingDelegate.value = false
    }
}

// The touched video keeps playing; every other key's WebView is paused.
internal fun pauseOtherHomeVideos(videoWebViews: Map<String, WebView>, webViewKey: String) {
    // WebView.onPause and onResume pause or resume processing for that one view only. For example,
    // with keys a, b and c and b touched, a and c pause and b resumes.
    videoWebViews.forEach { (key, webView) ->
        if (key == webViewKey) webView.onResume() else webView.onPause()
    }
}
