/*
 * Exercises CommonPortraitActivity with flag "5", the team screen. It checks the member list,
 * inviting, removing, giving roles and leaving, which controls each rank sees, and which projects
 * a member sees. Most tests log in as the owner of a new team with one ordinary member and store
 * the team rows first, so the screen reads them at start. Others use the prepared team, where
 * 13800000000 is the creator, 13900000001 the project manager and 13700000002 a member. Dialog
 * fragments are found by their tag, plain dialogs through ShadowDialog, and server state is read
 * back through AppTesting.post. Every change made on the prepared team is undone in a finally
 * block.
 */
package com.quadato.costcontroll

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.dialog.AddTeamMemberDialog
import app.dialog.AlloRoleDialog
import app.dialog.CommonDialog
import app.dialog.DeleteTeamMemberDialog
import app.dialog.ModifyProjectsSeeDialog
import com.quadato.costcontroll.AppTesting.texts
import com.quadato.costcontroll.AppTesting.waitFor
import com.quadato.costcontroll.TeamTesting.open
import com.quadato.costcontroll.TeamTesting.row
import com.quadato.costcontroll.activities.common.CommonPortraitActivity
import com.quadato.costcontroll.dbbean.TeamTargetPhone
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The team screen (flag "5"): members, invite, remove, roles, leaving, which projects a member sees. */
@RunWith(RobolectricTestRunner::class)
class TeamInfoTest {

    @After
    fun forget() = TeamTesting.forget()

    /**
     * The cast is unchecked, so a wrong T fails only where the caller uses the result, not here.
     */
    private fun <T : DialogFragment> CommonPortraitActivity.dialog(): T? =
        @Suppress("UNCHECKED_CAST") (supportFragmentManager.findFragmentByTag("MyDialogFragment") as T?)

    /**
     * The login must come first, because storeTeamRows reads the stored phone. The screen counts
     * as ready once the member's row shows.
     */
    private fun ownTeamScreen(member: String): CommonPortraitActivity {
        TeamTesting.storeTeamRows()
        return open("5").also { a -> waitFor { row(a, member) != null } }
    }

    @Test
    fun theTeamAndItsMembersShow() {
        AppTesting.logIn()
        val team = TeamTesting.storeTeamRows()
        val activity = open("5")

        // The list loads after the screen opens, so the test waits for the last member's row
        // before reading any text.
        waitFor { row(activity, "13700000002") != null }
        val shown = texts(activity.window.decorView)
        assertTrue(team.getString("team_name") in shown)
        assertTrue(listOf("创建者:张经理", "成员:李工", "(项目经理)", "(普通员工)").all { it in shown })
    }

    @Test
    fun withoutTheServerTheTeamScreenSaysSo() {
        AppTesting.logIn()
        TeamTesting.storeTeamRows()
        val server = System.getProperty("costcontroll.server")
        // Points the app at a local port with nothing listening, so the team request fails.
        // finally restores the address for the tests after this one.
        System.setProperty("costcontroll.server", "http://127.0.0.1:1")  // nothing listens there
        try {
            open("5")
            waitFor { TeamTesting.toast() == "网络异常，请检查网络..." }
        } finally {
            System.setProperty("costcontroll.server", server)
        }
    }

    @Test
    fun invitingAMemberNeedsARoleAndAPhoneThenAddsThem() {
        val member = TeamTesting.ownTeamWithMember()
        val activity = ownTeamScreen(member)
        activity.findViewById<View>(R.id.tv_invite)!!.performClick()
        waitFor { activity.dialog<AddTeamMemberDialog>()?.view != null }
        val view = activity.dialog<AddTeamMemberDialog>()!!.requireView()
        val error = view.findViewById<TextView>(R.id.errorText)!!

        view.findViewById<Button>(R.id.confirmButton)!!.performClick()
        // The role is checked before the phone, so an empty form reports the missing role first.
        waitFor { error.text == "请选择一个角色" }
        view.findViewById<RadioButton>(R.id.employeeRadio)!!.isChecked = true
        view.findViewById<Button>(R.id.confirmButton)!!.performClick()
        waitFor { error.text == "手机号不能为空" }

        // A new user, so the invite is not refused because of an existing team.
        val invited = TeamTesting.newUser()
        view.findViewById<EditText>(R.id.phoneInput)!!.setText(invited)
        view.findViewById<Button>(R.id.confirmButton)!!.performClick()
        waitFor { row(activity, invited) != null }
        // Choosing employeeRadio shows the member with the ordinary-staff label.
        assertTrue("(普通员工)" in texts(row(activity, invited)!!))
    }

    @Test
    fun removingAMemberTakesThemOffTheList() {
        val member = TeamTesting.ownTeamWithMember()
        val activity = ownTeamScreen(member)
        // On this screen transferTeamButton is the control that opens DeleteTeamMemberDialog.
        row(activity, member)!!.findViewById<View>(R.id.transferTeamButton)!!.performClick()
        waitFor { activity.dialog<DeleteTeamMemberDialog>()?.view != null }
        val ok = activity.dialog<DeleteTeamMemberDialog>()!!.requireView().findViewById<Button>(R.id.bt_dialog_ok)!!

        // The test waits until the button reads 确定 before it clicks.
        waitFor { ok.text == "确定" }
        ok.performClick()
        // The creator's row must still be there, so the list was reloaded rather than emptied.
        waitFor { row(activity, member) == null && row(activity, "创建者:") != null }
    }

    @Test
    fun givingARoleNeedsAChoiceThenChangesTheRole() {
        val member = TeamTesting.ownTeamWithMember()
        val activity = ownTeamScreen(member)
        row(activity, member)!!.findViewById<View>(R.id.editTeamMember)!!.performClick()
        waitFor { activity.dialog<AlloRoleDialog>()?.view != null }
        val view = activity.dialog<AlloRoleDialog>()!!.requireView()

        view.findViewById<Button>(R.id.btdialogOk)!!.performClick()
        // The tip changes right away with no request, so no wait is needed here.
        assertEquals("请选择一个角色", view.findViewById<TextView>(R.id.tvTitleTip)!!.text.toString())
        view.findViewById<RadioButton>(R.id.rbRole3)!!.isChecked = true
        view.findViewById<Button>(R.id.btdialogOk)!!.performClick()
        // rbRole3 shows as the management role on the member's row.
        waitFor { row(activity, member)?.let { "(管理人员)" in texts(it) } == true }
    }

    /** A project manager (role 2) may manage only the lower ranks, and give only roles below their own. */
    @Test
    fun eachViewerManagesOnlyTheRanksBelow() {
        AppTesting.logIn("13900000001")
        TeamTesting.storeTeamRows()
        val activity = open("5")
        waitFor { row(activity, "13700000002") != null }

        fun shown(phone: String, id: Int) = row(activity, phone)!!.findViewById<View>(id)!!.visibility == View.VISIBLE
        // The viewer can edit only 13700000002, not the creator and not themself.
        assertEquals(listOf(false, false, true), listOf("13800000000", "13900000001", "13700000002").map { shown(it, R.id.editTeamMember) })
        // deleteTeamMember is hidden on every row for this viewer.
        assertTrue(listOf("13800000000", "13900000001", "13700000002").none { shown(it, R.id.deleteTeamMember) })

        row(activity, "13700000002")!!.findViewById<View>(R.id.editTeamMember)!!.performClick()
        waitFor { activity.dialog<AlloRoleDialog>()?.view != null }
        val view = activity.dialog<AlloRoleDialog>()!!.requireView()
        // rbRole2 is hidden because a role-2 viewer may give only roles 3 and 4.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE),
            listOf(R.id.rbRole2, R.id.rbRole3, R.id.rbRole4).map { view.findViewById<View>(it)!!.visibility })
    }

    @Test
    fun leavingTheTeamClearsItAndCloses() {
        val member = TeamTesting.ownTeamWithMember()
        val activity = ownTeamScreen(member)
        // tv_add_project opens the leave confirmation on this screen.
        activity.findViewById<View>(R.id.tv_add_project)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as CommonDialog

        dialog.findViewById<View>(R.id.btdialogOk)!!.performClick()
        waitFor { activity.isFinishing }
        // Leaving keeps the rows but sets every target_phone to null.
        assertTrue(Realm.getDefaultInstance().where(TeamTargetPhone::class.java).findAll().all { it.target_phone == null })
        // The server then reports flag false for the logged-in token.
        assertEquals(false, AppTesting.post("/android/checkteam", """{"phone":"x","token":"${TeamTesting.token()}"}""").getBoolean("flag"))
    }

    @Test
    fun choosingTheProjectsAMemberSees() {
        AppTesting.logIn()
        TeamTesting.storeTeamRows()
        val activity = open("5")
        waitFor { row(activity, "13700000002") != null }
        // The snapshot taken before the change also fills projectIds, which the finally block
        // needs for restoring.
        val before = seen("13700000002")

        row(activity, "13700000002")!!.findViewById<View>(R.id.deleteTeamMember)!!.performClick()
        waitFor { ShadowDialog.getLatestDialog() is ModifyProjectsSeeDialog }
        val dialog = ShadowDialog.getLatestDialog() as ModifyProjectsSeeDialog
        val list = dialog.findViewById<RecyclerView>(R.id.rvDialogContent)!!
        waitFor { list.childCount > 0 }
        // The first row is a CheckBox whose text is the project name.
        val box = list.getChildAt(0) as CheckBox
        box.performClick()
        dialog.findViewById<View>(R.id.btdialogOk)!!.performClick()

        try {
            waitFor { TeamTesting.toast() == "提交成功" }
            assertTrue(seen("13700000002") != before)
            // The box's state after the click must match whether its project is now seen.
            assertEquals(box.isChecked, box.text.toString() in seen("13700000002"))
        } finally {
            // Puts back exactly the projects seen before, using ids recorded by seen(); getValue
            // throws if a name was never recorded.
            val ids = before.joinToString(",") { "\"" + projectIds.getValue(it) + "\"" }
            AppTesting.post("/android/modify_projects_see", """{"token":"${TeamTesting.token()}","phone":"13700000002","team_id":1,"member_role":4,"pro_ids":[$ids]}""")
        }
    }

    /**
     * Maps each project name to its id, refilled on every call to seen().
     */
    private val projectIds = mutableMapOf<String, Int>()

    /** The names of the projects the member sees, as the server has them. */
    private fun seen(phone: String): Set<String> {
        // Records every project in the reply, then keeps the names of those with is_see equal to
        // 1.
        val data = AppTesting.post("/android/check_projects_for_member", """{"token":"${TeamTesting.token()}","phone":"$phone","team_id":1,"member_role":4}""").getJSONArray("data")
        return (0 until data.length()).map { data.getJSONObject(it) }.onEach { projectIds[it.getString("pro_name")] = it.getInt("pro_id") }
            .filter { it.getInt("is_see") == 1 }.map { it.getString("pro_name") }.toSet()
    }
}
