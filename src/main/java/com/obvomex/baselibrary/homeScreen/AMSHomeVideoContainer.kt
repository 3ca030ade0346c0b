/*
 * Attaches a per-key cached video WebView to a FrameLayout container and loads its HTML only when
 * the WebView has not yet been tagged with this key. Reusing the map entry lets a video keep its
 * loaded page when its container is recreated, while isLoadingDelegate tracks whether loading is
 * still under way. The touch listener set here pauses the other home videos whenever this one is
 * pressed.
 */
package com.obvomex.baselibrary.homeScreen

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState

internal class AMSHomeVideoContainer(
    private val videoWebViews: MutableMap<String, WebView>,
    private val webViewKey: String,
    private val baseUrl: String,
    private val html: String,
    private val isLoadingDelegate: MutableState<Boolean>,
) : (FrameLayout) -> Unit {
    override fun invoke(container: FrameLayout) {
        // Reuse the cached WebView for this key, creating it on first use.
        val webView = videoWebViews.getOrPut(webViewKey) {
            createHomeVideoWebView(container.context)
        }

        // Detach the WebView from any previous parent before attaching it here.
        (webView.parent as? ViewGroup)?.removeView(webView)
        // Clearing the container first leaves the WebView as its only child, even when the
        // container is reused.
        container.removeAllViews()
        container.addView(
            webView,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            ),
        )
        // The listener and client are set again on every attach, so they capture this key and this
        // loading state rather than those of an earlier container.
        webView.setOnTouchListener { view, event ->
            AMSHomeVideoContainer.onVideoTouch(videoWebViews, webViewKey, view, event)
        }
        webView.webViewClient = AMSHomeVideoWebViewClient(isLoadingDelegate)

        // The tag records the key the WebView last loaded. A fresh WebView has a different tag, so
        // it loads once; a reused WebView skips the reload.
        if (webView.tag != webViewKey) {
            isLoadingDelegate.value = true
            webView.tag = webViewKey
            webView.loadDataWithBaseURL(
                baseUrl,
                html,
                "text/html",
                "UTF-8",
                null,
            )
        } else if (webView.progress >= 100) {
            // A reused WebView whose page already reports full progress clears the loading flag,
            // because no new load is started for it here.
            isLoadingDelegate.value = false
        }
    }

    private companion object {
        fun onVideoTouch(
            videoWebViews: MutableMap<String, WebView>,
            webViewKey: String,
            view: View,
            event: MotionEvent,
        ): Boolean {
            // Touching this video pauses the other home videos.
            if (event.action == MotionEvent.ACTION_DOWN) {
                pauseOtherHomeVideos(videoWebViews, webViewKey)
            }
            // Returning false leaves the event unconsumed, so the WebView still handles the touch
            // itself.
            return false
        }
    }
}
