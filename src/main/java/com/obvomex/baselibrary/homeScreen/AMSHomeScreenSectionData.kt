/*
 * One home section. Every field is mutable and nullable, so Gson can leave any absent one null.
 * Which fields matter depends on the section's type.
 */
package com.obvomex.baselibrary.homeScreen

// Filled by Gson from the server's home sections. A type name the enum lacks becomes null.
class AMSHomeScreenSectionData(
    var identifier: String? = null,
    var type: AMSHomeScreenSectionType? = null,
    var title: String? = null,
    var text: String? = null,
    var imageUrl: String? = null,
    var videoUrl: String? = null,
    var code: String? = null,
    var embeddedCode: String? = null,
)

// PAGES and TAGS are listed by the app, not drawn here: the home screen shows them as a spacer.
enum class AMSHomeScreenSectionType { HEADING, TEXT, IMAGE, VIDEO, EMBED_CODE, ALERTS, PAGES, TAGS }

class AMSHomeScreenPostDetailCategoryItemData
