/*
 * Carries one page of bookmarked comics, plus totals and a next-page flag for requesting further
 * pages.
 */
package com.alrenex.manhwaland.domain.model

data class PaginatedBookmarks(
    val bookmarks: List<BookmarkedComic>,
    val total: Int,
    val page: Int,
    val limit: Int,
    val totalPages: Int,
    val hasNextPage: Boolean
) {
    companion object {
        /**
         * Placeholder result: page 1, limit 20, zero totals and no next page.
         */
        fun empty() = PaginatedBookmarks(
            bookmarks = emptyList(),
            total = 0,
            page = 1,
            limit = 20,
            totalPages = 0,
            hasNextPage = false
        )
    }
}
