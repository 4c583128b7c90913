package app.jalratix

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.common.DomainSwitcher
import app.common.ToastHelper
import app.dialog.ReloginDialog
import app.player.VideoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.quadato.costcontroll.bean.events.RetryEvent
import com.quadato.costcontroll.dbbean.TeamTargetPhone
import com.quadato.costcontroll.dbbean.UserPhone
import com.quadato.costcontroll.dbbean.UserToken
import io.realm.Realm
import java.lang.ref.WeakReference
import java.util.ArrayList
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProjectFragment : Fragment() {

    private val projectTag = ""
    private var phoneIdHolder: Int? = null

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
        picker?.takeIf { it.isShowing }?.dismiss()
        picker = null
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
                // Code 15 retries the save with the freshly read credentials.
                saveProject(token, phone, targetId)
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

                // In mode 1 the filter also carries the contact field's current text. If the field
                // reference is gone, this is the text "null".
                if (mode == 1) {
                    val currentText = contactInput?.get()?.text.toString()
                    applyFilterWithStatus(token, phone, targetId, currentText)
                } else {
                    applyFilter(token, phone, targetId)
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

                // Code 17 always uses the plain filter, whatever the mode.
                applyFilter(token, phone, targetId)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback stops whenever the fragment leaves the foreground. onResume restarts it unless
        // edit mode is on.
        player.pause()
    }

    /**
     * Only results carrying this code are handled here. Others just pass through super.
     */
    private val permissionRequestCode = 100
    private var filePickerRequestCode = 1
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
        DomainSwitcher.instance.reset()
    }

    private lateinit var mContext: Context

    /**
     * Views are held weakly, so these fields alone do not keep a destroyed view alive. get() may
     * return null at any time.
     */
    private var ivBack: WeakReference<ImageView>? = null
    private var actionLabel: WeakReference<TextView>? = null
    private var hintLabel: WeakReference<TextView>? = null
    private var balanceText: WeakReference<TextView>? = null
    private var durationView: WeakReference<TextView>? = null
    private var deleterTextView: WeakReference<TextView>? = null
    private var amountEdit: WeakReference<EditText>? = null
    private var analysisLevelEdit: WeakReference<EditText>? = null
    private var counterText: WeakReference<TextView>? = null
    private var previewImage: WeakReference<ImageView>? = null
    private var addressView: WeakReference<TextView>? = null

    private var playerView: WeakReference<PlayerView>? = null

    private var galleryIcon: WeakReference<ImageView>? = null
    private var cameraIcon: WeakReference<ImageView>? = null

    private var loadingIcon: WeakReference<ImageView>? = null

    private var animator: WeakReference<ObjectAnimator>? = null
    /**
     * A mode of 1 makes the code-16 retry use the status filter with the contact text. Any other
     * value uses the plain filter.
     */
    private var mode = 0

    private lateinit var realm: Realm
    private var loadingView: WeakReference<TextView>? = null
    private var endLabel: WeakReference<TextView>? = null
    private var companyInput: WeakReference<EditText>? = null
    private var companyView: WeakReference<TextView>? = null
    private var addressInput: WeakReference<EditText>? = null
    private lateinit var player: VideoPlayer
    private var addressLayout: WeakReference<LinearLayout>? = null
    private var footerLayout: WeakReference<LinearLayout>? = null
    private var actionLayout: WeakReference<LinearLayout>? = null
    private var actionLayout2: WeakReference<LinearLayout>? = null
    private var contentLayout: WeakReference<LinearLayout>? = null
    private var bottomLayout: WeakReference<LinearLayout>? = null
    private var bodyLayout: WeakReference<LinearLayout>? = null
    private var avatarLayout: WeakReference<LinearLayout>? = null

    private var llProgress: WeakReference<LinearLayout>? = null
    private var controlsLayout: WeakReference<LinearLayout>? = null
    private var emptyStateLayout: WeakReference<LinearLayout>? = null
    private var emptyLayout: WeakReference<LinearLayout>? = null
    private var bottomBarLayout: WeakReference<LinearLayout>? = null
    private var llBottomBar: WeakReference<LinearLayout>? = null
    private var contentLayout2: WeakReference<LinearLayout>? = null
    private var topSpacer: WeakReference<Space>? = null
    private var bottomSpacer: WeakReference<Space>? = null

    private var checkerView: WeakReference<TextView>? = null
    private var projectTypeView: WeakReference<TextView>? = null
    private var subtitleText: WeakReference<TextView>? = null
    private var analysisLevelView: WeakReference<TextView>? = null
    private var contractTotalView: WeakReference<TextView>? = null
    private var projectList: WeakReference<RecyclerView>? = null
    private var list: ArrayList<String>? = arrayListOf()
    private var contactInput: WeakReference<EditText>? = null
    private var closeIcon: WeakReference<ImageView>? = null

    private var picker: ReloginDialog? = null
    private var dialogContainer: WeakReference<LinearLayout>? = null
    // 回传 Uri 的 SAM 回调接口
    fun interface UriCallback {
        /**
         * Declared as a fun interface so a lambda can receive the chosen Uri.
         */
        fun onFileChosen(uri: Uri)
    }
    private var isEditMode = false


}
