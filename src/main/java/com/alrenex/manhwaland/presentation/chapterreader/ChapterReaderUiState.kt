/*
 * Holds the reader screen's state, and every derived getter reads from chapterContent, so while it
 * is null the title is empty, the number and page count are zero, and there is no previous or next
 * chapter.
 */
package com.alrenex.manhwaland.presentation.chapterreader

import com.alrenex.manhwaland.domain.model.ChapterContent
import com.alrenex.manhwaland.domain.model.ChapterNavItem

/**
 * UI state for the Chapter Reader screen
 */
data class ChapterReaderUiState(
    val chapterId: String = "",
    val comicId: String = "",
    val chapterContent: ChapterContent? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
    val showNavigationSheet: Boolean = false
) {
    val chapterTitle: String
        get() = chapterContent?.displayTitle.orEmpty()

    val chapterNumber: Double
        get() = chapterContent?.chapterNumber ?: 0.0

    val pageCount: Int
        get() = chapterContent?.pageCount ?: 0

    val previousChapter: ChapterNavItem?
        get() = chapterContent?.navigation?.previous

    val nextChapter: ChapterNavItem?
        get() = chapterContent?.navigation?.next

    val hasPreviousChapter: Boolean
        get() = previousChapter != null

    val hasNextChapter: Boolean
        get() = nextChapter != null

    /**
     * True only when content is loaded and has at least one page, so a chapter with an empty page
     * list counts as having no content.
     */
    val hasContent: Boolean
        get() = chapterContent != null && chapterContent.pages.isNotEmpty()
}
