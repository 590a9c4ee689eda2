package com.alrenex.manhwaland

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartupTest {
    @get:Rule(order = 0)
    val app = AppRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun withoutSessionTheAppOpensOnLogin() {
        app.launch()
        compose.awaitText("Log in")
        compose.onNodeWithText("Welcome back").assertIsDisplayed()
        compose.onNodeWithText("No account yet? Register at ${BuildConfig.REGISTER_URL}").assertExists()
    }
}
