/*
 * Runs one launch of the app under Robolectric and reports on it. It starts StubServer first, so
 * the app's server property is set before any activity is built. It then optionally stores a
 * login, builds SplashActivity, and follows at most one activity that the splash starts. It prints
 * the screen's class, any showing dialog and its visible texts, and draws that view into a PNG at
 * start.out, which defaults to target/start.png.
 */
package com.quadato.costcontroll

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import com.quadato.costcontroll.activities.SplashActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The README's start command (not a test): starts the stand-in server, launches the app from
 * SplashActivity as the launcher does, and shows where it lands. With -Dstart.login=phone:password
 * a login is stored first, as a past login leaves it; with -Dstart.agree=true the privacy dialog's
 * 同意 is tapped.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        println("[start] stand-in server at ${AppTesting.server.baseUrl()}")
        // The property must read phone:password; split gives the parts, and only the first two are
        // used.
        System.getProperty("start.login")?.split(":")?.let { AppTesting.logIn(it[0], it[1]) }
        var shown: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().visible().get()
        val dialog = ShadowDialog.getLatestDialog() as? app.dialog.PrivacyDialog
        // The button is tapped only when the latest dialog is a PrivacyDialog, so a run that has
        // already agreed skips this step.
        if (dialog != null && System.getProperty("start.agree") == "true") dialog.binding.btPermission.performClick()
        // Gives the splash up to five seconds to start its next activity; runCatching swallows the
        // timeout when it starts none.
        runCatching { AppTesting.waitFor(5_000) { shadowOf(shown).peekNextStartedActivity() != null } }
        shadowOf(shown).nextStartedActivity?.let { intent ->
            val next = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            // The next screen is built from the very intent the splash sent, so its extras reach
            // it unchanged.
            shown = Robolectric.buildActivity(next, intent).setup().visible().get()
            // A condition that never holds runs the looper for the full three seconds so the new
            // screen can load; the timeout that ends it is swallowed.
            runCatching { AppTesting.waitFor(3_000) { false } }
        }
        // A dialog that is still showing is drawn in place of the activity's own window.
        val root = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: shown.window.decorView
        println("[start] activity: ${shown.javaClass.name}")
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { println("[start] dialog: ${it.javaClass.name}") }
        println("[start] texts: ${AppTesting.texts(root)}")
        val out = File(System.getProperty("start.out", "target/start.png"))
        // Sizes of at least 1 keep createBitmap from failing on a view that has not been laid out.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[start] screen: ${out.absolutePath}")
    }
}
