package com.quadato.costcontroll

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.AddDayProgressDialog
import app.dialog.AddDayProgressDialog2
import app.dialog.CommonDialog
import app.jalratix.JalraTixFragment
import android.net.Uri
import android.view.View
import com.quadato.costcontroll.bean.events.SelectPicUrisEvent
import org.greenrobot.eventbus.EventBus
import java.io.File
import app.jalratix.JalraTixFragment2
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

/** The daily progress of a 分项 (JalraTixFragment2) and its day form (AddDayProgressDialog). */
@RunWith(RobolectricTestRunner::class)
class DayProgressTest {

    @After
    fun forget() = Realm.getDefaultInstance().run {
        delete(UserToken::class.java)
        delete(UserPhone::class.java)
        delete(TeamTargetPhone::class.java)
    }

    /** Opens the progress of the first project's 土方开挖 with the arguments FenBuFragment passes. */
    private fun open(): JalraTixFragment2 {
        val token = AppTesting.logIn()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val rows = Realm.getDefaultInstance().where(TeamTargetPhone::class.java)
        waitFor { rows.findAll().size == 5 }
        val proId = rows.findAll()[4].target_phone.split(",").first()
        val items = AppTesting.post("/cost_cutting/subdivision", """{"token":"$token","phone":"${AppTesting.PHONE}","pro_id":"$proId",
            "branch_name":"地基与基础","team_id":${rows.findAll()[1].target_phone}}""").getJSONArray("data")
        val fenXId = (0 until items.length()).map { items.getJSONObject(it) }.first { it.getString("name") == "土方开挖" }.getString("id")
        val activity = Robolectric.buildActivity(CommonLandscapeActivity::class.java,
            Intent().putExtra("pro_id", proId)).setup().get()
        val fragment = JalraTixFragment2.newInstance(proId, "地基与基础", "土方开挖", fenXId, true)
        activity.showFragment(fragment)
        return fragment
    }

    private fun list(fragment: JalraTixFragment2) = fragment.requireView().findViewById<RecyclerView>(R.id.rv_progress_cost)

    private fun toast(): String {
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowToast.getLatestToast().view!!.findViewById<TextView>(ResourceIds.toast_message).text.toString()
    }

    @Test
    fun showsTheDaysOfTheLastMonth() {
        val fragment = open()
        waitFor { fragment.view != null && (list(fragment).adapter?.itemCount ?: 0) > 1 }
        val header = fragment.requireView().findViewById<TextView>(R.id.tv_date).text.toString()
        assertEquals("城南花园住宅楼-地基与基础-土方开挖", header)
        assertTrue(AppTesting.texts(list(fragment)).any { it.matches(Regex("""\d{4}-\d{2}-\d{2}""")) })
    }

    @Test
    fun theDayFormChecksQuantityAndPicture() {
        val fragment = open()
        waitFor { fragment.view != null && (list(fragment).adapter?.itemCount ?: 0) > 1 }
        // The add row opens the form once the server has answered with the 分项's figures.
        list(fragment).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AddDayProgressDialog
        val ok = dialog.binding.llDialogOk
        val num = dialog.binding.etSubComNum

        ok.performClick()
        assertEquals("完成数量不可为空！", toast())
        num.setText("100000")
        ok.performClick()
        assertEquals("添加的完成数量不得大于剩余量！", toast())
        num.setText("1")
        ok.performClick()
        assertEquals("需要添加一张图片！", toast())
        assertTrue(dialog.isShowing)
    }

    @Test
    fun sitePicturesAreAddedAndDeleted() {
        val progress = open()
        waitFor { progress.view != null && (list(progress).adapter?.itemCount ?: 0) > 1 }
        // The quantity cells show the numbers the server sends (its unit stands in the header).
        assertTrue(AppTesting.texts(list(progress)).none { it == "0" })
        val activity = progress.requireActivity() as CommonLandscapeActivity
        progress.requireView().findViewById<View>(R.id.ll_add).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pics = activity.supportFragmentManager.findFragmentById(ResourceIds.flContainer) as JalraTixFragment
        val title = pics.requireView().findViewById<TextView>(R.id.tv_title)
        val rv = pics.requireView().findViewById<RecyclerView>(R.id.rv_pics)
        waitFor { title.text.isNotEmpty() }
        assertEquals("城南花园住宅楼-地基与基础-土方开挖 施工图片（0）", title.text.toString())

        // The add row opens the picture form, which won't send without a picture.
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.add_container).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AddDayProgressDialog2
        dialog.binding.llDialogOk.performClick()
        assertEquals("图片不可为空", toast())
        val png = File.createTempFile("site", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        EventBus.getDefault().post(SelectPicUrisEvent(3, listOf(Uri.fromFile(png).toString())))
        dialog.binding.llDialogOk.performClick()
        waitFor { title.text.endsWith("（1）") && rv.adapter!!.itemCount == 3 }

        // Its small icon asks first (CommonDialog type 8), then deletes it.
        shadowOf(Looper.getMainLooper()).idle()
        rv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.secondary_image).performClick()
        val confirm = ShadowDialog.getLatestDialog() as CommonDialog
        confirm.findViewById<TextView>(ResourceIds.btdialogOk).performClick()
        waitFor { title.text.endsWith("（0）") && rv.adapter!!.itemCount == 1 }
    }
}
