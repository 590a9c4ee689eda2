package com.alrenex.manhwaland.domain.usecase

import com.alrenex.manhwaland.domain.model.PaginatedChapters
import com.alrenex.manhwaland.domain.repository.ComicsRepository
import kotlinx.coroutines.flow.Flow

/**
 * Use case to get paginated chapters for a comic
 */
class GetChaptersUseCase(
    private val comicsRepository: ComicsRepository
) {
    operator fun invoke(
        comicId: String,
        page: Int = 1,
        limit: Int = 50,
        search: String? = null,
        sortBy: String = "chapterNumber",
        order: String = "asc"
    ): Flow<Result<PaginatedChapters>> {
        // Validate input parameters
        val safePage = page.coerceAtLeast(1)
        // The chapter limit goes up to 500 per page, a higher cap than the other list use cases.
        val safeLimit = limit.coerceIn(1, 500)
        
        // Validate sortBy is one of the allowed values
        val safeSortBy = when (sortBy) {
            "chapterNumber", "createdAt" -> sortBy
            else -> "chapterNumber"
        }
        
        // Validate order is one of the allowed values
        val safeOrder = when (order) {
            "asc", "desc" -> order
            else -> "asc"
        }
        
        // Trim search query if provided
        val safeSearch = search?.trim()?.takeIf { it.isNotEmpty() }

        // An unknown sortBy or order falls back to chapterNumber ascending instead of failing. A
        // whitespace-only search is sent as null.
        return comicsRepository.getChapters(
            comicId = comicId,
            page = safePage,
            limit = safeLimit,
            search = safeSearch,
            sortBy = safeSortBy,
            order = safeOrder
        )
    }
}
