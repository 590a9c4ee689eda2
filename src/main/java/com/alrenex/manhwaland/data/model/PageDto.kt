/*
 * Carries one chapter page's image URL and page number, serialized with kotlinx.serialization.
 */
package com.alrenex.manhwaland.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PageDto(
    val id: String,
    val chapterId: String,
    val pageNumber: Int,
    val imageUrl: String,
    val createdAt: String,
    val updatedAt: String
)
