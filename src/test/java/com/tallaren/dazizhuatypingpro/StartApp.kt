/*
 * The app's launcher on this host (not part of the test suite): starts MainActivity under
 * Robolectric, opens each bottom tab and saves what the screen shows as target/screens/<tab>.png.
 */
package com.tallaren.dazizhuatypingpro

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.tallaren.dazizhuatypingpro.ui.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dir = File("target/screens").apply { mkdirs() }
        val tabs = listOf(R.id.tab_home to "home", R.id.tab_practice to "practice", R.id.tab_library to "library",
            R.id.tab_rank to "rank", R.id.tab_mine to "mine")
        for ((id, name) in tabs) {
            activity.findViewById<View>(id).performClick()
            val root = activity.window.decorView
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 2340)
            val bitmap = Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("saved target/screens/$name.png")
        }
    }
}
