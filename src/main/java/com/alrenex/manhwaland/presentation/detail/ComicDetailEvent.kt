/*
 * Lists the actions the comic detail screen can raise, as a sealed set so a `when` over them can
 * cover every case.
 */
package com.alrenex.manhwaland.presentation.detail

sealed class ComicDetailEvent {
    data class NavigateToChapter(val chapterId: String) : ComicDetailEvent()
    data object RetryLoad : ComicDetailEvent()
    data object Refresh : ComicDetailEvent()

    // Favorite/bookmark events
    data object ToggleFavorite : ComicDetailEvent()
    data object ToggleBookmark : ComicDetailEvent()
}
