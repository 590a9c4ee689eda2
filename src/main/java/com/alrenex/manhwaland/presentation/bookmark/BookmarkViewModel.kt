/*
 * Holds the bookmark screen state and loads bookmarked comics from the use case, 20 per page. UI
 * events lead either to a first-page reload or to appending the next page. Each load sets a
 * loading flag, collects the use case's flow and folds every emitted result into the shared state
 * flow. A first-page load replaces the list, a later page is appended, and the paging fields
 * always come from the returned page.
 */
package com.alrenex.manhwaland.presentation.bookmark

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alrenex.manhwaland.domain.usecase.GetBookmarkedComicsUseCase

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BookmarkViewModel(
    private val getBookmarkedComicsUseCase: GetBookmarkedComicsUseCase
) : ViewModel() {
    
    private val _uiState = MutableStateFlow(BookmarkUiState())
    val uiState: StateFlow<BookmarkUiState> = _uiState.asStateFlow()
    
    init {
        // Loading starts as soon as the view model is created, so the screen needs no initial
        // event.
        loadBookmarks(resetPage = true)
    }
    
    fun onEvent(event: BookmarkEvent) {
        when (event) {
            BookmarkEvent.LoadNextPage -> loadNextPage()
            BookmarkEvent.Refresh -> refresh()
            BookmarkEvent.Retry -> loadBookmarks(resetPage = true)
        }
    }
    
    private fun loadBookmarks(resetPage: Boolean) {
        // The page number is taken before launching, from the last loaded page. For example, if
        // currentPage is 2, page 3 is requested.
        val page = if (resetPage) 1 else _uiState.value.currentPage + 1
        
        viewModelScope.launch {
            // A reset shows the main spinner, while an append uses isLoadingMore so the existing
            // items stay visible. Both clear any previous error.
            if (resetPage) {
                _uiState.update { it.copy(isLoading = true, error = null) }
            } else {
                _uiState.update { it.copy(isLoadingMore = true, error = null) }
            }
            
            // Each emitted result is applied as it arrives. On failure the list and paging fields
            // are kept, the loading flags are cleared and an error is set, falling back to a fixed
            // message when the exception has none.
            getBookmarkedComicsUseCase(page, 20)
                .collect { result ->
                    result.fold(
                        onSuccess = { bookmarksPage ->
                            _uiState.update { currentState ->
                                currentState.copy(
                                    isLoading = false,
                                    isLoadingMore = false,
                                    isRefreshing = false,
                                    error = null,
                                    bookmarks = if (resetPage) {
                                        bookmarksPage.bookmarks
                                    } else {
                                        // New items go after those already shown. currentPage then
                                        // takes the page number reported by the result.
                                        currentState.bookmarks + bookmarksPage.bookmarks
                                    },
                                    currentPage = bookmarksPage.page,
                                    totalPages = bookmarksPage.totalPages,
                                    hasNextPage = bookmarksPage.hasNextPage
                                )
                            }
                        },
                        onFailure = { error ->
                            _uiState.update { currentState ->
                                currentState.copy(
                                    isLoading = false,
                                    isLoadingMore = false,
                                    isRefreshing = false,
                                    error = error.message ?: "Failed to load bookmarks"
                                )
                            }
                        }
                    )
                }
        }
    }
    
    private fun loadNextPage() {
        // The request is ignored unless canLoadMore holds, so calls made at the last page or
        // during a load do nothing.
        if (_uiState.value.canLoadMore) {
            loadBookmarks(resetPage = false)
        }
    }
    
    private fun refresh() {
        // isRefreshing is set only here. The load clears it along with the other flags, whether it
        // succeeds or fails.
        _uiState.update { it.copy(isRefreshing = true) }
        loadBookmarks(resetPage = true)
    }
}
