package com.alrenex.manhwaland.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ViewList
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.alrenex.manhwaland.R
import com.alrenex.manhwaland.domain.model.Comic
import com.alrenex.manhwaland.presentation.search.SearchEvent
import com.alrenex.manhwaland.presentation.search.SearchUiState
import com.alrenex.manhwaland.presentation.search.SearchViewModel
import com.alrenex.manhwaland.presentation.search.ViewMode
import org.koin.compose.viewmodel.koinViewModel

private val statusFilters = listOf(
    "ongoing" to R.string.filter_status_ongoing,
    "completed" to R.string.filter_status_completed,
    "hiatus" to R.string.filter_status_hiatus,
    "upcoming" to R.string.filter_status_upcoming
)
private val typeFilters = listOf(
    "manga" to R.string.filter_type_manga,
    "manhwa" to R.string.filter_type_manhwa,
    "manhua" to R.string.filter_type_manhua,
    "webtoon" to R.string.filter_type_webtoon
)

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SearchScreen(onComicClick: (String) -> Unit, viewModel: SearchViewModel = koinViewModel()) {
    val state by viewModel.uiState.collectAsState()
    val comics = viewModel.comicsPagingFlow.collectAsLazyPagingItems()
    var showFilters by remember { mutableStateOf(false) }

    Column(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        Text(stringResource(R.string.search_screen_title), style = MaterialTheme.typography.headlineSmall)
        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = state.query,
                onValueChange = { viewModel.onEvent(SearchEvent.QueryChanged(it)) },
                placeholder = { Text(stringResource(R.string.search_placeholder)) },
                leadingIcon = { Icon(Icons.Default.Search, stringResource(R.string.search_icon)) },
                trailingIcon = {
                    if (state.query.isNotEmpty()) {
                        IconButton(onClick = { viewModel.onEvent(SearchEvent.SearchCleared) }) {
                            Icon(Icons.Default.Close, stringResource(R.string.clear_search))
                        }
                    }
                },
                singleLine = true,
                modifier = Modifier.weight(1f)
            )
            IconButton(onClick = { showFilters = true }) {
                Icon(Icons.Default.FilterList, stringResource(R.string.filter))
            }
            IconButton(onClick = { viewModel.onEvent(SearchEvent.ToggleViewMode) }) {
                Icon(
                    if (state.viewMode == ViewMode.GRID) Icons.AutoMirrored.Filled.ViewList else Icons.Default.GridView,
                    stringResource(R.string.toggle_view_mode)
                )
            }
        }
        if (state.hasFilters) {
            FlowRow(verticalArrangement = Arrangement.Center, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(stringResource(R.string.active_filters_label), Modifier.align(Alignment.CenterVertically))
                activeFilterLabels(state).forEach { label ->
                    FilterChip(selected = true, onClick = { showFilters = true }, label = { Text(label) })
                }
                TextButton(onClick = { viewModel.onEvent(SearchEvent.ClearFilters) }) {
                    Text(stringResource(R.string.clear_all_filters))
                }
            }
        }
        SearchResults(state, comics, onComicClick)
    }

    if (showFilters) {
        FilterDialog(state, onDismiss = { showFilters = false }, onApply = { status, type, genreIds ->
            viewModel.onEvent(SearchEvent.StatusFilterChanged(status))
            viewModel.onEvent(SearchEvent.TypeFilterChanged(type))
            viewModel.onEvent(SearchEvent.GenreIdsChanged(genreIds))
            showFilters = false
        })
    }
}

@Composable
private fun activeFilterLabels(state: SearchUiState): List<String> {
    val labels = mutableListOf<String>()
    statusFilters.firstOrNull { it.first == state.selectedStatus }?.let { labels += stringResource(it.second) }
    typeFilters.firstOrNull { it.first == state.selectedType }?.let { labels += stringResource(it.second) }
    labels += state.genres.filter { it.id in state.selectedGenreIds }.map { it.name }
    return labels
}

@Composable
private fun SearchResults(state: SearchUiState, comics: LazyPagingItems<Comic>, onComicClick: (String) -> Unit) {
    val refresh = comics.loadState.refresh
    // Before any query or filter the whole catalogue shows under the initial hint.
    if (state.query.isBlank() && !state.hasFilters) {
        EmptyBox(stringResource(R.string.search_initial_title), stringResource(R.string.search_initial_description))
    }
    when {
        refresh is LoadState.Loading && comics.itemCount == 0 -> LoadingBox()
        refresh is LoadState.Error ->
            ErrorBox(refresh.error.message ?: stringResource(R.string.error_default), onRetry = comics::retry)
        refresh is LoadState.NotLoading && comics.itemCount == 0 ->
            EmptyBox(stringResource(R.string.search_empty_title), stringResource(R.string.search_empty_description))
        else -> {
            val columns = if (state.viewMode == ViewMode.GRID) 3 else 1
            LazyVerticalGrid(
                columns = GridCells.Fixed(columns),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                modifier = Modifier.fillMaxSize()
            ) {
                items(comics.itemCount) { index ->
                    comics[index]?.let { comic ->
                        if (columns == 1) ComicListRow(comic) { onComicClick(comic.id) }
                        else ComicGridCell(comic) { onComicClick(comic.id) }
                    }
                }
                when (val append = comics.loadState.append) {
                    is LoadState.Loading -> item(span = { GridItemSpan(maxLineSpan) }) { LoadingBox() }
                    is LoadState.Error -> item(span = { GridItemSpan(maxLineSpan) }) {
                        ErrorBox(append.error.message ?: stringResource(R.string.error_default), onRetry = comics::retry)
                    }
                    else -> Unit
                }
            }
        }
    }
}

@Composable
private fun ComicGridCell(comic: Comic, onClick: () -> Unit) {
    Column(Modifier.clickable(onClick = onClick)) {
        RemoteImage(comic.coverImageUrl, comic.title, Modifier.fillMaxWidth().aspectRatio(0.7f))
        Text(comic.title, maxLines = 2, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodySmall)
    }
}

@Composable
private fun ComicListRow(comic: Comic, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        RemoteImage(comic.thumbnailUrl.ifBlank { comic.coverImageUrl }, comic.title, Modifier.size(56.dp, 76.dp))
        Column {
            Text(comic.title, style = MaterialTheme.typography.titleSmall)
            Text("${statusLabel(comic.status)} · ${typeLabel(comic.type)}", style = MaterialTheme.typography.bodySmall)
            Text(stringResource(R.string.chapters_with_count, comic.chapterCount), style = MaterialTheme.typography.labelSmall)
        }
    }
}

/**
 * Status and type on one tab, genres on the other; nothing changes until apply.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FilterDialog(
    state: SearchUiState,
    onDismiss: () -> Unit,
    onApply: (status: String?, type: String?, genreIds: List<String>) -> Unit
) {
    var tab by remember { mutableIntStateOf(0) }
    var status by remember { mutableStateOf(state.selectedStatus) }
    var type by remember { mutableStateOf(state.selectedType) }
    var genreIds by remember { mutableStateOf(state.selectedGenreIds) }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.filter_title)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                TabRow(selectedTabIndex = tab) {
                    Tab(tab == 0, onClick = { tab = 0 }, text = { Text(stringResource(R.string.filter_tab_status_type)) })
                    Tab(tab == 1, onClick = { tab = 1 }, text = { Text(stringResource(R.string.filter_tab_genres)) })
                }
                if (tab == 0) {
                    Text(stringResource(R.string.filter_status_title), style = MaterialTheme.typography.titleSmall)
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        statusFilters.forEach { (value, label) ->
                            FilterChip(status == value, onClick = { status = if (status == value) null else value },
                                label = { Text(stringResource(label)) })
                        }
                    }
                    Text(stringResource(R.string.filter_type_title), style = MaterialTheme.typography.titleSmall)
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        typeFilters.forEach { (value, label) ->
                            FilterChip(type == value, onClick = { type = if (type == value) null else value },
                                label = { Text(stringResource(label)) })
                        }
                    }
                } else {
                    Text(stringResource(R.string.filter_genre_select), style = MaterialTheme.typography.titleSmall)
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        state.genres.forEach { genre ->
                            val selected = genre.id in genreIds
                            FilterChip(selected, onClick = { genreIds = if (selected) genreIds - genre.id else genreIds + genre.id },
                                label = { Text(genre.name) })
                        }
                    }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = { onApply(status, type, genreIds) }) { Text(stringResource(R.string.filter_apply)) }
        },
        dismissButton = {
            TextButton(onClick = { status = null; type = null; genreIds = emptyList() }) {
                Text(stringResource(R.string.filter_reset))
            }
        }
    )
}
