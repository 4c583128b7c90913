/*
 * Shows a non-cancelable dialog for adding a team member by phone number and role, and sends that
 * request to the server in the background. newInstance stores the team id, the caller's phone and
 * the caller's role in the fragment arguments. onCreateView reads them back, hides role options
 * the caller may not grant, and on submit checks the input and calls addMember with a target role
 * code. addMember reads the saved token from Realm, builds an AddTeamMemberSend and enqueues a
 * Retrofit call. Its callback reports each outcome as a toast through the activity's
 * lifecycleScope, and posts a RoleEvent on EventBus when the server answers with a true flag.
 */
package app.dialog

import com.google.gson.JsonSyntaxException
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.common.AppLogger
import app.common.ResponseErrorHandler
import app.common.ToastHelper
import app.network.CostCuttingApiClient
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.ResourceIds
import com.quadato.costcontroll.bean.events.RoleEvent
import com.quadato.costcontroll.bean.send.AddTeamMemberSend
import com.quadato.costcontroll.dbbean.UserToken
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.net.SocketTimeoutException

class AddTeamMemberDialog : DialogFragment() {
    /**
     * Passed as the log tag to AppLogger and to both ResponseErrorHandler methods.
     */
    private val tag = "AddTeamMemberDialog"
    /**
     * Set in onCreateDialog and read by the network callback; reading it before onCreateDialog has
     * run throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context

    companion object {
        /**
         * The three Bundle keys must match the keys read in onCreateView character for character;
         * currentRole is expected to be "1", "2" or "3".
         */
        fun newInstance(teamId: String, currentPhone: String, currentRole: String): AddTeamMemberDialog {
            val dialog = AddTeamMemberDialog()
            val bundle = Bundle()
            bundle.putString("团队id", teamId)
            bundle.putString("当前用户手机号", currentPhone)
            bundle.putString("当前用户角色1，2,3", currentRole)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Returns as soon as the call is enqueued, so the outcome reaches the user only through the
     * callback's toasts and the RoleEvent.
     */
    fun addMember(teamId: String, currentPhone: String, currentRole: String, phone: String, targetRole: String) {
        val realm = Realm.getDefaultInstance()
        val userToken = realm.where(UserToken::class.java).findFirst()
        // The token is copied into a plain String before realm.close(). If no UserToken row
        // exists, the null-safe call plus toString() yields the text "null" rather than throwing.
        val token = userToken?.token.toString()
        realm.close()

        // teamId must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException on the click thread before anything is enqueued.
        val bean = AddTeamMemberSend(
            token,
            Integer.parseInt(teamId),
            currentPhone,
            currentRole,
            phone,
            targetRole
        )
        val apiClient = CostCuttingApiClient()
        val service = apiClient.createService()
        val observable = service.add_member(bean)
        // The activity's scope outlives this dialog, so the callback can still show its toasts
        // after the dialog is dismissed.
        val lifecycleScope = requireActivity().lifecycleScope
        val callback = object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // Branch order matters: SocketTimeoutException is a subclass of IOException, so it
                // is tested first. A JSONException forwarded from onResponse is not an IOException
                // and lands in the else branch.
                when (t) {
                    is SocketTimeoutException -> {
                        // 网络超时提示
                        lifecycleScope.launch {
                            withContext(Dispatchers.Main) {
                                ToastHelper().postShortToast(mContext, "请求超时，可能网络不太好")
                            }
                        }
                    }
                    is IOException -> {
                        // 网络异常提示, 如IOException
                        lifecycleScope.launch {
                            withContext(Dispatchers.Main) {
                                ToastHelper().postShortToast(mContext, "网络异常，请检查网络...")
                            }
                        }
                    }
                    is JsonSyntaxException -> {
                        lifecycleScope.launch {
                            withContext(Dispatchers.Main) {
                                ToastHelper().postShortToast(mContext, "数据格式错误...")
                            }
                        }
                    }
                    else -> {
                        // 其他异常如NullPointerException等
                        lifecycleScope.launch {
                            withContext(Dispatchers.Main) {
                                ToastHelper().postShortToast(mContext, "发生了未知异常，请尝试关闭并重新启动程序...")
                            }
                        }
                    }
                }
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    if (response.isSuccessful) {
                        val body = response.body()
                        // string() reads the body stream once, so this single string is reused for
                        // logging, parsing and the error handler.
                        val strBody = body?.string()

                        AppLogger.logDebug(tag, strBody)

                        // A null or non-JSON body throws here, and is reported like a failed call.
                        val flagJson = JSONObject(strBody)

                        // A reply without a "flag" key, or with a false flag and no "code" key,
                        // ends here without showing the user anything.
                        if (flagJson.has("flag")) {
                            val flag = flagJson.getBoolean("flag")
                            if (flag) {
                                // The event is posted before the toast is queued, so subscribers
                                // learn of the new member even though this dialog is already gone.
                                EventBus.getDefault().post(RoleEvent(0, "success"))
                                lifecycleScope.launch {
                                    withContext(Dispatchers.Main) {
                                        ToastHelper().postShortToast(mContext, "添加成功！")
                                    }
                                }
                            } else {
                                if (flagJson.has("code")) {
                                    ResponseErrorHandler.handleJsonError(tag, mContext, flagJson, strBody)
                                }
                            }
                        }
                    } else {
                        // This branch covers non-2xx status codes, and the handler is given the
                        // raw Response.
                        try {
                            ResponseErrorHandler.handleError(tag, mContext, response)
                        } catch (e: Exception) {
                            lifecycleScope.launch {
                                withContext(Dispatchers.Main) {
                                    ToastHelper().postShortToast(mContext, "$e")
                                }
                            }

                            // A failing handler produces two toasts: first the exception text,
                            // then the message onFailure picks for that exception type.
                            onFailure(call, e)
                        }
                    }
                } catch (e: JSONException) {
                    onFailure(call, e)
                } finally {
                    // This runs on every path, including a parse failure, so the body is always
                    // closed; for non-2xx responses body() is null and nothing is closed.
                    response.body()?.close()
                }
            }
        }
        observable.enqueue(callback)
    }

    /**
     * Truncates toward zero. For example, with a density of 2.625, 20 dp gives 52.5, which becomes
     * 52 px.
     */
    fun dpToPx(dp: Int, context: Context): Int {
        return (dp * context.resources.displayMetrics.density).toInt()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // 设置背景透明
        val dialog = super.onCreateDialog(savedInstanceState)
        val context = requireContext()
        mContext = context
        dialog.window?.apply {
            // requestFeature must run before the dialog's content view is set; this method runs
            // before the view from onCreateView is attached.
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            decorView.setBackgroundResource(android.R.color.transparent)
            val params = attributes
            // Dims the screen behind the dialog to half strength.
            params.dimAmount = 0.5f
            val activity = requireActivity()
            val wm= activity.windowManager

            //默认分辨率获取
            val dm = DisplayMetrics()
            // Measures the full display width, not the activity's own bounds.
            wm.defaultDisplay.getMetrics(dm)

            //获取默认宽度
            val width = dm.widthPixels
            // For example, on a 1080 px wide display at density 3.0, the dialog width is 1080 − 60
            // = 1020 px.
            params.width = width - dpToPx(20, mContext)
            // -2 is WindowManager.LayoutParams.WRAP_CONTENT, so the height follows the inflated
            // layout.
            params.height = -2
            attributes = params
        }

        dialog.setCanceledOnTouchOutside(false)
        // Together with the previous line, this blocks both outside taps and the back key, so only
        // the two buttons close the dialog.
        isCancelable = false
        return dialog
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        //获取布局
        val rootView = inflater.inflate(IdResources.layoutAddTeamMember, container, false)
        //获取输入的数据
        val teamId = arguments?.getString("团队id")
        val currentPhone = arguments?.getString("当前用户手机号")
        val currentRole = arguments?.getString("当前用户角色1，2,3")

        //显示信息
        val titleTextView = rootView.findViewById<TextView>(ResourceIds.titleText)
        val errorTextView = rootView.findViewById<TextView>(ResourceIds.errorText)
        val phoneEditText = rootView.findViewById<EditText>(ResourceIds.phoneInput)
        val radioGroup = rootView.findViewById<RadioGroup>(ResourceIds.roleGroup)
        val projectManagerRb = rootView.findViewById<RadioButton>(ResourceIds.projectManagerRadio)
        val projectManagerAdminRb = rootView.findViewById<RadioButton>(ResourceIds.managerRadio)
        val employeeRb = rootView.findViewById<RadioButton>(ResourceIds.employeeRadio)

        //按钮
        val submitButton = rootView.findViewById<Button>(ResourceIds.confirmButton)
        val cancelButton = rootView.findViewById<Button>(ResourceIds.cancelButton)

        // Role "2" hides the project-manager option, and role "3" also hides the manager option,
        // leaving only employee. Role "1", null, or any other value shows all three options.
        when (currentRole) {
            "1" -> {
                if (currentRole.equals("1")) {}
            }
            "2" -> {
                if (currentRole.equals("2")) {
                    projectManagerRb.visibility = View.GONE
                }
            }
            "3" -> {
                if (currentRole.equals("3")) {
                    projectManagerRb.visibility = View.GONE
                    projectManagerAdminRb.visibility = View.GONE
                }
            }
        }

        //设置名字
        projectManagerRb.text = "项目经理"
        projectManagerAdminRb.text = "管理人员"
        employeeRb.text = "普通员工"
        titleTextView.text = "添加团队成员"
        cancelButton.text = "取消"

        // Every path that reaches addMember then dismisses the dialog right away, which is why the
        // callback shows its toasts through the activity's scope and the stored mContext.
        submitButton.setOnClickListener {
            // -1 is RadioGroup's value for "no button checked".
            val selectedId = radioGroup.checkedRadioButtonId
            if (selectedId == -1) { // 没有选择任何选项
                // The early return skips the dismiss at the end of the listener, so the dialog
                // stays open with the message visible.
                lifecycleScope.launch {errorTextView.text = "请选择一个角色"}
                return@setOnClickListener
            } else {
                // 获取选中的单选按钮
                when (selectedId) {
                    // Each radio button maps to a fixed target role code: project manager sends
                    // "2", manager sends "3", and employee sends "4".
                    ResourceIds.projectManagerRadio -> {
                        // 处理项目经理选中事件
                        if (phoneEditText.text?.isNotEmpty() == true) {
                            // 可以继续执行对应的操作
                            val phone = phoneEditText.text.toString()
                            // 使用输入框中的信息进行下一步处理
                            addMember(teamId.toString(), currentPhone.toString(), currentRole.toString(), phone, "2")
                        } else {
                            lifecycleScope.launch {
                                withContext(Dispatchers.Main) {
                                    errorTextView.text = "手机号不能为空"
                                }
                            }
                            return@setOnClickListener
                        }
                    } ResourceIds.managerRadio -> {
                    // Same phone check as the project-manager branch. An empty field sets the
                    // error text and returns before the dismiss.
                    if (phoneEditText.text?.isNotEmpty() == true) {
                        // 可以继续执行对应的操作
                        // 使用输入框中的信息进行下一步处理
                        val phone = phoneEditText.text.toString()
                        // 使用输入框中的信息进行下一步处理
                        addMember(teamId.toString(), currentPhone.toString(), currentRole.toString(), phone, "3")
                    } else {
                        lifecycleScope.launch {
                            withContext(Dispatchers.Main) {
                                errorTextView.text = "手机号不能为空"
                            }
                        }
                        return@setOnClickListener
                    }
                    // 处理管理人员选中事件
                    } ResourceIds.employeeRadio -> {
                    // Same check again. A filled-in phone reaches addMember, and the listener then
                    // falls through to dismiss the dialog while the request is still in flight.
                    if (phoneEditText.text?.isNotEmpty() == true) {
                        // 可以继续执行对应的操作
                        // 使用输入框中的信息进行下一步处理
                        val phone = phoneEditText.text.toString()
                        // 使用输入框中的信息进行下一步处理
                        addMember(teamId.toString(), currentPhone.toString(), currentRole.toString(), phone, "4")
                    } else {
                        lifecycleScope.launch {
                            withContext(Dispatchers.Main) {
                                errorTextView.text = "手机号不能为空"
                            }
                        }
                        return@setOnClickListener
                    }
                    // 处理普通员工选中事件
                }
                }
            }
            // 关闭输入框对话框
            dialog?.dismiss()
        }
        cancelButton.setOnClickListener {
            // Closes without sending anything; no event is posted.
            dismiss()
        }

        return rootView
    }
}
