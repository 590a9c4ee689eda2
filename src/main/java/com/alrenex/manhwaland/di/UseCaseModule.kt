/*
 * Registers the ten domain use cases with Koin so callers can inject them; each is built by a
 * factory whose single constructor argument get() resolves by type from the container, so that
 * type must be declared in a loaded module or injection fails at runtime.
 */
package com.alrenex.manhwaland.di

import com.alrenex.manhwaland.domain.usecase.GetBookmarkedComicsUseCase
import com.alrenex.manhwaland.domain.usecase.GetChapterContentUseCase
import com.alrenex.manhwaland.domain.usecase.GetChaptersUseCase
import com.alrenex.manhwaland.domain.usecase.GetComicDetailUseCase
import com.alrenex.manhwaland.domain.usecase.GetCurrentUserUseCase
import com.alrenex.manhwaland.domain.usecase.GetGenresUseCase
import com.alrenex.manhwaland.domain.usecase.GetNewChapterUpdatesUseCase
import com.alrenex.manhwaland.domain.usecase.GetPopularComicsUseCase
import com.alrenex.manhwaland.domain.usecase.LoginUseCase
import com.alrenex.manhwaland.domain.usecase.SearchComicsUseCase
import org.koin.dsl.module

/**
 * factory builds a new instance on every injection instead of sharing a single one.
 */
val useCaseModule = module {
    factory { LoginUseCase(get()) }
    factory { GetCurrentUserUseCase(get()) }
    factory { GetPopularComicsUseCase(get()) }
    factory { GetNewChapterUpdatesUseCase(get()) }
    factory { SearchComicsUseCase(get()) }
    factory { GetGenresUseCase(get()) }
    factory { GetComicDetailUseCase(get()) }
    factory { GetBookmarkedComicsUseCase(get()) }
    factory { GetChaptersUseCase(get()) }
    factory { GetChapterContentUseCase(get()) }
}
