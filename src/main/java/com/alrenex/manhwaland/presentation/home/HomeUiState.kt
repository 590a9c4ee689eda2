/*
 * Immutable home screen state: the user, two comic lists, each with its own loading flag and
 * error, plus checks derived from those fields.
 */
package com.alrenex.manhwaland.presentation.home

import com.alrenex.manhwaland.data.model.User
import com.alrenex.manhwaland.domain.model.Comic

data class HomeUiState(
    val user: User? = null,
    val isLoggedOut: Boolean = false,
    val popularComics: List<Comic> = emptyList(),
    val isLoadingPopular: Boolean = false,
    val popularError: String? = null,
    val newChapterUpdates: List<Comic> = emptyList(),
    val isLoadingNewChapters: Boolean = false,
    val newChaptersError: String? = null,
    val isInitialLoading: Boolean = false
) {
    /**
     * True if either list failed, even when the other list loaded.
     */
    val hasError: Boolean
        get() = popularError != null || newChaptersError != null

    /**
     * True once either list has items, so one empty list still counts as loaded.
     */
    fun isDataLoaded(): Boolean = popularComics.isNotEmpty() || newChapterUpdates.isNotEmpty()
}
