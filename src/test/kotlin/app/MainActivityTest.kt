/*
 * Robolectric tests of MainActivity's first screen, its bottom actions, purchase restore and the
 * in-app update check. start() and click() each advance the main looper 300 ms of fake time, so
 * fragment transactions posted by the activity are committed before the asserts. top() reads
 * main_activity_container and throws if it is empty. The update test puts a FakeAppUpdateManager
 * into the static AppUpdateActivity.handedInAppUpdateManager. reset() clears that slot after every
 * test, so a fake never carries into the next test.
 */
package app

import android.os.Looper.getMainLooper
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.catthread.android.MainActivity
import app.catthread.android.R
import app.catthread.android.network.API
import com.android.billingclient.api.Purchase
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import ui.AppUpdateActivity
import ui.BottomNavTarget
import ui.HomeFragment
import ui.IapOrderDetailsFragment
import ui.SearchFragment
import java.time.Duration

@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    private fun idle() = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300))

    private fun MainActivity.top(): Fragment = supportFragmentManager.findFragmentById(R.id.main_activity_container)!!

    private fun MainActivity.click(id: Int) = requireViewById<View>(id).performClick().also { idle() }

    @After
    fun reset() {
        AppUpdateActivity.handedInAppUpdateManager = null
    }

    @Test
    fun startShowsHomeInContainer() {
        val activity = start()
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.main_activity_container).visibility)
        assertTrue(activity.top() is HomeFragment)
    }

    @Test
    fun actionsOpenTheirScreens() {
        val activity = start()
        activity.click(R.id.action_search)
        assertTrue(activity.top() is SearchFragment)
        activity.click(R.id.action_home)
        assertTrue(activity.top() is HomeFragment)
        activity.click(R.id.action_post)
        // getBoolean defaults to true here. A missing FROM_BOTTOM key would therefore fail the
        // test just as a true value would.
        val post = activity.top() as BottomNavTarget
        assertFalse(post.requireArguments().getBoolean(API.FROM_BOTTOM, true))
        assertNull(post.requireArguments().getString(API.POST_TITLE))
        // With postTitle set, a second tap on post is expected to open a screen whose arguments
        // now carry "Cats" as POST_TITLE.
        activity.postTitle = "Cats"
        activity.click(R.id.action_post)
        assertEquals("Cats", activity.top().requireArguments().getString(API.POST_TITLE))
    }

    @Test
    fun restoreWithoutPurchasesTellsTheUser() {
        val activity = start()
        activity.click(R.id.action_restore)
        assertEquals(activity.getString(R.string.no_purchases_restored), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun restoredPurchaseOpensOrderDetails() {
        val activity = start()
        // The billing library's Purchase parses fields such as orderId from this JSON. The empty
        // string is the signature argument.
        val json = """{"orderId":"GPA.1","productId":"pro","purchaseTime":0,"purchaseState":0,"purchaseToken":"t"}"""
        activity.onPurchasesRestored(listOf(Purchase(json, "")))
        idle()
        assertEquals("GPA.1", (activity.top() as IapOrderDetailsFragment).requireArguments().getString("orderId"))
    }

    @Test
    fun updateCheckStartsImmediateFlowOrGoesOn() {
        var flows = 0
        // Every call still reaches FakeAppUpdateManager and also bumps flows, so the test counts
        // how often the activity starts an update flow.
        val fake = object : FakeAppUpdateManager(ApplicationProvider.getApplicationContext()) {
            override fun startUpdateFlowForResult(info: AppUpdateInfo, launcher: ActivityResultLauncher<IntentSenderRequest>, options: AppUpdateOptions) =
                super.startUpdateFlowForResult(info, launcher, options).also { flows++ }
        }
        AppUpdateActivity.handedInAppUpdateManager = fake
        start()
        assertTrue(ShadowLog.getLogsForTag("AppLogger").any { it.msg == "No Update available" })
        assertEquals(0, flows)

        ShadowLog.clear()
        // The fake now allows only a flexible update. The activity is expected to treat this like
        // no update: the same log line and no flow started.
        fake.setUpdateAvailable(2, AppUpdateType.FLEXIBLE)
        start()
        assertTrue(ShadowLog.getLogsForTag("AppLogger").any { it.msg == "No Update available" })
        assertEquals(0, flows)

        ShadowLog.clear()
        // With only a version code, the fake allows both update types. The activity is expected to
        // start the immediate flow once. The controller is kept so the same activity can be paused
        // and resumed below.
        fake.setUpdateAvailable(2)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        assertTrue(fake.isImmediateFlowVisible)
        assertEquals(1, flows)
        assertTrue(ShadowLog.getLogsForTag("AppLogger").none { it.msg == "No Update available" })

        // Accepting and starting the download leaves an update in progress. After pause and
        // resume, the activity is expected to start the flow once more, so flows goes from 1 to 2.
        fake.userAcceptsUpdate()
        fake.downloadStarts()
        controller.pause().resume()
        idle()
        assertEquals(2, flows)
    }
}
