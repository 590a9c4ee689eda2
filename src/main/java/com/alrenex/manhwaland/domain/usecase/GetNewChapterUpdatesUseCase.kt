/*
 * Clamps the feed size into 1..100 and forwards it to the repository's new-chapter-updates flow.
 */
package com.alrenex.manhwaland.domain.usecase

import com.alrenex.manhwaland.domain.model.Comic
import com.alrenex.manhwaland.domain.repository.ComicsRepository
import kotlinx.coroutines.flow.Flow

/**
 * Use case to get newest chapter updates
 */
class GetNewChapterUpdatesUseCase(
    private val comicsRepository: ComicsRepository
) {
    operator fun invoke(
        limit: Int = 20,
        forceRefresh: Boolean = false
    ): Flow<Result<List<Comic>>> {
        // Validate input parameters
        val safeLimit = limit.coerceIn(1, 100)

        // Example: a limit of 0 arrives here as 1 and 500 as 100, while forceRefresh is not
        // altered.
        return comicsRepository.getNewChapterUpdates(safeLimit, forceRefresh)
    }
}
