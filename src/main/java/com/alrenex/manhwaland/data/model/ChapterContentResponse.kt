/*
 * Decodes a response pairing a success flag with chapter content data.
 */
package com.alrenex.manhwaland.data.model

import kotlinx.serialization.Serializable

/**
 * Both fields lack defaults, so decoding fails if either key is missing.
 */
@Serializable
data class ChapterContentResponse(
    val success: Boolean,
    val data: ChapterContentData
)
