/*
 * Callback for a sub-screen that has become visible again.
 */
package com.obvomex.baselibrary.viewFragment

interface OnSubFragmentVisibleListener {
    fun onVisibleAgain()
}
