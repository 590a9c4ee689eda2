package com.alrenex.manhwaland.domain.model

enum class ComicType {
    MANGA,
    MANHWA,
    MANHUA,
    WEBTOON,
    UNKNOWN;

    companion object {
        /**
         * Convierte un string a ComicType de forma segura
         */
        fun fromString(value: String): ComicType {
            // Case-insensitive match on the entry name; any unmatched input, including empty,
            // yields UNKNOWN.
            return entries.find { it.name == value.uppercase() } ?: UNKNOWN
        }
    }
}
