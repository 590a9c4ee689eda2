/*
 * Pages search results, and holds the helpers that both paging sources share. loadPage runs one
 * request and maps it to a Page or an Error. refreshKey chooses which page to reload around the
 * visible position. errorMessage turns a failed response into text. The filters are fixed for the
 * life of a source.
 */
package com.alrenex.manhwaland.data.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.alrenex.manhwaland.data.model.ApiErrorResponse
import com.alrenex.manhwaland.data.remote.ComicsApi
import com.alrenex.manhwaland.domain.model.Comic
import com.alrenex.manhwaland.domain.model.toDomain
import kotlinx.serialization.json.Json
import retrofit2.Response

/**
 * Loads search results page by page, keys from 1. Every page asks for PAGE_SIZE items, so the
 * larger first load of the pager never overlaps the pages after it.
 */
class ComicsPagingSource(
    private val comicsApi: ComicsApi,
    private val query: String?,
    private val status: String?,
    private val type: String?,
    private val genre: String?
) : PagingSource<Int, Comic>() {

    /**
     * Retrofit leaves null filters out of the query string, so an absent filter means no filtering
     * on that field.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Comic> =
        loadPage(params.key ?: 1, { page -> comicsApi.searchComics(query, page, PAGE_SIZE, status, type, genre) }) { body ->
            if (body.success) body.data.comics.map { it.toDomain() } to body.data.totalPages else null
        }

    override fun getRefreshKey(state: PagingState<Int, Comic>): Int? = state.refreshKey()

    companion object {
        const val PAGE_SIZE = 20
    }
}

/**
 * Used only for error bodies. Unknown keys are skipped so that an error body with extra fields
 * still yields its message.
 */
private val errorJson = Json { ignoreUnknownKeys = true; coerceInputValues = true }

/**
 * One page of a list paged by the server: the next key while page < totalPages; an HTTP error,
 * a body with success = false or an exception becomes LoadResult.Error.
 *
 * @param read the page's items and totalPages, or null when the body reports no success
 */
internal suspend fun <B, T : Any> loadPage(
    page: Int,
    call: suspend (page: Int) -> Response<B>,
    read: (B) -> Pair<List<T>, Int>?
): PagingSource.LoadResult<Int, T> = try {
    val response = call(page)
    // The body is read only when the HTTP status is successful. Otherwise result stays null and
    // the error branch builds the message.
    val result = response.body()?.takeIf { response.isSuccessful }?.let(read)
    if (result != null) {
        // Keys run from 1 to totalPages. For example, page 3 of 5 gets prevKey 2 and nextKey 4,
        // and page 5 of 5 gets a null nextKey, which ends appending.
        PagingSource.LoadResult.Page(
            data = result.first,
            prevKey = if (page == 1) null else page - 1,
            nextKey = if (page < result.second) page + 1 else null
        )
    } else {
        // This one branch handles both a non-success HTTP status and a body that reports no
        // success.
        PagingSource.LoadResult.Error(Exception(response.errorMessage()))
    }
} catch (e: Exception) {
    // Network and parsing failures become an Error page, so the pager can retry them instead of
    // the app crashing.
    PagingSource.LoadResult.Error(e)
}

/**
 * Finds the page nearest the anchor and recovers that page's own key from its neighbours: prevKey
 * + 1, or nextKey - 1 on page 1. For example, a prevKey of 2 gives 3. A null anchor returns null,
 * so the refresh starts at page 1.
 */
internal fun <T : Any> PagingState<Int, T>.refreshKey(): Int? = anchorPosition?.let {
    closestPageToPosition(it)?.let { page -> page.prevKey?.plus(1) ?: page.nextKey?.minus(1) }
}

/**
 * The server's error.message when the error body parses as ApiErrorResponse, else the HTTP
 * status message.
 */
internal fun Response<*>.errorMessage(): String = try {
    // A null or non-JSON error body makes this line throw, which falls through to the status line.
    errorJson.decodeFromString<ApiErrorResponse>(errorBody()!!.string()).error.message
} catch (_: Exception) {
    // A blank reason phrase, as in HTTP/2, becomes for example "HTTP 404".
    message().ifBlank { "HTTP ${code()}" }
}
