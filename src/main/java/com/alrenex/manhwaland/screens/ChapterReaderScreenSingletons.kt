/*
 * Holds the chapter reader screen's fixed slot content as top-level composable lambdas: a back
 * icon, a navigation menu icon, and labels for a go-to-comic-detail button and a retry button. As
 * top-level vals, each is created once and the same instance is reused wherever it is passed.
 */
package com.alrenex.manhwaland.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.alrenex.manhwaland.R

internal val readerBackIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(R.string.back_button)
    )
}

internal val menuIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Menu,
        contentDescription = stringResource(R.string.open_navigation)
    )
}

/**
 * The RowScope receiver fits a Material 3 button's content slot; the 8 dp vertical padding adds
 * height around the label on top of the button's own.
 */
internal val goToComicDetailContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.go_to_comic_detail),
        modifier = Modifier.padding(vertical = 8.dp)
    )
}

internal val readerRetryButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.retry_button))
}
