/*
 * Drives the Bookmarks screen end to end against the local server. An account granted premium sees
 * the first page, and the next page is appended on scrolling. An account without premium gets the
 * server's refusal and a Retry button.
 */
package com.alrenex.manhwaland

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToIndex
import java.time.Instant
import org.junit.Test

class BookmarkTest : AppTest() {
    @Test
    fun premiumUsersBookmarksLoadPageByPage() {
        app.server.grantPremium("mira@example.com", Instant.parse("2099-12-31T00:00:00Z"))
        launchSignedIn("mira@example.com", "premium123")
        click("Bookmarks")
        compose.awaitText("Velvet Healer")
        // Moon Queen lies beyond the first page, so its absence shows that only one page has
        // loaded.
        compose.onNodeWithText("Moon Queen").assertDoesNotExist()
        // The end of the list asks for the next page, which then shows below it.
        compose.await {
            // Scrolling is repeated inside await because the appended items arrive only after the
            // next page's network call.
            compose.onNode(hasScrollToIndexAction()).performScrollToIndex(20)
            compose.onAllNodesWithText("Moon Queen").fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun plainUserSeesTheServersRefusal() {
        launchSignedIn("jonas@example.com", "plain123")
        click("Bookmarks")
        compose.awaitText("A premium membership is required")
        compose.onNodeWithText("Retry").assertExists()
    }
}
