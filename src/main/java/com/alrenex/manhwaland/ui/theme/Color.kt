/*
 * Declares four top-level Compose Color constants for the ui.theme package.
 */
package com.alrenex.manhwaland.ui.theme

import androidx.compose.ui.graphics.Color

val Primary = Color(0xFF0FA7C8)
val Background = Color(0xFF15191C)
val Background2 = Color(0xFF24272E)
val White = Color(0xFFFEFEFE)
