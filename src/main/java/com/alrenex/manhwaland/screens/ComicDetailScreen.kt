/*
 * Shows one comic's details: cover and stats, read and bookmark actions, a full info table,
 * genres, a collapsible description and the latest chapters. ComicDetailViewModel's uiState drives
 * the body, and its toastMessage flow appears as snackbars. Favourite, bookmark, refresh and retry
 * go back as ComicDetailEvents, while reading and the full chapter list go to the caller's
 * lambdas. Loaded details stay on screen during a refresh; the error or spinner shows only when
 * there is no detail yet.
 */
package com.alrenex.manhwaland.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.outlined.BookmarkBorder
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alrenex.manhwaland.R
import com.alrenex.manhwaland.domain.model.ComicDetail
import com.alrenex.manhwaland.presentation.detail.ComicDetailEvent
import com.alrenex.manhwaland.presentation.detail.ComicDetailUiState
import com.alrenex.manhwaland.presentation.detail.ComicDetailViewModel
import org.koin.compose.viewmodel.koinViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ComicDetailScreen(
    onBack: () -> Unit,
    onReadChapter: (chapterId: String, comicId: String) -> Unit,
    onViewAllChapters: (comicId: String, title: String) -> Unit,
    viewModel: ComicDetailViewModel = koinViewModel()
) {
    val state by viewModel.uiState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed on Unit, collection starts once and lasts as long as the screen stays composed. Each
    // message is handed to the snackbar host.
    LaunchedEffect(Unit) { viewModel.toastMessage.collect(SnackbarMessageCollector(snackbarHostState)) }

    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) },
        topBar = {
            TopAppBar(
                title = { Text(state.comicDetail?.title.orEmpty(), maxLines = 1) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back_button))
                    }
                },
                actions = {
                    IconButton(onClick = { viewModel.onEvent(ComicDetailEvent.ToggleFavorite) }) {
                        // The icon follows isFavorited from state; a tap only sends the event, and
                        // the view model decides the new value.
                        Icon(if (state.isFavorited) Icons.Default.Favorite else Icons.Default.FavoriteBorder, null)
                    }
                    IconButton(onClick = { viewModel.onEvent(ComicDetailEvent.ToggleBookmark) }) {
                        Icon(
                            if (state.isBookmarked) Icons.Default.Bookmark else Icons.Outlined.BookmarkBorder,
                            stringResource(if (state.isBookmarked) R.string.remove_bookmark else R.string.add_bookmark)
                        )
                    }
                }
            )
        }
    ) { padding ->
        PullToRefreshBox(
            isRefreshing = state.isLoading && state.comicDetail != null,
            onRefresh = { viewModel.onEvent(ComicDetailEvent.Refresh) },
            modifier = Modifier.fillMaxSize().padding(padding)
        ) {
            // Copied to a local so the when can smart cast it. Detail wins over error, so a failed
            // refresh keeps the old content, and the pull indicator spins only while existing
            // detail is being reloaded.
            val detail = state.comicDetail
            when {
                detail != null -> DetailContent(detail, state, viewModel::onEvent, onReadChapter, onViewAllChapters)
                // Reached only when there is no detail. Retry here sends RetryLoad, not Refresh.
                state.error != null -> ErrorBox(state.error!!, onRetry = { viewModel.onEvent(ComicDetailEvent.RetryLoad) })
                else -> LoadingBox()
            }
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun DetailContent(
    detail: ComicDetail,
    state: ComicDetailUiState,
    onEvent: (ComicDetailEvent) -> Unit,
    onReadChapter: (chapterId: String, comicId: String) -> Unit,
    onViewAllChapters: (comicId: String, title: String) -> Unit
) {
    // Remembered inside DetailContent, so it survives a refresh while detail stays non-null and
    // resets once the content leaves composition.
    var expanded by remember { mutableStateOf(false) }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            RemoteImage(detail.coverImageUrl, detail.title, Modifier.size(120.dp, 170.dp))
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(detail.title, style = MaterialTheme.typography.titleLarge)
                Text(stringResource(R.string.author_prefix, detail.author))
                // The rating is shown with one decimal in the default locale, for example 4.67
                // becomes "★ 4.7".
                Text("★ %.1f".format(detail.rating))
                Text(stringResource(R.string.views_suffix, detail.viewCount.toString()))
                Text("${statusLabel(detail.status)} · ${typeLabel(detail.type)}")
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(
                onClick = { detail.latestChapters.minByOrNull { it.chapterNumber }?.let { onReadChapter(it.id, detail.id) } },
                enabled = detail.latestChapters.isNotEmpty()
            ) { Text(stringResource(R.string.start_reading)) }
            // This and the top-bar icon send the same ToggleBookmark event, so both follow
            // isBookmarked.
            OutlinedButton(onClick = { onEvent(ComicDetailEvent.ToggleBookmark) }) {
                Text(stringResource(if (state.isBookmarked) R.string.bookmarked else R.string.add_bookmark))
            }
        }
        Text(stringResource(R.string.section_full_info), style = MaterialTheme.typography.titleMedium)
        // Label and value pairs drawn as rows, with the value column twice as wide. A missing
        // release year shows "-".
        listOf(
            R.string.info_title to detail.title,
            R.string.info_author to detail.author,
            R.string.info_artist to detail.artist,
            R.string.info_status to statusLabel(detail.status),
            R.string.info_type to typeLabel(detail.type),
            R.string.info_year_released to (detail.yearReleased?.toString() ?: "-"),
            R.string.info_total_chapters to detail.chapterCount.toString(),
            R.string.info_total_views to detail.viewCount.toString()
        ).forEach { (label, value) ->
            Row {
                Text(stringResource(label), Modifier.weight(1f), style = MaterialTheme.typography.bodySmall)
                Text(value, Modifier.weight(2f), style = MaterialTheme.typography.bodySmall)
            }
        }
        if (detail.genres.isNotEmpty()) {
            // The heading is singular only when there is exactly one genre.
            Text(
                stringResource(if (detail.genres.size == 1) R.string.genre_singular else R.string.genre_plural),
                style = MaterialTheme.typography.titleMedium
            )
            FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // The chips have an empty onClick, so they only display genres.
                detail.genres.forEach { AssistChip(onClick = {}, label = { Text(it.name) }) }
            }
        }
        Text(stringResource(R.string.section_description), style = MaterialTheme.typography.titleMedium)
        // Collapsed to three lines until expanded; Int.MAX_VALUE lifts the limit. The toggle below
        // shows even for short text.
        Text(detail.description, maxLines = if (expanded) Int.MAX_VALUE else 3)
        TextButton(onClick = { expanded = !expanded }) {
            Text(stringResource(if (expanded) R.string.show_less else R.string.show_more))
        }
        Text(stringResource(R.string.section_latest_chapters), style = MaterialTheme.typography.titleMedium)
        // An empty list still shows the view-all button below.
        if (detail.latestChapters.isEmpty()) Text(stringResource(R.string.empty_chapters))
        // Each row marks read chapters from state and opens the reader with this comic's id.
        detail.latestChapters.forEach { chapter ->
            ChapterRow(chapter, state.isChapterRead(chapter.id)) { onReadChapter(chapter.id, detail.id) }
        }
        // Passes the raw title; Screen.ChapterList.createRoute encodes it for the route.
        OutlinedButton(onClick = { onViewAllChapters(detail.id, detail.title) }, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.view_all_chapters))
        }
    }
}
