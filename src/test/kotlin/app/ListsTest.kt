/*
 * Compose UI tests of the tag and page lists in HomeActivity, against the local content server.
 * shows() waits up to 5 s for a node with a text, while absent() checks at once that none exists.
 * open() puts a fragment, with optional arguments, over whichever BaseFragment fills
 * home_container now. scrollTo() taps a bottom-nav button, waits for the first item and then keeps
 * scrolling until a later item can be reached.
 */
package app

import android.view.View
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.core.os.bundleOf
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.catthread.android.R
import app.catthread.android.network.API
import app.catthread.android.network.APIData
import app.catthread.android.ui.activities.HomeActivity
import org.junit.After
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import stubs.ContentServer
import ui.BottomNavTarget
import k.BaseFragment
import k.RepositoryViewModelFactory
import viewmodel.SplashViewModel
import ui.PageListComposeFragment
import ui.PostTagsComposeFragment
import ui.PostTagsComposeLambda

@RunWith(AndroidJUnit4::class)
class ListsTest {
    /**
     * JUnit makes a new instance for every test, and the constructor runs before the rule launches
     * HomeActivity. So the server is up before the activity's first request.
     */
    init {
        ContentServer.start()
    }

    @get:Rule
    val rule = createAndroidComposeRule<HomeActivity>()

    @After
    fun stop() = ContentServer.stop()

    private fun shows(text: String) = rule.waitUntil(5000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    private fun absent(text: String) = assertTrue(rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty())

    private fun top() = rule.activity.supportFragmentManager.findFragmentById(R.id.home_container)

    /**
     * With no pair the arguments stay null. The add runs on the UI thread, and the fragment now on
     * top must be a BaseFragment or the cast throws.
     */
    private fun open(fragment: Fragment, arguments: Pair<String, String>? = null) = fragment.also {
        it.arguments = arguments?.let { bundleOf(it) }
        rule.runOnUiThread { (top() as BaseFragment<*, *, *>).addFragment(it) }
    }

    private fun scrollTo(button: Int, first: String, later: String) {
        rule.runOnUiThread { rule.activity.requireViewById<View>(button).performClick() }
        shows(first)
        // performScrollToNode throws while no node has the later text. runCatching turns each try
        // into a success flag, and waitUntil keeps retrying for up to 5 s as more items arrive.
        rule.waitUntil(5000) { runCatching { rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(later)) }.isSuccess }
    }

    @Test
    fun allTagsSpanServerPages() = scrollTo(R.id.nav_tags, "News", "Games")

    @Test
    fun pagesSpanServerPagesAndOpenOnClick() {
        scrollTo(R.id.nav_pages, "Page 1", "Page 15")
        rule.onNodeWithText("Page 15").performClick()
        rule.waitForIdle()
        assertTrue(top() is BottomNavTarget)
    }

    @Test
    fun sectionPagesAndDescendingOrder() {
        open(PageListComposeFragment(), API.SECTION_ID to "pages1")
        shows("Page 2")
        absent("Page 1")
        val all = PageListComposeFragment()
        // The screen's view model, made before its view, asks for the pages in descending order.
        rule.activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                // ViewModelProvider keeps one SplashViewModel per owner in that owner's store. The
                // test relies on the fragment later getting this same instance, with sorting
                // already set to DESC. That is why "Page 25" should appear and "Page 1" should
                // not.
                if (f === all) ViewModelProvider(f, RepositoryViewModelFactory(all.getFragmentRepository()))[SplashViewModel::class.java].sorting = APIData.SORTING.DESC
            }
        }, false)
        open(all)
        shows("Page 25")
        absent("Page 1")
    }

    @Test
    fun homeSectionTagsAndTagPages() {
        val sectionTags = open(PostTagsComposeFragment(), API.SECTION_ID to "tags1") as PostTagsComposeFragment
        shows("Travel")
        absent("Sports")
        rule.onNodeWithText("News").performClick()
        shows("Page 13")
        absent("Page 2")
        rule.runOnUiThread { sectionTags.viewModel.homeSectionTagsFlow = null }
        // homeSectionTagsFlow was cleared on the UI thread just before. Invoking the lambda for
        // that fragment, with 1 and then null and 0, is expected to fail with
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) { PostTagsComposeLambda(sectionTags, 1).invoke(null, 0) }
    }
}
