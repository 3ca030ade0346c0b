package app

import android.view.View
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.catthread.android.MainActivity
import app.catthread.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.os.Looper.getMainLooper
import java.time.Duration

@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    @Test
    fun startShowsContainerWithHome() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.main_activity_container).visibility)
        assertEquals("HomeFragment", activity.supportFragmentManager.findFragmentById(R.id.main_activity_container)!!.javaClass.simpleName)
    }
}
