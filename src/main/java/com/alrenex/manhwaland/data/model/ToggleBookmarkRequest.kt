/*
 * Serializable request body whose only field is the comic id.
 */
package com.alrenex.manhwaland.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ToggleBookmarkRequest(val comicId: String)
