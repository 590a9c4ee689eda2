/*
 * Describes one comic series with its catalog stats, credits, status, type and an optional latest
 * chapter.
 */
package com.alrenex.manhwaland.domain.model

/**
 * yearReleased, publishedAt and latestChapter may be null, so callers must handle missing values;
 * publishedAt is kept as a plain string, not parsed.
 */
data class Comic(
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
    val latestChapter: LatestChapter?
)
