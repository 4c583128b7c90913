package app.jalratix

import C3.e_2
import C3.r_2
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.p_2
import androidx.lifecycle.lifecycleScope
import app.common.DebugLog
import app.common.ResponseErrorHandler
import app.common.ToastHelper
import app.dialog.ReloginDialog
import app.holder.DialogHolder
import app.network.CostCuttingApiClient
import app.ui.ProjectBinding
import com.google.android.exoplayer2.ui.PlayerView
import com.quadato.costcontroll.bean.recive.CheckProject
import com.quadato.costcontroll.bean.recive.ProSimCheckRecive
import com.quadato.costcontroll.bean.send.ProSimCheckSend
import com.quadato.costcontroll.dbbean.TeamTargetPhone
import com.quadato.costcontroll.dbbean.UserName
import com.quadato.costcontroll.dbbean.UserPhone
import com.quadato.costcontroll.dbbean.UserToken
import io.realm.Realm
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.net.SocketTimeoutException
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// This file shows part of the class ProjectFragment. This part handles the
// project checks against the server, the file upload and the related dialogs.
// Members used here but declared in other parts of the class:
//   var reloginDialog: ReloginDialog?
//   var selectedProjectId: Int?
//   fun applyFilter(dbCode: String, zoneCode: String, simId: Int?)
//   fun getDisplayName(uri: Uri): String
class ProjectFragment : p_2() {
    interface UriCallback {
        fun onFileChosen(uri: Uri)
    }

    companion object {
        @JvmField
        val REQUEST_CODE: Int
    }

    /**
     * These views are held through weak references, so each use must allow get() to return null
     * once the view has been released elsewhere.
     */
    var dialogContainer: WeakReference<LinearLayout>? = null
    var progressContainer: WeakReference<LinearLayout>? = null
    var progressText: WeakReference<TextView>? = null
    var animator: WeakReference<ObjectAnimator>? = null

    var contentLayout: WeakReference<LinearLayout>? = null
    var filenameView: WeakReference<TextView>? = null

    var previewImage: WeakReference<ImageView>? = null
    var player: DialogHolder? = null

    var phoneIdHolder: Int? = null
    var playerView: WeakReference<PlayerView>? = null

    lateinit var binding: ProjectBinding
    lateinit var mContext: Context
    lateinit var mActivity: Activity
    lateinit var realm: Realm

    var memberCount: Int = 0

    // Tag used for the log output and the error handler.
    val TAG: String

    var defaultTitles: ArrayList<String>? = null

    var guDongNames: ArrayList<String>? = null
    var checkProjects: List<CheckProject>? = null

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
                                e_2().k(
                                    json, ProSimCheckRecive::class.java
                                )

                            // A null sim_id means the number is not in use yet. Any other value
                            // means the number is taken, and the user is told to pick another one.
                            if (checkProSimCheckReceive.sim_id == null
                            ) {
                                selectedProjectId = null
                                applyFilter(
                                    dbCode,
                                    zoneCode,
                                    simId
                                )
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
                        lifecycleScope.launch(
                            block =
                            ProSimNumNoDataDispatch(
                                this@ProjectFragment
                            )
                        )

                    }

                } else {
                    try {
                        ResponseErrorHandler.instance.handleError(
                            TAG,
                            mContext, response
                        )

                    } catch (e: Exception) {
                        lifecycleScope.launch(
                            block =
                            CheckSimNumErrorDispatch(
                                this@ProjectFragment,
                                e
                            )
                        )
                        // Passing the exception on to onFailure reuses the same classification. A
                        // failing handleError therefore launches CheckSimNumErrorDispatch and also
                        // one of the failure dispatches, possibly with the relogin dialog.
                        onFailure(call, e)
                    }
                }

            }


            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                if (t is SocketTimeoutException) {
                    lifecycleScope.launch(
                        block =
                        ProSimNumTimeoutDispatch(
                            this@ProjectFragment
                        )
                    )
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
                    lifecycleScope.launch(
                        block = ProSimNumNetworkErrorDispatch(
                            this@ProjectFragment
                        ),
                    )

                    if (reloginDialog?.isShowing == true) {
                        reloginDialog?.dismiss()
                    }
                    reloginDialog = ReloginDialog(
                        mContext, 16
                    )
                    reloginDialog?.setCanceledOnTouchOutside(true)
                    reloginDialog?.show()

                } else if (t is r_2) {
                    // This is the only failure branch that shows no relogin dialog.
                    lifecycleScope.launch(
                        block = ProSimNumFormatErrorDispatch(
                            this@ProjectFragment
                        ),
                    )


                } else {
                    lifecycleScope.launch(
                        block = ProSimNumUnknownErrorDispatch(
                            this@ProjectFragment
                        ),
                    )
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
                                lifecycleScope.launch(
                                    block =
                                    OnResponseCoroutine(
                                        this@ProjectFragment,
                                        token,
                                        phone,
                                        zoneCode,
                                        o_name,
                                        action
                                    )

                                )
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
                            lifecycleScope.launch(
                                block =
                                OnResponseFailureCoroutine(
                                    this@ProjectFragment,
                                    e
                                )
                            )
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
                    lifecycleScope.launch(
                        block =
                        ProjectUploadTimeoutDispatch(
                            this@ProjectFragment
                        )
                    )

                } else if (e is IOException) {
                    lifecycleScope.launch(
                        block = ProjectUploadNetworkDispatch(
                            this@ProjectFragment
                        ),
                    )

                } else if (e is r_2) {
                    lifecycleScope.launch(
                        block = ProjectUploadFormatDispatch(
                            this@ProjectFragment
                        ),
                    )

                } else {
                    lifecycleScope.launch(
                        block = ProjectUploadUnknownDispatch(
                            this@ProjectFragment
                        ),
                    )

                }
            }
        })
    }
}
