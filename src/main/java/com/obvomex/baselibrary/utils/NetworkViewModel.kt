/*
 * Exposes connectivity as LiveData, which holds no value until first set.
 */
package com.obvomex.baselibrary.utils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class NetworkViewModel : ViewModel() {
    // true while connected
    val networkConnection = MutableLiveData<Boolean>()
}
