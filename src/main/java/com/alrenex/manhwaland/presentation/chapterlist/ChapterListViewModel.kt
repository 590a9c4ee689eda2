/*
 * Drives the chapter list screen. onEvent writes search and sort changes into the UI state and
 * then copies them into search parameters. Those parameters feed a debounced paging query against
 * the comics repository. A coroutine started at construction mirrors read history into the same UI
 * state so the screen can mark chapters as read. The UI state changes at once, while paging reacts
 * only after the parameters settle.
 */
package com.alrenex.manhwaland.presentation.chapterlist

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.alrenex.manhwaland.domain.model.Chapter
import com.alrenex.manhwaland.domain.repository.ComicsRepository
import com.alrenex.manhwaland.domain.repository.ReadHistoryRepository

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
class ChapterListViewModel(
    private val comicsRepository: ComicsRepository,
    private val readHistoryRepository: ReadHistoryRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Missing navigation arguments fall back to empty strings, so the paging query then runs with
     * an empty comic id.
     */
    private val comicId: String = savedStateHandle.get<String>("comicId") ?: ""
    private val comicTitle: String = savedStateHandle.get<String>("comicTitle") ?: ""

    private val _uiState = MutableStateFlow(ChapterListUiState(comicId = comicId, comicTitle = comicTitle))
    val uiState: StateFlow<ChapterListUiState> = _uiState.asStateFlow()

    /**
     * Only updateSearchParams writes this. Paging watches it rather than the UI state, so
     * read-history updates never restart paging. Its default starts the first load with no search
     * in ascending order.
     */
    private val searchParams = MutableStateFlow(ChapterSearchParams())

    /**
     * Waits 300 ms after the last change and drops repeated parameters. flatMapLatest then cancels
     * the previous paging stream. A blank query is sent as null, and ASC is sent as "asc".
     * cachedIn keeps loaded pages while the view model lives.
     */
    val chaptersPagingFlow: Flow<PagingData<Chapter>> = searchParams
        .debounce(300L)
        .distinctUntilChanged()
        .flatMapLatest { params ->
            comicsRepository.getChaptersPaging(
                comicId,
                params.search.takeIf { it.isNotBlank() },
                "chapterNumber",
                if (params.sortOrder == SortOrder.ASC) "asc" else "desc"
            )
        }
        .cachedIn(viewModelScope)

    init {
        observeReadHistory()
    }

    private fun observeReadHistory() {
        viewModelScope.launch {
            readHistoryRepository.getReadChaptersFlow().collect { readIds ->
                _uiState.update { it.copy(readChapterIds = readIds) }
            }
        }
    }

    fun onEvent(event: ChapterListEvent) {
        when (event) {
            is ChapterListEvent.SearchChanged -> {
                _uiState.update { it.copy(searchQuery = event.query) }
                updateSearchParams()
            }
            is ChapterListEvent.ToggleSortOrder -> {
                val newOrder = if (_uiState.value.sortOrder == SortOrder.ASC) SortOrder.DESC else SortOrder.ASC
                _uiState.update { it.copy(sortOrder = newOrder) }
                updateSearchParams()
            }
            is ChapterListEvent.ClearSearch -> {
                _uiState.update { it.copy(searchQuery = "") }
                updateSearchParams()
            }
        }
    }

    /**
     * Reads the state that was just updated, so each event branch must call this after its update.
     */
    private fun updateSearchParams() {
        val state = _uiState.value
        searchParams.value = ChapterSearchParams(
            search = state.searchQuery,
            sortOrder = state.sortOrder
        )
    }
}
