/*
 * Short reference to another chapter, used as a previous or next link.
 */
package com.alrenex.manhwaland.domain.model

data class ChapterNavItem(
    val id: String,
    val chapterNumber: Double,
    val title: String,
    val slug: String
)
