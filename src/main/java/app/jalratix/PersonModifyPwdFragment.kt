/*
 * Checks the old and new password when confirm is tapped, then sends them with the stored token
 * and phone to the server's setpw call. onViewCreated wires the back and confirm buttons.
 * modifyPwd reads the login rows from Realm, closes it and enqueues the request. Its callback
 * returns early unless the fragment is still added. A true "flag" in the JSON opens
 * ReloginDialog4, and any other answer goes to ResponseErrorHandler.
 */
package app.jalratix

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.common.ResponseErrorHandler
import app.common.ToastHelper
import app.dialog.ReloginDialog4
import app.network.AndroidApiClient
import com.quadato.costcontroll.R
import com.quadato.costcontroll.bean.send.ModifyUserPwdSend
import com.quadato.costcontroll.dbbean.UserPhone
import com.quadato.costcontroll.dbbean.UserToken
import io.realm.Realm
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Changes the password (`setpw`): the old one, and a new one of 6 to 20 characters. */
class PersonModifyPwdFragment : Fragment() {
    companion object {
        fun newInstance() = PersonModifyPwdFragment()
    }

    /**
     * Label passed to every ResponseErrorHandler call in this class.
     */
    private val tag = "PersonModifyPwdFragment"
    /**
     * Set in onViewCreated; the network callbacks use it only after checking isAdded.
     */
    private lateinit var mContext: Context

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_person_modify_pwd, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mContext = requireContext()
        val oldPwd = view.findViewById<EditText>(R.id.etOldPwd)
        val newPwd = view.findViewById<EditText>(R.id.etNewPwd)
        view.findViewById<View>(R.id.ivBack).setOnClickListener { parentFragmentManager.popBackStack() }
        view.findViewById<View>(R.id.tvConfirm).setOnClickListener {
            val old = oldPwd.text.toString()
            val new = newPwd.text.toString()
            when {
                old.isEmpty() -> ToastHelper.showShortToast(mContext, "请输入原密码")
                // The checks run in order, so an empty old password is reported first. A length of
                // 6 or 20 passes; 5 or 21 shows this toast.
                new.length !in 6..20 -> ToastHelper.showShortToast(mContext, "新密码须为6-20位")
                new == old -> ToastHelper.showShortToast(mContext, "与原密码相同")
                else -> modifyPwd(old, new)
            }
        }
    }

    private fun modifyPwd(old: String, new: String) {
        val realm = Realm.getDefaultInstance()
        // With no UserToken row, the null-safe toString yields the text "null", and that text is
        // what gets sent; the same holds for the phone below.
        val token = realm.where(UserToken::class.java).findFirst()?.token.toString()
        val phone = realm.where(UserPhone::class.java).findFirst()?.phone.toString()
        // Closed before the request; only the two strings read above are used afterwards.
        realm.close()
        AndroidApiClient().createService().setpw(ModifyUserPwdSend(token, phone, new, old))
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // The answer can arrive after the fragment has left the screen; it is then
                    // dropped without touching the UI.
                    if (!isAdded) return
                    if (!response.isSuccessful) {
                        ResponseErrorHandler.handleError(tag, mContext, response)
                        return
                    }
                    // The body can be read once. A null body parses as "{}", whose missing flag
                    // counts as false and goes to handleJsonError.
                    val body = response.body()?.string()
                    // Malformed JSON is treated like a network failure and shows the same toast.
                    val json = try { JSONObject(body ?: "{}") } catch (e: JSONException) { onFailure(call, e); return }
                    if (json.optBoolean("flag")) {
                        ReloginDialog4(mContext, "修改成功", "密码已修改").apply { setCanceledOnTouchOutside(false) }.show()
                    } else {
                        ResponseErrorHandler.handleJsonError(tag, mContext, json, body)
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    if (isAdded) ToastHelper.showShortToast(mContext, "网络异常...")
                }
            })
    }
}
