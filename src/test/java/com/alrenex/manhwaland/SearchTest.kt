/*
 * Walks the search screen through a text query and the three filter tabs against the local server,
 * checking after each step which comics remain. Combined filters finally match nothing, and Clear
 * all brings back the full list.
 */
package com.alrenex.manhwaland

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Test

class SearchTest : AppTest() {
    @Test
    fun queryAndFiltersNarrowTheServersResults() {
        launchSignedIn("jonas@example.com", "plain123")
        click("Search")
        compose.awaitText("Find a comic")
        compose.awaitText("Moon Queen")

        // The lowercase query hunter still keeps Frost Hunter and Shadow Hunter, so matching is
        // not case-sensitive.
        compose.onNodeWithText("Search comics").performTextInput("hunter")
        compose.awaitGone("Moon Queen")
        compose.onNodeWithText("Frost Hunter").assertExists()
        compose.onNodeWithText("Shadow Hunter").assertExists()

        compose.onNodeWithContentDescription("Filter").performClick()
        click("Manhua")
        // Applying Manhua as the type drops Shadow Hunter but keeps Frost Hunter.
        click("Apply")
        compose.awaitText("Active filters:")
        compose.awaitGone("Shadow Hunter")
        compose.onNodeWithText("Frost Hunter").assertExists()

        // Clearing the text brings back titles without hunter in them.
        compose.onNodeWithContentDescription("Clear search").performClick()
        compose.awaitText("Paper Runner")
        compose.onNodeWithContentDescription("Filter").performClick()
        click("Genres")
        click("Romance")
        click("Apply")
        compose.awaitText("Ember Queen")
        compose.awaitGone("Paper Runner")

        compose.onNodeWithContentDescription("Filter").performClick()
        click("Status & type")
        click("Ongoing")
        click("Apply")
        // Ongoing added on top of the earlier filters leaves no match.
        compose.awaitText("No comics found")

        // Clear all drops every filter and returns to the empty-query prompt.
        click("Clear all")
        compose.awaitText("Find a comic")
        compose.awaitText("Paper Runner")
    }
}
