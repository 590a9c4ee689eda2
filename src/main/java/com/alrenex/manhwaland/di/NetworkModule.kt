/*
 * Registers the network stack as Koin singletons, each built lazily on first request. One Json
 * feeds Retrofit's converter. The OkHttpClient adds the auth header. Retrofit combines that client
 * and that Json, and the three API interfaces are created from that single Retrofit, so they share
 * timeouts, headers and base URL.
 */
package com.alrenex.manhwaland.di

import com.alrenex.manhwaland.BuildConfig
import com.alrenex.manhwaland.data.local.TokenManager
import com.alrenex.manhwaland.data.remote.AuthApi
import com.alrenex.manhwaland.data.remote.BookmarkApi
import com.alrenex.manhwaland.data.remote.ComicsApi
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * The system property that points the app at another server; BuildConfig.BASE_URL without it.
 */
const val BASE_URL_PROPERTY = "manhwaland.base_url"

val networkModule = module {
    // Lenient parsing: fields the models don't declare are skipped, and invalid or null values for
    // fields that have defaults take the default.
    single {
        Json {
            ignoreUnknownKeys = true
            coerceInputValues = true
        }
    }

    // Sends the stored token, when there is one, with every request.
    single {
        // The header is read on every request rather than when the client is built, so a login or
        // logout takes effect without rebuilding the client.
        val tokenManager = get<TokenManager>()
        OkHttpClient.Builder()
            .connectTimeout(BuildConfig.CONNECT_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(BuildConfig.READ_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .writeTimeout(BuildConfig.WRITE_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                tokenManager.getAuthorizationHeader()?.let { request.header("Authorization", it) }
                chain.proceed(request.build())
            }
            .build()
    }

    single {
        Retrofit.Builder()
            .baseUrl(System.getProperty(BASE_URL_PROPERTY) ?: BuildConfig.BASE_URL)
            .client(get<OkHttpClient>())
            .addConverterFactory(get<Json>().asConverterFactory("application/json".toMediaType()))
            .build()
    }

    single { get<Retrofit>().create(AuthApi::class.java) }
    single { get<Retrofit>().create(ComicsApi::class.java) }
    single { get<Retrofit>().create(BookmarkApi::class.java) }
}
