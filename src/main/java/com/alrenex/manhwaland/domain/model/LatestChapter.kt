/*
 * Holds a chapter's id, decimal-capable number, title and publish time as text.
 */
package com.alrenex.manhwaland.domain.model

data class LatestChapter(
    val id: String,
    val chapterNumber: Double,
    val title: String,
    val publishedAt: String
)
