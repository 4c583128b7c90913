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
import androidx.core.app.ActivityCompat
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

class ProjectFragment : Fragment() {

    interface OnUriListener {
        fun onUri(uri: Uri)
    }

    val projectTag = "AMProjectFragment"

    /**
     * Evaluated once, when the fragment is constructed. With 3 domains this is 2, the last index;
     * an empty domain list gives -1.
     */
    val maxCount = DomainSwitcher.getDomains().size - 1

    var tagIds = ArrayList<String>()
    var categories = ArrayList<String>()

    /**
     * 编辑模式
     */
    private var editMode: Int = 1

    private val viewModel: ProTypeViewModel by viewModels()
    private val detailViewModel: ProjectDetailViewModel by viewModels()

    var typeNames = ArrayList<String>()
    var optionNames = ArrayList<String>()
    var optionIds = ArrayList<String>()
    var categoryNames = ArrayList<String>()
    var categoryIds = ArrayList<String>()
    var draftFiles = ArrayList<String>()
    var draftNames = ArrayList<String>()

    /**
     * 已有项目列表，用于校验名称、编号、简称是否重复
     */
    var checkProjects: List<CheckProject> = mutableListOf()

    private var pendingKeyword: String = ""

    /**
     * The launcher is registered in a property initializer so it exists before the fragment is
     * created, which the Activity Result API requires. A result with no data sets pendingUri to
     * null, replacing any earlier Uri.
     */
    val fileChooserLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            pendingUri = result.data?.data
        }

    val requestCode = 123

    /**
     * Views are held weakly so the fragment does not keep them alive, and every `get()` may return
     * null once they are gone.
     */
    var actionLayout: WeakReference<LinearLayout>? = null
    var secondActionLayout: WeakReference<LinearLayout>? = null
    var addressLayout: WeakReference<LinearLayout>? = null
    var controlsLayout: WeakReference<LinearLayout>? = null

    var checkerView: WeakReference<TextView>? = null

    // 多选结果，以逗号分隔
    var selectedItemsView: WeakReference<TextView>? = null
    var loadingView: WeakReference<TextView>? = null
    var deleterTextView: WeakReference<TextView>? = null

    var selectFileDialog: SelectFileDialog? = null

    private var selectedPosition: Int = 0

    var durationInput: WeakReference<EditText>? = null

    private var selectedTypeId: Int? = null

    var projectNumInput: WeakReference<EditText>? = null

    var projectList: WeakReference<RecyclerView>? = null

    var uriListener: OnUriListener? = null

    var headerIcon: WeakReference<ImageView>? = null

    var emptyLayout: WeakReference<LinearLayout>? = null
    var dialogContainer: WeakReference<LinearLayout>? = null

    var pendingUri: Uri? = null

    var extraDialogContainer: WeakReference<LinearLayout>? = null

    var spacerTop: WeakReference<Space>? = null
    var spacerBottom: WeakReference<Space>? = null

    var bottomLayout: WeakReference<LinearLayout>? = null
    var bodyLayout: WeakReference<LinearLayout>? = null

    var uploadIcon: WeakReference<ImageView>? = null

    var projectNameInput: WeakReference<EditText>? = null
    var projectShortNameInput: WeakReference<EditText>? = null
    var contactInput: WeakReference<EditText>? = null
    var remarkInput: WeakReference<EditText>? = null

    var headerLayout: WeakReference<LinearLayout>? = null

    var companyView: WeakReference<TextView>? = null

    var formLayout: WeakReference<LinearLayout>? = null

    /**
     * Must be assigned before any player click handler runs, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var player: ExoPlayer

    var addressView: WeakReference<TextView>? = null

    var playerView: WeakReference<PlayerView>? = null

    var infoLayout: WeakReference<LinearLayout>? = null
    var videoLayout: WeakReference<LinearLayout>? = null

    var projectTypeView: WeakReference<TextView>? = null

    var coverImage: WeakReference<ImageView>? = null

    var uploadLayout: WeakReference<LinearLayout>? = null

    private var animator: WeakReference<ObjectAnimator>? = null

    var analysisLevelView: WeakReference<TextView>? = null

    var typeLayout: WeakReference<LinearLayout>? = null

    var contractTotalView: WeakReference<TextView>? = null
    var subtitleText: WeakReference<TextView>? = null
    var titleView: WeakReference<TextView>? = null
    var statusView: WeakReference<TextView>? = null
    var hintView: WeakReference<TextView>? = null

    var memberRatioAdapter: MemberRatioAdapter? = null

    var previewImage: WeakReference<ImageView>? = null

    var currentKeyword: String? = null

    var thumbImage: WeakReference<ImageView>? = null

    var projectId: Int? = null

    // 播放按钮
    var playIcon: WeakReference<ImageView>? = null

    private var reloginDialog: ReloginDialog? = null

    var durationView: WeakReference<TextView>? = null
    var countView: WeakReference<TextView>? = null

    /**
     * Must be assigned before any dialog is opened, since every dialog and toast uses it.
     */
    lateinit var mContext: Context

    var activityCallback: OnBackPressedCallback? = null

    lateinit var mActivity: Activity

    var hasVideo = false
    private var isCompleted = false
    var isVideoReady = false

    lateinit var realm: Realm

    var filePickerRequestCode: Int = 0

    var footerLayout: WeakReference<LinearLayout>? = null

    private var retryCount = 0
    private var isEditMode = false
    private var isLoading = false

    private var ivBack: WeakReference<ImageView>? = null
    private var endLabel: WeakReference<TextView>? = null
    private var cameraIcon: WeakReference<ImageView>? = null
    private var galleryIcon: WeakReference<ImageView>? = null
    private var actionLayout2: WeakReference<LinearLayout>? = null
    private var loadingIcon: WeakReference<ImageView>? = null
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
    private var amountEdit: WeakReference<EditText>? = null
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
    private var selectedNames = ArrayList<String>()

    private lateinit var adapter: MemberRatioAdapter

    private var guDongNames = ArrayList<String>()
    private var guDongCodes = ArrayList<String>()

    private var llProgress: WeakReference<LinearLayout>? = null
    private var topSpacer: WeakReference<Space>? = null
    private var bottomSpacer: WeakReference<Space>? = null

    private fun loadVideo(url: String) {
        loadingView?.get()?.visibility = View.VISIBLE
        loadingView?.get()?.text = "正在加载，请稍后~~"
        // Both flags are set before any player call, so they already hold these values if playback
        // setup throws below.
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

    private fun getVideoPath(videoType: Int): String? {
        return when (videoType) {
            0 -> "/static/cwb/video/app_cost_adver/ad_zero.mp4"
            1 -> "/static/cwb/video/app_cost_adver/ad_one.mp4"
            2 -> "/static/cwb/video/app_cost_adver/ad_two.mp4"
            3 -> "/static/cwb/video/app_cost_adver/ad_three.mp4"
            4 -> "/static/cwb/video/app_cost_adver/ad_four.mp4"
            5 -> "/static/cwb/video/app_cost_adver/ad_fire.mp4"
            6 -> "/static/cwb/video/app_cost_adver/ad_six.mp4"
            // Type 7 deliberately has no clip, so playVideoAt shows the "no video" hint instead of
            // loading anything; unknown types fall back to the same clip as type 3.
            7 -> null
            8 -> "/static/cwb/video/app_cost_adver/jiaocheng1.mp4"
            9 -> "/static/cwb/video/app_cost_adver/jiaocheng2.mp4"
            10 -> "/static/cwb/video/app_cost_adver/study_add_project.mp4"
            11 -> "/static/cwb/video/app_cost_adver/study_me.mp4"
            else -> "/static/cwb/video/app_cost_adver/ad_three.mp4"
        }
    }

    private fun playVideoAt(videoType: Int) {
        val path = getVideoPath(videoType)
        if (path == null) {
            loadingView?.get()?.visibility = View.VISIBLE
            loadingView?.get()?.text = "当前无视频"
            return
        }
        // Paths here are server-relative, and the host part comes from DomainSwitcher at play
        // time.
        val fullUrl = DomainSwitcher.buildUrl(path)
        // The retry counter starts from zero for each newly chosen clip.
        retryCount = 0
        loadVideo(fullUrl)
    }

    /**
     * 播放按钮点击
     */
    private fun onPlayIconClick(view: View) {
        // When the video is ready but completed, the click does nothing. Only the not-ready case
        // hides the icon before preparing.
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
        // A playback state of 3 is ExoPlayer's ready state, so a click pauses only while actually
        // playing and ready; while buffering, idle or ended, the click does nothing.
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
        // If the input view has been collected, `text.toString()` on null yields the string
        // "null", and that is what gets compared.
        val nameExists = checkProjects.any {
            it.pro_name == projectNameInput?.get()?.text.toString()
        }
        // The duplicate check only applies in edit mode 1, and the type dialog still opens whether
        // or not the name exists.
        if (editMode == 1 && nameExists) {
            lifecycleScope.launch { }
        }
        val dialog = SelectTypeDialog2(mContext)
        // The dialog is created before this check, and with no type names the method shows a toast
        // and returns without showing it.
        if (typeNames.isEmpty()) {
            ToastHelper.showShortToast(mContext, "未获取到类型，请重新打开页面")
            return
        }
        dialog.setTypeAndContents(0, typeNames)
        dialog.setListener(object : SelectTypeDialog2.OnSelectListener {
            override fun onSelected(type: Int, string: String, string2: String?) {}
        })
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /**
     * 校验项目编号是否重复
     */
    private fun onProjectNumCheck(view: View) {
        val numExists = checkProjects.any {
            it.pro_num == projectNumInput?.get()?.text.toString()
        }
        if (editMode == 1 && numExists) {
            lifecycleScope.launch { }
        }
    }

    /**
     * 校验项目简称是否重复
     */
    private fun onProjectShortNameCheck(view: View) {
        val shortNameExists = checkProjects.any {
            it.pro_sim_name == projectShortNameInput?.get()?.text.toString()
        }
        if (editMode == 1 && shortNameExists) {
            lifecycleScope.launch { }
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
        // No trimming is done, so "a, b" gives ["a", " b"], and empty text gives one empty string
        // rather than an empty list. A collected view gives an empty list.
        val selected = selectedItemsView?.get()?.text?.toString()?.split(',') ?: emptyList()
        dialog.setData(1, optionNames, optionIds, selected.toMutableList())
        dialog.setListener(object : SelectConnectDialog.OnConnectSelectedListener {
            override fun onConnectSelected(position: Int, names: java.util.ArrayList<String>, ids: java.util.ArrayList<String>) {}
        })
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /**
     * 分类选择弹窗
     */
    private fun onCategorySelectClick(view: View) {
        val dialog = SelectTypeDialog2(mContext)
        if (categoryNames.isEmpty()) {
            ToastHelper.showShortToast(mContext, "未获取的到类型，请重新打开页面")
            return
        }
        dialog.setTypeContentsLevels(2, categoryNames, categoryIds)
        dialog.setListener(object : SelectTypeDialog2.OnSelectListener {
            override fun onSelected(type: Int, string: String, string2: String?) {}
        })
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /*****************************************  项目类型分割线  *******************************************/

    // 请求项目类型
    @Suppress("KotlinConstantConditions")
    fun requestProTypeList(zhuangTai: String, menTai: String, pages: Int?) {
        // pages is nullable and is passed to ProTypeSend unchanged.
        val proTypeSend = ProTypeSend(zhuangTai, menTai, pages)
        CostCuttingApiClient().createService().pro_type_list(proTypeSend).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    // string() consumes the response body, so it can be read only once; the same
                    // json text is reused for the flag check, the parse and error handling.
                    val json = response.body()?.string()
                    DebugLog.logDebug(projectTag, json)

                    val jsonObject = JSONObject(json)
                    // A body with no flag field shows only a toast; a false flag is passed to
                    // handleJsonError together with the raw text.
                    if (jsonObject.has("flag")) {
                        val flag = jsonObject.getBoolean("flag")
                        if (flag) { // 获取请求返回的基础数据  此处的flag为该接口返回自带的字段
                            // The full body is parsed into ProTypeRecive only when flag is true,
                            // and only then pushed to the view model.
                            val proTypeRecive = Gson().fromJson(json, ProTypeRecive::class.java)
                            viewModel.setProTypeRecive(proTypeRecive)
                        } else {
                            ResponseErrorHandler.handleJsonError(projectTag, mContext, jsonObject, json)
                        }
                    } else {
                        // lifecycleScope runs the toast on the main dispatcher, and the block is
                        // cancelled once the fragment's lifecycle is destroyed.
                        lifecycleScope.launch {
                            Toast.makeText(mContext, "状态码错误", Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    try {
                        ResponseErrorHandler.handleError(projectTag, mContext, response)
                    } catch (e: Exception) {
                        lifecycleScope.launch {
                            Toast.makeText(mContext, "错误原因：${e.message}", Toast.LENGTH_SHORT).show()
                        } // 处理其他异常
                        // The caught exception goes through the same failure branches as a
                        // transport error, so an IOException thrown while handling the error still
                        // opens the relogin dialog.
                        onFailure(call, e) // 处理其他异常
                    }
                }
            }

            // 处理请求失败
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // SocketTimeoutException is a subclass of IOException, so this check must stay
                // ahead of the IOException branch or timeouts would show the generic network
                // message.
                if (t is SocketTimeoutException) {
                    lifecycleScope.launch {
                        Toast.makeText(mContext, "请求超时", Toast.LENGTH_SHORT).show()
                    }

                    // Any dialog still showing is dismissed before the field is replaced, so only
                    // one relogin dialog is visible at a time.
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
                        Toast.makeText(mContext, "网络连接异常", Toast.LENGTH_SHORT).show()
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
                        Toast.makeText(mContext, "数据解析异常", Toast.LENGTH_SHORT).show()
                    }

                } else {
                    lifecycleScope.launch {
                        Toast.makeText(mContext, "未知错误", Toast.LENGTH_SHORT).show()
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
        return adapter
    }

    // 根据需要获取特定数据的方法
    fun getNames(): ArrayList<String> {
        // Returns the live list, not a copy; removals made through it change the fragment's own
        // state and what the adapter receives.
        return guDongNames
    }

    fun getCodes(): ArrayList<String> {
        return guDongCodes
    }

    fun getraftFiles(): ArrayList<String> {
        return selectedNames
    }

    // 获取ViewModel的方法
    fun getViewModel2(): ProTypeViewModel {
        return viewModel
    }


    /*****************************************  生命周期方法分割线  *******************************************/
    override fun onCreate(savedInstanceState: Bundle?) {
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

        amountEdit = WeakReference(view.findViewById(ResourceIds.amountEdit))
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

        return view

    }

    // 处理DeleteGuDongEvent
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteGuDongEvent(event: DeleteGuDongEvent) {
        // Only events with code 1 remove an entry; other codes are ignored.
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
    private val accountViewModel: CheckProjectsViewModel by activityViewModels()
    private var allPaths: ArrayList<String> = arrayListOf()
    private var fileNames: ArrayList<String> = arrayListOf()
    private var fileDates: ArrayList<String> = arrayListOf()
    private var fileTypes: ArrayList<String> = arrayListOf()
    private var fileSizes: ArrayList<String> = arrayListOf()
    /**
     * This code identifies the storage permission result in the callback.
     */
    private val permissionRequestCode = 1002
    fun deleteProject(
        accountId: String,
        projectId: String,
        analysisLevel: Int?,
        projectType: Int?,
        remark: String
    ) {
        // Both values must be non-null; a null throws NullPointerException before any request is
        // sent.
        val deleteProjectSend = DeleteProjectSend(accountId, projectId, analysisLevel!!, projectType!!, remark)

        val apiClient = CostCuttingApiClient()
        val service = apiClient.createService()
        val call = service.delete_project(deleteProjectSend)

        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    if (response.isSuccessful) {
                        // The body can be read only once, so the string is kept and reused for
                        // logging and parsing.
                        val responseBodyString = response.body()?.string()
                        DebugLog.logDebug(token, responseBodyString)

                        val jsonObject = JSONObject(responseBodyString)
                        DebugLog.logDebug(token, jsonObject.toString())

                        // A body without a flag key is ignored: no refresh and no message.
                        if (jsonObject.has("flag")) {
                            val flag = jsonObject.getBoolean("flag")
                            if (flag) {
                                // 更新ViewModel中的数据
                                lifecycleScope.launch {
                                    // 重新获取更新后的projectInformation
                                    checkProjects(accountId, projectId, analysisLevel!!, projectType!!,
                                        realm?.where(UserName::class.java)?.findFirst()?.name.toString())
                                }
                            } else {
                                lifecycleScope.launch {
                                    // lifecycleScope runs this on the main thread and cancels it
                                    // once the fragment's lifecycle is destroyed.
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
                                ErrorMessageManager.showError(
                                    fragmentManager = parentFragmentManager,
                                    activity = requireActivity(),
                                    errorType = ErrorMessageManager.ErrorType.OtherError,
                                    customMessage = "删除行项目失败: ${e.message}"
                                )
                            }
                            // The same exception then runs through onFailure's type checks, so
                            // after the custom message an IOException here also replaces the
                            // relogin dialog.
                            onFailure(call, e)
                        }
                    }
                } finally {
                    // This runs even when parsing throws, so the connection is always released.
                    response.body()?.close()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // SocketTimeoutException is a subclass of IOException, so this branch must stay
                // above the IOException branch or timeouts would never reach it.
                when (t) {
                    is SocketTimeoutException -> {
                        lifecycleScope.launch {
                            ErrorMessageManager.showError(
                                fragmentManager = parentFragmentManager,
                                activity = requireActivity(),
                                errorType = ErrorMessageManager.ErrorType.Timeout
                            )
                        }
                        // The old dialog is dismissed before the field is replaced, so no shown
                        // dialog is left without a reference.
                        if (reloginDialog?.isShowing == true) {
                            reloginDialog?.dismiss()
                        }
                        reloginDialog = ReloginDialog(mContext, 18)
                        // Touching outside the dialog closes it.
                        reloginDialog?.setCanceledOnTouchOutside(true)
                        reloginDialog?.show()
                    }
                    is IOException -> {
                        lifecycleScope.launch {
                            ErrorMessageManager.showError(
                                fragmentManager = parentFragmentManager,
                                activity = requireActivity(),
                                errorType = ErrorMessageManager.ErrorType.NetworkError
                            )
                        }
                        if (reloginDialog?.isShowing == true) {
                            reloginDialog?.dismiss()
                        }
                        reloginDialog = ReloginDialog(mContext, 18)
                        reloginDialog?.setCanceledOnTouchOutside(true)
                        reloginDialog?.show()
                    }
                    is JsonSyntaxException -> {
                        // Unlike the other failures, a format error shows only the message and
                        // does not open the relogin dialog.
                        lifecycleScope.launch {
                            ErrorMessageManager.showError(
                                fragmentManager = parentFragmentManager,
                                activity = requireActivity(),
                                errorType = ErrorMessageManager.ErrorType.FormatError
                            )
                        }
                    }
                    else -> {
                        lifecycleScope.launch {
                            ErrorMessageManager.showError(
                                fragmentManager = parentFragmentManager,
                                activity = requireActivity(),
                                errorType = ErrorMessageManager.ErrorType.OtherError
                            )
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
     * On API 33 and above this needs all-files access; without it the user is sent to settings and
     * no file is picked, so the call must be made again afterwards.
     */
    fun checkStoragePermission(fileType : Int) {
        // Android 13+ (API 33) 或 Android 14 (API 34)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if (android.os.Environment.isExternalStorageManager()) {
                // 有管理外部存储权限
                pickFile(fileType)
            } else {
                // 请求管理所有文件权限
                val intent = Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                // The package URI opens the settings page for this app only.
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
                // The request goes through the activity, so the result reaches the activity's
                // onRequestPermissionsResult with permissionRequestCode; pickFile is not called on
                // this path.
                ActivityCompat.requestPermissions(
                    mActivity,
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
        // A new formatter is made per call because SimpleDateFormat is not thread-safe.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // The Long is taken as milliseconds since the epoch in the default time zone; in UTC,
        // 86400000 gives 1970-01-02.
        return dateFormat.format(timestamp)
    }
    /**
     * This only enqueues the request and returns at once, so the view model is not yet updated
     * when the call resumes; the result arrives later in onResponse.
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
                                // This parses the saved string rather than the body, which has
                                // already been consumed.
                                val projectInformation = Gson().fromJson(
                                    responseBodyString, CheckProjectsRecive::class.java
                                )
                                // The view model is scoped to the activity, so every fragment of
                                // that activity sees the new projects.
                                accountViewModel.setProjects(projectInformation!!)
                            } else {
                                // A false flag without a code key shows nothing.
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
                                ErrorMessageManager.showError(
                                    fragmentManager = parentFragmentManager,
                                    activity = requireActivity(),
                                    errorType = ErrorMessageManager.ErrorType.OtherError,
                                    customMessage = "加载项目信息失败: ${e.message}"
                                )
                            }
                            // The same exception then runs through onFailure's type checks after
                            // the custom message is shown.
                            onFailure(call, e)
                        }
                    }
                } finally {
                    response.body()?.close()
                }
            }

            // Here failures only show a message; none of them opens the relogin dialog.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                when (t) {
                    is SocketTimeoutException -> {
                        lifecycleScope.launch {
                            ErrorMessageManager.showError(
                                fragmentManager = parentFragmentManager,
                                activity = requireActivity(),
                                errorType = ErrorMessageManager.ErrorType.Timeout
                            )
                        }
                    }
                    is IOException -> {
                        lifecycleScope.launch {
                            ErrorMessageManager.showError(
                                fragmentManager = parentFragmentManager,
                                activity = requireActivity(),
                                errorType = ErrorMessageManager.ErrorType.NetworkError
                            )
                        }
                    }
                    is JsonSyntaxException -> {
                        lifecycleScope.launch {
                            ErrorMessageManager.showError(
                                fragmentManager = parentFragmentManager,
                                activity = requireActivity(),
                                errorType = ErrorMessageManager.ErrorType.FormatError
                            )
                        }
                    }
                    else -> {
                        lifecycleScope.launch {
                            ErrorMessageManager.showError(
                                fragmentManager = parentFragmentManager,
                                activity = requireActivity(),
                                errorType = ErrorMessageManager.ErrorType.OtherError
                            )
                        }
                    }
                }
            }
        })

    }
    /**
     * These getters return the field lists themselves, not copies, so changes made by callers show
     * up here.
     */
    fun getSelectedFiles(): ArrayList<String> {
        return allPaths
    }
    fun getUploadedFiles(): ArrayList<String> {
        return tagIds
    }
    /**
     * The cursor is closed by use even on the early return; a null or empty cursor gives the
     * fallback name.
     */
    fun getDisplayName(uri: Uri): String {
        val cursor = mActivity.contentResolver.query(uri, null, null, null, null)
        cursor?.use {
            if (it.moveToFirst()) {
                // Throws IllegalArgumentException if the provider has no display name column.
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

    interface UriCallback {
        fun onFileChosen(uri: Uri)
    }
    var progressContainer: WeakReference<LinearLayout>? = null
    var progressText: WeakReference<TextView>? = null
    var filenameView: WeakReference<TextView>? = null
    var phoneIdHolder: Int? = null
    var memberCount: Int = 0
    // Tag used for the log output and the error handler.
    val TAG: String = "ProjectFragment"
    var defaultTitles: ArrayList<String>? = null
    /**
     * Asks the server whether the project number is still free. Only a successful reply with a
     * null sim_id clears the selection and reapplies the filter. The result arrives asynchronously
     * in the callback.
     */
    fun checkProSim(
        dbCode: String,
        zoneCode: String,
        simId: Int?,
        projectName: String?
    ) {

        // 请求体对象
        val sim = ProSimCheckSend(dbCode, zoneCode, simId, projectName)

        val call = CostCuttingApiClient().createService().pro_sim_num(sim)
        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(
                call: Call<ResponseBody?>,
                response: Response<ResponseBody?>
            ) {
                if (response.isSuccessful) {
                    val body: ResponseBody? = response.body()
                    // string() reads the whole body once and closes it, so the logged text is the
                    // only copy that can be parsed.
                    val json = body?.string()
                    DebugLog.instance.logDebug(TAG, json)
                    val jsonObject = JSONObject(json)
                    if (jsonObject.has("flag")) {
                        val resultOk = jsonObject.getBoolean("flag")
                        if (resultOk) {
                            val checkProSimCheckReceive: ProSimCheckRecive =
                                Gson().fromJson(
                                    json, ProSimCheckRecive::class.java
                                )

                            // A null sim_id means the number is not in use yet. Any other value
                            // means the number is taken, and the user is told to pick another one.
                            if (checkProSimCheckReceive.sim_id == null
                            ) {
                                costcontroll_holder_pro_id = null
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
                        // A reply without "flag" is treated as "no data", not as an error, so
                        // ResponseErrorHandler is not called.
                        lifecycleScope.launch { ProSimNumNoDataDispatch(this@ProjectFragment).dispatch() }

                    }

                } else {
                    try {
                        ResponseErrorHandler.instance.handleError(
                            TAG,
                            mContext, response
                        )

                    } catch (e: Exception) {
                        lifecycleScope.launch { CheckSimNumErrorDispatch.run(this@ProjectFragment, e) }
                        // Passing the exception on to onFailure reuses the same classification. A
                        // failing handleError therefore launches CheckSimNumErrorDispatch and also
                        // one of the failure dispatches, possibly with the relogin dialog.
                        onFailure(call, e)
                    }
                }

            }


            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                if (t is SocketTimeoutException) {
                    lifecycleScope.launch { ProSimNumTimeoutDispatch(this@ProjectFragment).dispatch() }
                    // The old dialog is dismissed before the reference is replaced, so at most one
                    // relogin dialog from this fragment stays visible.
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
                    // This is the only failure branch that shows no relogin dialog.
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
     * Copies the chosen file into the cache directory, then sends it as the multipart part
     * "exfile" with text fields for phone, token, zone code, member index, project name and
     * remark.
     */
    fun uploadProject(
        fileUri: Uri,
        zoneCode: Int,
        memberIndex: Int,
        projectName: String,
        remark: String
    ) {

        val inputStream: InputStream? =
            mActivity.contentResolver.openInputStream(fileUri)

        // With no stream, the method ends with a toast and sends no request.
        if (inputStream == null) {
            ToastHelper().postShortToast(
                mContext,

                "无法打开文件")


            return
        }
        // File(...).name keeps only the last path segment, so "a/b/report.xlsx" becomes
        // "report.xlsx".
        val fileName = File(getDisplayName(fileUri)).name

        // Copy the chosen file into the cache directory before uploading it.
        val cacheDir = mContext.cacheDir
        val file = File(cacheDir, fileName)
        // An empty name is rejected. So is any name whose canonical target is not directly inside
        // the cache directory. For example, ".." resolves to the cache's parent and "." to the
        // cache directory itself, and both are rejected.
        if (fileName.isEmpty() ||
            file.canonicalFile.parentFile != cacheDir.canonicalFile
        ) {
            // The stream is closed by hand here because the use block below is not reached on this
            // path.
            inputStream.close()
            ToastHelper().postShortToast(
                mContext,

                "无法打开文件")


            return
        }
        // use closes both streams even if copyTo throws. An existing cache file with the same name
        // is overwritten.
        inputStream.use { input ->
            file.outputStream().use { output -> input.copyTo(output) }
        }

        val phone_ = realm
            .where(UserPhone::class.java).findFirst()
        // toString() on a missing phone gives the text "null", so the form field is still sent
        // instead of the call failing.
        val phone: String = phone_?.phone.toString()

        val token_ = realm
            .where(UserToken::class.java).findFirst()
        // Same as the phone: a missing token row is sent as the text "null".
        val token = token_?.token.toString()

        // Numbers are sent as decimal text, so zoneCode 12 becomes "12".
        val dutyCode = zoneCode.toString()
        val guDongIndex = memberIndex.toString()
        val uploadFileName = projectName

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
                // The finally block closes the body on every path through this try, including
                // after string() has already consumed it.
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

                                // If the progress view has been released, the status text is
                                // skipped without notice.
                                progressText?.get()?.setText(
                                    "已上传"
                                )

// 获取 UserName 数据，安全地提取 action
                                val action =
                                    realm.where(UserName::class.java).findFirst()?.name.toString()

// 安全地提取 o_name
                                val own =
                                    realm.where(TeamTargetPhone::class.java)
                                        .findAll().get(3)
                                val o_name: String? = own?.target_phone
                                lifecycleScope.launch { onResponseCoroutine(this@ProjectFragment, token, phone, zoneCode, o_name.toString(), action) }
                            } else {
                                // A false flag without "code" is not reported to the user.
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
                            // As in checkProSim, the exception goes through onFailure as well, so
                            // two dispatches are launched for one failure.
                            onFailure(call, e)
                        }
                    }
                } finally {
                    response?.let {
                        // 确保响应体被关闭
                        it.body()?.close()
                    }
                }

            }

            override fun onFailure(call: Call<ResponseBody?>, e: Throwable) {
                // Upload failures only launch dispatches. Unlike checkProSim, no relogin dialog is
                // shown here.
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
    // 编辑项目名称的输入框
    private var costcontroll_progress_edit_address: WeakReference<EditText>? = null
    // 计划开工
    private var costcontroll_progress_edit_analysis_level: WeakReference<TextView>? = null
    // 计划工期输入框
    private var costcontroll_progress_edit_duration: WeakReference<EditText>? = null
    private var costcontroll_progress_edit_upload_layout: WeakReference<LinearLayout>? = null
    // 对话框
    private var dialog: ReloginDialog? = null
    // 显示项目类型
    private var costcontroll_progress_textView_type: WeakReference<TextView>? = null
    // 编辑项目编号
    private var costcontroll_progress_edit_projectNo: WeakReference<EditText>? = null
    // 编辑项目简称
    private var costcontroll_progress_edit_project: WeakReference<EditText>? = null
    // 合同总价输入框
    private var costcontroll_progress_edit_costTotal: WeakReference<EditText>? = null
    // 间隔空间
    var costcontroll_progress_imageView_top: WeakReference<Space>? = null
    // 进度控制布局
    private var costcontroll_progress_linearLayout_control: WeakReference<LinearLayout>? = null
    // 加载图标视图
    private var costcontroll_progress_image_view: WeakReference<ImageView>? = null
    // 用于取消加载动画的 ObjectAnimator 弱引用
    private var costcontroll_progress_animator: WeakReference<ObjectAnimator>? = null
    var costcontroll_progress_linearLayout_empty: WeakReference<LinearLayout>? = null
    var costcontroll_progress_textView_counter: WeakReference<TextView>? = null
    // 展示分析级别的 TextView
    var costcontroll_progress_textView_currentanalysis_level: WeakReference<TextView>? = null
    // 施工单位输入框
    var costcontroll_progress_edit_example: WeakReference<EditText>? = null
    // 创建人
    var costcontroll_progress_textView_reviewer: WeakReference<TextView>? = null
    // 复核人
    var costcontroll_progress_imageView_top_creator: WeakReference<TextView>? = null
    // 修改人员
    var costcontroll_progress_textView_revision_person: WeakReference<TextView>? = null
    // 删除人员
    var costcontroll_progress_textView_delete_person: WeakReference<TextView>? = null
    // 股东信息列表
    var costcontroll_progress_list_string1: ArrayList<String> = ArrayList()
    /**
     * Joined and sent alongside list1, but never checked. An empty list is sent as an empty
     * string.
     */
    var costcontroll_progress_list_string2: ArrayList<String> = ArrayList()
    // 项目名称
    private var costcontroll_progress_currentkeyword: String? = null
    /**
     * Passed as the last ProAddSend argument and may be null.
     */
    var costcontroll_progress_currentChoose_ID: Int? = null
    var costcontroll_progress_code: Int = 0
    // tag
    private val tag = ""
    private var costcontroll_progress_textView_preview: WeakReference<ImageView>? = null
    /**
     * Not read by the add flow below.
     */
    var heckProjects: List<CheckProject>? = null
    // 项目 ID
    private var costcontroll_holder_pro_id: Int? = null
    // ==================== 动画控制方法 ====================

    /**
     * 隐藏控制布局并停止旋转动画
     */
    private fun hideControlsAndStopAnimation() {
        // The visibility test makes repeated calls harmless: rotation is only stopped while the
        // layout is still shown.
        val controlsLayout = costcontroll_progress_linearLayout_control?.get()
        if (controlsLayout != null && controlsLayout.visibility == View.VISIBLE) {
            controlsLayout.visibility = View.GONE
            // 停止动画
            ImageRotator.instance.stopRotation(
                costcontroll_progress_image_view,
                costcontroll_progress_animator
            )
        }
    }
    /**
     * After add_project: the spinner goes, the user is told, and the team's projects are asked for
     * again, so the new one can be picked for editing and given its files.
     */
    private suspend fun onProjectAdded(token: String?, phone: String?, teamId: Int?) {
        hideControlsAndStopAnimation()
        ToastHelper().postShortToast(mContext, "提交成功")
        val role = realm.where(TeamTargetPhone::class.java).findAll()[3]?.target_phone?.toIntOrNull()
        if (token != null && phone != null && teamId != null && role != null) {
            checkProjects(token, phone, teamId, role, realm.where(UserName::class.java).findFirst()?.name.toString())
        }
    }
    /**
     * 显示失败对话框
     */
    private fun showFailureDialog() {
        // Any dialog still showing is dismissed first, so at most one failure dialog is open at a
        // time.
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
     * spinner hidden. The three parameters go unchanged into ProAddSend and into onProjectAdded.
     */
    fun costcontroll_progress_addproject(
        costcontroll_blutoothunit_manySpaceBean: String,
        costcontroll_progress_mode: String,
        costcontroll_features_id: Int?,
    ) {
        // 只有当控制布局当前不可见时，才启动动画
        costcontroll_progress_linearLayout_control?.get()?.let { controlsLayout ->
            if (controlsLayout.visibility != View.VISIBLE) {
                // 显示控制布局
                controlsLayout.visibility = View.VISIBLE
                // 开启加载动画
                val animator = ImageRotator.instance
                    .startRotation(costcontroll_progress_image_view)
                // Kept weakly. stopRotation gets these same references, so it may receive a
                // reference whose target has been cleared.
                costcontroll_progress_animator = WeakReference(animator)
            }
        }
        //文本框的text获取
        val costcontroll_initial_info_EditText_add = costcontroll_progress_edit_address?.get()?.text
        // A null text, from a cleared or unbound view, is rejected the same way as empty text.
        if (costcontroll_initial_info_EditText_add == null || costcontroll_initial_info_EditText_add.isEmpty()) {
            ToastHelper().postShortToast(
                mContext,
                "项目名称不可为空"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        val costcontroll_initial_info_TextView_type = costcontroll_progress_textView_type?.get()?.text
        if (costcontroll_initial_info_TextView_type == null || costcontroll_initial_info_TextView_type.isEmpty()) {
            ToastHelper().postShortToast(
                mContext,
                "项目类型不可为空"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        val costcontroll_initial_info_EditText_number = costcontroll_progress_edit_projectNo?.get()?.text
        if (costcontroll_initial_info_EditText_number == null || costcontroll_initial_info_EditText_number.isEmpty()) {
            ToastHelper().postShortToast(
                mContext,
                "项目编号不可为空"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        val costcontroll_initial_info_EditText_company_shortname = costcontroll_progress_edit_project?.get()?.text
        if (costcontroll_initial_info_EditText_company_shortname == null || costcontroll_initial_info_EditText_company_shortname.isEmpty()) {
            ToastHelper().postShortToast(
                mContext,
                "项目简称不可为空"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        val costcontroll_initial_info_EditText_company_initcapital = costcontroll_progress_edit_costTotal?.get()?.text
        if (costcontroll_initial_info_EditText_company_initcapital == null || costcontroll_initial_info_EditText_company_initcapital.isEmpty()) {
            ToastHelper().postShortToast(
                mContext,
                "合同总价不可为空"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        val costcontroll_initial_info_EditText_company_reg_money = costcontroll_progress_edit_example?.get()?.text
        if (costcontroll_initial_info_EditText_company_reg_money == null || costcontroll_initial_info_EditText_company_reg_money.isEmpty()) {
            ToastHelper().postShortToast(
                mContext,
                "施工单位不可为空"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        // This field holds the planned start, despite the analysis_level name. The analysis level
        // itself is read from textView_currentanalysis_level below.
        val costcontroll_initial_info_EditText_company_reg_money_edit = costcontroll_progress_edit_analysis_level?.get()?.text
        if (costcontroll_initial_info_EditText_company_reg_money_edit == null || costcontroll_initial_info_EditText_company_reg_money_edit.isEmpty()) {
            ToastHelper().postShortToast(
                mContext,
                "计划开工不可为空"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        val costcontroll_initial_info_EditText_active_date = costcontroll_progress_edit_duration?.get()?.text
        if (costcontroll_initial_info_EditText_active_date == null || costcontroll_initial_info_EditText_active_date.isEmpty()) {
            ToastHelper().postShortToast(
                mContext,
                "计划工期不可为空"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        val costcontroll_initial_info_EditText_address = costcontroll_progress_textView_currentanalysis_level?.get()?.text
        if (costcontroll_initial_info_EditText_address == null || costcontroll_initial_info_EditText_address.isEmpty()) {
            ToastHelper().postShortToast(
                mContext,
                "分析级别不可为空"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        val costcontroll_initial_info_EditText_address_details = costcontroll_progress_textView_reviewer?.get()?.text
        if (costcontroll_initial_info_EditText_address_details == null || costcontroll_initial_info_EditText_address_details.isEmpty()) {
            ToastHelper().postShortToast(
                mContext,
                "创建人不可为空"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        val costcontroll_initial_info_EditText_company_JGY_add = costcontroll_progress_imageView_top_creator?.get()?.text
        if (costcontroll_initial_info_EditText_company_JGY_add == null || costcontroll_initial_info_EditText_company_JGY_add.isEmpty()) {
            ToastHelper().postShortToast(
                mContext,
                "复核人不可为空"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        val costcontroll_initial_info_EditText_company_APPALY_ITEM_add = costcontroll_progress_textView_revision_person?.get()?.text
        if (costcontroll_initial_info_EditText_company_APPALY_ITEM_add == null || costcontroll_initial_info_EditText_company_APPALY_ITEM_add.isEmpty()) {
            ToastHelper().postShortToast(
                mContext,
                "修改人员不可为空"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        val costcontroll_initial_info_EditText_company_PRODUCT_add = costcontroll_progress_textView_delete_person?.get()?.text
        if (costcontroll_initial_info_EditText_company_PRODUCT_add == null || costcontroll_initial_info_EditText_company_PRODUCT_add.isEmpty()) {
            ToastHelper().postShortToast(
                mContext,
                "删除人员不可为空"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        // At least one entry is required in list1. This check runs only after every text field has
        // passed.
        if (costcontroll_progress_list_string1.isNullOrEmpty()) {
            ToastHelper().postShortToast(
                mContext,
                "股东信息不可为空，至少添加一个股东"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        // 列表以全角逗号拼接后提交
        val costcontroll_initial_info_list_str = costcontroll_progress_list_string1.joinToString("，")
        val costcontroll_initial_info_list_str_id = costcontroll_progress_list_string2.joinToString("，")

        // Arguments are positional and must follow the ProAddSend constructor order. Total price
        // goes through toFloat and duration through toInt. Text that is not a number throws
        // NumberFormatException here, because the checks above only reject empty text.
        val send = ProAddSend(
            costcontroll_blutoothunit_manySpaceBean,
            costcontroll_progress_mode,
            costcontroll_features_id,
            costcontroll_initial_info_EditText_add.toString(),
            costcontroll_initial_info_TextView_type.toString(),
            costcontroll_initial_info_EditText_number.toString(),
            costcontroll_initial_info_EditText_company_shortname.toString(),
            costcontroll_initial_info_EditText_company_initcapital.toString().toFloat(),
            costcontroll_initial_info_EditText_company_reg_money.toString(),
            costcontroll_initial_info_EditText_company_reg_money_edit.toString(),
            costcontroll_initial_info_EditText_active_date.toString().toInt(),
            costcontroll_progress_currentkeyword,
            costcontroll_holder_pro_id,
            costcontroll_initial_info_EditText_address_details.toString(),
            costcontroll_initial_info_EditText_company_JGY_add.toString(),
            costcontroll_initial_info_EditText_company_APPALY_ITEM_add.toString(),
            costcontroll_initial_info_EditText_company_PRODUCT_add.toString(),
            costcontroll_initial_info_list_str,
            costcontroll_initial_info_list_str_id,
            costcontroll_progress_currentChoose_ID
        )

        // Retrofit on Android delivers enqueue callbacks on the main thread, which lets the
        // callbacks touch views and show dialogs directly.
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
                        val json = responseBody?.string()
                        // 记录调试信息
                        DebugLog.instance.logDebug(tag, json)
                        // The body is logged before parsing, so the raw text is still recorded
                        // when it is not valid JSON.
                        val jsonObject = JSONObject(json)
                        // 检查是否包含 "flag" 字段
                        if (jsonObject.has("flag")) {
                            // 获取 flag 的值
                            val flag = jsonObject.getBoolean("flag")
                            // 判断是否为 true
                            if (flag) {
                                // The payload is parsed a second time into ProAddRecive only when
                                // flag is true.
                                val jsonParser = Gson()
                                val project_receive = jsonParser.fromJson(
                                    json,
                                    ProAddRecive::class.java
                                )
                                // The returned id and name replace the current ones, so the next
                                // submit from this fragment sends them back in ProAddSend.
                                costcontroll_holder_pro_id = project_receive.pro_id
                                costcontroll_progress_currentkeyword = project_receive.pro_name
                                // Work launched in lifecycleScope is cancelled when the fragment's
                                // lifecycle is destroyed. The spinner is not hidden on this path.
                                lifecycleScope.launch {
                                    onProjectAdded(
                                        costcontroll_blutoothunit_manySpaceBean,
                                        costcontroll_progress_mode,
                                        costcontroll_features_id
                                    )
                                }
                            } else {
                                // 隐藏布局并停止动画
                                hideControlsAndStopAnimation()
                                // When flag is false, the spinner is hidden before the handler
                                // reacts to the error body.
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
                                // A body without "flag" only switches to the no-data view and
                                // leaves the spinner as it is.
                                SwitchToMainCoroutine(this@ProjectFragment)
                            }
                        }
                    } else {
                        // 响应失败：交由错误处理器处理
                        try {
                            // When the handler throws, the same exception is routed through
                            // onFailure below so the spinner and error views are handled in one
                            // place.
                            ResponseErrorHandler.instance.handleError(
                                tag,
                                mContext,
                                response
                            )
                        } catch (e: Exception) {
                            lifecycleScope.launch {
                                ShowErrorCoroutine(this@ProjectFragment, e)
                            }
                            // This is a direct call, not one made by Retrofit. onFailure therefore
                            // also runs for exceptions raised while handling an unsuccessful
                            // response.
                            onFailure(call, e)
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    // 隐藏布局并停止动画
                    hideControlsAndStopAnimation()
                    // SocketTimeoutException is a subclass of IOException, so its branch must stay
                    // above the IOException one or timeouts would show the no-network view.
                    when (t) {
                        is SocketTimeoutException -> {
                            lifecycleScope.launch {
                                onFailureCoroutine(this@ProjectFragment)
                            }
                            showFailureDialog()
                        }
                        is IOException -> {
                            lifecycleScope.launch {
                                onFailureNetworkErrorCoroutine(this@ProjectFragment)
                            }
                            showFailureDialog()
                        }
                        is JsonSyntaxException -> {
                            lifecycleScope.launch {
                                onFailureDataFormatCoroutine(this@ProjectFragment)
                            }
                        }
                        else -> {
                            lifecycleScope.launch {
                                onFailureUnknownErrorCoroutine(this@ProjectFragment)
                            }
                            showFailureDialog()
                        }
                    }
                }
            })
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onDestroyView() {
        controlsLayout = null
        loadingIcon?.get()?.let { imageView ->
            imageView.clearAnimation()
        }
        loadingIcon?.clear()
        loadingIcon = null
        // Cancel the animator and drop its target before clearing the reference, so a
        // still-running animation no longer touches the destroyed ImageView.
        animator?.let {
            val obj = it.get()
            obj?.let {
                it.cancel()
                it.target = null
            }
        }
        animator?.clear()
        animator = null
        // Dismiss the dialog only while it is showing, then release it so it does not outlive the
        // view.
        reloginDialog?.takeIf { it.isShowing }?.dismiss()
        reloginDialog = null
        super.onDestroyView()
        // After this, retry events no longer reach onMessageEvent for this fragment.
        EventBus.getDefault().unregister(this)
        // The realm is unusable once closed, so no query may run against it after onDestroyView.
        realm.close()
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
        analysisLevelView = null
        contractTotalView = null
        contactInput = null
        closeIcon = null

        // Detach adapter and layout manager so the list no longer references them once the view is
        // gone.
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
        amountEdit = null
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

        // Codes 15, 16 and 17 each retry a different request, and any other code is ignored. Each
        // retry waits 500 ms before reading the stored ids and credentials.
        if (event.code == 15) {
            lifecycleScope.launch {
                kotlinx.coroutines.delay(500)
                // 查询团队成员id
                val teamTargetPhone = realm.where(
                    TeamTargetPhone::class.java).findAllAsync()
                val found = teamTargetPhone[1]
                // An empty target_phone gives a null targetId, and a non-numeric one throws
                // NumberFormatException.
                val targetId: Int? = found?.target_phone?.takeIf { it.isNotEmpty() }?.toInt()

                // 获取登录的令牌和电话
                val token = realm
                    .where(UserToken::class.java)
                    .findFirst()?.token.toString()
                // token and phone are never null. With no stored row the safe call yields null,
                // and toString() turns it into the text "null".
                val phone = realm
                    .where(UserPhone::class.java)
                    .findFirst()?.phone.toString()
                // Code 15 asks again for the project types, whose request failed.
                requestProTypeList(token, phone, targetId)
            }
        } else if (event.code == 16) {
            lifecycleScope.launch {
                kotlinx.coroutines.delay(500)
                // 查询团队成员id
                val teamTargetPhone = realm.where(
                    TeamTargetPhone::class.java).findAllAsync()
                val found = teamTargetPhone[1]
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
            lifecycleScope.launch {
                kotlinx.coroutines.delay(500)
                // 查询团队成员id
                val teamTargetPhone = realm.where(
                    TeamTargetPhone::class.java).findAllAsync()
                val found = teamTargetPhone[1]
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
        }
    }
    override fun onPause() {
        super.onPause()
        // Playback stops whenever the fragment leaves the foreground. onResume restarts it unless
        // edit mode is on.
        player.pause()
    }
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // An empty grantResults means the request was interrupted, so nothing happens. Only the
        // first permission's result decides.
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
        // In edit mode playback stays paused after returning to the fragment.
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
    private var companyInput: WeakReference<EditText>? = null
    private var addressInput: WeakReference<EditText>? = null
    private var avatarLayout: WeakReference<LinearLayout>? = null
    private var list: ArrayList<String>? = arrayListOf()

    private var fileListLayout: WeakReference<LinearLayout>? = null
    private var imageListLayout: WeakReference<LinearLayout>? = null
    private var teamLayout: WeakReference<LinearLayout>? = null
    private var nameText: WeakReference<TextView>? = null
    private var addressText: WeakReference<TextView>? = null
    private var timeText: WeakReference<TextView>? = null
    private var nameInput: WeakReference<EditText>? = null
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
    private var selectedId: Int? = null
    private var moreIcon: WeakReference<ImageView>? = null
    private var descriptionText: WeakReference<TextView>? = null
    private var isPrepared: Boolean = false
    private val logTag: String = "ProjectFragment"
    fun playVideo(url: String) {
        isEditMode = true
        isLoading = false
        // Hides PlayerView's built-in playback controls.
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
                    // The reference is read when the first frame arrives, so a view released in
                    // the meantime is skipped rather than kept alive.
                    val reference: WeakReference<TextView>? = loadingView
                    reference?.get()?.setVisibility(View.GONE)
                    // Removing this same object makes the hint hide only once per playVideo call.
                    player.removeListener(this)
                }
            })
    }
    fun setSelectedId(index: Int?) {
        selectedId = index
    }
    fun showVideo(num: Int) {
        val path = getVideoPath(num)
        // With no path the player is left untouched and only the hint text changes.
        if (path == null) {
            loadingView?.get()?.visibility = View.VISIBLE
            loadingView?.get()?.text = "当前无视频"
            return
        }

        val newUrl = DomainSwitcher.buildUrl(path)
        // Each new video starts with a fresh retry count.
        retryCount = 0
        playVideo(newUrl)
    }
    fun onBackClick(view: View) {
        // Does nothing when the fragment is not attached to an activity.
        activity?.finish()
    }
    fun onCloseClick(view: View) {
        activity?.finish()
    }
    fun setFilePath(dataPath: String?) {
        this.currentKeyword = dataPath
    }
    fun onPickFileClick(teamId: Ref.ObjectRef<*>, view: View) {
        if (projectId == null) {
            ToastHelper().postShortToast(mContext, "项目还未添加，无法上传文件到该项目")
            return
        }
        // The team id is read from the shared holder at click time, so a value set after this
        // listener was bound is still seen. The project check runs first, so with neither set only
        // the project message shows.
        if (teamId.element == null) {
            ToastHelper().postShortToast(mContext, "您还未加入团队，请先加入团队。")
            return
        }
        // If the field or its view is gone, keyword is null and toString() passes the literal text
        // "null", not an empty string.
        val keyword: Editable? = addressInput?.get()?.text
        // This entry passes 1 and the video entry passes 0; the dialog receives the same keyword
        // and project either way.
        selectFileDialog?.setProjectInfo(1, keyword.toString(), projectId)
        selectFileDialog?.show()
    }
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
    private lateinit var uriCallback: UriCallback
    private fun openSearchPage(view: View) {
        // requireActivity throws if the fragment is detached; a host of another type makes this a
        // no-op.
        val containerHost = requireActivity() as? CommonPortraitActivity
        containerHost?.showFragment(SearchFragment.newInstance())
    }
    private fun openGuDongSelect(view: View) {
        // The listener is attached after show(), so a choice only counts once it is set.
        val dialog = ShareholderSelectDialog(mContext)
        dialog.setMemberData(0, draftPaths, failedFiles)
        dialog.show()
        dialog.setListener(object : ShareholderSelectDialog.Listener {
            override fun onConfirm(type: Int, name: String, code: String) {
                // Clearing before adding means a new selection replaces the previous one, and the
                // lists hold at most one shareholder.
                guDongNames.clear()
                guDongCodes.clear()
                guDongNames.add(name)
                guDongCodes.add(code)
                getAdapter().updateData(guDongNames, guDongCodes)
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
        getAdapter().updateData(guDongNames, guDongCodes)
        counterText?.get()?.setText(username)
        actionLabel?.get()?.setText(phone)

        companyView?.get()?.setText("")
        checkerView?.get()?.setText("")
        addressView?.get()?.setText("")
        // A fresh form starts with the "not uploaded" label.
        balanceText?.get()?.setText("未上传")

    }
    private fun onFileResult(result: ActivityResult) {
        // Only RESULT_OK with a non-null data URI reaches the callback; cancelled or empty results
        // are dropped without notice.
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let { uri ->
                uriCallback.onFileChosen(uri)
            }
        }
    }

    companion object {
        /**
         * Creates the fragment with no arguments, so all state is set after construction.
         */
        fun newInstance(): ProjectFragment {
            return ProjectFragment()
        }
    }
}
