/*
 * Exercises the comic detail screen. An account granted premium sees the author, the genres and
 * the expandable description. Adding a bookmark then shows a message and flips the button, and the
 * server confirms the change. An account without premium gets the server's refusal, and the button
 * stays as it was.
 */
package com.alrenex.manhwaland

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.alrenex.manhwaland.domain.repository.BookmarkRepository
import java.time.Instant
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test

class ComicDetailTest : AppTest() {
    /**
     * Asks the server through the repository rather than the screen; single() also fails if the
     * flow emits more than once.
     */
    private fun bookmarked(comicId: String) =
        runBlocking { app.get<BookmarkRepository>().checkBookmarkStatus(comicId).single().getOrThrow() }

    @Test
    fun premiumUserSeesTheDetailAndTogglesTheBookmarkOnTheServer() {
        app.server.grantPremium("mira@example.com", Instant.parse("2099-12-31T00:00:00Z"))
        launchSignedIn("mira@example.com", "premium123")
        click("Shadow Hunter")
        compose.awaitText("By Author 1")
        compose.onNodeWithText("Genres").assertExists()
        compose.onNodeWithText("Fantasy").assertExists()
        click("Show more")
        compose.awaitText("Show less")

        compose.onNodeWithContentDescription("Add bookmark").performClick()
        compose.awaitText("Bookmark added")
        compose.onNodeWithText("Bookmarked").assertExists()
        assertTrue(bookmarked("c1"))
    }

    @Test
    fun plainUserIsToldThatBookmarksNeedPremium() {
        launchSignedIn("jonas@example.com", "plain123")
        click("Shadow Hunter")
        compose.awaitText("By Author 1")
        compose.onNodeWithContentDescription("Add bookmark").performClick()
        compose.awaitText("A premium membership is required")
        // Add bookmark still being present shows that the refused toggle left the state unchanged.
        compose.onNodeWithContentDescription("Add bookmark").assertExists()
    }
}
