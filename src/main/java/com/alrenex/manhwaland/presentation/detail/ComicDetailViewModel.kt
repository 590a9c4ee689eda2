/*
 * Holds the state of a comic detail screen as one ComicDetailUiState flow, plus a separate stream
 * of toast texts. Construction starts three coroutines in viewModelScope that load the detail,
 * read the bookmark status and follow read history. Each one writes only its own fields through
 * update, so their results merge instead of overwriting each other. UI events come in through
 * onEvent, and the bookmark toggle changes the state before the repository answers.
 */
package com.alrenex.manhwaland.presentation.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrenex.manhwaland.domain.repository.BookmarkRepository
import com.alrenex.manhwaland.domain.repository.ReadHistoryRepository
import com.alrenex.manhwaland.domain.usecase.GetComicDetailUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ComicDetailViewModel(
    private val getComicDetailUseCase: GetComicDetailUseCase,
    private val bookmarkRepository: BookmarkRepository,
    private val readHistoryRepository: ReadHistoryRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    
    private val _uiState = MutableStateFlow(ComicDetailUiState())
    val uiState: StateFlow<ComicDetailUiState> = _uiState.asStateFlow()
    
    /**
     * With no replay, a toast emitted while nothing is collecting is not delivered later.
     */
    private val _toastMessage = MutableSharedFlow<String>()
    val toastMessage: SharedFlow<String> = _toastMessage.asSharedFlow()
    
    /**
     * Construction throws IllegalStateException if the saved state has no "comicId" entry.
     */
    private val comicId = savedStateHandle.get<String>("comicId") 
        ?: error("Comic ID is required")

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below comicId or the
     * calls would read it before it is set.
     */
    init {
        loadComicDetail()
        checkBookmarkStatus()
        observeReadHistory()
    }
    
    private fun observeReadHistory() {
        viewModelScope.launch {
            // Each emission replaces the whole readChapterIds value.
            readHistoryRepository.getReadChaptersFlow().collect { readChapters ->
                _uiState.update { 
                    it.copy(readChapterIds = readChapters)
                }
            }
        }
    }

    /**
     * RetryLoad and Refresh both bypass any cache, and NavigateToChapter changes no state here.
     */
    fun onEvent(event: ComicDetailEvent) {
        when (event) {
            is ComicDetailEvent.RetryLoad -> loadComicDetail(forceRefresh = true)
            is ComicDetailEvent.Refresh -> loadComicDetail(forceRefresh = true)
            is ComicDetailEvent.ToggleFavorite -> toggleFavorite()
            is ComicDetailEvent.ToggleBookmark -> toggleBookmark()
            is ComicDetailEvent.NavigateToChapter -> { }
        }
    }

    /**
     * Each call starts its own collection, and every emission from the use case updates the state,
     * so a flow that emits more than once updates the screen more than once.
     */
    private fun loadComicDetail(forceRefresh: Boolean = false) {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            
            getComicDetailUseCase(comicId, forceRefresh).collect { result ->
                result.fold(
                    onSuccess = { comicDetail ->
                        _uiState.update { 
                            it.copy(
                                comicDetail = comicDetail,
                                isLoading = false,
                                error = null
                            )
                        }
                    },
                    onFailure = { throwable ->
                        _uiState.update { 
                            // comicDetail is left as it was, so content loaded earlier stays next
                            // to the error text.
                            it.copy(
                                isLoading = false,
                                error = throwable.message ?: "Failed to load comic detail"
                            )
                        }
                    }
                )
            }
        }
    }
    
    private fun checkBookmarkStatus() {
        viewModelScope.launch {
            // On failure isBookmarked keeps whatever value it already had.
            bookmarkRepository.checkBookmarkStatus(comicId).collect { result ->
                result.fold(
                    onSuccess = { isBookmarked ->
                        _uiState.update { it.copy(isBookmarked = isBookmarked) }
                    },
                    onFailure = { /* Handle error silently */ }
                )
            }
        }
    }
    
    private fun toggleFavorite() {
        // Only the in-memory state changes, so nothing here persists the favorite.
        _uiState.update { it.copy(isFavorited = !it.isFavorited) }
    }
    
    /**
     * The bookmark flips before the repository replies. For example, false shows true at once. A
     * reply of "added" keeps true and toasts "Bookmark added", and any other success message is
     * read as removed. A failure restores the captured false.
     */
    private fun toggleBookmark() {
        viewModelScope.launch {
            // This snapshot taken before the flip is the value the failure branch restores.
            val currentState = _uiState.value
            _uiState.update { it.copy(isBookmarked = !currentState.isBookmarked) }
            
            bookmarkRepository.toggleBookmark(comicId).collect { result ->
                result.fold(
                    onSuccess = { message ->
                        val stillBookmarked = message == "added"
                        if (_uiState.value.isBookmarked != stillBookmarked) {
                            _uiState.update { it.copy(isBookmarked = stillBookmarked) }
                        }
                        
                        val toastText = if (message == "added") {
                            "Bookmark added"
                        } else {
                            "Bookmark removed"
                        }
                        _toastMessage.emit(toastText)
                    },
                    onFailure = { throwable ->
                        // Revert the bookmark state on error
                        _uiState.update { it.copy(isBookmarked = currentState.isBookmarked) }
                        _toastMessage.emit(throwable.message ?: "Failed to toggle bookmark")
                    }
                )
            }
        }
    }
    
    /**
     * Same path as the Refresh event.
     */
    fun refresh() {
        loadComicDetail(forceRefresh = true)
    }
}
