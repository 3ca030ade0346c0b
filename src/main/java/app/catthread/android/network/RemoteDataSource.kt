/*
 * Declares the server's REST endpoints as Retrofit suspend functions and builds a client for them.
 * Retrofit turns each annotated method into a GET on the base URL: @Path fills the {id} segment
 * and @Query appends parameters. Gson converts the JSON body into the declared return type. A
 * response outside the 2xx range, or a network failure, throws from the suspend call instead of
 * returning a value.
 */
package app.catthread.android.network

import android.content.Context
import app.catthread.android.R
import app.catthread.android.network.response.GetAllPagesResponseList
import app.catthread.android.network.response.PageItem
import app.catthread.android.network.response.SettingsResponse
import app.catthread.android.network.response.TagItem
import com.obvomex.baselibrary.homeScreen.AMSHomeScreenSectionData
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiInterface {
    @GET("settings")
    suspend fun getSettings(): SettingsResponse

    @GET("pages/all")
    suspend fun getAllPages(): GetAllPagesResponseList

    @GET("pages")
    suspend fun getPages(@Query("page") page: Int, @Query("per_page") perPage: Int, @Query("order") order: String): List<PageItem>

    /**
     * The paged endpoints share the page, per_page and order parameters. For example, id 7, page
     * 2, per_page 10 and order DESC request home-sections/7/pages?page=2&per_page=10&order=DESC.
     */
    @GET("home-sections/{id}/pages")
    suspend fun getSectionPages(@Path("id") id: String, @Query("page") page: Int, @Query("per_page") perPage: Int, @Query("order") order: String): List<PageItem>

    @GET("tags/{id}/pages")
    suspend fun getTagPages(@Path("id") id: String, @Query("page") page: Int, @Query("per_page") perPage: Int, @Query("order") order: String): List<PageItem>

    @GET("tags")
    suspend fun getTags(@Query("page") page: Int, @Query("per_page") perPage: Int, @Query("order") order: String): List<TagItem>

    @GET("home-sections/{id}/tags")
    suspend fun getHomeSectionTags(@Path("id") id: String, @Query("page") page: Int, @Query("per_page") perPage: Int, @Query("order") order: String): List<TagItem>

    @GET("home-sections")
    suspend fun getHomeSections(): List<AMSHomeScreenSectionData>
}

/** Builds the API against the base URL setting (R.string.base_url). */
class RemoteDataSource {
    /**
     * Each call builds a new Retrofit instance with its own default HTTP client. Retrofit's
     * builder throws unless the base URL resource ends in "/".
     */
    fun buildApi(context: Context): ApiInterface =
        Retrofit.Builder()
            .baseUrl(context.getString(R.string.base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiInterface::class.java)
}
