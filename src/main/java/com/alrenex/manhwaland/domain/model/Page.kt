/*
 * Holds one page's id, its position number and its image URL.
 */
package com.alrenex.manhwaland.domain.model

data class Page(
    val id: String,
    val pageNumber: Int,
    val imageUrl: String
)
