/*
 * Drives one screen for entering a project. It loads project types and team members, checks a long
 * form, asks the server whether the project number is free, adds the project, then uploads a
 * picked file to it or sends a delete, and it also plays a row of videos with ExoPlayer.
 * onViewCreated must run before anything else: it assigns mContext, mActivity, realm, player and
 * guDongAdapter and sets every click listener. Each server call is enqueued with Retrofit. A reply
 * with flag true feeds a ViewModel, a field or a follow-up coroutine, while failures are sorted by
 * exception type, and many of them put up a ReloginDialog carrying a number from 15 to 18.
 * onMessageEvent takes RetryEvent codes with those same numbers and sends the matching request
 * again. Views are held in WeakReference fields and dropped in onDestroyView, which also closes
 * realm and releases the player.
 */
package app.jalratix

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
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
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.PlayerView
import com.quadato.costcontroll.bean.recive.CheckProject
import app.adapter.MemberRatioAdapter
import app.dialog.ReloginDialog
import app.dialog.SelectConnectDialog
import app.dialog.SelectFileDialog
import app.dialog.SelectTypeDialog2
import app.common.ToastHelper
import app.common.DomainSwitcher
import java.lang.ref.WeakReference
import io.realm.Realm
import viewmodel.ProjectDetailViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import app.common.DebugLog
import app.common.ResponseErrorHandler
import app.network.CostCuttingApiClient
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.ResourceIds
import com.quadato.costcontroll.bean.events.DeleteGuDongEvent
import com.quadato.costcontroll.bean.recive.ProTypeRecive
import com.quadato.costcontroll.bean.send.ProTypeSend
import okhttp3.ResponseBody
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.net.SocketTimeoutException
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import android.content.pm.PackageManager
import android.provider.OpenableColumns
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.quadato.costcontroll.bean.recive.CheckProjectsRecive
import com.quadato.costcontroll.bean.send.CheckProjectsSend
import com.quadato.costcontroll.bean.send.DeleteProjectSend
import com.quadato.costcontroll.dbbean.UserName
import app.common.ErrorMessageManager
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.Calendar
import app.common.ImageRotator
import com.quadato.costcontroll.bean.recive.ProAddRecive
import com.quadato.costcontroll.bean.recive.ProSimCheckRecive
import com.quadato.costcontroll.bean.send.ProAddSend
import com.quadato.costcontroll.bean.send.ProSimCheckSend
import com.quadato.costcontroll.dbbean.TeamTargetPhone
import com.quadato.costcontroll.dbbean.UserPhone
import com.quadato.costcontroll.dbbean.UserToken
import java.io.File
import java.io.InputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import android.annotation.SuppressLint
import com.quadato.costcontroll.bean.events.RetryEvent
import org.greenrobot.eventbus.EventBus
import android.text.Editable
import app.dialog.ShareholderSelectDialog
import com.quadato.costcontroll.R
import com.quadato.costcontroll.activities.common.CommonPortraitActivity
import kotlin.jvm.internal.Ref
import androidx.activity.result.ActivityResult
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.launch

/**
 * Every method that touches mContext, mActivity, realm, player or guDongAdapter needs
 * onViewCreated to have run first, because those lateinit fields are assigned only there. Before
 * that, any read throws UninitializedPropertyAccessException.
 */
class ProjectFragment : Fragment() {

    interface OnUriListener {
        fun onUri(uri: Uri)
    }

    /**
     * Log and error-handler tag used only by requestProTypeList. The delete, project-list,
     * number-check, upload and add paths pass token, TAG or tag instead.
     */
    val projectTag = "AMProjectFragment"

    val maxCount = DomainSwitcher.getDomains().size - 1

    /**
     * getUploadedFiles returns this list object itself, so a caller that changes the result
     * changes this field.
     */
    var tagIds = ArrayList<String>()
    var categories = ArrayList<String>()

    /**
     * 编辑模式
     */
    var editMode: Int = 1

    private val viewModel: ProTypeViewModel by viewModels()
    private val detailViewModel: ProjectDetailViewModel by viewModels()

    /**
     * Names for the single-choice type dialog. The proTypeLiveData observer fills it from
     * data_pro_type, and while it is empty a click on the type row only shows a toast.
     */
    var typeNames = ArrayList<String>()
    /**
     * Filled together with optionIds from the data_pro_connet pairs: index 1 of each pair lands
     * here and index 0 in optionIds, so entry i of both lists describes the same option.
     */
    var optionNames = ArrayList<String>()
    var optionIds = ArrayList<String>()
    /**
     * Filled together with categoryIds from the data_pro_analy pairs, in the same id-then-name
     * layout. The category dialog gets both lists at level 2.
     */
    var categoryNames = ArrayList<String>()
    var categoryIds = ArrayList<String>()
    var draftFiles = ArrayList<String>()
    var draftNames = ArrayList<String>()

    /**
     * 已有项目列表，用于校验名称、编号、简称是否重复
     */
    var projects = ArrayList<CheckProject>()

    private var pendingKeyword: String = ""

    /**
     * Registered in a property initializer, so registration happens while the fragment is being
     * constructed, which the Activity Result API requires before the fragment is started. pickFile
     * launches it, and every result goes to onFileResult.
     */
    val fileChooserLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onFileResult(result)
        }

    val requestCode = 123

    var actionLayout: WeakReference<LinearLayout>? = null
    var secondActionLayout: WeakReference<LinearLayout>? = null
    var addressLayout: WeakReference<LinearLayout>? = null
    var controlsLayout: WeakReference<LinearLayout>? = null

    /**
     * Bound to tv_modifier. Both the save checks and the add checks require it to hold text, and
     * they report it as the modifying staff field.
     */
    var checkerView: WeakReference<TextView>? = null

    // 多选结果，以逗号分隔
    var selectedItemsView: WeakReference<TextView>? = null
    /**
     * Status line shared by all player paths. It shows the loading, no-video and error texts, and
     * it is hidden when the player reaches READY or when a paused load renders its first frame.
     */
    var loadingView: WeakReference<TextView>? = null
    var deleterTextView: WeakReference<TextView>? = null

    /**
     * Created in onViewCreated. onPickFileClick and onPickVideoClick open it with the current
     * project name and id, and its file and index listeners drive picking and then uploading.
     */
    var selectFileDialog: SelectFileDialog? = null

    private var selectedPosition: Int = 0

    var durationInput: WeakReference<EditText>? = null

    private var selectedTypeId: Int? = null


    var projectList: WeakReference<RecyclerView>? = null

    var uriListener: OnUriListener? = null

    var headerIcon: WeakReference<ImageView>? = null

    var emptyLayout: WeakReference<LinearLayout>? = null
    var dialogContainer: WeakReference<LinearLayout>? = null

    /**
     * Last file URI the picker returned, set through uriCallback. onIndexSelected uploads it, and
     * while it is null that listener asks the user to choose a file first.
     */
    var pendingUri: Uri? = null

    var extraDialogContainer: WeakReference<LinearLayout>? = null

    var spacerTop: WeakReference<Space>? = null
    var spacerBottom: WeakReference<Space>? = null

    var bottomLayout: WeakReference<LinearLayout>? = null
    var bodyLayout: WeakReference<LinearLayout>? = null

    var uploadIcon: WeakReference<ImageView>? = null

    var addressInput: WeakReference<EditText>? = null
    var companyInput: WeakReference<EditText>? = null
    var contactInput: WeakReference<EditText>? = null
    var remarkInput: WeakReference<EditText>? = null

    var headerLayout: WeakReference<LinearLayout>? = null

    var companyView: WeakReference<TextView>? = null

    var formLayout: WeakReference<LinearLayout>? = null

    /**
     * Built in onViewCreated and released in onDestroyView. onPause, onResume and the click
     * handlers all use it, so they rely on running inside that span.
     */
    lateinit var player: ExoPlayer

    var addressView: WeakReference<TextView>? = null

    var playerView: WeakReference<PlayerView>? = null

    var infoLayout: WeakReference<LinearLayout>? = null
    var videoLayout: WeakReference<LinearLayout>? = null

    var projectTypeView: WeakReference<TextView>? = null

    var coverImage: WeakReference<ImageView>? = null

    var uploadLayout: WeakReference<LinearLayout>? = null

    /**
     * Weak handle on the rotation animator that costcontroll_progress_addproject starts.
     * hideControlsAndStopAnimation and onDestroyView stop the animation through this reference.
     */
    var animator: WeakReference<ObjectAnimator>? = null

    var teamNameView: WeakReference<TextView>? = null

    var typeLayout: WeakReference<LinearLayout>? = null

    var contractTotalView: WeakReference<TextView>? = null
    var subtitleText: WeakReference<TextView>? = null
    var titleView: WeakReference<TextView>? = null
    var statusView: WeakReference<TextView>? = null
    var hintView: WeakReference<TextView>? = null

    var memberRatioAdapter: MemberRatioAdapter? = null

    var previewImage: WeakReference<ImageView>? = null

    /**
     * Set by setFilePath and cleared to null by each form reset. costcontroll_progress_addproject
     * sends it in ProAddSend as it stands, null included.
     */
    var currentKeyword: String? = null

    var thumbImage: WeakReference<ImageView>? = null

    /**
     * Null until add_project succeeds and stores pro_id. The upload dialogs and onIndexSelected
     * refuse to run while it is null, and checkProSim and both form resets set it back to null.
     */
    var projectId: Int? = null

    // 播放按钮
    var playIcon: WeakReference<ImageView>? = null

    /**
     * One relogin dialog shared by the type-list, delete and number-check failure paths. Each
     * failure dismisses the one that is showing before it puts up a new one, so at most one of
     * them is open. Add failures use the separate dialog field.
     */
    private var reloginDialog: ReloginDialog? = null

    var durationView: WeakReference<TextView>? = null
    var countView: WeakReference<TextView>? = null

    /**
     * Assigned from requireContext in onViewCreated. getHostContext and every toast read it.
     */
    lateinit var mContext: Context

    var activityCallback: OnBackPressedCallback? = null

    lateinit var mActivity: Activity

    var hasVideo = false
    /**
     * Read only by onPlayIconClick: while it is true and the video is ready, a tap on the icon
     * does nothing.
     */
    private var isCompleted = false
    /**
     * Updated only in onPlaybackStateChanged, as READY while playing. A plain pause keeps the
     * state at READY and fires no change, so the value stays true until the next state change.
     */
    var isVideoReady = false

    /**
     * Default Realm instance, opened in onViewCreated and closed in onDestroyView. Every read of
     * the user's token, phone, name and TeamTargetPhone entries goes through it.
     */
    lateinit var realm: Realm

    /**
     * File kind that pickFile gets again after a permission grant. The file listener sets it to 2
     * before asking for permission, so a resumed pick uses the spreadsheet filter rather than the
     * image filter of type 1.
     */
    var filePickerRequestCode: Int = 0

    var footerLayout: WeakReference<LinearLayout>? = null

    /**
     * Player errors counted for the current video. showVideo and playVideoAt reset it to zero, and
     * onPlayerError compares it with maxRetryCount.
     */
    private var retryCount = 0
    /**
     * True after playVideo (a paused load) and false after loadVideo (an auto-playing load).
     * onResume restarts playback only while it is false.
     */
    private var isEditMode = false
    private var isLoading = false

    private var ivBack: WeakReference<ImageView>? = null
    private var endLabel: WeakReference<TextView>? = null
    private var cameraIcon: WeakReference<ImageView>? = null
    private var galleryIcon: WeakReference<ImageView>? = null
    private var actionLayout2: WeakReference<LinearLayout>? = null
    var loadingIcon: WeakReference<ImageView>? = null
    private var bottomBarLayout: WeakReference<LinearLayout>? = null


    private var contentLayout2: WeakReference<LinearLayout>? = null
    private var contentLayout: WeakReference<LinearLayout>? = null
    private var emptyStateLayout: WeakReference<LinearLayout>? = null

    private var titleText: WeakReference<TextView>? = null
    private var hintText: WeakReference<TextView>? = null

    private var searchEdit: WeakReference<EditText>? = null
    private var remarkEdit: WeakReference<EditText>? = null
    private var nameEdit: WeakReference<EditText>? = null
    private var codeEdit: WeakReference<EditText>? = null
    private var ratioEdit: WeakReference<EditText>? = null
    private var clearIcon: WeakReference<ImageView>? = null

    private var ratioText: WeakReference<TextView>? = null
    private var ratioLayout: WeakReference<LinearLayout>? = null
    private var startDateText: WeakReference<TextView>? = null
    private var dateLayout: WeakReference<LinearLayout>? = null
    private var endDateText: WeakReference<TextView>? = null
    private var memberLayout: WeakReference<LinearLayout>? = null
    private var memberText: WeakReference<TextView>? = null
    private var countText: WeakReference<TextView>? = null
    private var totalText: WeakReference<TextView>? = null
    private var statusText: WeakReference<TextView>? = null
    private var noteText: WeakReference<TextView>? = null
    private var submitText: WeakReference<TextView>? = null

    private var llBottomBar: WeakReference<LinearLayout>? = null



    private var closeIcon: WeakReference<ImageView>? = null
    /**
     * getraftFiles returns this list itself, so changes made by the caller show up here.
     */
    private var selectedNames = ArrayList<String>()

    /**
     * Built in onViewCreated over guDongNames and guDongCodes. getAdapter returns it, and each
     * change to those two lists in this class is followed by updateData.
     */
    lateinit var guDongAdapter: MemberRatioAdapter


    private var llProgress: WeakReference<LinearLayout>? = null
    private var topSpacer: WeakReference<Space>? = null
    private var bottomSpacer: WeakReference<Space>? = null

    /**
     * Plays the URL as soon as it is ready, unlike playVideo, which stops at position zero.
     * clearMediaItems first drops whatever was queued, and an exception from the player is shown
     * in loadingView instead of propagating.
     */
    private fun loadVideo(url: String) {
        loadingView?.get()?.visibility = View.VISIBLE
        loadingView?.get()?.text = "正在加载，请稍后~~"
        isEditMode = false
        isLoading = true

        try {
            player.clearMediaItems()
            val mediaItem = MediaItem.fromUri(url)
            player.setMediaItem(mediaItem)
            player.prepare()
            player.setPlayWhenReady(true)
        } catch (e: Exception) {
            loadingView?.get()?.visibility = View.VISIBLE
            loadingView?.get()?.text = "视频加载异常: ${e.message}"
        }
    }

    /**
     * Maps an index to a relative path, which DomainSwitcher.buildUrl turns into a full URL. Index
     * 7 gives null, and any index outside 0 to 11 falls through to the same path as index 3. For
     * example, 12 and −1 both load that path.
     */
    private fun getVideoPath(videoType: Int): String? {
        return when (videoType) {
            0 -> "/static/cwb/video/app_cost_adver/ad_zero.mp4"
            1 -> "/static/cwb/video/app_cost_adver/ad_one.mp4"
            2 -> "/static/cwb/video/app_cost_adver/ad_two.mp4"
            3 -> "/static/cwb/video/app_cost_adver/ad_three.mp4"
            4 -> "/static/cwb/video/app_cost_adver/ad_four.mp4"
            5 -> "/static/cwb/video/app_cost_adver/ad_fire.mp4"
            6 -> "/static/cwb/video/app_cost_adver/ad_six.mp4"
            7 -> null
            8 -> "/static/cwb/video/app_cost_adver/jiaocheng1.mp4"
            9 -> "/static/cwb/video/app_cost_adver/jiaocheng2.mp4"
            10 -> "/static/cwb/video/app_cost_adver/study_add_project.mp4"
            11 -> "/static/cwb/video/app_cost_adver/study_me.mp4"
            else -> "/static/cwb/video/app_cost_adver/ad_three.mp4"
        }
    }

    /**
     * Same lookup as showVideo, but the load goes through loadVideo, so the video starts on its
     * own. A null path leaves the current media in place and only shows the no-video text.
     * Otherwise retryCount returns to zero, so the new video gets the full error budget.
     */
    private fun playVideoAt(videoType: Int) {
        val path = getVideoPath(videoType)
        if (path == null) {
            loadingView?.get()?.visibility = View.VISIBLE
            loadingView?.get()?.text = "当前无视频"
            return
        }
        val fullUrl = DomainSwitcher.buildUrl(path)
        retryCount = 0
        loadVideo(fullUrl)
    }

    /**
     * 播放按钮点击
     */
    private fun onPlayIconClick(view: View) {
        // A video that reported READY while playing and has not completed resumes. One never
        // marked ready is loaded anew from index 10 with auto-play. A ready, completed video
        // leaves the icon where it is.
        val ready = isVideoReady
        if (ready && !isCompleted) {
            player.play()
            playIcon?.get()?.visibility = View.GONE
        } else if (!ready) {
            playIcon?.get()?.visibility = View.GONE
            playVideoAt(10)
        }
    }

    /**
     * 播放器点击：播放中则暂停，否则继续播放（3 为就绪状态）
     */
    private fun onPlayerViewClick(view: View) {
        // State 3 is Player.STATE_READY. Playing and ready means pause and show the play icon;
        // ready but paused means resume and hide it; idle, buffering or ended ignores the tap.
        // useController stays false both ways, so PlayerView's own controls never appear here.
        if (player.isPlaying && player.playbackState == 3) {
            player.pause()
            playIcon?.get()?.visibility = View.VISIBLE
            playerView?.get()?.useController = false
            return
        }
        if (player.playbackState == 3) {
            player.play()
            playIcon?.get()?.visibility = View.GONE
            playerView?.get()?.useController = false
        }
    }

    /**
     * 类型选择：先校验项目名称是否重复，再弹出单选弹窗
     */
    private fun onTypeSelectClick(view: View) {
        // The duplicate-name check only warns. In edit mode 1 a match against any loaded project's
        // pro_name launches the toast, but the type dialog still opens. With a cleared field
        // reference, toString compares the text "null".
        val nameExists = projects.any {
            it.pro_name == addressInput?.get()?.text.toString()
        }
        if (editMode == 1 && nameExists) {
            lifecycleScope.launch(block = ProjectNameExistsToast(this))
        }
        val dialog = SelectTypeDialog2(mContext)
        // The dialog is built before this check, but an empty typeNames (types not loaded yet)
        // returns without showing it.
        if (typeNames.isEmpty()) {
            ToastHelper.showShortToast(mContext, "未获取到类型，请重新打开页面")
            return
        }
        // Level 0 with the names alone, and TypeNameTextListener receives the pick.
        dialog.setTypeAndContents(0, typeNames)
        dialog.setListener(TypeNameTextListener(this))
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /**
     * 校验项目编号是否重复
     */
    private fun onProjectNumCheck(view: View) {
        // Same warning-only pattern for the number in contactInput (et_pro_num) against pro_num.
        // Nothing is blocked here; on save in edit mode 1, checkProSim asks the server whether the
        // number is free.
        val numExists = projects.any {
            it.pro_num == contactInput?.get()?.text.toString()
        }
        if (editMode == 1 && numExists) {
            lifecycleScope.launch(block = ProjectCodeExistsToast(this))
        }
    }

    /**
     * 校验项目简称是否重复
     */
    private fun onProjectShortNameCheck(view: View) {
        // Warning-only check of companyInput (et_pro_sim_name) against each loaded project's
        // pro_sim_name, again only in edit mode 1.
        val shortNameExists = projects.any {
            it.pro_sim_name == companyInput?.get()?.text.toString()
        }
        if (editMode == 1 && shortNameExists) {
            lifecycleScope.launch(block = ProjectShortNameExistsToast(this))
        }
    }

    /**
     * 多选弹窗，已选项取自逗号分隔的文本
     */
    private fun onMultiSelectClick(view: View) {
        val dialog = SelectConnectDialog(mContext)
        if (optionNames.isEmpty()) {
            ToastHelper.showShortToast(mContext, "未获取的到类型，请重新打开页面")
            return
        }
        // The current picks are rebuilt by splitting the displayed text on ASCII commas, so this
        // relies on MultiSelectTextListener writing them that way. An empty field yields a
        // one-element list holding an empty string. Example: "A,B" gives [A, B].
        val selected = projectInfoView?.get()?.text?.toString()?.split(',') ?: emptyList()
        dialog.setData(1, optionNames, optionIds, selected.toMutableList())
        dialog.setListener(MultiSelectTextListener(this))
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /**
     * 分类选择弹窗
     */
    private fun onCategorySelectClick(view: View) {
        // Level 2 with the parallel category names and ids, and SelectionIdTextListener receives
        // the pick.
        val dialog = SelectTypeDialog2(mContext)
        if (categoryNames.isEmpty()) {
            ToastHelper.showShortToast(mContext, "未获取的到类型，请重新打开页面")
            return
        }
        dialog.setTypeContentsLevels(2, categoryNames, categoryIds)
        dialog.setListener(SelectionIdTextListener(this))
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /*****************************************  项目类型分割线  *******************************************/

    // 请求项目类型
    @Suppress("KotlinConstantConditions")
    fun requestProTypeList(zhuangTai: String, menTai: String, pages: Int?) {
        // Callers pass token, phone and team id in these three positions, as onViewCreated,
        // retrySync and retry code 15 do. A good reply goes to viewModel, whose observer in
        // onViewCreated refills the type, option, category and member lists and the template URL.
        val proTypeSend = ProTypeSend(zhuangTai, menTai, pages)
        CostCuttingApiClient().createService().pro_type_list(proTypeSend).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    val json = response.body()?.string()
                    DebugLog.logDebug(projectTag, json)

                    // Text that is not a JSON object is sent to onFailure as a
                    // JsonSyntaxException, which shows the format message and no dialog.
                    val jsonObject = try { JSONObject(json) } catch (e: JSONException) { onFailure(call, JsonSyntaxException(e)); return }
                    // A reply without flag only launches SwitchToMainCoroutine. A reply with flag
                    // false hands the parsed object and the raw text to handleJsonError.
                    if (jsonObject.has("flag")) {
                        val flag = jsonObject.getBoolean("flag")
                        if (flag) { // 获取请求返回的基础数据  此处的flag为该接口返回自带的字段
                            val proTypeRecive = Gson().fromJson(json, ProTypeRecive::class.java)
                            viewModel.setProTypeRecive(proTypeRecive)
                        } else {
                            ResponseErrorHandler.handleJsonError(projectTag, mContext, jsonObject, json)
                        }
                    } else {
                        lifecycleScope.launch {
                            SwitchToMainCoroutine(this@ProjectFragment)
                        }
                    }
                } else {
                    // handleError may throw. The exception's text is shown, and the same exception
                    // then runs through onFailure, where an IOException also puts up relogin
                    // dialog 15.
                    try {
                        ResponseErrorHandler.handleError(projectTag, mContext, response)
                    } catch (e: Exception) {
                        lifecycleScope.launch {
                            ShowErrorCoroutine(this@ProjectFragment, e)
                        } // 处理其他异常
                        onFailure(call, e) // 处理其他异常
                    }
                }
            }

            // 处理请求失败
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // SocketTimeoutException is itself an IOException, so it must be tested first or
                // the network branch would take it. Timeouts, I/O errors and unknown errors all
                // replace the relogin dialog with one of code 15; malformed JSON only shows its
                // message.
                if (t is SocketTimeoutException) {
                    lifecycleScope.launch {
                        TypeListFailureCoroutine(this@ProjectFragment).run()
                    }

                    reloginDialog?.let { dialog ->
                        if (dialog.isShowing) {
                            dialog.dismiss() // 或者 cancel()
                        }
                    }
                    // The new dialog is kept in reloginDialog so the next failure can dismiss it;
                    // touching outside it cancels it.
                    reloginDialog = ReloginDialog(mContext, 15)
                    reloginDialog?.setCanceledOnTouchOutside(true)
                    reloginDialog?.show()
                } else if (t is IOException) {
                    lifecycleScope.launch {
                        TypeListNetworkCoroutine(this@ProjectFragment).run()
                    }

                    reloginDialog?.let { dialog ->
                        if (dialog.isShowing) {
                            dialog.dismiss() // 或者 cancel()
                        }
                    }
                    reloginDialog = ReloginDialog(mContext, 15)
                    reloginDialog?.setCanceledOnTouchOutside(true)
                    reloginDialog?.show()
                } else if (t is JsonSyntaxException) {
                    lifecycleScope.launch {
                        TypeListFormatCoroutine(this@ProjectFragment).run()
                    }

                } else {
                    lifecycleScope.launch {
                        TypeListUnknownCoroutine(this@ProjectFragment).run()
                    }

                    reloginDialog?.let { dialog ->
                        if (dialog.isShowing) {
                            dialog.dismiss() // 或者 cancel()
                        }
                    }
                    reloginDialog = ReloginDialog(mContext, 15)
                    reloginDialog?.setCanceledOnTouchOutside(true)
                    reloginDialog?.show()
                }
            }
        })
    }


    /*****************************************  共同持有人选项 获取特定数据的方法  *******************************************/

    // 获取最新的适配器实例
    fun getAdapter(): MemberRatioAdapter {
        // Returns the adapter object itself. Because guDongAdapter is lateinit, this throws if
        // onViewCreated has not run.
        return guDongAdapter
    }

    // 根据需要获取特定数据的方法
    fun getNames(): ArrayList<String> {
        // getNames and getCodes hand out guDongNames and guDongCodes themselves, so
        // onDeleteGuDongEvent's removeAt changes the fields directly.
        return guDongNames
    }

    fun getCodes(): ArrayList<String> {
        return guDongCodes
    }

    /**
     * Returns selectedNames itself.
     */
    fun getraftFiles(): ArrayList<String> {
        return selectedNames
    }

    // 获取ViewModel的方法
    fun getViewModel2(): ProTypeViewModel {
        return viewModel
    }


    /*****************************************  生命周期方法分割线  *******************************************/
    override fun onCreate(savedInstanceState: Bundle?) {
        // Nothing is prepared here; views, Realm, the player and all listeners are set up in
        // onCreateView and onViewCreated.
        super.onCreate(savedInstanceState)

    }


    /*****************************************  生命周期方法分割线  *******************************************/
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // 填充 Fragment 的布局
        val view = inflater.inflate(IdResources.fragmentProject, container, false)

        // 查找并引用 UI 控件
        playerView = WeakReference(view.findViewById(ResourceIds.playerView))
        // Every lookup is wrapped in a WeakReference, and later code reads each view through
        // ?.get(), so a cleared or nulled reference skips the call instead of throwing.
        ivBack = WeakReference(view.findViewById(ResourceIds.ivBack))
        loadingView = WeakReference(view.findViewById(ResourceIds.loadingView))
        endLabel = WeakReference(view.findViewById(ResourceIds.endLabel))
        cameraIcon = WeakReference(view.findViewById(ResourceIds.cameraIcon))
        galleryIcon = WeakReference(view.findViewById(ResourceIds.galleryIcon))
        controlsLayout = WeakReference(view.findViewById(ResourceIds.controlsLayout))
        loadingIcon = WeakReference(view.findViewById(ResourceIds.loadingIcon))
        actionLayout2 = WeakReference(view.findViewById(ResourceIds.actionLayout2))


        bodyLayout = WeakReference(view.findViewById(ResourceIds.bodyLayout))

        emptyStateLayout = WeakReference(view.findViewById(ResourceIds.emptyStateLayout))
        llBottomBar = WeakReference(view.findViewById(ResourceIds.llBottomBar))


        contentLayout2 = WeakReference(view.findViewById(ResourceIds.contentLayout2))

        projectTypeView = WeakReference(view.findViewById(ResourceIds.projectTypeView))
        subtitleText = WeakReference(view.findViewById(ResourceIds.subtitleText))
        titleText = WeakReference(view.findViewById(ResourceIds.titleText))
        hintText = WeakReference(view.findViewById(ResourceIds.hintText))
        searchEdit = WeakReference(view.findViewById(ResourceIds.searchEdit))
        clearIcon = WeakReference(view.findViewById(ResourceIds.clearIcon))
        nameEdit = WeakReference(view.findViewById(ResourceIds.nameEdit))
        remarkEdit = WeakReference(view.findViewById(ResourceIds.remarkEdit))
        codeEdit = WeakReference(view.findViewById(ResourceIds.codeEdit))

        // remarkInput is bound to the amountEdit id. The form checks treat it as the contract
        // total price and parse it as a Float.
        remarkInput = WeakReference(view.findViewById(ResourceIds.amountEdit))
        ratioEdit = WeakReference(view.findViewById(ResourceIds.ratioEdit))

        emptyLayout = WeakReference(view.findViewById(ResourceIds.emptyLayout))
        ratioText = WeakReference(view.findViewById(ResourceIds.ratioText))
        ratioLayout = WeakReference(view.findViewById(ResourceIds.ratioLayout))
        startDateText = WeakReference(view.findViewById(ResourceIds.startDateText))
        dateLayout = WeakReference(view.findViewById(ResourceIds.dateLayout))
        endDateText = WeakReference(view.findViewById(ResourceIds.endDateText))
        memberLayout = WeakReference(view.findViewById(ResourceIds.memberLayout))
        memberText = WeakReference(view.findViewById(ResourceIds.memberText))
        countText = WeakReference(view.findViewById(ResourceIds.countText))
        totalText = WeakReference(view.findViewById(ResourceIds.totalText))
        statusText = WeakReference(view.findViewById(ResourceIds.statusText))
        noteText = WeakReference(view.findViewById(ResourceIds.noteText))


        projectList = WeakReference(view.findViewById(ResourceIds.projectList))
        closeIcon = WeakReference(view.findViewById(ResourceIds.closeIcon))
        llProgress = WeakReference(view.findViewById(ResourceIds.llProgress))

        bottomBarLayout = WeakReference(view.findViewById(ResourceIds.bottomBarLayout))


        bottomLayout = WeakReference(view.findViewById(ResourceIds.bottomLayout))

        contentLayout = WeakReference(view.findViewById(ResourceIds.contentLayout))


        topSpacer = WeakReference(view.findViewById(ResourceIds.topSpacer))
        bottomSpacer = WeakReference(view.findViewById(ResourceIds.bottomSpacer))


        footerLayout = WeakReference(view.findViewById(ResourceIds.footerLayout))
        actionLayout = WeakReference(view.findViewById(ResourceIds.actionLayout))
        submitText = WeakReference(view.findViewById(ResourceIds.submitText))

        // The form's views, one field each, under the names the handlers and the small classes read
        topActionLayout = WeakReference(view.findViewById(R.id.ll_search))
        tabFirstLayout = WeakReference(view.findViewById(R.id.ll_tab_add))
        tabSecondLayout = WeakReference(view.findViewById(R.id.ll_tab_edit))
        previewImage = WeakReference(view.findViewById(R.id.iv_pick_project))
        addressInput = WeakReference(view.findViewById(R.id.et_pro_name))
        projectTypeLayout = WeakReference(view.findViewById(R.id.ll_pro_type))
        contactInput = WeakReference(view.findViewById(R.id.et_pro_num))
        companyInput = WeakReference(view.findViewById(R.id.et_pro_sim_name))
        nameInput = WeakReference(view.findViewById(R.id.et_pro_contractor))
        teamView = WeakReference(view.findViewById(R.id.tv_plan_date))
        durationInput = WeakReference(view.findViewById(R.id.et_plan_days))
        projectInfoView = WeakReference(view.findViewById(R.id.tv_pro_connect))
        teamNameView = WeakReference(view.findViewById(R.id.tv_pro_analy))
        addMemberIcon = WeakReference(view.findViewById(R.id.iv_add_gudong))
        memberRecyclerView = WeakReference(view.findViewById(R.id.rv_gudong))
        reviewerView = WeakReference(view.findViewById(R.id.tv_creator))
        reviewerTextView = WeakReference(view.findViewById(R.id.tv_creator_phone))
        reviewerLayout = WeakReference(view.findViewById(R.id.ll_reviewer))
        editorView = WeakReference(view.findViewById(R.id.tv_reviewer))
        reviewerDetailView = WeakReference(view.findViewById(R.id.tv_reviewer_phone))
        checkerLayout = WeakReference(view.findViewById(R.id.ll_modifier))
        checkerView = WeakReference(view.findViewById(R.id.tv_modifier))
        deleterTextView = WeakReference(view.findViewById(R.id.tv_modifier_phone))
        approverLayout = WeakReference(view.findViewById(R.id.ll_deleter))
        deleterView = WeakReference(view.findViewById(R.id.tv_deleter))
        editorTextView = WeakReference(view.findViewById(R.id.tv_deleter_phone))
        saveLayout = WeakReference(view.findViewById(R.id.ll_save))
        submitLayout = WeakReference(view.findViewById(R.id.ll_delete))
        templateLayout = WeakReference(view.findViewById(R.id.ll_template))
        uploadPanel = WeakReference(view.findViewById(R.id.ll_upload))
        spacerTop = WeakReference(view.findViewById(R.id.sp_upload))
        hiddenLayout = WeakReference(view.findViewById(R.id.ll_change))
        spacerBottom = WeakReference(view.findViewById(R.id.sp_change))
        progressText = WeakReference(view.findViewById(R.id.tv_upload_status))
        playIcon = WeakReference(view.findViewById(R.id.iv_play))
        prevDayIcon = WeakReference(view.findViewById(R.id.iv_prev))
        nextDayIcon = WeakReference(view.findViewById(R.id.iv_next))
        todayText = WeakReference(view.findViewById(R.id.tv_today))

        // The view goes back without listeners; onViewCreated attaches them after mContext, realm
        // and the player exist.
        return view

    }

    // 处理DeleteGuDongEvent
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteGuDongEvent(event: DeleteGuDongEvent) {
        // Only code 1 removes a shareholder. Names and codes are removed at the same index only
        // while both lists have the same length, so a mismatch leaves both untouched, and the
        // adapter is refreshed either way.
        if (event.code == 1) {
            lifecycleScope.launch {
                // 两个列表长度一致时才删除对应位置
                if (getNames().size == getCodes().size) {
                    getNames().removeAt(event.position)
                    getCodes().removeAt(event.position)
                }

                // 通知对应的适配器数据已经改变
                getAdapter().updateData(getNames(), getCodes())
            }
        }
    }

    private var textViewRef: WeakReference<TextView>? = null
    private var imageViewRef: WeakReference<ImageView>? = null
    private var secondTextViewRef: WeakReference<TextView>? = null
    private var playerViewRef: WeakReference<PlayerView>? = null
    private var linearLayoutRef: WeakReference<LinearLayout>? = null
    private var animatorRef: WeakReference<ObjectAnimator>? = null
    private var currentIndex = 0
    private val token: String = "ProjectFragment"
    private var itemList: ArrayList<String> = arrayListOf()
    /**
     * Activity-scoped, so every fragment of the same activity sees the list that checkProjects
     * posts. The observer in onViewCreated copies it into projects.
     */
    private val accountViewModel: CheckProjectsViewModel by activityViewModels()
    private var allPaths: ArrayList<String> = arrayListOf()
    private var fileNames: ArrayList<String> = arrayListOf()
    private var fileDates: ArrayList<String> = arrayListOf()
    private var fileTypes: ArrayList<String> = arrayListOf()
    private var fileSizes: ArrayList<String> = arrayListOf()
    /**
     * Request code for the READ_EXTERNAL_STORAGE prompt. onRequestPermissionsResult ignores
     * results that carry any other code.
     */
    private val permissionRequestCode = 1002
    /**
     * Replaced by each deleteProject call with a closure that repeats it with the same arguments.
     * Retry code 18 invokes it, and before the first delete it is null and that retry does
     * nothing.
     */
    private var retryDelete: (() -> Unit)? = null
    /**
     * analysisLevel and projectType must be non-null: the !! below throws before any request is
     * sent and before retryDelete is replaced. flag true launches deleteProjectSuccessCoroutine
     * with the reply. flag false shows ErrorMessageManager's DeleteFailed message, and a reply
     * without flag does nothing.
     */
    fun deleteProject(
        accountId: String,
        projectId: String,
        analysisLevel: Int?,
        projectType: Int?,
        remark: String
    ) {
        val deleteProjectSend = DeleteProjectSend(accountId, projectId, analysisLevel!!, projectType!!, remark)
        // Retry 18 (the relogin dialog of a failed delete) sends this same delete again.
        retryDelete = { deleteProject(accountId, projectId, analysisLevel, projectType, remark) }

        val apiClient = CostCuttingApiClient()
        val service = apiClient.createService()
        val call = service.delete_project(deleteProjectSend)

        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    if (response.isSuccessful) {
                        val responseBodyString = response.body()?.string()
                        DebugLog.logDebug(token, responseBodyString)

                        // JSONObject throws JSONException on text that is not a JSON object. The
                        // outer catch turns that into the format branch of onFailure, which shows
                        // a message and no dialog.
                        val jsonObject = JSONObject(responseBodyString)
                        DebugLog.logDebug(token, jsonObject.toString())

                        if (jsonObject.has("flag")) {
                            val flag = jsonObject.getBoolean("flag")
                            if (flag) {
                                // 更新ViewModel中的数据
                                lifecycleScope.launch {
                                    // 重新获取更新后的projectInformation, after the server's 删除成功
                                    deleteProjectSuccessCoroutine(jsonObject, accountId, projectId, analysisLevel)
                                }
                            } else {
                                lifecycleScope.launch {
                                    ErrorMessageManager.showError(
                                        fragmentManager = parentFragmentManager,
                                        activity = requireActivity(),
                                        errorType = ErrorMessageManager.ErrorType.DeleteFailed
                                    )
                                }
                            }
                        }
                    } else {
                        try {
                            ResponseErrorHandler.handleError(token, mContext, response)
                        } catch (
                            e: Exception
                        ) {
                            lifecycleScope.launch {
                                deleteProjectFailureDispatch(e)
                            }
                            // The same exception then runs through onFailure's type checks, so
                            // after the exception's text an IOException here also replaces the
                            // relogin dialog.
                            onFailure(call, e)
                        }
                    }
                } catch (e: JSONException) {
                    onFailure(call, JsonSyntaxException(e))
                } finally {
                    // finally closes the body on every path, including error replies whose body
                    // was never read.
                    response.body()?.close()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // Same sorting as requestProTypeList, with the timeout case ahead of its
                // IOException parent. Every branch except the JSON one swaps in a relogin dialog
                // of code 18, whose retry calls retryDelete.
                when (t) {
                    is SocketTimeoutException -> {
                        lifecycleScope.launch {
                            DeleteTimeoutDispatch.run(this@ProjectFragment)
                        }
                        if (reloginDialog?.isShowing == true) {
                            reloginDialog?.dismiss()
                        }
                        reloginDialog = ReloginDialog(mContext, 18)
                        reloginDialog?.setCanceledOnTouchOutside(true)
                        reloginDialog?.show()
                    }
                    is IOException -> {
                        lifecycleScope.launch {
                            DeleteNetworkErrorDispatch.run(this@ProjectFragment)
                        }
                        if (reloginDialog?.isShowing == true) {
                            reloginDialog?.dismiss()
                        }
                        reloginDialog = ReloginDialog(mContext, 18)
                        reloginDialog?.setCanceledOnTouchOutside(true)
                        reloginDialog?.show()
                    }
                    is JsonSyntaxException -> {
                        lifecycleScope.launch {
                            DeleteFormatErrorDispatch.run(this@ProjectFragment)
                        }
                    }
                    else -> {
                        lifecycleScope.launch {
                            DeleteUnknownErrorDispatch.run(this@ProjectFragment)
                        }
                        if (reloginDialog?.isShowing == true) {
                            reloginDialog?.dismiss()
                        }
                        reloginDialog = ReloginDialog(mContext, 18)
                        reloginDialog?.setCanceledOnTouchOutside(true)
                        reloginDialog?.show()
                    }
                }
            }
        })
    }
    /**
     * fileType reaches pickFile only when access is already granted. On API 33 and above, a grant
     * made on the system settings page does not resume the pick. Below 33, the resumed pick uses
     * filePickerRequestCode instead of this argument.
     */
    fun checkStoragePermission(fileType : Int) {
        // Android 13+ (API 33) 或 Android 14 (API 34)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and above the check is all-files access (MANAGE_EXTERNAL_STORAGE), not
            // READ_EXTERNAL_STORAGE.
            if (android.os.Environment.isExternalStorageManager()) {
                // 有管理外部存储权限
                pickFile(fileType)
            } else {
                // 请求管理所有文件权限
                val intent = Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                // The package: URI opens the settings screen on this app's entry, and the method
                // then returns without a pick.
                intent.data = Uri.parse("package:${requireContext().packageName}")
                startActivity(intent)
            }
        } else {
            // Android 12 及以下版本
            if (ContextCompat.checkSelfPermission(
                    mContext,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // The request goes through the fragment, so the result reaches this fragment's
                // onRequestPermissionsResult with permissionRequestCode, which then calls pickFile.
                requestPermissions(
                    arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE),
                    permissionRequestCode
                )
            } else {
                pickFile(fileType)
            }
        }
    }
    // 格式化时间戳为日期字符串
    fun formatDate(timestamp: Long): String {
        // Uses the pattern yyyy-MM-dd in the default locale. SimpleDateFormat.format takes the
        // Long as a Number of epoch milliseconds in the default time zone. onViewCreated uses it
        // to build today's text for the date dialog.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return dateFormat.format(timestamp)
    }
    /**
     * Marked suspend, but it only enqueues the call and returns at once. The reply arrives later
     * in accountViewModel.setProjects, whose observer refills projects, the list that the
     * duplicate checks and the edit picker read.
     */
    suspend fun checkProjects(
        account: String,
        projectType: String,
        recentAccess: Int,
        limit: Int,
        status: String
    ) {
        val checkProjectsSend = CheckProjectsSend(account, projectType, recentAccess, limit, status)
        val apiClient = CostCuttingApiClient()
        val service = apiClient.createService()
        val call = service.check_projects(checkProjectsSend)


        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    if (response.isSuccessful) {
                        val responseBodyString = response.body()?.string()
                        val jsonObject = JSONObject(responseBodyString)
                        DebugLog.logDebug(token, jsonObject.toString())
                        if (jsonObject.has(
                                "flag"
                            )
                        ) {
                            val flag = jsonObject.getBoolean("flag")
                            if (flag) {
                                val projectInformation = Gson().fromJson(
                                    responseBodyString, CheckProjectsRecive::class.java
                                )
                                accountViewModel.setProjects(projectInformation!!)
                            } else {
                                // With flag false, handleJsonError runs only when the reply also
                                // carries code; without code nothing is shown.
                                if (jsonObject.has("code")) {
                                    ResponseErrorHandler.handleJsonError(
                                        token,
                                        mContext,
                                        jsonObject,
                                        responseBodyString,
                                    )
                                }
                            }
                        }
                    } else {
                        try {
                            ResponseErrorHandler.handleError(token, mContext, response)
                        } catch (e: Exception) {
                            lifecycleScope.launch {
                                ProjectResponseErrorCoroutine(this@ProjectFragment, e).run()
                            }
                            // The same exception then runs through onFailure's type checks after
                            // the exception's text is shown.
                            onFailure(call, e)
                        }
                    }
                } catch (e: JSONException) {
                    onFailure(call, JsonSyntaxException(e))
                } finally {
                    response.body()?.close()
                }
            }

            // No relogin dialog on this path, so a failed project list has no retry code; each
            // failure only launches its message coroutine.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                when (t) {
                    is SocketTimeoutException -> {
                        lifecycleScope.launch {
                            projectFetchTimeoutDispatch()
                        }
                    }
                    is IOException -> {
                        lifecycleScope.launch {
                            projectFetchNetworkErrorDispatch()
                        }
                    }
                    is JsonSyntaxException -> {
                        lifecycleScope.launch {
                            projectFetchFormatErrorDispatch()
                        }
                    }
                    else -> {
                        lifecycleScope.launch {
                            ProjectFailureCoroutine(this@ProjectFragment).run()
                        }
                    }
                }
            }
        })

    }
    fun getSelectedFiles(): ArrayList<String> {
        return allPaths
    }
    fun getUploadedFiles(): ArrayList<String> {
        return tagIds
    }
    /**
     * Returns the provider's DISPLAY_NAME, or the fixed unknown-name text when the query gives no
     * cursor or no first row. getColumnIndexOrThrow throws if the provider lacks that column, and
     * use closes the cursor on every exit, including the early return.
     */
    fun getDisplayName(uri: Uri): String {
        val cursor = mActivity.contentResolver.query(uri, null, null, null, null)
        cursor?.use {
            if (it.moveToFirst()) {
                val columnIndex = it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)
                return it.getString(columnIndex)
            }
        }
        return "未知文件名"
    }
    fun getFileNames(): ArrayList<String> {
        return fileNames
    }
    fun getFileDates(): ArrayList<String> {
        return fileDates
    }
    fun getFileTypes(): ArrayList<String> {
        return fileTypes
    }
    fun getFileSizes(): ArrayList<String> {
        return fileSizes
    }

    /**
     * Type 1 opens the document picker restricted to PNG and JPEG; any other value restricts it to
     * .xls and .xlsx. EXTRA_MIME_TYPES narrows the broad intent.type, and the chosen document
     * comes back through fileChooserLauncher to onFileResult.
     */
    fun pickFile(type: Int) {
        if (type == 1) {
            // 调用系统文件选择器
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.type = "image/*"
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.putExtra(
                Intent.EXTRA_MIME_TYPES,
                arrayOf("image/png", "image/jpeg")  // 只允许 PNG 和 JPEG
            )
            fileChooserLauncher.launch(intent)
        } else {
            // 调用系统文件选择器
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.type = "*/*"
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.putExtra(
                Intent.EXTRA_MIME_TYPES,
                arrayOf(
                    "application/vnd.ms-excel",  // .xls
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" // .xlsx
                )
            )
            fileChooserLauncher.launch(intent)
        }
    }

    /**
     * Implemented in onViewCreated, and onFileResult hands each picked URI to it.
     */
    interface UriCallback {
        fun onFileChosen(uri: Uri)
    }
    var progressContainer: WeakReference<LinearLayout>? = null
    /**
     * Bound to tv_upload_status. Setup and the first-tab reset show the not-uploaded text, and a
     * successful upload shows the uploaded text.
     */
    var progressText: WeakReference<TextView>? = null
    var filenameView: WeakReference<TextView>? = null
    var phoneIdHolder: Int? = null
    var memberCount: Int = 0
    // Tag used for the log output and the error handler.
    val TAG: String = "ProjectFragment"
    var defaultTitles: ArrayList<String>? = null
    /**
     * Asks the server whether the project number is still free. Only a successful reply with a
     * null sim_id (a free number) clears the project id and adds the project. The result arrives
     * asynchronously in the callback.
     */
    fun checkProSim(
        dbCode: String,
        zoneCode: String,
        simId: Int?,
        projectName: String?
    ) {

        // 请求体对象
        val sim = ProSimCheckSend(dbCode, zoneCode, simId, projectName)

        // The request carries the same token, phone and team id that
        // costcontroll_progress_addproject later receives, plus the number text to check.
        val call = CostCuttingApiClient().createService().pro_sim_num(sim)
        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(
                call: Call<ResponseBody?>,
                response: Response<ResponseBody?>
            ) {
                if (response.isSuccessful) {
                    val body: ResponseBody? = response.body()
                    val json = body?.string()
                    DebugLog.instance.logDebug(TAG, json)
                    // Text that is not a JSON object goes to onFailure's format branch: no dialog
                    // and no add.
                    val jsonObject = try { JSONObject(json) } catch (e: JSONException) { onFailure(call, JsonSyntaxException(e)); return }
                    if (jsonObject.has("flag")) {
                        val resultOk = jsonObject.getBoolean("flag")
                        if (resultOk) {
                            val checkProSimCheckReceive: ProSimCheckRecive =
                                Gson().fromJson(
                                    json, ProSimCheckRecive::class.java
                                )

                            // A null sim_id means no project holds this number, so the add starts
                            // at once with the same three arguments. Any other value means the
                            // number is taken, and only the toast appears. Example: a reply with
                            // flag true and sim_id null leads straight into
                            // costcontroll_progress_addproject.
                            if (checkProSimCheckReceive.sim_id == null
                            ) {
                                // A free number means a new project, which has no id yet.
                                projectId = null
                                costcontroll_progress_addproject(dbCode, zoneCode, simId)
                            } else {
                                ToastHelper().postShortToast(
                                    mContext,
                                    "已存在该编号，请使用其它编号。"
                                )
                            }

                        } else {
                            ResponseErrorHandler.instance.handleJsonError(
                                TAG,
                                mContext, jsonObject, json
                            )
                        }

                    } else {
                        // A reply without flag neither adds nor opens a dialog; only
                        // ProSimNumNoDataDispatch runs.
                        lifecycleScope.launch { ProSimNumNoDataDispatch(this@ProjectFragment).dispatch() }

                    }

                } else {
                    try {
                        ResponseErrorHandler.instance.handleError(
                            TAG,
                            mContext, response
                        )

                    } catch (e: Exception) {
                        // handleError may throw. CheckSimNumErrorDispatch shows the exception, and
                        // onFailure then sorts it by type.
                        lifecycleScope.launch { CheckSimNumErrorDispatch.run(this@ProjectFragment, e) }
                        onFailure(call, e)
                    }
                }

            }


            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                // Timeouts, I/O errors and unknown errors open relogin dialog 16. onMessageEvent's
                // code 16 calls checkProSim again in edit mode 1 and adds directly in any other
                // mode. Malformed JSON ends with a message only.
                if (t is SocketTimeoutException) {
                    lifecycleScope.launch { ProSimNumTimeoutDispatch(this@ProjectFragment).dispatch() }
                    if (reloginDialog?.isShowing == true) {
                        reloginDialog?.dismiss()
                    }
                    reloginDialog = ReloginDialog(
                        mContext, 16
                    )
                    reloginDialog?.setCanceledOnTouchOutside(true)
                    reloginDialog?.show()
                } else if (t is IOException) {
                    lifecycleScope.launch { ProSimNumNetworkErrorDispatch(this@ProjectFragment).dispatch() }

                    if (reloginDialog?.isShowing == true) {
                        reloginDialog?.dismiss()
                    }
                    reloginDialog = ReloginDialog(
                        mContext, 16
                    )
                    reloginDialog?.setCanceledOnTouchOutside(true)
                    reloginDialog?.show()

                } else if (t is JsonSyntaxException) {
                    lifecycleScope.launch { ProSimNumFormatErrorDispatch(this@ProjectFragment).dispatch() }


                } else {
                    lifecycleScope.launch { ProSimNumUnknownErrorDispatch(this@ProjectFragment).dispatch() }
                    if (reloginDialog?.isShowing == true) {
                        reloginDialog?.dismiss()
                    }
                    reloginDialog = ReloginDialog(
                        mContext, 16
                    )
                    reloginDialog?.setCanceledOnTouchOutside(true)
                    reloginDialog?.show()
                }
            }

        })

    }
    /**
     * Copies the picked file into the cache directory, then posts it as a multipart upload
     * together with the stored phone and token and with zoneCode, memberIndex, projectName and
     * remark as text parts. onIndexSelected passes the team id as zoneCode, projectId as
     * memberIndex and the name field's text as projectName.
     */
    fun uploadProject(
        fileUri: Uri,
        zoneCode: Int,
        memberIndex: Int,
        projectName: String,
        remark: String
    ) {

        // openInputStream returns null when the provider has nothing to give; that case only shows
        // the cannot-open toast.
        val inputStream: InputStream? =
            mActivity.contentResolver.openInputStream(fileUri)

        if (inputStream == null) {
            ToastHelper().postShortToast(
                mContext,

                "无法打开文件")


            return
        }
        // File(...).name keeps only the last path segment of the display name. Example:
        // a/b/report.xlsx becomes report.xlsx.
        val fileName = File(getDisplayName(fileUri)).name

        // Copy the chosen file into the cache directory before uploading it.
        val cacheDir = mContext.cacheDir
        val file = File(cacheDir, fileName)
        // An empty name, or one whose canonical parent is not the cache directory itself, such as
        // .. or ., is refused with the same toast. The stream is closed by hand here because use
        // has not taken it over yet.
        if (fileName.isEmpty() ||
            file.canonicalFile.parentFile != cacheDir.canonicalFile
        ) {
            inputStream.close()
            ToastHelper().postShortToast(
                mContext,

                "无法打开文件")


            return
        }
        // use closes both streams even if the copy throws. A cached file with the same name is
        // overwritten.
        inputStream.use { input ->
            file.outputStream().use { output -> input.copyTo(output) }
        }

        // A missing UserPhone or UserToken row makes toString produce the text "null", and that
        // text is sent as the part's value.
        val phone_ = realm
            .where(UserPhone::class.java).findFirst()
        val phone: String = phone_?.phone.toString()

        val token_ = realm
            .where(UserToken::class.java).findFirst()
        val token = token_?.token.toString()

        val dutyCode = zoneCode.toString()
        val guDongIndex = memberIndex.toString()
        val uploadFileName = projectName

        // Each scalar travels as a text/plain part. The file part is named exfile and carries the
        // cached file's name.
        val phoneRequestBody = RequestBody.create("text/plain".toMediaTypeOrNull(), phone)
        val tokenRequestBody = RequestBody.create("text/plain".toMediaTypeOrNull(), token)
        val dutyCodeRequestBody = RequestBody.create("text/plain".toMediaTypeOrNull(), dutyCode)
        val guDongIndexRequestBody =
            RequestBody.create("text/plain".toMediaTypeOrNull(), guDongIndex)
        val uploadFileNameRequestBody =
            RequestBody.create("text/plain".toMediaTypeOrNull(), uploadFileName)
        val remarkRequestBody =
            RequestBody.create("text/plain".toMediaTypeOrNull(), remark)

        // 创建文件的 RequestBody
        val fileRequestBody =
            RequestBody.create("application/octet-stream".toMediaTypeOrNull(), file)

        // 创建 MultipartBody.Part
        val filePart = MultipartBody.Part.createFormData(
            "exfile",
            file.name,
            fileRequestBody
        )

        val call = CostCuttingApiClient().createService().upload_project(
            phoneRequestBody,
            tokenRequestBody,
            dutyCodeRequestBody,
            guDongIndexRequestBody,
            uploadFileNameRequestBody,
            remarkRequestBody,
            filePart
        )

        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(
                call: Call<ResponseBody?>,
                response: Response<ResponseBody?>
            ) {
                try {

                    if (response.isSuccessful) {
                        val body: ResponseBody? = response.body()
                        val json = body?.string()
                        // 解析返回的JSON字符串
                        val jsonObject = JSONObject(json)
                        DebugLog.instance.logDebug(
                            TAG,
                            jsonObject.toString()
                        )
                        if (jsonObject.has("flag")) {
                            val resultOk = jsonObject.getBoolean("flag")
                            if (resultOk) {

                                // After the status text changes, a closed realm (the view was
                                // destroyed) ends the callback before any Realm read.
                                progressText?.get()?.setText(
                                    "已上传"
                                )

                                if (realm.isClosed) return
// 获取 UserName 数据，安全地提取 action
                                val action =
                                    realm.where(UserName::class.java).findFirst()?.name.toString()

// 安全地提取 o_name
                                val own =
                                    realm.where(TeamTargetPhone::class.java)
                                        .findAll().getOrNull(3)
                                // Entry 3 of TeamTargetPhone. With fewer than four entries,
                                // getOrNull gives null and onResponseCoroutine receives the text
                                // "null".
                                val o_name: String? = own?.target_phone
                                // token and phone are this method's own Realm reads, and zoneCode
                                // is the team id from onIndexSelected.
                                lifecycleScope.launch { onResponseCoroutine(this@ProjectFragment, token, phone, zoneCode, o_name.toString(), action) }
                            } else {
                                // With flag false, an error is reported only when the reply also
                                // carries code.
                                if (jsonObject.has("code")) {
                                    ResponseErrorHandler.instance.handleJsonError(
                                        TAG,
                                        mContext, jsonObject, json
                                    )
                                }
                            }
                        }
                    } else {
                        try {
                            ResponseErrorHandler.instance.handleError(
                                TAG,
                                mContext, response
                            )

                        } catch (e: Exception) {
                            lifecycleScope.launch { onResponseFailureCoroutine(this@ProjectFragment, e) }
                            onFailure(call, e)
                        }
                    }
                } catch (e: JSONException) {
                    onFailure(call, JsonSyntaxException(e))
                } finally {
                    response?.let {
                        // 确保响应体被关闭
                        it.body()?.close()
                    }
                }

            }

            // Upload failures show a message by type but open no relogin dialog, so uploads have
            // no retry code.
            override fun onFailure(call: Call<ResponseBody?>, e: Throwable) {
                if (e is SocketTimeoutException) {
                    lifecycleScope.launch { onFailureCoroutine(this@ProjectFragment) }

                } else if (e is IOException) {
                    lifecycleScope.launch { onFailureNetworkErrorCoroutine(this@ProjectFragment) }

                } else if (e is JsonSyntaxException) {
                    lifecycleScope.launch { onFailureDataFormatCoroutine(this@ProjectFragment) }

                } else {
                    lifecycleScope.launch { onFailureUnknownErrorCoroutine(this@ProjectFragment) }

                }
            }
        })
    }
    // 计划开工
    var teamView: WeakReference<TextView>? = null
    private var costcontroll_progress_edit_upload_layout: WeakReference<LinearLayout>? = null
    // 对话框
    private var dialog: ReloginDialog? = null
    // 间隔空间
    var costcontroll_progress_imageView_top: WeakReference<Space>? = null
    var costcontroll_progress_linearLayout_empty: WeakReference<LinearLayout>? = null
    var costcontroll_progress_textView_counter: WeakReference<TextView>? = null
    // 施工单位输入框
    var nameInput: WeakReference<EditText>? = null
    // 创建人
    var reviewerView: WeakReference<TextView>? = null
    // 复核人
    var editorView: WeakReference<TextView>? = null
    // 删除人员
    var deleterView: WeakReference<TextView>? = null
    // 股东信息列表
    var guDongNames: ArrayList<String> = ArrayList()
    /**
     * Parallel to guDongNames: entry i of both lists belongs to the same shareholder. Both lists
     * are joined with a full-width comma when the project is added.
     */
    var guDongCodes: ArrayList<String> = ArrayList()
    var costcontroll_progress_code: Int = 0
    // tag
    private val tag = ""
    private var costcontroll_progress_textView_preview: WeakReference<ImageView>? = null
    var heckProjects: List<CheckProject>? = null
    // 项目 ID
    private var selectedId: Int? = null
    // ==================== 动画控制方法 ====================

    /**
     * 隐藏控制布局并停止旋转动画
     */
    private fun hideControlsAndStopAnimation() {
        // Acts only while the controls layout is visible. This matches the start side, which
        // starts a rotation only while the layout is hidden, so each start is met by exactly one
        // stop.
        val controlsLayout = controlsLayout?.get()
        if (controlsLayout != null && controlsLayout.visibility == View.VISIBLE) {
            controlsLayout.visibility = View.GONE
            // 停止动画
            ImageRotator.instance.stopRotation(
                loadingIcon,
                animator
            )
        }
    }
    /**
     * 显示失败对话框
     */
    private fun showFailureDialog() {
        // Uses dialog, not reloginDialog, so add failures (code 17) never dismiss a type-list,
        // number-check or delete dialog, and those failures never dismiss this one.
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        val newDialog = ReloginDialog(mContext, 17)
        dialog = newDialog
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.show()
    }
    /**
     * Checks each field in a fixed order and stops at the first empty one with a toast and the
     * spinner hidden. The three parameters go unchanged into ProAddSend and into delayedSubmitCoroutine.
     */
    fun costcontroll_progress_addproject(
        costcontroll_blutoothunit_manySpaceBean: String,
        costcontroll_progress_mode: String,
        costcontroll_features_id: Int?,
    ) {
        // 只有当控制布局当前不可见时，才启动动画
        controlsLayout?.get()?.let { controlsLayout ->
            if (controlsLayout.visibility != View.VISIBLE) {
                // 显示控制布局
                controlsLayout.visibility = View.VISIBLE
                // 开启加载动画
                val animator = ImageRotator.instance
                    .startRotation(loadingIcon)
                // The reference is kept so that hideControlsAndStopAnimation and onDestroyView can
                // cancel this animator later.
                this.animator = WeakReference(animator)
            }
        }
        //文本框的text获取
        val costcontroll_initial_info_EditText_add = addressInput?.get()?.text
        // Each check reads a view's text through its weak reference, so a cleared reference counts
        // as empty and stops the add the same way. The order decides which toast appears when
        // several fields are empty.
        if (costcontroll_initial_info_EditText_add == null || costcontroll_initial_info_EditText_add.isEmpty()) {
            ToastHelper().postShortToast(
                mContext,
                "项目名称不可为空"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        val costcontroll_initial_info_TextView_type = projectTypeView?.get()?.text
        if (costcontroll_initial_info_TextView_type == null || costcontroll_initial_info_TextView_type.isEmpty()) {
            ToastHelper().postShortToast(
                mContext,
                "项目类型不可为空"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        val costcontroll_initial_info_EditText_number = contactInput?.get()?.text
        if (costcontroll_initial_info_EditText_number == null || costcontroll_initial_info_EditText_number.isEmpty()) {
            ToastHelper().postShortToast(
                mContext,
                "项目编号不可为空"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        val costcontroll_initial_info_EditText_company_shortname = companyInput?.get()?.text
        if (costcontroll_initial_info_EditText_company_shortname == null || costcontroll_initial_info_EditText_company_shortname.isEmpty()) {
            ToastHelper().postShortToast(
                mContext,
                "项目简称不可为空"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        // remarkInput (amountEdit) holds the contract total. Only emptiness is checked here; the
        // number format is checked further down.
        val costcontroll_initial_info_EditText_company_initcapital = remarkInput?.get()?.text
        if (costcontroll_initial_info_EditText_company_initcapital == null || costcontroll_initial_info_EditText_company_initcapital.isEmpty()) {
            ToastHelper().postShortToast(
                mContext,
                "合同总价不可为空"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        val costcontroll_initial_info_EditText_company_reg_money = nameInput?.get()?.text
        if (costcontroll_initial_info_EditText_company_reg_money == null || costcontroll_initial_info_EditText_company_reg_money.isEmpty()) {
            ToastHelper().postShortToast(
                mContext,
                "施工单位不可为空"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        // teamView (tv_plan_date) holds the planned start, and the date dialog opens on this same
        // text.
        val costcontroll_initial_info_EditText_company_reg_money_edit = teamView?.get()?.text
        if (costcontroll_initial_info_EditText_company_reg_money_edit == null || costcontroll_initial_info_EditText_company_reg_money_edit.isEmpty()) {
            ToastHelper().postShortToast(
                mContext,
                "计划开工不可为空"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        // durationInput (et_plan_days) holds the planned duration, which is parsed as an Int
        // further down.
        val costcontroll_initial_info_EditText_active_date = durationInput?.get()?.text
        if (costcontroll_initial_info_EditText_active_date == null || costcontroll_initial_info_EditText_active_date.isEmpty()) {
            ToastHelper().postShortToast(
                mContext,
                "计划工期不可为空"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        val costcontroll_initial_info_EditText_address = teamNameView?.get()?.text
        if (costcontroll_initial_info_EditText_address == null || costcontroll_initial_info_EditText_address.isEmpty()) {
            ToastHelper().postShortToast(
                mContext,
                "分析级别不可为空"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        // Unlike onSaveClick, this path also requires reviewerView (the creator), which both form
        // resets fill with the signed-in user's name.
        val costcontroll_initial_info_EditText_address_details = reviewerView?.get()?.text
        if (costcontroll_initial_info_EditText_address_details == null || costcontroll_initial_info_EditText_address_details.isEmpty()) {
            ToastHelper().postShortToast(
                mContext,
                "创建人不可为空"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        val costcontroll_initial_info_EditText_company_JGY_add = editorView?.get()?.text
        if (costcontroll_initial_info_EditText_company_JGY_add == null || costcontroll_initial_info_EditText_company_JGY_add.isEmpty()) {
            ToastHelper().postShortToast(
                mContext,
                "复核人不可为空"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        val costcontroll_initial_info_EditText_company_APPALY_ITEM_add = checkerView?.get()?.text
        if (costcontroll_initial_info_EditText_company_APPALY_ITEM_add == null || costcontroll_initial_info_EditText_company_APPALY_ITEM_add.isEmpty()) {
            ToastHelper().postShortToast(
                mContext,
                "修改人员不可为空"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        val costcontroll_initial_info_EditText_company_PRODUCT_add = deleterView?.get()?.text
        if (costcontroll_initial_info_EditText_company_PRODUCT_add == null || costcontroll_initial_info_EditText_company_PRODUCT_add.isEmpty()) {
            ToastHelper().postShortToast(
                mContext,
                "删除人员不可为空"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        // Only the names are checked; guDongCodes is joined and sent as it is.
        if (guDongNames.isNullOrEmpty()) {
            ToastHelper().postShortToast(
                mContext,
                "股东信息不可为空，至少添加一个股东"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        // 列表以全角逗号拼接后提交
        val costcontroll_initial_info_list_str = guDongNames.joinToString("，")
        // Example: names [A, B] and codes [c1, c2] become A，B and c1，c2, joined with the
        // full-width comma.
        val costcontroll_initial_info_list_str_id = guDongCodes.joinToString("，")

        // Arguments are positional and must follow the ProAddSend constructor order. Total price
        // goes through toFloatOrNull and duration through toIntOrNull. Text that is not a number
        // shows a toast and hides the spinner.
        val initCapitalValue = costcontroll_initial_info_EditText_company_initcapital.toString().toFloatOrNull()
        // Example: a total of 12.5 and a duration of 30 pass. A total of 1,000 or a duration of
        // 30.5 gives null and stops here, because toFloatOrNull rejects grouping commas and
        // toIntOrNull accepts only whole numbers.
        val activeDateValue = costcontroll_initial_info_EditText_active_date.toString().toIntOrNull()
        if (initCapitalValue == null || activeDateValue == null) {
            ToastHelper().postShortToast(
                mContext,
                "合同总价或计划工期格式不正确"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }
        // currentKeyword, selectedId and projectId may be null and go as they are. An add that
        // follows checkProSim therefore always carries a null projectId.
        val send = ProAddSend(
            costcontroll_blutoothunit_manySpaceBean,
            costcontroll_progress_mode,
            costcontroll_features_id,
            costcontroll_initial_info_EditText_add.toString(),
            costcontroll_initial_info_TextView_type.toString(),
            costcontroll_initial_info_EditText_number.toString(),
            costcontroll_initial_info_EditText_company_shortname.toString(),
            initCapitalValue,
            costcontroll_initial_info_EditText_company_reg_money.toString(),
            costcontroll_initial_info_EditText_company_reg_money_edit.toString(),
            activeDateValue,
            currentKeyword,
            selectedId,
            costcontroll_initial_info_EditText_address_details.toString(),
            costcontroll_initial_info_EditText_company_JGY_add.toString(),
            costcontroll_initial_info_EditText_company_APPALY_ITEM_add.toString(),
            costcontroll_initial_info_EditText_company_PRODUCT_add.toString(),
            costcontroll_initial_info_list_str,
            costcontroll_initial_info_list_str_id,
            projectId
        )

        CostCuttingApiClient().createService()
            .add_project(send)
            .enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    if (response.isSuccessful) {
                        // 获取响应体（只能调用一次）
                        val responseBody = response.body()
                        // string() reads the body once, so the same text serves the log,
                        // JSONObject and Gson.
                        val json = responseBody?.string()
                        // 记录调试信息
                        DebugLog.instance.logDebug(tag, json)
                        val jsonObject = try { JSONObject(json) } catch (e: JSONException) { onFailure(call, JsonSyntaxException(e)); return }
                        // 检查是否包含 "flag" 字段
                        if (jsonObject.has("flag")) {
                            // 获取 flag 的值
                            val flag = jsonObject.getBoolean("flag")
                            // 判断是否为 true
                            if (flag) {
                                val jsonParser = Gson()
                                val project_receive = jsonParser.fromJson(
                                    json,
                                    ProAddRecive::class.java
                                )
                                // Storing pro_id here is what later lets the upload handlers run.
                                // The name field is overwritten with the server's pro_name, and
                                // delayedSubmitCoroutine receives the same three arguments.
                                projectId = project_receive.pro_id
                                addressInput?.get()?.setText(project_receive.pro_name)
                                lifecycleScope.launch {
                                    delayedSubmitCoroutine(
                                        this@ProjectFragment,
                                        costcontroll_blutoothunit_manySpaceBean,
                                        costcontroll_progress_mode,
                                        costcontroll_features_id
                                    )
                                }
                            } else {
                                // 隐藏布局并停止动画
                                hideControlsAndStopAnimation()
                                // With flag false, the spinner is hidden before the error is
                                // reported.
                                ResponseErrorHandler.instance.handleJsonError(
                                    tag,
                                    mContext,
                                    jsonObject,
                                    json
                                )
                            }
                        } else {
                            // 显示无数据视图
                            lifecycleScope.launch {
                                noDataCoroutine(this@ProjectFragment)
                            }
                        }
                    } else {
                        // 响应失败：交由错误处理器处理
                        try {
                            // handleError may throw. AddProjectFailureDispatch shows the
                            // exception, and onFailure then hides the spinner and sorts it by
                            // type.
                            ResponseErrorHandler.instance.handleError(
                                tag,
                                mContext,
                                response
                            )
                        } catch (e: Exception) {
                            lifecycleScope.launch {
                                AddProjectFailureDispatch(this@ProjectFragment, e).dispatch()
                            }
                            onFailure(call, e)
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    // 隐藏布局并停止动画
                    hideControlsAndStopAnimation()
                    // The spinner is hidden first on every failure. Timeout, I/O and unknown
                    // errors open failure dialog 17, which onMessageEvent answers by calling this
                    // method again with freshly read token, phone and team id. JSON errors end
                    // with a message.
                    when (t) {
                        is SocketTimeoutException -> {
                            lifecycleScope.launch {
                                timeoutFailureCoroutine(this@ProjectFragment)
                            }
                            showFailureDialog()
                        }
                        is IOException -> {
                            lifecycleScope.launch {
                                networkErrorCoroutine(this@ProjectFragment)
                            }
                            showFailureDialog()
                        }
                        is JsonSyntaxException -> {
                            lifecycleScope.launch {
                                dataFormatErrorCoroutine(this@ProjectFragment)
                            }
                        }
                        else -> {
                            lifecycleScope.launch {
                                unknownErrorCoroutine(this@ProjectFragment)
                            }
                            showFailureDialog()
                        }
                    }
                }
            })
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onDestroyView() {
        // Nulling controlsLayout first makes any later hideControlsAndStopAnimation call do
        // nothing.
        controlsLayout = null
        loadingIcon?.get()?.let { imageView ->
            imageView.clearAnimation()
        }
        loadingIcon?.clear()
        loadingIcon = null
        // cancel stops the ObjectAnimator, and clearing its target drops its hold on the icon
        // view.
        animator?.let {
            val obj = it.get()
            obj?.let {
                it.cancel()
                it.target = null
            }
        }
        animator?.clear()
        animator = null
        // Both dialogs are dismissed before the view goes away, so neither window outlives the
        // fragment's view.
        reloginDialog?.takeIf { it.isShowing }?.dismiss()
        reloginDialog = null
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
        super.onDestroyView()
        // After unregistering, no RetryEvent or DeleteGuDongEvent reaches this fragment while its
        // realm and player are being closed.
        EventBus.getDefault().unregister(this)
        // After this close, a late upload success sees realm.isClosed and stops. Pending retries
        // in onMessageEvent run in the view lifecycle scope, which is cancelled when the view is
        // destroyed, so they do not read Realm after this.
        realm.close()
        // The player cannot be reused after release; a new onViewCreated builds a fresh one.
        player.release()
        playerView = null
        ivBack = null
        loadingView = null
        endLabel = null
        cameraIcon = null
        galleryIcon = null
        bodyLayout = null
        emptyStateLayout = null
        bottomBarLayout = null
        llBottomBar = null
        contentLayout = null
        projectTypeView = null
        subtitleText = null
        teamNameView = null
        contractTotalView = null
        contactInput = null
        closeIcon = null

        // Detaching the adapter and layout manager and the listeners drops what the RecyclerView
        // holds.
        projectList?.get()?.adapter = null
        projectList?.get()?.layoutManager = null
        projectList?.get()?.removeAllViews()
        projectList?.get()?.setOnTouchListener(null)
        projectList?.get()?.setOnClickListener(null)

        llProgress = null
        bottomLayout = null
        contentLayout2 = null
        topSpacer = null
        bottomSpacer = null
        footerLayout = null
        actionLayout = null
        previewImage = null
        addressInput = null
        companyInput = null
        remarkInput = null
        analysisLevelEdit = null
        emptyLayout = null
        counterText = null
        addressLayout = null
        companyView = null
        avatarLayout = null
        checkerView = null
        dialogContainer = null
        addressView = null
        actionLabel = null
        hintLabel = null
        durationView = null
        deleterTextView = null
        balanceText = null
        actionLayout2 = null
    }
    // 接收 EventBus 的重试事件，延迟后重新发起对应请求
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RetryEvent) {

        // Codes 15, 16, 17 and 18 each retry a different request, and any other code is ignored. Each
        // retry waits 500 ms before reading the stored ids and credentials.
        if (event.code == 15) {
            // The view lifecycle scope cancels the 500 ms wait if the view is destroyed first.
            // Entry 1 of TeamTargetPhone is read as the team id, and an empty or missing entry
            // gives null.
            viewLifecycleOwner.lifecycleScope.launch {
                kotlinx.coroutines.delay(500)
                // 查询团队成员id
                val teamTargetPhone = realm.where(
                    TeamTargetPhone::class.java).findAll()
                val found = teamTargetPhone.getOrNull(1)
                val targetId: Int? = found?.target_phone?.takeIf { it.isNotEmpty() }?.toInt()

                // 获取登录的令牌和电话
                val token = realm
                    .where(UserToken::class.java)
                    .findFirst()?.token.toString()
                val phone = realm
                    .where(UserPhone::class.java)
                    .findFirst()?.phone.toString()
                // Code 15 asks again for the project types, whose request failed.
                requestProTypeList(token, phone, targetId)
            }
        } else if (event.code == 16) {
            // Reads the same credentials and team id as code 15 before choosing between the number
            // check and a direct add.
            viewLifecycleOwner.lifecycleScope.launch {
                kotlinx.coroutines.delay(500)
                // 查询团队成员id
                val teamTargetPhone = realm.where(
                    TeamTargetPhone::class.java).findAll()
                val found = teamTargetPhone.getOrNull(1)
                val targetId: Int? = found?.target_phone?.takeIf { it.isNotEmpty() }?.toInt()

                // 获取登录的令牌和电话
                val token = realm
                    .where(UserToken::class.java)
                    .findFirst()?.token.toString()
                val phone = realm
                    .where(UserPhone::class.java)
                    .findFirst()?.phone.toString()

                // In edit mode 1 the number check carries the contact field's current text. If the field
                // reference is gone, this is the text "null".
                if (editMode == 1) {
                    val currentText = contactInput?.get()?.text.toString()
                    checkProSim(token, phone, targetId, currentText)
                } else {
                    costcontroll_progress_addproject(token, phone, targetId)
                }
            }
        } else if (event.code == 17) {
            // Reads the same credentials and team id as codes 15 and 16.
            viewLifecycleOwner.lifecycleScope.launch {
                kotlinx.coroutines.delay(500)
                // 查询团队成员id
                val teamTargetPhone = realm.where(
                    TeamTargetPhone::class.java).findAll()
                val found = teamTargetPhone.getOrNull(1)
                val targetId: Int? = found?.target_phone?.takeIf { it.isNotEmpty() }?.toInt()

                // 获取登录的令牌和电话
                val token = realm
                    .where(UserToken::class.java)
                    .findFirst()?.token.toString()
                val phone = realm
                    .where(UserPhone::class.java)
                    .findFirst()?.phone.toString()

                // Code 17 sends add_project again, whatever the mode.
                costcontroll_progress_addproject(token, phone, targetId)
            }
        } else if (event.code == 18) {
            // No Realm reads are needed here: retryDelete already holds the earlier delete's
            // arguments, and if no delete has been made nothing runs.
            viewLifecycleOwner.lifecycleScope.launch {
                kotlinx.coroutines.delay(500)
                retryDelete?.invoke()
            }
        }
    }
    override fun onPause() {
        super.onPause()
        // Pairs with onResume, which restarts playback only for a video loaded by loadVideo.
        player.pause()
    }
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the single READ_EXTERNAL_STORAGE request from checkStoragePermission uses this
        // code, so grantResults[0] is its result. An empty array, as from a cancelled prompt, is
        // ignored.
        if (requestCode == permissionRequestCode && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 权限被授予，继续打开系统的文件选择器

                pickFile(filePickerRequestCode)
            } else {
                ToastHelper().postShortToast(mContext, "权限被拒绝，无法选择文件")
            }
        }
    }
    override fun onResume() {
        super.onResume()
        // A video loaded by playVideo (isEditMode true) stays paused on resume until it is tapped.
        if (!isEditMode) {
            player.setPlayWhenReady(true)
        }
        DomainSwitcher.reset()
    }
    private var actionLabel: WeakReference<TextView>? = null
    private var hintLabel: WeakReference<TextView>? = null
    private var balanceText: WeakReference<TextView>? = null
    private var analysisLevelEdit: WeakReference<EditText>? = null
    private var counterText: WeakReference<TextView>? = null
    private var avatarLayout: WeakReference<LinearLayout>? = null
    private var list: ArrayList<String>? = arrayListOf()

    private var fileListLayout: WeakReference<LinearLayout>? = null
    private var imageListLayout: WeakReference<LinearLayout>? = null
    private var teamLayout: WeakReference<LinearLayout>? = null
    private var nameText: WeakReference<TextView>? = null
    private var addressText: WeakReference<TextView>? = null
    private var timeText: WeakReference<TextView>? = null
    private var spacer: WeakReference<Space>? = null
    private var editLayout: WeakReference<LinearLayout>? = null
    private var detailLayout: WeakReference<LinearLayout>? = null
    private var amountInput: WeakReference<EditText>? = null
    private var buttonLayout: WeakReference<LinearLayout>? = null
    private var costText: WeakReference<TextView>? = null
    private var titleLayout: WeakReference<LinearLayout>? = null
    private var dateText: WeakReference<TextView>? = null
    private var teamText: WeakReference<TextView>? = null
    private var backIcon: WeakReference<ImageView>? = null
    private var moreIcon: WeakReference<ImageView>? = null
    private var descriptionText: WeakReference<TextView>? = null
    private var isPrepared: Boolean = false
    /**
     * Player errors per video before the error text replaces another domain switch. With 3, the
     * fourth error in a row shows the text.
     */
    private val maxRetryCount = 3
    /**
     * Set once in onViewCreated. While it is still null, onFileResult drops the picked URI.
     */
    private var uriCallback: UriCallback? = null
    var reviewerTextView: WeakReference<TextView>? = null
    var reviewerDetailView: WeakReference<TextView>? = null
    var editorTextView: WeakReference<TextView>? = null
    var projectInfoView: WeakReference<TextView>? = null
    var uploadPanel: WeakReference<LinearLayout>? = null
    var hiddenLayout: WeakReference<LinearLayout>? = null
    var tabFirstLayout: WeakReference<LinearLayout>? = null
    var tabSecondLayout: WeakReference<LinearLayout>? = null
    private var topActionLayout: WeakReference<LinearLayout>? = null
    private var projectTypeLayout: WeakReference<LinearLayout>? = null
    private var addMemberIcon: WeakReference<ImageView>? = null
    private var memberRecyclerView: WeakReference<RecyclerView>? = null
    private var reviewerLayout: WeakReference<LinearLayout>? = null
    private var checkerLayout: WeakReference<LinearLayout>? = null
    private var approverLayout: WeakReference<LinearLayout>? = null
    private var saveLayout: WeakReference<LinearLayout>? = null
    private var submitLayout: WeakReference<LinearLayout>? = null
    private var templateLayout: WeakReference<LinearLayout>? = null
    private var prevDayIcon: WeakReference<ImageView>? = null
    private var nextDayIcon: WeakReference<ImageView>? = null
    private var todayText: WeakReference<TextView>? = null
    /**
     * Team members from data_team_members, with the id at the same index in memberIds. The
     * shareholder, reviewer, modifier and deleter dialogs all receive this pair.
     */
    var memberNames: ArrayList<String> = ArrayList()
    var memberIds: ArrayList<String> = ArrayList()
    private val logTag: String = "ProjectFragment"
    /**
     * Prepares the URL paused at position zero of item zero, so the first frame can show without
     * playing, and isEditMode true keeps onResume from starting it. The one-shot listener hides
     * the loading text on the first rendered frame and then removes itself.
     */
    fun playVideo(url: String) {
        isEditMode = true
        isLoading = false
        playerView?.get()?.useController = false
        player.stop()
        player.stop()
        val mediaItem = MediaItem.fromUri(url)
        player.setMediaItem(mediaItem)
        player.prepare()
        player.pause()
        player.setPlayWhenReady(false)
        player.seekTo(0, 0)
        player.addListener(
            object : Player.Listener {
                // 首帧渲染后隐藏提示文字并移除监听
                override fun onRenderedFirstFrame() {
                    val reference: WeakReference<TextView>? = loadingView
                    reference?.get()?.setVisibility(View.GONE)
                    player.removeListener(this)
                }
            })
    }
    /**
     * The stored id is sent unchanged in the ProAddSend body of the next add.
     */
    fun setSelectedId(index: Int?) {
        selectedId = index
    }
    /**
     * Used by the first load, the previous and next arrows and the error retry. A null path keeps
     * the current media and shows the no-video text. Otherwise retryCount starts at zero for the
     * new URL, and onPlayerError writes its own count back after this call.
     */
    fun showVideo(num: Int) {
        val path = getVideoPath(num)
        if (path == null) {
            loadingView?.get()?.visibility = View.VISIBLE
            loadingView?.get()?.text = "当前无视频"
            return
        }

        val newUrl = DomainSwitcher.buildUrl(path)
        retryCount = 0
        playVideo(newUrl)
    }
    /**
     * Both handlers finish the whole host activity, as the back callback does.
     */
    fun onBackClick(view: View) {
        activity?.finish()
    }
    fun onCloseClick(view: View) {
        activity?.finish()
    }
    /**
     * currentKeyword goes into the next add request, and the form resets set it back to null.
     */
    fun setFilePath(dataPath: String?) {
        this.currentKeyword = dataPath
    }
    /**
     * Opens the shared file dialog at level 1 with the name field's text. It needs an added
     * project and then a team id, checked in that order. Example: a team id with a null projectId
     * shows only the project message.
     */
    fun onPickFileClick(teamId: Ref.ObjectRef<*>, view: View) {
        if (projectId == null) {
            ToastHelper().postShortToast(mContext, "项目还未添加，无法上传文件到该项目")
            return
        }
        if (teamId.element == null) {
            ToastHelper().postShortToast(mContext, "您还未加入团队，请先加入团队。")
            return
        }
        val keyword: Editable? = addressInput?.get()?.text
        selectFileDialog?.setProjectInfo(1, keyword.toString(), projectId)
        selectFileDialog?.show()
    }
    /**
     * Same two checks as onPickFileClick, but at level 0; the uploadPanel click calls it.
     */
    fun onPickVideoClick(teamId: Ref.ObjectRef<*>, view: View) {
        if (projectId == null) {
            ToastHelper().postShortToast(mContext, "项目还未添加，无法上传文件到该项目")
            return
        }
        if (teamId.element == null) {
            ToastHelper().postShortToast(mContext, "您还未加入团队，请先加入团队。")
            return
        }
        val keyword: Editable? = addressInput?.get()?.text
        selectFileDialog?.setProjectInfo(0, keyword.toString(), projectId)
        selectFileDialog?.show()
    }
    private var phoneLayout: WeakReference<LinearLayout>? = null
    private var topLayout2: WeakReference<LinearLayout>? = null
    private var draftPaths: ArrayList<String> = ArrayList()
    private var failedFiles: ArrayList<String> = ArrayList()
    private fun openSearchPage(view: View) {
        // as? gives null when the host is another activity type, and then no search page opens.
        val containerHost = requireActivity() as? CommonPortraitActivity
        containerHost?.showFragment(SearchFragment.newInstance())
    }
    private fun openGuDongSelect(view: View) {
        val dialog = ShareholderSelectDialog(mContext)
        // Level 0 with the team member lists; the dialog is shown before its listener is attached.
        dialog.setMemberData(0, memberNames, memberIds)
        dialog.show()
        // Each pick adds a shareholder with its ratio, unless the ratios would pass 100%.
        dialog.setListener(GuDongSelectListener(this))
    }
    /**
     * The first tab's click returns the form to a blank new project. It sets editMode 1, clears
     * every field, empties projectId and the shareholders, and fills the creator fields with the
     * name and phone that onViewCreated read.
     */
    private fun resetFormWithUser(username: String, phone: String, view: View) {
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
        remarkInput?.get()?.setText("")
        nameInput?.get()?.setText("")
        teamView?.get()?.setText("")
        durationInput?.get()?.setText("")
        projectInfoView?.get()?.setText("")

        currentKeyword = null
        teamNameView?.get()?.setText("")

        projectId = null
        guDongNames.clear()
        guDongCodes.clear()
        // The adapter gets the same list objects it was built with, now empty.
        getAdapter().updateData(guDongNames, guDongCodes)
        reviewerView?.get()?.setText(username)
        reviewerTextView?.get()?.setText(phone)

        editorView?.get()?.setText("")
        checkerView?.get()?.setText("")
        deleterView?.get()?.setText("")
        progressText?.get()?.setText("未上传")

    }
    /**
     * A result other than RESULT_OK, or one without a data URI, is dropped. A chosen URI goes to
     * uriCallback, which stores it in pendingUri and shows its name.
     */
    private fun onFileResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let { uri ->
                uriCallback?.onFileChosen(uri)
            }
        }
    }

    // ---- 点击事件 ----
    fun onAddMemberClick(username: String, phone: String, view: View) {
        // Only editMode 2 has a branch. It offers the loaded projects in a level-3 dialog, names
        // with pro_id as text in matching order, and ProjectFillCallback receives the pick along
        // with the user's name and phone. Any other mode ignores the click.
        when (editMode) {
            2 -> {
                if (projects.isEmpty()) {
                    lifecycleScope.launch { noEditableProjectAction() }
                } else {
                    val dialog = SelectTypeDialog2(mContext)
                    val names = ArrayList<String>()
                    val ids = ArrayList<String>()
                    projects.forEach { item ->
                        names += item.pro_name
                        ids += item.pro_id.toString()
                    }
                    dialog.setTypeContentsLevels(3, names, ids)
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
        // The reviewer, modifier and deleter pickers differ only in the level passed (2, 3 or 4)
        // and in the callback that receives the pick.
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
        // A new dialog is built on each click, and PlanDateSelectCallback receives the chosen
        // date.
        val dialog = app.dialog.DateSelectDialog(mContext)
        val startDateStr = teamView?.get()?.text
        if (startDateStr == null || startDateStr.length == 0) {
            dialog.configure(1, currentDate, "0")
        } else {
            dialog.configure(1, teamView?.get()?.text.toString(), "0")
        }
        dialog.show()
        dialog.setListener(PlanDateSelectCallback(this))
    }

    // Checks the required fields in order and shows the first missing one; then submits
    fun onSaveClick(token: String, phone: String, teamId: Ref.ObjectRef<Int?>, view: View) {
        // Unlike costcontroll_progress_addproject, this list skips the creator field and checks
        // the shareholders before the three role fields. editMode 1 then asks the server whether
        // the number is free; any other mode adds directly.
        if (addressInput?.get()?.text.isNullOrEmpty()) {
            ToastHelper().postShortToast(mContext, "项目名称不可为空")
            return
        }
        if (projectTypeView?.get()?.text.isNullOrEmpty()) {
            ToastHelper().postShortToast(mContext, "项目类型不可为空")
            return
        }
        if (contactInput?.get()?.text.isNullOrEmpty()) {
            ToastHelper().postShortToast(mContext, "项目编号不可为空")
            return
        }
        if (companyInput?.get()?.text.isNullOrEmpty()) {
            ToastHelper().postShortToast(mContext, "项目简称不可为空")
            return
        }
        if (remarkInput?.get()?.text.isNullOrEmpty()) {
            ToastHelper().postShortToast(mContext, "合同总价不可为空")
            return
        }
        if (nameInput?.get()?.text.isNullOrEmpty()) {
            ToastHelper().postShortToast(mContext, "施工单位不可为空")
            return
        }
        if (teamView?.get()?.text.isNullOrEmpty()) {
            ToastHelper().postShortToast(mContext, "计划开工日期不可为空")
            return
        }
        if (durationInput?.get()?.text.isNullOrEmpty()) {
            ToastHelper().postShortToast(mContext, "计划工期不可为空")
            return
        }
        if (teamNameView?.get()?.text.isNullOrEmpty()) {
            ToastHelper().postShortToast(mContext, "分析级别不可为空")
            return
        }
        if (guDongNames.isNullOrEmpty()) {
            ToastHelper().postShortToast(mContext, "股东信息不可为空，至少添加一个股东")
            return
        }
        if (editorView?.get()?.text.isNullOrEmpty()) {
            ToastHelper().postShortToast(mContext, "需要选择复核人员")
            return
        }
        if (checkerView?.get()?.text.isNullOrEmpty()) {
            ToastHelper().postShortToast(mContext, "需要选择修改人员")
            return
        }
        if (deleterView?.get()?.text.isNullOrEmpty()) {
            ToastHelper().postShortToast(mContext, "需要选择删除人员")
            return
        }
        if (editMode == 1) {
            checkProSim(token, phone, teamId.element, contactInput?.get()?.text.toString())
        } else {
            costcontroll_progress_addproject(token, phone, teamId.element)
        }
    }

    /**
     * A team id is required. showProjectPicker then gets the credentials, the team reference and
     * extra, which onViewCreated fills with entry 3 of TeamTargetPhone.
     */
    fun onDeleteMemberClick(teamId: Ref.ObjectRef<Int?>, token: String, phone: String, extra: String?, view: View) {
        if (teamId.element == null) {
            ToastHelper().postShortToast(mContext, "您还未加入团队，无法进行删除操作")
        } else {
            lifecycleScope.launch { showProjectPicker(token, phone, teamId, extra) }
        }
    }

    fun onJoinTeamClick(address: Ref.ObjectRef<String>, view: View) {
        // address.element holds model_file_url once the type list has loaded; before that the
        // dialog gets the Ref's initial null.
        val permission_helper = app.common.PermissionHelper()
        permission_helper.showFileDialog(requireActivity(), address.element, "1");
    }

    /**
     * The second tab's click asks again for the types and launches ProjectInfoLoader with the
     * user's name and phone.
     */
    private fun retrySync(token: String, phone: String, teamId: Ref.ObjectRef<Int?>, username: String, view: View) {

        requestProTypeList(token, phone, teamId.element)
        lifecycleScope.launch {
            ProjectInfoLoader(username, phone)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered with viewLifecycleOwner, so the callback is removed with the view. Back
        // always finishes the activity.
        activityCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                activity?.finish()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, activityCallback!!)
        mContext = requireContext()
        mActivity = requireActivity()
        // Each view creation opens its own default instance, and onDestroyView closes it.
        realm = Realm.getDefaultInstance()
        // Missing rows become the text "null" through toString, and that text is what the requests
        // carry.
        val token = realm.where(UserToken::class.java).findFirst()?.token.toString()
        val phone = realm.where(UserPhone::class.java).findFirst()?.phone.toString()
        val name = realm.where(UserName::class.java).findFirst()?.name.toString()
        // Entry 3 holds the target phone, entry 1 the team id
        val targetPhone = realm.where(TeamTargetPhone::class.java).findAll().getOrNull(3)?.target_phone
        val teamId = Ref.ObjectRef<Int?>()
        val teamIdText = realm.where(TeamTargetPhone::class.java).findAll().getOrNull(1)?.target_phone
        // An empty or missing team id leaves teamId.element null and shows the join-a-team toast.
        // Every listener below captures this same Ref, and uploads, file picking and delete check
        // its element.
        if (!teamIdText.isNullOrEmpty()) {
            teamId.element = teamIdText.toInt()
        } else {
            ToastHelper().postShortToast(mContext, "您还未加入团队或创建团队，请先在'我的->组织架构'中操作")
        }
        requestProTypeList(token, phone, teamId.element)
        // Registered here and unregistered in onDestroyView, so both handlers run only while the
        // view exists.
        EventBus.getDefault().register(this)
        topActionLayout?.get()?.setOnClickListener { openSearchPage(it) }
        progressText?.get()?.text = "未上传"
        // The team's projects, for the edit picker and the delete picker.
        lifecycleScope.launch(block = SubmitTeamCoroutine(teamIdText, targetPhone, this, token, phone, name))

        // A non-null reply always clears projects first; null or empty data leaves it empty, and
        // the duplicate checks then find nothing.
        accountViewModel.projects.observe(viewLifecycleOwner) { recive: CheckProjectsRecive? ->
            if (recive == null) return@observe
            projects.clear()
            val data = recive.data
            if (!data.isNullOrEmpty()) {
                projects.addAll(recive.data)
            }
        }

        projectTypeLayout?.get()?.setOnClickListener { onTypeSelectClick(it) }
        projectInfoView?.get()?.setOnClickListener { onMultiSelectClick(it) }
        teamNameView?.get()?.setOnClickListener { onCategorySelectClick(it) }
        memberLayout?.get()?.setOnClickListener { openGuDongSelect(it) }
        ratioLayout?.get()?.setOnClickListener { openGuDongSelect(it) }
        addMemberIcon?.get()?.setOnClickListener { openGuDongSelect(it) }
        memberRecyclerView?.get()?.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(mContext, androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL, false)
        guDongAdapter = MemberRatioAdapter(guDongNames, guDongCodes)
        memberRecyclerView?.get()?.adapter = guDongAdapter
        // toList passes copies for the first fill; later updateData calls pass guDongNames and
        // guDongCodes themselves.
        guDongAdapter.updateData(guDongNames.toList(), guDongCodes.toList())
        guDongAdapter.setOnRatioClickListener(object : MemberRatioAdapter.OnRatioClickListener {
            override fun onRatioClick(i: Int, memberName: String?, memberCode: String?) {
                // A tap on a row's ratio opens CommonDialog with level 1 and that row's index.
                val d = app.dialog.CommonDialog(mContext); d.setTypeAndItemId(1, i); d.show()
            }
        })
        // The first tab is active: reset the form
        if (editMode == 1) {
            tabFirstLayout?.get()?.setBackgroundResource(com.quadato.costcontroll.Drawables.tabSelected)
            tabSecondLayout?.get()?.setBackgroundResource(com.quadato.costcontroll.Drawables.tabNormal)
            addressInput?.get()?.setText("")
            projectTypeView?.get()?.text = ""
            remarkInput?.get()?.setText("")
            projectInfoView?.get()?.text = ""
            teamNameView?.get()?.text = ""
            nameInput?.get()?.setText("")
            teamView?.get()?.text = ""
            durationInput?.get()?.setText("")
            contactInput?.get()?.setText("")
            currentKeyword = null
            companyInput?.get()?.setText("")
            projectId = null
            guDongNames.clear(); guDongCodes.clear()
            guDongAdapter.updateData(guDongNames, guDongCodes)
            reviewerView?.get()?.text = name
            reviewerTextView?.get()?.text = phone
            editorView?.get()?.text = ""
            checkerView?.get()?.text = ""
            deleterView?.get()?.text = ""
        } else {
            // Any other editMode only marks the second tab; the fields keep their values.
            tabFirstLayout?.get()?.setBackgroundResource(com.quadato.costcontroll.Drawables.tabNormal)
            tabSecondLayout?.get()?.setBackgroundResource(com.quadato.costcontroll.Drawables.tabSelected)
        }
        // In every mode, the upload panel and its spacer show, the change panel and its spacer
        // hide, and a visible preview image is hidden.
        uploadPanel?.get()?.visibility = View.VISIBLE
        spacerTop?.get()?.visibility = View.VISIBLE
        hiddenLayout?.get()?.visibility = View.GONE
        spacerBottom?.get()?.visibility = View.GONE
        if (previewImage?.get()?.visibility == View.VISIBLE) previewImage?.get()?.visibility = View.GONE
        // name and phone are the values read from Realm above; later clicks reuse them and do not
        // read Realm again.
        tabFirstLayout?.get()?.setOnClickListener { resetFormWithUser(name, phone, it) }
        tabSecondLayout?.get()?.setOnClickListener { retrySync(token, phone, teamId, name, it) }
        previewImage?.get()?.setOnClickListener { onAddMemberClick(name, phone, it) }
        emptyLayout?.get()?.setOnClickListener { onNoOpClick(it) }
        reviewerLayout?.get()?.setOnClickListener { onSelectReviewerClick(it) }
        checkerLayout?.get()?.setOnClickListener { onSelectEditorClick(it) }
        approverLayout?.get()?.setOnClickListener { onSelectCheckerClick(it) }
        val currentDate = formatDate(java.util.Calendar.getInstance().timeInMillis)
        teamView?.get()?.setOnClickListener { onSelectDateClick(currentDate, it) }
        saveLayout?.get()?.setOnClickListener { onSaveClick(token, phone, teamId, it) }
        submitLayout?.get()?.setOnClickListener { onDeleteMemberClick(teamId, token, phone, targetPhone, it) }
        // The type observer below fills it, and the template row's click reads it.
        val modelFileUrl = Ref.ObjectRef<String>()
        templateLayout?.get()?.setOnClickListener { onJoinTeamClick(modelFileUrl, it) }
        selectFileDialog = SelectFileDialog(mContext)
        uploadPanel?.get()?.setOnClickListener { onPickVideoClick(teamId, it) }
        hiddenLayout?.get()?.setOnClickListener { onPickFileClick(teamId, it) }
        selectFileDialog?.setFileListener(object : SelectFileDialog.OnFileSelectedListener {
            override fun onFileSelected(uri: Uri?) {
                // filePickerRequestCode is set before the picker is launched, so the value is in place when the
                // launcher reports back.
                filePickerRequestCode = 2
                checkStoragePermission(filePickerRequestCode)
            }
        })
        // Index 0 uploads with the upload remark and index 1 with the change remark, and other
        // indexes do nothing. The team id is checked before projectId, and both must be set.
        selectFileDialog?.setIndexListener(object : SelectFileDialog.OnIndexSelectedListener {
            override fun onIndexSelected(index: Int) {
                val uri = pendingUri
                if (uri != null) {
                    if (teamId.element == null) { ToastHelper().postShortToast(mContext, "您还未加入团队，请先加入团队。"); return }
                    if (projectId == null) {
                        ToastHelper().postShortToast(mContext, "您还未提交项目。")
                    } else if (index == 0) {
                        uploadProject(uri, teamId.element!!, projectId!!, addressInput?.get()?.text.toString(), "上传")
                    } else if (index == 1) {
                        uploadProject(uri, teamId.element!!, projectId!!, addressInput?.get()?.text.toString(), "变更")
                    }
                } else {
                    ToastHelper().postShortToast(mContext, "请先选择文件")
                }
            }
        })
        // Each chosen file replaces pendingUri, and its display name is shown in the dialog.
        uriCallback = object : UriCallback {
            override fun onFileChosen(uri: Uri) {
                pendingUri = uri
                val fileName = getDisplayName(uri)
                selectFileDialog?.setFileName(fileName)
            }
        }
        viewModel.proTypeLiveData.observe(viewLifecycleOwner) { recive: ProTypeRecive? ->
            if (recive == null) return@observe
            // A response with empty type data empties typeNames. A null response leaves every list
            // as it was.
            if (!recive.data_pro_type.isNullOrEmpty()) { typeNames.clear(); typeNames.addAll(recive.data_pro_type) } else typeNames.clear()
            // Each entry of data_pro_connet, data_pro_analy and data_team_members is a pair read
            // as id at index 0 and name at index 1. Example: one entry ["7","Design"] gives
            // optionIds [7] and optionNames [Design].
            if (!recive.data_pro_connet.isNullOrEmpty()) {
                optionIds.clear(); optionNames.clear()
                for (item in recive.data_pro_connet) { item?.get(0)?.let { optionIds.add(it) }; item?.get(1)?.let { optionNames.add(it) } }
            } else optionNames.clear()
            if (!recive.data_pro_analy.isNullOrEmpty()) {
                categoryIds.clear(); categoryNames.clear()
                for (item in recive.data_pro_analy) { item?.get(0)?.let { categoryIds.add(it) }; item?.get(1)?.let { categoryNames.add(it) } }
            } else categoryNames.clear()
            if (!recive.data_team_members.isNullOrEmpty()) {
                memberNames.clear(); memberIds.clear()
                for (item in recive.data_team_members) { item?.get(0)?.let { memberIds.add(it) }; item?.get(1)?.let { memberNames.add(it) } }
            } else { memberNames.clear(); memberIds.clear() }
            modelFileUrl.element = recive.model_file_url
        }
        // currentIndex moves by one and stays within 0 to 11, the range getVideoPath maps; at
        // either end the same video loads again. Example: at 11, next reloads 11, and stepping
        // onto 7 shows the no-video text.
        prevDayIcon?.get()?.setOnClickListener { showVideo(if (currentIndex > 0) --currentIndex else currentIndex) }
        nextDayIcon?.get()?.setOnClickListener { showVideo(if (currentIndex < 11) ++currentIndex else currentIndex) }
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR); val month = calendar.get(Calendar.MONTH) + 1; val day = calendar.get(Calendar.DAY_OF_MONTH)
        // substring(2) drops the first two characters, so a four-digit year shows its last two
        // digits, followed by the month and the day without zero padding.
        todayText?.get()?.text = year.toString().substring(2) + "年" + month + "月" + day + "日"
        // Built after the lists and listeners but before showVideo(1) below, which needs it.
        // onPause, onResume and onDestroyView rely on this having run.
        player = ExoPlayer.Builder(mContext).build()
        playerView?.get()?.player = player
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                // 2 and 3 are Player.STATE_BUFFERING and Player.STATE_READY. isPrepared becomes
                // true on the first READY, and nothing in this class sets it back.
                isVideoReady = state == 3 && player.isPlaying
                if (state == 3) {
                    isPrepared = true
                }
                if (state == 2) {
                    loadingView?.get()?.visibility = View.VISIBLE
                    loadingView?.get()?.text = "正在加载，请稍后~~"
                } else if (state == 3) {
                    loadingView?.get()?.visibility = View.GONE
                }
            }

            override fun onPlayerError(error: com.google.android.exoplayer2.PlaybackException) {
                // Each player error below maxRetryCount switches the domain and reloads with
                // argument 10. retryCount is carried over this reload, so the limit counts the
                // errors of the current video.
                if (retryCount < maxRetryCount) {
                    // Example: with retryCount 0, an error switches the domain, showVideo(10) sets
                    // the count to zero, and then it becomes 1; the third error leaves it at 3.
                    DomainSwitcher.switchToNextDomain()
                    val nextRetryCount = retryCount + 1
                    showVideo(10)
                    retryCount = nextRetryCount
                } else {
                    loadingView?.get()?.visibility = View.VISIBLE
                    loadingView?.get()?.text = "加载错误，请检查网络"
                }
            }
        })
        // The screen opens on video 1, prepared but paused.
        showVideo(1)
        playIcon?.get()?.setOnClickListener { onPlayIconClick(it) }
        playerView?.get()?.setOnClickListener { onPlayerViewClick(it) }
    }

    companion object {
        /**
         * A plain constructor with no arguments, so editMode starts at its default of 1.
         */
        fun newInstance(): ProjectFragment {
            return ProjectFragment()
        }
        /**
         * Reads the lateinit mContext, which throws if onViewCreated has not run for this
         * instance.
         */
        fun getHostContext(fragment: ProjectFragment): Context? = fragment.mContext
    }
}
