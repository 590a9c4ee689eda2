/*
 * Maps API error codes to localized message strings from the app's string resources.
 * handleApiError reads the code string from an ApiErrorResponse, converts it with
 * ApiErrorCode.fromString, and passes the result to getErrorMessage, which picks one resource per
 * code. getNetworkErrorMessage returns one fixed network message. The object holds no state, and
 * each call resolves its string through the Context passed in, so the text follows that context's
 * locale.
 */
package com.alrenex.manhwaland.utils

import android.content.Context
import com.alrenex.manhwaland.R
import com.alrenex.manhwaland.data.model.ApiErrorCode
import com.alrenex.manhwaland.data.model.ApiErrorResponse

/**
 * Utility for mapping API errors to user-friendly messages.
 */
object ApiErrorHandler {
    
    /**
     * Gets a user-friendly error message for an API error.
     */
    fun getErrorMessage(context: Context, errorCode: ApiErrorCode): String {
        // The when has no else branch, so it must cover every ApiErrorCode value; a new code will
        // not compile until it gets a branch here.
        return when (errorCode) {
            ApiErrorCode.AUTH_INVALID_CREDENTIALS -> context.getString(R.string.error_auth_invalid_credentials)
            ApiErrorCode.AUTH_ACCOUNT_INACTIVE -> context.getString(R.string.error_auth_account_inactive)
            // This resource is also what ErrorMessageProviderImpl.getPremiumRequiredError returns,
            // so both paths show the same text.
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
            
            // UNKNOWN gets its own generic resource rather than reusing any other message.
            ApiErrorCode.UNKNOWN -> context.getString(R.string.error_unknown)
        }
    }
    
    /**
     * Handles an API error response and returns the appropriate user-friendly message.
     */
    fun handleApiError(context: Context, errorResponse: ApiErrorResponse): String {
        // The raw code string is converted before lookup, so the message depends only on the
        // ApiErrorCode that fromString yields.
        val errorCode = ApiErrorCode.fromString(errorResponse.error.code)
        return getErrorMessage(context, errorCode)
    }
    
    /**
     * Gets a generic network error message.
     */
    fun getNetworkErrorMessage(context: Context): String {
        // Takes no error code, so this message never goes through getErrorMessage.
        return context.getString(R.string.error_network)
    }
}
