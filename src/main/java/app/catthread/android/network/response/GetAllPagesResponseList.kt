/*
 * Gson shapes of the page, tag and settings responses. Every constructor parameter has a default,
 * which gives Gson a no-argument constructor, so absent fields keep those defaults. Pages and tags
 * expose their title or name as listTitle for list rows.
 */
package app.catthread.android.network.response

import com.obvomex.baselibrary.listView.AMSListItem

class GetAllPagesResponseList : ArrayList<PageItem>()

class PageItem(val id: Int = 0, val title: String = "", val featured: Boolean = false) : AMSListItem {
    override val listTitle get() = title
}

class TagItem(val id: Int = 0, val name: String = "") : AMSListItem {
    override val listTitle get() = name
}

class SettingsResponse(val general1: General1? = null)

class General1(val default_language: String? = null)
