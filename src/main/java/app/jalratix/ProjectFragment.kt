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

    var realm: Realm? = null

    var filePickerRequestCode: Int = 0

    var footerLayout: WeakReference<LinearLayout>? = null

    private var retryCount = 0
    private var isEditMode = false
    private var isLoading = false

    private lateinit var ivBack: WeakReference<ImageView>
    private lateinit var endLabel: WeakReference<TextView>
    private lateinit var cameraIcon: WeakReference<ImageView>
    private lateinit var galleryIcon: WeakReference<ImageView>
    private lateinit var actionLayout2: WeakReference<LinearLayout>
    private lateinit var loadingIcon: WeakReference<ImageView>
    private lateinit var bottomBarLayout: WeakReference<LinearLayout>


    private lateinit var contentLayout2: WeakReference<LinearLayout>
    private lateinit var contentLayout: WeakReference<LinearLayout>
    private lateinit var emptyStateLayout: WeakReference<LinearLayout>

    private lateinit var titleText: WeakReference<TextView>
    private lateinit var hintText: WeakReference<TextView>

    private lateinit var searchEdit: WeakReference<EditText>
    private lateinit var remarkEdit: WeakReference<EditText>
    private lateinit var nameEdit: WeakReference<EditText>
    private lateinit var codeEdit: WeakReference<EditText>
    private lateinit var amountEdit: WeakReference<EditText>
    private lateinit var ratioEdit: WeakReference<EditText>
    private lateinit var clearIcon: WeakReference<ImageView>

    private lateinit var ratioText: WeakReference<TextView>
    private lateinit var ratioLayout: WeakReference<LinearLayout>
    private lateinit var startDateText: WeakReference<TextView>
    private lateinit var dateLayout: WeakReference<LinearLayout>
    private lateinit var endDateText: WeakReference<TextView>
    private lateinit var memberLayout: WeakReference<LinearLayout>
    private lateinit var memberText: WeakReference<TextView>
    private lateinit var countText: WeakReference<TextView>
    private lateinit var totalText: WeakReference<TextView>
    private lateinit var statusText: WeakReference<TextView>
    private lateinit var noteText: WeakReference<TextView>
    private lateinit var submitText: WeakReference<TextView>

    private lateinit var llBottomBar: WeakReference<LinearLayout>



    private lateinit var closeIcon: WeakReference<ImageView>
    private var selectedNames = ArrayList<String>()

    private lateinit var adapter: MemberRatioAdapter

    private var guDongNames = ArrayList<String>()
    private var guDongCodes = ArrayList<String>()

    private lateinit var llProgress: WeakReference<LinearLayout>
    private lateinit var topSpacer: WeakReference<Space>
    private lateinit var bottomSpacer: WeakReference<Space>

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

    companion object {
        /**
         * Creates the fragment with no arguments, so all state is set after construction.
         */
        fun newInstance(): ProjectFragment {
            return ProjectFragment()
        }
    }
}
