package com.alrenex.manhwaland

import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import com.alrenex.manhwaland.di.BASE_URL_PROPERTY
import com.alrenex.manhwaland.domain.repository.AuthRepository
import java.time.Duration
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import stubs.keystore.InMemoryAndroidKeyStore
import stubs.server.ComicServer

/**
 * The host's part around one run: the keystore stand-in, the server stand-in on 127.0.0.1 with
 * the app pointed at it, and Koin stopped afterwards so that the next Application starts anew.
 */
class AppRule : ExternalResource() {
    lateinit var server: ComicServer

    public override fun before() {
        InMemoryAndroidKeyStore.install()
        server = ComicServer.start()
        System.setProperty(BASE_URL_PROPERTY, server.baseUrl)
    }

    public override fun after() {
        server.stop()
        stopKoin()
    }

    inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    /** Signs in through the app's own repository, as the login screen does. */
    fun signIn(email: String, password: String) = runBlocking { get<AuthRepository>().login(email, password).single() }

    fun launch(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java)
}

/** Lets the main looper and the network run until [condition] holds. */
fun ComposeTestRule.await(timeoutMs: Long = 15_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        waitForIdle()
    }
}

fun ComposeTestRule.awaitText(text: String, substring: Boolean = false) =
    await { onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty() }
