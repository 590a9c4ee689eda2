package com.alrenex.manhwaland.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil3.compose.SubcomposeAsyncImage
import com.alrenex.manhwaland.R
import com.alrenex.manhwaland.domain.model.Chapter
import com.alrenex.manhwaland.domain.model.ComicStatus
import com.alrenex.manhwaland.domain.model.ComicType

/**
 * An image from the server; image_load_failed stands in its place when it cannot be had.
 */
@Composable
internal fun RemoteImage(url: String, contentDescription: String?, modifier: Modifier = Modifier) {
    SubcomposeAsyncImage(
        model = url,
        contentDescription = contentDescription,
        contentScale = ContentScale.Crop,
        modifier = modifier.background(MaterialTheme.colorScheme.surfaceVariant),
        error = {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(stringResource(R.string.image_load_failed), style = MaterialTheme.typography.labelSmall)
            }
        }
    )
}

@Composable
internal fun LoadingBox(modifier: Modifier = Modifier) {
    Box(modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

@Composable
internal fun ErrorBox(message: String, onRetry: () -> Unit, modifier: Modifier = Modifier) {
    Column(
        modifier.fillMaxWidth().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(message, color = MaterialTheme.colorScheme.error, textAlign = TextAlign.Center)
        Button(onClick = onRetry) { Text(stringResource(R.string.retry_button)) }
    }
}

@Composable
internal fun EmptyBox(title: String, description: String, modifier: Modifier = Modifier) {
    Column(modifier.fillMaxWidth().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(title, style = MaterialTheme.typography.titleMedium)
        Text(description, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
    }
}

@Composable
internal fun typeLabel(type: ComicType): String = stringResource(
    when (type) {
        ComicType.MANGA -> R.string.comic_type_manga
        ComicType.MANHWA -> R.string.comic_type_manhwa
        ComicType.MANHUA -> R.string.comic_type_manhua
        ComicType.WEBTOON -> R.string.comic_type_webtoon
        ComicType.UNKNOWN -> R.string.comic_type_default
    }
)

@Composable
internal fun statusLabel(status: ComicStatus): String = when (status) {
    ComicStatus.ONGOING -> stringResource(R.string.filter_status_ongoing)
    ComicStatus.COMPLETED -> stringResource(R.string.filter_status_completed)
    ComicStatus.HIATUS -> stringResource(R.string.filter_status_hiatus)
    ComicStatus.UPCOMING -> stringResource(R.string.filter_status_upcoming)
    ComicStatus.UNKNOWN -> status.name
}

/**
 * A chapter's title with a mark once it has been read; a tap opens it.
 */
@Composable
internal fun ChapterRow(chapter: Chapter, isRead: Boolean, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(chapterTitle(chapter.title, chapter.chapterNumber), Modifier.weight(1f))
        if (isRead) {
            Icon(Icons.Default.CheckCircle, null, Modifier.testTag("read_" + chapter.id), MaterialTheme.colorScheme.primary)
        }
    }
}

/**
 * A chapter's title, or chapter_fallback_title with its number when it has none.
 */
@Composable
internal fun chapterTitle(title: String, number: Double): String =
    title.ifBlank { stringResource(R.string.chapter_fallback_title, formatNumber(number)) }

internal fun formatNumber(number: Double): String =
    if (number % 1.0 == 0.0) number.toLong().toString() else number.toString()
