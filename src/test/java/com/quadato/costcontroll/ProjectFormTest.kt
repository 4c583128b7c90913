/*
 * Drives the project form, CommonPortraitActivity with flag "3", for a logged-in user with seeded
 * team rows. It covers adding, uploading through the system file picker, editing a picked project,
 * deleting (including a retry after a network failure), the save checks, the shareholder ratio
 * limit, the tutorial player and the template dialog. The helpers act on whichever dialog
 * ShadowDialog last recorded, so each must run while the intended dialog is the latest one.
 * Projects are also created and listed directly through AppTesting.post, with numbers taken from
 * System.nanoTime so repeated runs don't hit a taken number. TeamTesting.forget runs after every
 * test.
 */
package com.quadato.costcontroll

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.quadato.costcontroll.AppTesting.waitFor
import com.quadato.costcontroll.activities.common.CommonPortraitActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import org.robolectric.shadows.ShadowToast

/** The project form (flag "3", Home's and Complete's 项目 tab): add, edit, delete, upload, the template. */
@RunWith(RobolectricTestRunner::class)
class ProjectFormTest {

    @After
    fun forget() = TeamTesting.forget()

    private fun open(): CommonPortraitActivity {
        AppTesting.logIn()
        TeamTesting.storeTeamRows()
        return TeamTesting.open("3")
    }

    private fun CommonPortraitActivity.click(id: Int) = findViewById<View>(id).performClick()
    private fun CommonPortraitActivity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)
    /**
     * Returns the most recently created dialog, which may already be dismissed.
     */
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    private fun toastIs(text: String) = waitFor { TeamTesting.toast() == text }
    /** The dialog a saved project brings up, 5 s after add_project answers. */
    private fun submitted() = waitFor { ShadowDialog.getLatestDialog()?.let { AppTesting.texts(it.window!!.decorView) }.orEmpty().any { "可继续上传成控文件" in it } }

    /** Taps row [index] of the latest dialog's list. */
    private fun pickRow(list: Int, index: Int) {
        val rv = dialog().findViewById<RecyclerView>(list)
        // RecyclerView only binds view holders after measure and layout. Without them,
        // findViewHolderForAdapterPosition returns null. A height of 2000 covers the first rows.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        rv.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
    }

    /** Adds a shareholder with [ratio] through the 股东 picker. */
    private fun CommonPortraitActivity.addShareholder(name: String, ratio: String) {
        // The three dialog() calls that follow assume the shareholder dialog opened by this tap
        // stays the latest one.
        click(R.id.iv_add_gudong)
        dialog().findViewById<EditText>(R.id.etMemberName).setText(name)
        dialog().findViewById<EditText>(R.id.etMemberRatio).setText(ratio)
        dialog().findViewById<View>(R.id.tvOk).performClick()
    }

    /** Fills every field of the form, the type through its picker, with project number [num]. */
    private fun CommonPortraitActivity.fill(num: String) {
        type(R.id.et_pro_name, "测试项目$num")
        // The tap is repeated on every poll until the type picker is showing, since an early tap
        // may not open it.
        waitFor { click(R.id.ll_pro_type); ShadowDialog.getLatestDialog()?.isShowing == true }
        pickRow(R.id.rvTypeList, 0)
        type(R.id.et_pro_num, num)
        type(R.id.et_pro_sim_name, "简$num")
        type(R.id.amountEdit, "1200")
        type(R.id.et_pro_contractor, "施工一队")
        type(R.id.tv_plan_date, "2026-03-01")
        type(R.id.et_plan_days, "300")
        type(R.id.tv_pro_analy, "按分项分析")
        // A single 60% shareholder leaves exactly 40% for the second shareholder added in
        // twoShareholdersAndTwoLinksComeBackWhenOpenedAgain.
        addShareholder("张经理", "60")
        type(R.id.tv_reviewer, "张经理")
        type(R.id.tv_modifier, "张经理")
        type(R.id.tv_deleter, "张经理")
    }

    @Test
    fun aProjectIsAddedThenItsFileUploaded() {
        val activity = open()
        activity.click(R.id.ll_upload)
        toastIs("项目还未添加，无法上传文件到该项目")

        // The number is the nanoTime modulo one million, e.g. 123456789012 gives "T789012".
        val num = "T" + System.nanoTime() % 1_000_000
        activity.fill(num)
        activity.click(R.id.ll_save)
        // Waits for the saved-project dialog. Upload only works once the project exists.
        submitted()

        // Added: the upload dialog opens, and without a file it asks for one.
        activity.click(R.id.ll_upload)
        // Confirms the upload dialog without a file.
        dialog().findViewById<View>(R.id.tvOk).performClick()
        toastIs("请先选择文件再提交")

        // The file, named after the project, picked with the system picker, then uploaded.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // The parent folders are created first, because writeText does not create them.
        val file = File(activity.getExternalFilesDir(null), "Download/测试项目$num.csv").apply { parentFile!!.mkdirs() }
        file.writeText("分部,分项,单位,计划数量,单价\n主体,混凝土,m3,100,500\n")
        // All-files access (API 33+), which Environment reads from the first external storage dir
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("storage")
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        dialog().findViewById<View>(R.id.tvFileName).performClick()
        // Tapping the file name must start an ACTION_OPEN_DOCUMENT picker for a result.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        // The authority must match the provider the app declares, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(activity, "com.quadato.costcontroll.fileprovider", file)
        // Feeds the URI back as the picker's result, as if the user had chosen the file.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        dialog().findViewById<View>(R.id.tvOk).performClick()
        waitFor { activity.findViewById<TextView>(R.id.tv_upload_status).text == "已上传" }

        // Picked on 变更 once the list has its file, the project shows 变更 in place of 上传; 新增 brings 上传 back.
        activity.click(R.id.ll_tab_edit)
        // Picker and row are retried on each poll until ll_change shows, because the list only
        // offers the project once it has its file.
        waitFor { activity.click(R.id.iv_pick_project); pickRow(R.id.rvTypeList, "测试项目$num"); activity.findViewById<View>(R.id.ll_change).isShown }
        activity.click(R.id.ll_tab_add)
        assertTrue(activity.findViewById<View>(R.id.ll_upload).isShown && !activity.findViewById<View>(R.id.ll_change).isShown)
    }

    /** A project of the seed team, made through the stand-in; returns its name. */
    private fun seedProject(teamId: Any): String {
        val n = "P" + System.nanoTime() % 1_000_000
        // Creates the project directly on the server for the team, so the screen finds it when it
        // loads.
        AppTesting.post("/cost_cutting/add_project", """{"token":"${TeamTesting.token()}","phone":"${AppTesting.PHONE}","team_id":$teamId,
            "pro_name":"待改$n","pro_type":"房建","pro_num":"$n","pro_sim_name":"改$n","pro_con_price":800,"pro_contractor":"二队",
            "pro_plan_date":"2026-01-05","pro_plan_days":200,"pro_analy":1,"pro_review_name":"张经理","pro_modify_name":"张经理",
            "pro_delete_name":"张经理","members":"张经理","member_ratio":"100"}""")
        return "待改$n"
    }

    private fun projects() = AppTesting.post("/cost_cutting/check_projects", """{"token":"${TeamTesting.token()}","phone":"${AppTesting.PHONE}"}""").getJSONArray("data")
    private fun projectNames() = projects().let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("pro_name") } }

    /** Taps the row showing [text] in the latest dialog's list. */
    private fun pickRow(list: Int, text: String) {
        val rv = dialog().findViewById<RecyclerView>(list)
        // A height of 20000 lays out every row, so all positions have holders. first throws
        // NoSuchElementException if no row shows the text.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 20000)
        val i = (0 until rv.adapter!!.itemCount).first { AppTesting.texts(rv.findViewHolderForAdapterPosition(it)!!.itemView).any { t -> text in t } }
        rv.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
    }

    @Test
    fun aProjectPickedOnTheEditTabIsFilledInAndSaved() {
        AppTesting.logIn()
        val name = seedProject(TeamTesting.storeTeamRows().get("team_id"))
        val activity = TeamTesting.open("3")
        activity.click(R.id.ll_tab_edit)
        // Waits for the edit tab to fill in a project before opening the picker, so the pick
        // replaces it.
        waitFor { activity.findViewById<TextView>(R.id.et_pro_name).text.isNotEmpty() }

        waitFor { activity.click(R.id.iv_pick_project); ShadowDialog.getLatestDialog()?.isShowing == true }
        pickRow(R.id.rvTypeList, name)
        // Picking the seeded project fills in its contractor, "二队".
        assertEquals("二队", activity.findViewById<TextView>(R.id.et_pro_contractor).text.toString())
        activity.type(R.id.et_pro_contractor, "三队")
        activity.click(R.id.ll_save)
        submitted()
    }

    /** The 修改 tab, filled with the team's first project. */
    private fun CommonPortraitActivity.editTab() {
        click(R.id.ll_tab_edit)
        // A non-empty contractor shows the first project has been loaded into the form.
        waitFor { findViewById<TextView>(R.id.et_pro_contractor).text.isNotEmpty() }
    }

    @Test
    fun addAfterViewingAProjectStartsEmpty() {
        val activity = open()
        activity.editTab()
        activity.click(R.id.ll_tab_add)
        // Switching to add must clear these five fields left over from the viewed project.
        assertEquals(List(5) { "" }, listOf(R.id.et_pro_contractor, R.id.tv_plan_date, R.id.tv_pro_connect,
            R.id.tv_reviewer, R.id.tv_deleter).map { activity.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun theEditTabChangesTheProjectItShows() {
        val activity = open()
        activity.editTab()
        // The team's first project is expected to have two shareholders.
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.rv_gudong).adapter!!.itemCount)
        val count = projects().length()
        activity.type(R.id.et_pro_contractor, "城建二公司")
        activity.click(R.id.ll_save)
        submitted()
        // The first project carries the new contractor and the count is unchanged, so the save
        // edited instead of adding.
        projects().let { assertEquals(listOf("城建二公司", count), listOf(it.getJSONObject(0).get("pro_contractor"), it.length())) }
    }

    @Test
    fun twoShareholdersAndTwoLinksComeBackWhenOpenedAgain() {
        val num = "S" + System.nanoTime() % 1_000_000
        open().run {
            fill(num)
            // 40% added to the 60% from fill makes exactly 100%, which is allowed.
            addShareholder("李工", "40")
            click(R.id.tv_pro_connect)
            // Rows 0 and 2 of the link list must come back joined as "关联预算,关联进度计划".
            pickRow(R.id.rvTypeList, 0); pickRow(R.id.rvTypeList, 2)
            dialog().findViewById<View>(R.id.tvOk).performClick()
            click(R.id.ll_save)
        }
        submitted()
        // A fresh activity proves the shareholders and links came back from the server, not from
        // the old screen.
        val activity = TeamTesting.open("3")
        activity.editTab()
        activity.click(R.id.iv_pick_project)
        pickRow(R.id.rvTypeList, "测试项目$num")
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.rv_gudong).adapter!!.itemCount)
        assertEquals("关联预算,关联进度计划", activity.findViewById<TextView>(R.id.tv_pro_connect).text.toString())
    }

    @Test
    fun aProjectPickedForDeletingIsGone() {
        AppTesting.logIn()
        val name = seedProject(TeamTesting.storeTeamRows().get("team_id"))
        val activity = TeamTesting.open("3")
        waitFor { activity.click(R.id.ll_delete); ShadowDialog.getLatestDialog()?.isShowing == true }
        pickRow(R.id.rvTypeList, name)
        // In this dialog, tvCancle carries out the deletion, and the success toast follows.
        dialog().findViewById<View>(R.id.tvCancle).performClick()
        toastIs("删除成功")
        // The project must also be gone from the server's list, not just from the screen.
        waitFor { name !in projectNames() }
    }

    @Test
    fun aDeleteThatCouldNotReachTheServerIsSentAgainFromTheRetryDialog() {
        AppTesting.logIn()
        val name = seedProject(TeamTesting.storeTeamRows().get("team_id"))
        val activity = TeamTesting.open("3")
        waitFor { activity.click(R.id.ll_delete); ShadowDialog.getLatestDialog()?.isShowing == true }
        pickRow(R.id.rvTypeList, name)
        val server = System.getProperty("costcontroll.server")
        // Redirecting costcontroll.server to a port with no listener makes the delete fail. The
        // original value is restored in finally.
        System.setProperty("costcontroll.server", "http://127.0.0.1:1")  // nothing listens there
        try {
            dialog().findViewById<View>(R.id.tvCancle).performClick()
            waitFor { dialog() is app.dialog.ReloginDialog && dialog().isShowing }
            toastIs("网络异常...")
        } finally {
            System.setProperty("costcontroll.server", server)
        }
        // The address is back by now, so the retry from the dialog reaches the server and deletes.
        dialog().findViewById<View>(R.id.tvReloginConfirm).performClick()
        toastIs("删除成功")
        waitFor { name !in projectNames() }
    }

    @Test
    fun theSaveChecksStopAtTheFirstEmptyFieldAndATakenNumber() {
        val activity = open()
        // The checks stop at the first empty field: name first, then type.
        activity.click(R.id.ll_save)
        toastIs("项目名称不可为空")
        activity.type(R.id.et_pro_name, "某项目")
        activity.click(R.id.ll_save)
        toastIs("项目类型不可为空")

        // The pro_num of an existing project is taken, so the save must be refused.
        val taken = AppTesting.post("/cost_cutting/check_projects", """{"token":"${TeamTesting.token()}","phone":"${AppTesting.PHONE}"}""")
            .getJSONArray("data").getJSONObject(0).getString("pro_num")
        // fill() satisfies every empty-field check, so the save reaches the number check.
        activity.fill(taken)
        activity.click(R.id.ll_save)
        toastIs("已存在该编号，请使用其它编号。")
    }

    @Test
    fun shareholderRatiosMayNotPass100AndOneCanBeRemoved() {
        val activity = open()
        activity.addShareholder("甲", "60")
        // 60 + 50 = 110, which is over 100, so the second shareholder is refused and only one row
        // remains.
        activity.addShareholder("乙", "50")
        toastIs("股东总占比超100%")
        val rows = activity.findViewById<RecyclerView>(R.id.rv_gudong)
        assertEquals(1, rows.adapter!!.itemCount)

        // A tap on a shareholder asks, and 确定 removes it (CommonDialog type 1 → DeleteGuDongEvent).
        rows.measure(0, 0); rows.layout(0, 0, 1000, 200)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        dialog().findViewById<View>(R.id.btdialogOk).performClick()
        waitFor { rows.adapter!!.itemCount == 0 }
    }

    @Test
    fun withoutATeamNothingCanBeDeleted() {
        // Logs in a fresh user who has not joined a team.
        AppTesting.logIn(TeamTesting.newUser())
        io.realm.Realm.getDefaultInstance().apply {
            // Stores TeamTargetPhone rows with ids 0 through 4 for this user before the screen
            // opens.
            for (i in 0..4) insertOrUpdate(com.quadato.costcontroll.dbbean.TeamTargetPhone(i, ""))
        }
        val activity = TeamTesting.open("3")
        activity.click(R.id.ll_delete)
        toastIs("您还未加入团队，无法进行删除操作")
    }

    @Test
    fun thePlayIconPlaysTheTutorialOnAddingAProject() {
        val activity = open()
        // The cast throws if the view's player is of another type. The test reads mediaItem and
        // playWhenReady from it.
        val player = activity.findViewById<com.google.android.exoplayer2.ui.PlayerView>(R.id.playerView).player
            as com.google.android.exoplayer2.ExoPlayer.StandInPlayer
        activity.click(R.id.iv_play)
        assertTrue(player.mediaItem.uri.endsWith("/static/cwb/video/app_cost_adver/study_add_project.mp4"))
        assertTrue(player.playWhenReady)
    }

    @Test
    fun theTemplateDownloadOpens() {
        val activity = open()
        // The template tap is repeated on each poll until a fragment tagged "FileDialogFragment"
        // is added.
        waitFor { activity.click(R.id.ll_template); activity.supportFragmentManager.findFragmentByTag("FileDialogFragment") != null }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("FileDialogFragment"))
    }
}
