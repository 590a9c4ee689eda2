/*
 * Serializable holder for a genre list response: a success flag plus GenreDto entries.
 */
package com.alrenex.manhwaland.data.model

import kotlinx.serialization.Serializable

@Serializable
data class GenresResponse(
    val success: Boolean,
    val data: List<GenreDto>
)
