/*
 * An immutable snapshot of the bookmark screen, with derived flags for showing the empty view and
 * for paging.
 */
package com.alrenex.manhwaland.presentation.bookmark

import com.alrenex.manhwaland.domain.model.BookmarkedComic

data class BookmarkUiState(
    val bookmarks: List<BookmarkedComic> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null,
    val currentPage: Int = 1,
    val totalPages: Int = 0,
    val hasNextPage: Boolean = false,
    val isLoadingMore: Boolean = false,
    val isRefreshing: Boolean = false
) {
    val hasBookmarks: Boolean
        get() = bookmarks.isNotEmpty()
    
    /**
     * This is true only when loading has finished with no items and no error, so a spinner or an
     * error is never shown as an empty list.
     */
    val isEmpty: Boolean
        get() = !isLoading && bookmarks.isEmpty() && error == null
    
    /**
     * The next-page request checks this first. It is false while either a first-page load or an
     * extra-page load is marked in progress.
     */
    val canLoadMore: Boolean
        get() = hasNextPage && !isLoadingMore && !isLoading
}
