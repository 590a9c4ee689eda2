/*
 * Holds a genre's domain fields, and maps a GenreDto into one by copying each field unchanged,
 * keeping description nullable.
 */
package com.alrenex.manhwaland.domain.model

import com.alrenex.manhwaland.data.model.GenreDto

data class Genre(
    val id: String,
    val name: String,
    val slug: String,
    val description: String?
)

/**
 * Mapper de Genre DTO → Entity
 */
fun GenreDto.toDomain() = Genre(
    id = id,
    name = name,
    slug = slug,
    description = description
)
