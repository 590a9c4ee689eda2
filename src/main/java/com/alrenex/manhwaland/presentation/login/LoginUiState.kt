/*
 * An immutable snapshot of the login form that LoginViewModel replaces through copy. The defaults
 * give an empty, idle form.
 */
package com.alrenex.manhwaland.presentation.login

data class LoginUiState(
    val email: String = "",
    val password: String = "",
    val isPasswordVisible: Boolean = false,
    val isLoading: Boolean = false,
    val error: String? = null,
    val isLoggedIn: Boolean = false
)
