/*
 * Shared JUnit scaffolding for the app's Robolectric tests. AppRule sets up the keystore, a local
 * comic server and the base URL property before each test, and tears them down afterwards. AppTest
 * stacks Compose's rule inside it. Tests sign in through the app's own Koin-built objects, launch
 * MainActivity, and then poll with await. Each await pass advances the main looper and waits for
 * Compose to go idle, until a condition holds or the timeout fails the test with the semantics
 * tree printed.
 */
package com.alrenex.manhwaland

import android.graphics.ImageDecoder
import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.alrenex.manhwaland.di.BASE_URL_PROPERTY
import com.alrenex.manhwaland.domain.repository.AuthRepository
import java.io.File
import java.time.Duration
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.keystore.InMemoryAndroidKeyStore
import stubs.server.ComicServer

/**
 * The host's part around one run: the keystore stand-in, the server stand-in on 127.0.0.1 with
 * the app pointed at it, and Koin stopped afterwards so that the next Application starts anew.
 */
class AppRule : ExternalResource() {
    /**
     * Set in before(). A test may replace it with a server restarted on the same port, and after()
     * stops whichever one is current.
     */
    lateinit var server: ComicServer

    public override fun before() {
        InMemoryAndroidKeyStore.install()
        server = ComicServer.start()
        // Set before any launch or get(), so the app's dependency setup points at this server's
        // URL rather than a real one.
        System.setProperty(BASE_URL_PROPERTY, server.baseUrl)
    }

    /**
     * Every launched scenario is kept here so after() can close each one; launch() is the only
     * place that adds to it.
     */
    private val scenarios = mutableListOf<ActivityScenario<MainActivity>>()

    /**
     * Closes the activities and runs what they left on the main looper, which Robolectric would
     * otherwise drop, leaving Compose's shared main dispatcher waiting for it in the next test.
     */
    public override fun after() {
        scenarios.forEach { it.close() }
        // Idling follows close so that work posted while the activities shut down is also run.
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        // Stopped last, once the activities and the server are gone, so the Application's next
        // onCreate can start Koin again.
        stopKoin()
    }

    /**
     * Resolves T from the global Koin context that the Application started; reified keeps T's
     * class at the call site.
     */
    inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    /** Signs in through the app's own repository, as the login screen does. */
    fun signIn(email: String, password: String) = runBlocking { get<AuthRepository>().login(email, password).single() }

    /**
     * The scenario is recorded here, so after() closes it even if the test fails partway.
     */
    fun launch(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java).also { scenarios += it }
}

/** Lets the main looper and the network run until [condition] holds. */
fun ComposeTestRule.await(timeoutMs: Long = 15_000, condition: () -> Boolean) {
    // The deadline is wall-clock time. The condition is checked before any waiting, so a condition
    // that already holds returns at once without idling.
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        // On timeout the message carries the whole semantics tree, showing what was on screen.
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms\n" + onRoot().printToString() }
        // The sleep gives real network threads time, idleFor runs main-looper tasks due within 50
        // ms, and waitForIdle lets Compose settle. At the default 15 000 ms and at least 20 ms per
        // pass, the loop makes at most about 750 passes.
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        waitForIdle()
    }
}

/**
 * With substring false, only nodes whose whole text equals text count.
 */
fun ComposeTestRule.awaitText(text: String, substring: Boolean = false) =
    await { onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty() }

/** A screen tall enough that the lists under test show whole; native graphics decode the images. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {
    /**
     * Order 0 makes AppRule the outer rule: its before() runs ahead of the Compose rule's setup,
     * and its after() runs once the Compose rule is finished.
     */
    @get:Rule(order = 0)
    val app = AppRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * Native graphics look up their JNI classes on first use; done first on a background thread
     * where the image library decodes, that lookup fails and aborts the JVM. A decode here, on the
     * main thread, comes first.
     */
    @Before
    fun decodeOnceOnTheMainThread() {
        // The path is relative, so it resolves against the test JVM's working directory.
        ImageDecoder.decodeBitmap(ImageDecoder.createSource(File("stubs/server/placeholder.png")))
    }

    /**
     * Signing in first stores the session, so the launched activity opens on the signed-in
     * screens; getOrThrow fails the test on a bad login.
     */
    fun launchSignedIn(email: String, password: String): ActivityScenario<MainActivity> {
        app.signIn(email, password).getOrThrow()
        return app.launch()
    }

    /** Waits for [text] and clicks its first node. */
    fun click(text: String) {
        compose.awaitText(text)
        // Index 0 takes the first match, so text that appears on several nodes does not fail as
        // ambiguous the way onNodeWithText would.
        compose.onAllNodesWithText(text)[0].performClick()
    }
}

/**
 * Complement of awaitText, matching whole text only; it returns once no node carries the text.
 */
fun ComposeTestRule.awaitGone(text: String) = await { onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }
