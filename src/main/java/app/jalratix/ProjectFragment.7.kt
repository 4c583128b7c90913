package app.jalratix

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.OpenableColumns
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.animation.ObjectAnimator
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.google.android.exoplayer2.ui.PlayerView
import com.quadato.costcontroll.bean.recive.CheckProjectsRecive
import com.quadato.costcontroll.bean.send.CheckProjectsSend
import com.quadato.costcontroll.bean.send.DeleteProjectSend

import app.binding.ProjectBinding
import app.dialog.ReloginDialog
import app.json.ApiException
import app.json.JsonParser
import app.network.CostCuttingApiClient
import app.common.DebugLog
import app.common.ResponseErrorHandler

import java.io.IOException
import java.lang.ref.WeakReference
import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProjectFragment : Fragment() {

    private var textViewRef: WeakReference<TextView>? = null
    private var imageViewRef: WeakReference<ImageView>? = null
    private var secondTextViewRef: WeakReference<TextView>? = null
    private var binding: ProjectBinding? = null
    private var playerViewRef: WeakReference<PlayerView>? = null
    private var linearLayoutRef: WeakReference<LinearLayout>? = null
    private var animatorRef: WeakReference<ObjectAnimator>? = null
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context
    private lateinit var mActivity: Activity
    private var currentIndex = 0
    private val token: String = "ProjectFragment"
    private var itemList: ArrayList<String> = arrayListOf()
    private val accountViewModel: CheckProjectsViewModel by activityViewModels()
    private var allPaths: ArrayList<String> = arrayListOf()
    private var tagIds: ArrayList<String> = arrayListOf()
    private var fileNames: ArrayList<String> = arrayListOf()
    private var fileDates: ArrayList<String> = arrayListOf()
    private var fileTypes: ArrayList<String> = arrayListOf()
    private var fileSizes: ArrayList<String> = arrayListOf()
    /**
     * This code identifies the storage permission result in the callback.
     */
    private val permissionRequestCode = 1002

    companion object {
        fun newInstance(): ProjectFragment {
            return ProjectFragment()
        }
    }

    fun deleteProject(
        accountId: String,
        projectId: String,
        analysisLevel: Int?,
        projectType: Int?,
        remark: String
    ) {
        // Both values must be non-null; a null throws NullPointerException before any request is
        // sent.
        val deleteProjectSend = DeleteProjectSend(
            accountId = accountId,
            projectId = projectId,
            analysisLevel = analysisLevel!!,
            projectType = projectType!!,
            remark = remark
        )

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
                                    checkProjects(accountId, projectId, 0, 10, "")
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
                    is ApiException -> {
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
        val checkProjectsSend = CheckProjectsSend(
            account = account,
            projectType = projectType,
            recentAccess = recentAccess,
            limit = limit,
            status = status
        )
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
                                val projectInformation = JsonParser().fromJson(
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
                    is ApiException -> {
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

}
