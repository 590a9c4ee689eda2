/*
 * Serializable page of bookmark items, carrying the total, page number, limit and page count
 * alongside them.
 */
package com.alrenex.manhwaland.data.model

import kotlinx.serialization.Serializable

@Serializable
data class BookmarksListData(
    val bookmarks: List<BookmarkItemDto>,
    val total: Int,
    val page: Int,
    val limit: Int,
    val totalPages: Int
)
