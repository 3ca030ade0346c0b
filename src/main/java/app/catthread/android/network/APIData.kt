/*
 * Serialises a SettingsResponse to JSON with Gson under one key of the shared preferences file,
 * and parses it back. The single instance holds no state; every call opens the file again.
 */
package app.catthread.android.network

import android.content.Context
import app.catthread.android.network.response.SettingsResponse
import com.google.gson.Gson

/** Keeps the settings the server gave in the app's preferences. */
class APIData private constructor() {
    enum class SORTING { ASC, DESC, FEATURE }

    fun saveSettingsData(context: Context, settings: SettingsResponse) =
        prefs(context).edit().putString(SETTINGS, Gson().toJson(settings)).apply()

    /**
     * Returns null when nothing has been saved yet. Stored text that is not valid JSON makes Gson
     * throw.
     */
    fun getSettingsData(context: Context): SettingsResponse? =
        prefs(context).getString(SETTINGS, null)?.let { Gson().fromJson(it, SettingsResponse::class.java) }

    private fun prefs(context: Context) = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)

    companion object {
        private const val SETTINGS = "settings_data"
        private val instance = APIData()

        @JvmStatic
        fun getInstance() = instance
    }
}
