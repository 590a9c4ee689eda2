/*
 * Calls repositories and the comics paging source directly against the local server, with no UI.
 * It checks that the stored sign-in token reaches the server, and that server error bodies become
 * the failures' messages. It also checks how the paging source keys its pages starting from 1.
 */
package com.alrenex.manhwaland

import androidx.paging.PagingSource
import com.alrenex.manhwaland.data.paging.ComicsPagingSource
import com.alrenex.manhwaland.data.remote.ComicsApi
import com.alrenex.manhwaland.domain.model.ComicStatus
import com.alrenex.manhwaland.domain.repository.BookmarkRepository
import com.alrenex.manhwaland.domain.repository.ComicsRepository
import java.time.Instant
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun repositoriesReachTheServerWithTheStoredToken() = runBlocking {
        app.server.grantPremium("mira@example.com", Instant.parse("2099-12-31T00:00:00Z"))
        app.signIn("mira@example.com", "premium123").getOrThrow()

        // Page 1 holds 20 of 23 bookmarks, so a next page exists. The call succeeds only because
        // the saved token goes with the request.
        val bookmarks = app.get<BookmarkRepository>().getBookmarks(1, 20).single().getOrThrow()
        assertEquals(20, bookmarks.bookmarks.size)
        assertEquals(23, bookmarks.total)
        assertTrue(bookmarks.hasNextPage)

        val detail = app.get<ComicsRepository>().getComicDetail("c1").single().getOrThrow()
        assertEquals("Shadow Hunter", detail.title)
        assertEquals(ComicStatus.ONGOING, detail.status)
        // Latest chapters come newest first, with chapter numbers running from 12.0 down to 1.0.
        assertEquals((12 downTo 1).map { it.toDouble() }, detail.latestChapters.map { it.chapterNumber })
    }

    @Test
    fun errorBodiesBecomeTheirMessages() = runBlocking {
        val bookmarkRepository = app.get<BookmarkRepository>()
        // No one is signed in yet, so the server refuses, and its message comes back as the
        // exception's message.
        assertEquals("Please sign in first", bookmarkRepository.getBookmarks().single().exceptionOrNull()?.message)

        app.signIn("jonas@example.com", "plain123").getOrThrow()
        assertEquals("A premium membership is required", bookmarkRepository.toggleBookmark("c1").single().exceptionOrNull()?.message)

        val missing = app.get<ComicsRepository>().getComicDetail("c404").single()
        assertEquals("Comic c404 not found", missing.exceptionOrNull()?.message)
    }

    @Test
    fun comicsPagingSourceKeysPagesFromOne() = runBlocking {
        val source = ComicsPagingSource(app.get<ComicsApi>(), null, null, null, null)
        // A refresh with a null key loads page 1. Only 20 items come back though the refresh asks
        // for 60; prevKey is null on the first page and nextKey is 2.
        val first = source.load(PagingSource.LoadParams.Refresh(null, 60, false)) as PagingSource.LoadResult.Page
        assertEquals(20, first.data.size)
        assertNull(first.prevKey)
        assertEquals(2, first.nextKey)

        // Key 2 returns the last 4 of 24 comics, with prevKey 1; a null nextKey marks the end.
        val last = source.load(PagingSource.LoadParams.Append(2, 20, false)) as PagingSource.LoadResult.Page
        assertEquals(4, last.data.size)
        assertEquals(1, last.prevKey)
        assertNull(last.nextKey)

        app.server.stop()
        // With the server down, load returns LoadResult.Error rather than throwing.
        assertTrue(source.load(PagingSource.LoadParams.Append(2, 20, false)) is PagingSource.LoadResult.Error)
    }
}
