/*
 * Normalizes page, limit and query for a single-page comic search, then forwards them to the
 * repository's search flow.
 */
package com.alrenex.manhwaland.domain.usecase

import com.alrenex.manhwaland.domain.model.PaginatedComics
import com.alrenex.manhwaland.domain.repository.ComicsRepository
import kotlinx.coroutines.flow.Flow

/**
 * Use case to search comics (single page)
 */
class SearchComicsUseCase(
    private val comicsRepository: ComicsRepository
) {
    operator fun invoke(
        query: String? = null,
        page: Int = 1,
        limit: Int = 20,
        status: String? = null,
        type: String? = null,
        genres: String? = null
    ): Flow<Result<PaginatedComics>> {
        // Validate input parameters
        val safePage = page.coerceAtLeast(1)
        val safeLimit = limit.coerceIn(1, 100)
        // Trim followed by takeIf turns "  " into null, so no empty query reaches the repository,
        // and " abc " becomes "abc".
        val safeQuery = query?.trim()?.takeIf { it.isNotEmpty() }

        // status, type and genres are passed through without trimming or checks.
        return comicsRepository.searchComics(
            query = safeQuery,
            page = safePage,
            limit = safeLimit,
            status = status,
            type = type,
            genres = genres
        )
    }
}
