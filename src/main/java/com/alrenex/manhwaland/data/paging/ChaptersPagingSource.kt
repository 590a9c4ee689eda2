/*
 * Pages one comic's chapters through the shared loadPage and refreshKey helpers. The search text,
 * sort field and order are fixed for the life of the source, so changing them needs a new source.
 */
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

    /**
     * A null key means the first load, so it starts at page 1. A body with success = false makes
     * read return null, and loadPage turns that into an error.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Chapter> =
        loadPage(params.key ?: 1, { page -> comicsApi.getChapters(comicId, page, PAGE_SIZE, search, sortBy, order) }) { body ->
            if (body.success) body.data.chapters.map { it.toDomain() } to body.data.totalPages else null
        }

    override fun getRefreshKey(state: PagingState<Int, Chapter>): Int? = state.refreshKey()

    companion object {
        const val PAGE_SIZE = 50
    }
}
