/*
 * What the chapter list screen renders: comic id and title, current search text, sort order, and
 * the ids of chapters already read.
 */
package com.alrenex.manhwaland.presentation.chapterlist

data class ChapterListUiState(
    val comicId: String = "",
    val comicTitle: String = "",
    val searchQuery: String = "",
    val sortOrder: SortOrder = SortOrder.ASC,
    val readChapterIds: Set<String> = emptySet()
) {
    fun isChapterRead(chapterId: String): Boolean = chapterId in readChapterIds
}
