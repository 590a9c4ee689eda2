/*
 * Resolves the ErrorMessageProvider messages through a Context held for the object's lifetime, so
 * callers pass none per call. getErrorMessage maps each ApiErrorCode to one string resource.
 * handleApiError first converts the response's code string with ApiErrorCode.fromString and then
 * delegates to getErrorMessage. Every other method returns one fixed resource string. The code
 * mapping matches ApiErrorHandler.getErrorMessage branch for branch, so a code added to one needs
 * the same resource in the other for both to agree.
 */
package com.alrenex.manhwaland.utils

import android.content.Context
import com.alrenex.manhwaland.R
import com.alrenex.manhwaland.data.model.ApiErrorCode
import com.alrenex.manhwaland.data.model.ApiErrorResponse

/**
 * Implementation of ErrorMessageProvider that uses Android Context.
 */
class ErrorMessageProviderImpl(private val context: Context) : ErrorMessageProvider {
    
    /**
     * With no else branch, this when must list every ApiErrorCode value, and adding a code fails
     * to compile until a branch is added.
     */
    override fun getErrorMessage(errorCode: ApiErrorCode): String {
        return when (errorCode) {
            ApiErrorCode.AUTH_INVALID_CREDENTIALS -> context.getString(R.string.error_auth_invalid_credentials)
            ApiErrorCode.AUTH_ACCOUNT_INACTIVE -> context.getString(R.string.error_auth_account_inactive)
            ApiErrorCode.AUTH_PREMIUM_REQUIRED -> context.getString(R.string.error_auth_premium_required)
            ApiErrorCode.AUTH_UNAUTHORIZED -> context.getString(R.string.error_auth_unauthorized)
            ApiErrorCode.AUTH_TOKEN_EXPIRED -> context.getString(R.string.error_auth_token_expired)
            ApiErrorCode.AUTH_TOKEN_INVALID -> context.getString(R.string.error_auth_token_invalid)
            
            ApiErrorCode.VALIDATION_INVALID_INPUT -> context.getString(R.string.error_validation_invalid_input)
            ApiErrorCode.VALIDATION_MISSING_FIELD -> context.getString(R.string.error_validation_missing_field)
            
            ApiErrorCode.SERVER_INTERNAL_ERROR -> context.getString(R.string.error_server_internal)
            ApiErrorCode.SERVER_DATABASE_ERROR -> context.getString(R.string.error_server_database)
            ApiErrorCode.SERVER_CONFIG_ERROR -> context.getString(R.string.error_server_config)
            
            ApiErrorCode.RESOURCE_NOT_FOUND -> context.getString(R.string.error_resource_not_found)
            ApiErrorCode.RESOURCE_ALREADY_EXISTS -> context.getString(R.string.error_resource_already_exists)
            ApiErrorCode.RESOURCE_CONFLICT -> context.getString(R.string.error_resource_conflict)
            
            ApiErrorCode.RATE_LIMIT_EXCEEDED -> context.getString(R.string.error_rate_limit_exceeded)
            
            ApiErrorCode.UNKNOWN -> context.getString(R.string.error_unknown)
        }
    }
    
    /**
     * For example, a response whose code string converts to RATE_LIMIT_EXCEEDED yields the
     * error_rate_limit_exceeded text.
     */
    override fun handleApiError(errorResponse: ApiErrorResponse): String {
        val errorCode = ApiErrorCode.fromString(errorResponse.error.code)
        return getErrorMessage(errorCode)
    }
    
    override fun getNetworkErrorMessage(): String {
        return context.getString(R.string.error_network)
    }
    
    /**
     * The three bookmark failures each use a separate resource, so toggle, check and list errors
     * can read differently.
     */
    override fun getBookmarkToggleError(): String {
        return context.getString(R.string.error_bookmark_toggle)
    }
    
    override fun getBookmarkCheckError(): String {
        return context.getString(R.string.error_bookmark_check)
    }
    
    override fun getBookmarksListError(): String {
        return context.getString(R.string.error_bookmarks_list)
    }
    
    /**
     * Uses error_auth_required, which is distinct from the error_auth_unauthorized resource that
     * the AUTH_UNAUTHORIZED code maps to.
     */
    override fun getAuthRequiredError(): String {
        return context.getString(R.string.error_auth_required)
    }
    
    /**
     * Returns the same resource as the AUTH_PREMIUM_REQUIRED branch, so this direct call and the
     * code-based path show identical text.
     */
    override fun getPremiumRequiredError(): String {
        return context.getString(R.string.error_auth_premium_required)
    }
    
    /**
     * Uses its own resource, separate from error_resource_not_found, which the RESOURCE_NOT_FOUND
     * code maps to.
     */
    override fun getComicNotFoundError(): String {
        return context.getString(R.string.error_comic_not_found)
    }
    
    override fun getInvalidComicIdError(): String {
        return context.getString(R.string.error_invalid_comic_id)
    }
}
