/*
 * Groups a navigation route and title with its selected and unselected icons.
 */
package com.alrenex.manhwaland.screens

import androidx.compose.ui.graphics.vector.ImageVector

data class BottomNavItem(
    val route: String,
    val title: String,
    val selectedIcon: ImageVector,
    val unselectedIcon: ImageVector
)
