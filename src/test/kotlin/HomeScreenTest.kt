/*
 * Robolectric tests for the library home screen. They compose it inside a fixed-height box with a
 * clock that is advanced by hand, then check the order of sections, the paging of the section
 * list, the reuse of video WebViews and the video options menu. Android views are found by walking
 * the view tree down from the composition's root view. Positions of composables and of views are
 * compared in window coordinates.
 */
package com.obvomex.baselibrary.homeScreen

import android.content.ComponentName
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obvomex.baselibrary.homeScreen.AMSHomeScreenSectionType.*
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class HomeScreenTest {
    // The compose rule's ComponentActivity is not in the app's manifest: register it first.
    @get:Rule(order = 0)
    val registerActivity = object : TestWatcher() {
        override fun starting(description: Description) {
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val rule = createComposeRule()
    private val context get() = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var root: View
    private val spinner = hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)
    private val videoUrl = "http://127.0.0.1:8765/media/intro.mp4"

    /**
     * With auto-advance off, time moves only through advanceTimeBy, and the first 100 ms composes
     * the screen. The box height limits how many rows the lazy list lays out.
     */
    private fun show(sections: List<AMSHomeScreenSectionData>, heightDp: Int = 460) {
        rule.mainClock.autoAdvance = false
        rule.setContent {
            root = LocalView.current.rootView
            Box(Modifier.height(heightDp.dp)) { AMSHomeScreen(AMSHomeScreenComposeValue(sections)) }
        }
        rule.mainClock.advanceTimeBy(100)
    }

    /**
     * Walks depth-first in child order, so WebViews come back in layout order and the video's view
     * precedes the embed's.
     */
    private fun webViews(view: View = root): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun top(node: SemanticsNodeInteraction) = node.fetchSemanticsNode().positionInWindow.y
    private fun top(text: String) = top(rule.onNodeWithText(text))
    /**
     * getLocationInWindow fills x and then y, so index 1 is the top.
     */
    private fun top(view: View) = IntArray(2).also(view::getLocationInWindow)[1].toFloat()
    /**
     * The HTML most recently handed to loadDataWithBaseURL, as the Robolectric shadow recorded it.
     */
    private fun loaded(view: WebView) = shadowOf(view).lastLoadDataWithBaseURL.data

    @Test
    fun showsEachSectionTypeInOrder() {
        show(listOf(
            AMSHomeScreenSectionData("h", HEADING, title = "Welcome"),
            AMSHomeScreenSectionData("t", TEXT, text = "Latest stories"),
            AMSHomeScreenSectionData("i", IMAGE, title = "Banner", imageUrl = "http://127.0.0.1:1/b.png"),
            AMSHomeScreenSectionData("v", VIDEO, videoUrl = videoUrl),
            AMSHomeScreenSectionData("e", EMBED_CODE, code = "<b>Embedded</b>"),
            AMSHomeScreenSectionData("p", PAGES, title = "Top pages"),
            AMSHomeScreenSectionData("a", ALERTS, title = "Notice", text = "Update tonight"),
        ))
        rule.mainClock.advanceTimeBy(1000)
        val (video, embed) = webViews()
        // The video is loaded as HTML around a video tag, and the embed code is loaded unchanged.
        assertTrue(loaded(video).contains("<video src=\"$videoUrl\""))
        assertEquals("<b>Embedded</b>", loaded(embed))
        // The title of a pages section is not shown as text.
        rule.onNodeWithText("Top pages").assertDoesNotExist()
        val tops = listOf(top("Welcome"), top("Latest stories"),
            top(rule.onNodeWithContentDescription("Banner")),
            top(video), top(embed), top("Notice"), top("Update tonight"))
        // Sorting leaves the list unchanged only if every section starts no higher than the one
        // before it.
        assertEquals(tops.sorted(), tops)
    }

    @Test
    fun scrollingToTheEndRevealsTheNextStepAfterTheSpinner() {
        // Twelve text sections, each made tall by ten line breaks, inside a 300 dp box.
        show((0..11).map { AMSHomeScreenSectionData("s$it", TEXT, text = "Text $it" + "\n".repeat(10)) }, 300)
        val list = rule.onNode(hasScrollToIndexAction())
        val rows = { list.fetchSemanticsNode().config[SemanticsProperties.CollectionInfo].rowCount }
        // The rows reported by the list's collection info number 5 at first, though 12 sections
        // were given.
        assertEquals(5, rows())
        list.performScrollToIndex(4)
        rule.mainClock.advanceTimeBy(100)
        // Reaching index 4 adds one row, keyed home-load-more-spinner, which holds an
        // indeterminate progress indicator.
        assertEquals(6, rows())
        list.performScrollToKey("home-load-more-spinner")
        rule.onNode(spinner).assertExists()
        rule.mainClock.advanceTimeBy(500)
        // After 500 ms the indicator is gone and the list reports 10 rows.
        rule.onNode(spinner).assertDoesNotExist()
        assertEquals(10, rows())
    }

    @Test
    fun videoWebViewIsKeptPerKeyAndATouchPausesTheOthers() {
        // AMSHomeVideoContainer keeps its WebViews in this map by key, and sets loading while a
        // page loads.
        val videoWebViews = mutableMapOf<String, WebView>()
        val loading = mutableStateOf(false)
        val first = FrameLayout(context)
        val second = FrameLayout(context)
        AMSHomeVideoContainer(videoWebViews, "a", "http://h", "<video>", loading).invoke(first)
        val a = videoWebViews.getValue("a")
        // Loading is true once the first WebView is made, and false after its page finishes.
        assertTrue(loading.value)
        shadowOf(a).webViewClient.onPageFinished(a, "http://h")
        assertFalse(loading.value)
        AMSHomeVideoContainer(videoWebViews, "a", "http://h", "<video>", loading).invoke(second)
        // Key a again reuses the same WebView and moves it into the new parent, leaving the first
        // parent empty, since a view can have only one parent.
        assertSame(a, second.getChildAt(0))
        assertEquals(0, first.childCount)
        AMSHomeVideoContainer(videoWebViews, "b", "http://h", "<video>", loading).invoke(first)
        val b = videoWebViews.getValue("b")
        assertNotSame(a, b)
        // A touch on one video's WebView pauses the other keyed WebViews but not itself.
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        assertTrue(shadowOf(b).wasOnPauseCalled())
        assertFalse(shadowOf(a).wasOnPauseCalled())
    }

    @Test
    fun optionsMenuShowsFiveItemsAndPurgeCacheClearsAndReloads() {
        show(listOf(AMSHomeScreenSectionData("v", VIDEO, videoUrl = videoUrl)))
        // Opens the options menu, and 500 ms lets it appear.
        rule.onNodeWithText("⋮").performClick()
        rule.mainClock.advanceTimeBy(500)
        // Four items are checked by their text here, and the fifth, Purge cache, is clicked next.
        listOf("Refresh", "Copy link", "Open in browser", "Share").forEach { rule.onNodeWithText(it).assertExists() }
        rule.onNodeWithText("Purge cache").performClick()
        val webView = shadowOf(webViews().single())
        assertTrue(webView.wasClearCacheCalled())
        // Purging clears the WebView's cache and then reloads it exactly once.
        assertEquals(1, webView.reloadInvocations)
    }
}
