/*
 * Holds a post detail's category items and whether to draw a bottom separator.
 */
package com.obvomex.baselibrary.homeScreen

data class AMSHomeScreenPostDetailCategoriesData(
    var categories: List<AMSHomeScreenPostDetailCategoryItemData> = emptyList(),
    var showsBottomSeparator: Boolean = true
)
