/*
 * Holds the optional previous and next chapter links, where null means there is no such chapter.
 */
package com.alrenex.manhwaland.domain.model

data class ChapterNavigation(
    val previous: ChapterNavItem?,
    val next: ChapterNavItem?
) {
    val hasPrevious: Boolean
        get() = previous != null

    val hasNext: Boolean
        get() = next != null
}
