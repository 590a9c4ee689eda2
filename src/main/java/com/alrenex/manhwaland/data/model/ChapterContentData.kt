/*
 * Bundles a chapter's content with its navigation as one serializable value.
 */
package com.alrenex.manhwaland.data.model

import kotlinx.serialization.Serializable

/**
 * Neither property has a default, so decoding fails when either field is missing.
 */
@Serializable
data class ChapterContentData(
    val chapter: ChapterContentDto,
    val navigation: ChapterNavigationDto
)
