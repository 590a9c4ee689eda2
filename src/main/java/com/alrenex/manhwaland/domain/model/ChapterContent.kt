/*
 * Bundles a chapter's pages with its links to the neighbouring chapters, for reading it.
 */
package com.alrenex.manhwaland.domain.model

data class ChapterContent(
    val id: String,
    val comicId: String,
    val chapterNumber: Double,
    val title: String,
    val slug: String,
    val viewCount: Int,
    val pageCount: Int,
    val pages: List<Page>,
    val navigation: ChapterNavigation
) {
    /**
     * A blank title falls back to the chapter number cut to a whole number, so a blank-titled
     * chapter 12.5 shows as "Chapter 12".
     */
    val displayTitle: String
        get() = title.ifBlank { "Chapter ${chapterNumber.toInt()}" }
}
