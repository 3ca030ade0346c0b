/*
 * Stores the application Context in a static when the app starts; appContext is lateinit, so
 * reading it before then throws.
 */
package app.catthread.android

import android.app.Application
import android.content.Context

class MainApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
    }

    companion object {
        lateinit var appContext: Context
    }
}
