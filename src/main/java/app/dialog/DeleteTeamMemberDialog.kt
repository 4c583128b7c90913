/*
 * Shows a confirmation dialog for removing a member from a team and sends the removal request to
 * the server. A caller builds the dialog with newInstance, which packs the team, the current user,
 * the member to remove and the superior into arguments. onCreateView reads them back by the same
 * keys, fills in names and role labels, and starts a five-second countdown that keeps the confirm
 * button disabled. Confirming then calls deleteTeamMember, which reads the stored token from
 * Realm, enqueues the request and dismisses the dialog. Its callback reports the outcome by toast
 * and, on success, posts a RoleEvent on EventBus.
 */
package app.dialog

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
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonSyntaxException
import app.common.DebugLog
import app.common.ResponseErrorHandler
import app.common.ToastHelper
import app.network.CostCuttingApiClient
import com.quadato.costcontroll.R
import com.quadato.costcontroll.bean.events.RoleEvent
import com.quadato.costcontroll.bean.send.DeleteTeamMemberSend
import com.quadato.costcontroll.dbbean.UserToken
import io.realm.Realm
import java.io.IOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

//删除团队成员
class DeleteTeamMemberDialog : DialogFragment() {

    /**
     * Tag passed to DebugLog and to ResponseErrorHandler so their output names this dialog.
     */
    private val TAG = "DeleteTeamMemberDialog"
    /**
     * Assigned in onCreateDialog, which a DialogFragment runs before onCreateView, so the click
     * handler and network callbacks can read it; being lateinit, reading it earlier throws.
     */
    lateinit var mContext: Context

    companion object {
        /**
         * Every value travels as a String in the fragment arguments, so it survives the fragment
         * being recreated; onCreateView reads each one back by the same key.
         */
        fun newInstance(
            teamId: String,
            currentPhone: String,
            currentName: String,
            currentRole: String,
            alloName: String,
            alloPhone: String,
            alloRole: String,
            managerName: String,
            managerPhone: String
        ): DeleteTeamMemberDialog {
            val fragment = DeleteTeamMemberDialog()
            val args = Bundle()
            // These keys must match the ones read in onCreateView character for character, or the
            // value comes back null.
            args.putString("团队id", teamId)
            args.putString("当前用户手机号", currentPhone)
            args.putString("当前用户名字", currentName)
            args.putString("当前用户角色1，2，3", currentRole)
            args.putString("将被删除的用户手机号", alloPhone)
            args.putString("将被删除的用户名", alloName)
            args.putString("将被删除的用户角色2，3，4", alloRole)
            args.putString("上级名字", managerName)
            args.putString("上级手机号", managerPhone)
            fragment.arguments = args
            return fragment
        }
    }

    // 每秒减一并刷新按钮文字，倒计时结束后恢复按钮可点击
    private suspend fun countdown(btdialogOk: Button, seconds: Int) {
        // Trace with seconds = 5: after each one-second delay the count drops, so the button reads
        // 确定4, 3, 2, 1, 0, and the loop then exits at zero.
        var countSeconds = seconds
        while (countSeconds > 0) {
            delay(1000)
            countSeconds--
            withContext(Dispatchers.Main) {
                // The label counts down from the 确定5 set in onCreateView, and the button stays
                // disabled on every tick.
                btdialogOk.text = "确定" + countSeconds.toString()
                btdialogOk.setTextColor(resources.getColor(R.color.button_text_disabled))
                btdialogOk.isClickable = false
            }
        }
        // Runs once the count reaches zero and restores the plain label, the enabled colour and
        // clicking.
        withContext(Dispatchers.Main) {
            btdialogOk.text = "确定"
            btdialogOk.setTextColor(resources.getColor(R.color.button_text_enabled))
            btdialogOk.isClickable = true
        }
    }

    //删除团队成员
    private fun deleteTeamMember(
        团队id: String,
        当前用户手机号: String,
        当前用户角色: String,
        将被删除的用户手机号: String,
        将被删除的用户角色: String,
        上级手机号: String
    ) {
        // The token is read before realm.close(), because fields of a Realm-managed object cannot
        // be read once its instance is closed.
        val realm = Realm.getDefaultInstance()
        val userTokenItem = realm.where(UserToken::class.java).findFirst()
        val token = userTokenItem?.token.toString()
        realm.close()  // 记得关闭 Realm 实例
        // The team id travels as a String but is sent as an Int; toInt throws
        // NumberFormatException if it is not a decimal integer.
        val send = DeleteTeamMemberSend(
            token,
            团队id.toInt(),
            当前用户手机号,
            当前用户角色,
            将被删除的用户手机号,
            将被删除的用户角色,
            上级手机号
        )
        // enqueue returns at once and runs the request in the background, so the dialog can be
        // dismissed while the callback is still pending.
        val call = CostCuttingApiClient().createService().delete_team_member(send)
        // The activity's scope outlives this dialog, so the callback can still show its toasts
        // after the dialog is dismissed.
        val lifecycleScope = requireActivity().lifecycleScope
        call.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) { // 错误时调用 ,后台错误 网络错误 为解析
                // SocketTimeoutException is a subclass of IOException, so its branch must stay
                // ahead of the IOException branch or timeouts would get the general network
                // message.
                when (t) {
                    is SocketTimeoutException -> {
                        lifecycleScope.launch {
                            withContext(Dispatchers.Main) {
                                ToastHelper().postShortToast(mContext, "请求超时，可能网络不太好")
                            }
                        }
                    }

                    is IOException -> {
                        lifecycleScope.launch {
                            withContext(Dispatchers.Main) {
                                ToastHelper().postShortToast(mContext, "网络异常，请检查网络...")
                            }
                        }
                    }

                    is JsonSyntaxException -> {
                        // JsonSyntaxException is not an IOException, so it reaches its own branch
                        // rather than the network one.
                        lifecycleScope.launch {
                            withContext(Dispatchers.Main) {
                                ToastHelper().postShortToast(mContext, "数据格式错误...")
                            }
                        }
                    }

                    else -> {
                        lifecycleScope.launch {
                            withContext(Dispatchers.Main) {
                                ToastHelper().postShortToast(mContext, "发生了未知异常，请尝试关闭并重新启动程序...")
                            }
                        }
                    }
                }
            }

            // A 2xx response is parsed as JSON; any other status goes to
            // ResponseErrorHandler.handleError.
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    if (response.isSuccessful) {
                        val data = response.body()?.string()
                        DebugLog.instance.logDebug(TAG, data)
                        // A body that is not JSON is reported as a format error, and finally still
                        // closes the body.
                        val o = JSONObject(data ?: "")
                        // A reply without a flag field produces no toast and no event.
                        if (o.has("flag")) {
                            // flag true means the member was removed: the RoleEvent lets
                            // subscribers refresh, and the toast confirms it.
                            if (o.getBoolean("flag")) {
                                //删除成功
                                EventBus.getDefault().post(RoleEvent(0, "success"))
                                lifecycleScope.launch {
                                    withContext(Dispatchers.Main) {
                                        ToastHelper().postShortToast(mContext, "剔除成功！")
                                    }
                                }
                            } else {
                                // With flag false the reply is handed to handleJsonError only when
                                // it carries a code; otherwise nothing is shown.
                                if (o.has("code")) {
                                    ResponseErrorHandler.instance.handleJsonError(TAG, mContext, o, data)
                                }
                            }
                        }
                    } else {
                        try {
                            // If the handler itself throws, the exception text is toasted first
                            // and then passed to onFailure below.
                            ResponseErrorHandler.instance.handleError(TAG, mContext, response)
                        } catch (e: Exception) {
                            lifecycleScope.launch {
                                withContext(Dispatchers.Main) {
                                    ToastHelper().postShortToast(mContext, e.toString())
                                }
                            }
                            // Passing the caught exception through onFailure adds a second toast
                            // chosen by its type, usually the unknown-error message.
                            onFailure(call, e)

                        }
                    }
                } catch (e: JSONException) {
                    // Raised by the JSONObject constructor on a non-JSON or empty body, or by
                    // getBoolean when flag is not a boolean.
                    lifecycleScope.launch {
                        withContext(Dispatchers.Main) {
                            ToastHelper().postShortToast(mContext, "数据格式错误...")
                        }
                    }
                } finally {
                    // Runs on every path, including when a branch above threw.
                    response.body()?.close()
                }
            }
        })
    }

    /**
     * Converts by the display density and truncates: 20 dp at density 2.75 is 55 px, and at
     * density 3 it is 60 px.
     */
    private fun dpToPx(dp: Int, context: Context): Int {
        val density = context.resources.displayMetrics.density
        return (dp * density).toInt()
    }

    /**
     * Sets up the window: no title, a transparent background so the layout's own shape shows, a 50
     * percent dim behind it, and a width nearly the whole screen.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        mContext = requireContext()
        val window = dialog.window
        window?.let {
            // requestFeature has to run before the dialog's content is added, which is why it is
            // called here rather than after the view is created.
            it.requestFeature(Window.FEATURE_NO_TITLE)
            // 设置窗口背景为透明
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.decorView.setBackgroundResource(android.R.color.transparent)

            val params = it.attributes
            params.dimAmount = 0.5f // 设置背景半透明

            // 获取屏幕宽度
            val windowManager = requireActivity().windowManager
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            // Worked example: a 1080 px wide screen at density 3 gives a margin of 60 px and a
            // dialog width of 1020 px.
            val screenWidth = displayMetrics.widthPixels

            // 将dp转换为px
            val marginPx = dpToPx(20, mContext) // 左右边缘的总间距

            // 设置dialog宽度为屏幕宽度减去左右边缘的间距
            params.width = screenWidth - marginPx
            params.height = WindowManager.LayoutParams.WRAP_CONTENT // 根据内容调整高度
            it.attributes = params
        }
        // This line stops a touch outside from closing the dialog; the next one also stops the
        // back key, so only the two buttons can close it.
        dialog.setCanceledOnTouchOutside(false)// 禁止点击对话框外其他区域使对话框消失
        isCancelable = false// 点击返回键不消失
        return dialog
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with attachToRoot false because the DialogFragment places the view in the
        // dialog itself.
        val view = inflater.inflate(R.layout.dialog_delete_team_member, container, false)
        val 团队id = arguments?.getString("团队id")
        val 当前用户手机号 = arguments?.getString("当前用户手机号")
        val 当前用户名字 = arguments?.getString("当前用户名字")
        val 当前用户角色 = arguments?.getString("当前用户角色1，2，3")
        val 将被删除的用户名 = arguments?.getString("将被删除的用户名")
        val 将被删除的用户手机号 = arguments?.getString("将被删除的用户手机号")
        val 将被删除的用户角色 = arguments?.getString("将被删除的用户角色2，3，4")
        val 上级名字 = arguments?.getString("上级名字")
        val 上级手机号 = arguments?.getString("上级手机号")
        val title = view.findViewById<TextView>(R.id.tv_title)
        val btdialogOk = view.findViewById<Button>(R.id.bt_dialog_ok)
        val btdialogCacel = view.findViewById<Button>(R.id.bt_dialog_cancel)
        val tv_当前用户名字 = view.findViewById<TextView>(R.id.tv_current_user_name)
        val tv_当前用户角色 = view.findViewById<TextView>(R.id.tv_current_user_role)
        val tv_将被删除的用户手机号 = view.findViewById<TextView>(R.id.tv_removed_user_name)
        val tv_将被删除的用户角色 = view.findViewById<TextView>(R.id.tv_removed_user_role)
        val tv_上级名字 = view.findViewById<TextView>(R.id.tv_superior_name)
        tv_当前用户名字.text = 当前用户名字
        // The current user's role code 1, 2 or 3 becomes a label; any other value, including a
        // missing argument, shows the unknown label.
        when (当前用户角色) {
            "1" -> {
                tv_当前用户角色.text = "(您的角色：项目负责人)"
            }

            "2" -> {
                tv_当前用户角色.text = "(您的角色：项目经理)"
            }

            "3" -> {
                tv_当前用户角色.text = "(您的角色：管理人员)"
            }

            else -> {
                tv_当前用户角色.text = "(您的角色：未知)"
            }
        }
        tv_将被删除的用户手机号.text = 将被删除的用户名
        // The removed member's role code runs from 1 to 4, with 4 as an ordinary employee;
        // anything else shows the unknown label.
        when (将被删除的用户角色) {
            "1" -> {
                tv_将被删除的用户角色.text = "(被剔除成员角色：项目负责人)"
            }

            "2" -> {
                tv_将被删除的用户角色.text = "(被剔除成员角色：项目经理)"
            }

            "3" -> {
                tv_将被删除的用户角色.text = "(被剔除成员角色：管理人员)"
            }

            "4" -> {
                tv_将被删除的用户角色.text = "(被剔除成员角色：普通员工)"
            }

            else -> {
                tv_将被删除的用户角色.text = "(被剔除成员角色：未知)"
            }
        }
        tv_上级名字.text = "(该成员上级负责人：)" + 上级名字
        title.text = "您将剔除该团队成员，请慎重操作！"
        btdialogCacel.text = "取消"
        // The starting number matches the 5 passed to countdown, and the disabled colour is set
        // before the first tick.
        btdialogOk.text = "确定5"
        btdialogOk.setTextColor(resources.getColor(R.color.button_text_disabled))
        // setOnClickListener makes a view clickable again, so the isClickable = false after it
        // must stay below this call or the button would work during the countdown.
        btdialogOk.setOnClickListener {
            deleteTeamMember(
                团队id.toString(),
                当前用户手机号.toString(),
                当前用户角色.toString(),
                将被删除的用户手机号.toString(),
                将被删除的用户角色.toString(),
                上级手机号.toString()
            )
            // 关闭对话框
            dialog?.dismiss()
        }
        // 倒计时结束前不可点击
        btdialogOk.isClickable = false
        btdialogCacel.setOnClickListener {
            // 取消操作，只需关闭对话框
            dismiss()
        }
        // The fragment's own lifecycleScope is cancelled when the fragment is destroyed, so
        // dismissing the dialog also stops the countdown.
        lifecycleScope.launch {
            countdown(btdialogOk, 5)
        }
        return view
    }
}
