/*
 * Tests signing in from the login screen and the life of a stored session. A wrong password shows
 * the server's error, while the right one opens the main screen and stores the user. A session
 * saved before the app is restarted opens straight to home. The profile then shows premium state
 * and app version, and logging out returns to login and removes the token.
 */
package com.alrenex.manhwaland

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.alrenex.manhwaland.data.local.TokenManager
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.koin.core.context.stopKoin

class SessionTest : AppTest() {
    @Test
    fun loginShowsTheServersErrorThenOpensMain() {
        app.launch()
        compose.awaitText("Log in")
        compose.onNodeWithText("E-mail").performTextInput("jonas@example.com")
        compose.onNodeWithText("Password").performTextInput("wrong")
        // Showing the password makes the typed text visible, so it can be found as a node's text.
        compose.onNodeWithContentDescription("Show password").performClick()
        compose.onNodeWithText("wrong").assertExists()
        compose.onNodeWithText("Log in").performClick()
        compose.awaitText("Invalid e-mail or password")

        // The field is found by its visible value wrong, which works only because the password is
        // shown.
        compose.onNodeWithText("wrong").performTextReplacement("plain123")
        compose.onNodeWithText("Log in").performClick()
        compose.awaitText("Welcome, jonas!")
        assertEquals("jonas", app.get<TokenManager>().getUser()?.username)
    }

    @Test
    fun storedSessionSurvivesARestartAndLogoutClearsIt() {
        app.server.grantPremium("mira@example.com", Instant.parse("2099-12-31T00:00:00Z"))
        app.signIn("mira@example.com", "premium123").getOrThrow()
        // Stopping Koin and calling onCreate again rebuilds the app's objects, so the relaunched
        // activity can find the session only through what was stored.
        stopKoin()
        ApplicationProvider.getApplicationContext<ManhwaLandApp>().onCreate()
        app.launch()
        compose.awaitText("Welcome, mira!")

        click("Profile")
        compose.awaitText("mira@example.com")
        compose.onNodeWithText("Premium member").assertExists()
        compose.onNodeWithText("Premium until 2099-12-31").assertExists()
        compose.onNodeWithText("App version: ${BuildConfig.VERSION_NAME}").assertExists()
        click("Log out")
        compose.awaitText("Welcome back")
        // Checks storage directly, not just the screen, to show that logging out removed the
        // token.
        assertFalse(app.get<TokenManager>().hasToken())
    }
}
