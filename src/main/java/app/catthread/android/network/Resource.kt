/*
 * The result of a network call: Success carries the parsed value; Failure carries whether
 * connectivity failed, plus any HTTP code, body and message.
 */
package app.catthread.android.network

import app.catthread.android.network.response.ErrorBody

sealed class Resource<out T> {
    data class Success<out T>(val value: T) : Resource<T>()

    data class Failure(
        val isNetworkError: Boolean,
        val errorCode: Int?,
        val errorBody: ErrorBody?,
        val errorMessage: String = "",
    ) : Resource<Nothing>()
}
