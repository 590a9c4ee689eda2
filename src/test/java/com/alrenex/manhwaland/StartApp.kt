/*
 * Starts the app under Robolectric on a 360 by 720 dp xhdpi screen, prints every non-blank text of
 * the first screen and saves a PNG of the window. The app rule has order 0 and the compose rule
 * order 1, so the app rule wraps the compose rule. Compose waits on texts() before anything is
 * printed or drawn.
 */
package com.alrenex.manhwaland

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start, not a test: the server stand-in, then the app under Robolectric. It prints
 * the text of the first screen and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartApp {
    @get:Rule(order = 0)
    val app = AppRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        println("Server stand-in: ${app.server.baseUrl}")
        val scenario = app.launch()
        // texts() is the condition passed to await, and an empty list means no node with text is
        // showing yet.
        compose.await { texts().isNotEmpty() }
        println(texts().joinToString("\n", "--- first screen ---\n", "\n---"))
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            // xhdpi is 2 px per dp, so a decor view that fills the configured 360 by 720 dp screen
            // gives a 720 by 1440 bitmap.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            // PNG is lossless, so Android ignores the quality of 100. The target folder must
            // already exist, because outputStream does not create it.
            File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("Screenshot: target/start-screen.png")
    }

    /**
     * Every node of the unmerged tree matches, so each text node is read on its own. A node's Text
     * list and its EditableText are joined, and blank strings are dropped, so an empty field adds
     * nothing.
     */
    private fun texts() = compose.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true)
        .fetchSemanticsNodes().flatMap { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)
        }.filter { it.isNotBlank() }
}
