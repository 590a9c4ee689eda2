/*
 * Holds one chapter's metadata; pageCount falls back to zero when omitted.
 */
package com.alrenex.manhwaland.domain.model

data class Chapter(
    val id: String,
    val chapterNumber: Double,
    val title: String,
    val slug: String,
    val viewCount: Int,
    val pageCount: Int = 0,
    val createdAt: String,
    val updatedAt: String,
)
