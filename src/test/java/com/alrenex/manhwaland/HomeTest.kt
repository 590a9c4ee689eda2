/*
 * Checks that home's two sections fail and recover separately. With the server down, both sections
 * show Retry. After a restart, each Retry reloads only its own section, and a loaded comic opens
 * its detail.
 */
package com.alrenex.manhwaland

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertEquals
import org.junit.Test
import stubs.server.ComicServer

class HomeTest : AppTest() {
    @Test
    fun bothSectionsLoadAndEachRetriesOnItsOwn() {
        app.signIn("mira@example.com", "premium123").getOrThrow()
        // The port is kept so that the restarted server answers at the base URL the app already
        // uses.
        val port = app.server.port
        app.server.stop()
        app.launch()
        compose.awaitText("Welcome, mira!")
        compose.await { compose.onAllNodesWithText("Retry").fetchSemanticsNodes().size == 2 }

        app.server = ComicServer.start(port)
        click("Retry")
        compose.awaitText("Ember Queen")
        // One Retry remaining shows that the other section did not reload along with the first.
        assertEquals(1, compose.onAllNodesWithText("Retry").fetchSemanticsNodes().size)
        click("Retry")
        compose.awaitText("Azure Knight")

        click("Ember Queen")
        compose.awaitText("By Author 7")
        compose.onNodeWithText("Information").assertExists()
    }
}
