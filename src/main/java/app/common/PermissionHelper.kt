/*
 * Wraps PermissionX requests: one asks for the network permissions and only logs the outcome,
 * while the two dialog methods ask for storage read/write permission below Android 11 and open a
 * download or update dialog fragment once every permission is granted. On Android 11 and later the
 * storage request is skipped and the dialog is shown at once. Each request first shows a reason
 * dialog for the denied permissions and, for permanently denied ones, offers a dialog that sends
 * the user to system settings.
 */
package app.common

import com.permissionx.guolindev.PermissionX
import android.Manifest
import android.os.Build
import androidx.fragment.app.FragmentActivity
import app.dialog.DownloadDialogFragment
import app.dialog.UpdateDownloadDialog

/**
 * Holds no state beyond the log tag, so a fresh instance can be created for each call.
 */
class PermissionHelper {

    /**
     * Log tag passed to DebugLog for the grant messages.
     */
    private val TAG = "AppPermission"

    // 网络权限请求
    fun requestNetworkPermissions(mAppContext: FragmentActivity) {
        // 定义网络相关权限
        val permissions = arrayOf(
            Manifest.permission.INTERNET,              // 网络权限
            Manifest.permission.ACCESS_NETWORK_STATE   // 网络状态权限
        )

        // explainReasonBeforeRequest makes the reason dialog appear before the system prompt; the
        // request callback only logs when every permission is granted and does nothing on denial.
        // INTERNET and ACCESS_NETWORK_STATE are normal permissions that Android grants at install
        // time.
        PermissionX.init(mAppContext)
            .permissions(*permissions)
            .explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList,
                    "这些权限为基础功能所必需",
                    "确定",
                    "取消"
                )
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList,
                    "请在设置中手动允许必要的权限",
                    "确定",
                    "取消"
                )
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    // 处理权限授予成功
                    DebugLog.logDebug(TAG, "网络权限和网络状态权限已授予")
                }
            }
    }

    // 显示对话框并申请文件权限
    fun showFileDialog(context: FragmentActivity, fra: String?, code: String) {
        // 低于 Android 11 (API 30) 时需先申请文件权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // 请求文件相关权限
            PermissionX.init(context)
                .permissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .explainReasonBeforeRequest()
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(
                        deniedList,
                        "亲爱的用户我们需要以下读写文件权限来为您提供更好的服务",
                        "确定",
                        "取消"
                    )
                }
                .onForwardToSettings { scope, deniedList ->
                    scope.showForwardToSettingsDialog(
                        deniedList,
                        "请在设置中手动允许必要的权限",
                        "确定",
                        "取消"
                    )
                }
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        // 处理权限授予成功
                        DebugLog.logDebug(TAG, "手机读取文件、写入文件权限已获取")
                        // 当所有请求的权限都已授予时
                        // 创建并显示 DownloadDialogFragment
                        val dialogFragment = fra?.let { DownloadDialogFragment.newInstance(it, code) }
                        // Runs only after both storage permissions are granted; a null fra means
                        // no fragment is created, so nothing is shown even then, and any denial
                        // also leaves the screen without a dialog. The activity must not have
                        // saved its state when this callback runs, since show commits a fragment
                        // transaction.
                        dialogFragment?.show(context.supportFragmentManager, "FileDialogFragment")
                    }
                }
        } else {
            // 对于 Android 11 及以上版本，直接显示对话框
            // 创建并显示 DownloadDialogFragment
            val dialogFragment = fra?.let { DownloadDialogFragment.newInstance(it, code) }
            // On API 30 and above no permission is requested; the same fragment, under the same
            // tag, is shown directly, again only when fra is non-null.
            dialogFragment?.show(context.supportFragmentManager, "FileDialogFragment")
        }
    }

    // 显示更新对话框并申请文件权限
    fun showUpdateDialog(context: FragmentActivity, address: String, versionNew: String, flag: Boolean) {
        // 低于 Android 11 (API 30) 时需先申请文件权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // 请求文件相关权限
            PermissionX.init(context)
                .permissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .explainReasonBeforeRequest()
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(
                        deniedList,
                        "亲爱的用户我们需要以下读写文件权限来为您提供更好的服务",
                        "确定",
                        "取消"
                    )
                }
                .onForwardToSettings { scope, deniedList ->
                    scope.showForwardToSettingsDialog(
                        deniedList,
                        "请在设置中手动允许必要的权限",
                        "确定",
                        "取消"
                    )
                }
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        // 处理权限授予成功
                        DebugLog.logDebug(TAG, "手机读取文件、写入文件权限已获取")
                        // 当所有请求的权限都已授予时
                        UpdateDownloadDialog.Factory.newInstance(address, versionNew, flag).show(context.supportFragmentManager, "MyDialogFragment")
                    }
                }
        } else {
            // 对于 Android 11 及以上版本，直接显示对话框
            // 创建并显示 UpdateDownloadDialog
            UpdateDownloadDialog.Factory.newInstance(address, versionNew, flag).show(context.supportFragmentManager, "MyDialogFragment")
        }
    }
}
