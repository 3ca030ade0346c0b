/*
 * Wraps each content API call in safeApiCall, and SplashViewModel uses the results as Resource
 * values, handing the paged ones to its PageNumberSource. Paged calls take a page number counted
 * from 1 and a sort order, and always ask for PER_PAGE items. The other repositories only keep
 * their ApiInterface for the view models in package t.
 */
package o

import app.catthread.android.network.ApiInterface
import e1.Repository
import k.safeApiCall

class SplashRepository(private val api: ApiInterface) : Repository {
    suspend fun getSettings() = safeApiCall { api.getSettings() }

    suspend fun getAllPages() = safeApiCall { api.getAllPages() }

    suspend fun getHomeSections() = safeApiCall { api.getHomeSections() }

    suspend fun getPages(page: Int, order: String) = safeApiCall { api.getPages(page, PER_PAGE, order) }

    suspend fun getSectionPages(id: String, page: Int, order: String) = safeApiCall { api.getSectionPages(id, page, PER_PAGE, order) }

    suspend fun getTagPages(id: String, page: Int, order: String) = safeApiCall { api.getTagPages(id, page, PER_PAGE, order) }

    suspend fun getTags(page: Int, order: String) = safeApiCall { api.getTags(page, PER_PAGE, order) }

    suspend fun getHomeSectionTags(id: String, page: Int, order: String) = safeApiCall { api.getHomeSectionTags(id, page, PER_PAGE, order) }

    companion object {
        /**
         * It is also the last-page threshold: a page with fewer items than this ends paging.
         */
        const val PER_PAGE = 10
    }
}

class LoginRepository(val api: ApiInterface) : Repository

class ProfileRepository(val api: ApiInterface) : Repository

class MyOrdersRepository(val api: ApiInterface) : Repository
