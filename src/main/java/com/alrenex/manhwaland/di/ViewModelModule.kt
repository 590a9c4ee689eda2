/*
 * Registers with Koin how to build each screen's view model, pulling its use cases and
 * repositories from the container through get(). Nothing is built when the module loads; each
 * lambda runs only when that view model is requested, so the modules defining those dependencies
 * just need to be loaded by then. Every definition is a factory, so each request builds a new
 * instance rather than sharing one.
 */
package com.alrenex.manhwaland.di

import androidx.lifecycle.SavedStateHandle
import com.alrenex.manhwaland.domain.repository.AuthRepository
import com.alrenex.manhwaland.domain.repository.BookmarkRepository
import com.alrenex.manhwaland.domain.repository.ComicsRepository
import com.alrenex.manhwaland.domain.repository.ReadHistoryRepository
import com.alrenex.manhwaland.domain.usecase.GetBookmarkedComicsUseCase
import com.alrenex.manhwaland.domain.usecase.GetChapterContentUseCase
import com.alrenex.manhwaland.domain.usecase.GetComicDetailUseCase
import com.alrenex.manhwaland.domain.usecase.GetGenresUseCase
import com.alrenex.manhwaland.domain.usecase.GetNewChapterUpdatesUseCase
import com.alrenex.manhwaland.domain.usecase.GetPopularComicsUseCase
import com.alrenex.manhwaland.domain.usecase.LoginUseCase
import com.alrenex.manhwaland.presentation.bookmark.BookmarkViewModel
import com.alrenex.manhwaland.presentation.chapterlist.ChapterListViewModel
import com.alrenex.manhwaland.presentation.chapterreader.ChapterReaderViewModel
import com.alrenex.manhwaland.presentation.detail.ComicDetailViewModel
import com.alrenex.manhwaland.presentation.home.HomeViewModel
import com.alrenex.manhwaland.presentation.login.LoginViewModel
import com.alrenex.manhwaland.presentation.search.SearchViewModel
import org.koin.dsl.module

val viewModelModule = module {
    factory {
        LoginViewModel(
            loginUseCase = get<LoginUseCase>()
        )
    }
    // Home mixes a repository taken directly with two use cases, so all three must be defined in
    // other loaded modules.
    factory {
        HomeViewModel(
            authRepository = get<AuthRepository>(),
            getPopularComicsUseCase = get<GetPopularComicsUseCase>(),
            getNewChapterUpdatesUseCase = get<GetNewChapterUpdatesUseCase>(),
        )
    }
    factory {
        SearchViewModel(
            comicsRepository = get<ComicsRepository>(),
            getGenresUseCase = get<GetGenresUseCase>(),
        )
    }
    // A SavedStateHandle must be resolvable from the container when this factory runs; if none is
    // available, get throws and the view model cannot be created.
    factory {
        ComicDetailViewModel(
            getComicDetailUseCase = get<GetComicDetailUseCase>(),
            bookmarkRepository = get<BookmarkRepository>(),
            readHistoryRepository = get<ReadHistoryRepository>(),
            savedStateHandle = get<SavedStateHandle>()
        )
    }

    factory {
        BookmarkViewModel(
            getBookmarkedComicsUseCase = get<GetBookmarkedComicsUseCase>()
        )
    }

    // Shares the SavedStateHandle requirement of the detail screen, and also reads
    // ComicsRepository directly.
    factory {
        ChapterListViewModel(
            comicsRepository = get<ComicsRepository>(),
            readHistoryRepository = get<ReadHistoryRepository>(),
            savedStateHandle = get<SavedStateHandle>()
        )
    }

    // Also needs a SavedStateHandle resolvable at creation time.
    factory {
        ChapterReaderViewModel(
            getChapterContentUseCase = get<GetChapterContentUseCase>(),
            readHistoryRepository = get<ReadHistoryRepository>(),
            savedStateHandle = get<SavedStateHandle>()
        )
    }
}
