/*
 * Checks that the comic ID is not blank, then passes it and forceRefresh unchanged to the
 * repository.
 */
package com.alrenex.manhwaland.domain.usecase

import com.alrenex.manhwaland.domain.model.ComicDetail
import com.alrenex.manhwaland.domain.repository.ComicsRepository
import kotlinx.coroutines.flow.Flow

/**
 * Use case to get comic detail
 */
class GetComicDetailUseCase(
    private val comicsRepository: ComicsRepository
) {
    operator fun invoke(
        id: String,
        forceRefresh: Boolean = false
    ): Flow<Result<ComicDetail>> {
        // A blank ID throws IllegalArgumentException on invoke, outside the returned flow.
        require(id.isNotBlank()) { "Comic ID cannot be blank" }
        return comicsRepository.getComicDetail(id, forceRefresh)
    }
}
