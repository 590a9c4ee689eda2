package com.alrenex.manhwaland.domain.model

/**
 * Domain model for detailed comic information
 */
data class ComicDetail(
    val id: String,
    val title: String,
    val slug: String,
    val description: String,
    val coverImageUrl: String,
    val thumbnailUrl: String,
    val status: ComicStatus,
    val type: ComicType,
    val rating: Double,
    val ratingCount: Int,
    val viewCount: Int,
    val favoriteCount: Int,
    val chapterCount: Int,
    val author: String,
    val artist: String,
    val yearReleased: Int?,
    val publishedAt: String?,
    val genres: List<Genre>,
    val latestChapters: List<Chapter>
)
