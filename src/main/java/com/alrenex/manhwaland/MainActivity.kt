/*
 * Builds the UI once the activity is created: it sets the Compose content to the app theme
 * wrapping AppNavHost, which chooses the first screen and owns all navigation.
 */
package com.alrenex.manhwaland

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.alrenex.manhwaland.navigation.AppNavHost
import com.alrenex.manhwaland.ui.theme.ManhwaLandTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ManhwaLandTheme {
                AppNavHost()
            }
        }
    }
}
