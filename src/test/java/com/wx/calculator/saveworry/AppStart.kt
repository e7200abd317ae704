/*
 * A single test reads the launch intent from the package manager and builds that activity with it.
 * It lets queued main-thread work run, draws the decor view into a bitmap with native graphics,
 * and walks the view tree for visible text. StubServer runs for the whole test and is stopped in
 * finally.
 */
package com.wx.calculator.saveworry

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stub.server.StubServer
import java.io.File

/**
 * The start command (README): the host's part. Starts the stand-in server, launches the manifest's launcher activity
 * under Robolectric, saves a picture of the screen to target/screens/ and prints the texts on it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val server = StubServer.start()
        try {
            val context = RuntimeEnvironment.getApplication()
            // The package manager resolves the manifest's launcher entry, and the !! fails the
            // test if there is none.
            val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val launcher = Class.forName(launch.component!!.className) as Class<android.app.Activity>
            val activity = Robolectric.buildActivity(launcher, launch).setup().get()
            // Posted work is run before drawing, so the saved picture shows the settled screen.
            shadowOf(Looper.getMainLooper()).idle()
            val root = activity.window.decorView
            // The size comes from Robolectric's layout of the window. createBitmap throws if
            // either side is 0.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screens/${activity.javaClass.simpleName}.png").apply { parentFile.mkdirs() }
            // PNG is lossless, so the quality value of 100 has no effect on it.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screen saved to $file")
            texts(root).forEach { println(it) }
        } finally {
            server.stop()
        }
    }

    /**
     * Views that are not shown, either themselves or through a hidden ancestor, give nothing.
     * Groups are searched child by child in order, and each text view with text gives one string,
     * including buttons and edit fields.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
