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

    var mActivity: Activity? = null

    var hasVideo = false
    private var isCompleted = false
    var isVideoReady = false

    var realm: Realm? = null

    var filePickerRequestCode: Int = 0

    var footerLayout: WeakReference<LinearLayout>? = null

    private var retryCount = 0
    private var isEditMode = false
    private var isLoading = false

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

    companion object {
        /**
         * Creates the fragment with no arguments, so all state is set after construction.
         */
        fun newInstance(): ProjectFragment {
            return ProjectFragment()
        }
    }
}
