/*
 * Field edits carry the new text. The two objects carry nothing, and onEvent takes everything else
 * from the current state.
 */
package com.alrenex.manhwaland.presentation.login

/**
 * Actions the login screen sends to LoginViewModel.onEvent.
 */
sealed class LoginEvent {
    data class EmailChanged(val email: String) : LoginEvent()
    data class PasswordChanged(val password: String) : LoginEvent()
    data object TogglePasswordVisibility : LoginEvent()
    data object Login : LoginEvent()
}
