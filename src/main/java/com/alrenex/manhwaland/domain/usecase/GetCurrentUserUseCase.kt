package com.alrenex.manhwaland.domain.usecase

import com.alrenex.manhwaland.data.model.User
import com.alrenex.manhwaland.domain.repository.AuthRepository
import kotlinx.coroutines.flow.Flow

/**
 * Get current user use case
 * Input: Nothing
 * Output: Flow<User?> of current authenticated user or null
 */
class GetCurrentUserUseCase(
    private val authRepository: AuthRepository
) {
    /**
     * This returns the repository flow unchanged. A null emission means no user is logged in.
     */
    operator fun invoke(): Flow<User?> {
        return authRepository.getCurrentUser()
    }
}
