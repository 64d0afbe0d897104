package com.mivelio.wory

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import backend.BackendServer
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import timber.log.Timber
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): runs the app with Robolectric as its host. It starts the backend
 * stand-in, has the application made from the manifest, launches the manifest's launcher activity,
 * or the activity that the system property wory.activity names, prints the texts on its first
 * screen and saves a PNG of it (target/start/<activity>.png).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val server = BackendServer.start()
        // An uncaught exception is printed, as Android's log would show it (Crashlytics, which App starts, would end the JVM).
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
        try {
            val activity = launch(System.getProperty("wory.activity"), System.getProperty("wory.route"))
            println("${activity.javaClass.name}:")
            texts(activity.window.decorView).forEach { println("  $it") }
            val png = File("target/start/${activity.javaClass.simpleName}.png")
            savePng(activity.window.decorView, png)
            println("screen: ${png.absolutePath}")
        } finally {
            server.stop()
            stopKoin()
            Thread.setDefaultUncaughtExceptionHandler(null)
        }
    }
}

/**
 * Launches the activity of that class name, or MainActivity on that route of its graph (by the
 * graph's own deep link for each route), or the launcher activity, and each activity that it
 * starts in turn, as Android would, until the screen settles; returns the one in front.
 */
fun launch(className: String? = null, route: String? = null): Activity {
    val context = ApplicationProvider.getApplicationContext<App>()
    // WorkManager as its test helper sets it up, with the app's configuration (its worker factory)
    WorkManagerTestInitHelper.initializeTestWorkManager(context, context.workManagerConfiguration)
    var intent: Intent? = className?.let { Intent().setClassName(context, it) }
        ?: route?.let { Intent(Intent.ACTION_VIEW, Uri.parse("android-app://androidx.navigation/$it"), context, MainActivity::class.java) }
        ?: context.packageManager.getLaunchIntentForPackage(context.packageName)
    var activity: Activity? = null
    while (intent != null) {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        activity = Robolectric.buildActivity(type, intent).setup().get()
        settle()
        intent = shadowOf(activity).nextStartedActivity?.takeIf { context.packageManager.resolveActivity(it, 0) != null }
    }
    return activity!!
}

/** Runs the main looper, frame by frame, until the value is there (the stand-in answers on its own threads). */
fun <T : Any> awaitMain(what: String, value: () -> T?): T {
    val until = System.currentTimeMillis() + 30_000
    while (System.currentTimeMillis() < until) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        value()?.let { return it }
        Thread.sleep(10)
    }
    throw AssertionError("never: $what")
}

/** Runs the main looper frame by frame for a few seconds, while the stand-in answers on its own threads. */
fun settle(seconds: Long = 3) {
    val until = System.currentTimeMillis() + seconds * 1000
    while (System.currentTimeMillis() < until) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        Thread.sleep(10)
    }
}

/** The texts of the views that are shown, in their order on the screen. */
fun texts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() } ?: view.hint?.toString())
    view is RootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** A Compose screen's texts, from its semantics. */
internal fun texts(node: SemanticsNode): List<String> =
    (node.config.getOrNull(SemanticsProperties.EditableText)?.let { listOf(it) }
        ?: node.config.getOrNull(SemanticsProperties.Text).orEmpty()).map { it.text } + node.children.flatMap { texts(it) }

fun savePng(view: View, file: File) {
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    file.parentFile.mkdirs()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

/**
 * Undoes what App's start leaves in the JVM for the next test: Timber's trees, Koin, and the default handler (Crashlytics,
 * started with App, ends the JVM on a later test's uncaught exception when no default handler stands behind it; Android
 * always has one).
 */
internal fun stopApp() {
    Timber.uprootAll()
    stopKoin()
    Thread.setDefaultUncaughtExceptionHandler(null)
}
