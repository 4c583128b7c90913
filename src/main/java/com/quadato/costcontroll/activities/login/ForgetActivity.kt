/*
 * Drives a password reset over HTTP. The screen collects a phone number, an SMS code and the new
 * password twice, and checks their format as the user types. Requesting a code calls verifyNo and
 * saves the returned token as a UserToken row in Realm. The reset calls forget and sends the
 * phone, code, confirmed password and the stored token. The Realm opened in onCreate is shared by
 * both Retrofit callbacks and closed in onDestroy. Each callback branches on the JSON "flag" and
 * "code" fields, or on the exception type, and launches UI work on lifecycleScope, so the code
 * must be requested before the reset.
 */
package com.quadato.costcontroll.activities.login

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import app.html.BaseActivity

import app.network.AndroidApiClient

import app.common.DebugLog
import app.common.ResponseErrorHandler

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.quadato.costcontroll.R
import com.quadato.costcontroll.bean.recive.ErrorResponCode
import com.quadato.costcontroll.bean.recive.VerifyRecive
import com.quadato.costcontroll.bean.send.ForgetSend
import com.quadato.costcontroll.bean.send.VerifyNoSend
import com.quadato.costcontroll.databinding.ActivityForgetBinding
import com.quadato.costcontroll.dbbean.UserToken

import io.realm.Realm
import io.realm.RealmAsyncTask

import java.io.IOException
import java.net.SocketTimeoutException

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ForgetActivity : BaseActivity() {

    lateinit var binding: ActivityForgetBinding
    lateinit var mContext: Context
    /**
     * Opened in onCreate and closed in onDestroy. Both Retrofit callbacks check isClosed before
     * they start a transaction, because a response can arrive after the activity is destroyed.
     */
    lateinit var realm: Realm
    /**
     * Holds only the most recently started async transaction. A new verifyNo or forget success
     * overwrites the reference, so onStop cancels only the latest one.
     */
    var pendingSubscription: RealmAsyncTask? = null
    /**
     * Returns mContext, which onCreate assigns. Calling this before onCreate throws
     * UninitializedPropertyAccessException because the property is lateinit.
     */
    fun getActivityContext(): Context = mContext
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mContext = this

        enableEdgeToEdge()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_forget)
        // Edge-to-edge drawing lets content run under the status and navigation bars. This
        // listener pads the root view by the system-bar insets and returns the insets unconsumed,
        // so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(
                left   = systemBars.left,
                top    = systemBars.top,
                right  = systemBars.right,
                bottom = systemBars.bottom
            )
            insets
        }
        // 初始化 Realm
        realm = Realm.getDefaultInstance()
        // Tapping any empty area of the root layout hides the soft keyboard, using the window's
        // decor view token.
        binding.main.setOnClickListener {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(window.decorView.windowToken, 0)
        }

        binding.tvPwdRegisterTips.text = "请输入手机号、验证码及至少8位的字母、数字、或字母与数字组合密码"

        binding.btBack.setOnClickListener { finish() }

        // The 11-character limit matches the 11-digit pattern in checkPhoneNumber, so the field
        // cannot hold a longer number that the pattern would reject.
        binding.etPwdPhone.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(11)))
        binding.etPwdPhone.setInputType(InputType.TYPE_CLASS_PHONE)
        binding.etPwdPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit, so the tip stays in the error colour while the number is
                // still incomplete. For example, "1380013" shows the error, and "13800138000"
                // restores the normal hint and colour.
                if (!checkPhoneNumber(s.toString())) {
                    binding.tvPwdRegisterTips.setTextColor(
                        resources.getColor(
                            R.color.tips_error
                        )
                    )
                    binding.tvPwdRegisterTips.text = "请输入正确的手机号"
                } else {
                    binding.tvPwdRegisterTips.setTextColor(
                        resources.getColor(
                            R.color.tips_normal
                        )
                    )
                    binding.tvPwdRegisterTips.text =
                        "请输入手机号、验证码及至少8位的字母、数字、或字母与数字组合密码"
                }
            }
        })

        // The code field accepts up to 6 digits. onForgetClick only checks that it is not empty,
        // so a shorter code is still sent.
        binding.etPwdNo.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(6)))
        binding.etPwdNo.setInputType(InputType.TYPE_CLASS_NUMBER)

        binding.etPwdPwd.setInputType(InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_PASSWORD or
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
        binding.etPwdPwd.addTextChangedListener(PasswordTextWatcher())

        binding.etPwdAgain.setInputType(InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_PASSWORD or
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
        binding.etPwdAgain.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // 删除非字母、数字的字符
                val filtered = s.toString().filter { it.isLetterOrDigit() }
                if (s != null && filtered != s.toString()) {
                    s.replace(0, s.length, filtered)
                }
                // Length is compared first. While the lengths differ, the user is treated as still
                // typing and the normal hint is kept. With "abc12345" in the first field,
                // "abc1234" keeps the hint and "abc1234x" shows the mismatch error. When both
                // texts are equal, the tip is left unchanged.
                if (s.toString().length != binding.etPwdPwd.getText().toString().length) {
                    binding.tvPwdRegisterTips.setTextColor(
                        resources.getColor(
                            R.color.tips_normal
                        )
                    )
                    binding.tvPwdRegisterTips.text =
                        "请输入手机号、验证码及至少8位的字母、数字、或字母与数字组合密码"
                } else if (s.toString() != binding.etPwdPwd.getText().toString()) {
                    binding.tvPwdRegisterTips.setTextColor(
                        resources.getColor(
                            R.color.tips_error
                        )
                    )
                    binding.tvPwdRegisterTips.text = "两次密码不相同"
                }

            }
        })
        binding.btPwdForget.setOnClickListener { onForgetClick() }
        binding.tvGetVerifyNo.setOnClickListener { onGetVerifyClick() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closed after super.onDestroy(). Any callback that arrives later sees realm.isClosed and
        // returns before touching Realm.
        realm.close()
    }

    override fun onStop() {
        super.onStop()
        // 取消异步事务
        pendingSubscription?.cancel()
    }

    private fun checkPhoneNumber(phoneNumber: String): Boolean {
        // Matches exactly 11 digits whose first digit is 1 and whose second digit is 3 to 9.
        // "13800138000" passes and "12800138000" fails.
        val mobilePattern = Regex("^1[3-9]\\d{9}$")
        return mobilePattern.matches(phoneNumber)
    }

    private fun onForgetClick() {
        // Only two checks gate the request: a non-empty code, then matching passwords. The
        // empty-code message keeps whatever colour the tip currently has.
        if (binding.etPwdNo.getText().isNullOrEmpty()) {
            binding.tvPwdRegisterTips.text = "验证码不可为空"
            return
        }

        if (isPasswordConfirmed()) {
            requestForgetPassword()
        }
    }

    private fun isPasswordConfirmed(): Boolean {
        val password = binding.etPwdPwd.getText().toString()
        val confirmPassword = binding.etPwdAgain.getText().toString()
        // An exact string comparison. Unlike the watcher on etPwdAgain, it reports a mismatch even
        // when the lengths differ.
        if (password != confirmPassword) {
            binding.tvPwdRegisterTips.setTextColor(
                resources.getColor(
                    R.color.tips_error
                )
            )
            binding.tvPwdRegisterTips.text = "两次密码不相同"
            return false
        }
        return true
    }

    private fun requestForgetPassword() {
        // Reads the first stored UserToken synchronously on the main thread, through the Realm
        // opened in onCreate. If no row exists, userToken?.token.toString() produces the text
        // "null", and that text is sent as the token.
        val userToken = realm.where(UserToken::class.java)
            .findFirst()

        val token = userToken?.token.toString()

        val phoneNumber = binding.etPwdPhone.getText().toString()
        // Taken from the confirmation field, which isPasswordConfirmed has just proven equal to
        // etPwdPwd.
        val password = binding.etPwdAgain.getText().toString()
        val verifyNo = binding.etPwdNo.getText().toString()

        val api = AndroidApiClient()
        val service = api.createService()
        val requestData = ForgetSend(phoneNumber, verifyNo, password, token)
        val call = service.forget(requestData)
        // On Android, Retrofit delivers enqueue callbacks on the main thread, so the views and the
        // main-thread Realm can be used directly inside them.
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                try {
                    if (response.isSuccessful) {
                        // string() consumes the whole body. The finally block then closes the body
                        // no matter which branch ran.
                        val jsonString = response.body()?.string()
                        val jsonObject = JSONObject(jsonString)
                        // 记录响应数据
                        DebugLog.logDebug("ForgetActivity", jsonObject.toString())
                        // 解析JSON响应
                        if (jsonObject.has("flag")) {
                            // On success, the Realm transaction runs first. Its OnSuccess shows
                            // the 修改成功 dialog, whose 确定 opens the login screen.
                            if (jsonObject.getBoolean("flag")) {
                                // Starting a transaction on a closed Realm would throw, so a
                                // response that arrives after onDestroy does nothing.
                                if (realm.isClosed) return
                                // 异步执行 Realm 事务
                                pendingSubscription =
                                    realm.executeTransactionAsync(
                                        {
                                            // Removes every stored UserToken. A later reset
                                            // without requesting a new code will therefore find no
                                            // row and send "null".
                                            it.delete(UserToken::class.java)
                                        }, Realm.Transaction.OnSuccess {
                                            // The dialog is launched only from OnSuccess, so it
                                            // appears after the delete has committed and not when
                                            // the response arrives.
                                            lifecycleScope.launch {
                                                PasswordChangedDialogCoroutine(this@ForgetActivity).run()
                                            }
                                        })
                            } else if (jsonObject.has("code")) {
                                // flag is false and a code is present. The server's content is
                                // shown as a toast.
                                val recive =
                                    Gson().fromJson(
                                        jsonString,
                                        ErrorResponCode::class.java
                                    )
                                // Gson maps the whole body to ErrorResponCode. After the failure
                                // dispatch, code 801 closes the screen. Any other code leaves it
                                // open so the user can retry.
                                lifecycleScope.launch {
                                    val recode = recive.code
                                    ModifyPwdResponseFailDispatch(recive)
                                    if (recode == 801) {
                                        finish()
                                    }
                                }
                            }
                        } else {
                            // With no "flag" but a "code", the error dispatch runs. A body that
                            // has neither field produces no feedback at all.
                            if (jsonObject.has("code")) {
                                val recive =
                                    Gson().fromJson(jsonString, ErrorResponCode::class.java)
                                lifecycleScope.launch {
                                    ModifyPwdResponseErrorDispatch(recive)
                                }
                            }
                        }
                    } else {
                        // If the quiet handler throws, the user gets both the exception's toast
                        // and the dialog below.
                        try {
                            // 使用错误处理工具类处理错误
                            ResponseErrorHandler.handleErrorQuietly(
                                "ForgetActivity",
                                mContext,
                                response
                            )
                        } catch (e: Exception) {
                            // The dispatch runs first, then a dialog is shown. suspendCoroutine
                            // keeps this coroutine suspended until the user taps the confirm
                            // button or cancels the dialog, and both paths resume it. For example,
                            // an exception message "timeout" produces SERVER_ERROR + "timeout"
                            // followed by the retry text.
                            lifecycleScope.launch {
                                ModifyPwdExceptionDispatch(e)
                                val (title, message) =
                                    TipGenerator().generateNetworkErrorTip(
                                        message = ForgetActivity.ApiErrorMessages.SERVER_ERROR + "${e.message}，五秒后重试"
                                    )
                                suspendCoroutine { continuation ->
                                    AlertDialog.Builder(this@ForgetActivity)
                                        .setMessage(message)
                                        .setPositiveButton(ConstantsDialog.DIALOG_CONFIRM_CODE) { dialog, _ ->
                                            dialog.dismiss()
                                            continuation.resume(Unit)
                                        }
                                        .setOnCancelListener {
                                            continuation.resume(Unit)
                                        }
                                        .show()
                                }
                            }
                        }
                    }
                } catch (e: JSONException) {
                    // A malformed body is re-wrapped as JsonSyntaxException, so it reaches the
                    // data-format branch of onFailure instead of escaping the callback.
                    onFailure(call, JsonSyntaxException(e))
                } finally {
                    // 关闭响应体
                    response.body()?.close()
                }
            }

            override fun onFailure(
                call: Call<ResponseBody>,
                t: Throwable
            ) {
                // The branches are tested in order. SocketTimeoutException is a subclass of
                // IOException, so it must come first, or timeouts would get the generic
                // network-error handling.
                when (t) {
                    // 处理超时异常
                    is SocketTimeoutException -> {
                        lifecycleScope.launch {
                            TimeoutWithContextCoroutine(this@ForgetActivity).run()
                        }
                    }
                    // 处理网络异常
                    is IOException -> {
                        lifecycleScope.launch {
                            NetworkErrorWithContextCoroutine(this@ForgetActivity).run()
                        }
                    }
                    // 处理数据解析异常
                    is JsonSyntaxException -> {
                        lifecycleScope.launch {
                            DataFormatWithContextCoroutine(this@ForgetActivity).run()
                        }
                    }
                    // 处理其他异常
                    else -> {
                        lifecycleScope.launch {
                            UnknownErrorWithContextCoroutine(this@ForgetActivity).run()
                        }
                    }
                }
            }
        })
    }

    // 网络请求错误常量定义
    companion object ApiErrorMessages {
        /**
         * Message prefixes and texts shared by both request callbacks. SERVER_ERROR and
         * SEND_CODE_FAILED are concatenated with further text before they are shown.
         */
        const val NETWORK_ERROR = "网络连接错误，请检查网络后重试"
        const val DATA_FORMAT_ERROR = "数据格式化错误，请稍后重试"
        const val TIMEOUT = "请求超时，请检查网络连接后重试"
        const val UNKNOWN_ERROR = "未知错误，请稍后重试"
        const val SERVER_ERROR = "服务器错误："
        const val SEND_CODE_FAILED = "发送验证码失败："
    }

    /**
     * The label is updated once per second after the decrement. For 60 it shows 59 down to 0
     * over 60 seconds, then switches to the retry text. Label writes are switched to the main
     * thread.
     */
    internal suspend fun countdown(seconds: Int) {
        var time = seconds
        // If seconds is zero or negative, the loop is skipped and the label goes straight to the
        // retry state.
        while (time > 0) {
            // delay suspends without blocking a thread. If lifecycleScope is cancelled when the
            // activity is destroyed, the countdown stops at this point.
            delay(1000) // 等待 1 秒
            time--
            withContext(Dispatchers.Main) {
                CountdownTickUpdate(time)
                binding.tvGetVerifyNo.text = "${time}秒"
            }
        }
        withContext(Dispatchers.Main) {
            CountdownReset()
            // Reassigning the listener after the countdown makes onGetVerifyClick the click
            // handler of the label again.
            binding.tvGetVerifyNo.setOnClickListener { onGetVerifyClick() }
            binding.tvGetVerifyNo.text = "重新获取"
        }
    }

    private fun onGetVerifyClick() {
        val verifyNo = binding.etPwdPhone.getText().toString()
        // Only an empty field is rejected here, and the tip is made visible. A number that fails
        // checkPhoneNumber is still sent.
        if (verifyNo == "") {
            binding.tvPwdRegisterTips.visibility = View.VISIBLE
            binding.tvPwdRegisterTips.setTextColor(
                resources.getColor(
                    R.color.tips_error
                )
            )
            binding.tvPwdRegisterTips.text = "手机号码为空，请输入正确手机号码"
        } else {
            // 发送验证码请求
            requestVerifyCode(verifyNo)
        }
    }

    private fun requestVerifyCode(verifyNo: String) {
        val request = VerifyNoSend(verifyNo)
        val service = AndroidApiClient().createService()
        val call = service.verifyNo(request)

        // 使用enqueue进行异步请求
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    // 开始倒计时
                    lifecycleScope.launch {
                        // Launched before the body is parsed. It therefore starts for every
                        // successful HTTP status, including bodies whose flag is false or that
                        // fail to parse.
                        ResendCountdownTask(this@ForgetActivity)
                    }
                    val jsonString = response.body()?.string()
                    // 响应中含有令牌，不记录原文
                    DebugLog.logDebug("LoginActivity", "verifyNo response received")
                    // A parse failure is passed to onFailure as JsonSyntaxException, and return
                    // skips all later handling for this response.
                    val jsonObject = try { JSONObject(jsonString) } catch (e: JSONException) { onFailure(call, JsonSyntaxException(e)); return }
                    if (jsonObject.has("flag")) {
                        if (jsonObject.getBoolean("flag")) {
                            val recive =
                                Gson().fromJson(jsonString, VerifyRecive::class.java)
                            val token = recive.data.token
                            // Each successful code request writes a UserToken built with 0 as its
                            // first argument, using insertOrUpdate in a background transaction.
                            val userToken = UserToken(0, token)
                            // The same closed-Realm guard as in the reset callback. Without it, a
                            // late response would throw when it starts the transaction.
                            if (realm.isClosed) return
                            pendingSubscription =
                                realm.executeTransactionAsync(
                                    {
                                        it.insertOrUpdate(userToken)
                                    }, Realm.Transaction.OnSuccess {})
                            // The success dialog does not wait for the token write, which runs
                            // asynchronously, so the dialog can appear before the row is
                            // committed.
                            lifecycleScope.launch {
                                SuccessTipDispatchTask(this@ForgetActivity, recive)
                                val (title, message) =
                                    TipGenerator().generateSuccessTip(recive)
                                suspendCoroutine { continuation ->
                                    AlertDialog.Builder(this@ForgetActivity)
                                        .setMessage(message)
                                        .setPositiveButton(ConstantsDialog.DIALOG_CONFIRM_CODE) { dialog, _ ->
                                            dialog.dismiss()
                                            continuation.resume(Unit)
                                        }
                                        .setOnCancelListener {
                                            continuation.resume(Unit)
                                        }
                                        .show()
                                }
                            }
                        } else {
                            // flag is false. The body is parsed as an error code and its content
                            // is shown in the tip line.
                            val recive =
                                Gson().fromJson(jsonString, ErrorResponCode::class.java)
                            // The failure is shown through the tip dispatch only. Unlike the
                            // no-flag branch below, no dialog is shown.
                            lifecycleScope.launch {
                                ErrorTipDispatchTask(this@ForgetActivity, recive)
                            }
                        }
                    } else {
                        // There is no flag but a code is present. The content goes to the tip
                        // line, and the server's msg is appended to the dialog text; optString
                        // gives an empty string when msg is missing.
                        if (jsonObject.has("code")) {
                            lifecycleScope.launch {
                                JsonErrorTipDispatchTask(jsonObject, jsonString!!, this@ForgetActivity)
                                val (title, message) =
                                    TipGenerator().generateNetworkErrorTip(
                                        message = ForgetActivity.ApiErrorMessages.SEND_CODE_FAILED + "，五秒后重试\n\n" +
                                                jsonObject.optString("msg")
                                    )
                                suspendCoroutine { continuation ->
                                    AlertDialog.Builder(this@ForgetActivity)
                                        .setMessage(message)
                                        .setPositiveButton(ConstantsDialog.DIALOG_CONFIRM_CODE) { dialog, _ ->
                                            dialog.dismiss()
                                            continuation.resume(Unit)
                                        }
                                        .setOnCancelListener {
                                            continuation.resume(Unit)
                                        }
                                        .show()
                                }
                            }
                        }
                    }
                } else {
                    // A dialog plus the onFailure toast when the quiet handler throws.
                    try {
                        // 使用错误处理工具类处理错误
                        ResponseErrorHandler.handleErrorQuietly(
                            "ForgetActivity",
                            mContext,
                            response
                        )
                    } catch (e: Exception) {
                        // The dialog coroutine is only launched here and has not run yet.
                        // onFailure below is then called at once with the same exception.
                        lifecycleScope.launch {
                            val (title, message) =
                                TipGenerator().generateNetworkErrorTip(
                                    message = ForgetActivity.ApiErrorMessages.SERVER_ERROR + "${e.message}，五秒后重试"
                                )
                            suspendCoroutine { continuation ->
                                AlertDialog.Builder(this@ForgetActivity)
                                    .setMessage(message)
                                    .setPositiveButton(ConstantsDialog.DIALOG_CONFIRM_CODE) { dialog, _ ->
                                        dialog.dismiss()
                                        continuation.resume(Unit)
                                    }
                                    .setOnCancelListener {
                                        continuation.resume(Unit)
                                    }
                                    .show()
                            }
                        }
                        // The exception is routed by type like any other failure. For example, an
                        // IOException reaches the network-error branch, alongside the dialog
                        // launched above.
                        onFailure(call, e)
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // The same order rule as in the reset callback: the timeout case must stay before
                // IOException to be reached.
                when (t) {
                    // 处理超时异常
                    is SocketTimeoutException -> {
                        lifecycleScope.launch {
                            VerifyTimeoutDispatch()
                        }
                    }
                    // 处理网络异常
                    is IOException -> {
                        lifecycleScope.launch {
                            VerifyNetworkErrorDispatch()
                        }
                    }
                    // 处理数据解析异常
                    is JsonSyntaxException -> {
                        lifecycleScope.launch {
                            FormatErrorDispatchTask(this@ForgetActivity)
                        }
                    }
                    // 处理其他异常
                    else -> {
                        lifecycleScope.launch {
                            UnknownErrorDispatchTask(this@ForgetActivity)
                        }
                    }
                }
            }
        })
    }
}
