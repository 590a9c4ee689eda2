/*
 * Shows one chapter's pages as a vertical list of remote images, with a top bar that opens a
 * navigation dialog. All state comes from ChapterReaderViewModel.uiState. The screen sends events
 * for retry, for showing and hiding the dialog, and for jumping to a neighbouring chapter, and it
 * leaves going back and opening the comic to its caller. The dialog is drawn after the Scaffold,
 * so it can open over the loading and error views too.
 */
package com.alrenex.manhwaland.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alrenex.manhwaland.R
import com.alrenex.manhwaland.domain.model.ChapterNavItem
import com.alrenex.manhwaland.presentation.chapterreader.ChapterReaderEvent
import com.alrenex.manhwaland.presentation.chapterreader.ChapterReaderUiState
import com.alrenex.manhwaland.presentation.chapterreader.ChapterReaderViewModel
import org.koin.compose.viewmodel.koinViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChapterReaderScreen(
    onBack: () -> Unit,
    onOpenComic: (comicId: String) -> Unit,
    viewModel: ChapterReaderViewModel = koinViewModel()
) {
    val state by viewModel.uiState.collectAsState()
    // Copied to a local so the when below can smart cast it to non-null, which the delegated state
    // property doesn't allow.
    val content = state.chapterContent

    Scaffold(topBar = {
        TopAppBar(
            title = { Text(state.chapterTitle.ifBlank { stringResource(R.string.chapter_reader_title) }, maxLines = 1) },
            navigationIcon = { IconButton(onClick = onBack, content = readerBackIcon) },
            actions = {
                IconButton(onClick = { viewModel.onEvent(ChapterReaderEvent.ToggleNavigationSheet) }, content = menuIcon)
            }
        )
    }) { padding ->
        Column(Modifier.fillMaxSize().padding(padding), horizontalAlignment = Alignment.CenterHorizontally) {
            // Loading wins over error, and error wins over content, so old pages are hidden while
            // a chapter loads or after it fails. When none of these applies, the body is empty.
            when {
                state.isLoading -> {
                    LoadingBox()
                    Text(stringResource(R.string.chapter_loading))
                }
                state.error != null -> {
                    Text(stringResource(R.string.chapter_load_error), style = MaterialTheme.typography.titleMedium)
                    // The !! is needed because the compiler cannot smart cast through the
                    // delegated state, even right after the null check above.
                    Text(state.error!!, color = MaterialTheme.colorScheme.error)
                    Button(onClick = { viewModel.onEvent(ChapterReaderEvent.Retry) }, content = readerRetryButtonContent)
                }
                content != null -> {
                    Text(stringResource(R.string.page_count_format, state.pageCount), style = MaterialTheme.typography.labelMedium)
                    LazyColumn(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        // Pages are keyed by id. Each image is kept at least 200 dp tall, so an
                        // empty image still takes room, and the test tag names it by number, for
                        // example page_1.
                        items(content.pages, key = { it.id }) { page ->
                            RemoteImage(
                                page.imageUrl,
                                null,
                                Modifier.fillMaxWidth().heightIn(min = 200.dp).testTag("page_" + page.pageNumber)
                            )
                        }
                    }
                }
            }
        }
    }

    if (state.showNavigationSheet) {
        // comicId is read from state when the button is pressed, not when the dialog is built.
        NavigationSheet(state, viewModel::onEvent, onOpenComic = { onOpenComic(state.comicId) })
    }
}

/**
 * The chapter's neighbours, each a button when it exists, and a way back to the comic.
 */
@Composable
private fun NavigationSheet(
    state: ChapterReaderUiState,
    onEvent: (ChapterReaderEvent) -> Unit,
    onOpenComic: () -> Unit
) {
    // Tapping outside the dialog or pressing back sends HideNavigationSheet. With an empty confirm
    // slot, the buttons inside the text are the only actions.
    AlertDialog(
        onDismissRequest = { onEvent(ChapterReaderEvent.HideNavigationSheet) },
        title = { Text(stringResource(R.string.chapter_navigation)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(stringResource(R.string.current_chapter, state.chapterTitle))
                // For each neighbour, NeighbourButton draws a button or, when there is none, a
                // short note.
                NeighbourButton(state.previousChapter, R.string.previous_chapter, R.string.no_previous_chapter, onEvent)
                NeighbourButton(state.nextChapter, R.string.next_chapter, R.string.no_next_chapter, onEvent)
                // HideNavigationSheet goes out before the caller navigates, so the sheet flag is
                // already cleared when the reader is left.
                OutlinedButton(onClick = {
                    onEvent(ChapterReaderEvent.HideNavigationSheet)
                    onOpenComic()
                }, modifier = Modifier.fillMaxWidth(), content = goToComicDetailContent)
            }
        },
        confirmButton = {}
    )
}

/**
 * label and missing are string resource ids. A null chapter shows the missing text. Otherwise a
 * button labelled with label and the chapter's title sends NavigateToChapter with its id.
 */
@Composable
private fun NeighbourButton(chapter: ChapterNavItem?, label: Int, missing: Int, onEvent: (ChapterReaderEvent) -> Unit) {
    if (chapter == null) {
        Text(stringResource(missing), style = MaterialTheme.typography.bodySmall)
    } else {
        Button(onClick = { onEvent(ChapterReaderEvent.NavigateToChapter(chapter.id)) }, modifier = Modifier.fillMaxWidth()) {
            Text("${stringResource(label)}: ${chapterTitle(chapter.title, chapter.chapterNumber)}")
        }
    }
}
