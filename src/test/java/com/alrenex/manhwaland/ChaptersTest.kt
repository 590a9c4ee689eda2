package com.alrenex.manhwaland

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import org.junit.Assert.assertTrue
import org.junit.Test

class ChaptersTest : AppTest() {
    private fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    @Test
    fun listSortsAndSearchesTheServersChapters() {
        launchSignedIn("mira@example.com", "premium123")
        click("Shadow Hunter")
        compose.awaitText("View all chapters")
        compose.onNodeWithText("View all chapters").performScrollTo().performClick()
        compose.awaitText("Oldest first")
        compose.awaitText("Part 12")
        assertTrue(top("Part 1") < top("Part 12"))

        compose.onNodeWithContentDescription("Sort chapters").performClick()
        compose.awaitText("Newest first")
        compose.await { top("Part 12") < top("Part 1") }

        compose.onNodeWithText("Search chapters").performTextInput("7")
        compose.awaitGone("Part 4")
        compose.onNodeWithText("Part 7").assertExists()
        compose.onNodeWithText("7").performTextReplacement("nothing like it")
        compose.awaitText("Nothing found")
        compose.onNodeWithContentDescription("Clear search").performClick()
        compose.awaitText("Part 4")
    }

    @Test
    fun readerShowsThePagesMovesOnAndMarksChaptersRead() {
        launchSignedIn("mira@example.com", "premium123")
        click("Shadow Hunter")
        click("Start reading")
        compose.awaitText("3 pages")
        compose.onNodeWithText("Part 1").assertExists()
        assertTrue(compose.onNodeWithTag("page_1").fetchSemanticsNode().boundsInRoot.top <
            compose.onNodeWithTag("page_2").fetchSemanticsNode().boundsInRoot.top)

        compose.onNodeWithContentDescription("Open chapter navigation").performClick()
        compose.awaitText("No previous chapter")
        click("Next chapter: Part 2")
        compose.awaitText("4 pages")
        compose.onNodeWithContentDescription("Open chapter navigation").performClick()
        compose.awaitText("Previous chapter: Part 1")
        click("Go to comic detail")
        compose.awaitText("By Author 1")
        compose.onNodeWithTag("read_c1-ch1", useUnmergedTree = true).assertExists()
        compose.onNodeWithTag("read_c1-ch2", useUnmergedTree = true).assertExists()
        compose.onNodeWithTag("read_c1-ch3", useUnmergedTree = true).assertDoesNotExist()
    }
}
