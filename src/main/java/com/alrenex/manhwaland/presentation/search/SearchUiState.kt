package com.alrenex.manhwaland.presentation.search

import com.alrenex.manhwaland.domain.model.Genre

/**
 * Immutable UI state for the Search screen.
 *
 * @property query Current search query text.
 * @property selectedStatus Status filter, or null when no status filter is applied.
 * @property selectedType Type filter, or null when no type filter is applied.
 * @property selectedGenres Genre filter, or null when no genre filter is applied.
 * @property selectedGenreIds Identifiers of the selected genres.
 * @property genres Genres available for selection.
 * @property isLoadingGenres True while the genres are being loaded.
 * @property genresError Error message when loading the genres fails.
 * @property viewMode Currently active result layout.
 */
data class SearchUiState(
    val query: String = "",
    val selectedStatus: String? = null,
    val selectedType: String? = null,
    val selectedGenres: String? = null,
    val selectedGenreIds: List<String> = emptyList(),
    val genres: List<Genre> = emptyList(),
    val isLoadingGenres: Boolean = false,
    val genresError: String? = null,
    val viewMode: ViewMode = ViewMode.GRID,
) {
    /** True when any search filter is currently applied. */
    val hasFilters: Boolean get() = selectedStatus != null || selectedType != null || selectedGenres != null
}
