/*
 * Holds an immutable snapshot of the comic detail screen; derived flags are recomputed from its
 * fields on each read.
 */
package com.alrenex.manhwaland.presentation.detail

import com.alrenex.manhwaland.domain.model.ComicDetail

data class ComicDetailUiState(
    val comicDetail: ComicDetail? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
    val isFavorited: Boolean = false,
    val isBookmarked: Boolean = false,
    val readChapterIds: Set<String> = emptySet()
) {
    /**
     * Stays false during a reload even when earlier detail is still present.
     */
    val isDataLoaded: Boolean
        get() = comicDetail != null && !isLoading

    val hasError: Boolean
        get() = error != null

    fun isChapterRead(chapterId: String): Boolean {
        return readChapterIds.contains(chapterId)
    }
}
