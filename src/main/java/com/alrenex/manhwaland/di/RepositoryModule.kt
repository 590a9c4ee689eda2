/*
 * Registers storage managers, an error-message provider and repositories as Koin singletons,
 * binding each repository implementation to its domain interface.
 */
package com.alrenex.manhwaland.di

import com.alrenex.manhwaland.data.local.ReadHistoryManager
import com.alrenex.manhwaland.data.local.TokenManager
import com.alrenex.manhwaland.data.remote.AuthApi
import com.alrenex.manhwaland.data.remote.BookmarkApi
import com.alrenex.manhwaland.data.remote.ComicsApi
import com.alrenex.manhwaland.data.repository.AuthRepositoryImpl
import com.alrenex.manhwaland.data.repository.BookmarkRepositoryImpl
import com.alrenex.manhwaland.data.repository.ComicsRepositoryImpl
import com.alrenex.manhwaland.data.repository.ReadHistoryRepositoryImpl
import com.alrenex.manhwaland.domain.repository.AuthRepository
import com.alrenex.manhwaland.domain.repository.BookmarkRepository
import com.alrenex.manhwaland.domain.repository.ComicsRepository
import com.alrenex.manhwaland.domain.repository.ReadHistoryRepository
import com.alrenex.manhwaland.utils.ErrorMessageProvider
import com.alrenex.manhwaland.utils.ErrorMessageProviderImpl
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val repositoryModule = module {

    // androidContext() needs an Android context passed to startKoin, or creating these definitions
    // throws.
    single { TokenManager(androidContext()) }
    single { ReadHistoryManager(androidContext()) }

    // Only the interface type is bound, so requesting ErrorMessageProviderImpl directly would not
    // resolve; the auth and bookmark repositories share this one instance.
    single<ErrorMessageProvider> { ErrorMessageProviderImpl(androidContext()) }

    single<AuthRepository> {
        // Each get<T>() resolves from the whole Koin graph on first request, so AuthApi needs a
        // definition in some loaded module.
        AuthRepositoryImpl(get<AuthApi>(), get<TokenManager>(), get<ErrorMessageProvider>())
    }
    single<ComicsRepository> {
        ComicsRepositoryImpl(get<ComicsApi>(), get<Json>())
    }
    single<BookmarkRepository> {
        BookmarkRepositoryImpl(get<BookmarkApi>(), get<ErrorMessageProvider>())
    }
    single<ReadHistoryRepository> {
        // Receives the same ReadHistoryManager instance registered above.
        ReadHistoryRepositoryImpl(get<ReadHistoryManager>())
    }
}
