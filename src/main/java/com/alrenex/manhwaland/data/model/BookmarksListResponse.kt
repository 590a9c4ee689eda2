/*
 * Serializable wrapper that pairs a success flag with one BookmarksListData page.
 */
package com.alrenex.manhwaland.data.model

import kotlinx.serialization.Serializable

@Serializable
data class BookmarksListResponse(
    val success: Boolean,
    val data: BookmarksListData
)
