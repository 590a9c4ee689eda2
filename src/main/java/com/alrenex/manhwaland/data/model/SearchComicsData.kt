package com.alrenex.manhwaland.data.model

import kotlinx.serialization.Serializable

/**
 * Data de comics na resposta de busca
 */
@Serializable
data class SearchComicsData(
    val comics: List<ComicDto>,
    val total: Int,
    val page: Int,
    val limit: Int,
    val totalPages: Int
)
