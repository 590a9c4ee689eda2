/*
 * Pairs a success flag with a ComicDto list in one serializable response.
 */
package com.alrenex.manhwaland.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PopularComicsResponse(
    val success: Boolean,
    val data: List<ComicDto>
)
