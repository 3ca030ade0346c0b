/*
 * Shows the auth layout. addFragment stacks a fragment on auth_container with add rather than
 * replace, so the fragment below stays alive and Back pops the new one.
 */
package app.catthread.android.ui.activities

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.catthread.android.R

class AuthActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)
    }

    fun addFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().add(R.id.auth_container, fragment).addToBackStack(null).commit()
    }
}
