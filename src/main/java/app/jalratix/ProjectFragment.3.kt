package app.jalratix

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.p_2
import androidx.lifecycle.lifecycleScope
import com.quadato.costcontroll.bean.recive.CheckProject
import app.common.PermissionHelper
import app.common.ToastHelper
import delegate.Lazy
import app.dialog.DateSelectDialog
import app.dialog.ReloginDialog
import app.dialog.SelectTypeDialog2
import app.dialog.ShareholderSelectDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import state.TeamSelectorState
import java.lang.ref.WeakReference

/**
 * Form views are held as WeakReference, so get() may return null; every read here treats a cleared
 * reference the same as empty text.
 */
class ProjectFragment : p_2() {

    private var projectTypeView: WeakReference<TextView>? = null
    private var counterView: WeakReference<TextView>? = null
    private var analysisLevelView: WeakReference<TextView>? = null
    private var planStartDateView: WeakReference<TextView>? = null
    private var durationInput: WeakReference<EditText>? = null
    private var projectNumberInput: WeakReference<EditText>? = null
    private var projectNameInput: WeakReference<EditText>? = null
    private var shortNameInput: WeakReference<EditText>? = null
    private var amountEdit: WeakReference<EditText>? = null
    private var constructionUnitInput: WeakReference<EditText>? = null
    private var actionLabel: WeakReference<TextView>? = null
    private var reviewerView: WeakReference<TextView>? = null
    private var controlsLayout: WeakReference<LinearLayout>? = null
    private var modifierView: WeakReference<TextView>? = null
    private var loadingIcon: WeakReference<ImageView>? = null
    private var animator: WeakReference<ObjectAnimator>? = null
    private var deleterView: WeakReference<TextView>? = null
    private var statusLabel: WeakReference<TextView>? = null
    private var hintLabel: WeakReference<TextView>? = null
    private var tipLabel: WeakReference<TextView>? = null
    private var currentKeyword: String? = null
    private var phoneIdHolder: Int? = null
    private var arrowIcon: WeakReference<ImageView>? = null
    private var reloginDialog: ReloginDialog? = null
    private var subtitleText: WeakReference<TextView>? = null
    private lateinit var mContext: Context
    private var teamSelectorState: TeamSelectorState? = null
    private var isRefreshing: Boolean = false
    private var isLoaded: Boolean = false
    private var position: Int = 0
    private val label: String
    private val pageType: Int
    private var guDongNames: ArrayList<String>? = null
    private var editMode: Int = 0
    private val projectViewModel: Lazy
    private val accountViewModel: Lazy
    private var memberNames: ArrayList<String> = ArrayList()
    private var memberIds: ArrayList<String> = ArrayList()
    private var checkProjects: List<CheckProject> = ArrayList()

    // ---- 点击事件 ----
    fun onAddMemberClick(username: String, phone: String, view: View) {
        // Only edit mode 2 reacts to this click; every other mode ignores it.
        when (editMode) {
            2 -> {
                // With no check projects there is nothing to pick from, so the dialog is skipped
                // and NoEditableProjectAction runs in the lifecycle scope instead.
                if (checkProjects.isEmpty()) {
                    lifecycleScope.launch { NoEditableProjectAction(this@ProjectFragment) }
                } else {
                    val dialog = SelectTypeDialog2(mContext)
                    val names = ArrayList<String>()
                    val ids = ArrayList<String>()
                    // Names and ids are filled in the same pass, so index i of both lists
                    // describes the same project; pro_id is sent as a string.
                    checkProjects.forEach { item ->
                        names += item.pro_name
                        ids += item.pro_id.toString()
                    }
                    dialog.setTypeContentsLevels(3, names, ids)
                    // The username and phone from this click are handed to the callback, which
                    // receives the chosen project later.
                    dialog.setListener(ProjectFillCallback(this@ProjectFragment, username, phone))
                    dialog.show()
                }
            }
        }
    }

    fun onNoOpClick(view: View) { }

    /* -----------对话框 ----------*/
    // 复核人
    fun onSelectReviewerClick(view: View) {
        val dialog = ShareholderSelectDialog(mContext)
        // The reviewer, modifier and deleter pickers share the same member lists and differ only
        // in this first argument and their callback.
        dialog.setMemberData(2, memberNames, memberIds)
        dialog.show()
        dialog.setListener(ReviewerSelectCallback(this))
    }

    // 修改人
    fun onSelectEditorClick(view: View) {
        val dialog = ShareholderSelectDialog(mContext)
        dialog.setMemberData(3, memberNames, memberIds)
        dialog.show()
        dialog.setListener(ModifierSelectCallback(this))
    }

    // 删除人
    fun onSelectCheckerClick(view: View) {
        val dialog = ShareholderSelectDialog(mContext)
        dialog.setMemberData(4, memberNames, memberIds)
        dialog.show()
        dialog.setListener(DeleterSelectCallback(this))
    }
    /*------------对话框以上------------------*/

    // Opens the date picker on the chosen start date, or on the current date if none is set yet
    fun onSelectDateClick(currentDate: String, view: View) {
        val dialog = DateSelectDialog(mContext)
        val startDateStr = planStartDateView?.get()?.text
        // A null or empty start date falls back to the caller's current date as the picker's
        // initial value.
        if (startDateStr == null || startDateStr.length == 0) {
            dialog.configure(1, currentDate, "0")
        } else {
            // An already chosen start date becomes the picker's initial value, so reopening keeps
            // the earlier choice.
            dialog.configure(1, planStartDateView?.get()?.text.toString(), "0")
        }
        dialog.show()
        dialog.setListener(PlanDateSelectCallback(this))
    }

    // Checks the required fields in order and shows the first missing one; then submits
    fun onSaveClick(token: String, phone: String, teamId: Ref.ObjectRef<Int?>, view: View) {
        // Checks run in a fixed order and return on the first failure, so only the first missing
        // field is reported and nothing is submitted.
        if (projectNameInput?.get()?.text.isNullOrEmpty()) {
            ToastHelper().postShortToast(mContext, "项目名称不可为空")
            return
        }
        if (projectTypeView?.get()?.text.isNullOrEmpty()) {
            ToastHelper().postShortToast(mContext, "项目类型不可为空")
            return
        }
        if (projectNumberInput?.get()?.text.isNullOrEmpty()) {
            ToastHelper().postShortToast(mContext, "项目编号不可为空")
            return
        }
        if (shortNameInput?.get()?.text.isNullOrEmpty()) {
            ToastHelper().postShortToast(mContext, "项目简称不可为空")
            return
        }
        if (amountEdit?.get()?.text.isNullOrEmpty()) {
            ToastHelper().postShortToast(mContext, "合同总价不可为空")
            return
        }
        if (constructionUnitInput?.get()?.text.isNullOrEmpty()) {
            ToastHelper().postShortToast(mContext, "施工单位不可为空")
            return
        }
        if (planStartDateView?.get()?.text.isNullOrEmpty()) {
            ToastHelper().postShortToast(mContext, "计划开工日期不可为空")
            return
        }
        if (durationInput?.get()?.text.isNullOrEmpty()) {
            ToastHelper().postShortToast(mContext, "计划工期不可为空")
            return
        }
        if (analysisLevelView?.get()?.text.isNullOrEmpty()) {
            ToastHelper().postShortToast(mContext, "分析级别不可为空")
            return
        }
        // A null shareholder list fails the same way as an empty one; at least one shareholder is
        // required.
        if (guDongNames.isNullOrEmpty()) {
            ToastHelper().postShortToast(mContext, "股东信息不可为空，至少添加一个股东")
            return
        }
        if (reviewerView?.get()?.text.isNullOrEmpty()) {
            ToastHelper().postShortToast(mContext, "需要选择复核人员")
            return
        }
        if (modifierView?.get()?.text.isNullOrEmpty()) {
            ToastHelper().postShortToast(mContext, "需要选择修改人员")
            return
        }
        if (deleterView?.get()?.text.isNullOrEmpty()) {
            ToastHelper().postShortToast(mContext, "需要选择删除人员")
            return
        }
        // Mode 1 first checks the project number; any other mode adds the project directly.
        // teamId.element may still be null here.
        if (editMode == 1) {
            checkProSim(token, phone, teamId.element, projectNumberInput?.get()?.text.toString())
        } else {
            addProject(token, phone, teamId.element)
        }
    }

    fun onDeleteMemberClick(teamId: Ref.ObjectRef<Int?>, token: String, phone: String, extra: String?, view: View) {
        // Without a team id, deletion stops with a toast and no coroutine is started.
        if (teamId.element == null) {
            ToastHelper().postShortToast(mContext, "您还未加入团队，无法进行删除操作")
        } else {
            // The Ref itself is passed, so the action reads teamId.element when it runs, not at
            // click time.
            lifecycleScope.launch { ShowProjectPickerAction(this@ProjectFragment, token, phone, teamId, extra) }
        }
    }

    fun onJoinTeamClick(address: Ref.ObjectRef<String>, view: View) {
        val permission_helper = PermissionHelper()
        permission_helper.showFileDialog(requireActivity(), address.element, "1");
    }
}
