/*
 * Tests FeiYongLandListFragment, the bill list of one 分项, inside CommonLandscapeActivity against
 * StubServer. The open helper logs in and starts MainActivity so that it stores the team rows. It
 * then asks the server directly for the project and the 分项 id, lets the test seed extra data, and
 * shows the fragment. Other helpers open the add or edit form, pick from its lists and catch
 * toasts. Picked files reach the form as SelectPicUrisEvent posts on EventBus. Every activity
 * built is kept in screens so that forget can destroy it after the test.
 */
package com.quadato.costcontroll

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.jalratix.FeiYongLandListFragment
import com.quadato.costcontroll.AppTesting.texts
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
import org.robolectric.shadows.ShadowEnvironment
import android.app.AppOpsManager
import org.robolectric.shadows.ShadowToast
import android.net.Uri
import app.dialog.AddOrEditCostDialog
import app.dialog.CommonDialog
import app.dialog.CommonDialog2
import com.quadato.costcontroll.bean.events.SelectPicUrisEvent
import org.greenrobot.eventbus.EventBus
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.provider.MediaStore.Images.Media
import android.widget.CheckBox
import app.dialog.ImagePickerDialogFragment

/** The bills of one 分项 (FeiYongLandListFragment), opened with the arguments FenBuFragment passes. */
@RunWith(RobolectricTestRunner::class)
class CostEntriesTest {

    /**
     * The controllers of every activity a test builds, kept so they can be destroyed in order
     * after it.
     */
    private val screens = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    @After
    fun forget() = Realm.getDefaultInstance().run {
        // Closed screens leave the event bus, so a later test's events reach only its own screen.
        screens.forEach { it.pause().stop().destroy() }
        // Then the same rows that AppTesting.forgetLogin removes are deleted, so the next test
        // starts logged out.
        delete(UserToken::class.java)
        delete(UserPhone::class.java)
        delete(TeamTargetPhone::class.java)
    }

    /**
     * Set by each call to open from the form answer of one of the 分项's bills.
     */
    private lateinit var fenXId: String

    /** Opens the bills of a 分项 of [project]; [before] runs first with the token, project, team and 分项 ids and the bills found. */
    private fun open(underConstruction: Boolean = true, inTeam: Boolean = true, project: String = "城南花园住宅楼",
                     branch: String = "地基与基础", sub: String = "土方开挖", phone: String = AppTesting.PHONE,
                     before: (String, String, String, String, Int) -> Unit = { _, _, _, _, _ -> }): Pair<CommonLandscapeActivity, FeiYongLandListFragment> {
        // The returned token is reused for the direct server calls below.
        val token = AppTesting.logIn(phone)
        screens += Robolectric.buildActivity(MainActivity::class.java).setup()
        val rows = Realm.getDefaultInstance().where(TeamTargetPhone::class.java)
        // Five rows mean MainActivity has finished storing them; row 1 is the team id and row 4
        // the comma-separated project ids.
        waitFor { rows.findAll().size == 5 }
        val teamId = rows.findAll()[1].target_phone
        // Asks for page 1 of a 分项's bills as the list would; team_id is sent unquoted, as a
        // number.
        fun bills(proId: String) = AppTesting.post("/android/division_cost", """{"token":"$token","phone":"$phone","pro_id":"$proId",
            "branch_name":"$branch","sub_name":"$sub","page":"1","team_id":$teamId}""")
        // Among row 4's ids, picks the first whose bill answer names project, costing one request
        // per candidate; first throws if none matches.
        val proId = rows.findAll()[4].target_phone.split(",").first { bills(it).optString("pro_name") == project }
        // The 分项 id that FenBuFragment passes: read from the form of one of its bills.
        val bills = bills(proId)
        // The 分项 must already have a bill, since getJSONObject(0) throws on an empty list; that
        // bill's item_no serves as the gdid the form endpoint takes.
        val gdid = bills.getJSONArray("data").getJSONObject(0).getString("item_no")
        val form = OkHttpClient().newCall(Request.Builder().url(AppTesting.server.baseUrl() +
            "/cost_cutting/add_or_mo_subdvision?team_id=$teamId&token=$token&gdid=$gdid").build()).execute()
            .use { JSONObject(it.body!!.string()) }
        fenXId = form.getInt("fxgc").toString()
        // before gets the bill count found before any seeding; aPullUpLoadsTheNextPageOfBills adds
        // its eleven to that number.
        before(token, proId, teamId, fenXId, bills.getJSONArray("data").length())
        // A user without a team: the rows MainActivity stores when the server knows no team of theirs.
        if (!inTeam) Realm.getDefaultInstance().run { (0..3).forEach { insertOrUpdate(TeamTargetPhone(it, "")) } }
        // The activity gets only pro_id; the fragment receives the rest through newInstance.
        val activity = Robolectric.buildActivity(CommonLandscapeActivity::class.java,
            Intent().putExtra("pro_id", proId)).setup().also { screens += it }.get()
        val fragment = FeiYongLandListFragment.newInstance(proId, branch, sub, fenXId, underConstruction)
        // The fragment's view appears later on the looper, so every caller waits for fragment.view
        // before reading it.
        activity.showFragment(fragment)
        return activity to fragment
    }

    /**
     * Throws if the fragment has no view yet or the id is not in it.
     */
    private fun text(fragment: FeiYongLandListFragment, id: Int) =
        fragment.requireView().findViewById<TextView>(id)!!.text.toString()

    @Test
    fun listsTheBillsOfTheSubItem() {
        val (activity, fragment) = open()
        waitFor { fragment.view != null && text(fragment, R.id.tv_title).isNotEmpty() }
        assertEquals("城南花园住宅楼-地基与基础-土方开挖-房建-费用", text(fragment, R.id.tv_title))
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { list.childCount > 0 }
        // tv_count shows how many bills are loaded, and four is only checked as a lower bound.
        assertTrue(text(fragment, R.id.tv_count).toInt() >= 4)
        assertTrue(texts(list.getChildAt(0)).contains("土方开挖人工费用"))
        // 详情 opens the cost overview of the same 分项.
        fragment.requireView().findViewById<View>(R.id.tv_detail).performClick()
        // The overview is found by its type among all of the activity's fragments, not by its
        // container.
        waitFor { activity.supportFragmentManager.fragments.any { it is app.jalratix.FeiYongLandFragment } }
    }

    @Test
    fun aFinishedProjectTakesNoNewBills() {
        val (_, fragment) = open(underConstruction = false)
        waitFor { fragment.view != null && text(fragment, R.id.tv_count) != "" }
        // On a finished project, ll_option2 answers with this toast and opens no form.
        assertEquals("当前项目不可操作", toastAfter { fragment.requireView().findViewById<View>(R.id.ll_option2).performClick() })
    }

    @Test
    fun withoutATeamBillsAreNeitherAddedEditedNorDeleted() {
        val (_, fragment) = open(inTeam = false)
        waitFor { fragment.view != null }
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { list.childCount > 0 }
        // With the empty team rows that open inserts, add, delete and edit each refuse with their
        // own toast.
        assertEquals("您还未加入团队，无法进行添加操作", toastAfter { fragment.requireView().findViewById<View>(R.id.ll_option1).performClick() })
        assertEquals("您还未加入团队，无法进行删除操作", toastAfter { list.getChildAt(0).findViewById<View>(R.id.ll_delete).performClick() })
        assertEquals("您还未加入团队，无法进行编辑", toastAfter { list.getChildAt(0).findViewById<View>(R.id.ll_edit).performClick() })
    }

    @Test
    fun billsThatTheUserMayNotEditOfferNoDeleteOrReview() {
        // 王会计 (role 4) neither made nor may modify the bills of the project: they come read-only (is_review null).
        val (_, fragment) = open(phone = "13700000002")
        waitFor { fragment.view != null }
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Every laid-out row that holds ll_edit is checked, which skips the footer; all three of
        // its actions must be GONE.
        waitFor { list.childCount > 0 }
        (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.ll_edit) != null }.forEach { row ->
            assertEquals(View.GONE, row.findViewById<View>(R.id.ll_edit).visibility)
            assertEquals(View.GONE, row.findViewById<View>(R.id.ll_delete).visibility)
            assertEquals(View.GONE, row.findViewById<View>(R.id.ll_view).visibility)
        }
    }

    @Test
    fun aPullUpLoadsTheNextPageOfBills() {
        // Set in the before block to the bills found plus the eleven added, which is the full
        // count once every page has loaded.
        var all = 0
        // Another project's 分项, so that its eleven extra bills change no figure the other tests read.
        val (_, fragment) = open(project = "滨河路道路改造", branch = "道路工程", sub = "路面铺装") { token, proId, teamId, fxgc, found ->
            repeat(11) {
                // Each added bill is cost type 2 with only a total, so eleven of them push the
                // list past a first page of ten.
                AppTesting.post("/cost_cutting/add_or_mo_subdvision", """{"token":"$token","phone":"${AppTesting.PHONE}",
                    "team_id":$teamId,"xmname":"$proId","fxgc":$fxgc,"fylx":2,"zongjia":"1","explains":"分页$it"}""")
            }
            all = found + 11
        }
        // Page 1 loads ten bills, so tv_count reads 10 before any pull-up.
        waitFor { fragment.view != null && text(fragment, R.id.tv_count) == "10" }
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // What the adapter announces must add up to its count, also when the footer goes with the last page.
        val adapter = list.adapter!!
        // announced follows the adapter only through its notifications: an insert adds, a removal
        // subtracts, and a full change resets it to itemCount; rows changed without notice would
        // make it drift from itemCount.
        var announced = adapter.itemCount
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { announced = adapter.itemCount }
            override fun onItemRangeInserted(start: Int, count: Int) { announced += count }
            override fun onItemRangeRemoved(start: Int, count: Int) { announced -= count }
        })
        val refresh = fragment.requireView().findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.refresh_layout)
        // Starts the load-more path just as a pull-up would.
        refresh.autoLoadMore()
        waitFor { text(fragment, R.id.tv_count) == "$all" }
        // Both the adapter's count and the announced one must equal all; with, say, 5 bills found,
        // that is 5 + 11 = 16.
        assertEquals(all, list.adapter!!.itemCount)
        assertEquals(all, announced)

        // Closing a bill's form reloads page 1 in place of the list; a pull-up loads page 2 again.
        editFirstBill(fragment).dismiss()
        // The count must fall back to ten first; waiting on $all straight away could pass on the
        // list that was already loaded.
        waitFor { text(fragment, R.id.tv_count) == "10" }
        refresh.autoLoadMore()
        waitFor { text(fragment, R.id.tv_count) == "$all" }
        assertEquals(all, list.adapter!!.itemCount)
    }

    @Test
    fun editsABillFromItsOwnForm() {
        val (_, fragment) = open()
        waitFor { fragment.view != null }
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { list.childCount > 0 }
        // The first line of the row's first text is taken as the bill number, which the form must
        // show in tvSubItemNo.
        val bill = texts(list.getChildAt(0)).first().substringBefore("\n")
        list.getChildAt(0).findViewById<View>(R.id.ll_edit).performClick()
        waitFor { ShadowDialog.getLatestDialog() is AddOrEditCostDialog }
        val b = (ShadowDialog.getLatestDialog() as AddOrEditCostDialog).binding
        assertEquals(bill, b.tvSubItemNo.text.toString())
        b.tvSubUnitPrice.setText("100")
        val quantity = b.tvSubItemNum.text.toString().toFloat()
        // The total is quantity × 100 to two decimals; a quantity of 3 gives 300.00, formatted in
        // the default locale.
        assertEquals(String.format("%.2f", quantity * 100), b.tvSubTotalPrice.text.toString())

        // An actual-goods picture uploads at once (add_pro_pic_subdvision); 删除图片 takes it off again.
        allowPicking(fragment)
        b.tvAddActualGoodsPic.performClick()
        b.llSelectPicFile.performClick()
        val goods = File.createTempFile("goods", ".jpg").apply { writeBytes(byteArrayOf(4, 5, 6)) }
        // The chosen file arrives as SelectPicUrisEvent with its file URI, as the picker sends it.
        EventBus.getDefault().post(SelectPicUrisEvent(0, listOf(Uri.fromFile(goods).toString())))
        // Both the item count and a laid-out child are awaited, since the click below needs the
        // child view.
        waitFor { b.rvActualGoodsPicList.adapter!!.itemCount == 1 && b.rvActualGoodsPicList.childCount == 1 }
        b.rvActualGoodsPicList.getChildAt(0).findViewById<View>(R.id.pic_click_area).performClick()
        // The tap opens a CommonDialog to confirm the removal, and its 确定 button is found by its
        // text.
        val confirm = ShadowDialog.getLatestDialog() as CommonDialog
        button(confirm.window!!.decorView)!!.performClick()
        waitFor { b.rvActualGoodsPicList.adapter!!.itemCount == 0 }
    }

    /** 确定 on an edited bill saves it under its own number; the list shows the new figures. */
    @Test
    fun savesAnEditedBill() {
        // A labour bill of its own, the newest of another 分项, so no other test's review touches it.
        val (_, fragment) = open(sub = "基础混凝土") { token, proId, teamId, fxgc, _ ->
            val person = AppTesting.post("/cost_cutting/provide_company", """{"token":"$token","phone":"${AppTesting.PHONE}",
                "team_id":$teamId,"xmname":$proId,"types":"rg"}""").getJSONObject("data").getJSONObject("rp").keys().next()
            // The first key of data.rp becomes rg_set, so this labour bill of 1 工日 at 50 has a
            // person attached.
            AppTesting.post("/cost_cutting/add_or_mo_subdvision", """{"token":"$token","phone":"${AppTesting.PHONE}","team_id":$teamId,
                "xmname":"$proId","fxgc":$fxgc,"fylx":1,"zhonglei":101,"danwei":"工日","shuliang":"1","danjia":"50",
                "holder":"张经理","rg_set":"$person"}""")
        }
        waitFor { fragment.view != null }
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { list.childCount > 0 }
        val bill = texts(list.getChildAt(0)).first().substringBefore("\n")
        list.getChildAt(0).findViewById<View>(R.id.ll_edit).performClick()
        waitFor { ShadowDialog.getLatestDialog() is AddOrEditCostDialog }
        val dialog = ShadowDialog.getLatestDialog() as AddOrEditCostDialog
        // The person field is filled by a request of the form's own, so it is awaited before any
        // field is edited.
        waitFor { dialog.binding.tvPerson.text.isNotEmpty() }
        dialog.binding.tvSubItemNum.setText("4")
        dialog.binding.tvSubUnitPrice.setText("50")
        dialog.binding.llDialogOk.performClick()
        waitFor { !dialog.isShowing }
        // 4 × 50 = 200 must appear among the first row's lines.
        waitFor { "200" in texts(list.getChildAt(0)).flatMap { it.lines() } }
        // The bill number is unchanged, so the bill was updated in place and not added again.
        assertEquals(bill, texts(list.getChildAt(0)).first().substringBefore("\n"))
    }

    /** 选择图片 lists the device's pictures in a grid; the one ticked goes up as the bill's picture. */
    @Test
    fun aPictureTickedInThePickerIsUploaded() {
        // Gallery serves this file as its only picture, and it must be set before the provider is
        // ever queried.
        Gallery.file = File.createTempFile("site", ".jpg").apply { writeBytes(byteArrayOf(7, 8, 9)) }
        // Registers Gallery under the authority media, the one MediaStore URIs use, so the
        // picker's query reaches it.
        Robolectric.setupContentProvider(Gallery::class.java, "media")
        val (activity, fragment) = open()
        val b = editFirstBill(fragment).binding
        allowPicking(fragment)
        b.tvAddActualGoodsPic.performClick()
        b.llSelectPicFile.performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("ImagePickerDialog")?.view != null }
        val picker = activity.supportFragmentManager.findFragmentByTag("ImagePickerDialog") as ImagePickerDialogFragment
        val grid = picker.requireView().findViewById<RecyclerView>(R.id.rvImageList)
        // Gallery's single row gives exactly one grid cell.
        waitFor { grid.childCount == 1 }
        grid.getChildAt(0).findViewById<CheckBox>(R.id.imageCheckBox).performClick()
        picker.requireView().findViewById<View>(R.id.btConfirm).performClick()
        waitFor { b.rvActualGoodsPicList.adapter!!.itemCount == 1 }
    }

    /** The device's picture store (MediaStore) holding one picture. */
    class Gallery : ContentProvider() {
        /**
         * Kept in the companion because Robolectric creates the provider instance itself.
         */
        companion object { lateinit var file: File }
        override fun onCreate() = true
        /**
         * Every query returns the same single row, whatever its projection or filter; DATA holds
         * the file's path.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(Media._ID, Media.DISPLAY_NAME, Media.DATE_ADDED, Media.MIME_TYPE, Media.WIDTH, Media.HEIGHT, Media.SIZE, Media.DATA))
                .apply { addRow(arrayOf<Any>(1L, file.name, 0L, "image/jpeg", 1, 1, file.length(), file.path)) }
        override fun getType(uri: Uri) = "image/jpeg"
        /**
         * Insert, delete and update change nothing and report nothing written.
         */
        override fun insert(uri: Uri, v: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    private fun allowPicking(fragment: FeiYongLandListFragment) {
        // Adds an external storage directory and grants MANAGE_EXTERNAL_STORAGE to this app's uid
        // and package before a pick.
        ShadowEnvironment.addExternalDir("sdcard")
        val app = fragment.requireContext().applicationContext
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
    }

    /**
     * A depth-first search for the first TextView whose text starts with 确定; null when there is
     * none.
     */
    private fun button(root: View): TextView? = when (root) {
        is TextView -> root.takeIf { it.text.startsWith("确定") }
        is android.view.ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { button(root.getChildAt(it)) }
        else -> null
    }

    /**
     * The toast view must hold exactly one non-blank text, or single throws.
     */
    private fun lastToast() = texts(ShadowToast.getLatestToast().view!!).single()

    private fun toastAfter(tap: () -> Unit): String {
        // Resetting first makes shownToastCount count only the toasts that tap causes, so an older
        // toast is never returned.
        ShadowToast.reset()
        tap()
        waitFor { ShadowToast.shownToastCount() > 0 }
        return lastToast()
    }

    /** Taps 编辑 on the first bill and returns its form. */
    private fun editFirstBill(fragment: FeiYongLandListFragment): AddOrEditCostDialog {
        waitFor { fragment.view != null }
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { list.childCount > 0 }
        list.getChildAt(0).findViewById<View>(R.id.ll_edit).performClick()
        waitFor { ShadowDialog.getLatestDialog() is AddOrEditCostDialog }
        return ShadowDialog.getLatestDialog() as AddOrEditCostDialog
    }

    /** Taps 人工 and waits for the add dialog the form answer opens. */
    private fun addDialog(fragment: FeiYongLandListFragment): AddOrEditCostDialog {
        // A non-empty tv_count shows the list has loaded before ll_option1 is tapped.
        waitFor { fragment.view != null && text(fragment, R.id.tv_count) != "" }
        fragment.requireView().findViewById<View>(R.id.ll_option1).performClick()
        waitFor { ShadowDialog.getLatestDialog() is AddOrEditCostDialog }
        val dialog = ShadowDialog.getLatestDialog() as AddOrEditCostDialog
        // The item number comes from the server's form answer, and its presence marks the dialog
        // as ready.
        waitFor { dialog.binding.tvSubItemNo.text.toString() != "" }
        return dialog
    }

    private fun pickFirst(list: RecyclerView) {
        // The list must be visible and populated before its first entry is clicked.
        waitFor { list.visibility == View.VISIBLE && list.childCount > 0 }
        list.getChildAt(0).performClick()
    }

    @Test
    fun addsALabourBillWithItsReceipt() {
        val (_, fragment) = open()
        val dialog = addDialog(fragment)
        // Read before the save, so the new bill shows up as exactly one more.
        val before = text(fragment, R.id.tv_count).toInt()
        val b = dialog.binding
        assertEquals("人工", b.tvSubCostType.text.toString())
        b.tvSubShareholders.performClick()
        pickFirst(b.rvSelectSubShareholdersList)
        b.tvPerson.performClick()
        waitFor { b.rvPersonList.childCount > 0 }
        (b.rvPersonList.getChildAt(0) as android.widget.CheckBox).isChecked = true
        b.tvSubItemNum.setText("3")
        b.tvSubUnitPrice.setText("2.5")
        // 3 × 2.5 = 7.5, shown with two decimals.
        assertEquals("7.50", b.tvSubTotalPrice.text.toString())

        // The receipt: 选择文件 opens the picker, which answers with the chosen file.
        allowPicking(fragment)
        b.tvAddCostPic.performClick()
        b.llSelectPicFile.performClick()
        val receipt = File.createTempFile("receipt", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        EventBus.getDefault().post(SelectPicUrisEvent(0, listOf(Uri.fromFile(receipt).toString())))
        // One receipt in the form's list shows the event reached the form.
        waitFor { b.rvCostPicList.adapter!!.itemCount == 1 }

        b.llDialogOk.performClick()
        waitFor { !dialog.isShowing }
        waitFor { text(fragment, R.id.tv_count) == "${before + 1}" }
        // The new bill carries its receipt; its picture opens in the preview.
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Any row whose iv_cost_pics is visible carries a receipt; the new bill is not assumed to
        // be the first row.
        waitFor { (0 until list.childCount).any { list.getChildAt(it).findViewById<View>(R.id.iv_cost_pics).visibility == View.VISIBLE } }
        (0 until list.childCount).map { list.getChildAt(it).findViewById<View>(R.id.iv_cost_pics) }
            .first { it.visibility == View.VISIBLE }.performClick()
        // Tapping that picture shows ll_preview inside the fragment.
        waitFor { fragment.requireView().findViewById<View>(R.id.ll_preview).visibility == View.VISIBLE }
    }

    /** A refused bill (no amount): back closes "正在提交..." and the corrected form is sent; kind 自有工人 keeps its person. */
    @Test
    fun aRefusedLabourBillIsCorrectedAndKeepsItsPerson() {
        val (_, fragment) = open(branch = "主体结构", sub = "模板工程")
        val dialog = addDialog(fragment)
        val b = dialog.binding
        // Opens the type list, and 自有工人 is chosen below by its text.
        b.ivSubItemType.performClick()
        waitFor { b.rvSelectSubItemTypeList.childCount > 0 }
        (0 until b.rvSelectSubItemTypeList.childCount).map { b.rvSelectSubItemTypeList.getChildAt(it) as TextView }
            .first { it.text == "自有工人" }.performClick()
        // This kind shows the person row.
        assertEquals(View.VISIBLE, b.llPerson.visibility)
        b.tvSubShareholders.performClick()
        pickFirst(b.rvSelectSubShareholdersList)
        b.tvPerson.performClick()
        waitFor { b.rvPersonList.childCount > 0 }
        // The ticked person's label is kept to compare with the edit form at the end.
        val person = (b.rvPersonList.getChildAt(0) as CheckBox).apply { isChecked = true }.text.toString()
        allowPicking(fragment)
        b.tvAddCostPic.performClick()
        b.llSelectPicFile.performClick()
        val receipt = File.createTempFile("receipt", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        EventBus.getDefault().post(SelectPicUrisEvent(0, listOf(Uri.fromFile(receipt).toString())))
        waitFor { b.rvCostPicList.adapter!!.itemCount == 1 }
        // With no quantity, price or total, the save is refused with this toast.
        assertEquals("请填写数量和单价或总价", toastAfter { b.llDialogOk.performClick() })
        // single requires exactly one showing CommonDialog2, the one left up by the refused save.
        val loading = ShadowDialog.getShownDialogs().filterIsInstance<CommonDialog2>().single { it.isShowing }
        loading.onBackPressed()
        assertTrue(!loading.isShowing)
        // Robolectric's clock reads 1970: dated today, the bill heads the list.
        b.tvSubIteDate.text = java.time.LocalDate.now().toString()
        // A total alone is enough for the second attempt.
        b.tvSubTotalPrice.setText("80")
        b.llDialogOk.performClick()
        waitFor { !dialog.isShowing }
        // Its edit form shows the person the server kept.
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // 80 among the first row's lines shows the new bill both saved and at the head of the
        // list.
        waitFor { list.childCount > 0 && "80" in texts(list.getChildAt(0)).flatMap { it.lines() } }
        list.getChildAt(0).findViewById<View>(R.id.ll_edit).performClick()
        // A new AddOrEditCostDialog is required here, not the add form that dialog still refers
        // to.
        waitFor { ShadowDialog.getLatestDialog().let { it is AddOrEditCostDialog && it != dialog } }
        val edit = (ShadowDialog.getLatestDialog() as AddOrEditCostDialog).binding
        waitFor { edit.tvPerson.text.isNotEmpty() }
        // The edit form must show the same person that was ticked in the add form.
        assertEquals(person, edit.tvPerson.text.toString())
    }

    /** A paid picture added to a bill goes to that bill's paid pictures, not to the 分项's site pictures. */
    @Test
    fun aPaidPictureGoesToItsBill() {
        // Assigned inside before, where the token and ids are known, and used after open to query
        // the server.
        lateinit var ask: (String) -> JSONObject
        // Seeds a cost type 2 bill with only a total, so 钢筋工程 has a first bill to edit.
        val (_, fragment) = open(branch = "主体结构", sub = "钢筋工程") { token, proId, teamId, fxgc, _ ->
            AppTesting.post("/cost_cutting/add_or_mo_subdvision", """{"token":"$token","phone":"${AppTesting.PHONE}",
                "team_id":$teamId,"xmname":"$proId","fxgc":$fxgc,"fylx":2,"zongjia":"1"}""")
            ask = { AppTesting.post(it, """{"token":"$token","phone":"${AppTesting.PHONE}","pro_id":"$proId",
                "branch_name":"主体结构","sub_name":"钢筋工程","page":"1","team_id":$teamId}""") }
        }
        val b = editFirstBill(fragment).binding
        allowPicking(fragment)
        b.tvAddPaidPic.performClick()
        b.llSelectPicFile.performClick()
        val paid = File.createTempFile("paid", ".jpg").apply { writeBytes(byteArrayOf(2, 3, 4)) }
        EventBus.getDefault().post(SelectPicUrisEvent(0, listOf(Uri.fromFile(paid).toString())))
        waitFor { b.rvPaidPicList.adapter!!.itemCount == 1 }
        // The uploaded picture's URL is read from the first bill's paid_pics_url.
        val url = ask("/android/division_cost").getJSONArray("data").getJSONObject(0).getJSONArray("paid_pics_url").getString(0)
        val site = ask("/cost_cutting/subdivision_progress").getJSONArray("construction_pic_data")
        // That URL must be absent from the 分项's construction_pic_data.
        assertTrue((0 until site.length()).none { site.getJSONObject(it).getString("pic_url") == url })
    }

    @Test
    fun addsASupplierAndAPersonFromTheDialog() {
        val (_, fragment) = open()
        val b = addDialog(fragment).binding
        b.addSubSupplier.performClick()
        // The add button opens AddSupplierDialog, so it is the latest dialog shown.
        val supplier = ShadowDialog.getLatestDialog() as app.dialog.AddSupplierDialog
        supplier.findViewById<TextView>(R.id.etMemberName).text = "新华建材"
        supplier.findViewById<TextView>(R.id.etMemberPhone).text = "13912345678"
        supplier.findViewById<View>(R.id.tvOk).performClick()
        // Waits for the supplier dialog to close after the save.
        waitFor { !supplier.isShowing }
        // The supplier list the dialog asks for now holds it.
        b.ivSubSupplier.performClick()
        waitFor { b.rvSelectSubSupplierList.childCount > 0 }
        // The new supplier's name must be one of the listed names.
        assertTrue((0 until b.rvSelectSubSupplierList.childCount).any {
            (b.rvSelectSubSupplierList.getChildAt(it) as TextView).text == "新华建材" })

        b.addPerson.performClick()
        val person = ShadowDialog.getLatestDialog() as app.dialog.SelectPersonDialog
        person.findViewById<TextView>(R.id.etMemberName).text = "李四"
        person.findViewById<TextView>(R.id.etMemberPhone).text = "13912345679"
        person.findViewById<View>(R.id.tvOk).performClick()
        // Saving a new person puts that person's name into tvPerson.
        waitFor { b.tvPerson.text.toString() == "李四" }
    }

    @Test
    fun theDialogChecksItsFieldsInOrder() {
        val (_, fragment) = open()
        val b = addDialog(fragment).binding
        val dialog = ShadowDialog.getLatestDialog() as AddOrEditCostDialog
        val ok = { b.llDialogOk.performClick(); Unit }
        // The checks come one at a time; each step fixes the field reported just before and
        // expects the next message, starting with subCostTypeId cleared directly.
        dialog.subCostTypeId = null
        assertEquals("请选择费用类型", toastAfter(ok))
        dialog.subCostTypeId = 1
        assertEquals("请添加股东", toastAfter(ok))
        b.tvSubShareholders.performClick()
        pickFirst(b.rvSelectSubShareholdersList)
        // Clearing the unit makes the unit check the next to fail.
        b.tvSubItemUnit.text = ""
        assertEquals("请选择单位", toastAfter(ok))
        b.tvSubItemUnit.performClick()
        pickFirst(b.rvSelectSubItemUnitList)
        // With shareholders and a unit chosen, the next check is on persons.
        assertEquals("请选择或添加参与人员", toastAfter(ok))
        // A cost type that needs no persons (材料) hides the person row; then the receipt is missing.
        b.ivSubCostType.performClick()
        waitFor { b.rvSelectSubCostTypeList.childCount > 0 }
        val types = (0 until b.rvSelectSubCostTypeList.childCount).map { b.rvSelectSubCostTypeList.getChildAt(it) as TextView }
        // Switching to 材料 hides llPerson, so the person check no longer applies and the receipt
        // check fires.
        types.first { it.text == "材料" }.performClick()
        assertEquals(View.GONE, b.llPerson.visibility)
        assertEquals("请添加费用单据", toastAfter(ok))
    }

    @Test
    fun reviewsABillThroughTheConfirmDialog() {
        val (_, fragment) = open()
        waitFor { fragment.view != null && text(fragment, R.id.tv_count) != "" }
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { list.childCount > 0 }
        // ll_view opens the review CommonDialog, whose first text is its title.
        list.getChildAt(0).findViewById<View>(R.id.ll_view).performClick()
        val confirm = ShadowDialog.getLatestDialog() as CommonDialog
        assertEquals("复核确认", texts(confirm.window!!.decorView).first())
        val ok = button(confirm.window!!.decorView)!!
        // Waits until the button is clickable and reads exactly 确定, since button() matched only
        // the prefix.
        waitFor { ok.isClickable && ok.text == "确定" }
        // 复核 goes to delete_or_re_subdvision as type 2; the server marks the bill reviewed.
        assertEquals("提交成功", toastAfter { ok.performClick() })
    }
}
