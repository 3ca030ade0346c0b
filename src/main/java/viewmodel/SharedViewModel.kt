/*
 * ContentFragment caches each page's bookmark flag in the map; reset empties it, so the flags are
 * read again from savedItems.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Activity-scoped: the bookmark states the screens read from the saved list. */
class SharedViewModel : ViewModel() {
    @JvmField val bookmarkStates = HashMap<String, Boolean>()

    @JvmField val refreshEvent = MutableLiveData<Unit>()

    fun reset() = bookmarkStates.clear()
}
