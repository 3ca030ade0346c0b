/*
 * Input to AMSHomeScreen: the sections to draw and whether dark-mode colours apply.
 */
package com.obvomex.baselibrary.homeScreen

class AMSHomeScreenComposeValue(
    val sections: List<AMSHomeScreenSectionData> = emptyList(),
    private val darkMode: Boolean = false,
) {
    fun isDarkMode() = darkMode
}
