/*
 * Named keys, so the code that puts a value into a Bundle and the code that reads it use the same
 * string.
 */
package app.catthread.android.network

// Fragment argument keys.
object API {
    val FROM_BOTTOM = "from_bottom"
    val POST_TITLE = "post_title"
    val SECTION_ID = "section_id"
    val TAG_ID = "tag_id"
}
