/*
 * Turns ConnectivityManager default-network callbacks into true or false for LiveData observers.
 * The callback is registered only while the LiveData has active observers.
 */
package app.catthread.android.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData

/** The device's connection state, true while a network is available. */
class NetworkManager(context: Context) : LiveData<Boolean>() {
    private val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val callback = object : ConnectivityManager.NetworkCallback() {
        // postValue is used because network callbacks run on a ConnectivityManager thread, not on
        // the main thread.
        override fun onAvailable(network: Network) = postValue(true)

        override fun onLost(network: Network) = postValue(false)
    }

    /**
     * The value is seeded from activeNetwork before registering, so observers get a value even
     * when no network is present.
     */
    override fun onActive() {
        postValue(manager.activeNetwork != null)
        manager.registerDefaultNetworkCallback(callback)
    }

    override fun onInactive() = manager.unregisterNetworkCallback(callback)
}
