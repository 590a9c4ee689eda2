/*
 * Decodes a success flag and its comic detail payload via kotlinx.serialization.
 */
package com.alrenex.manhwaland.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ComicDetailResponse(
    val success: Boolean,
    val data: ComicDetailDto
)
