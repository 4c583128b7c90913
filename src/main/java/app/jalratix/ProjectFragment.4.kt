package app.jalratix

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.fragment.app.p_2
import app.common.DomainSwitcher
import app.common.ToastHelper
import app.dialog.SelectFileDialog
import b2.MediaItem
import com.google.android.exoplayer2.ui.PlayerView
import e.c_2
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

class ProjectFragment : p_2() {
    /**
     * Views are held weakly, so every access goes through get() and may find null once the view is
     * released.
     */
    private var uploadLayout: WeakReference<LinearLayout>? = null
    private var fileListLayout: WeakReference<LinearLayout>? = null
    private var imageListLayout: WeakReference<LinearLayout>? = null
    private var teamLayout: WeakReference<LinearLayout>? = null
    private var titleText: WeakReference<TextView>? = null
    private var nameText: WeakReference<TextView>? = null
    private lateinit var selectFileDialog: SelectFileDialog
    private var addressText: WeakReference<TextView>? = null
    private var timeText: WeakReference<TextView>? = null
    private var nameInput: WeakReference<EditText>? = null
    private var projectId: Int? = null
    private var remarkInput: WeakReference<EditText>? = null
    private var coverImage: WeakReference<ImageView>? = null
    private var emptyLayout: WeakReference<LinearLayout>? = null
    private var spacer: WeakReference<Space>? = null
    private var editLayout: WeakReference<LinearLayout>? = null
    private var detailLayout: WeakReference<LinearLayout>? = null
    private var addressInput: WeakReference<EditText>? = null
    private var amountInput: WeakReference<EditText>? = null
    private var buttonLayout: WeakReference<LinearLayout>? = null
    private var statusText: WeakReference<TextView>? = null
    private lateinit var player: b2.B_2
    private var progressText: WeakReference<TextView>? = null
    private var playerView: WeakReference<PlayerView>? = null
    private var videoLayout: WeakReference<LinearLayout>? = null
    private var playIcon: WeakReference<ImageView>? = null
    private var bottomLayout: WeakReference<LinearLayout>? = null
    private var animator: WeakReference<ObjectAnimator>? = null
    private var costText: WeakReference<TextView>? = null
    private var titleLayout: WeakReference<LinearLayout>? = null
    private var countText: WeakReference<TextView>? = null
    private var hintText: WeakReference<TextView>? = null
    private var dateText: WeakReference<TextView>? = null
    private var teamText: WeakReference<TextView>? = null
    private var backIcon: WeakReference<ImageView>? = null
    private var currentKeyword: String? = null
    private var closeIcon: WeakReference<ImageView>? = null
    private var selectedId: Int? = null
    private var moreIcon: WeakReference<ImageView>? = null
    private var loadingView: WeakReference<TextView>? = null
    private var descriptionText: WeakReference<TextView>? = null
    private lateinit var mContext: Context
    private var isEditMode: Boolean = false
    private lateinit var realm: io.realm.C_2
    private var isLoading: Boolean = false
    private var retryCount: Int = 0
    private var isPrepared: Boolean = false
    private var infoLayout: WeakReference<LinearLayout>? = null
    private val logTag: String
    private val requestCode: Int
    private var guDongCodes: ArrayList<String> = ArrayList()
    private var draftFiles: ArrayList<String> = ArrayList()
    private var allPaths: ArrayList<String> = ArrayList()

    companion object {
        fun create(): ProjectFragment = ProjectFragment()
    }

    //选择
    private val fileChooserLauncher: c_2<Intent>

    fun playVideo(url: String) {
        isEditMode = true
        isLoading = false
        // Hides PlayerView's built-in playback controls.
        playerView?.get()?.useController = false
        player.stop()
        player.n()
        val mediaItem = MediaItem.fromUri(url)
        player.Q(mediaItem)
        player.e()
        player.f()
        player.B(false)
        player.k(0, 0)
        player.O(
            object : b2.a1_2.d_2 {
                // 首帧渲染后隐藏提示文字并移除监听
                override fun Y() {
                    // The reference is read when the first frame arrives, so a view released in
                    // the meantime is skipped rather than kept alive.
                    val reference: WeakReference<TextView>? = loadingView
                    reference?.get()?.setVisibility(View.GONE)
                    // Removing this same object makes the hint hide only once per playVideo call.
                    player.r(this)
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

        val newUrl = DomainSwitcher.instance.buildUrl(path)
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
        selectFileDialog.setProjectInfo(1, keyword.toString(), projectId)
        selectFileDialog.show()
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
        selectFileDialog.setProjectInfo(0, keyword.toString(), projectId)
        selectFileDialog.show()
    }

    interface UriCallback {
        fun onFileChosen(uri: Uri)
    }
}
