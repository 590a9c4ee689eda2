/*
 * The three user actions the chapter list screen sends to the view model's onEvent, each changing
 * the search query or the sort order.
 */
package com.alrenex.manhwaland.presentation.chapterlist

sealed class ChapterListEvent {
    data class SearchChanged(val query: String) : ChapterListEvent()
    data object ToggleSortOrder : ChapterListEvent()
    data object ClearSearch : ChapterListEvent()
}
