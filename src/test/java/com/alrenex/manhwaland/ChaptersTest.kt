/*
 * Covers the chapter list, the reader and the reader's view model against the local server. The UI
 * tests open a comic from home and then check list order by comparing node positions. Other steps
 * search the chapters, or read pages and move between chapters before checking which chapters
 * carry read marks. The last test drives ChapterReaderViewModel directly and holds back the first
 * chapter's load with deferreds. It shows that a superseded load neither shows its content nor
 * marks its chapter read.
 */
package com.alrenex.manhwaland

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.SavedStateHandle
import com.alrenex.manhwaland.domain.repository.ComicsRepository
import com.alrenex.manhwaland.domain.repository.ReadHistoryRepository
import com.alrenex.manhwaland.domain.usecase.GetChapterContentUseCase
import com.alrenex.manhwaland.presentation.chapterreader.ChapterReaderEvent
import com.alrenex.manhwaland.presentation.chapterreader.ChapterReaderViewModel
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ChaptersTest : AppTest() {
    /**
     * Top edge in root coordinates; a smaller value sits higher on screen, which is how list order
     * is read.
     */
    private fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    @Test
    fun listSortsAndSearchesTheServersChapters() {
        launchSignedIn("mira@example.com", "premium123")
        click("Shadow Hunter")
        compose.awaitText("View all chapters")
        compose.onNodeWithText("View all chapters").performScrollTo().performClick()
        compose.awaitText("Oldest first")
        compose.awaitText("Part 12")
        // Ascending chapter order puts Part 1 above Part 12.
        assertTrue(top("Part 1") < top("Part 12"))

        compose.onNodeWithContentDescription("Sort chapters").performClick()
        compose.awaitText("Newest first")
        // Wrapped in await because the list reorders only after the sort toggle recomposes.
        compose.await { top("Part 12") < top("Part 1") }

        compose.onNodeWithText("Search chapters").performTextInput("7")
        // Typing 7 leaves only the chapters that match, so Part 4 disappears while Part 7 stays.
        compose.awaitGone("Part 4")
        compose.onNodeWithText("Part 7").assertExists()
        // The match is on whole text, so 7 finds the search field holding it and not Part 7.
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
        // The page count confirms the reader holds the first chapter, which has three pages on the
        // server.
        compose.awaitText("3 pages")
        compose.onNodeWithText("Part 1").assertExists()
        // Page 1 sitting above page 2 shows the pages are stacked top to bottom.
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
        // The read_ tags sit inside merged nodes, hence the unmerged tree. Chapters 1 and 2 were
        // opened and so count as read, while chapter 3 never was.
        compose.onNodeWithTag("read_c1-ch1", useUnmergedTree = true).assertExists()
        compose.onNodeWithTag("read_c1-ch2", useUnmergedTree = true).assertExists()
        compose.onNodeWithTag("read_c1-ch3", useUnmergedTree = true).assertDoesNotExist()
    }

    @Test
    fun aChapterLeftWhileLoadingNeitherShowsNorCountsAsRead() {
        val comics = app.get<ComicsRepository>()
        val firstMayLoad = CompletableDeferred<Unit>()
        val firstDone = CompletableDeferred<Unit>()
        // Delegates everything to the real repository except chapter content. For c1-ch1, the load
        // waits on firstMayLoad before starting and completes firstDone when its flow ends.
        val slowFirst = object : ComicsRepository by comics {
            override fun getChapterContent(chapterId: String) = comics.getChapterContent(chapterId)
                .onStart { if (chapterId == "c1-ch1") firstMayLoad.await() }
                .onCompletion { if (chapterId == "c1-ch1") firstDone.complete(Unit) }
        }
        val readHistory = app.get<ReadHistoryRepository>()
        // Built by hand rather than through Koin so the slowed repository can be passed in; the
        // saved state starts it on c1-ch1, whose load now hangs.
        val reader = ChapterReaderViewModel(GetChapterContentUseCase(slowFirst), readHistory, SavedStateHandle(mapOf("chapterId" to "c1-ch1")))
        reader.onEvent(ChapterReaderEvent.NavigateToChapter("c1-ch2"))
        compose.await { reader.uiState.value.chapterContent?.id == "c1-ch2" }
        // The first load is released only after c1-ch2 is shown, so its late result arrives after
        // the navigation.
        firstMayLoad.complete(Unit)
        // Waiting for completion gives the stale result every chance to land before the checks
        // below.
        compose.await { firstDone.isCompleted }

        assertEquals("c1-ch2", reader.uiState.value.chapterContent?.id)
        assertFalse(readHistory.isRead("c1-ch1"))
    }
}
