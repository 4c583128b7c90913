package app.jalratix

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import b2.B_2
import b2.W0_2
import b2.a1_2
import c.y_2
import com.google.android.exoplayer2.ui.PlayerView
import com.quadato.costcontroll.Drawables
import com.quadato.costcontroll.bean.recive.CheckProjectsRecive
import com.quadato.costcontroll.bean.recive.ProTypeRecive
import com.quadato.costcontroll.dbbean.TeamTargetPhone
import com.quadato.costcontroll.dbbean.UserName
import com.quadato.costcontroll.dbbean.UserPhone
import com.quadato.costcontroll.dbbean.UserToken
import e.c_2
import io.realm.Realm
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Calendar
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import P4.z_2
import app.adapter.MemberRatioAdapter
import app.common.DomainSwitcher
import app.common.ToastHelper
import app.dialog.CommonDialog
import app.dialog.SelectFileDialog

// --- Class declaration and fields ---
class ProjectFragment : Fragment() {
    private var secondTabLayout: WeakReference<LinearLayout>? = null
    private var projectTypeLayout: WeakReference<LinearLayout>? = null
    private var memberLayout: WeakReference<LinearLayout>? = null
    private var ratioLayout: WeakReference<LinearLayout>? = null
    private var typeText: WeakReference<TextView>? = null
    private var categoryText: WeakReference<TextView>? = null
    private lateinit var selectFileDialog: SelectFileDialog
    private var projectText: WeakReference<TextView>? = null
    private var dateText: WeakReference<TextView>? = null
    private var durationInput: WeakReference<EditText>? = null
    private var amountInput: WeakReference<EditText>? = null
    private var memberRecyclerView: WeakReference<RecyclerView>? = null
    private var uriCallback: UriCallback? = null
    private var addMemberIcon: WeakReference<ImageView>? = null
    private var submitLayout: WeakReference<LinearLayout>? = null
    private var saveLayout: WeakReference<LinearLayout>? = null
    private var pendingUri: Uri? = null
    private var changeLayout: WeakReference<LinearLayout>? = null
    private var uploadSpace: WeakReference<Space>? = null
    private var changeSpace: WeakReference<Space>? = null
    private var templateLayout: WeakReference<LinearLayout>? = null
    private var uploadLayout: WeakReference<LinearLayout>? = null
    private var refreshIcon: WeakReference<ImageView>? = null
    private var nameInput: WeakReference<EditText>? = null
    private var connectInput: WeakReference<EditText>? = null
    private var analyInput: WeakReference<EditText>? = null
    private var noteInput: WeakReference<EditText>? = null
    private var emptyLayout: WeakReference<LinearLayout>? = null
    private var userNameText: WeakReference<TextView>? = null
    private var reviewerLayout: WeakReference<LinearLayout>? = null
    private lateinit var player: B_2
    private var reviewerText: WeakReference<TextView>? = null
    private var playerView: WeakReference<PlayerView>? = null
    private var checkerLayout: WeakReference<LinearLayout>? = null
    private var dialogContainer: WeakReference<LinearLayout>? = null
    private var checkerText: WeakReference<TextView>? = null
    private var loadingIcon: WeakReference<ImageView>? = null
    private var approverLayout: WeakReference<LinearLayout>? = null
    private var animator: WeakReference<ObjectAnimator>? = null
    private var approverText: WeakReference<TextView>? = null
    private var topActionLayout: WeakReference<LinearLayout>? = null
    private var userPhoneText: WeakReference<TextView>? = null
    private var hintText: WeakReference<TextView>? = null
    private var infoText: WeakReference<TextView>? = null
    private var subtitleText: WeakReference<TextView>? = null
    private var uploadStatusText: WeakReference<TextView>? = null
    private var prevDayIcon: WeakReference<ImageView>? = null
    private var selectedCategory: String? = null
    private var nextDayIcon: WeakReference<ImageView>? = null
    private var projectId: Int? = null
    private var playIcon: WeakReference<ImageView>? = null
    private var titleText: WeakReference<TextView>? = null
    private var todayText: WeakReference<TextView>? = null
    private lateinit var mContext: Context
    private lateinit var onBackPressedCallback: y_2
    private lateinit var mActivity: Activity
    private lateinit var realm: Realm
    private var retryCount: Int = 0
    private var firstTabLayout: WeakReference<LinearLayout>? = null
    private val logTag: String
    private val maxRetryCount: Int
    private var guDongNames: ArrayList<String>
    private var guDongCodes: ArrayList<String>
    var state: Int = 0
    private var draftFiles: ArrayList<String>
    private var draftPaths: ArrayList<String>
    private var draftNames: ArrayList<String>
    private val fileChooserLauncher: c_2<Intent>
    private val permissionRequestCode: Int

    companion object {
        fun newInstance(): ProjectFragment {
            return ProjectFragment()
        }
    }

    interface UriCallback { fun onFileChosen(uri: Uri) }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onBackPressedCallback = object : y_2(true) {
            override fun d() {
                activity?.finish()
            }
        }
        // The callback is tied to viewLifecycleOwner and finishes the hosting activity instead of
        // popping the fragment.
        requireActivity().onBackPressedDispatcher.h(viewLifecycleOwner, onBackPressedCallback)
        mContext = requireContext()
        mActivity = requireActivity()
        // Each getDefaultInstance() call opens a Realm reference that has to be balanced by
        // close().
        realm = Realm.getDefaultInstance()
        // A missing row makes toString() produce the text "null", so token, phone and name are
        // never null. They reach the request as that string.
        val token = realm.where(UserToken::class.java).findFirst()?.token.toString()
        val phone = realm.where(UserPhone::class.java).findFirst()?.phone.toString()
        val name = realm.where(UserName::class.java).findFirst()?.name.toString()
        // Entry 3 holds the target phone, entry 1 the team id
        val targetPhone = realm.where(TeamTargetPhone::class.java).findAll()[3]?.target_phone
        var teamId: Int? = null
        val teamIdText = realm.where(TeamTargetPhone::class.java).findAll()[1]?.target_phone
        if (!teamIdText.isNullOrEmpty()) {
            // toInt() accepts only an optional sign and digits. A non-numeric stored value throws
            // NumberFormatException here, because only emptiness is checked.
            teamId = teamIdText.toInt()
        } else {
            ToastHelper().show(mContext, "您还未加入团队或创建团队，请先在'我的->组织架构'中操作")
        }
        // The request is sent even when teamId is null, after the toast has asked the user to join
        // or create a team.
        requestProTypeList(token, phone, teamId)
        // From this point the fragment receives EventBus events, and registering the same
        // subscriber twice throws. So this must run once per registration cycle.
        EventBus.getDefault().register(this)
        topActionLayout?.get()?.setOnClickListener { onTopActionClick(this, it) }
        uploadStatusText?.get()?.text = "未上传"
        lifecycleScope.launch {
            loadTeamInfo(teamIdText, targetPhone, token, phone, name)
        }

        // A non-null response always replaces the whole projects list. Null or empty data leaves
        // it empty, while a null response keeps the previous contents.
        checkProjectsViewModel.resultLiveData().observe(viewLifecycleOwner) { recive: CheckProjectsRecive? ->
            if (recive == null) return@observe
            projects.clear()
            val data = recive.data
            if (!data.isNullOrEmpty()) {
                projects.addAll(recive.data)
            }
        }

        projectTypeLayout?.get()?.setOnClickListener { onProjectTypeClick(this, it) }
        connectInput?.get()?.setOnClickListener { onConnectInputClick(this, it) }
        analyInput?.get()?.setOnClickListener { onAnalyInputClick(this, it) }
        memberLayout?.get()?.setOnClickListener { onMemberLayoutClick(this, it) }
        ratioLayout?.get()?.setOnClickListener { onRatioLayoutClick(this, it) }
        addMemberIcon?.get()?.setOnClickListener { onAddMemberClick(this, it) }
        memberRecyclerView?.get()?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        guDongAdapter = MemberRatioAdapter(guDongNames, guDongCodes)
        memberRecyclerView?.get()?.adapter = guDongAdapter
        guDongAdapter.updateData(z_2.a0(guDongNames), z_2.a0(guDongCodes))
        guDongAdapter.setOnRatioClickListener(object : MemberRatioAdapter.OnRatioClickListener {
            override fun onRatioClick(i: Int, memberName: String, memberCode: String) {
                // The dialog gets type 1 and the clicked position, not the member name or code.
                val d = CommonDialog(mContext); d.setTypeAndItemId(1, i); d.show()
            }
        })
        // The first tab is active: reset the form
        if (state == 1) {
            firstTabLayout?.get()?.setBackgroundResource(Drawables.tabSelected)
            secondTabLayout?.get()?.setBackgroundResource(Drawables.tabNormal)
            nameInput?.get()?.setText("")
            typeText?.get()?.text = ""
            amountInput?.get()?.setText("")
            connectInput?.get()?.setText("")
            analyInput?.get()?.setText("")
            noteInput?.get()?.setText("")
            dateText?.get()?.text = ""
            durationInput?.get()?.setText("")
            categoryText?.get()?.text = ""
            selectedCategory = null
            projectText?.get()?.text = ""
            projectId = null
            guDongNames.clear(); guDongCodes.clear()
            guDongAdapter.updateData(guDongNames, guDongCodes)
            userNameText?.get()?.text = name
            userPhoneText?.get()?.text = phone
            reviewerText?.get()?.text = ""
            checkerText?.get()?.text = ""
            approverText?.get()?.text = ""
        } else {
            firstTabLayout?.get()?.setBackgroundResource(Drawables.tabNormal)
            secondTabLayout?.get()?.setBackgroundResource(Drawables.tabSelected)
        }
        uploadLayout?.get()?.visibility = View.VISIBLE
        uploadSpace?.get()?.visibility = View.VISIBLE
        changeLayout?.get()?.visibility = View.GONE
        changeSpace?.get()?.visibility = View.GONE
        // Refresh is hidden on every view creation, whatever state the previous view left it in.
        if (refreshIcon?.get()?.visibility == View.VISIBLE) refreshIcon?.get()?.visibility = View.GONE
        firstTabLayout?.get()?.setOnClickListener { onFirstTabClick(this, name, phone, it) }
        secondTabLayout?.get()?.setOnClickListener { onSecondTabClick(this, token, phone, teamId, name, it) }
        refreshIcon?.get()?.setOnClickListener { onRefreshClick(this, name, phone, it) }
        emptyLayout?.get()?.setOnClickListener { onNoOpClick(it) }
        reviewerLayout?.get()?.setOnClickListener { onReviewerClick(this, it) }
        checkerLayout?.get()?.setOnClickListener { onCheckerClick(this, it) }
        approverLayout?.get()?.setOnClickListener { onApproverClick(this, it) }
        // The date is computed once per view creation and handed to the picker handler as its
        // starting value.
        val currentDate = formatDate(Calendar.getInstance().timeInMillis)
        dateText?.get()?.setOnClickListener { onSelectDateClick(this, currentDate, it) }
        saveLayout?.get()?.setOnClickListener { onSaveClick(this, token, phone, teamId, it) }
        submitLayout?.get()?.setOnClickListener { onSubmitClick(teamId, this, token, phone, targetPhone, it) }
        // modelFileUrl is a local captured by the template click handler and assigned later by the
        // pro type observer. A tap before that response arrives passes null.
        var modelFileUrl: String? = null
        templateLayout?.get()?.setOnClickListener { onTemplateClick(this, modelFileUrl, it) }
        selectFileDialog = SelectFileDialog(mContext)
        uploadLayout?.get()?.setOnClickListener { onUploadClick(this, teamId, it) }
        changeLayout?.get()?.setOnClickListener { onChangeClick(this, teamId, it) }
        selectFileDialog.setFileListener(object : SelectFileDialog.OnFileSelectedListener {
            override fun onFileChosen(uri: Uri) {
                // pickType is set before the picker is launched, so the value is in place when the
                // launcher reports back.
                pickType = 2
                openFilePicker(fileChooserLauncher)
            }
        })
        selectFileDialog.setIndexListener(object : SelectFileDialog.OnIndexSelectedListener {
            override fun onIndex(index: Int) {
                val uri = pendingUri
                if (uri != null) {
                    // teamId is checked before projectId, so a user without a team never sees the
                    // project message.
                    if (teamId == null) { ToastHelper().show(mContext, "您还未加入团队，请先加入团队。"); return }
                    if (projectId == null) {
                        ToastHelper().show(mContext, "您还未提交项目。")
                    } else if (index == 0) {
                        // teamId is a captured var, so it does not smart-cast. The !! here relies
                        // on the null return just above, and projectId on the else-if chain. Index
                        // 0 uploads as "上传" and index 1 as "变更". Any other index does nothing.
                        uploadFile(uri, teamId!!, projectId!!, descriptionInput?.get()?.text.toString(), "上传")
                    } else if (index == 1) {
                        uploadFile(uri, teamId!!, projectId!!, descriptionInput?.get()?.text.toString(), "变更")
                    }
                } else {
                    ToastHelper().show(mContext, "请先选择文件")
                }
            }
        })
        uriCallback = object : UriCallback {
            override fun onFileChosen(uri: Uri) {
                // The chosen uri is kept until an index is picked. Choosing again replaces it, and
                // nothing here clears it after an upload.
                pendingUri = uri
                val fileName = resolveUri(uri)
                selectFileDialog.setFileName(fileName)
            }
        }
        proTypeViewModel.resultLiveData().observe(viewLifecycleOwner) { recive: ProTypeRecive? ->
            if (recive == null) return@observe
            // A response with empty type data empties proTypes. A null response leaves every list
            // as it was.
            if (!recive.data_pro_type.isNullOrEmpty()) { proTypes.clear(); proTypes.addAll(recive.data_pro_type) } else proTypes.clear()
            if (!recive.data_pro_connet.isNullOrEmpty()) {
                proConnectKeys.clear(); proConnectValues.clear()
                // Element 0 of each pair goes to the keys and element 1 to the values. A null pair
                // or null element is skipped, so keys and values line up by position only when
                // every pair is complete.
                for (item in recive.data_pro_connet) { item?.get(0)?.let { proConnectKeys.add(it) }; item?.get(1)?.let { proConnectValues.add(it) } }
            } else proConnectValues.clear()
            if (!recive.data_pro_analy.isNullOrEmpty()) {
                proAnalyKeys.clear(); proAnalyValues.clear()
                for (item in recive.data_pro_analy) { item?.get(0)?.let { proAnalyKeys.add(it) }; item?.get(1)?.let { proAnalyValues.add(it) } }
            } else proAnalyValues.clear()
            if (!recive.data_team_members.isNullOrEmpty()) {
                teamMemberValues.clear(); teamMemberKeys.clear()
                for (item in recive.data_team_members) { item?.get(0)?.let { teamMemberKeys.add(it) }; item?.get(1)?.let { teamMemberValues.add(it) } }
            } else { teamMemberValues.clear(); teamMemberKeys.clear() }
            modelFileUrl = recive.model_file_url
        }
        prevDayIcon?.get()?.setOnClickListener { onPrevDayClick(this, it) }
        nextDayIcon?.get()?.setOnClickListener { onNextDayClick(this, it) }
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR); val month = calendar.get(Calendar.MONTH) + 1; val day = calendar.get(Calendar.DAY_OF_MONTH)
        // Calendar.MONTH is zero-based, hence the +1. substring(2) keeps only the last two digits
        // of a four-digit year.
        todayText?.get()?.text = year.toString().substring(2) + "年" + month + "月" + day + "日"
        player = B_2.b_2(mContext).e()
        playerView?.get()?.setPlayer(player)
        player.O(object : a1_2.d_2 {
            override fun J(state: Int) {
                isPlaying = state == 3 && player.m()
                if (state == 3) {
                    // isPrepared is only ever set to true here. Later state changes do not clear
                    // it.
                    isPrepared = true
                }
                // State 2 shows the loading hint and state 3 hides it. Other states leave the hint
                // as it was.
                if (state == 2) {
                    loadingHintView?.get()?.visibility = View.VISIBLE
                    loadingHintView?.get()?.text = "正在加载，请稍后~~"
                } else if (state == 3) {
                    loadingHintView?.get()?.visibility = View.GONE
                }
            }

            override fun W(error: W0_2) {
                // Each player error below maxRetryCount switches the domain and reloads with
                // argument 10. retryCount is only incremented in this listener, so the limit
                // counts errors across the fragment's whole life rather than per video.
                if (retryCount < maxRetryCount) {
                    DomainSwitcher.switchDomain()
                    retryCount = retryCount + 1
                    reloadVideo(10)
                } else {
                    loadingHintView?.get()?.visibility = View.VISIBLE
                    loadingHintView?.get()?.text = "加载错误，请检查网络"
                }
            }
        })
        showVideo(1)
        playIcon?.get()?.setOnClickListener { onPlayIconClick(this, it) }
        playerView?.get()?.setOnClickListener { onPlayerViewClick(this, it) }
    }
}
