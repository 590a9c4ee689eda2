/*
 * Chapter order by number; the view model sends ASC as "asc" and DESC as "desc".
 */
package com.alrenex.manhwaland.presentation.chapterlist

enum class SortOrder {
    ASC,
    DESC
}
