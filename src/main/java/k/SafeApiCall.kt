/*
 * Runs a suspending request and turns its outcome into a Resource: Success with the returned
 * value, or Failure for any Throwable. HTTP errors keep their status code, and the parsed
 * ErrorBody where possible, and a 401 also clears stored login data and posts a logout event. A
 * socket timeout is the only case flagged as a network error.
 */
package k

import A0.PrefsUtils
import app.catthread.android.MainApplication
import app.catthread.android.network.Resource
import app.catthread.android.network.response.ErrorBody
import com.google.gson.Gson
import io.sentry.android.core.SentryLogcatAdapter
import java.net.SocketTimeoutException
import l.SessionManager
import retrofit2.HttpException

suspend fun <T> safeApiCall(call: suspend () -> T): Resource<T> =
    try {
        val result = call()
        Resource.Success(result)
    } catch (e: Throwable) {
        e.printStackTrace()

        when (e) {
            is HttpException -> {
                val code = e.code()

                // Handle 401
                if (code == 401) {
                    // Acts only while logged in, so once the flag is removed, later 401s post no
                    // further logout events. The posted value is the current time, so each event
                    // carries a new value.
                    if (PrefsUtils.isLoggedIn(MainApplication.appContext)) {
                        PrefsUtils.remove(MainApplication.appContext, "isLoggedIn")
                        PrefsUtils.remove(MainApplication.appContext, "login_data")
                        PrefsUtils.remove(MainApplication.appContext, "user_profile_data")

                        SessionManager.logoutEvent.postValue(System.currentTimeMillis())
                    }
                }

                // If reading or parsing the body throws, the outer catch returns a Failure with no
                // code and no body, even though the status is known.
                try {
                    val gson = Gson()
                    val errorBody = e.response()?.errorBody()?.charStream()
                    val errorResponse = gson.fromJson(errorBody, ErrorBody::class.java)

                    try {
                        val errorMessage =
                            errorResponse.errors
                                ?.get(0)
                                ?.message

                        // The message is taken from the first entry of errors, then from the
                        // top-level message, and is otherwise left out. For example,
                        // {"errors":[{"message":"A"}],"message":"B"} gives "A". An empty errors
                        // list makes get(0) throw, and the inner catch then returns the code and
                        // body without a message.
                        when {
                            !errorMessage.isNullOrEmpty() ->
                                Resource.Failure(
                                    isNetworkError = false,
                                    errorCode = code,
                                    errorBody = errorResponse,
                                    errorMessage = errorResponse.errors?.get(0)?.message ?: "",
                                )

                            errorResponse.message.isNotEmpty() ->
                                Resource.Failure(
                                    isNetworkError = false,
                                    errorCode = code,
                                    errorBody = errorResponse,
                                    errorMessage = errorResponse.message,
                                )

                            else ->
                                Resource.Failure(
                                    isNetworkError = false,
                                    errorCode = code,
                                    errorBody = errorResponse,
                                )
                        }
                    } catch (_: Exception) {
                        Resource.Failure(
                            isNetworkError = false,
                            errorCode = code,
                            errorBody = errorResponse,
                        )
                    }
                } catch (_: Exception) {
                    SentryLogcatAdapter.e("----->", e.toString())
                    Resource.Failure(
                        isNetworkError = false,
                        errorCode = null,
                        errorBody = null,
                    )
                }
            }
            is SocketTimeoutException -> {
                Resource.Failure(
                    isNetworkError = true,
                    errorCode = null,
                    errorBody = null,
                )
            }
            else -> {
                // Any other failure, including I/O errors other than a socket timeout, gives
                // isNetworkError false with no code and no body.
                SentryLogcatAdapter.e("------->", e.toString())
                Resource.Failure(
                    isNetworkError = false,
                    errorCode = null,
                    errorBody = null,
                )
            }
        }
    }
