/*
 * Holds only the left-button choices for a title bar: none or back.
 */
package com.obvomex.baselibrary.titlebar

class AMSTitleBar {
    enum class LeftButtonType { NONE, BACK }
}
