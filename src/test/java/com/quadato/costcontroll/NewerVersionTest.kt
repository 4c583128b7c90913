/*
 * Drives MainActivity under Robolectric to check the startup version check. The server's announced
 * latest version is written by reflection into a private store on AppTesting.server before the
 * activity is built. When that version is newer, the update dialog shows it, its download button
 * swaps in the download dialog, and after the download finishes the copy button puts the APK link
 * on the clipboard. When it is not raised, the screen loads and no dialog appears. The @After puts
 * the version back to 1.0.10 and forgets the login, so no test sees another's state.
 */
package com.quadato.costcontroll

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.dialog.UpdateDialogFragment
import app.dialog.UpdateDownloadDialog
import com.quadato.costcontroll.AppTesting.waitFor
import com.quadato.costcontroll.activities.MainActivity
import com.quadato.costcontroll.dbbean.TeamTargetPhone
import com.quadato.costcontroll.dbbean.UserPhone
import com.quadato.costcontroll.dbbean.UserToken
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A newer version in cost_version.txt opens the update dialog; its 下载 opens the download dialog, which downloads. */
@RunWith(RobolectricTestRunner::class)
class NewerVersionTest {

    @After
    fun forget() {
        AppTesting.forgetLogin()
        // 1.0.10 is the baseline that theSameVersionOffersNoUpdate runs against, so it must be
        // restored after every test, including a failed one.
        latest("1.0.10")
    }

    /** Sets the version the server announces (the stand-in has no endpoint for it). */
    private fun latest(version: String) {
        // Both field lookups are by name, so renaming "store" or "latestVersion" makes
        // getDeclaredField throw NoSuchFieldException.
        val store = AppTesting.server.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(AppTesting.server)
        store.javaClass.getDeclaredField("latestVersion").apply { isAccessible = true }.set(store, version)
    }

    /**
     * The update dialog and the download dialog are both found under the tag "MyDialogFragment",
     * so this returns whichever one is current.
     */
    private fun MainActivity.dialog() = supportFragmentManager.findFragmentByTag("MyDialogFragment")

    @Test
    fun aNewerVersionOffersTheUpdateAndItsDownloadOpensTheDownloadDialog() {
        AppTesting.logIn()
        // The version is set before the activity is built, so the check that the screen starts
        // already sees 1.0.11.
        latest("1.0.11")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // Waiting for non-empty upgrade text, and not just for the fragment, ensures its view
        // exists and the server's reply has filled it in.
        waitFor { (main.dialog() as? UpdateDialogFragment)?.view?.findViewById<TextView>(R.id.tvUpgradeContent)?.text?.isNotEmpty() == true }
        val update = main.dialog()!!.view!!
        assertEquals("v1.0.11", update.findViewById<TextView>(R.id.tvVersion)!!.text.toString())
        update.findViewById<Button>(R.id.btnDownload)!!.performClick()

        waitFor { main.dialog() is UpdateDownloadDialog }
        // The download dialog's buttons are reached through its window's decorView, with ids from
        // ResourceIds.
        val view = (main.dialog() as UpdateDownloadDialog).dialog!!.window!!.decorView
        view.findViewById<View>(ResourceIds.btDialogOk)!!.performClick()
        waitFor { view.findViewById<TextView>(ResourceIds.progressBarText)!!.text.toString() == "下载完成" }
        view.findViewById<View>(ResourceIds.btDialogCopy)!!.performClick()
        val clip = main.getSystemService(android.content.ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
        // Any host and port is accepted. Only the path is fixed, and it is "costcontroll" plus the
        // version plus ".apk".
        assertTrue(clip, clip.matches(Regex("http://[^/]+/apk/costcontroll1.0.11.apk")))
    }

    @Test
    fun theSameVersionOffersNoUpdate() {
        AppTesting.logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // Three rows in right_listview mark the screen as loaded. Without this wait, assertNull
        // could pass before the version check had run.
        waitFor { main.findViewById<androidx.recyclerview.widget.RecyclerView?>(R.id.right_listview)?.adapter?.itemCount == 3 }
        assertNull(main.dialog())
    }
}
