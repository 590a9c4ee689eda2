/*
 * Holds one genre's fields as decoded by kotlinx.serialization.
 */
package com.alrenex.manhwaland.data.model

import kotlinx.serialization.Serializable

@Serializable
data class GenreDto(
    val id: String,
    val name: String,
    val slug: String,
    val description: String? = null,
    val createdAt: String,
    val updatedAt: String
)
