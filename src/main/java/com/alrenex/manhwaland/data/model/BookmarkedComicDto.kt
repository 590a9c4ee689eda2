/*
 * Holds one bookmarked comic as decoded by kotlinx.serialization, keeping status, type and
 * timestamps as raw strings.
 */
package com.alrenex.manhwaland.data.model

import kotlinx.serialization.Serializable

/**
 * Decoding fails if id, title, slug, status, type, createdAt or updatedAt is missing; other
 * missing fields become null or a zero count.
 */
@Serializable
data class BookmarkedComicDto(
    val id: String,
    val title: String,
    val slug: String,
    val description: String? = null,
    val coverImageUrl: String? = null,
    val thumbnailUrl: String? = null,
    val status: String,
    val type: String,
    val rating: Double? = null,
    val ratingCount: Int = 0,
    val viewCount: Int = 0,
    val favoriteCount: Int = 0,
    val chapterCount: Int = 0,
    val author: String? = null,
    val artist: String? = null,
    val yearReleased: Int? = null,
    val publishedAt: String? = null,
    val createdAt: String,
    val updatedAt: String
)
