/*
 * Robolectric tests of the home screen's bookmark list, run against the local content server.
 * content() starts the server, builds HomeActivity and polls until the fragment in home_container
 * has rows. rows() reads those rows back as the CheckBox children of the fragment's layout. The
 * server is stopped after every test. content() may be called again in the same test: start() then
 * keeps the running server, and only a new activity is built.
 */
package app

import android.os.Looper.getMainLooper
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.catthread.android.R
import app.catthread.android.base.AppDatabase
import app.catthread.android.ui.activities.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.ContentServer
import ui.ContentFragment
import java.time.Duration

@RunWith(AndroidJUnit4::class)
class ContentTest {
    /**
     * The loop runs up to 50 rounds. Each round is a 20 ms real sleep, so work off the main thread
     * can progress, plus 50 ms of looper time. That is about 1 s real and 2.5 s looper time in
     * all. An empty fragment is still returned, so a failure shows up in the assertions, not here.
     */
    private fun content(): ContentFragment {
        ContentServer.start()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.home_container) as ContentFragment
        repeat(50) {
            if (rows(fragment).isNotEmpty()) return fragment
            Thread.sleep(20)
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        return fragment
    }

    /**
     * The view must be a ScrollView whose first child is a LinearLayout holding only CheckBoxes;
     * any other child makes a cast throw.
     */
    private fun rows(fragment: ContentFragment): List<CheckBox> {
        val list = (fragment.requireView() as ScrollView).getChildAt(0) as LinearLayout
        return (0 until list.childCount).map { list.getChildAt(it) as CheckBox }
    }

    @After
    fun stop() = ContentServer.stop()

    @Test
    fun allPagesShowAsRowsAndBookmarksToggle() {
        val fragment = content()
        assertEquals((1..25).map { "Page $it" }, rows(fragment).map { it.text.toString() })
        var refreshes = 0
        fragment.getSharedViewModel().refreshEvent.observeForever { refreshes++ }

        rows(fragment)[2].performClick()
        assertTrue(rows(fragment)[2].isChecked)
        assertEquals(listOf("3"), fragment.viewModel.savedItems)
        assertEquals(listOf("3"), AppDatabase.getInstance(fragment.requireContext()).getSavedItems())
        assertEquals(1, refreshes)
        assertFalse(fragment.bookmarkInProgress)

        rows(fragment)[2].performClick()
        assertFalse(rows(fragment)[2].isChecked)
        assertEquals(emptyList<String>(), fragment.viewModel.savedItems)
    }

    @Test
    fun bookmarksSurviveANewScreen() {
        // The second content() builds a fresh activity. The first row can only show as checked if
        // the bookmark was stored, which the earlier test sees in AppDatabase.
        rows(content())[0].performClick()
        val again = content()
        assertEquals(listOf(true, false), rows(again).take(2).map { it.isChecked })
    }
}
