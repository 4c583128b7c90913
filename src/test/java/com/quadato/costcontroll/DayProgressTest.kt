/*
 * Robolectric tests that reach JalraTixFragment2 the way a user does: log in, open FenBuFragment
 * for the first project, call the page's JavaScript bridge for 土方开挖, confirm the popup and take
 * the fragment then shown in the activity's container. The companion's open(), list() and toast()
 * are shared helpers, and toast() idles the main looper before reading the newest toast. The tests
 * check the day list, walk AddDayProgressDialog through its three validation messages and a save
 * with a picture, and point the server property at an unreachable address to check failure
 * handling, restoring it afterwards. After each test the login is cleared and FileProvider's
 * static cache emptied.
 */
package com.quadato.costcontroll

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.AddDayProgressDialog
import app.dialog.AddDayProgressDialog2
import app.dialog.CommonDialog
import app.dialog.ReloginDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.dialog.DateSelectDialog2
import app.jalratix.JalraTixFragment
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import com.quadato.costcontroll.bean.events.RetryEvent
import com.quadato.costcontroll.bean.events.SelectPicUrisEvent
import org.greenrobot.eventbus.EventBus
import java.io.File
import app.jalratix.FenBuFragment
import app.jalratix.JalraTixFragment2
import android.webkit.WebView
import android.widget.Button
import com.quadato.costcontroll.AppTesting.waitFor
import com.quadato.costcontroll.activities.MainActivity
import com.quadato.costcontroll.activities.common.CommonLandscapeActivity
import com.quadato.costcontroll.dbbean.TeamTargetPhone
import com.quadato.costcontroll.dbbean.UserPhone
import com.quadato.costcontroll.dbbean.UserToken
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.os.Looper
import androidx.core.content.FileProvider
import android.app.AppOpsManager
import org.robolectric.shadows.ShadowEnvironment

/** The daily progress of a 分项 (JalraTixFragment2) and its day form (AddDayProgressDialog). */
@RunWith(RobolectricTestRunner::class)
class DayProgressTest {

    @After
    fun forget() {
        // Clears the login before the FileProvider cache below; both run after every test, pass or
        // fail.
        AppTesting.forgetLogin()
        // FileProvider keeps the folders of this test's app, which the next test's app doesn't have.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * Kept in a companion so the helpers can be called without a test instance.
     */
    companion object {
        /** Opens the progress of the first project's 土方开挖 from its 分部 page, as a bar tap does. */
        fun open(): JalraTixFragment2 {
            val token = AppTesting.logIn()
            Robolectric.buildActivity(MainActivity::class.java).setup()
            val rows = Realm.getDefaultInstance().where(TeamTargetPhone::class.java)
            // Rows at indices 4 and 1 are read below, so the wait is for all five to be stored.
            waitFor { rows.findAll().size == 5 }
            val proId = rows.findAll()[4].target_phone.split(",").first()
            // The subdivision list is fetched directly only to learn the id of the 土方开挖 entry,
            // which the bridge call needs.
            val items = AppTesting.post("/cost_cutting/subdivision", """{"token":"$token","phone":"${AppTesting.PHONE}","pro_id":"$proId",
                "branch_name":"地基与基础","team_id":${rows.findAll()[1].target_phone}}""").getJSONArray("data")
            // first{} throws NoSuchElementException if the server lists no 土方开挖, failing the test
            // during setup.
            val fenXId = (0 until items.length()).map { items.getJSONObject(it) }.first { it.getString("name") == "土方开挖" }.getString("id")
            val activity = Robolectric.buildActivity(CommonLandscapeActivity::class.java,
                Intent().putExtra("pro_id", proId)).setup().get()
            val fenBu = FenBuFragment.newInstance(proId, "地基与基础", true)
            activity.showFragment(fenBu)
            // The WebView and its bridge looked up below exist only once the fragment's view is
            // created.
            waitFor { fenBu.view != null }
            // A tap on the 分项's progress bar: the page calls the bridge with flag "3", then 跳转.
            val web = fenBu.requireView().findViewById<WebView>(R.id.web_view_two)
            (shadowOf(web).getJavascriptInterface("Android") as FenBuFragment.WebAppInterface)
                .onProjectClicked("土方开挖", "进度", -40, proId, fenXId, "3")
            // The bridge call shows a dialog tagged MyDialogFragment in the child fragment
            // manager; its jumpBtn can be clicked only after its view exists.
            waitFor { fenBu.childFragmentManager.findFragmentByTag("MyDialogFragment")?.view != null }
            fenBu.childFragmentManager.findFragmentByTag("MyDialogFragment")!!.requireView()
                .findViewById<Button>(R.id.jumpBtn).performClick()
            // Drains pending fragment transactions so the new fragment sits in flContainer before
            // the cast, which throws ClassCastException if another fragment is there.
            shadowOf(Looper.getMainLooper()).idle()
            return activity.supportFragmentManager.findFragmentById(ResourceIds.flContainer) as JalraTixFragment2
        }

        /**
         * Holds the add row at position 0, followed by the day rows.
         */
        fun list(fragment: JalraTixFragment2) = fragment.requireView().findViewById<RecyclerView>(R.id.rv_progress_cost)

        fun toast(): String {
            shadowOf(Looper.getMainLooper()).idle()
            // Toasts here carry a custom view, so the text is read from its toast_message view;
            // the !! fails if the latest toast has no view.
            return ShadowToast.getLatestToast().view!!.findViewById<TextView>(ResourceIds.toast_message).text.toString()
        }

    }

    @Test
    fun showsTheDaysOfTheLastMonth() {
        val fragment = open()
        // More than one item means at least one day row besides the add row.
        waitFor { fragment.view != null && (list(fragment).adapter?.itemCount ?: 0) > 1 }
        val header = fragment.requireView().findViewById<TextView>(R.id.tv_date).text.toString()
        assertEquals("城南花园住宅楼-地基与基础-土方开挖", header)
        // At least one cell must hold a date in yyyy-MM-dd form.
        assertTrue(AppTesting.texts(list(fragment)).any { it.matches(Regex("""\d{4}-\d{2}-\d{2}""")) })
        // The quantity cells show the numbers the server sends (its unit stands in the header).
        assertTrue(AppTesting.texts(list(fragment)).none { it == "0" })
    }

    @Test
    fun theDayFormChecksQuantityAndPicture() {
        val fragment = open()
        waitFor { fragment.view != null && (list(fragment).adapter?.itemCount ?: 0) > 1 }
        // The add row opens the form once the server has answered with the 分项's figures.
        list(fragment).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The form appears only after the server answers, hence the wait instead of an immediate
        // cast.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AddDayProgressDialog
        val ok = dialog.binding.llDialogOk
        val num = dialog.binding.etSubComNum

        // Checks run in this order: empty quantity, quantity above the remainder, missing picture;
        // each failed click shows one toast and leaves the dialog open.
        ok.performClick()
        assertEquals("完成数量不可为空！", toast())
        num.setText("100000")
        ok.performClick()
        assertEquals("添加的完成数量不得大于剩余量！", toast())
        num.setText("1")
        ok.performClick()
        assertEquals("需要添加一张图片！", toast())
        assertTrue(dialog.isShowing)

        // With a picture from the list the day is saved and the list shows it.
        val before = list(fragment).adapter!!.itemCount
        // Registers an external directory and allows the MANAGE_EXTERNAL_STORAGE app-op for this
        // app, so storage access is granted under Robolectric before the picture steps.
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(fragment.requireContext().getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(), fragment.requireContext().packageName, AppOpsManager.MODE_ALLOWED)
        shadowOf(Looper.getMainLooper()).idle()
        // Taps the first picture slot, then the file option, before a file is delivered.
        dialog.binding.rvPicList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_pic).performClick()
        dialog.binding.llSelectPicFile.performClick()
        val pic = File.createTempFile("day", ".jpg").apply { writeBytes(byteArrayOf(7, 8, 9)) }
        // Delivers the temporary file as a SelectPicUrisEvent on the default EventBus in place of
        // a real picker.
        EventBus.getDefault().post(SelectPicUrisEvent(1, listOf(Uri.fromFile(pic).toString())))
        ok.performClick()
        // Success means the dialog closed and exactly one row was added.
        waitFor { !dialog.isShowing && list(fragment).adapter!!.itemCount == before + 1 }
    }

    @Test
    fun withoutTheServerTheReloadOffersARetryAndTheAddRowSaysSo() {
        val fragment = open()
        waitFor { fragment.view != null && (list(fragment).adapter?.itemCount ?: 0) > 1 }
        // The current server property is saved so the finally block can restore it; later tests
        // would otherwise use the unreachable address.
        val server = System.getProperty("costcontroll.server")
        System.setProperty("costcontroll.server", "http://127.0.0.1:1")  // nothing listens there
        try {
            // Posting RetryEvent triggers the reload; with no server the test expects a
            // ReloginDialog and a network-error toast.
            EventBus.getDefault().post(RetryEvent(10, "success"))
            waitFor { (ShadowDialog.getLatestDialog() as? ReloginDialog)?.isShowing == true }
            assertEquals("网络异常...", toast())
            // Reset so the next wait counts only toasts caused by the add-row click.
            ShadowToast.reset()
            // With the server still unreachable, the add row shows the same network toast instead
            // of opening the form.
            list(fragment).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            waitFor { ShadowToast.shownToastCount() > 0 }
            assertEquals("网络异常...", toast())
        } finally {
            System.setProperty("costcontroll.server", server)
        }
    }
}
