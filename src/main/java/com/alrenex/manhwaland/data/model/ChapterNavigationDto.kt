/*
 * Serializable links to adjacent chapters; a missing side decodes to null.
 */
package com.alrenex.manhwaland.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ChapterNavigationDto(
    val previous: ChapterNavItemDto? = null,
    val next: ChapterNavItemDto? = null
)
