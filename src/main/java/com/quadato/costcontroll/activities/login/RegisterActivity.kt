/*
 * Registers a user and logs them in. register validates the form locally, posts it through the API
 * client, and on a true flag stores the returned token, name and phone in Realm asynchronously
 * before showing a CommonDialog. onHideState then moves on to MainActivity. The Realm instance,
 * the EventBus registration and the pending write all start after onCreate and are released in
 * onDestroy.
 */
package com.quadato.costcontroll.activities.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.common.ImageRotator
import app.common.ResponseErrorHandler
import app.common.ToastHelper
import app.dialog.CommonDialog
import app.html.BaseActivity
import app.network.AndroidApiClient
import com.google.gson.Gson
import com.quadato.costcontroll.ColorResources
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.activities.MainActivity
import com.quadato.costcontroll.activities.policy.PrivateInfoActivity
import com.quadato.costcontroll.activities.policy.YongHuXieYiActivity
import com.quadato.costcontroll.bean.events.HideStateEvent
import com.quadato.costcontroll.bean.recive.RegisterAndLoginByPwdRecive
import com.quadato.costcontroll.bean.send.RegisterAndLoginByPwd
import com.quadato.costcontroll.databinding.ActivityRegisterBinding
import com.quadato.costcontroll.dbbean.UserName
import com.quadato.costcontroll.dbbean.UserPhone
import com.quadato.costcontroll.dbbean.UserToken
import io.realm.Realm
import io.realm.RealmAsyncTask
import java.io.IOException
import java.lang.ref.WeakReference
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 注册: phone, password twice and e-mail; a registered user is logged in at once.
 */
class RegisterActivity : BaseActivity() {
    lateinit var binding: ActivityRegisterBinding
    /**
     * Opened in onCreate and closed in onDestroy. The network callback checks isClosed before
     * writing, because the screen may be gone by the time the response arrives.
     */
    lateinit var realm: Realm
    /**
     * Holds the last async transaction so onDestroy can cancel it before closing the Realm.
     */
    private var realmSubscription: RealmAsyncTask? = null
    private val logTag = "RegisterActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, IdResources.activity_register)
        realm = Realm.getDefaultInstance()
        // Unregistered in onDestroy, so onHideState receives events only while this screen exists.
        EventBus.getDefault().register(this)
        binding.btBack.setOnClickListener { finish() }
        binding.btYinsi.setOnClickListener { startActivity(Intent(this, PrivateInfoActivity::class.java)) }
        binding.btYonghu.setOnClickListener { startActivity(Intent(this, YongHuXieYiActivity::class.java)) }
        binding.btPwdRegisterLogin.setOnClickListener { register() }
    }

    /** The first failing check is shown in the tip line, and nothing is sent. */
    fun checkInput(phone: String, password: String, again: String): String? = when {
        // Eleven digits, the first 1 and the second 3 to 9. For example, 13812345678 passes, while
        // 12812345678 and 1381234567 fail.
        !phone.matches(Regex("^1[3-9]\\d{9}$")) -> "请输入正确的手机号"
        // The range is inclusive: 6 and 16 characters pass, 5 and 17 fail.
        password.length !in 6..16 -> "密码长度应为6-16位"
        password != again -> "两次输入的密码不一致"
        // Checked last, so field errors are reported before the agreement prompt.
        !binding.isAgree.isChecked -> "请阅读并同意《隐私说明》和《用户协议》"
        else -> null
    }

    private fun showTip(tip: String, color: Int) {
        binding.tvPwdRegisterTips.visibility = View.VISIBLE
        // color is a colour resource id resolved through resources, not an ARGB value.
        binding.tvPwdRegisterTips.setTextColor(resources.getColor(color))
        binding.tvPwdRegisterTips.text = tip
    }

    private fun register() {
        val phone = binding.etPwdPhone.text.toString()
        val password = binding.etPwdPwd.text.toString()
        val tip = checkInput(phone, password, binding.etPwdAgain.text.toString())
        if (tip != null) {
            showTip(tip, ColorResources.tipError)
            return
        }
        // The spinner keeps turning until one of the callbacks stops it with this animator.
        val animator = ImageRotator.startRotation(WeakReference(binding.loading))
        val send = RegisterAndLoginByPwd(phone, password, binding.etPwdEmail.text.toString())
        // On Android, Retrofit delivers both callbacks on the main thread, so views and the Realm
        // opened there can be used directly.
        AndroidApiClient().createService().registerForPw(send).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                ImageRotator.stopRotation(WeakReference(binding.loading), WeakReference(animator))
                // The body can be read only once. It is kept here because Gson parses it again
                // below. A null body, as on a non-2xx response, becomes "{}": flag is then false
                // and there is no code, so nothing is shown.
                val body = response.body()?.string()
                // Malformed JSON goes to onFailure. A JSONException is not an IOException, so the
                // user gets the unknown-error toast.
                val json = try { JSONObject(body ?: "{}") } catch (e: JSONException) { onFailure(call, e); return }
                if (json.optBoolean("flag")) {
                    val data = Gson().fromJson(body, RegisterAndLoginByPwdRecive::class.java).data
                    val token = UserToken(0, data.token)
                    val name = UserName(0, data.username)
                    val userPhone = UserPhone(0, data.phone)
                    // Writing to a closed Realm throws, so a response that arrives after onDestroy
                    // is dropped here.
                    if (realm.isClosed) return
                    // The first lambda runs on a Realm background thread. The second is the
                    // success callback on this thread, so the dialog appears only after all three
                    // records are stored.
                    realmSubscription = realm.executeTransactionAsync({
                        it.insertOrUpdate(token); it.insertOrUpdate(name); it.insertOrUpdate(userPhone)
                    }, {
                        CommonDialog(this@RegisterActivity).apply {
                            setContents(6, mutableListOf())
                            // Touching outside does not dismiss the dialog, so the user has to
                            // leave through its own button.
                            setCanceledOnTouchOutside(false)
                            show()
                        }
                    })
                } else if (json.has("code")) {
                    // The server's content text is shown in the tip line, and the full JSON and
                    // raw body also go to the shared handler.
                    showTip(json.optString("content"), ColorResources.tipError)
                    ResponseErrorHandler.handleJsonError(logTag, this@RegisterActivity, json, body)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                ImageRotator.stopRotation(WeakReference(binding.loading), WeakReference(animator))
                ToastHelper().postShortToast(this@RegisterActivity, if (t is IOException) "网络异常..." else "发生了未知异常，请尝试关闭并重新启动程序")
            }
        })
    }

    /** The success dialog's 确定 (HideStateEvent 0) opens the main screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHideState(event: HideStateEvent) {
        // Other codes are ignored by this screen.
        if (event.code == 0) {
            startActivity(Intent(this, MainActivity::class.java))
            // Finishing removes the registration screen, so Back from the main screen does not
            // return to it.
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // The write is cancelled before the Realm it runs against is closed.
        realmSubscription?.cancel()
        realm.close()
    }
}
