/*
 * Clamps page and limit into range and passes them to the bookmark repository, returning its flow
 * unchanged.
 */
package com.alrenex.manhwaland.domain.usecase

import com.alrenex.manhwaland.domain.model.PaginatedBookmarks
import com.alrenex.manhwaland.domain.repository.BookmarkRepository
import kotlinx.coroutines.flow.Flow

/**
 * Use case to get user's bookmarked comics
 */
class GetBookmarkedComicsUseCase(
    private val bookmarkRepository: BookmarkRepository
) {
    operator fun invoke(
        page: Int = 1,
        limit: Int = 20
    ): Flow<Result<PaginatedBookmarks>> {
        // Validate input parameters
        val safePage = page.coerceAtLeast(1)
        // Values outside 1..100 snap to the nearest bound, so 0 becomes 1 and 250 becomes 100.
        val safeLimit = limit.coerceIn(1, 100)

        return bookmarkRepository.getBookmarks(safePage, safeLimit)
    }
}
