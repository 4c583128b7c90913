/*
 * Signs a user in by phone number, either with a six-digit SMS verification code or with a
 * password, and can request that code from the server. onCreate wires every click and text
 * listener; each handler hides the keyboard, checks the agreement checkbox of its panel and checks
 * the phone number against a regex before it enqueues a Retrofit call. Each callback parses the
 * body as JSON and branches on a "flag" key. It falls back to a "code" key whose content goes into
 * the shared tvTips view, and it turns transport failures into toasts chosen by exception type. A
 * successful login writes token, phone and username rows to Realm asynchronously, then runs a
 * six-second loading animation before MainActivity starts and this activity finishes. onDestroy
 * releases the realm, the pending Realm task, the coroutines and the weak view references.
 */
package com.quadato.costcontroll.activities.login

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import android.annotation.SuppressLint
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.common.DebugLog
import app.common.ImageRotator
import app.common.PermissionHelper
import app.common.ResponseErrorHandler
import app.common.ToastHelper
import app.dialog.ReloginDialog3 as PasswordDialog
import app.html.BaseActivity
import app.network.AndroidApiClient
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.ResourceIds
import com.quadato.costcontroll.ColorResources
import com.quadato.costcontroll.activities.MainActivity
import com.quadato.costcontroll.activities.policy.PrivateInfoActivity
import com.quadato.costcontroll.activities.policy.YongHuXieYiActivity
import com.quadato.costcontroll.bean.recive.ErrorResponCode
import com.quadato.costcontroll.bean.recive.LoginByPhoneAVerRecive
import com.quadato.costcontroll.bean.recive.LoginByPhonePwdRecive
import com.quadato.costcontroll.bean.recive.VerifyRecive
import com.quadato.costcontroll.bean.send.LoginByPhoneAVerSend
import com.quadato.costcontroll.bean.send.LoginByPhonePwdSend
import com.quadato.costcontroll.bean.send.VerifyNoSend
import com.quadato.costcontroll.databinding.ActivityLoginBinding
import com.quadato.costcontroll.dbbean.UserName
import com.quadato.costcontroll.dbbean.UserPhone
import com.quadato.costcontroll.dbbean.UserToken
import io.realm.Realm
import io.realm.RealmAsyncTask
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Both login panels live in one layout and share the single tvTips view, so any message written by
 * one panel's validation stays visible until something overwrites or hides it.
 */
class LoginActivity : BaseActivity() {
    /**
     * Inflated in onCreate through DataBindingUtil; every handler and network callback reads views
     * from it, so none of them may run before setContentView.
     */
    lateinit var binding : ActivityLoginBinding
    /**
     * Set to this at the start of onCreate; callbacks use it for toasts, intents and the password
     * dialog.
     */
    lateinit var context: Context
    /**
     * Holds the get-code TextView for countdown; onDestroy nulls it, after which the safe calls in
     * countdown update nothing.
     */
    var verifyTextRef: WeakReference<TextView>? = null
    /**
     * Assigned at the end of onCreate from binding.loading2 and handed to ImageRotator when the
     * loading animation starts and stops.
     */
    private var loadingRef: WeakReference<ImageView>? = null
    /**
     * Keeps whatever startRotation returns so that onDestroy can cancel the animator if it is
     * still running.
     */
    private var animatorRef: WeakReference<ObjectAnimator>? = null

    private val tag = "LoginActivity"
    /**
     * Opened in onCreate and closed in onDestroy; used for async writes and for the synchronous
     * UserToken read in loginByVerifyCode.
     */
    lateinit var realm : Realm
    /**
     * Only the most recent async transaction is kept, because each write replaces this reference;
     * onDestroy cancels just that one.
     */
    var realmTask: RealmAsyncTask? = null

    // 创建验证码点击监听器
    private fun onGetVerifyClick(view: View) {
        // 验证手机号并请求验证码
        validatePhoneAndRequestCode()
    }

    // 请求验证码的逻辑
    private fun requestVerifyCode(phone: String) {
        // 发送请求获取验证码
        var send  = VerifyNoSend(phone)
        // Posts VerifyNoSend with the already validated phone; Retrofit delivers onResponse or
        // onFailure back to this activity.
        AndroidApiClient().createService().verifyNo(send)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.isSuccessful) {
                      // The 60-second countdown starts on any successful HTTP status, before the
                      // body is read, so it runs even when the body turns out to carry an error
                      // code.
                      lifecycleScope.launch {
                          countdown(60)
                      }
                        var responsejson = response.body()?.string()
                        // Right after this log line, a body that is not a JSON object has its
                        // JSONException wrapped as JsonSyntaxException and passed to onFailure,
                        // which shows the data-format toast; onResponse then returns.
                        DebugLog.instance.logDebug(tag,response.code().toString())
                        //判断服务器返回的数据是flag 还是 code;
                        val root = try { JSONObject(responsejson) } catch (e: JSONException) { onFailure(call, JsonSyntaxException(e)); return }
                        //需要区分当前的返回值有flag还是code;有的话去解析;
                        if (root.has("flag")) {
                            // flag true parses the whole body as VerifyRecive. flag false, or no
                            // flag at all, looks for a "code" key and shows its content. A body
                            // with neither key changes nothing on screen.
                            val flag = root.getBoolean("flag")
                            if(flag) {
                                val verifyRecive = Gson().fromJson(responsejson,
                                    VerifyRecive::class.java)
                                // The token from the code request is stored as a UserToken;
                                // loginByVerifyCode later reads the first UserToken and sends it
                                // back with the code.
                                var token = verifyRecive.data.token
                                //更新本地实时数据
                                val phoneEntity = UserToken(0,token)
                                // insertOrUpdate runs on Realm's background thread; the empty
                                // success lambda means nothing waits for it.
                                realmTask = realm.executeTransactionAsync({ realm ->
                                    realm.insertOrUpdate(phoneEntity)}, {})
                                // Only the text changes here; tvTips keeps whatever visibility and
                                // colour earlier validation gave it.
                                binding.tvTips.text=verifyRecive.data.success
                            }else{
                                //需要区分当前的返回值有flag还是code;有的话去解析;
                                if (root.has("code")) {
                                    val errorResponCode = Gson().fromJson(responsejson,
                                        ErrorResponCode::class.java)
                                    binding.tvTips.text = errorResponCode.content
                                }
                            }
                        }else{
                            //需要区分当前的返回值有flag还是code;有的话去解析;
                            if (root.has("code")) {
                                val errorResponCode = Gson().fromJson(responsejson,
                                    ErrorResponCode::class.java)
                                binding.tvTips.text = errorResponCode.content
                            }
                        }
                    } else {
                        try {
                            // A non-2xx status goes to ResponseErrorHandler. If that call throws,
                            // the user gets one toast with the exception text and a second one
                            // from onFailure, picked by the exception's type.
                            ResponseErrorHandler.instance.handleErrorQuietly(tag, context, response)
                        } catch (e: Exception) {
                            ToastHelper().postShortToast(context,e.toString())
                            onFailure(call, e)
                        }
                    }
                }

                // The branch order matters: SocketTimeoutException is a subclass of IOException,
                // so putting the IOException case first would turn every timeout into the generic
                // network message. JsonSyntaxException is not an IOException and reaches its own
                // case.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    when (t) {
                        is SocketTimeoutException -> {
                            ToastHelper().postShortToast(context,"请求超时，可能网络不太好...")
                        }
                        is IOException -> {
                            ToastHelper().postShortToast(context,"网络异常...")
                        }
                        is JsonSyntaxException -> {
                            ToastHelper().postShortToast(context,"数据格式错误...")
                        }
                        else -> {
                            ToastHelper().postShortToast(context,"发生了未知异常，请尝试关闭并重新启动程序...")
                        }
                    }
                }
            })
    }

    /**
     * An empty field shows the tip in the error colour and stops. A non-matching number only
     * replaces the text, leaving tvTips' visibility and colour as they were.
     */
    private fun validatePhoneAndRequestCode() {
        // 获取输入框文本
        val phone = binding.etPhone.text.toString()
        // 判空
        if (phone.isEmpty()) {
            binding.tvTips.visibility = View.VISIBLE
            binding.tvTips.setTextColor(resources.getColor(ColorResources.tipError))
            binding.tvTips.text = "手机号码为空，请输入正确手机号码"
            return
        }
        // 判断手机号码格式
        val phoneRegex = "^1[3-9]\\d{9}$".toRegex()
        // The pattern needs exactly 11 digits, a first digit of 1 and a second digit from 3 to 9.
        // For example, 13912345678 passes, while 12912345678 fails on the second digit.
        if (!phone.matches(phoneRegex)) {
            binding.tvTips.text = "请输入正确手机号码"
            return
        }
        // 手机号格式正确，请求验证码
        requestVerifyCode(phone)
    }

    /**
     * enableEdgeToEdge lets content draw under the system bars, so the root is padded by their
     * insets; returning the insets unconsumed lets child views still receive them.
     */
    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
        return insets
    }

    private fun hideKeyboardOnTap(view:View) {
        // Using the decor view's window token hides the keyboard no matter which field holds
        // focus.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }

    /**
     * The password panel is gated on isAgree2 and the code panel on isAgree, so each panel's own
     * checkbox must be ticked.
     */
    private fun onPwdLoginClick(view: View) {
        //关闭键盘
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)

        if(binding.isAgree2.isChecked){
            loginByPassword()
        }else{
            ToastHelper().postShortToast(context,"登录前勾选并同意《用户协议》和《隐私说明》")
            return
        }
    }

    /**
     * Opens RegisterActivity without finish(), so Back returns to this screen.
     */
    private fun onRegisterClick(view:View) {
        //关闭键盘
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
        startActivity(Intent(context, RegisterActivity::class.java))
    }
    private fun onForgetClick(view: View) {
        val intent = Intent(this, ForgetActivity::class.java)
        startActivity(intent)
    }
    /**
     * The two panels are mutually exclusive: this shows the code panel and hides the password
     * panel, and onSelectPwdClick does the reverse.
     */
    private fun onSelectVerifyClick(view: View) {
        //关闭键盘
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)

        binding.cLoginVerify.visibility = View.VISIBLE
        binding.cLoginPwd.visibility = View.GONE
    }
    private fun onSelectPwdClick(view: View) {
        //关闭键盘
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)

        binding.cLoginVerify.visibility = View.GONE
        binding.cLoginPwd.visibility = View.VISIBLE
    }

    /**
     * Only a ticked isAgree checkbox proceeds to loginByVerifyCode; otherwise a toast asks the
     * user to accept the agreement and privacy terms.
     */
    private fun onVerifyLoginClick(view: View) {
        //关闭键盘
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)

        if(binding.isAgree.isChecked){
            loginByVerifyCode()
        }else{
            ToastHelper().postShortToast(context,"登录前勾选并同意《用户协议》和《隐私说明》")
            return
        }
    }
    /**
     * btYinsi and btYinsi2 are wired to this handler and the next one, which open the same
     * PrivateInfoActivity.
     */
    private fun onPrivacyInfoClick(view: View) {
       //进入隐私说明页
        val intent = Intent(context, PrivateInfoActivity::class.java)
        startActivity(intent)
    }
    private fun onPrivacyInfoLinkClick(view: View) {
        //进入隐私说明页
        val intent = Intent(context, PrivateInfoActivity::class.java)
        startActivity(intent)
    }
    /**
     * btYonghu and btYonghu2 are wired to this handler and the next one, which open the same
     * YongHuXieYiActivity.
     */
    private fun onAgreementClick(view: View) {
        //进入用户协议
        val intent = Intent(context, YongHuXieYiActivity::class.java)
        startActivity(intent)
    }
    private fun onAgreementLinkClick(view: View) {
        //进入用户协议
        val intent = Intent(context, YongHuXieYiActivity::class.java)
        startActivity(intent)
    }


    /**
     * The same phone pattern appears six times in this class (here, in validatePhoneAndRequestCode
     * and twice in each phone watcher); changing the rule means editing every copy.
     */
    private fun isValidPhone(phone: String): Boolean {
        // 检查手机号是否有效
        return phone.matches(Regex("^1[3-9]\\d{9}$"))
    }
    /**
     * Tracing countdown(60): after one second, remaining drops to 59 and the label shows 59. The
     * loop repeats until a tick shows 0, then the label, colour and clickability are reset at
     * once. The whole run takes about 60 seconds.
     */
    private suspend fun countdown(seconds: Int) {
        var remaining = seconds
        while (remaining > 0) {
            delay(1000)
            remaining -= 1

            // 在主线程更新 UI
            withContext(Dispatchers.Main) {
                // Each tick also keeps the TextView unclickable, so onGetVerifyClick cannot fire
                // again while the label counts down.
                verifyTextRef?.get()?.text = "$remaining 秒后重新获取"
                verifyTextRef?.get()?.setTextColor(resources.getColor(ColorResources.countdownDisabled))
                verifyTextRef?.get()?.isClickable = false
            }
        }
        // 倒计时结束后恢复按钮可用状态
        withContext(Dispatchers.Main)  {
            verifyTextRef?.get()?.text = "获取验证码"
            verifyTextRef?.get()?.setTextColor(resources.getColor(ColorResources.verifyEnabled))
            verifyTextRef?.get()?.isClickable = true
        }
    }

    /**
     * Shows pointsContainer and starts the rotation, waits one second per unit (6 gives about six
     * seconds), then stops the rotation, hides the container, starts MainActivity and calls
     * finish(). Because it runs in lifecycleScope, destroying the activity during the wait cancels
     * it, and MainActivity is then not started.
     */
    private suspend fun countdown3(seconds: Int) = coroutineScope{
        var remaining = seconds
        withContext(Dispatchers.Main) {
            binding.pointsContainer.visibility = View.VISIBLE
            // The returned animator is kept weakly so that both stopRotation and onDestroy can
            // reach it.
            animatorRef = WeakReference(ImageRotator.instance.startRotation(loadingRef)) // 开始旋转
        }
        while (remaining > 0) {
            delay(1000)
            remaining -= 1
        }
        // 倒计时结束后停止加载动画并进入主页
        withContext(Dispatchers.Main)  {
            ImageRotator.instance.stopRotation(loadingRef,animatorRef) //停止旋转
            binding.pointsContainer.visibility = View.GONE
            val intent = Intent(context,MainActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Only the phone number is checked; the password is sent as typed, even when empty, although
     * the error text mentions both.
     */
    fun loginByPassword() {
        // 获取手机号和密码
        val phone = binding.etPwdPhone.text.toString()
        val password = binding.etPwdPwd.text.toString()
        // 验证手机号是否有效
        if (isValidPhone(phone)) {
            // Hides any earlier tip before the request is sent.
            binding.tvTips.visibility = View.GONE
            //发送登录请求
            var send  = LoginByPhonePwdSend(phone,password)
            AndroidApiClient().createService().loginForPw(send)
                .enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        if (response.isSuccessful) {
                            var responsejson = response.body()?.string()
                            DebugLog.instance.logDebug(tag,response.code().toString())
                            //判断服务器返回的数据是flag 还是 code;
                            val root = try { JSONObject(responsejson) } catch (e: JSONException) { onFailure(call, JsonSyntaxException(e)); return }
                            //需要区分当前的返回值有flag还是code;有的话去解析;
                            if (root.has("flag")) {
                                val flag = root.getBoolean("flag")
                                if(flag) {
                                    // Parses root.toString() rather than the raw body; both hold
                                    // the same JSON object.
                                    val pswLoginRecive = Gson().fromJson(root.toString(),
                                        LoginByPhonePwdRecive::class.java)
                                    //登录成功 保存令牌与用户名到realm数据库
                                    val tokenBean = UserToken(0,pswLoginRecive.data.token)
                                    val phoneEntity = UserPhone(0,phone)
                                    val usernameEntity = UserName(0,pswLoginRecive.data.username)
                                    // Token, phone and username rows are written in one
                                    // transaction. countdown3 is launched only from the success
                                    // callback, so MainActivity starts after the rows are
                                    // committed.
                                    realmTask = realm.executeTransactionAsync({ realm ->
                                        realm.insertOrUpdate(tokenBean)
                                        realm.insertOrUpdate(phoneEntity)
                                        realm.insertOrUpdate(usernameEntity)
                                    }, {
                                       lifecycleScope.launch {
                                           countdown3(6)
                                       }
                                    })
                                }else{
                                    //需要区分当前的返回值有flag还是code;有的话去解析;
                                    if (root.has("code")) {
                                        val errorResponCode = Gson().fromJson(responsejson,
                                            ErrorResponCode::class.java)
                                        // The error path makes tvTips visible but keeps its
                                        // current colour.
                                        binding.tvTips.visibility = View.VISIBLE
                                        binding.tvTips.text = errorResponCode.content
                                    }
                                }
                            }else{
                                //需要区分当前的返回值有flag还是code;有的话去解析;
                                if (root.has("code")) {
                                    val errorResponCode = Gson().fromJson(responsejson,
                                        ErrorResponCode::class.java)
                                    binding.tvTips.visibility = View.VISIBLE
                                    binding.tvTips.text = errorResponCode.content
                                }
                            }
                        } else {
                            try {
                                // Same handling as for the code request: ResponseErrorHandler
                                // first, then a toast and onFailure if it throws.
                                ResponseErrorHandler.instance.handleErrorQuietly(tag, context, response)
                            } catch (e: Exception) {
                                ToastHelper().postShortToast(context,e.toString())
                                onFailure(call, e)
                            }
                        }
                    }
                    // Maps failures to toasts in the same order as the code request, for the same
                    // subclass reason.
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        when (t) {
                            is SocketTimeoutException -> {
                                ToastHelper().postShortToast(context,"请求超时，可能网络不太好")
                            }
                            is IOException -> {
                                ToastHelper().postShortToast(context,"网络异常")
                            }
                            is JsonSyntaxException -> {
                                ToastHelper().postShortToast(context,"数据格式错误...")
                            }
                            else -> {
                                ToastHelper().postShortToast(context,"发生了未知异常，请尝试关闭并重新启动程序")
                            }
                        }
                    }
                })
        } else {
            // Reached when the phone fails the pattern; no request is made.
            binding.tvTips.visibility = View.VISIBLE
            binding.tvTips.text = "手机号或密码不符合规范"
            return
        }
    }

    /**
     * Sends phone, code, a null third field and the UserToken stored by an earlier code request or
     * login. The request object is built before validation but only sent when both checks pass.
     */
    fun loginByVerifyCode() {
        //登录请求;
        // 获取手机号和验证码
        val phone = binding.etPhone.text.toString()
        val verifyCode = binding.etVerifyNo.text.toString()


        // A synchronous read on the activity's realm; findFirst returns null when no UserToken row
        // exists.
        val tokenBean = realm.where(UserToken::class.java).findFirst()
        val token = tokenBean?.token.toString()
        // 构建登录请求
        val send  = LoginByPhoneAVerSend(phone,verifyCode,null,token)
        // 验证手机号和验证码
        if (isValidPhone(phone) && isVerifyCodeValid(verifyCode)) {
            // Reached only when the phone matches the pattern and the code is exactly six
            // characters.
            binding.tvTips.visibility = View.GONE
            // 发送登录请求的逻辑...
            AndroidApiClient().createService().loginByPhoneAVer(send)
                .enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        if (response.isSuccessful) {

                            var responsejson = response.body()?.string()
                            DebugLog.instance.logDebug(tag,response.code().toString())

                            //判断服务器返回的数据是flag 还是 code;
                            val root = try { JSONObject(responsejson) } catch (e: JSONException) { onFailure(call, JsonSyntaxException(e)); return }
                            //需要区分当前的返回值有flag还是code;有的话去解析;
                            if (root.has("flag")) {
                                val flag = root.getBoolean("flag")
                                if(flag) {
                                    // Parsed from the raw body string; its data carries the new
                                    // token, the username and an optional password.
                                    val loginByPhoneAVerRecive = Gson().fromJson(responsejson,
                                        LoginByPhoneAVerRecive::class.java)
                                    //登录成功 保存令牌等数据到realm数据库
                                    var token = loginByPhoneAVerRecive.data.token
                                    //更新本地实时数据
                                    val tokenBean = UserToken(0,token)
                                    val phoneEntity = UserPhone(0,phone)
                                    val usernameEntity = UserName(0,loginByPhoneAVerRecive.data.username)
                                    // Unlike the password path, the next step does not wait for
                                    // this transaction: the dialog or countdown3 starts straight
                                    // away.
                                    realmTask = realm.executeTransactionAsync({ realm ->
                                        realm.insertOrUpdate(tokenBean)
                                        realm.insertOrUpdate(phoneEntity)
                                        realm.insertOrUpdate(usernameEntity)
                                    }, {})

                                    // A non-empty password in the response shows the password
                                    // dialog instead of starting countdown3 here. Otherwise the
                                    // loading animation runs and MainActivity follows.
                                    val password = loginByPhoneAVerRecive.data.password
                                    if(!password.isNullOrEmpty()){
                                        val passwordDialog = WeakReference(PasswordDialog(context,password))
                                        // Touching outside the dialog does not dismiss it.
                                        passwordDialog.get()?.setCanceledOnTouchOutside(false)
                                        passwordDialog.get()?.show()
                                    }else{
                                        //直接进入进度条;
                                        lifecycleScope.launch {
                                            countdown3(6)
                                        }
                                    }
                                }else{
                                    //需要区分当前的返回值有flag还是code;有的话去解析;
                                    if (root.has("code")) {
                                        val errorResponCode = Gson().fromJson(responsejson,
                                            ErrorResponCode::class.java)
                                        // The error content is shown in tvTips after making it
                                        // visible.
                                        binding.tvTips.visibility = View.VISIBLE
                                        binding.tvTips.text = errorResponCode.content
                                    }
                                }
                            }else{
                                //需要区分当前的返回值有flag还是code;有的话去解析;
                                if (root.has("code")) {
                                    val errorResponCode = Gson().fromJson(responsejson,
                                        ErrorResponCode::class.java)
                                    binding.tvTips.visibility = View.VISIBLE
                                    binding.tvTips.text = errorResponCode.content
                                }
                            }
                        } else {
                            try {
                                // Same non-2xx handling as the other two requests.
                                ResponseErrorHandler.instance.handleErrorQuietly(tag, context, response)
                            } catch (e: Exception) {
                                ToastHelper().postShortToast(context,e.toString())
                                onFailure(call, e)
                            }
                        }
                    }
                    // Same failure-to-toast mapping, again with the timeout case ahead of
                    // IOException.
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        when (t) {
                            is SocketTimeoutException -> {
                                ToastHelper().postShortToast(context,"请求超时，可能网络不太好...")
                            }
                            is IOException -> {
                                ToastHelper().postShortToast(context,"网络异常...")
                            }
                            is JsonSyntaxException -> {
                                ToastHelper().postShortToast(context,"数据格式错误...")
                            }
                            else -> {
                                ToastHelper().postShortToast(context,"发生了未知异常，请尝试关闭并重新启动程序...")
                            }
                        }
                    }
                })
        } else {
            // Invalid input shows the tip in the error colour and stops without a request.
            binding.tvTips.visibility = View.GONE
            binding.tvTips.visibility = View.VISIBLE
            binding.tvTips.text = "手机号码或验证码不符合规范"
            binding.tvTips.setTextColor(resources.getColor(ColorResources.tipError))
            return
        }
    }

    /**
     * The length check alone decides the result: "12345" fails and "123456" passes. Any six
     * characters are accepted here; the field's number input type and six-character filter
     * restrict what can be typed.
     */
    fun isVerifyCodeValid(verifyCode: String): Boolean {
        // 实现验证码的验证逻辑
        return verifyCode.isNotEmpty()&&verifyCode.length==6
    }

    /**
     * Suppresses the lint warning for the concatenated "v$version" text below.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned first because getPackageInfo and every later callback use it.
        context=this

        // Network permissions are requested before any view is set up.
        PermissionHelper().requestNetworkPermissions(this)

        // Edge-to-edge is enabled before setContentView; the insets listener further down then
        // pads the root view.
        enableEdgeToEdge()
        binding = DataBindingUtil.setContentView(this, IdResources.layoutActivityLogin)

        //设置版本号;
        try {
            // Shows the installed versionName with a "v" prefix; if the package lookup fails,
            // v1.0.0 is shown instead.
            val packageInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val version = packageInfo.versionName  // 版本名称
            binding.tvVersion.text = "v$version"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            binding.tvVersion.text = "v1.0.0"
        }

        //为系统栏留出内边距;
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(ResourceIds.loginRoot)) { view, insets ->
            applyWindowInsets(view, insets)
        }
        //主点击事件;
        binding.main.setOnClickListener {
        // Tapping the background hides the soft keyboard.
        hideKeyboardOnTap(it)
        }
        //初始化数据库;
        realm = Realm.getDefaultInstance()

        // Panel toggles; which panel shows first comes from the layout.
        binding.llSelectVerify.setOnClickListener{onSelectVerifyClick(it)}
        binding.llSelectPwd.setOnClickListener{onSelectPwdClick(it)}

        // Must be set before the first code request, because countdown reaches the TextView only
        // through this reference.
        verifyTextRef = WeakReference(binding.tvGetVerifyNo)
        verifyTextRef?.get()?.setOnClickListener { onGetVerifyClick(it) }

        binding.llVLogin.setOnClickListener { onVerifyLoginClick(it) }

        binding.btYinsi.setOnClickListener { onPrivacyInfoClick(it) }
        binding.btYinsi2.setOnClickListener { onPrivacyInfoLinkClick(it) }
        binding.btYonghu.setOnClickListener { onAgreementClick(it) }
        binding.btYonghu2.setOnClickListener { onAgreementLinkClick(it) }

        // The six-character limit matches isVerifyCodeValid, and the eleven-character limit on the
        // phone fields matches the regex length.
        binding.etVerifyNo.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(6)))
        binding.etVerifyNo.inputType = android.text.InputType.TYPE_CLASS_NUMBER
        binding.etPhone.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(11)))
        binding.etPhone.inputType = android.text.InputType.TYPE_CLASS_PHONE
        // 设置文本变化监听器
        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // 在文本变化之前的处理（可留空）
            }

            override fun afterTextChanged(s: Editable?) {

            }
            // A length from 1 to 10 can never match the 11-digit pattern, so partial input always
            // shows the error tip; for example, 1391234567 is flagged. At 11 characters, only a
            // match switches the tip to the valid colour; a non-matching 11-digit number keeps the
            // previous text. A length of 0 leaves the tip untouched.
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

                // 在文本变化时调用
                if(charSequence?.length in 1..10) {
                    binding.tvTips.visibility = View.VISIBLE
                    // 检查手机号码的格式
                    val phone = charSequence.toString()
                    val phoneRegex = "^1[3-9]\\d{9}$".toRegex()
                    if (!phone.matches(phoneRegex)) {
                        binding.tvTips.text = "手机号码不符合规范"
                        binding.tvTips.setTextColor(resources.getColor(ColorResources.tipError))
                    }
                }else if(charSequence?.length == 11) {
                    // 检查手机号码的格式
                    val phone = charSequence.toString()
                    // Only a full match updates tvTips here; there is no else branch.
                    val phoneRegex = "^1[3-9]\\d{9}$".toRegex()
                    if (phone.matches(phoneRegex)) {
                        binding.tvTips.visibility = View.VISIBLE
                        binding.tvTips.text = "手机号码符合规范"
                        binding.tvTips.setTextColor(resources.getColor(ColorResources.tipValid))
                    }
                }
            }
        })


        // The password panel's wiring mirrors the code panel's: login button, register link, then
        // input limits on the phone field.
        binding.llPwdLogin.setOnClickListener { onPwdLoginClick(it) }
        binding.tvPwdRegister.setOnClickListener { onRegisterClick(it) }
        binding.etPwdPhone.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(11)))
        binding.etPwdPhone.inputType = android.text.InputType.TYPE_CLASS_PHONE
        // 设置文本变化监听器
        binding.etPwdPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // 在文本变化之前的处理（可留空）
            }

            override fun afterTextChanged(s: Editable?) {

            }
            // Same rules as the etPhone watcher, writing into the same shared tvTips view.
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

                // 在文本变化时调用
                if(charSequence?.length in 1..10) {
                    binding.tvTips.visibility = View.VISIBLE
                    // 检查手机号码的格式
                    val phone = charSequence.toString()
                    val phoneRegex = "^1[3-9]\\d{9}$".toRegex()
                    if (!phone.matches(phoneRegex)) {
                        binding.tvTips.text = "手机号码不符合规范"
                        binding.tvTips.setTextColor(resources.getColor(ColorResources.tipError))
                    }
                }else if(charSequence?.length == 11) {
                    // 检查手机号码的格式
                    val phone = charSequence.toString()
                    val phoneRegex = "^1[3-9]\\d{9}$".toRegex()
                    if (phone.matches(phoneRegex)) {
                        binding.tvTips.visibility = View.VISIBLE
                        binding.tvTips.text = "手机号码符合规范"
                        binding.tvTips.setTextColor(resources.getColor(ColorResources.tipValid))
                    }
                }
            }
        })

        // The password variation masks the typed characters.
        binding.etPwdPwd.inputType = android.text.InputType.TYPE_CLASS_TEXT or
                android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
        binding.tvForgetPwd.setOnClickListener { onForgetClick(it) }
        // Set last; countdown3 only runs after a login response, by which time this reference
        // exists.
        loadingRef = WeakReference(binding.loading2)

    }

    /**
     * Closes the realm, cancels the pending async transaction and every coroutine in
     * lifecycleScope (stopping any countdown), then drops the weak references.
     */
    override fun onDestroy() {
        super.onDestroy()
        realm.close()
        realmTask?.cancel()
        lifecycleScope.coroutineContext.cancelChildren()
        // 检查动画是否正在运行
        val animator = animatorRef?.get()
        // The animator is cancelled only while it is still running; the references are cleared
        // either way.
        if (animator != null && animator.isRunning) {
            animatorRef?.get()?.cancel()
        }
        animatorRef = null
        loadingRef = null
        verifyTextRef = null
    }

    /**
     * Adds nothing beyond the superclass call.
     */
    override fun onStop() {
        super.onStop()
    }
}
