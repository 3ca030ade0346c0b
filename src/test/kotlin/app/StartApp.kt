/*
 * Runs the app under Robolectric with native graphics and dumps what one screen shows. The chosen
 * activity is set up with the content server answering and a FakeAppUpdateManager in the update
 * slot. It is run for a while, then its window's view tree is walked for text, going through
 * Compose semantics wherever a Compose root appears. Finally the decor view is drawn into a bitmap
 * and saved as a PNG.
 */
package app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.test.core.app.ApplicationProvider
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import stubs.ContentServer
import ui.AppUpdateActivity
import java.io.File
import java.time.Duration

/**
 * The README's start command (not part of the test suite): starts the content server, launches an
 * activity (system property "activity", default MainActivity) as the app's host would, prints the
 * texts on screen and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        ContentServer.start()
        // Frames only as the clock advances, so spinners do not keep the looper busy.
        ShadowChoreographer.setPaused(true)
        AppUpdateActivity.handedInAppUpdateManager = FakeAppUpdateManager(ApplicationProvider.getApplicationContext())
        val name = System.getProperty("activity") ?: "MainActivity"
        // Only MainActivity is looked up in app.catthread.android; any other name is taken from
        // ui.activities. For example, "HomeActivity" becomes
        // app.catthread.android.ui.activities.HomeActivity. A class that is not an Activity fails
        // in asSubclass with ClassCastException.
        val type = Class.forName(if (name == "MainActivity") "app.catthread.android.MainActivity" else "app.catthread.android.ui.activities.$name")
        val activity = Robolectric.buildActivity(type.asSubclass(Activity::class.java)).setup().get()
        // Forty rounds give 4 s of looper time. They also give at least 1 s of real sleep, so
        // server replies can arrive between rounds.
        repeat(40) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(25)
        }
        val root = activity.window.decorView
        texts(root).forEach { println("screen: $it") }
        // The decor view must already be laid out. A width or height of 0 makes createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory. If the target folder does not exist,
        // opening the stream fails.
        File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/screenshot.png")
    }

    /**
     * ViewRootForTest is tested before ViewGroup. A Compose root is also a ViewGroup, and its text
     * is reached only through its semantics tree, not its child views.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The unmerged tree keeps each node's own Text entries. Parents come before their children in
     * the result.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } + node.children.flatMap { texts(it) }
}
