package com.alrenex.manhwaland.domain.repository

import androidx.paging.PagingData
import com.alrenex.manhwaland.domain.model.Chapter
import com.alrenex.manhwaland.domain.model.ChapterContent
import com.alrenex.manhwaland.domain.model.Comic
import com.alrenex.manhwaland.domain.model.ComicDetail
import com.alrenex.manhwaland.domain.model.Genre
import com.alrenex.manhwaland.domain.model.PaginatedChapters
import com.alrenex.manhwaland.domain.model.PaginatedComics
import kotlinx.coroutines.flow.Flow

/**
 * Comics repository interface
 * Provides access to comics data
 *
 * All comic methods except clearCache are non-suspend functions returning Flow
 */
interface ComicsRepository {
    /**
     * Get paginated stream of comics based on filters
     * @param query Optional search query
     * @param status Optional status filter
     * @param type Optional type filter
     * @param genres Optional genre IDs comma-separated
     */
    fun getComicsPaging(
        query: String? = null,
        status: String? = null,
        type: String? = null,
        genres: String? = null
    ): Flow<PagingData<Comic>>

    /**
     * Get paginated stream of chapters for a comic
     * @param comicId Comic ID
     * @param search Optional search query
     * @param sortBy Sort field (chapterNumber, createdAt)
     * @param order Sort order (asc, desc)
     */
    fun getChaptersPaging(
        comicId: String,
        search: String? = null,
        sortBy: String = "chapterNumber",
        order: String = "asc"
    ): Flow<PagingData<Chapter>>

    /**
     * Get popular comics
     * @param limit Number of comics to fetch (default: 10)
     * @param forceRefresh Skip cache and fetch from network
     * @return Flow<Result<List<Comic>>>
     */
    fun getPopularComics(
        limit: Int = 10,
        forceRefresh: Boolean = false
    ): Flow<Result<List<Comic>>>

    /**
     * Get comic detail by id
     * @param id Comic unique identifier
     * @param forceRefresh Skip cache and fetch from network
     * @return Flow<Result<ComicDetail>>
     */
    fun getComicDetail(
        id: String,
        forceRefresh: Boolean = false
    ): Flow<Result<ComicDetail>>

    /**
     * Get newest chapter updates (feed)
     * @param limit Number of comics to fetch (default: 20)
     * @param forceRefresh Skip cache and fetch from network
     * @return Flow<Result<List<Comic>>>
     */
    fun getNewChapterUpdates(
        limit: Int = 20,
        forceRefresh: Boolean = false
    ): Flow<Result<List<Comic>>>

    /**
     * Search comics (single page)
     * @param query Optional search query
     * @param page Page number (default: 1)
     * @param limit Items per page (default: 20)
     * @param status Optional status filter
     * @param type Optional type filter
     * @param genres Optional genre IDs comma-separated
     * @return Flow<Result<PaginatedComics>>
     */
    fun searchComics(
        query: String? = null,
        page: Int = 1,
        limit: Int = 20,
        status: String? = null,
        type: String? = null,
        genres: String? = null
    ): Flow<Result<PaginatedComics>>

    /**
     * Get chapters for a comic (paginated)
     * @param comicId Comic identifier
     * @param page Page number (default: 1)
     * @param limit Items per page (default: 50)
     * @param search Optional search query
     * @param sortBy Sort field (chapterNumber or createdAt)
     * @param order Sort order (asc or desc)
     * @return Flow<Result<PaginatedChapters>>
     */
    fun getChapters(
        comicId: String,
        page: Int = 1,
        limit: Int = 50,
        search: String? = null,
        sortBy: String = "chapterNumber",
        order: String = "asc"
    ): Flow<Result<PaginatedChapters>>

    /**
     * Get all genres
     * @return Flow<Result<List<Genre>>>
     */
    fun getGenres(): Flow<Result<List<Genre>>>

    /**
     * Get chapter content with images
     * @param chapterId Chapter identifier
     * @return Flow<Result<ChapterContent>>
     */
    fun getChapterContent(
        chapterId: String
    ): Flow<Result<ChapterContent>>

    /**
     * Clear cache
     */
    suspend fun clearCache()
}
