/*
 * The splash screen decides whether to open the login screen, show a maintenance notice, or log in
 * again silently with a stored phone and token and then open the main screen. That decision runs
 * after a short fade-out or when the user taps the screen. onCreate reads the stored credentials
 * from Realm and puts everything behind a privacy-agreement flag. It also deletes old cached files
 * and limits patch queries per day through an AppPatch record. Both verifyLogin and
 * redirectToLoginOrNotice first fetch a remote notice through systemNotTime and go on only if it
 * does not report maintenance. The loginInFlight flag, the realm instance and realmSubscription
 * are shared across callbacks. onDestroy closes Realm and unregisters from EventBus, and a
 * RetryEvent with code 0 reopens Realm and retries the login.
 */
package com.quadato.costcontroll.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.html.BaseActivity
import app.common.AppConfigStore
import app.common.DebugLog
import app.common.ImageRotator
import app.common.NoticeChecker
import app.common.ResponseErrorHandler
import app.common.ToastHelper
import app.dialog.PrivacyDialog
import app.dialog.ReloginDialog
import app.dialog.ReloginDialog2
import app.network.AndroidApiClient
import app.network.CostCuttingApiClient
import com.quadato.costcontroll.R
import com.quadato.costcontroll.activities.login.LoginActivity
import com.quadato.costcontroll.bean.events.RetryEvent
import com.quadato.costcontroll.bean.recive.LoginTokenRecive
import com.quadato.costcontroll.bean.send.LoginCommonSend
import com.quadato.costcontroll.databinding.ActivitySplashBinding
import com.quadato.costcontroll.dbbean.AppPatch
import com.quadato.costcontroll.dbbean.UserName
import com.quadato.costcontroll.dbbean.UserPhone
import com.quadato.costcontroll.dbbean.UserToken
import com.taobao.sophix.SophixManager
import androidx.activity.enableEdgeToEdge
import io.realm.Realm
import io.realm.RealmAsyncTask
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.SocketTimeoutException
import java.util.ArrayList
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class SplashActivity : BaseActivity() {
    /**
     * Set to the activity itself in onCreate. It is the context for dialogs, toasts, Realm-driven
     * navigation and EventBus registration, so it must be assigned before anything else runs.
     */
    lateinit var mContext: Context
    lateinit var realm: Realm
    /**
     * Holds only the most recently started async Realm transaction. Each new
     * executeTransactionAsync overwrites it, so onDestroy can cancel only that last one.
     */
    private var realmSubscription: RealmAsyncTask? = null
    lateinit var binding: ActivitySplashBinding
    private val logTag = "SplashActivity"
    /**
     * Daily ceiling for patch queries: checkPatchSchedule stops recording attempts once the stored
     * count reaches 19.
     */
    private val patchLimit = 19
    /**
     * Keeps verifyLogin from starting a second request, since the animation end, a tap and a
     * RetryEvent can all call it. It is cleared on response, failure or maintenance, but set back
     * to true after a successful login so that no second request starts while navigation is
     * pending.
     */
    private var loginInFlight = false

    /**
     * Pads left, right and bottom by the system bar insets but keeps the top at 0, so content can
     * draw under the status bar. The insets are returned unconsumed.
     */
    private fun applyInsetsPadding(target: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        target.setPadding(bars.left, 0, bars.right, bars.bottom)
        return insets
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this

        enableEdgeToEdge()


        val dataBindingUtil = DataBindingUtil.setContentView(
            this,
            R.layout.activity_splash
        ) as ActivitySplashBinding
        binding = dataBindingUtil

        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById(R.id.main)
        ) { v: View, insets: WindowInsetsCompat ->
            applyInsetsPadding(v, insets)

        }

        // Registers the activity so that onMessageEvent receives RetryEvent. The matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(mContext)

        // 获取 Realm 实例
        realm = Realm.getDefaultInstance()
        // Both records are read once here and captured by the animation and click listeners below.
        // If either record or its field is null, those listeners take the login/notice path
        // instead of calling verifyLogin.
        val userTokenOld = realm.where(UserToken::class.java).findFirst()
        val userPhoneOld = realm.where(UserPhone::class.java).findFirst()


        // Until the user has agreed to the privacy terms, only the dialog appears: no fade, no
        // automatic login and no cache cleanup. The tap listener and the patch check below still
        // run.
        var s = AppConfigStore().getValue(mContext, "has_agreed_privacy", false) as Boolean

        if (!s) {
            var dialog = PrivacyDialog(this)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()


        } else {
            val fadeOutAnimation = AnimationUtils.loadAnimation(
                this,
                R.anim.fade_out
            )
            fadeOutAnimation.repeatCount = 0
            fadeOutAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(p0: Animation?) {}

                // When the fade ends, login continues automatically. The tap handler repeats the
                // same credential check, so either path can trigger it, and loginInFlight prevents
                // duplicate requests.
                override fun onAnimationEnd(p0: Animation?) {
                    if (userTokenOld == null || userPhoneOld == null || userTokenOld.token == null || userPhoneOld.phone == null) {
                        lifecycleScope.launch {
                            redirectToLoginOrNotice() // 跳到登录页或维护页
                        }
                        return
                    }

                    this@SplashActivity.verifyLogin(
                        mContext,
                        userPhoneOld.phone!!,
                        userTokenOld.token!!
                    )
                }

                override fun onAnimationRepeat(p0: Animation?) {}
            })

            // The wait runs on a plain background thread so the UI thread is not blocked;
            // sleepThenFadeOut switches back to the UI thread to start the animation.
            Thread {
                sleepThenFadeOut(this, fadeOutAnimation)
            }.start()

            // Deletes each entry in detail_files whose last modification is more than 48 hours
            // old. For example, the limit is 2*24*60*60*1000 = 172,800,000 ms, and a file modified
            // 49 hours ago differs by about 176,400,000 ms, so it is deleted. The result of delete
            // is ignored.
            if (File(this.getExternalFilesDir(null), "detail_files").exists()) {
                val directory = File(File(this.getExternalFilesDir(null), "detail_files").getPath())
                val files = directory.listFiles()
                val sortedList = ArrayList<File?>()

                // 当前时间戳
                val currentTime = System.currentTimeMillis()
                if (files != null && files.size > 0) {
                    for (file in files) {
                        sortedList.add(file)
                    }
                    for (file in sortedList) {
                        // 计算文件最后修改时间与当前时间的差值
                        val difference = currentTime - file!!.lastModified()
                        // 判断文件是否超过 48 小时
                        if (difference > 2 * 24 * 60 * 60 * 1000) {
                            // 超过 48 小时的文件进行删除
                            file.delete()
                        }
                    }
                }
            }


        }

        // Tapping the root view skips the wait and runs the same decision as the fade end. This
        // listener is installed even before privacy has been agreed.
        binding.main.setOnClickListener { v: View? ->
            if (userTokenOld == null || userPhoneOld == null || userTokenOld.token == null || userPhoneOld.phone == null) {
                lifecycleScope.launch {
                    redirectToLoginOrNotice() // 跳到登录页或维护页
                }
                return@setOnClickListener
            }

            this@SplashActivity.verifyLogin(
                mContext,
                userPhoneOld.phone!!,
                userTokenOld.token!!
            )
        }

        // 添加 patch 的处理逻辑
        checkPatchSchedule()
    }

    /**
     * Called off the UI thread. If the thread is interrupted during the 500 ms wait, the fade
     * never starts, so no automatic login follows and only a tap can trigger it.
     */
    private fun sleepThenFadeOut(self: SplashActivity, fadeOutAnimation: Animation) {
        try {
            // 延迟 500 毫秒
            Thread.sleep(500)
            // 在主线程中更新 UI
            self.runOnUiThread {
                startFadeOutAnimation(self, fadeOutAnimation
                )
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }


    // 在主线程中执行淡出动画
    private fun startFadeOutAnimation(self: SplashActivity, fadeOutAnimation: Animation
    ) {
        // Animates the whole content root, so the entire screen fades. The listener attached in
        // onCreate fires when the animation ends.
        self.findViewById<View>(android.R.id.content).startAnimation(fadeOutAnimation)

    }

    /**
     * Used when no stored credentials exist. It opens LoginActivity and finishes this activity
     * unless the notice check reports maintenance; in that case the notice text is shown and the
     * user stays here. Because systemNotTime reports no maintenance on any fetch error, network
     * trouble falls through to the login screen.
     */
    private suspend fun redirectToLoginOrNotice() {
        val (notTime, message) = systemNotTime()
        if (!notTime) {
            startActivity(Intent(mContext, LoginActivity::class.java))
            finish()
        } else {
            showMaintenanceDialog(message)
        }
    }

    /**
     * Switches to the main dispatcher, waits 100 ms, and shows the dialog only if the activity is
     * neither finishing nor destroyed, since a dialog cannot be attached to a window that is going
     * away.
     */
    private suspend fun showMaintenanceDialog(message: String) {
        withContext(Dispatchers.Main) {
            delay(100)
            if (!this@SplashActivity.isFinishing && !this@SplashActivity.isDestroyed) {
                ReloginDialog2(mContext, "系统维护", message).apply {
                    setCanceledOnTouchOutside(false)
                    show()
                }
            }
        }
    }

    /*设置登录事件*/
    private fun verifyLogin(context: Context, phone: String, token: String) {
        // A call made while a request is pending returns at once without any feedback.
        if (loginInFlight) return
        loginInFlight = true
        lifecycleScope.launch {
            val (flag, msg) = systemNotTime()
            if (!flag) {
                // The spinner starts only when a login request is actually sent. Both callbacks
                // stop it only if the loading view is still visible.
                val animator = ImageRotator.startRotation(WeakReference(binding.loading))
                val loginCommonSend = LoginCommonSend(
                    phone,
                    token,
                    "cv1.0.10"
                )
                val apiClient = AndroidApiClient()
                val service = apiClient.createService()
                // enqueue is asynchronous; on Android, Retrofit delivers onResponse and onFailure
                // on the main thread, which is why they can touch views and dialogs directly.
                service.loginCommon(loginCommonSend)
                    .enqueue(object : Callback<ResponseBody> {
                        override fun onResponse(
                            call: Call<ResponseBody?>,
                            response: Response<ResponseBody?>
                        ) {   // 处理响应
                            loginInFlight = false
                            if (binding.loading.visibility == View.VISIBLE) {
                                ImageRotator.stopRotation(
                                    WeakReference(binding.loading),
                                    WeakReference(animator)
                                )
                            }
                            // A non-2xx response goes to ResponseErrorHandler. If that call
                            // throws, a toast is shown and onFailure handles the same exception
                            // too, so two toasts may appear.
                            if (!response.isSuccessful) {
                                try {
                                    ResponseErrorHandler.handleError(logTag, mContext, response)
                                } catch (e: Exception) {
                                    launchToast(e.toString())
                                    this.onFailure(call, e)
                                }
                            } else try {
                                // The body can be read only once, so the string is kept and reused
                                // for logging, JSON checks and Gson parsing.
                                val mResponse = response.body()
                                    ?.string()      // 返回的JSON数据
                                DebugLog.logDebug(logTag, mResponse)
                                val jsonObject = JSONObject(mResponse)
                                // There are three outcomes. A true flag stores new credentials and
                                // opens the main screen. A false or missing flag with a code goes
                                // to handleJsonError. Anything else produces no visible result,
                                // with loginInFlight left false so the user can tap to retry.
                                if (jsonObject.has("flag")) {
                                    if (jsonObject.getBoolean("flag")) {
                                        loginInFlight = true
                                        val String = mResponse
                                        val e = Gson()
                                        // A JsonSyntaxException from Gson, or any other exception
                                        // in this block, lands in the catch below and is routed to
                                        // onFailure.
                                        val loginTokenRecive =
                                            e.fromJson(
                                                String,
                                                LoginTokenRecive::class.java
                                            )
                                        val token = loginTokenRecive.data.token
                                        val user = loginTokenRecive.data.username
                                        val phone = loginTokenRecive.data.phone

                                        // All three records are written with id 0 in one async
                                        // transaction. MainActivity is started only in the success
                                        // callback, so the main screen opens after the new
                                        // credentials are saved.
                                        val userToken = UserToken(0, token)
                                        val userName = UserName(0, user)
                                        val phone1 = UserPhone(0, phone)

                                        realmSubscription =
                                            realm.executeTransactionAsync({ it.insertOrUpdate(userToken); it.insertOrUpdate(userName); it.insertOrUpdate(phone1) }, {
                                                navigateToMain(context)
                                            })

                                    } else {
                                        if (jsonObject.has("code")) {
                                            ResponseErrorHandler.handleJsonError(
                                                logTag,
                                                mContext,
                                                jsonObject,
                                                mResponse
                                            )
                                        }
                                    }
                                } else {
                                    if (jsonObject.has("code")) {
                                        ResponseErrorHandler.handleJsonError(
                                            logTag,
                                            mContext,
                                            jsonObject,
                                            mResponse
                                        )
                                    }
                                }
                            } catch (e: Exception) {
                                this.onFailure(call, e)
                            }
                        }

                        // 处理失败
                        override fun onFailure(call: Call<ResponseBody?>, e: Throwable) {
                            loginInFlight = false
                            if (binding.loading.visibility == View.VISIBLE) {
                                ImageRotator.stopRotation(
                                    WeakReference(binding.loading),
                                    WeakReference(animator)
                                )
                            }
                            // Order matters because SocketTimeoutException is a subclass of
                            // IOException and must be tested first to get its own message. A JSON
                            // format error shows only a toast; every other case also offers
                            // ReloginDialog.
                            if (e is SocketTimeoutException) {
                                launchToast("请求超时，可能网络不太好...")
                                val d = ReloginDialog(context, 0)
                                d.setCanceledOnTouchOutside(true)
                                d.show()
                            } else if (e is IOException) {
                                launchToast("网络异常...")
                                val d = ReloginDialog(context, 0)
                                d.setCanceledOnTouchOutside(true)
                                d.show()
                            } else if (e is JsonSyntaxException) {
                                launchToast("数据格式错误...")
                            } else {
                                launchToast("发生了未知异常，请尝试关闭并重新启动程序...")
                                val d = ReloginDialog(context, 0)
                                d.setCanceledOnTouchOutside(true)
                                d.show()
                            }
                        }
                    })
            } else {
                loginInFlight = false
                showMaintenanceDialog(msg)
            }
        }
    }


    /*启动提示toast*/
    private fun launchToast(message: String) {
        // Posting through lifecycleScope means a toast requested from a callback is dropped once
        // the activity is destroyed.
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                ToastHelper().postShortToast(mContext, message)
            }
        }
    }

    /**
     * Returns (maintenance flag, notice text). The text file is fetched synchronously on the IO
     * dispatcher. Non-empty text goes to NoticeChecker.check, and its result becomes the flag. An
     * empty body, an HTTP error or any exception yields false, meaning proceed normally. For
     * example, an unreachable server throws, and the result is (false, "").
     */
    private suspend fun systemNotTime(): Pair<Boolean, String> {
        var result = Pair(false, "")
        try {
            withContext(Dispatchers.IO) {
                val serviceTxt = CostCuttingApiClient().createService()
                val responseTxt = serviceTxt.getTxtContent("http://203.0.113.10/system_message_cost.txt").execute()
                if (responseTxt.isSuccessful) {
                    val txtContent = responseTxt.body()?.string()
                    Log.d("tag", txtContent.toString())
                    if (!txtContent.isNullOrEmpty()) {
                        val notTime = NoticeChecker.check(txtContent.toString())
                        result = Pair(notTime, txtContent.toString())
                    } else {
                        result = Pair(false, txtContent ?: "")
                    }
                } else {
                    result = Pair(false, "")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            result = Pair(false, "")
        }
        return result
    }

    private fun navigateToMain(context: Context) {
        startActivity(
            Intent(
                context, MainActivity::class.java
            )
        )
        finish()
    }


    // 定期检查 patch 计划
    private fun checkPatchSchedule() {
        val calendar = Calendar.getInstance()
        val sendTime = calendar.timeInMillis.toString()
        // The `as String?` cast yields null when no AppPatch record exists, which selects the
        // first-run branch.
        var lastSendTime = realm.where(AppPatch::class.java).findFirst()?.last_date as String?
        var sCount = realm.where(AppPatch::class.java).findFirst()?.count
        if (lastSendTime == null) {
            realmSubscription =
                realm.executeTransactionAsync({ it.insertOrUpdate(AppPatch(0, sendTime, "1")) }, {})
            SophixManager.getInstance().queryAndLoadNewPatch()
        } else {
            // 判断是否是同一天，如果不是把次数清零
            if (isSameDay(sendTime.toLong(), lastSendTime.toLong())) {
                var count = sCount
                // If the record exists but its count is null, no query is made and nothing is
                // written.
                if (count != null) {
                    Log.i(logTag, "次数$count")
                    // In the 22–23 band, this outer check already limits queries to counts of 18
                    // or less.
                    if (count.toInt() < patchLimit) {
                        val hour = calendar.get(Calendar.HOUR_OF_DAY)
                        if (hour in 0..7) {
                            if (count.toInt() <= 2) recordPatchAttempt(count, sendTime)
                        } else if (hour in 7..9) {
                            if (count.toInt() <= 6) recordPatchAttempt(count, sendTime)
                        } else if (hour in 7..11) {
                            if (count.toInt() <= 8) recordPatchAttempt(count, sendTime)
                        } else if (hour in 7..13) {
                            if (count.toInt() <= 10) recordPatchAttempt(count, sendTime)
                        } else if (hour in 7..15) {
                            if (count.toInt() <= 12) recordPatchAttempt(count, sendTime)
                        } else if (hour in 7..17) {
                            if (count.toInt() <= 14) recordPatchAttempt(count, sendTime)
                        } else if (hour in 7..19) {
                            if (count.toInt() <= 16) recordPatchAttempt(count, sendTime)
                        } else if (hour in 7..21) {
                            if (count.toInt() <= 18) recordPatchAttempt(count, sendTime)
                        } else if (hour in 7..23) {
                            if (count.toInt() <= 19) recordPatchAttempt(count, sendTime)
                        }
                    }
                }
            } else {
                realmSubscription =
                    realm.executeTransactionAsync({ it.insertOrUpdate(AppPatch(0, sendTime, "1")) }, {})
                SophixManager.getInstance().queryAndLoadNewPatch()
            }
        }
    }

    // 判断两个时间戳是否在同一天
    private fun isSameDay(time1: Long, time2: Long): Boolean {
        // Compares calendar year, month and day in the default time zone, not a 24-hour
        // difference. For example, 23:59 and 00:01 the next day count as different days.
        val calendar1 = Calendar.getInstance()
        calendar1.timeInMillis = time1
        val calendar2 = Calendar.getInstance()
        calendar2.timeInMillis = time2
        return calendar1[Calendar.YEAR] == calendar2[Calendar.YEAR] &&
                calendar1[Calendar.MONTH] == calendar2[Calendar.MONTH] &&
                calendar1[Calendar.DAY_OF_MONTH] == calendar2[Calendar.DAY_OF_MONTH]
    }

    // 保存补丁尝试
    private fun recordPatchAttempt(count: String, sendTime: String) {
        // count must be a numeric string, otherwise toInt throws NumberFormatException. The query
        // runs first, then the incremented count, for example "3" to "4", is saved with the
        // current time.
        Log.i(logTag, "保存" + count.toInt().plus(1))
        SophixManager.getInstance().queryAndLoadNewPatch()
        val newCount =  count.toInt().plus(1).toString()
        savePatch(AppPatch(0, sendTime, newCount), realm)
    }

    // 保存补丁信息到数据库
    private fun savePatch(patch: AppPatch, realm: Realm) {
        // Overwrites realmSubscription, so only the latest pending write can be cancelled in
        // onDestroy.
        realmSubscription = realm.executeTransactionAsync({ it.insertOrUpdate(patch) }, {})
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes this thread's Realm instance, cancels the latest pending async transaction and
        // removes the EventBus registration made in onCreate.
        realm.close()
        realmSubscription?.cancel()
        EventBus.getDefault().unregister(mContext)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RetryEvent) {
        // Only code 0 triggers a retry. After 500 ms, Realm is reopened so that records written
        // since onCreate are visible, and login is retried. If a record is missing, toString on
        // the null value sends the literal text "null" as phone or token.
        if (event.code == 0) {
            lifecycleScope.launch {
                delay(500)
                this@SplashActivity.realm.close()
                this@SplashActivity.realm = Realm.getDefaultInstance()
                var odl = realm.where(UserToken::class.java).findFirst()
                var oldPhone = realm.where(UserPhone::class.java).findFirst()
                verifyLogin(mContext, oldPhone?.phone.toString(), odl?.token.toString())
            }
        }
    }
}
