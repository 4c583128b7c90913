/*
 * Collects a name and phone number for a new member and sends them, with the caller's stored
 * identity fields, to the add_rg endpoint. It then reports the result. onConfirmClick checks the
 * two inputs, submit builds an AddRgSend and enqueues the call, and the callback takes one of two
 * paths. On success it dismisses the dialog and posts a NameIdEvent on the default EventBus.
 * Otherwise it writes a parenthesised message into tvTitleTips2. setMemberInfo must run before
 * confirming, and binding exists only after onCreate, so the click handlers depend on the dialog
 * having been shown.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.common.ToastHelper
import com.google.gson.JsonSyntaxException
import app.network.CostCuttingApiClient
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.bean.events.NameIdEvent
import com.quadato.costcontroll.bean.send.AddRgSend
import com.quadato.costcontroll.databinding.DialogSelectPersonBinding
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.net.SocketTimeoutException

// 选择人员弹窗
class SelectPersonDialog(context: Context) : Dialog(context) {
    private lateinit var binding: DialogSelectPersonBinding

    private val logTag = "SelectPersonDialog"
    var memberType = 0
    /**
     * These are copied into the request; if any of token, phone, roleType, userName or rgType is
     * still null, submit sends nothing.
     */
    var userId: Int? = null
    var token: String? = null
    var phone: String? = null
    var roleType: Int? = null
    var userName: String? = null
    var rgType: Int? = null

    /**
     * Sets all the request fields in one call; passing a null rgType blocks the later submit.
     */
    fun setMemberInfo(
        memberType: Int, userId: Int, token: String, phone: String,
        roleType: Int, userName: String, rgType: Int?
    ) {
        this.memberType = memberType
        this.userId = userId
        this.token = token
        this.phone = phone
        this.roleType = roleType
        this.userName = userName
        this.rgType = rgType
    }

    fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * The name is checked before the phone, so when both are empty only the name hint shows;
     * whitespace-only text passes because only null or empty is rejected.
     */
    fun onConfirmClick(view: View) {
        if (binding.etMemberName.text.isNullOrEmpty()) {
            binding.tvTitleTips2.text = "(请添加人工名字)"
            return
        }
        if (binding.etMemberPhone.text.isNullOrEmpty()) {
            binding.tvTitleTips2.text = "(请添加人工手机号)"
            return
        }
        submit(binding.etMemberName.text.toString(), binding.etMemberPhone.text.toString(), userId)
    }

    /**
     * userId is sent through toString, so a null value becomes the text "null" in the request.
     */
    private fun submit(name: String, memberPhone: String, userId: Int?) {
        var send: AddRgSend? = null
        if (token != null && phone != null && roleType != null
            && userName != null && rgType != null
        ) {
            send = AddRgSend(
                token!!, phone!!, roleType!!, userName!!, rgType!!,
                name, memberPhone, userId.toString()
            )
        }
        // Each confirm builds a fresh client and enqueues the call asynchronously; Retrofit on
        // Android delivers these callbacks on the main thread, so they may touch the views.
        if (send != null) {
            CostCuttingApiClient().createService()
                .add_rg(send).enqueue(object : Callback<ResponseBody> {
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        var errorMsg: String
                        // SocketTimeoutException is a subclass of IOException, so it must be
                        // tested first, or timeouts would get the generic network message.
                        when (t) {
                            is SocketTimeoutException -> errorMsg = "请求超时，请检查网络"
                            is IOException -> errorMsg = "网络异常，请重试"
                            is JsonSyntaxException -> errorMsg = "数据格式错误，请联系管理员"
                            else -> errorMsg = "未知错误：${t.message}"
                        }
                        // The same message is shown inline in parentheses and as a short toast.
                        binding.tvTitleTips2.text = "(${errorMsg})"
                        ToastHelper().postShortToast(context, errorMsg)
                    }

                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                        try {
                            // A non-2xx status returns with no message shown; the finally block
                            // still closes the body.
                            if (!response.isSuccessful) {
                                return
                            }
                            val responseBody = response.body()
                            if (responseBody != null) {
                                val bodyStr = responseBody.string()
                                if (bodyStr != null) {
                                    var errorMsg: String
                                    // Malformed JSON, or a non-boolean flag, throws JSONException,
                                    // which the catch below turns into the data-format message.
                                    val jsonObj = JSONObject(bodyStr)
                                    if (jsonObj.has("flag")) {
                                        val flag = jsonObj.getBoolean("flag")
                                        if (flag) {// 添加成功
                                            // Both keys must exist to finish here. The dialog
                                            // closes even if either value is empty, but the event
                                            // is posted only when both are non-empty, e.g.
                                            // {"flag":true,"rg_name":"A","rg_id":"7"} posts
                                            // NameIdEvent(0, "A", "7").
                                            if (jsonObj.has("rg_name") && jsonObj.has("rg_id")) {
                                                val rg_name = jsonObj.optString("rg_name", "")
                                                val rg_id = jsonObj.optString("rg_id", "")
                                                dismiss()
                                                if (rg_name.isNotEmpty() && rg_id.isNotEmpty()) {
                                                    EventBus.getDefault()
                                                        .post(NameIdEvent(0, rg_name, rg_id))
                                                }
                                                return
                                            }
                                        } else {
                                            // When flag is false, the server's content text is
                                            // shown.
                                            if (jsonObj.has("content")) {
                                                errorMsg =
                                                    jsonObj.optString("content", "操作失败")
                                                binding.tvTitleTips2.text = "(${errorMsg})"
                                                return
                                            }
                                        }
                                    }
                                    // This return is reached on three paths: a body without flag,
                                    // a success missing rg_name or rg_id, or a failure without
                                    // content. All three leave the dialog open with no new
                                    // message.
                                    return
                                }
                            }
                            // This is reached only when the response had no body.
                            binding.tvTitleTips2.text = "(提交后返回内容为空)"
                        } catch (e: JSONException) {
                            // Wrapping the parse error in a JsonSyntaxException makes onFailure
                            // choose the data-format message.
                            onFailure(call, JsonSyntaxException(e))
                        } finally {
                            // This runs on every path, including the early returns above.
                            response.body()?.close()
                        }
                    }
                })
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 初始化dialog
        binding = DataBindingUtil.inflate(
            layoutInflater,
            IdResources.H,
            null, false
        )
        setContentView(binding.root)

        window?.let { window ->
            val screenWidth = context.resources.displayMetrics.widthPixels
            // The dialog takes 80% of the screen width, e.g. 1080 px gives 864 px, and the
            // transparent background leaves only the layout's own drawing visible.
            val dialogWidth = (screenWidth * 0.8).toInt()
            window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }

        // 设置点击事件
        binding.tvCancle.setOnClickListener(this::onCancelClick)
        binding.tvOk.setOnClickListener(this::onConfirmClick)
    }
}
