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

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Comic> {
        val page = params.key ?: 1
        return try {
            val response = comicsApi.searchComics(query, page, PAGE_SIZE, status, type, genre)
            val body = response.body()
            if (response.isSuccessful && body != null && body.success) {
                LoadResult.Page(
                    data = body.data.comics.map { it.toDomain() },
                    prevKey = if (page == 1) null else page - 1,
                    nextKey = if (page < body.data.totalPages) page + 1 else null
                )
            } else {
                LoadResult.Error(Exception(response.errorMessage()))
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Comic>): Int? = state.anchorPosition?.let {
        state.closestPageToPosition(it)?.let { page -> page.prevKey?.plus(1) ?: page.nextKey?.minus(1) }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}

private val errorJson = Json { ignoreUnknownKeys = true; coerceInputValues = true }

/**
 * The server's error.message when the error body parses as ApiErrorResponse, else the HTTP
 * status message.
 */
internal fun Response<*>.errorMessage(): String = try {
    errorJson.decodeFromString<ApiErrorResponse>(errorBody()!!.string()).error.message
} catch (_: Exception) {
    message().ifBlank { "HTTP ${code()}" }
}
