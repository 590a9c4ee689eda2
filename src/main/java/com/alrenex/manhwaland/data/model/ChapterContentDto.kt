/*
 * Carries one chapter's metadata and page list, decoded from serialized data by
 * kotlinx.serialization.
 */
package com.alrenex.manhwaland.data.model

import kotlinx.serialization.Serializable

/**
 * Fields without defaults must appear in the input, or decoding fails; title, counts and pages may
 * be omitted.
 */
@Serializable
data class ChapterContentDto(
    val id: String,
    val comicId: String,
    val chapterNumber: Double,
    val title: String? = null,
    val slug: String,
    val viewCount: Int = 0,
    val pageCount: Int = 0,
    val pages: List<PageDto> = emptyList(),
    val createdAt: String,
    val updatedAt: String
)
