/*
 * Launches the app as a device would. The activity named by the manifest's launcher intent is
 * built and taken through setup, and the main looper is then idled so that posted work runs before
 * the screen is read. The decor view is walked for visible, non-blank texts, which are printed
 * with the API URL in use, and it is then drawn into a bitmap saved as a PNG.
 */
package com.lanbetec.poker

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The start (README): App, then the manifest's launcher activity; prints its visible texts, draws it to target/launcher.png. */
@RunWith(PokerTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        println("${type.simpleName} (API ${System.getProperty("poker.api.url")}) shows:")
        texts(root).forEach { println("  $it") }
        // The size comes from the layout done during setup; createBitmap throws if either size is
        // zero.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/launcher.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * isShown is false for a view under any hidden parent, so a hidden group drops its whole
     * subtree. Groups are searched in child order, so texts print top-down in hierarchy order.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
