/*
 * Carries one chapter's details and its pages as a kotlinx-serializable value; fields with
 * defaults may be missing from input.
 */
package com.alrenex.manhwaland.data.model

import kotlinx.serialization.Serializable

/**
 * Decoding fails if id, comicId, chapterNumber, slug, createdAt or updatedAt is absent, since none
 * has a default.
 */
@Serializable
data class ChapterDetailDto(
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
