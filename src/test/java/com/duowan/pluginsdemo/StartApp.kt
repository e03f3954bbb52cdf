/*
 * Drives the app by hand under Robolectric: start builds MainActivity, fills the id fields from
 * system properties, clicks the button, reads the intent Robolectric recorded and builds
 * XiRangActivity from it. show prints every TextView's text and hint in a depth-first walk, then
 * draws the decor view into a bitmap saved as PNG. NATIVE graphics mode lets that drawing produce
 * real pixels.
 */
package com.duowan.pluginsdemo

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.yy.union.builtin.R
import com.yy.union.demo.XiRangActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app under Robolectric (not one of the tests: `mvn test -Dtest=StartApp`): the
 * Application from the manifest, then the launcher; types -Dsid and -Dssid, opens the XiRang screen
 * and prints what each screen shows, with a PNG of each under target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<EditText>(R.id.et_sid).setText(System.getProperty("sid", "1001"))
        main.findViewById<EditText>(R.id.et_ssid).setText(System.getProperty("ssid", "2002"))
        show("MainActivity", main.window.decorView)
        main.findViewById<View>(R.id.btn_open_xirang).performClick()
        val next = shadowOf(main).nextStartedActivity
        // A missing extra shows -1; an empty field would show 0.
        println("opened ${next.component?.className} with xirang-sid=${next.getLongExtra("xirang-sid", -1)}, xirang-ssid=${next.getLongExtra("xirang-ssid", -1)}")
        // Building with the captured intent gives XiRangActivity the same extras a real start
        // would.
        val xiRang = Robolectric.buildActivity(XiRangActivity::class.java, next).setup().get()
        show("XiRangActivity", xiRang.window.decorView)
    }

    private fun show(name: String, root: View) {
        println("== $name")
        fun walk(view: View) {
            // Buttons and EditTexts are TextViews, so they print too; the hint part is added only
            // when a hint is set.
            if (view is TextView) println("  ${view.javaClass.simpleName}: '${view.text}'" + (view.hint?.let { " (hint '$it')" } ?: ""))
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(root)
        // A view not yet laid out has width or height 0, and createBitmap throws on 0, so each
        // side is at least 1 pixel.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory; if target does not exist, opening the
        // stream throws FileNotFoundException.
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  saved target/$name.png")
    }
}
