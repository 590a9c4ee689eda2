/*
 * Carries one page of chapters, plus totals and a next-page flag for requesting further pages.
 */
package com.alrenex.manhwaland.domain.model

data class PaginatedChapters(
    val chapters: List<Chapter>,
    val total: Int,
    val page: Int,
    val limit: Int,
    val totalPages: Int,
    val hasNextPage: Boolean
) {
    companion object {
        /**
         * Placeholder result: page 1, limit 50 (not 20), zero totals, no next page.
         */
        fun empty() = PaginatedChapters(
            chapters = emptyList(),
            total = 0,
            page = 1,
            limit = 50,
            totalPages = 0,
            hasNextPage = false
        )
    }
}
