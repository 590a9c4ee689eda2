/*
 * Checks rules that the data and domain layers keep, using the app's Koin-built objects and the
 * local server. It covers cached lists and when the cache is bypassed, and flows that tolerate
 * early cancellation. It also covers what makes a session count as logged in, login error
 * messages, and fallbacks for unknown or blank domain values.
 */
package com.alrenex.manhwaland

import com.alrenex.manhwaland.data.local.TokenManager
import com.alrenex.manhwaland.data.model.User
import com.alrenex.manhwaland.data.remote.AuthApi
import com.alrenex.manhwaland.data.repository.AuthRepositoryImpl
import com.alrenex.manhwaland.domain.model.ChapterContent
import com.alrenex.manhwaland.domain.model.ChapterNavigation
import com.alrenex.manhwaland.domain.model.ComicStatus
import com.alrenex.manhwaland.domain.model.ComicType
import com.alrenex.manhwaland.domain.repository.AuthRepository
import com.alrenex.manhwaland.domain.repository.BookmarkRepository
import com.alrenex.manhwaland.domain.repository.ComicsRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RulesTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun cachedListsOutliveTheServerUntilARefresh() = runBlocking {
        val repository = app.get<ComicsRepository>()
        val popular = repository.getPopularComics(10).single().getOrThrow()
        app.server.stop()
        // With the server stopped, the same limit is still answered from cache and equals the
        // first result.
        assertEquals(popular, repository.getPopularComics(10).single().getOrThrow())
        // forceRefresh skips the cache, so it fails while the server is down.
        assertTrue(repository.getPopularComics(10, forceRefresh = true).single().isFailure)
        // Limit 5 is not served from the limit 10 entry, so it goes to the server and fails.
        assertTrue(repository.getPopularComics(5).single().isFailure)
    }

    @Test
    fun aCollectorMayStopAfterTheFirstResult() = runBlocking {
        // first() cancels each flow after one emission. Each repository must cope with that,
        // whether it succeeds or, as with bookmark status while signed out, fails.
        assertTrue(app.get<ComicsRepository>().getGenres().first().isSuccess)
        assertTrue(app.get<BookmarkRepository>().checkBookmarkStatus("c1").first().isFailure)
        assertTrue(app.get<AuthRepository>().login("mira@example.com", "premium123").first().isSuccess)
    }

    @Test
    fun aSessionNeedsALiveTokenAndAStoredUser() = runBlocking {
        val tokenManager = app.get<TokenManager>()
        // A fresh AuthRepositoryImpl for each check shares only the TokenManager; its third
        // argument is resolved from Koin by its declared type.
        fun loggedIn() = runBlocking { AuthRepositoryImpl(app.get<AuthApi>(), tokenManager, app.get()).isLoggedIn().first() }

        // A token valid for 3600 seconds is not enough on its own without a stored user.
        tokenManager.saveToken("token", "Bearer", 3600)
        assertFalse(loggedIn())
        tokenManager.saveUser(User("u1", "mira", "mira@example.com", "user", true))
        assertTrue(loggedIn())
        // An expiry of 0 seconds gives a token that is already out of date, so the session ends
        // even with a user stored.
        tokenManager.saveToken("token", "Bearer", 0)
        assertFalse(loggedIn())
    }

    @Test
    fun loginFailuresCarryTheirOwnMessages() {
        // Each message comes from the repository: one for an inactive account, one for blank
        // fields, and, once the server is stopped, one for a network error.
        assertEquals("This account is inactive", app.signIn("old@example.com", "old123").exceptionOrNull()?.message)
        assertEquals("A required field is missing", app.signIn("", "").exceptionOrNull()?.message)
        app.server.stop()
        assertEquals("Network error, check your connection", app.signIn("mira@example.com", "premium123").exceptionOrNull()?.message)
    }

    @Test
    fun domainValuesFallBackWhereTheServerSaysNothing() {
        // Ongoing maps to ONGOING despite the different case, and an unknown type such as novel
        // becomes UNKNOWN.
        assertEquals(ComicStatus.ONGOING, ComicStatus.fromString("Ongoing"))
        assertEquals(ComicType.UNKNOWN, ComicType.fromString("novel"))
        // With a whitespace-only title, displayTitle falls back to the number: 12.5 shows as
        // Chapter 12, without its fraction.
        val untitled = ChapterContent("x", "c1", 12.5, " ", "x", 0, 0, emptyList(), ChapterNavigation(null, null))
        assertEquals("Chapter 12", untitled.displayTitle)
    }
}
