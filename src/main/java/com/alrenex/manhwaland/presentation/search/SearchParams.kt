package com.alrenex.manhwaland.presentation.search

/**
 * Internal combination of user-supplied query and applied filters.
 */
internal data class SearchParams(
    val query: String = "",
    val status: String? = null,
    val type: String? = null,
    val genres: String? = null,
)
