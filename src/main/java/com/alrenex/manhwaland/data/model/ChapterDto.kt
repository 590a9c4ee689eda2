/*
 * Holds one chapter's serializable fields; title and viewCount fall back to null and zero when the
 * input omits them.
 */
package com.alrenex.manhwaland.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ChapterDto(
    val id: String,
    val chapterNumber: Double,
    val title: String? = null,
    val slug: String,
    val viewCount: Int = 0,
    val createdAt: String,
    val updatedAt: String
)
