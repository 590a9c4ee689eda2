package com.alrenex.manhwaland.domain.model

// A bookmarked comic together with the time it was bookmarked
data class BookmarkedComic(
    val id: String,
    val title: String,
    val coverImageUrl: String,
    val status: ComicStatus,
    val type: ComicType,
    val rating: Double,
    val chapterCount: Int,
    val author: String,
    val updatedAt: String,
    val bookmarkedAt: String
)
