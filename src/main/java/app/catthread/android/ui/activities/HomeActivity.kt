/*
 * Hosts the home screen as a stack of fragments added to home_container, starting with
 * ContentFragment. It copies connectivity changes into the NetworkViewModel it shares. The nav
 * buttons open the page list and the tag list, each marked as opened from the bottom bar. goBack
 * and the title bar's back button both go through removeFragment.
 */
package app.catthread.android.ui.activities

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.catthread.android.R
import app.catthread.android.network.API
import app.catthread.android.network.NetworkManager
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.utils.NetworkViewModel
import com.obvomex.baselibrary.viewFragment.OnSubFragmentVisibleListener
import ui.ContentFragment
import ui.PageListComposeFragment
import ui.PostTagsComposeFragment

class HomeActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        val networkViewModel = ViewModelProvider(this)[NetworkViewModel::class.java]
        // With this activity as owner, the network callback is registered only while the activity
        // is started. Each value is copied into the view model that fragments can share.
        NetworkManager(this).observe(this) { networkViewModel.networkConnection.value = it }
        requireViewById<View>(R.id.nav_pages).setOnClickListener { openFromBottom(PageListComposeFragment()) }
        requireViewById<View>(R.id.nav_tags).setOnClickListener { openFromBottom(PostTagsComposeFragment()) }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.home_container, ContentFragment()).commit()
        }
    }

    private fun openFromBottom(fragment: Fragment) {
        // Replaces any arguments already set on the fragment.
        fragment.arguments = bundleOf(API.FROM_BOTTOM to true)
        addFragment(fragment)
    }

    fun addFragment(fragment: Fragment) {
        // add keeps the fragments below alive underneath. The back stack entry lets the system
        // Back button undo the add.
        supportFragmentManager.beginTransaction().add(R.id.home_container, fragment).addToBackStack(null).commit()
    }

    /** Takes the fragment away and tells the screen now on top that it is visible again. */
    fun removeFragment(fragment: Fragment) {
        // commitNow applies the removal at once, so the lookup below already sees the new top
        // fragment. findFragmentById returns the most recently added fragment in the container.
        supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        (supportFragmentManager.findFragmentById(R.id.home_container) as? OnSubFragmentVisibleListener)?.onVisibleAgain()
    }

    /** Leaves the top screen for the previous one, or finishes when none is left. */
    fun goBack() {
        // Filtering by container id counts only screens in home_container.
        val screens = supportFragmentManager.fragments.filter { it.id == R.id.home_container }
        if (screens.size > 1) removeFragment(screens.last()) else finish()
    }

    fun setLeftButton(leftButton: AMSTitleBar.LeftButtonType, fragment: Fragment) {
        // Any other left button type does nothing here.
        if (leftButton == AMSTitleBar.LeftButtonType.BACK) removeFragment(fragment)
    }

    fun setBottomNavVisibility(visibility: Int) {
        requireViewById<View>(R.id.bottom_nav).visibility = visibility
    }
}
