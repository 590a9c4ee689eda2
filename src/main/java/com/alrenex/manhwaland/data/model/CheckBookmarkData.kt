/*
 * Serializable bookmark status; isBookmarked is required, while comicId decodes to null when
 * absent.
 */
package com.alrenex.manhwaland.data.model

import kotlinx.serialization.Serializable

@Serializable
data class CheckBookmarkData(
    val isBookmarked: Boolean,
    val comicId: String? = null
)
