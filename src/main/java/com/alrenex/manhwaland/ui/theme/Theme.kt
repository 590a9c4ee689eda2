/*
 * Wraps app content in Material 3 with one fixed dark color scheme, so the system's light or
 * dynamic colors never apply, with white text on every primary, background and surface color.
 */
package com.alrenex.manhwaland.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable

private val ColorScheme = darkColorScheme(
    primary = Primary,
    onPrimary = White,
    background = Background,
    onBackground = White,
    surface = Background,
    onSurface = White,
    surfaceVariant = Background2,
    onSurfaceVariant = White,
    surfaceContainer = Background2
)

@Composable
fun ManhwaLandTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = ColorScheme, content = content)
}
