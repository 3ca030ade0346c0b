/*
 * Robolectric tests of fragment navigation in HomeActivity, MainActivity and AuthActivity. They
 * cover the bottom bar, back presses, the title bar's left back button and addFragment. start()
 * builds any FragmentActivity and advances the main looper 300 ms, so posted fragment transactions
 * are committed. top() reads whatever fragment a given container holds. Each test drives two
 * activities in turn and idles after each step whose result it reads from a container.
 */
package app

import android.os.Looper.getMainLooper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.catthread.android.MainActivity
import app.catthread.android.R
import app.catthread.android.ui.activities.AuthActivity
import app.catthread.android.ui.activities.HomeActivity
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import k.BaseFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ui.BottomNavTarget
import ui.ContentFragment
import ui.HomeFragment
import ui.PageListComposeFragment
import ui.SearchFragment
import java.time.Duration

@RunWith(AndroidJUnit4::class)
class NavigationTest {
    private fun <A : FragmentActivity> start(type: Class<A>) = Robolectric.buildActivity(type).setup().get().also { idle() }

    private fun idle() = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300))

    private fun FragmentActivity.top(id: Int) = supportFragmentManager.findFragmentById(id)

    @Test
    fun bottomBarHidesForBottomNavTargetAndReturns() {
        val activity = start(HomeActivity::class.java)
        val bar = activity.requireViewById<View>(R.id.bottom_nav)
        val content = activity.top(R.id.home_container) as ContentFragment
        val target = BottomNavTarget()
        content.addFragment(target)
        idle()
        assertEquals(View.GONE, bar.visibility)
        // Nothing idles between removeFragment and the asserts. The ContentFragment and the
        // visible bar must therefore be back as soon as the call returns.
        target.removeFragment(target)
        assertSame(content, activity.top(R.id.home_container))
        assertEquals(View.VISIBLE, bar.visibility)
    }

    @Test
    fun backGoesBackInHomeAndPopsOrClosesElsewhere() {
        val activity = start(HomeActivity::class.java)
        activity.requireViewById<View>(R.id.nav_pages).performClick()
        idle()
        assertTrue(activity.top(R.id.home_container) is PageListComposeFragment)
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(activity.top(R.id.home_container) is ContentFragment)

        val main = start(MainActivity::class.java)
        main.requireViewById<View>(R.id.action_search).performClick()
        idle()
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(main.top(R.id.main_activity_container) is HomeFragment)
        // With HomeFragment on top, one more back is expected to finish MainActivity rather than
        // empty its container. isFinishing is read without idling.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun leftBackButtonRemovesInHomeAndPopsElsewhere() {
        val home = start(HomeActivity::class.java)
        val content = home.top(R.id.home_container) as ContentFragment
        val search = SearchFragment()
        content.addFragment(search)
        idle()
        // The target given here is search itself. content is expected back on top right away, with
        // no idle before the check.
        search.handleLeftButton(AMSTitleBar.LeftButtonType.BACK, search)
        assertSame(content, home.top(R.id.home_container))

        val main = start(MainActivity::class.java)
        main.openFragment(SearchFragment())
        idle()
        (main.top(R.id.main_activity_container) as BaseFragment<*, *, *>).handleLeftButton(AMSTitleBar.LeftButtonType.BACK, search)
        idle()
        assertTrue(main.top(R.id.main_activity_container) is HomeFragment)
    }

    @Test
    fun addFragmentShowsItInMainAndAuth() {
        val main = start(MainActivity::class.java)
        val search = SearchFragment()
        (main.top(R.id.main_activity_container) as HomeFragment).addFragment(search)
        idle()
        assertSame(search, main.top(R.id.main_activity_container))

        val auth = start(AuthActivity::class.java)
        val first = SearchFragment()
        auth.addFragment(first)
        idle()
        val second = BottomNavTarget()
        first.addFragment(second)
        idle()
        // In AuthActivity, a fragment added from another fragment is expected to take over
        // auth_container and be shown, not hidden.
        assertSame(second, auth.top(R.id.auth_container))
        assertFalse(second.isHidden)
    }
}
