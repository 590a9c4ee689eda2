/*
 * Layout choice for search results, flipped by the ToggleViewMode event.
 */
package com.alrenex.manhwaland.presentation.search

enum class ViewMode {
    GRID,
    LIST,
}
