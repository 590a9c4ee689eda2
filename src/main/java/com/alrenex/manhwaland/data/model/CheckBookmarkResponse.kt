/*
 * Serializable wrapper pairing a success flag with CheckBookmarkData; both keys must be present.
 */
package com.alrenex.manhwaland.data.model

import kotlinx.serialization.Serializable

@Serializable
data class CheckBookmarkResponse(
    val success: Boolean,
    val data: CheckBookmarkData
)
