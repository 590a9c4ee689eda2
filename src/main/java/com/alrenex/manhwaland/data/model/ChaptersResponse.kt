/*
 * Serializable wrapper pairing a success flag with ChaptersData; decoding fails if either key is
 * missing.
 */
package com.alrenex.manhwaland.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ChaptersResponse(
    val success: Boolean,
    val data: ChaptersData
)
