package com.alrenex.manhwaland.domain.repository

import com.alrenex.manhwaland.domain.model.PaginatedBookmarks
import kotlinx.coroutines.flow.Flow

/**
 * Domain repository interface for bookmark operations
 * Defines the contract for bookmark management
 */
interface BookmarkRepository {

    /**
     * Get user's bookmarked comics
     * @param page Page number (default: 1)
     * @param limit Items per page (default: 20)
     * @return Flow<Result<PaginatedBookmarks>>
     */
    fun getBookmarks(
        page: Int = 1,
        limit: Int = 20
    ): Flow<Result<PaginatedBookmarks>>

    /**
     * Toggle bookmark status for a comic (add or remove)
     * @param comicId Comic's unique identifier
     * @return Flow<Result<String>>
     */
    suspend fun toggleBookmark(comicId: String): Flow<Result<String>>

    /**
     * Check if a comic is bookmarked
     * @param comicId Comic's unique identifier
     * @return Flow<Result<Boolean>> - true if bookmarked, false otherwise
     */
    suspend fun checkBookmarkStatus(comicId: String): Flow<Result<Boolean>>
}
