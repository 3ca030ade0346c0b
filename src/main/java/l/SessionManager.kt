/*
 * Shares a logout event as LiveData, which is empty until a value is set.
 */
package l

import androidx.lifecycle.MutableLiveData

object SessionManager {
    // The time of the last forced logout.
    val logoutEvent = MutableLiveData<Long>()
}
