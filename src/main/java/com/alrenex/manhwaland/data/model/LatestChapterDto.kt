/*
 * Serializable chapter record; a missing title decodes to null, while publishedAt stays raw text.
 */
package com.alrenex.manhwaland.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LatestChapterDto(
    val id: String,
    val chapterNumber: Double,
    val title: String? = null,
    val publishedAt: String
)
