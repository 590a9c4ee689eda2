/*
 * Launches the app and checks that the login screen shows its greeting and the register line built
 * from BuildConfig.REGISTER_URL.
 */
package com.alrenex.manhwaland

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import org.junit.Test

class StartupTest : AppTest() {
    @Test
    fun withoutSessionTheAppOpensOnLogin() {
        app.launch()
        compose.awaitText("Log in")
        compose.onNodeWithText("Welcome back").assertIsDisplayed()
        compose.onNodeWithText("No account yet? Register at ${BuildConfig.REGISTER_URL}").assertIsDisplayed()
    }
}
