/*
 * Holds the login form's state as a single StateFlow and turns LoginEvents into updates of it.
 * Edits and the visibility toggle apply at once. Login starts a coroutine that calls LoginUseCase
 * and records either success or the failure message. The screen watches isLoggedIn to move on.
 */
package com.alrenex.manhwaland.presentation.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrenex.manhwaland.domain.usecase.LoginUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LoginViewModel(
    private val loginUseCase: LoginUseCase
) : ViewModel() {

    private val _uiState = MutableStateFlow(LoginUiState())
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()

    fun onEvent(event: LoginEvent) {
        when (event) {
            is LoginEvent.EmailChanged -> _uiState.update { it.copy(email = event.email, error = null) }
            is LoginEvent.PasswordChanged -> _uiState.update { it.copy(password = event.password, error = null) }
            LoginEvent.TogglePasswordVisibility -> _uiState.update {
                it.copy(isPasswordVisible = !it.isPasswordVisible)
            }
            LoginEvent.Login -> login()
        }
    }

    private fun login() {
        // A Login event that arrives while a request is running is dropped.
        if (_uiState.value.isLoading) return
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            // Read after the loading update, so the request uses the fields as they were at
            // submit. The email is trimmed, and the password is sent exactly as typed.
            val state = _uiState.value
            // The repository reports failures as messages fit to show, the server's among them.
            loginUseCase(state.email.trim(), state.password).collect { result ->
                result.fold(
                    onSuccess = { _uiState.update { it.copy(isLoading = false, isLoggedIn = true) } },
                    onFailure = { error -> _uiState.update { it.copy(isLoading = false, error = error.message) } }
                )
            }
        }
    }
}
