/*
 * Builds SettingsActivity after a login and keeps its controller, so the @After can destroy the
 * screen. It checks the cache size label before and after clearing, that the two policy pages
 * open, and that confirming deregistration removes the stored token and starts LoginActivity.
 */
package com.quadato.costcontroll

import android.view.View
import app.dialog.CommonDialog
import com.quadato.costcontroll.AppTesting.waitFor
import com.quadato.costcontroll.activities.SettingsActivity
import com.quadato.costcontroll.activities.login.LoginActivity
import com.quadato.costcontroll.activities.policy.PrivateInfoActivity
import com.quadato.costcontroll.activities.policy.YongHuXieYiActivity
import com.quadato.costcontroll.dbbean.UserToken
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Settings, opened from the Me tab: cache, the two pages, deregister and log out. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    /**
     * Nullable, so close() does nothing when a test failed before open().
     */
    private var controller: org.robolectric.android.controller.ActivityController<SettingsActivity>? = null

    private fun open(): SettingsActivity {
        AppTesting.logIn()
        controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        return controller!!.get()
    }

    /** The screen stops listening for events, so later tests' events don't log the user out. */
    @org.junit.After
    fun close() {
        controller?.destroy()
    }

    @Test
    fun clearingTheCacheEmptiesItAndThePagesOpen() {
        // The file is written before the screen opens, so the size label includes it: 1536 bytes
        // is 1.5 × 1024, shown as "1.50K".
        File(RuntimeEnvironment.getApplication().cacheDir, "pic.png").writeBytes(ByteArray(1536))
        val settings = open()
        assertEquals("1.50K", settings.binding.tvTmp.text.toString())
        settings.binding.llClear.performClick()
        // Clearing deletes the file and sets the label to "0K".
        assertFalse(File(settings.cacheDir, "pic.png").exists())
        assertEquals("0K", settings.binding.tvTmp.text.toString())

        settings.binding.llYinSi.performClick()
        // nextStartedActivity removes each intent as it is read, so the second check sees the
        // second page.
        assertEquals(PrivateInfoActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        settings.binding.llYonghu.performClick()
        assertEquals(YongHuXieYiActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }

    @Test
    fun confirmingDeregistrationLogsOut() {
        val settings = open()
        settings.binding.llZhuXiao.performClick()
        // The cast throws if the latest dialog is not the confirmation dialog.
        val dialog = ShadowDialog.getLatestDialog() as CommonDialog
        dialog.findViewById<View>(R.id.btdialogOk)!!.performClick()
        // Finishing the screen signals that logout is complete. After it, no UserToken row remains
        // and LoginActivity has been started.
        waitFor { settings.isFinishing }
        assertNull(Realm.getDefaultInstance().where(UserToken::class.java).findFirst())
        assertEquals(LoginActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }
}
