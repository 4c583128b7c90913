package app.jalratix

import app.adapter.MemberRatioAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import b2.B_2
import b2.F0_2
import com.quadato.costcontroll.R
import com.quadato.costcontroll.activities.common.CommonPortraitActivity
import com.quadato.costcontroll.bean.recive.CheckProject
import app.common.DomainSwitcher
import app.dialog.ReloginDialog
import app.dialog.SelectFileDialog
import app.dialog.ShareholderSelectDialog
import e.a_2
import e.c_2
import io.realm.C_2
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

class ProjectFragment : Fragment() {
    private lateinit var realm: C_2
    /**
     * Views are held weakly so the fragment does not keep them alive; every access goes through
     * ?.get(), so a collected view makes the update a silent no-op.
     */
    private var bodyLayout: WeakReference<LinearLayout>? = null
    private var emptyStateLayout: WeakReference<LinearLayout>? = null
    private var contentLayout2: WeakReference<LinearLayout>? = null
    private var phoneLayout: WeakReference<LinearLayout>? = null
    private var topSpacer: WeakReference<Space>? = null
    private var bottomSpacer: WeakReference<Space>? = null
    private var actionLayout: WeakReference<LinearLayout>? = null
    private lateinit var bottomLayout: WeakReference<LinearLayout>
    private lateinit var addressLayout: WeakReference<LinearLayout>
    private lateinit var controlsLayout: WeakReference<LinearLayout>
    private lateinit var emptyLayout: WeakReference<LinearLayout>
    private lateinit var topLayout2: WeakReference<LinearLayout>
    private lateinit var llProgress: WeakReference<LinearLayout>
    private lateinit var avatarLayout: WeakReference<LinearLayout>

    // 进度/图标
    private var loadingIcon: WeakReference<ImageView>? = null
    private var previewImage: WeakReference<ImageView>? = null

    private var projectList: WeakReference<RecyclerView>? = null

    // 文字视图
    private var hintLabel: WeakReference<TextView>? = null
    private var actionLabel: WeakReference<TextView>? = null
    private var loadingView: WeakReference<TextView>? = null
    private var balanceText: WeakReference<TextView>? = null
    private var counterText: WeakReference<TextView>? = null
    private var companyView: WeakReference<TextView>? = null
    private var checkerView: WeakReference<TextView>? = null
    private var addressView: WeakReference<TextView>? = null
    private var durationView: WeakReference<TextView>? = null
    private var projectTypeView: WeakReference<TextView>? = null
    private var analysisLevelView: WeakReference<TextView>? = null
    private var contractTotalView: WeakReference<TextView>? = null
    private var subtitleText: WeakReference<TextView>? = null
    private var deleterTextView: WeakReference<TextView>? = null
    private lateinit var mContext: Context

    // 输入框
    private var amountEdit: WeakReference<EditText>? = null
    private var addressInput: WeakReference<EditText>? = null
    private var contactInput: WeakReference<EditText>? = null
    private var durationInput: WeakReference<EditText>? = null
    private var companyInput: WeakReference<EditText>? = null
    private var analysisLevelEdit: WeakReference<EditText>? = null

    private var closeIcon: WeakReference<ImageView>? = null
    private lateinit var player: B_2
    private var animator: WeakReference<ObjectAnimator>? = null

    private lateinit var projectTag: String

    private var maxCount = 0
    private var editMode = 0

    // 文件/图片
    private var hasVideo = false
    private var pendingUri: Uri? = null
    private var filePickerRequestCode = 0
    private lateinit var draftPaths: ArrayList<String>
    private lateinit var failedFiles: ArrayList<String>
    private lateinit var checkProjects: List<CheckProject>
    private lateinit var uriCallback: UriCallback

    /**
     * Receives the URI picked through the file chooser; it is invoked only for successful results.
     */
    interface UriCallback {
        fun onFileChosen(uri: Uri)
    }

    // 弹窗/选择器
    private var picker: ReloginDialog? = null
    private var selectFileDialog: SelectFileDialog? = null
    private var projectId: Int? = null
    private var phoneIdHolder: Int? = null
    private var currentKeyword: String? = null

    private lateinit var fileChooserLauncher: c_2<Intent?>
    private var permissionRequestCode = 0

    private fun openSearchPage(view: View) {
        // requireActivity throws if the fragment is detached; a host of another type makes this a
        // no-op.
        val containerHost = requireActivity() as? CommonPortraitActivity
        containerHost?.showFragment(SearchFragment.newInstance())
    }


    private lateinit var guDongNames: ArrayList<String>
    private lateinit var guDongCodes: ArrayList<String>
    private var adapter: MemberRatioAdapter? = null
    private fun openGuDongSelect(view: View) {
        // The listener is attached after show(), so a choice only counts once it is set.
        val dialog = ShareholderSelectDialog(mContext)
        dialog.setMemberData(0, draftPaths, failedFiles)
        dialog.show()
        dialog.setListener(object : ShareholderSelectDialog.Companion.SelectListener {
            override fun onSelect(type: Int, name: String, code: String) {
                // Clearing before adding means a new selection replaces the previous one, and the
                // lists hold at most one shareholder.
                guDongNames.clear()
                guDongCodes.clear()
                guDongNames.add(name)
                guDongCodes.add(code)
                getGuDongAdapter().updateData(guDongNames, guDongCodes)
            }
        })
    }

    /**
     * Blanks every field of the form, sets editMode to 1 and shows only the given username and
     * phone.
     */
    private fun resetFormWithUser(username: String, phone: String, view: View) {
        // The preview is hidden only if it is currently visible.
        if (previewImage?.get()?.visibility==View.VISIBLE){
            previewImage?.get()?.visibility=View.GONE
        }
        editMode = 1
        bodyLayout?.get()?.setBackgroundResource(R.drawable.round_bg_white)
        emptyStateLayout?.get()?.setBackgroundResource(R.drawable.bg_empty_content)
        actionLayout?.get()?.visibility = View.VISIBLE
        topSpacer?.get()?.visibility=View.VISIBLE
        contentLayout2?.get()?.visibility=View.GONE
        bottomSpacer?.get()?.visibility=View.GONE
        addressInput?.get()?.setText("")
        projectTypeView?.get()?.setText("")
        contactInput?.get()?.setText("")
        companyInput?.get()?.setText("")
        amountEdit?.get()?.setText("")
        analysisLevelEdit?.get()?.setText("")
        contractTotalView?.get()?.setText("")
        durationInput?.get()?.setText("")
        subtitleText?.get()?.setText("")

        currentKeyword = null
        analysisLevelView?.get()?.setText("")

        phoneIdHolder = null
        // The emptied lists are pushed to the adapter so rows from the previous project disappear.
        guDongNames.clear()
        guDongCodes.clear()
        getGuDongAdapter().updateData(guDongNames, guDongCodes)
        counterText?.get()?.setText(username)
        actionLabel?.get()?.setText(phone)

        companyView?.get()?.setText("")
        checkerView?.get()?.setText("")
        addressView?.get()?.setText("")
        // A fresh form starts with the "not uploaded" label.
        balanceText?.get()?.setText("未上传")

    }



    private fun retrySync(token: String, phone: String, teamId: Ref.ObjectRef<Int?>, username: String, view: View) {

        // This request runs on the caller's thread and reads teamId's current element, while the
        // project info loads in lifecycleScope and is cancelled when the fragment is destroyed.
        requestProTypeList(token, phone, teamId.element)
        lifecycleScope.launch {
            loadProjectInfo(username, phone)
        }
    }


    private fun onFileResult(result: a_2) {
        // Only RESULT_OK with a non-null data URI reaches the callback; cancelled or empty results
        // are dropped without notice.
        if (result.b() == Activity.RESULT_OK) {
            result.a()?.data?.let { uri ->
                uriCallback.onFileChosen(uri)
            }
        }
    }



    companion object Factory {
        /**
         * Takes no arguments; all state is set up inside the fragment.
         */
        fun newInstance(): ProjectFragment = ProjectFragment()
    }
}
