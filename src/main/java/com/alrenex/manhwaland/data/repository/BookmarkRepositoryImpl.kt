package com.alrenex.manhwaland.data.repository

import com.alrenex.manhwaland.data.model.ApiErrorCode
import com.alrenex.manhwaland.data.model.ApiErrorResponse
import com.alrenex.manhwaland.data.model.BookmarkItemDto
import com.alrenex.manhwaland.data.model.ToggleBookmarkRequest
import com.alrenex.manhwaland.data.remote.BookmarkApi
import com.alrenex.manhwaland.domain.model.BookmarkedComic
import com.alrenex.manhwaland.domain.model.ComicStatus
import com.alrenex.manhwaland.domain.model.ComicType
import com.alrenex.manhwaland.domain.model.PaginatedBookmarks
import com.alrenex.manhwaland.domain.repository.BookmarkRepository
import com.alrenex.manhwaland.utils.ErrorMessageProvider

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json

/**
 * implementation of BookmarkRepository with common error taxonomy
 * handles all bookmark-specific error cases
 *
 * @property bookmarkApi the BookmarkApi instance for network calls
 * @property errorMessageProvider interface for retrieving platform-specific error messages
 */
class BookmarkRepositoryImpl(
    private val bookmarkApi: BookmarkApi,
    private val errorMessageProvider: ErrorMessageProvider
) : BookmarkRepository {

   // configured Json instance for error parsing
    private val json = Json {
        // Unknown fields in an error body are skipped, so extra server fields never fail the parse
        // and drop into the generic fallback.
        ignoreUnknownKeys = true
        // A null or unrecognised value for a field that has a default takes that default instead
        // of failing the whole error parse.
        coerceInputValues = true
    }

    /**
     * retrieves a paginated list of bookmarks
     * handles bookmark-specific error codes and authentication requirements
     *
     * @param page page number
     * @param limit items per page
     * @return flow containing Result with paginated bookmarks or error message
     */
    override fun getBookmarks(page: Int, limit: Int): Flow<Result<PaginatedBookmarks>> = flow {
        // any exception not handled below, cancellation aside, is reported as a network error
        try {
            val response = bookmarkApi.getBookmarks(page, limit)

            // Retrofit gives a null body for non-2xx responses, so both checks below are needed
            // before reading data.
            val responseBody = response.body()

            // check for successful response
            if (response.isSuccessful && responseBody != null) {
                if (responseBody.success) {
                    val data = responseBody.data
                    // hasNextPage is derived here rather than read from the server: page 2 of 3
                    // gives true, page 3 of 3 gives false, and 0 total pages gives false.
                    val bookmarks = PaginatedBookmarks(
                        bookmarks = data.bookmarks.map { it.toDomainModel() },
                        total = data.total,
                        page = data.page,
                        limit = data.limit,
                        totalPages = data.totalPages,
                        hasNextPage = data.page < data.totalPages
                    )
                    emit(Result.success(bookmarks))
                } else {
                    // api returned success=false without HTTP error
                    emit(Result.failure(Exception(errorMessageProvider.getBookmarksListError())))
                }
                // Returning here keeps every path to exactly one emitted Result, so collectors can
                // treat the first value as final.
                return@flow
            }

            // handle HTTP error response - parse error body once
            val errorBodyString = response.errorBody()?.string()

            // errorBody can be absent even on a failed response; this path reports a list error,
            // not a network error.
            if (errorBodyString == null) {
                // no error body available - use fallback message
                emit(Result.failure(Exception(errorMessageProvider.getBookmarksListError())))
                return@flow
            }

            // A separate try keeps a malformed or non-JSON error body from reaching the outer
            // catch, where it would be reported as a connectivity problem.
            try {
                val parsedError = json.decodeFromString<ApiErrorResponse>(errorBodyString)
                // Only the code string decides the message, so two errors with the same code map
                // to the same text.
                val errorCode = ApiErrorCode.fromString(parsedError.error.code)

                val errorMessage = when (errorCode) {
                    // handle invalid/expired token scenario
                    ApiErrorCode.AUTH_UNAUTHORIZED -> errorMessageProvider.getAuthRequiredError()
                    // premium required for bookmark feature
                    ApiErrorCode.AUTH_PREMIUM_REQUIRED -> errorMessageProvider.getPremiumRequiredError()
                    // handle remaining error cases
                    else -> errorMessageProvider.handleApiError(parsedError)
                }

                emit(Result.failure(Exception(errorMessage)))
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                emit(Result.failure(Exception(errorMessageProvider.getBookmarksListError())))
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            // network/connectivity error
            emit(Result.failure(Exception(errorMessageProvider.getNetworkErrorMessage())))
        }
    }

    /**
     * maps BookmarkItemDto to domain model
     * flattens comic data and adds bookmark timestamp
     *
     * @receiver BookmarkItemDto DTO from API
     * @return BookmarkedComic domain model with comic data and bookmark date
     */
    private fun BookmarkItemDto.toDomainModel(): BookmarkedComic {
        // Null cover, author and rating become "" and 0.0, so the domain model never carries nulls
        // for them.
        return BookmarkedComic(
            id = comic.id,
            title = comic.title,
            coverImageUrl = comic.coverImageUrl ?: "",
            status = ComicStatus.fromString(comic.status),
            type = ComicType.fromString(comic.type),
            rating = comic.rating ?: 0.0,
            chapterCount = comic.chapterCount,
            author = comic.author ?: "",
            updatedAt = comic.updatedAt,
            bookmarkedAt = createdAt
        )
    }

    /**
     * toggles bookmark status for a specific comic with common error taxonomy
     * handles all bookmark-specific error cases
     *
     * @param comicId the comic ID to toggle bookmark
     * @return flow containing Result with status string ("added"/"removed") or error message
     */
    override suspend fun toggleBookmark(comicId: String): Flow<Result<String>> = flow {
        // any exception not handled below, cancellation aside, is reported as a network error
        try {
            val request = ToggleBookmarkRequest(comicId)

            // A toggle is not idempotent, so re-running this flow, for example by collecting it
            // again, flips the bookmark back.
            val response = bookmarkApi.toggleBookmark(request)

            val responseBody = response.body()

            // check for successful response
            if (response.isSuccessful && responseBody != null) {
                // The returned status comes from the server's isBookmarked after the toggle, not
                // from the state before the request.
                if (responseBody.success) {
                    // convert isBookmarked boolean to status string
                    val status = if (responseBody.data.isBookmarked) "added" else "removed"
                    emit(Result.success(status))
                } else {
                    // api returned success=false without HTTP error
                    emit(Result.failure(Exception(errorMessageProvider.getBookmarkToggleError())))
                }
                return@flow
            }

            // handle HTTP error response - parse error body once
            val errorBodyString = response.errorBody()?.string()

            if (errorBodyString == null) {
                // no error body available - use fallback message
                emit(Result.failure(Exception(errorMessageProvider.getBookmarkToggleError())))
                return@flow
            }

            try {
                val parsedError = json.decodeFromString<ApiErrorResponse>(errorBodyString)
                val errorCode = ApiErrorCode.fromString(parsedError.error.code)

                // Unlike the list call, a toggle maps RESOURCE_NOT_FOUND and
                // VALIDATION_INVALID_INPUT to comic-specific messages.
                val errorMessage = when (errorCode) {
                    // handle invalid/expired token scenario
                    ApiErrorCode.AUTH_UNAUTHORIZED -> errorMessageProvider.getAuthRequiredError()
                    // premium required for bookmark feature
                    ApiErrorCode.AUTH_PREMIUM_REQUIRED -> errorMessageProvider.getPremiumRequiredError()
                    // comic doesn't exist or is unavailable
                    ApiErrorCode.RESOURCE_NOT_FOUND -> errorMessageProvider.getComicNotFoundError()
                    // invalid comic id in request
                    ApiErrorCode.VALIDATION_INVALID_INPUT -> errorMessageProvider.getInvalidComicIdError()
                    // handle remaining error cases
                    else -> errorMessageProvider.handleApiError(parsedError)
                }

                emit(Result.failure(Exception(errorMessage)))
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                emit(Result.failure(Exception(errorMessageProvider.getBookmarkToggleError())))
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            // network/connectivity error
            emit(Result.failure(Exception(errorMessageProvider.getNetworkErrorMessage())))
        }
    }

    /**
     * checks if a comic is bookmarked by the authenticated user
     * handles bookmark-specific errors
     *
     * @param comicId the comic ID to check
     * @return flow containing Result with Boolean (true if bookmarked) or error message
     */
    override suspend fun checkBookmarkStatus(comicId: String): Flow<Result<Boolean>> = flow {
        // any exception not handled below, cancellation aside, is reported as a network error
        try {
            // comicId is passed unchanged; a malformed id is expected to come back as
            // VALIDATION_INVALID_INPUT and is mapped below.
            val response = bookmarkApi.checkBookmarkStatus(comicId)

            val responseBody = response.body()

            // check for successful response
            if (response.isSuccessful && responseBody != null) {
                if (responseBody.success) {
                    // false means the server reports the comic as not bookmarked, which is a
                    // success and not an error.
                    emit(Result.success(responseBody.data.isBookmarked))
                } else {
                    // api returned success=false without HTTP error
                    emit(Result.failure(Exception(errorMessageProvider.getBookmarkCheckError())))
                }
                return@flow
            }

            // handle HTTP error response - parse error body once
            val errorBodyString = response.errorBody()?.string()

            if (errorBodyString == null) {
                // no error body available - use fallback message
                emit(Result.failure(Exception(errorMessageProvider.getBookmarkCheckError())))
                return@flow
            }

            try {
                val parsedError = json.decodeFromString<ApiErrorResponse>(errorBodyString)
                val errorCode = ApiErrorCode.fromString(parsedError.error.code)

                // RESOURCE_NOT_FOUND is not mapped here, so a missing comic gets its message from
                // handleApiError, unlike in toggleBookmark.
                val errorMessage = when (errorCode) {
                    // handle invalid/expired token scenario
                    ApiErrorCode.AUTH_UNAUTHORIZED -> errorMessageProvider.getAuthRequiredError()
                    // premium required for bookmark feature
                    ApiErrorCode.AUTH_PREMIUM_REQUIRED -> errorMessageProvider.getPremiumRequiredError()
                    // invalid comic id in request
                    ApiErrorCode.VALIDATION_INVALID_INPUT -> errorMessageProvider.getInvalidComicIdError()
                    // handle remaining error cases
                    else -> errorMessageProvider.handleApiError(parsedError)
                }

                emit(Result.failure(Exception(errorMessage)))
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                emit(Result.failure(Exception(errorMessageProvider.getBookmarkCheckError())))
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            // network/connectivity error
            emit(Result.failure(Exception(errorMessageProvider.getNetworkErrorMessage())))
        }
    }
}
