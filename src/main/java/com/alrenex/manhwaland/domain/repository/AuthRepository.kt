package com.alrenex.manhwaland.domain.repository

import com.alrenex.manhwaland.data.model.User
import kotlinx.coroutines.flow.Flow

/**
 * Domain layer - Auth repository interface
 * Defines the contract for authentication operations
 */
interface AuthRepository {
    /**
     * Login with email and password
     * @return Flow<Result<User>> with success containing User or failure with error
     */
    suspend fun login(email: String, password: String): Flow<Result<User>>

    /**
     * Get current authenticated user
     * @return Flow<User?> - null if not logged in
     */
    fun getCurrentUser(): Flow<User?>

    /**
     * Logout current user
     */
    suspend fun logout()

    /**
     * Check if user is authenticated
     */
    fun isLoggedIn(): Flow<Boolean>
}
