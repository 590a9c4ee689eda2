/*
 * Slimmer serializable chapter record with id, number and slug, plus an optional title defaulting
 * to null.
 */
package com.alrenex.manhwaland.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ChapterNavItemDto(
    val id: String,
    val chapterNumber: Double,
    val title: String? = null,
    val slug: String
)
