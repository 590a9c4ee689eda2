/*
 * Loads one chapter's content for the reader and exposes the screen state as a StateFlow. The
 * chapter and comic ids come from the saved state, and a non-blank chapter id is loaded right
 * away. Events either flip the navigation sheet flag or start a new load. Each load cancels the
 * previous job, sets isLoading, then collects the use case's results. A success marks the chapter
 * read and stores the content, while a failure stores an error message.
 */
package com.alrenex.manhwaland.presentation.chapterreader

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alrenex.manhwaland.domain.repository.ReadHistoryRepository
import com.alrenex.manhwaland.domain.usecase.GetChapterContentUseCase

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ChapterReaderViewModel(
    private val getChapterContentUseCase: GetChapterContentUseCase,
    private val readHistoryRepository: ReadHistoryRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * A missing argument becomes an empty id, which both init and Retry treat as nothing to load.
     */
    private val initialChapterId: String = savedStateHandle.get<String>("chapterId") ?: ""
    private val comicId: String = savedStateHandle.get<String>("comicId") ?: ""

    private val _uiState = MutableStateFlow(
        ChapterReaderUiState(
            chapterId = initialChapterId,
            comicId = comicId
        )
    )
    val uiState: StateFlow<ChapterReaderUiState> = _uiState.asStateFlow()

    /** The latest load; a newer one cancels it, so a late result never replaces the newer chapter. */
    private var loadJob: Job? = null

    init {
        if (initialChapterId.isNotBlank()) {
            loadChapterContent(initialChapterId)
        }
    }

    fun onEvent(event: ChapterReaderEvent) {
        when (event) {
            // update applies the toggle to the current value, so the flag is flipped against the
            // latest state rather than a stale copy.
            ChapterReaderEvent.ToggleNavigationSheet -> _uiState.update {
                it.copy(showNavigationSheet = !it.showNavigationSheet)
            }
            ChapterReaderEvent.HideNavigationSheet -> _uiState.update {
                it.copy(showNavigationSheet = false)
            }
            is ChapterReaderEvent.NavigateToChapter -> {
                // The new id is stored before the load starts, so Retry reloads this chapter even
                // if its load fails.
                _uiState.update {
                    it.copy(
                        chapterId = event.chapterId,
                        showNavigationSheet = false
                    )
                }
                loadChapterContent(event.chapterId)
            }
            ChapterReaderEvent.Retry -> {
                val chapterId = _uiState.value.chapterId
                if (chapterId.isNotBlank()) {
                    loadChapterContent(chapterId)
                }
            }
        }
    }

    private fun loadChapterContent(chapterId: String) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _uiState.update {
                it.copy(
                    isLoading = true,
                    error = null
                )
            }

            // Every emission from the flow is applied in turn, so if it emits several results the
            // last one decides the final state.
            getChapterContentUseCase(chapterId).collect { result ->
                result
                    .onSuccess { chapterContent ->
                        readHistoryRepository.markAsRead(chapterId)
                        // comicId is taken from the loaded content, so it can differ from the
                        // saved-state argument.
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                error = null,
                                comicId = chapterContent.comicId,
                                chapterContent = chapterContent
                            )
                        }
                    }
                    .onFailure { error ->
                        _uiState.update {
                            // chapterContent is left untouched here, so after a failed jump the
                            // previous chapter's content stays next to the new chapterId and the
                            // error. A null message falls back to the generic text.
                            it.copy(
                                isLoading = false,
                                error = error.message ?: "Failed to load chapter"
                            )
                        }
                    }
            }
        }
    }
}
