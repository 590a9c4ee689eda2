/*
 * Publication states of a comic. fromString upper-cases its input, so "ongoing" gives ONGOING and
 * unmatched text gives UNKNOWN.
 */
package com.alrenex.manhwaland.domain.model

/**
 * Comic status enum
 */
enum class ComicStatus {
    ONGOING,
    COMPLETED,
    HIATUS,
    UPCOMING,
    UNKNOWN;

    companion object {
        fun fromString(value: String): ComicStatus {
            return entries.find { it.name == value.uppercase() } ?: UNKNOWN
        }
    }
}
