/*
 * Declares the bookmark endpoints for Retrofit: a paged list, a toggle posted with a request body,
 * and a status check for a single comic. Each call returns the raw Response, so deciding what
 * counts as success and reading the error body are left to the caller.
 */
package com.alrenex.manhwaland.data.remote

import com.alrenex.manhwaland.data.model.BookmarksListResponse
import com.alrenex.manhwaland.data.model.CheckBookmarkResponse
import com.alrenex.manhwaland.data.model.ToggleBookmarkRequest
import com.alrenex.manhwaland.data.model.ToggleBookmarkResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BookmarkApi {
    @GET("bookmarks")
    suspend fun getBookmarks(@Query("page") page: Int, @Query("limit") limit: Int): Response<BookmarksListResponse>

    @POST("bookmarks/toggle")
    suspend fun toggleBookmark(@Body request: ToggleBookmarkRequest): Response<ToggleBookmarkResponse>

    @GET("bookmarks/check/{comicId}")
    suspend fun checkBookmarkStatus(@Path("comicId") comicId: String): Response<CheckBookmarkResponse>
}
