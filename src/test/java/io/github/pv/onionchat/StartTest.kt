/*
 * Runs one start-up under Robolectric's native graphics, so views draw real pixels. It checks that
 * the first activity, MainActivity, shows just the app name, then renders the awaited login
 * window.
 */
package io.github.pv.onionchat

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ViewGroup
import android.widget.TextView
import io.github.pv.onionchat.view.LoginActivity
import io.github.pv.onionchat.view.MainActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start, and the README's start command: launches the app as the launcher does, prints
 * what the screen shows and draws it to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest : AppTest() {
    @Test
    fun start() {
        system.launch()
        val login = system.await<LoginActivity>()
        println("SCREEN: " + system.screen())
        val main = system.activities.first() as MainActivity
        val content = main.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView
        assertEquals(main.getString(R.string.app_name), content.text)
        val view = login.window.decorView
        // createBitmap rejects a zero width or height, so this needs the login window laid out by
        // the time await returns.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The folder is created first because writing the file fails when it does not exist.
        File("target").mkdirs()
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
