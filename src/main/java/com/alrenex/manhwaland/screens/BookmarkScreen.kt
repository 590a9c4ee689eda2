/*
 * Shows the user's bookmarked comics, with pull-to-refresh and load-more paging handled by
 * BookmarkViewModel rather than the Paging library. The screen reads only uiState and sends
 * BookmarkEvents. A full-screen error or spinner appears only while no bookmarks are held, so a
 * failed refresh or next page keeps the list in view and shows the error in its footer.
 */
package com.alrenex.manhwaland.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alrenex.manhwaland.R
import com.alrenex.manhwaland.presentation.bookmark.BookmarkEvent
import com.alrenex.manhwaland.presentation.bookmark.BookmarkViewModel
import org.koin.compose.viewmodel.koinViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BookmarkScreen(onComicClick: (String) -> Unit, viewModel: BookmarkViewModel = koinViewModel()) {
    val state by viewModel.uiState.collectAsState()

    Column(Modifier.fillMaxSize()) {
        Column(Modifier.padding(16.dp)) {
            Text(stringResource(R.string.bookmark_screen_title), style = MaterialTheme.typography.headlineSmall)
            Text(stringResource(R.string.bookmark_subtitle), style = MaterialTheme.typography.bodyMedium)
        }
        PullToRefreshBox(
            isRefreshing = state.isRefreshing,
            onRefresh = { viewModel.onEvent(BookmarkEvent.Refresh) },
            modifier = Modifier.fillMaxSize()
        ) {
            // The order of these branches matters. An error or the spinner takes the whole screen
            // only while the list is empty, and isEmpty is reached only when neither applies.
            when {
                state.error != null && !state.hasBookmarks ->
                    ErrorBox(state.error!!, onRetry = { viewModel.onEvent(BookmarkEvent.Retry) })
                state.isLoading && !state.hasBookmarks -> LoadingBox()
                state.isEmpty ->
                    EmptyBox(stringResource(R.string.bookmark_empty_title), stringResource(R.string.bookmark_empty_description))
                else -> LazyColumn(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Rows are keyed by comic id so they keep their place as pages are appended.
                    // Compose throws if two rows share a key, so ids must be unique across pages.
                    items(state.bookmarks, key = { it.id }) { comic ->
                        Row(
                            Modifier.fillMaxWidth().clickable { onComicClick(comic.id) }.padding(horizontal = 16.dp),
                            horizontalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            RemoteImage(comic.coverImageUrl, comic.title, Modifier.size(56.dp, 76.dp))
                            Column {
                                Text(comic.title, style = MaterialTheme.typography.titleSmall)
                                Text("${statusLabel(comic.status)} · ${typeLabel(comic.type)}", style = MaterialTheme.typography.bodySmall)
                                Text(stringResource(R.string.chapters_with_count, comic.chapterCount), style = MaterialTheme.typography.labelSmall)
                            }
                        }
                    }
                    // Composed only when the end of the list shows.
                    item {
                        if (state.isLoadingMore) LoadingBox()
                        // Here the error shows under the loaded rows, and retry asks for the next
                        // page rather than a full reload.
                        state.error?.let { ErrorBox(it, onRetry = { viewModel.onEvent(BookmarkEvent.LoadNextPage) }) }
                        // Because the effect is keyed on list size, it runs again each time a page
                        // arrives. While the footer stays visible, pages keep loading until
                        // canLoadMore is false.
                        LaunchedEffect(state.bookmarks.size) {
                            if (state.canLoadMore) viewModel.onEvent(BookmarkEvent.LoadNextPage)
                        }
                    }
                }
            }
        }
    }
}
