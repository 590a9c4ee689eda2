package com.alrenex.manhwaland.data.model

import kotlinx.serialization.Serializable

/**
 * Resposta da API de busca
 */
@Serializable
data class SearchComicsResponse(
    val success: Boolean,
    val data: SearchComicsData
)
