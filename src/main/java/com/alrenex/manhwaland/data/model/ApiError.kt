package com.alrenex.manhwaland.data.model

import kotlinx.serialization.Serializable

/**
 * Standardized API error structure
 */
@Serializable
data class ApiError(
    val code: String,
    val message: String,
    val details: Map<String, String>? = null
)
