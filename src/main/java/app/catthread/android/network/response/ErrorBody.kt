/*
 * Gson shapes of a server error: its message and optional per-item messages.
 */
package app.catthread.android.network.response

class ErrorBody(val message: String = "", val errors: List<ErrorItem>? = null)

class ErrorItem(val message: String? = null)
