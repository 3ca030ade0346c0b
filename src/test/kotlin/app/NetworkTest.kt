/*
 * Tests of the network layer. They cover the API that RemoteDataSource builds, the Resource
 * results that safeApiCall makes from results and thrown errors, logout on 401, the default
 * language read from settings, and RepositoryViewModelFactory. safe() runs any suspend call
 * through safeApiCall under runBlocking. httpError() uses it to throw a retrofit HttpException
 * with a chosen status and body, so most cases need no server. prefs opens the app's shared
 * preferences file by name, so the tests can seed and inspect session keys.
 */
package app

import android.content.Context
import android.os.Looper.getMainLooper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.catthread.android.network.APIData
import app.catthread.android.network.RemoteDataSource
import app.catthread.android.network.Resource
import app.catthread.android.network.response.General1
import app.catthread.android.network.response.SettingsResponse
import app.catthread.android.ui.activities.AuthActivity
import k.RepositoryViewModelFactory
import k.safeApiCall
import kotlinx.coroutines.runBlocking
import l.SessionManager
import o.LoginRepository
import o.MyOrdersRepository
import o.ProfileRepository
import o.SplashRepository
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import retrofit2.Response
import stubs.ContentServer
import t.CartViewModel
import t.LoginViewModel
import t.MyOrdersViewModel
import t.ProfileViewModel
import ui.SearchFragment
import viewmodel.SplashViewModel
import java.net.SocketTimeoutException

@RunWith(AndroidJUnit4::class)
class NetworkTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val prefs = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)

    /**
     * Retrofit's Response.error accepts only status codes of 400 or more.
     */
    private fun httpError(code: Int, body: String) = safe { throw HttpException(Response.error<Any>(code, body.toResponseBody())) }

    private fun safe(call: suspend () -> Any) = runBlocking { safeApiCall(call) }

    @Test
    fun callsAgainstTheServer() {
        ContentServer.start()
        val api = RemoteDataSource().buildApi(context)
        assertEquals("pt_BR", ((safe { api.getSettings() } as Resource.Success).value as SettingsResponse).general1?.default_language)
        // No tag has id "99", so the server answers 404 with the path named in its errors list.
        // The server is stopped before the asserts, so a failed check does not leave it running.
        val missing = safe { api.getTagPages("99", 1, 10, "asc") } as Resource.Failure
        ContentServer.stop()
        assertEquals(404, missing.errorCode)
        assertEquals("/api/tags/99/pages not found", missing.errorMessage)
    }

    @Test
    fun errorMessagePriority() {
        // A message inside errors wins over the top-level one, and without errors "top" is used. A
        // body that is not JSON gives a null errorCode and no network error, even though the
        // status is 500. A SocketTimeoutException counts as a network error.
        assertEquals("first", (httpError(422, """{"message":"top","errors":[{"message":"first"}]}""") as Resource.Failure).errorMessage)
        assertEquals("top", (httpError(422, """{"message":"top"}""") as Resource.Failure).errorMessage)
        val unreadable = httpError(500, "<html>") as Resource.Failure
        assertNull(unreadable.errorCode)
        assertFalse(unreadable.isNetworkError)
        assertTrue((safe { throw SocketTimeoutException() } as Resource.Failure).isNetworkError)
    }

    @Test
    fun unauthorizedWhileLoggedInLogsOutOnce() {
        // commit() writes synchronously, so the logged-in flags are stored before the first 401
        // arrives.
        prefs.edit().putBoolean("isLoggedIn", true).putString("login_data", "x").putString("user_profile_data", "y").commit()
        var events = 0
        SessionManager.logoutEvent.observeForever { events++ }
        val first = httpError(401, """{"message":"Unauthenticated."}""") as Resource.Failure
        httpError(401, """{"message":"Unauthenticated."}""")
        // Idling delivers anything posted to the main looper before events is read. The second 401
        // comes after the keys are gone and is expected to add no event.
        shadowOf(getMainLooper()).idle()
        assertEquals(401, first.errorCode)
        // The keys still present are compared with an empty list, so a failure names the keys that
        // were left behind.
        assertEquals(listOf("isLoggedIn", "login_data", "user_profile_data").filter { prefs.contains(it) }, emptyList<String>())
        assertEquals(1, events)
    }

    @Test
    fun defaultLanguageFromSettings() {
        val fragment = SearchFragment()
        // The fragment is added to a live AuthActivity and the looper is idled, so the fragment is
        // attached before saveDefaultLanguage runs.
        Robolectric.buildActivity(AuthActivity::class.java).setup().get().addFragment(fragment)
        shadowOf(getMainLooper()).idle()
        // languageFor() stores a settings response with the given code and returns what
        // saveDefaultLanguage gives. "zhCN_x" is expected to map to Chinese (Simplified), so the
        // code need not match a known one exactly.
        fun languageFor(code: String): String {
            APIData.getInstance().saveSettingsData(context, SettingsResponse(General1(code)))
            return fragment.saveDefaultLanguage()
        }
        assertEquals("Portuguese (Brazil)", languageFor("pt_BR"))
        assertEquals("Português (Brasil)", prefs.getString("defLanguageTitle", null))
        assertEquals("German", languageFor("de"))
        assertEquals("Chinese (Simplified)", languageFor("zhCN_x"))
        // Clearing first keeps a defLanguageName saved by an earlier call from hiding whether the
        // unknown code "xx" writes one.
        prefs.edit().clear().commit()
        assertEquals("", languageFor("xx"))
        assertFalse(prefs.contains("defLanguageName"))
    }

    @Test
    fun factoryBuildsFromItsRepository() {
        val api = RemoteDataSource().buildApi(context)
        assertEquals(SplashViewModel::class.java, RepositoryViewModelFactory(SplashRepository(api)).create(SplashViewModel::class.java).javaClass)
        assertEquals(LoginViewModel::class.java, RepositoryViewModelFactory(LoginRepository(api)).create(LoginViewModel::class.java).javaClass)
        assertEquals(ProfileViewModel::class.java, RepositoryViewModelFactory(ProfileRepository(api)).create(ProfileViewModel::class.java).javaClass)
        assertEquals(MyOrdersViewModel::class.java, RepositoryViewModelFactory(MyOrdersRepository(api)).create(MyOrdersViewModel::class.java).javaClass)
        // A factory built on one repository type is expected to throw ClassCastException when
        // asked for a view model of another type.
        assertThrows(ClassCastException::class.java) { RepositoryViewModelFactory(LoginRepository(api)).create(SplashViewModel::class.java) }
        assertThrows(ClassCastException::class.java) { RepositoryViewModelFactory(SplashRepository(api)).create(CartViewModel::class.java) }
    }
}
