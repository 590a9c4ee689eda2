/*
 * Declares message lookups that take no Context: one for an ApiErrorCode, one for a whole
 * ApiErrorResponse, and fixed messages for network, bookmark, auth, premium and comic failures.
 */
package com.alrenex.manhwaland.utils

import com.alrenex.manhwaland.data.model.ApiErrorCode
import com.alrenex.manhwaland.data.model.ApiErrorResponse

/**
 * Interface for providing error messages.
 */
interface ErrorMessageProvider {
    fun getErrorMessage(errorCode: ApiErrorCode): String
    fun handleApiError(errorResponse: ApiErrorResponse): String
    fun getNetworkErrorMessage(): String
    fun getBookmarkToggleError(): String
    fun getBookmarkCheckError(): String
    fun getBookmarksListError(): String
    fun getAuthRequiredError(): String
    fun getPremiumRequiredError(): String
    fun getComicNotFoundError(): String
    fun getInvalidComicIdError(): String
}
