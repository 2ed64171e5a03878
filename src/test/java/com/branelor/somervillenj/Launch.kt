/*
 * Serves as a run entry point, not a check. A single test starts the server, opens MainActivity as
 * the system properties direct, and lets it settle. It then prints what is visible and draws it to
 * a PNG. The properties are read once at the start, and the activity settles through real sleeps
 * between looper runs. The server is shut down at the end of the method.
 */
package com.branelor.somervillenj

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.settings.AppSettings
import backend.BackendServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start, with Robolectric as the Android host: starts the backend stand-in, opens MainActivity
 * on -Dscreen (a destination id; none opens the graph's start) with -Dargs "k=v,k=v" as string
 * extras, lets it settle, prints the visible view tree with its texts and writes
 * target/screens/<screen>.png. Run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {

    @Test
    fun launch() {
        val server = BackendServer()
        AppSettings(RuntimeEnvironment.getApplication()).baseUrl =
            server.start(System.getProperty("backend.port")?.toInt() ?: 0)
        val screen = System.getProperty("screen").orEmpty()
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        if (screen.isNotEmpty()) intent.putExtra(MainActivity.EXTRA_SCREEN, screen)
        // Only pieces containing '=' are kept. Each splits at its first '=', so a value may itself
        // contain '='.
        System.getProperty("args").orEmpty().split(',').filter { '=' in it }
            .forEach { intent.putExtra(it.substringBefore('='), it.substringAfter('=')) }
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Twenty rounds of idling plus 100 ms sleeps, about 2 s in all, let background loads reach
        // the main thread.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        val root = activity.window.decorView.rootView
        println(dump(root, ""))
        // coerceAtLeast(1) keeps a root that was never laid out from giving a zero-size bitmap,
        // which createBitmap rejects.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and no screen gives start.png.
        val out = File("target/screens/${screen.ifEmpty { "start" }}.png").apply { parentFile!!.mkdirs() }
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $out")
        server.shutdown()
    }

    private fun dump(view: View, indent: String): String {
        // A view that is not visible is left out, along with all of its children.
        if (view.visibility != View.VISIBLE) return ""
        // runCatching turns an id with no resource entry name into no name.
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" }.orEmpty()
        // Worked example: a visible TextView with id title and text Hi, one level deep, prints two
        // spaces, then TextView #title "Hi".
        val line = "$indent${view.javaClass.simpleName}${id?.let { " #$it" }.orEmpty()}$text\n"
        val children = (view as? ViewGroup)?.let { group ->
            (0 until group.childCount).joinToString("") { dump(group.getChildAt(it), "$indent  ") }
        }.orEmpty()
        return line + children
    }
}
