/*
 * Rejects a blank chapter ID, then returns the repository's chapter-content flow.
 */
package com.alrenex.manhwaland.domain.usecase

import com.alrenex.manhwaland.domain.model.ChapterContent
import com.alrenex.manhwaland.domain.repository.ComicsRepository
import kotlinx.coroutines.flow.Flow

/**
 * Use case to get chapter content with images
 */
class GetChapterContentUseCase(
    private val comicsRepository: ComicsRepository
) {
    operator fun invoke(
        chapterId: String
    ): Flow<Result<ChapterContent>> {
        // require throws IllegalArgumentException when invoke is called, not inside the flow, so "
        // " fails at once rather than as a failed Result.
        require(chapterId.isNotBlank()) { "Chapter ID cannot be blank" }

        return comicsRepository.getChapterContent(chapterId)
    }
}
