/*
 * Holds the home screen's state in one StateFlow and fills it from coroutines that run side by
 * side: one follows the current user, and one each loads popular comics and new chapter updates.
 * Each loader sets its own loading flag, clears its own error, then turns every Result its use
 * case's flow emits into either a list or an error message. Because of this, the two sections load
 * and fail separately. Refresh and retry rerun the loaders with forceRefresh set, and logout marks
 * the state once the repository call returns.
 */
package com.alrenex.manhwaland.presentation.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrenex.manhwaland.domain.repository.AuthRepository
import com.alrenex.manhwaland.domain.usecase.GetNewChapterUpdatesUseCase
import com.alrenex.manhwaland.domain.usecase.GetPopularComicsUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HomeViewModel(
    private val authRepository: AuthRepository,
    private val getPopularComicsUseCase: GetPopularComicsUseCase,
    private val getNewChapterUpdatesUseCase: GetNewChapterUpdatesUseCase
) : ViewModel() {
    
    /**
     * Every change goes through update, which applies the copy atomically, so the parallel loaders
     * can each set their own fields without overwriting the other's.
     */
    private val _uiState = MutableStateFlow(HomeUiState())
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()
    
    init {
        loadUserInfo()
        loadHomeData()
    }
    
    /**
     * forceRefresh is passed unchanged to both use cases and is false for the first load from
     * init.
     */
    fun loadHomeData(forceRefresh: Boolean = false) {
        loadPopularComics(forceRefresh)
        loadNewChapterUpdates(forceRefresh)
    }
    
    private fun loadPopularComics(forceRefresh: Boolean = false) {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoadingPopular = true, popularError = null) }
            
            // Each emission replaces the popular list. On failure the previous popularComics stay
            // in place and only the flag and the error change. A failure with a null message falls
            // back to the fixed text.
            getPopularComicsUseCase(limit = 10, forceRefresh = forceRefresh).collect { result ->
                result.fold(
                    onSuccess = { comics ->
                        _uiState.update { state ->
                            state.copy(
                                popularComics = comics,
                                isLoadingPopular = false,
                                popularError = null
                            )
                        }
                    },
                    onFailure = { error ->
                        _uiState.update { state ->
                            state.copy(
                                isLoadingPopular = false,
                                popularError = error.message ?: "Failed to load popular comics"
                            )
                        }
                    }
                )
            }
        }
    }
    
    private fun loadNewChapterUpdates(forceRefresh: Boolean = false) {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoadingNewChapters = true, newChaptersError = null) }
            
            // This follows the same pattern as the popular loader, but with a limit of 20 instead
            // of 10, and it writes only the new-chapter fields.
            getNewChapterUpdatesUseCase(limit = 20, forceRefresh = forceRefresh).collect { result ->
                result.fold(
                    onSuccess = { comics ->
                        _uiState.update { state ->
                            state.copy(
                                newChapterUpdates = comics,
                                isLoadingNewChapters = false,
                                newChaptersError = null
                            )
                        }
                    },
                    onFailure = { error ->
                        _uiState.update { state ->
                            state.copy(
                                isLoadingNewChapters = false,
                                newChaptersError = error.message ?: "Failed to load new chapters"
                            )
                        }
                    }
                )
            }
        }
    }
    
    /**
     * Reloads both sections, while each retry method reloads just one.
     */
    fun refresh() {
        loadHomeData(forceRefresh = true)
    }
    
    fun retryLoadPopularComics() {
        loadPopularComics(forceRefresh = true)
    }
    
    fun retryLoadNewChapterUpdates() {
        loadNewChapterUpdates(forceRefresh = true)
    }
    
    private fun loadUserInfo() {
        viewModelScope.launch {
            // This collects for the ViewModel's whole lifetime, so every later user emission,
            // including null, replaces user.
            authRepository.getCurrentUser().collect { user ->
                _uiState.update { it.copy(user = user) }
            }
        }
    }
    
    /**
     * isLoggedOut is set only after logout returns normally, so if it throws, the flag stays
     * false.
     */
    fun logout() {
        viewModelScope.launch {
            authRepository.logout()
            _uiState.update { it.copy(isLoggedOut = true) }
        }
    }
}
