/*
 * Converts data-layer DTOs into domain models and replaces missing text with empty strings, or
 * with "Unknown" for author and artist, and missing ratings with 0.0. Mappers call each other for
 * nested data: comics map their latest chapter or genres and chapters, paginated results map each
 * item, and chapter content maps its pages and navigation. Status strings go through
 * ComicStatus.fromString, which falls back to UNKNOWN for any unmatched value. Paginated results
 * set hasNextPage to page < totalPages, so page 2 of 5 gives true and page 5 of 5 gives false.
 */
package com.alrenex.manhwaland.domain.model

import com.alrenex.manhwaland.data.model.ChapterContentData
import com.alrenex.manhwaland.data.model.ChapterDetailDto
import com.alrenex.manhwaland.data.model.ChapterDto
import com.alrenex.manhwaland.data.model.ChapterNavItemDto
import com.alrenex.manhwaland.data.model.ChapterNavigationDto
import com.alrenex.manhwaland.data.model.ChaptersData
import com.alrenex.manhwaland.data.model.ComicDetailDto
import com.alrenex.manhwaland.data.model.ComicDto
import com.alrenex.manhwaland.data.model.LatestChapterDto
import com.alrenex.manhwaland.data.model.PageDto
import com.alrenex.manhwaland.data.model.SearchComicsData

/**
 * Extension functions for mapping DTOs to domain models
 */

// List item mappings
fun ComicDto.toDomain(): Comic = Comic(
    id = id,
    title = title,
    slug = slug,
    description = description ?: "",
    coverImageUrl = coverImageUrl ?: "",
    thumbnailUrl = thumbnailUrl ?: "",
    status = ComicStatus.fromString(status),
    type = ComicType.fromString(type),
    rating = rating ?: 0.0,
    ratingCount = ratingCount,
    viewCount = viewCount,
    favoriteCount = favoriteCount,
    chapterCount = chapterCount,
    author = author ?: "Unknown",
    artist = artist ?: "Unknown",
    yearReleased = yearReleased,
    publishedAt = publishedAt,
    latestChapter = latestChapter?.toDomain()
)

/**
 * A null title becomes an empty string, while publishedAt is passed through unchanged, including
 * null.
 */
fun LatestChapterDto.toDomain(): LatestChapter = LatestChapter(
    id = id,
    chapterNumber = chapterNumber,
    title = title ?: "",
    publishedAt = publishedAt
)

// Search results mapping
fun SearchComicsData.toDomain(): PaginatedComics = PaginatedComics(
    comics = comics.map { it.toDomain() },
    total = total,
    page = page,
    limit = limit,
    totalPages = totalPages,
    hasNextPage = page < totalPages
)

// Detail mappings
fun ComicDetailDto.toDomain(): ComicDetail = ComicDetail(
    id = id,
    title = title,
    slug = slug,
    description = description ?: "",
    coverImageUrl = coverImageUrl ?: "",
    thumbnailUrl = thumbnailUrl ?: "",
    status = ComicStatus.fromString(status),
    type = ComicType.fromString(type),
    rating = rating ?: 0.0,
    ratingCount = ratingCount,
    viewCount = viewCount,
    favoriteCount = favoriteCount,
    chapterCount = chapterCount,
    author = author ?: "Unknown",
    artist = artist ?: "Unknown",
    yearReleased = yearReleased,
    publishedAt = publishedAt,
    genres = genres.map { it.toDomain() },
    latestChapters = latestChapters.map { it.toDomain() }
)

// Chapter mappings
fun ChapterDto.toDomain(): Chapter = Chapter(
    id = id,
    chapterNumber = chapterNumber,
    title = title ?: "",
    slug = slug,
    viewCount = viewCount,
    pageCount = 0, // Not mapped from the list DTO
    createdAt = createdAt,
    updatedAt = updatedAt
)

// Chapter detail mappings
fun ChaptersData.toDomain(): PaginatedChapters = PaginatedChapters(
    chapters = chapters.map { it.toDomain() },
    total = total,
    page = page,
    limit = limit,
    totalPages = totalPages,
    hasNextPage = page < totalPages
)

/**
 * Combines the nested chapter's fields and the navigation into one flat ChapterContent, mapping
 * every page in list order. pageCount is copied from the DTO and is not counted from pages, so the
 * two values are not tied together.
 */
fun ChapterContentData.toDomain(): ChapterContent = ChapterContent(
    id = chapter.id,
    comicId = chapter.comicId,
    chapterNumber = chapter.chapterNumber,
    title = chapter.title ?: "",
    slug = chapter.slug,
    viewCount = chapter.viewCount,
    pageCount = chapter.pageCount,
    pages = chapter.pages.map { it.toDomain() },
    navigation = navigation.toDomain()
)

/**
 * Copies every field directly with no defaults, so nothing here checks page numbers or image URLs.
 */
fun PageDto.toDomain(): Page = Page(
    id = id,
    pageNumber = pageNumber,
    imageUrl = imageUrl
)

fun ChapterDetailDto.toDomain(): Chapter = Chapter(
    id = id,
    chapterNumber = chapterNumber,
    title = title ?: "",
    slug = slug,
    viewCount = viewCount,
    pageCount = pageCount,
    createdAt = createdAt,
    updatedAt = updatedAt
)

/**
 * A missing previous or next link stays null instead of getting a default, so callers must check
 * each side separately.
 */
fun ChapterNavigationDto.toDomain(): ChapterNavigation = ChapterNavigation(
    previous = previous?.toDomain(),
    next = next?.toDomain()
)

/**
 * Only the title gets a default (an empty string), while id, chapterNumber and slug are copied
 * unchanged.
 */
fun ChapterNavItemDto.toDomain(): ChapterNavItem = ChapterNavItem(
    id = id,
    chapterNumber = chapterNumber,
    title = title ?: "",
    slug = slug
)
