/*
 * Starts SplashActivity the way the launcher does and checks where the start leads. The tests
 * cover the privacy dialog on first start, the reject button, a maintenance window that is in
 * force or already past, a stored login going on to MainActivity, and a refused token raising
 * ReloginDialog4. Results that depend on replies are polled with waitFor, and the started activity
 * is read from the splash's shadow. The stored login rows are deleted after each test.
 */
package com.quadato.costcontroll

import android.os.Looper
import app.common.AppConfigStore
import app.dialog.PrivacyDialog
import app.dialog.ReloginDialog4
import com.quadato.costcontroll.AppTesting.waitFor
import com.quadato.costcontroll.activities.MainActivity
import com.quadato.costcontroll.activities.SplashActivity
import com.quadato.costcontroll.activities.login.LoginActivity
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The app's start, as the launcher starts it. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * setup() runs create, start and resume, so any dialog shown at start is already the latest
     * one when this returns.
     */
    private fun start() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    @After
    fun forgetLogin() = Realm.getDefaultInstance().run {
        delete(com.quadato.costcontroll.dbbean.UserToken::class.java)
        delete(com.quadato.costcontroll.dbbean.UserPhone::class.java)
    }

    @Test
    fun firstStartAsksForConsentAndAgreeingOpensLogin() {
        val splash = start()
        val dialog = ShadowDialog.getLatestDialog() as PrivacyDialog
        assertTrue(dialog.isShowing)

        dialog.binding.btPermission.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // nextStartedActivity consumes the intent, so this can be read only once per start.
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        // The default here is false, so reading true proves the agree click wrote the flag.
        assertTrue(AppConfigStore().getValue(splash, "has_agreed_privacy", false))
    }

    @Test
    fun rejectingEndsTheApp() {
        val splash = start()
        val dialog = ShadowDialog.getLatestDialog() as PrivacyDialog
        val exit = ExitTrap.run { dialog.binding.btReject.performClick() }

        assertEquals(0, exit)
        assertTrue(splash.isFinishing)
        // The default here is true, so reading false proves a false value was stored rather than
        // nothing.
        assertFalse(AppConfigStore().getValue(splash, "has_agreed_privacy", true))
    }

    @Test
    fun aMaintenanceNoticeInForceStopsTheStartAndAPastOneDoesNot() {
        val today = java.time.LocalDate.now()
        AppTesting.agreePrivacy()
        // The notice is "start;end". With yesterday 08:00 to tomorrow 08:00 the window contains
        // now, so the start stops at ReloginDialog2.
        AppTesting.maintenance("${today.minusDays(1)} 08:00;${today.plusDays(1)} 08:00")
        start()
        waitFor { ShadowDialog.getLatestDialog() is app.dialog.ReloginDialog2 }

        // Both ends are in the past, so the start goes on. With no stored login it reaches
        // LoginActivity.
        AppTesting.maintenance("${today.minusDays(2)} 08:00;${today.minusDays(1)} 08:00")
        val splash = start()
        // peekNextStartedActivity leaves the intent in place for the following
        // nextStartedActivity.
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        AppTesting.maintenance("")
    }

    @Test
    fun storedLoginLogsInAutomatically() {
        AppTesting.logIn()
        val splash = start()

        // The login check is asynchronous, so the test waits for any started activity before
        // reading it.
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun expiredTokenAsksToLogInAgain() {
        // A token the server does not accept, so the start asks for a new login instead of opening
        // MainActivity.
        AppTesting.storeLogin(AppTesting.PHONE, "expired-token")
        start()

        waitFor { ShadowDialog.getLatestDialog() is ReloginDialog4 }
        val dialog = ShadowDialog.getLatestDialog() as ReloginDialog4
        assertTrue(dialog.isShowing)
    }
}
