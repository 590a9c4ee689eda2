/*
 * Serializable wrapper that nests an ApiError under an "error" JSON key.
 */
package com.alrenex.manhwaland.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ApiErrorResponse(val error: ApiError)
