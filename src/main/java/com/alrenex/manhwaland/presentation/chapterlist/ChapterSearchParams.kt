/*
 * Pairs query and sort order so distinctUntilChanged compares both at once.
 */
package com.alrenex.manhwaland.presentation.chapterlist

internal data class ChapterSearchParams(
    val search: String = "",
    val sortOrder: SortOrder = SortOrder.ASC
)
