/*
 * Sends debug messages to the Android log, all under one tag.
 */
package logging

import android.util.Log

object AppLogger {
    const val TAG = "AppLogger"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }
}
