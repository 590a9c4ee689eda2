/*
 * Declares the catalogue endpoints for Retrofit, all resolved against the base URL set up in the
 * network module. Each call returns the raw Response, so callers check success and read error
 * bodies themselves. The search and chapter calls take page and limit and feed the paging sources;
 * the other calls serve single screens.
 */
package com.alrenex.manhwaland.data.remote

import com.alrenex.manhwaland.data.model.ChapterContentResponse
import com.alrenex.manhwaland.data.model.ChaptersResponse
import com.alrenex.manhwaland.data.model.ComicDetailResponse
import com.alrenex.manhwaland.data.model.GenresResponse
import com.alrenex.manhwaland.data.model.PopularComicsResponse
import com.alrenex.manhwaland.data.model.SearchComicsResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ComicsApi {
    @GET("comics/popular")
    suspend fun getPopularComics(@Query("limit") limit: Int): Response<PopularComicsResponse>

    @GET("comics/new-chapters")
    suspend fun getNewChapterUpdates(@Query("limit") limit: Int): Response<SearchComicsResponse>

    /**
     * Null search, status, type or genres are dropped from the URL, so each one filters only when
     * it is set.
     */
    @GET("comics")
    suspend fun searchComics(
        @Query("search") query: String?,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("status") status: String?,
        @Query("type") type: String?,
        @Query("genres") genres: String?
    ): Response<SearchComicsResponse>

    @GET("genres")
    suspend fun getGenres(): Response<GenresResponse>

    @GET("comics/{id}")
    suspend fun getComicDetail(@Path("id") id: String): Response<ComicDetailResponse>

    /**
     * sortBy and order are non-null and so are always sent. search is dropped whenever it is null.
     */
    @GET("comics/{comicId}/chapters")
    suspend fun getChapters(
        @Path("comicId") comicId: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("search") search: String?,
        @Query("sortBy") sortBy: String,
        @Query("order") order: String
    ): Response<ChaptersResponse>

    /**
     * Chapter content is fetched by chapter id alone, without the comic id.
     */
    @GET("chapters/{chapterId}")
    suspend fun getChapterContent(@Path("chapterId") chapterId: String): Response<ChapterContentResponse>
}
