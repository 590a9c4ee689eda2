package com.alrenex.manhwaland.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.alrenex.manhwaland.R
import com.alrenex.manhwaland.domain.model.Comic
import com.alrenex.manhwaland.presentation.home.HomeViewModel
import org.koin.compose.viewmodel.koinViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(onComicClick: (String) -> Unit, viewModel: HomeViewModel = koinViewModel()) {
    val state by viewModel.uiState.collectAsState()

    PullToRefreshBox(
        isRefreshing = state.isLoadingPopular || state.isLoadingNewChapters,
        onRefresh = viewModel::refresh,
        modifier = Modifier.fillMaxSize()
    ) {
        LazyColumn(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            item {
                Column(Modifier.padding(16.dp)) {
                    Text(
                        stringResource(
                            R.string.welcome_message_with_name,
                            state.user?.username ?: stringResource(R.string.guest_fallback)
                        ),
                        style = MaterialTheme.typography.headlineSmall
                    )
                    Text(stringResource(R.string.home_subtitle), style = MaterialTheme.typography.bodyMedium)
                }
            }
            item { SectionHeader(R.string.popular_comics_title, R.string.popular_comics_subtitle) }
            item {
                when {
                    state.isLoadingPopular && state.popularComics.isEmpty() -> LoadingBox()
                    state.popularError != null ->
                        ErrorBox(state.popularError!!, onRetry = viewModel::retryLoadPopularComics)
                    else -> LazyRow(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        modifier = Modifier.padding(horizontal = 16.dp)
                    ) {
                        items(state.popularComics, key = { it.id }) { comic ->
                            PopularComicCard(comic, onClick = { onComicClick(comic.id) })
                        }
                    }
                }
            }
            item { SectionHeader(R.string.latest_chapters_title, R.string.latest_chapters_subtitle) }
            when {
                state.isLoadingNewChapters && state.newChapterUpdates.isEmpty() -> item { LoadingBox() }
                state.newChaptersError != null -> item {
                    ErrorBox(state.newChaptersError!!, onRetry = viewModel::retryLoadNewChapterUpdates)
                }
                else -> items(state.newChapterUpdates, key = { "latest-" + it.id }) { comic ->
                    LatestUpdateRow(comic, onClick = { onComicClick(comic.id) })
                }
            }
        }
    }
}

@Composable
private fun SectionHeader(title: Int, subtitle: Int) {
    Column(Modifier.padding(horizontal = 16.dp)) {
        Text(stringResource(title), style = MaterialTheme.typography.titleMedium)
        Text(stringResource(subtitle), style = MaterialTheme.typography.bodySmall)
    }
}

@Composable
private fun PopularComicCard(comic: Comic, onClick: () -> Unit) {
    Column(Modifier.width(120.dp).clickable(onClick = onClick)) {
        RemoteImage(comic.coverImageUrl, comic.title, Modifier.fillMaxWidth().height(170.dp))
        Text(comic.title, maxLines = 2, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodyMedium)
        Text("★ %.1f".format(comic.rating), style = MaterialTheme.typography.labelSmall)
    }
}

@Composable
private fun LatestUpdateRow(comic: Comic, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        RemoteImage(comic.thumbnailUrl.ifBlank { comic.coverImageUrl }, comic.title, Modifier.size(56.dp, 76.dp))
        Column {
            Text(comic.title, style = MaterialTheme.typography.titleSmall)
            comic.latestChapter?.let {
                Text(chapterTitle(it.title, it.chapterNumber), style = MaterialTheme.typography.bodySmall)
            }
            Text(typeLabel(comic.type), style = MaterialTheme.typography.labelSmall)
        }
    }
}
