/*
 * Holds the search screen's state and turns its query and filters into a paged comic list. Each
 * event first updates the UI state, and every event except the view-mode toggle then copies query
 * and filters into a separate params flow. That flow is debounced, deduplicated and mapped to a
 * repository paging stream, which restarts whenever the params change. Genres load once at
 * construction, with their loading and error flags kept in the same UI state.
 */
package com.alrenex.manhwaland.presentation.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.alrenex.manhwaland.domain.model.Comic
import com.alrenex.manhwaland.domain.repository.ComicsRepository
import com.alrenex.manhwaland.domain.usecase.GetGenresUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SearchViewModel(
    private val comicsRepository: ComicsRepository,
    private val getGenresUseCase: GetGenresUseCase,
) : ViewModel() {
    /**
     * Only this class writes the state; the screen reads it through the read-only view below.
     */
    private val _uiState = MutableStateFlow(SearchUiState())
    val uiState: StateFlow<SearchUiState> = _uiState.asStateFlow()

    /**
     * Paging da busca remota.
     *
     * Debounce de 300ms + distinctUntilChanged evita requisições a cada tecla.
     * O cachedIn escopa ao ViewModel.
     */
    private val searchParams = MutableStateFlow(SearchParams())

    /**
     * transformLatest cancels the previous repository stream when new params arrive, so only the
     * latest search keeps emitting pages; a blank query such as "  " is sent as null.
     */
    val comicsPagingFlow: Flow<PagingData<Comic>> = searchParams
        .debounce(300L)
        .distinctUntilChanged()
        .transformLatest { params ->
            emitAll(
                comicsRepository.getComicsPaging(
                    query = params.query.ifBlank { null },
                    status = params.status,
                    type = params.type,
                    genres = params.genres,
                ),
            )
        }
        .cachedIn(viewModelScope)

    init {
        loadGenres()
    }

    fun onEvent(event: SearchEvent) {
        when (event) {
            is SearchEvent.QueryChanged -> {
                _uiState.update { it.copy(query = event.query) }
                // Must run after the update, since updateSearchParams reads the current _uiState
                // value.
                updateSearchParams()
            }

            SearchEvent.SearchCleared -> {
                _uiState.update { it.copy(query = "") }
                updateSearchParams()
            }

            is SearchEvent.StatusFilterChanged -> {
                _uiState.update { it.copy(selectedStatus = event.status) }
                updateSearchParams()
            }

            is SearchEvent.TypeFilterChanged -> {
                _uiState.update { it.copy(selectedType = event.type) }
                updateSearchParams()
            }

            is SearchEvent.GenreIdsChanged -> {
                // The UI keeps both forms: ids 3 and 7 become the text "3,7" passed to the
                // repository, while an empty list becomes null, meaning no genre filter.
                val genreIdsText =
                    if (event.genreIds.isEmpty()) {
                        null
                    } else {
                        event.genreIds.joinToString(",")
                    }
                _uiState.update {
                    it.copy(
                        selectedGenres = genreIdsText,
                        selectedGenreIds = event.genreIds,
                    )
                }
                updateSearchParams()
            }

            // The query is left untouched, so clearing filters keeps the typed search.
            SearchEvent.ClearFilters -> {
                _uiState.update {
                    it.copy(
                        selectedStatus = null,
                        selectedType = null,
                        selectedGenres = null,
                        selectedGenreIds = emptyList(),
                    )
                }
                updateSearchParams()
            }

            // No updateSearchParams call here, so switching layout does not reload the paged
            // results.
            SearchEvent.ToggleViewMode -> {
                _uiState.update {
                    it.copy(
                        viewMode = if (it.viewMode == ViewMode.GRID) ViewMode.LIST else ViewMode.GRID,
                    )
                }
            }
        }
    }

    /**
     * Rebuilds the whole params object from the current state, so every filter is sent together
     * even when only one changed.
     */
    private fun updateSearchParams() {
        _uiState.value.let { state ->
            searchParams.value = SearchParams(
                query = state.query,
                status = state.selectedStatus,
                type = state.selectedType,
                genres = state.selectedGenres,
            )
        }
    }

    private fun loadGenres() {
        // The collect runs for each result the use case emits while the ViewModel scope is alive.
        viewModelScope.launch {
            _uiState.update { it.copy(isLoadingGenres = true, genresError = null) }
            getGenresUseCase().collect { result ->
                result.fold(
                    onSuccess = { genres ->
                        _uiState.update {
                            it.copy(
                                isLoadingGenres = false,
                                genres = genres,
                                genresError = null,
                            )
                        }
                    },
                    onFailure = { error ->
                        _uiState.update {
                            // On failure the previously loaded genres list is kept, and a null
                            // error message falls back to a fixed text.
                            it.copy(
                                isLoadingGenres = false,
                                genresError = error.message ?: "Failed to load genres",
                            )
                        }
                    },
                )
            }
        }
    }
}
