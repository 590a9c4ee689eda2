package com.alrenex.manhwaland.data.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.alrenex.manhwaland.data.remote.ComicsApi
import com.alrenex.manhwaland.domain.model.Chapter
import com.alrenex.manhwaland.domain.model.toDomain

/**
 * Loads a comic's chapters page by page, keys from 1, PAGE_SIZE chapters a page.
 */
class ChaptersPagingSource(
    private val comicsApi: ComicsApi,
    private val comicId: String,
    private val search: String?,
    private val sortBy: String,
    private val order: String
) : PagingSource<Int, Chapter>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Chapter> {
        val page = params.key ?: 1
        return try {
            val response = comicsApi.getChapters(comicId, page, PAGE_SIZE, search, sortBy, order)
            val body = response.body()
            if (response.isSuccessful && body != null && body.success) {
                LoadResult.Page(
                    data = body.data.chapters.map { it.toDomain() },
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

    override fun getRefreshKey(state: PagingState<Int, Chapter>): Int? = state.anchorPosition?.let {
        state.closestPageToPosition(it)?.let { page -> page.prevKey?.plus(1) ?: page.nextKey?.minus(1) }
    }

    companion object {
        const val PAGE_SIZE = 50
    }
}
