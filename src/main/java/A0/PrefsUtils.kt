/*
 * Reads and deletes keys in the private CMS_SHARED_PREFERENCES file, which APIData also writes to;
 * the login flag reads false when its key is absent.
 */
package A0

import android.content.Context

object PrefsUtils {
    private fun prefs(context: Context) = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)

    fun isLoggedIn(context: Context) = prefs(context).getBoolean("isLoggedIn", false)

    fun remove(context: Context, key: String) = prefs(context).edit().remove(key).apply()
}
