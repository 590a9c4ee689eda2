/*
 * Holds the chapter list screen's fixed slot content as top-level composable lambdas: icons for
 * back, sort, search and clear-search actions, the search placeholder, a centered loading spinner
 * for a lazy list, and retry button labels. Each val is initialized once, so every use passes the
 * same lambda instance instead of building a new one per recomposition. Text is read through
 * stringResource inside each lambda, so it resolves against the current configuration each time
 * the lambda is composed.
 */
package com.alrenex.manhwaland.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Sort
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.alrenex.manhwaland.R

/**
 * The auto-mirrored arrow flips in right-to-left layouts, so it still points toward the leading
 * edge.
 */
internal val backIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(R.string.back_button)
    )
}

internal val sortIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.Sort,
        contentDescription = stringResource(R.string.sort_chapters),
        tint = MaterialTheme.colorScheme.primary
    )
}

internal val searchPlaceholder: @Composable () -> Unit = {
    Text(stringResource(R.string.search_chapter_placeholder))
}

/**
 * A null contentDescription leaves this icon unannounced by accessibility services.
 */
internal val searchIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Search, contentDescription = null)
}

internal val clearSearchIcon: @Composable () -> Unit = {
    Icon(
        Icons.Default.Close,
        contentDescription = stringResource(R.string.clear_search)
    )
}

/**
 * The LazyItemScope receiver lets this be passed straight as a lazy list item's content;
 * fillMaxWidth with Center alignment keeps the 32 dp spinner centered across the row.
 */
internal val loadingIndicatorItem: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(32.dp),
            color = MaterialTheme.colorScheme.primary
        )
    }
}

internal val retryTextButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.retry_button))
}

internal val retryButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.retry_button))
}
