/*
 * Implements the comics repository on top of ComicsApi. Each one-shot method returns a cold Flow
 * that makes its request when collected and emits a Result. Popular comics and new chapter updates
 * are cached per requested limit, comic details per id, and genres in a single slot, all for five
 * minutes. The forceRefresh flag skips only the cache read; a successful fetch still overwrites
 * the entry. The caches live on this instance, are shared by every flow it returns, and are
 * emptied together by clearCache. Search, chapters and chapter content always hit the network, and
 * the two paging methods hand the API to Pager-driven paging sources instead.
 */
package com.alrenex.manhwaland.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.alrenex.manhwaland.data.model.ApiErrorResponse
import com.alrenex.manhwaland.data.paging.ChaptersPagingSource
import com.alrenex.manhwaland.data.paging.ComicsPagingSource
import com.alrenex.manhwaland.data.remote.ComicsApi
import com.alrenex.manhwaland.domain.model.Chapter
import com.alrenex.manhwaland.domain.model.ChapterContent
import com.alrenex.manhwaland.domain.model.Comic
import com.alrenex.manhwaland.domain.model.ComicDetail
import com.alrenex.manhwaland.domain.model.Genre
import com.alrenex.manhwaland.domain.model.PaginatedChapters
import com.alrenex.manhwaland.domain.model.PaginatedComics
import com.alrenex.manhwaland.domain.model.toDomain
import com.alrenex.manhwaland.domain.repository.ComicsRepository
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json

/**
 * comicsApi serves every request here and is also passed into the paging sources; json is used
 * only to decode error bodies in parseErrorResponse.
 */
class ComicsRepositoryImpl(
    private val comicsApi: ComicsApi,
    private val json: Json
) : ComicsRepository {

    companion object {
        /**
         * Caps the number of distinct comic ids kept; trimCache evicts the entries with the oldest
         * timestamps beyond this count.
         */
        private const val MAX_COMIC_DETAIL_CACHE_SIZE = 50
        /**
         * These caches are keyed by the limit argument, so the cap counts distinct limit values,
         * not comics.
         */
        private const val MAX_NEW_CHAPTERS_CACHE_SIZE = 10
        private const val MAX_POPULAR_COMICS_CACHE_SIZE = 10
    }

    // Cache Duration
    private val cacheDuration = 5 * 60 * 1000L // 5 Minuten

    // Cache-Entries
    private data class CachedData<T>(val data: T, val timestamp: Long)

    /**
     * A plain var holding one entry, so it is never trimmed; it is only replaced by a fresh fetch
     * or reset by clearCache.
     */
    private var genresCache: CachedData<List<Genre>>? = null
    /**
     * Keyed by limit, so calls with limit 10 and limit 20 are stored and expire separately.
     */
    private val popularComicsCache = ConcurrentHashMap<Int, CachedData<List<Comic>>>()
    private val newChapterUpdatesCache = ConcurrentHashMap<Int, CachedData<List<Comic>>>()
    private val comicDetailCache = ConcurrentHashMap<String, CachedData<ComicDetail>>()

    /** Generische Methode um Cache zu begrenzen */
    private fun <K, V> trimCache(cache: ConcurrentHashMap<K, CachedData<V>>, maxSize: Int) {
        // Runs right after an insert, so usually the map is one over the cap. Example: 51 detail
        // entries with max 50 gives removeCount 1, and the single oldest entry is dropped.
        if (cache.size > maxSize) {
            val removeCount = cache.size - maxSize
            // sortedBy copies the entries into a new list, so keys are removed from the map while
            // walking that copy, not the map's own iterator.
            cache.entries.sortedBy { it.value.timestamp }
                .take(removeCount)
                .forEach { cache.remove(it.key) }
        }
    }

    /**
     * The flow body runs again on every collection, so each collector sees the cache state at that
     * moment.
     */
    override fun getPopularComics(limit: Int, forceRefresh: Boolean): Flow<Result<List<Comic>>> = flow {
        try {
            // Cache prüfen
            if (!forceRefresh) {
                // An expired entry is not removed here; it stays until a successful fetch
                // overwrites it or trimCache evicts it.
                popularComicsCache[limit]?.let { cached ->
                    if (!isCacheExpired(cached.timestamp)) {
                        emit(Result.success(cached.data))
                        // Ends the flow right after the cached emit, so no request is made on a
                        // fresh hit.
                        return@flow
                    }
                }
            }

            // Reached on forceRefresh, on a cache miss, or when the cached entry has expired.
            val response = comicsApi.getPopularComics(limit)

            if (response.isSuccessful) {
                val body = response.body()
                // A null body or success == false yields a generic failure and leaves any existing
                // cache entry unchanged.
                if (body != null && body.success) {
                    val comics = body.data.map { it.toDomain() }

                    // Cache aktualisieren
                    popularComicsCache[limit] = CachedData(comics, System.currentTimeMillis())

                    // Cache begrenzen
                    trimCache(popularComicsCache, MAX_POPULAR_COMICS_CACHE_SIZE)

                    emit(Result.success(comics))
                } else {
                    emit(Result.failure(Exception("Invalid response from server")))
                }
            } else {
                // On a non-2xx status, the error body text is turned into a message by
                // parseErrorResponse.
                val errorMessage = parseErrorResponse(response.errorBody()?.string())
                emit(Result.failure(Exception(errorMessage)))
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so a cancelled collector stops the flow instead of
            // receiving it as a failed Result.
            if (e is CancellationException) throw e
            emit(Result.failure(e))
        }
    }

    /**
     * Same cache-then-fetch steps as getPopularComics, with its own cache and cap.
     */
    override fun getNewChapterUpdates(limit: Int, forceRefresh: Boolean): Flow<Result<List<Comic>>> = flow {
        try {
            // Cache prüfen
            if (!forceRefresh) {
                newChapterUpdatesCache[limit]?.let { cached ->
                    if (!isCacheExpired(cached.timestamp)) {
                        emit(Result.success(cached.data))
                        return@flow
                    }
                }
            }

            val response = comicsApi.getNewChapterUpdates(limit)

            if (response.isSuccessful) {
                val body = response.body()
                if (body != null && body.success) {
                    // This endpoint nests the list under data.comics rather than returning it
                    // directly as data.
                    val comics = body.data.comics.map { it.toDomain() }

                    // Cache aktualisieren
                    newChapterUpdatesCache[limit] = CachedData(comics, System.currentTimeMillis())

                    // Cache begrenzen
                    trimCache(newChapterUpdatesCache, MAX_NEW_CHAPTERS_CACHE_SIZE)

                    emit(Result.success(comics))
                } else {
                    emit(Result.failure(Exception("Invalid response from server")))
                }
            } else {
                val errorMessage = parseErrorResponse(response.errorBody()?.string())
                emit(Result.failure(Exception(errorMessage)))
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            emit(Result.failure(e))
        }
    }

    /**
     * Not cached: every collection sends the query and nullable filters straight to the API.
     */
    override fun searchComics(
        query: String?,
        page: Int,
        limit: Int,
        status: String?,
        type: String?,
        genres: String?
    ): Flow<Result<PaginatedComics>> = flow {
        try {
            val response = comicsApi.searchComics(query, page, limit, status, type, genres)

            if (response.isSuccessful) {
                val body = response.body()
                if (body != null && body.success) {
                    val paginatedComics = body.data.toDomain()
                    emit(Result.success(paginatedComics))
                } else {
                    emit(Result.failure(Exception("Invalid response from server")))
                }
            } else {
                val errorMessage = parseErrorResponse(response.errorBody()?.string())
                emit(Result.failure(Exception(errorMessage)))
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            emit(Result.failure(e))
        }
    }

    /**
     * There is no forceRefresh here, so a new request happens only after expiry or after
     * clearCache.
     */
    override fun getGenres(): Flow<Result<List<Genre>>> = flow {
        try {
            // Cache prüfen
            genresCache?.let { cached ->
                if (!isCacheExpired(cached.timestamp)) {
                    emit(Result.success(cached.data))
                    return@flow
                }
            }

            val response = comicsApi.getGenres()

            if (response.isSuccessful) {
                val body = response.body()
                if (body != null && body.success) {
                    val genres = body.data.map { it.toDomain() }

                    // Cache aktualisieren
                    genresCache = CachedData(genres, System.currentTimeMillis())

                    emit(Result.success(genres))
                } else {
                    emit(Result.failure(Exception("Invalid response from server")))
                }
            } else {
                val errorMessage = parseErrorResponse(response.errorBody()?.string())
                emit(Result.failure(Exception(errorMessage)))
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            emit(Result.failure(e))
        }
    }

    /**
     * Details are cached per comic id; a failed refetch keeps the old entry, even if it has
     * expired.
     */
    override fun getComicDetail(id: String, forceRefresh: Boolean): Flow<Result<ComicDetail>> = flow {
        try {
            // Cache prüfen
            if (!forceRefresh) {
                comicDetailCache[id]?.let { cached ->
                    if (!isCacheExpired(cached.timestamp)) {
                        emit(Result.success(cached.data))
                        return@flow
                    }
                }
            }

            val response = comicsApi.getComicDetail(id)

            if (response.isSuccessful) {
                val body = response.body()
                if (body != null && body.success) {
                    val comicDetail = body.data.toDomain()

                    // Cache aktualisieren
                    comicDetailCache[id] = CachedData(comicDetail, System.currentTimeMillis())

                    // Cache begrenzen
                    trimCache(comicDetailCache, MAX_COMIC_DETAIL_CACHE_SIZE)

                    emit(Result.success(comicDetail))
                } else {
                    emit(Result.failure(Exception("Invalid response from server")))
                }
            } else {
                val errorMessage = parseErrorResponse(response.errorBody()?.string())
                emit(Result.failure(Exception(errorMessage)))
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            emit(Result.failure(e))
        }
    }

    /**
     * Not cached; paging, search and sort arguments are passed through unchanged.
     */
    override fun getChapters(
        comicId: String,
        page: Int,
        limit: Int,
        search: String?,
        sortBy: String,
        order: String
    ): Flow<Result<PaginatedChapters>> = flow {
        try {
            val response = comicsApi.getChapters(comicId, page, limit, search, sortBy, order)

            if (response.isSuccessful) {
                val body = response.body()
                if (body != null && body.success) {
                    val paginatedChapters = body.data.toDomain()
                    emit(Result.success(paginatedChapters))
                } else {
                    emit(Result.failure(Exception("Invalid response from server")))
                }
            } else {
                val errorMessage = parseErrorResponse(response.errorBody()?.string())
                emit(Result.failure(Exception(errorMessage)))
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            emit(Result.failure(e))
        }
    }

    /**
     * Not cached: every collection fetches the chapter content again.
     */
    override fun getChapterContent(chapterId: String): Flow<Result<ChapterContent>> = flow {
        try {
            val response = comicsApi.getChapterContent(chapterId)

            if (response.isSuccessful) {
                val body = response.body()
                if (body != null && body.success) {
                    val chapterContent = body.data.toDomain()
                    emit(Result.success(chapterContent))
                } else {
                    emit(Result.failure(Exception("Invalid response from server")))
                }
            } else {
                val errorMessage = parseErrorResponse(response.errorBody()?.string())
                emit(Result.failure(Exception(errorMessage)))
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            emit(Result.failure(e))
        }
    }

    /**
     * Resets all four caches, so the next call to each cached method goes to the network, even
     * with forceRefresh false.
     */
    override suspend fun clearCache() {
        popularComicsCache.clear()
        newChapterUpdatesCache.clear()
        comicDetailCache.clear()
        genresCache = null
    }

    override fun getComicsPaging(
        query: String?,
        status: String?,
        type: String?,
        genres: String?
    ): Flow<PagingData<Comic>> {
        // Each call builds a new Pager. The factory lambda creates a fresh ComicsPagingSource
        // whenever paging invalidates, because a paging source cannot be reused after
        // invalidation.
        return Pager(
            config = PagingConfig(
                pageSize = ComicsPagingSource.PAGE_SIZE,
                prefetchDistance = 5,
                enablePlaceholders = false
            )
        ) {
            // The genres argument is passed to the source's genre parameter.
            ComicsPagingSource(
                comicsApi = comicsApi,
                query = query,
                status = status,
                type = type,
                genre = genres
            )
        }.flow
    }

    override fun getChaptersPaging(
        comicId: String,
        search: String?,
        sortBy: String,
        order: String
    ): Flow<PagingData<Chapter>> {
        // Uses the chapter page size. With prefetchDistance 10, the next page loads once the UI is
        // within 10 items of the end of the loaded list.
        return Pager(
            config = PagingConfig(
                pageSize = ChaptersPagingSource.PAGE_SIZE,
                prefetchDistance = 10,
                enablePlaceholders = false
            )
        ) {
            ChaptersPagingSource(
                comicsApi = comicsApi,
                comicId = comicId,
                search = search,
                sortBy = sortBy,
                order = order
            )
        }.flow
    }

    // Private Hilfsmethoden
    private fun isCacheExpired(timestamp: Long): Boolean {
        // Uses a strict comparison. Stored at t=1000, the entry is still fresh at t=301000 (a
        // difference of 300000) and expires at t=301001.
        return System.currentTimeMillis() - timestamp > cacheDuration
    }

    /**
     * A null body gives "Unknown error occurred". A body that decodes as ApiErrorResponse gives
     * its error.message. A body that fails to decode is returned as raw text.
     */
    private fun parseErrorResponse(errorBody: String?): String {
        return try {
            errorBody?.let {
                val errorResponse = json.decodeFromString<ApiErrorResponse>(it)
                errorResponse.error.message
            } ?: "Unknown error occurred"
        } catch (_: Exception) {
            errorBody ?: "Network error occurred"
        }
    }
}
