/*
 * Shows all of one comic's chapters, paged by ChapterListViewModel's chaptersPagingFlow, with a
 * search field and a newest/oldest sort toggle. The search text and sort order live in uiState and
 * reach the view model as events. The body is chosen from the refresh load state and the item
 * count; the append state adds a footer spinner or retry. Read markers come from
 * state.isChapterRead.
 */
package com.alrenex.manhwaland.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.alrenex.manhwaland.R
import com.alrenex.manhwaland.presentation.chapterlist.ChapterListEvent
import com.alrenex.manhwaland.presentation.chapterlist.ChapterListViewModel
import com.alrenex.manhwaland.presentation.chapterlist.SortOrder
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import org.koin.compose.viewmodel.koinViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChapterListScreen(
    onBack: () -> Unit,
    onChapterClick: (chapterId: String, comicId: String) -> Unit,
    viewModel: ChapterListViewModel = koinViewModel()
) {
    val state by viewModel.uiState.collectAsState()
    val chapters = viewModel.chaptersPagingFlow.collectAsLazyPagingItems()
    // Screen.ChapterList.createRoute URL-encodes the title.
    val comicTitle = URLDecoder.decode(state.comicTitle, StandardCharsets.UTF_8.toString())

    Scaffold(topBar = {
        TopAppBar(
            title = {
                Column {
                    Text(stringResource(R.string.chapter_list_title))
                    Text(comicTitle, style = MaterialTheme.typography.bodySmall, maxLines = 1)
                }
            },
            navigationIcon = { IconButton(onClick = onBack, content = backIcon) },
            actions = {
                Text(
                    stringResource(if (state.sortOrder == SortOrder.DESC) R.string.sort_newest_first else R.string.sort_oldest_first),
                    style = MaterialTheme.typography.labelSmall
                )
                IconButton(onClick = { viewModel.onEvent(ChapterListEvent.ToggleSortOrder) }, content = sortIcon)
            }
        )
    }) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp)) {
            OutlinedTextField(
                value = state.searchQuery,
                onValueChange = { viewModel.onEvent(ChapterListEvent.SearchChanged(it)) },
                placeholder = searchPlaceholder,
                leadingIcon = searchIcon,
                trailingIcon = if (state.searchQuery.isEmpty()) null else {
                    { IconButton(onClick = { viewModel.onEvent(ChapterListEvent.ClearSearch) }, content = clearSearchIcon) }
                },
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            val refresh = chapters.loadState.refresh
            when {
                // The spinner replaces the body only when there are no items yet; a refresh over
                // loaded items keeps them on screen.
                refresh is LoadState.Loading && chapters.itemCount == 0 -> LoadingBox()
                // Any refresh error replaces the list, even one that already has items. retry
                // reruns the failed load.
                refresh is LoadState.Error -> Column(Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(refresh.error.message ?: stringResource(R.string.error_default), color = MaterialTheme.colorScheme.error)
                    Button(onClick = chapters::retry, content = retryButtonContent)
                }
                // After a completed load with no items, the message depends on whether a search is
                // active. Text made only of spaces counts as no search.
                refresh is LoadState.NotLoading && chapters.itemCount == 0 -> if (state.searchQuery.isBlank()) {
                    EmptyBox(stringResource(R.string.chapter_empty_title), stringResource(R.string.chapter_empty_description))
                } else {
                    EmptyBox(stringResource(R.string.chapter_search_empty_title), stringResource(R.string.chapter_search_empty_description))
                }
                else -> LazyColumn(Modifier.fillMaxSize()) {
                    // Reading chapters[index] tells Paging which item is on screen, and that
                    // triggers the next page as the end nears. A null item draws nothing.
                    items(chapters.itemCount) { index ->
                        chapters[index]?.let { chapter ->
                            ChapterRow(chapter, state.isChapterRead(chapter.id)) { onChapterClick(chapter.id, state.comicId) }
                            HorizontalDivider()
                        }
                    }
                    // The footer reflects only appends; prepend loads have no indicator.
                    when (chapters.loadState.append) {
                        is LoadState.Loading -> item(content = loadingIndicatorItem)
                        is LoadState.Error -> item {
                            TextButton(onClick = chapters::retry, modifier = Modifier.fillMaxWidth(), content = retryTextButtonContent)
                        }
                        else -> Unit
                    }
                }
            }
        }
    }
}
