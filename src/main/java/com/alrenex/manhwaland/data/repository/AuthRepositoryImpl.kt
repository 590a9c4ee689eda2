/*
 * Restores a session from stored token data when constructed, signs in through the remote API, and
 * mirrors the session state into two state flows that callers observe. On login, the token and
 * user are saved through TokenManager before the flows are updated, so a later instance restores
 * the same session in its init block. Logout clears storage first and then resets both flows.
 * Login failures are emitted as Result.failure values rather than thrown, but coroutine
 * cancellation is always rethrown.
 */
package com.alrenex.manhwaland.data.repository

import com.alrenex.manhwaland.data.local.TokenManager
import com.alrenex.manhwaland.data.model.ApiErrorResponse
import com.alrenex.manhwaland.data.model.LoginRequest
import com.alrenex.manhwaland.data.model.User
import com.alrenex.manhwaland.data.remote.AuthApi
import com.alrenex.manhwaland.domain.repository.AuthRepository
import com.alrenex.manhwaland.utils.ErrorMessageProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json

class AuthRepositoryImpl(
    private val authApi: AuthApi,
    private val tokenManager: TokenManager,
    private val errorMessageProvider: ErrorMessageProvider
) : AuthRepository {

    /**
     * Stays null until init restores a stored user or a login succeeds; getCurrentUser exposes it
     * read-only.
     */
    private val _currentUser = MutableStateFlow<User?>(null)
    /**
     * In init this is derived from whether getUser returned a user, so a valid token with no
     * stored user still counts as logged out.
     */
    private val _isLoggedIn = MutableStateFlow(false)
    /**
     * ignoreUnknownKeys lets error bodies carry extra fields without failing to decode, and
     * coerceInputValues substitutes defaults for nulls in non-nullable fields that have defaults.
     */
    private val json = Json { ignoreUnknownKeys = true; coerceInputValues = true }

    init {
        // Check if user is already logged in and token is valid
        if (tokenManager.hasToken() && tokenManager.isTokenValid()) {
            _currentUser.value = tokenManager.getUser()
            _isLoggedIn.value = _currentUser.value != null
        }
    }

    /**
     * A cold flow, so no request is sent until it is collected, and each collection sends a new
     * request.
     */
    override suspend fun login(email: String, password: String): Flow<Result<User>> = flow {
        try {
            val response = authApi.login(LoginRequest(email, password))
            
            // A 2xx reply with an empty body falls to the error branch, which then usually finds
            // no error body and reports the response message.
            if (response.isSuccessful && response.body() != null) {
                val loginResponse = response.body()!!
                // A 2xx reply with success false saves nothing and leaves both flows unchanged.
                if (loginResponse.success) {
                    // Save token and user
                    val tokenData = loginResponse.data
                    tokenManager.saveToken(
                        accessToken = tokenData.accessToken,
                        tokenType = tokenData.tokenType,
                        expiresIn = tokenData.expiresIn
                    )
                    tokenManager.saveUser(tokenData.user)
                    
                    // Update state flows
                    _currentUser.value = tokenData.user
                    _isLoggedIn.value = true
                    
                    emit(Result.success(tokenData.user))
                } else {
                    emit(Result.failure(Exception("Login failed")))
                }
            } else {
                // Parse API error response
                val errorBody = response.errorBody()?.string()
                if (errorBody != null) {
                    try {
                        val apiError = json.decodeFromString<ApiErrorResponse>(errorBody)
                        val errorMessage = errorMessageProvider.handleApiError(apiError)
                        emit(Result.failure(Exception(errorMessage)))
                    } catch (e: Exception) {
                        // Rethrown so that cancellation is not reported as a decode failure.
                        if (e is CancellationException) throw e
                        emit(Result.failure(Exception("Login failed: ${response.message()}")))
                    }
                } else {
                    emit(Result.failure(Exception("Login failed: ${response.message()}")))
                }
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            // Any other exception gets the generic network message; the original cause is dropped.
            val errorMessage = errorMessageProvider.getNetworkErrorMessage()
            emit(Result.failure(Exception(errorMessage)))
        }
    }

    /**
     * Storage is cleared before the flows change, so anything reacting to the logged-out state
     * cannot find the old token.
     */
    override suspend fun logout() {
        tokenManager.clearToken()
        _currentUser.value = null
        _isLoggedIn.value = false
    }

    override fun getCurrentUser(): Flow<User?> {
        // Collectors of this read-only view receive the current value immediately and then each
        // later change.
        return _currentUser.asStateFlow()
    }

    override fun isLoggedIn(): Flow<Boolean> {
        return _isLoggedIn.asStateFlow()
    }
}
