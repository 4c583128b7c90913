/*
 * Opens the Me tab of MainActivity as a logged-in user and checks the name, the masked phone, the
 * team's figures, where each row leads and the update check. The tests reach into
 * AppTesting.server's private store by reflection to set the newest version and to add a user. The
 * @After hook deletes the Realm rows and resets the version to "1.0.10", so later tests see no
 * newer release. openMeTab waits for the five team rows before tapping the tab, because the tab
 * reads them.
 */
package com.quadato.costcontroll

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.dialog.UpdateDownloadDialog
import app.jalratix.MeFragment
import com.quadato.costcontroll.AppTesting.waitFor
import com.quadato.costcontroll.activities.MainActivity
import com.quadato.costcontroll.activities.SettingsActivity
import com.quadato.costcontroll.activities.common.CommonPortraitActivity
import com.quadato.costcontroll.dbbean.TeamTargetPhone
import com.quadato.costcontroll.dbbean.UserName
import com.quadato.costcontroll.dbbean.UserPhone
import com.quadato.costcontroll.dbbean.UserToken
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
import org.robolectric.shadows.ShadowToast

/** The Me tab: the user, the team's figures, its rows, and the update check. */
@RunWith(RobolectricTestRunner::class)
class MeFragmentTest {

    @After
    fun forget() {
        // Deletes by class in the default Realm, so rows written by the app and by the test are
        // both removed.
        Realm.getDefaultInstance().run {
            delete(UserToken::class.java)
            delete(UserPhone::class.java)
            delete(UserName::class.java)
            delete(TeamTargetPhone::class.java)
        }
        latestVersion("1.0.10")
    }

    /** Sets the version the server's lastapk names (the stand-in has no endpoint for it). */
    private fun latestVersion(version: String) {
        // The private fields are looked up by name at run time. Renaming them fails with
        // NoSuchFieldException here, not at compile time.
        val store = AppTesting.server.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(AppTesting.server)
        store.javaClass.getDeclaredField("latestVersion").apply { isAccessible = true }.set(store, version)
    }

    /** Logs in, opens the main screen, waits for the team rows and taps the Me tab. */
    private fun openMeTab(): MainActivity {
        AppTesting.logIn()
        // The name is stored before the screen opens, so the tab has it when it first reads it.
        Realm.getDefaultInstance().insertOrUpdate(UserName(0, "张经理"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { Realm.getDefaultInstance().where(TeamTargetPhone::class.java).findAll().size == 5 }
        main.binding.tvTabMe.performClick()
        // The tab's fragment is added asynchronously. Waiting for a non-null view lets me() call
        // requireView safely.
        waitFor { main.supportFragmentManager.fragments.any { it is MeFragment && it.view != null } }
        return main
    }

    /**
     * first throws NoSuchElementException when no MeFragment is attached.
     */
    private fun MainActivity.me() = supportFragmentManager.fragments.first { it is MeFragment }.requireView()
    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun theMeTabShowsTheUserAndTheTeamsFigures() {
        val me = openMeTab().me()
        assertEquals("张经理", me.text(R.id.me_user_name))
        // The phone is shown as its first 3 and last 4 digits around "***".
        assertEquals("138***0000", me.text(R.id.me_phone))
        // The count starts at "0个" and changes only when the server answers.
        waitFor { me.text(R.id.me_project_count) != "0个" }
        assertEquals("3个", me.text(R.id.me_project_count))
        // The unit is 万 or 亿 depending on the amount's size, so only the suffix is checked.
        assertTrue(me.text(R.id.me_amount).endsWith("万") || me.text(R.id.me_amount).endsWith("亿"))
        val pie = shadowOf(me.findViewById<WebView>(R.id.me_price_pie)).lastLoadedUrl
        // The URL is passed as the assertion message, so a failure shows what was loaded.
        assertTrue(pie, pie.startsWith("file:///android_asset/me_num_pie_chart.html?data=") && pie.endsWith("&flag=2"))
    }

    @Test
    fun beforeTheTeamIsKnownTheTabSaysSoInsteadOfFailing() {
        AppTesting.logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { Realm.getDefaultInstance().where(TeamTargetPhone::class.java).findAll().size == 5 }
        // Deleting the rows and showing a new MeFragment creates a tab opened before the team is
        // known. The tab answers with a toast and keeps "0个" instead of failing.
        Realm.getDefaultInstance().delete(TeamTargetPhone::class.java)
        MainActivity.showFragment(main, MeFragment())
        waitFor { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_message)?.text?.toString() == "未加入团队，无法获取到已完工项目数据" }
        assertEquals("0个", main.me().text(R.id.me_project_count))
    }

    @Test
    fun theRowsOpenTheirScreensAndTheTeamCheckOpensTheTeamInfo() {
        val main = openMeTab()
        val me = main.me()
        val shadow = shadowOf(main)
        me.findViewById<View>(R.id.me_settings)!!.performClick()
        assertEquals(SettingsActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        me.findViewById<View>(R.id.me_player)!!.performClick()
        // The player row passes an Int flag (11) and the portrait row a String flag ("2"). Reading
        // either with the other getter returns the default.
        assertEquals(11, shadow.nextStartedActivity.getIntExtra("flag", 0))
        me.findViewById<View>(R.id.me_portrait)!!.performClick()
        assertEquals("2", shadow.nextStartedActivity.getStringExtra("flag"))

        me.findViewById<View>(R.id.me_check_team)!!.performClick()
        var opened: android.content.Intent? = null
        // The team check waits for a server reply. also keeps the intent, because
        // nextStartedActivity pops it.
        waitFor { shadow.nextStartedActivity?.also { opened = it } != null }
        assertEquals(CommonPortraitActivity::class.java.name, opened!!.component!!.className)
        // A member of a team gets flag "5". The no-team test below gets "4".
        assertEquals("5", opened!!.getStringExtra("flag"))

        // The app-market row opens this app's page in the first market installed.
        val market = ComponentName("com.xiaomi.market", "com.xiaomi.market.Details")
        // Registers an activity that answers VIEW for the mimarket scheme, so the package manager
        // resolves an installed market to address the intent to.
        shadowOf(main.packageManager).apply {
            addActivityIfNotPresent(market)
            addIntentFilterForActivity(market, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("mimarket") })
        }
        me.findViewById<View>(R.id.me_update)!!.performClick()
        waitFor { shadow.nextStartedActivity?.also { opened = it } != null }
        assertEquals("market://details?id=com.quadato.costcontroll", opened!!.dataString)
        assertEquals("com.xiaomi.market", opened!!.`package`)
    }

    @Test
    fun withoutATeamTheTeamCheckOpensTeamCreation() {
        // A new user of the server, in no team.
        val store = AppTesting.server.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(AppTesting.server)
        // The store's addUser takes phone, password and name, and it is reached by reflection like
        // latestVersion.
        store.javaClass.getDeclaredMethod("addUser", String::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(store, "13600000099", AppTesting.PASSWORD, "新用户")
        AppTesting.logIn("13600000099")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { Realm.getDefaultInstance().where(TeamTargetPhone::class.java).findAll().size == 5 }
        main.binding.tvTabMe.performClick()
        waitFor { main.supportFragmentManager.fragments.any { it is MeFragment && it.view != null } }
        main.me().findViewById<View>(R.id.me_check_team)!!.performClick()
        var opened: android.content.Intent? = null
        waitFor { shadowOf(main).nextStartedActivity?.also { opened = it } != null }
        assertEquals(CommonPortraitActivity::class.java.name, opened!!.component!!.className)
        assertEquals("4", opened!!.getStringExtra("flag"))
    }

    @Test
    fun fourQuickTapsOnRefreshSayWhetherANewerVersionIsThere() {
        val main = openMeTab()
        val refresh = main.me().findViewById<View>(R.id.me_refresh)!!
        fun check(): UpdateDownloadDialog {
            // The check starts on four taps in a row, and the wait covers the server round trip
            // that follows.
            repeat(4) { refresh.performClick() }
            waitFor { main.supportFragmentManager.fragments.any { it is UpdateDownloadDialog } }
            // single() fails if a dialog from an earlier check is still attached.
            return main.supportFragmentManager.fragments.filterIsInstance<UpdateDownloadDialog>().single()
        }
        check().let {
            assertEquals(listOf("应用更新", "当前已是最新版本，请勿下载?", "暂不下载", "仍然下载"), AppTesting.texts(it.dialog!!.window!!.decorView))
            // dismissNow removes the dialog synchronously, so the next check() finds only the new
            // one.
            it.dismissNow()
        }
        // This is newer than the "1.0.10" set in @After, so the second check reports an update.
        latestVersion("1.0.11")
        val dialog = check()
        // The argument stored under the key "1.0.0" holds the newest version, and islast false
        // marks it as newer than the app.
        assertEquals("1.0.11", dialog.requireArguments().getString("1.0.0"))
        assertFalse(dialog.requireArguments().getBoolean("islast"))

        // Download, open with the installer, copy the link.
        val view = dialog.dialog!!.window!!.decorView
        view.findViewById<View>(ResourceIds.btDialogOk)!!.performClick()
        // The download ends when the progress text reads "下载完成". Opening it before then would have
        // no file to hand over.
        waitFor { view.findViewById<TextView>(ResourceIds.progressBarText)!!.text.toString() == "下载完成" }
        view.findViewById<View>(ResourceIds.btDownOpen)!!.performClick()
        val install = shadowOf(main).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", install.type)
        // The installer receives a content URI under the app's FileProvider authority, not a file
        // path.
        assertTrue(install.data.toString(), install.data.toString().startsWith("content://com.quadato.costcontroll.fileprovider/"))
        view.findViewById<View>(ResourceIds.btDialogCopy)!!.performClick()
        val clip = main.getSystemService(android.content.ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
        // The copied link ends with "costcontroll" plus the version and ".apk".
        assertTrue(clip, clip.startsWith("http://") && clip.endsWith("/apk/costcontroll1.0.11.apk"))
    }
}
