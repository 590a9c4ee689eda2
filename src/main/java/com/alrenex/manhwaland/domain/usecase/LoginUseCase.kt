package com.alrenex.manhwaland.domain.usecase

import com.alrenex.manhwaland.data.model.User
import com.alrenex.manhwaland.domain.repository.AuthRepository
import kotlinx.coroutines.flow.Flow

/**
 * Login use case
 * Input: email and password
 * Output: Flow<Result<User>>
 */
class LoginUseCase(
    private val authRepository: AuthRepository
) {
    /**
     * Email and password reach the repository exactly as given, with no trimming or blank check
     * here.
     */
    suspend operator fun invoke(email: String, password: String): Flow<Result<User>> {
        return authRepository.login(email, password)
    }
}
