package com.alrenex.manhwaland.data.model

import kotlinx.serialization.Serializable

/**
 * Represents a single item in the bookmarks list.
 */
@Serializable
data class BookmarkItemDto(
    val id: String,
    val comic: BookmarkedComicDto,
    val createdAt: String
)
