/*
 * Serializable page of chapter details plus paging counters; all five fields are required when
 * decoding.
 */
package com.alrenex.manhwaland.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ChaptersData(
    val chapters: List<ChapterDetailDto>,
    val total: Int,
    val page: Int,
    val limit: Int,
    val totalPages: Int
)
