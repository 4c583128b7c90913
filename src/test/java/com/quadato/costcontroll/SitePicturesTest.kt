/*
 * Drives the site-pictures page (a JalraTixFragment) under Robolectric. Each test first opens the
 * daily-progress fragment through DayProgressTest's open() and waits for its list to load, then
 * clicks ll_add to reach the pictures page in the same activity. The tests cover three things:
 * adding a picture through AddDayProgressDialog2 and the camera intent, then previewing and
 * deleting it; the end-date picker refusing days before the start; and paging ten pictures at a
 * time. Clicks that post work are followed by an idle of the main looper, and results that depend
 * on server replies are polled with waitFor.
 */
package com.quadato.costcontroll

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.AddDayProgressDialog
import app.dialog.AddDayProgressDialog2
import app.dialog.CommonDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.dialog.DateSelectDialog2
import app.jalratix.JalraTixFragment
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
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

import com.quadato.costcontroll.DayProgressTest.Companion.list
import com.quadato.costcontroll.DayProgressTest.Companion.open
import com.quadato.costcontroll.DayProgressTest.Companion.toast

/** The site pictures of a 分项 (JalraTixFragment), opened from its daily progress. */
@RunWith(RobolectricTestRunner::class)
class SitePicturesTest {

    /**
     * Runs DayProgressTest's cleanup on a new instance after every test, so both classes share one
     * forget routine.
     */
    @After
    fun forget() = DayProgressTest().forget()

    @Test
    fun sitePicturesAreAddedAndDeleted() {
        val progress = open()
        // openPictures clicks a view inside this fragment, so the view must exist and the list
        // must hold more than one item first.
        waitFor { progress.view != null && (list(progress).adapter?.itemCount ?: 0) > 1 }
        val pics = openPictures(progress)
        val title = pics.requireView().findViewById<TextView>(R.id.tv_title)
        val rv = pics.requireView().findViewById<RecyclerView>(R.id.rv_pics)
        waitFor { title.text.isNotEmpty() }
        // The title is the project path, then the picture count in full-width parentheses; the
        // count is 0 before anything is added.
        assertEquals("城南花园住宅楼-地基与基础-土方开挖 施工图片（0）", title.text.toString())

        // The add row opens the picture form, which won't send without a picture.
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.add_container).performClick()
        // The add row opens this dialog as the latest shown one, so it is taken from ShadowDialog
        // rather than looked up by tag.
        val dialog = ShadowDialog.getLatestDialog() as AddDayProgressDialog2
        dialog.binding.llDialogOk.performClick()
        assertEquals("图片不可为空", toast())
        // A photo, with the camera allowed: the camera app writes it where the page asks.
        shadowOf(pics.requireActivity().application).grantPermissions(android.Manifest.permission.CAMERA)
        // Idling after the grant lets queued main-thread work finish before the picture cell is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle()
        dialog.binding.rvPicList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_pic).performClick()
        dialog.binding.llTakePhoto.performClick()
        val camera = shadowOf(pics.requireActivity()).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The capture intent carries the target Uri in EXTRA_OUTPUT, so the photo is the file the
        // page chose, not the result data.
        val photo = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // Writes three bytes under the Uri's last path segment in the app's external Pictures
        // directory, as the camera app would, so the page finds a non-empty file there.
        File(pics.requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), photo.lastPathSegment!!).writeBytes(byteArrayOf(1, 2, 3))
        // The result comes back with null data, so the page must take the photo from its own
        // output Uri.
        shadowOf(pics.requireActivity()).receiveResult(camera.intent, android.app.Activity.RESULT_OK, null)
        dialog.binding.llDialogOk.performClick()
        // Three items: the add row, the one picture and the footer, matching the count of 1 in the
        // title.
        waitFor { title.text.endsWith("（1）") && rv.adapter!!.itemCount == 3 }

        // A tap shows it large; a tap on that closes it.
        val preview = pics.requireView().findViewById<View>(R.id.iv_preview)
        // Position 0 is always the add row, so position 1 is the first picture.
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(View.VISIBLE, preview.visibility)
        preview.performClick()
        assertEquals(View.GONE, preview.visibility)

        // Its small icon asks first (CommonDialog type 8), then deletes it.
        shadowOf(Looper.getMainLooper()).idle()
        // The delete icon sits on the picture row; its confirm button is looked up through
        // ResourceIds.btdialogOk.
        rv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.secondary_image).performClick()
        val confirm = ShadowDialog.getLatestDialog() as CommonDialog
        confirm.findViewById<TextView>(ResourceIds.btdialogOk).performClick()
        // After deletion only the add row remains, so itemCount drops to 1 and the footer is no
        // longer counted.
        waitFor { title.text.endsWith("（0）") && rv.adapter!!.itemCount == 1 }
    }

    /** The add button of the days opens the site pictures. */
    private fun openPictures(progress: JalraTixFragment2): JalraTixFragment {
        // The activity is taken before the click because the pictures fragment replaces the
        // content of this same activity.
        val activity = progress.requireActivity() as CommonLandscapeActivity
        progress.requireView().findViewById<View>(R.id.ll_add).performClick()
        // Idling commits the fragment transaction; without it findFragmentById would still return
        // the old fragment.
        shadowOf(Looper.getMainLooper()).idle()
        // A cast failure here means the click did not open the pictures page.
        return activity.supportFragmentManager.findFragmentById(ResourceIds.flContainer) as JalraTixFragment
    }

    /**
     * Only attached children are searched, and contains matches a whole text, so "1" picks the day
     * cell reading exactly 1 and never 10 or 11; if no child matches, first throws.
     */
    private fun tap(list: RecyclerView, text: String) =
        (0 until list.childCount).map { list.getChildAt(it) }.first { AppTesting.texts(it).contains(text) }.performClick()

    @Test
    fun theEndDateIsPickedNoEarlierThanTheStart() {
        val progress = open()
        waitFor { progress.view != null && (list(progress).adapter?.itemCount ?: 0) > 1 }
        val pics = openPictures(progress)
        // The date text is yyyy-MM-dd, so characters 5 to 6 are the month and everything from
        // index 8 is the day; toInt drops a leading zero, so a month of 05 becomes the label 5月.
        val start = pics.requireView().findViewById<TextView>(R.id.tv_start_date).text.toString()
        val end = pics.requireView().findViewById<TextView>(R.id.tv_end_date)
        end.performClick()
        val dialog = ShadowDialog.getLatestDialog() as DateSelectDialog2
        // The day list is filled after the dialog shows, so the looper is idled before any tap.
        shadowOf(Looper.getMainLooper()).idle()
        val b = dialog.binding
        tap(b.rvMonth, "${start.substring(5, 7).toInt()}月")
        // Changing the month rebuilds the day list, which also needs an idle.
        shadowOf(Looper.getMainLooper()).idle()
        // Day 1 of the start month comes before the start date here, so the picker refuses it with
        // a toast and stays open.
        tap(b.rvDay, "1")
        assertEquals("结束日期不得比开始日期早", toast())
        // The start day itself is accepted, because an equal date is not earlier; it fills the end
        // field with the same text and closes the dialog.
        tap(b.rvDay, start.substring(8).toInt().toString())
        assertEquals(start, end.text.toString())
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun picturesComeTenAPage() {
        // Same setup as the first test, folded into one expression.
        val pics = openPictures(open().also { p -> waitFor { p.view != null && (list(p).adapter?.itemCount ?: 0) > 1 } })
        val title = pics.requireView().findViewById<TextView>(R.id.tv_title)
        val rv = pics.requireView().findViewById<RecyclerView>(R.id.rv_pics)
        waitFor { title.text.isNotEmpty() }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.add_container).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AddDayProgressDialog2
        // Eleven temp files, each with different content, so that each one is a distinct picture.
        val files = (1..11).map { File.createTempFile("site$it", ".png").apply { writeBytes(byteArrayOf(1, 2, it.toByte())) } }
        // Posts the chosen Uris on the default EventBus, as a picker would, so the open dialog
        // fills its list without the camera.
        EventBus.getDefault().post(SelectPicUrisEvent(3, files.map { Uri.fromFile(it).toString() }))
        dialog.binding.llDialogOk.performClick()
        // The first page: the add row, ten pictures and the footer.
        waitFor { title.text.endsWith("（11）") && rv.adapter!!.itemCount == 12 }
        var inserted = -1
        // Records where the next insert lands, so the test can check the position of the loaded
        // picture.
        rv.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(start: Int, count: Int) { inserted = start }
        })
        pics.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoLoadMore()
        // Advances the main-looper clock by two seconds so that delayed work started by
        // autoLoadMore runs before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        waitFor { rv.adapter!!.itemCount == 13 }
        // The eleventh picture comes after the add row and the ten shown.
        assertEquals(11, inserted)
        rv.scrollToPosition(12)
        shadowOf(Looper.getMainLooper()).idle()
        // The footer must be scrolled into view to get a view holder; with no more pages it shows
        // only the all-loaded text.
        assertEquals(listOf("已加载全部"), AppTesting.texts(rv.findViewHolderForAdapterPosition(12)!!.itemView))
    }
}
