/*
 * Serializable response pairing a success flag with a ToggleBookmarkData payload; decoding needs
 * both fields.
 */
package com.alrenex.manhwaland.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ToggleBookmarkResponse(
    val success: Boolean,
    val data: ToggleBookmarkData
)
