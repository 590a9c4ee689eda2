package com.alrenex.manhwaland.data.model

import kotlinx.serialization.Serializable

/**
 * Data no DTO de resposta de toggle bookmark
 */
@Serializable
data class ToggleBookmarkData(
    val isBookmarked: Boolean,
    val message: String
)
