/*
 * Clamps the popular-comics count into 1..50 and forwards it, with forceRefresh, to the
 * repository.
 */
package com.alrenex.manhwaland.domain.usecase

import com.alrenex.manhwaland.domain.model.Comic
import com.alrenex.manhwaland.domain.repository.ComicsRepository
import kotlinx.coroutines.flow.Flow

/**
 * Use case to get popular comics
 */
class GetPopularComicsUseCase(
    private val comicsRepository: ComicsRepository
) {
    operator fun invoke(
        limit: Int = 10,
        forceRefresh: Boolean = false
    ): Flow<Result<List<Comic>>> {
        // Validate input parameters
        val safeLimit = limit.coerceIn(1, 50)

        // Example: a limit of 75 is sent as 50 and -3 as 1, while forceRefresh passes unchanged.
        return comicsRepository.getPopularComics(safeLimit, forceRefresh)
    }
}
