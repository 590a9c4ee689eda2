/*
 * Actions the reader screen passes to onEvent; NavigateToChapter carries the target chapter id.
 */
package com.alrenex.manhwaland.presentation.chapterreader

sealed class ChapterReaderEvent {
    data object ToggleNavigationSheet : ChapterReaderEvent()
    data object HideNavigationSheet : ChapterReaderEvent()
    data class NavigateToChapter(val chapterId: String) : ChapterReaderEvent()
    data object Retry : ChapterReaderEvent()
}
