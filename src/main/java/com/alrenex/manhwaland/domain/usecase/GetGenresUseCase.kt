/*
 * Forwards to the repository's genre-list flow unchanged, with no arguments to check and no
 * filtering or caching here.
 */
package com.alrenex.manhwaland.domain.usecase

import com.alrenex.manhwaland.domain.model.Genre
import com.alrenex.manhwaland.domain.repository.ComicsRepository
import kotlinx.coroutines.flow.Flow

/**
 * Use case to get all genres
 */
class GetGenresUseCase(
    private val comicsRepository: ComicsRepository
) {
    operator fun invoke(): Flow<Result<List<Genre>>> {
        return comicsRepository.getGenres()
    }
}
