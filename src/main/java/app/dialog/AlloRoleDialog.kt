/*
 * Shows the current user and the member who is to get a role, offers the roles below the current
 * user's, and on 确定 sends the choice to the server and closes. The arguments travel in a Bundle
 * under the keys newInstance writes, which onCreateView and allocateRole read back. The request
 * outlives the dialog, so its callback uses only the application context, and success is announced
 * with a RoleEvent on EventBus.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.common.DebugLog
import app.common.ResponseErrorHandler
import app.common.ToastHelper
import app.network.CostCuttingApiClient
import com.quadato.costcontroll.bean.events.RoleEvent
import com.quadato.costcontroll.bean.send.AlloCateTeamRoleSend
import com.quadato.costcontroll.databinding.DialogAlloRoleBinding
import com.quadato.costcontroll.dbbean.UserToken
import io.realm.Realm
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

//分配团队成员角色：mode 是当前用户的角色，只能分配比自己低的角色
class AlloRoleDialog : DialogFragment() {
    private val TAG = "AlloRoleDialog"
    private lateinit var binding: DialogAlloRoleBinding

    companion object {
        fun newInstance(
            teamId: String, currentPhone: String, currentName: String, mode: String,
            memberName: String, memberPhone: String, memberRole: String
        ): AlloRoleDialog = AlloRoleDialog().apply {
            arguments = Bundle().apply {
                putString("团队id", teamId)
                putString("当前用户手机号", currentPhone)
                putString("当前用户名字", currentName)
                putString("当前用户角色1，2，3", mode)
                putString("被分配的用户名", memberName)
                putString("被分配的用户手机号", memberPhone)
                putString("被分配的用户角色", memberRole)
            }
        }

        /**
         * Maps role codes to display names; an unknown code or a missing argument shows 未知.
         */
        private val roleNames = mapOf("1" to "项目负责人", "2" to "项目经理", "3" to "管理人员", "4" to "普通员工")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogAlloRoleBinding.inflate(inflater, container, false)
        val args = requireArguments()
        val mode = args.getString("当前用户角色1，2，3")
        binding.tvTitle.text = "分配成员角色"
        binding.tvCurrentName.text = args.getString("当前用户名字")
        binding.tvCurrentRole.text = "(您的角色：${roleNames[mode] ?: "未知"})"
        binding.tvAlloName.text = args.getString("被分配的用户名")
        binding.tvAlloRole.text = "(当前角色：${roleNames[args.getString("被分配的用户角色")] ?: "未知"})"
        binding.rbRole2.text = "项目经理"
        binding.rbRole3.text = "管理人员"
        binding.rbRole4.text = "普通员工"
        // 项目经理只能分配管理人员和普通员工，管理人员只能分配普通员工
        if (mode == "2" || mode == "3") binding.rbRole2.visibility = View.GONE
        // With mode "1" neither line applies, so all three buttons stay visible.
        if (mode == "3") binding.rbRole3.visibility = View.GONE
        binding.btdialogCancle.text = "取消"
        binding.btdialogOk.text = "确定"
        binding.btdialogCancle.setOnClickListener { dismiss() }
        binding.btdialogOk.setOnClickListener {
            // The checked radio id is mapped back to the role code. When nothing is checked, the
            // tip line asks for a choice and the dialog stays open.
            val role = when (binding.roleGroup.checkedRadioButtonId) {
                binding.rbRole2.id -> "2"
                binding.rbRole3.id -> "3"
                binding.rbRole4.id -> "4"
                else -> null
            }
            if (role == null) {
                binding.tvTitleTip.text = "请选择一个角色"
                return@setOnClickListener
            }
            allocateRole(args, role)
            // The dialog closes as soon as the request is queued, not when the answer arrives.
            // allocateRole has already captured the application context, so the callback doesn't
            // need this fragment.
            dismiss()
        }
        return binding.root
    }

    private fun allocateRole(args: Bundle, role: String) {
        val context = requireContext().applicationContext
        // Realm is opened only to read the stored token and is closed straight away; nothing else
        // here touches it.
        val realm = Realm.getDefaultInstance()
        val token = realm.where(UserToken::class.java).findFirst()?.token.toString()
        realm.close()
        val currentPhone = args.getString("当前用户手机号").toString()
        // The team id argument must be a decimal string, or toInt throws before anything is sent.
        // The current phone fills two fields of the send object.
        val send = AlloCateTeamRoleSend(
            token, args.getString("团队id").toString().toInt(), currentPhone,
            args.getString("当前用户角色1，2，3").toString(), args.getString("被分配的用户手机号").toString(), role, currentPhone
        )
        CostCuttingApiClient().createService().allocate_team_role(send).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    if (!response.isSuccessful) {
                        ResponseErrorHandler.handleError(TAG, context, response)
                        return
                    }
                    val body = response.body()?.string()
                    DebugLog.logDebug(TAG, body)
                    val json = JSONObject(body)
                    // flag true posts RoleEvent(0, "success") and shows a toast. flag false with a
                    // code goes to handleJsonError, and flag false without a code is dropped
                    // silently.
                    if (json.optBoolean("flag")) {
                        EventBus.getDefault().post(RoleEvent(0, "success"))
                        ToastHelper().postShortToast(context, "分配成功！")
                    } else if (json.has("code")) {
                        ResponseErrorHandler.handleJsonError(TAG, context, json, body)
                    }
                } catch (e: JSONException) {
                    // A body that can't be parsed is only logged; the user gets no message.
                    DebugLog.logDebug(TAG, e.toString())
                } finally {
                    // The body is closed after every path, including a parse failure.
                    response.body()?.close()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // Any transport failure shows the same network toast.
                ToastHelper().postShortToast(context, "网络异常，请检查网络...")
            }
        })
    }
}
