/*
 * Backs the content screens with LiveData for all pages, the content rows and the home sections,
 * each fetched in viewModelScope. It also provides Paging flows for pages, tags, a section's or
 * tag's pages, and a section's tags. Every flow comes from one pager, which pulls numbered pages
 * through PageNumberSource and caches them in viewModelScope so that new collectors reuse the
 * loaded data.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import app.catthread.android.network.APIData
import app.catthread.android.network.Resource
import app.catthread.android.network.response.GetAllPagesResponseList
import app.catthread.android.network.response.PageItem
import app.catthread.android.network.response.TagItem
import com.obvomex.baselibrary.homeScreen.AMSHomeScreenSectionData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import o.SplashRepository
import ui.SortingWhenMappings
import java.io.IOException

class SplashViewModel(private val repository: SplashRepository) : ViewModel() {
    @JvmField var savedItems = ArrayList<String>()

    @JvmField var sorting = APIData.SORTING.ASC

    /**
     * The sort order is looked up on every page load, so changing sorting affects only pages
     * fetched later.
     */
    @JvmField val pagesPagingFlow: Flow<PagingData<PageItem>> = pager { repository.getPages(it, order()) }

    @JvmField val tagsPagingFlow: Flow<PagingData<TagItem>> = pager { repository.getTags(it, order()) }

    /**
     * Null until showSectionPages or showTagPages runs; both of them write this one field.
     */
    @JvmField var sectionPagesFlow: Flow<PagingData<PageItem>>? = null

    @JvmField var homeSectionTagsFlow: Flow<PagingData<TagItem>>? = null

    val allPages = MutableLiveData<Resource<GetAllPagesResponseList>>()

    // The rows the content list shows, set by ProcessAllPagesCoroutine.
    val pages = MutableLiveData<List<PageItem>>()

    val homeSections = MutableLiveData<Resource<List<AMSHomeScreenSectionData>>>()

    /**
     * viewModelScope runs on the main thread, so the LiveData can be set directly.
     */
    fun loadAllPages() = viewModelScope.launch { allPages.value = repository.getAllPages() }

    fun loadHomeSections() = viewModelScope.launch { homeSections.value = repository.getHomeSections() }

    fun showSectionPages(id: String) {
        sectionPagesFlow = pager { repository.getSectionPages(id, it, order()) }
    }

    fun showTagPages(id: String) {
        sectionPagesFlow = pager { repository.getTagPages(id, it, order()) }
    }

    fun showHomeSectionTags(id: String) {
        homeSectionTagsFlow = pager { repository.getHomeSectionTags(id, it, order()) }
    }

    /**
     * Reads the SORTING_CASES table at the enum's ordinal: 2 picks desc, 3 picks featured, and any
     * other value gives asc.
     */
    private fun order() =
        when (SortingWhenMappings.SORTING_CASES[sorting.ordinal]) {
            2 -> "desc"
            3 -> "featured"
            else -> "asc"
        }

    private fun <T : Any> pager(load: suspend (Int) -> Resource<List<T>>) =
        Pager(PagingConfig(SplashRepository.PER_PAGE, prefetchDistance = 2, initialLoadSize = SplashRepository.PER_PAGE)) {
            PageNumberSource(load)
        }.flow.cachedIn(viewModelScope)

    /** Pages numbered from 1; a short page is the last. */
    private class PageNumberSource<T : Any>(private val load: suspend (Int) -> Resource<List<T>>) : PagingSource<Int, T>() {
        // There is no refresh key, so a refresh always starts again at page 1.
        override fun getRefreshKey(state: PagingState<Int, T>): Int? = null

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
            val page = params.key ?: 1
            return when (val result = load(page)) {
                is Resource.Success -> LoadResult.Page(
                    result.value,
                    if (page == 1) null else page - 1,
                    if (result.value.size < SplashRepository.PER_PAGE) null else page + 1,
                )
                is Resource.Failure -> LoadResult.Error(IOException("HTTP ${result.errorCode} ${result.errorMessage}"))
            }
        }
    }
}
