package com.alrenex.manhwaland.presentation.search

/**
 * UI events for the Search screen.
 */
sealed class SearchEvent {
    /** The search query text changed. */
    data class QueryChanged(val query: String) : SearchEvent()
    /** The search was cleared. */
    data object SearchCleared : SearchEvent()
    /** The user toggled the type filter (null = clear). */
    data class TypeFilterChanged(val type: String?) : SearchEvent()
    /** The user toggled the status filter (null = clear). */
    data class StatusFilterChanged(val status: String?) : SearchEvent()
    /** The selected genre ids changed. */
    data class GenreIdsChanged(val genreIds: List<String>) : SearchEvent()
    /** Clears all active filters. */
    data object ClearFilters : SearchEvent()
    /** Toggles the result layout. */
    data object ToggleViewMode : SearchEvent()
}
