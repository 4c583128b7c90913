/*
 * Lets a user name and create a team, then confirms membership with a second request and stores
 * the result before changing screens. Tapping the create button validates the name, shows a
 * rotating loading indicator and posts the name with the stored phone and token. A true flag in
 * the reply schedules checkTeam 500 ms later. A true reply to that check is written to Realm
 * asynchronously, and on success the host activity replaces this screen with TeamInfoFragment.
 * Views are held only through weak references set in onCreateView and cleared in onDestroyView, so
 * later callbacks skip view updates. The Realm instance and hostContext are set in onViewCreated
 * and must exist before any click handler runs.
 */
package app.fragments.team

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import app.common.DebugLog
import app.common.ImageRotator
import app.common.ResponseErrorHandler
import app.common.ToastHelper
import app.network.CostCuttingApiClient
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.ResourceIds
import com.quadato.costcontroll.activities.common.CommonPortraitActivity
import com.quadato.costcontroll.bean.recive.CheckTeamRecive
import com.quadato.costcontroll.bean.send.CheckTeamSend
import com.quadato.costcontroll.bean.send.CreateTeamSend
import com.quadato.costcontroll.dbbean.TeamTargetPhone
import com.quadato.costcontroll.dbbean.UserPhone
import com.quadato.costcontroll.dbbean.UserToken
import io.realm.Realm
import io.realm.RealmAsyncTask
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.SocketTimeoutException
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

class CreateFragment : Fragment() {

    companion object {
        fun newInstance(): CreateFragment {
            return CreateFragment()
        }
    }

    /**
     * Label passed to debug logging and to the error handlers, so their output can be traced to
     * this screen.
     */
    private val TAG = "CreateFragment"

    /**
     * Handles to the in-flight create and check requests, kept so onDestroyView can cancel them.
     * Each is replaced when createTeam or checkTeam starts a new request.
     */
    private var createCall: Call<ResponseBody>? = null
    private var checkCall: Call<ResponseBody>? = null

    /**
     * Every view is held weakly and read with ?.get(). After onDestroyView nulls these fields,
     * callbacks that arrive late skip their view updates instead of touching a destroyed layout.
     */
    private var backIcon: WeakReference<ImageView>? = null
    private var teamNameInput: WeakReference<EditText?>? = null
    private var createButton: WeakReference<TextView?>? = null
    private var statusText: WeakReference<TextView?>? = null
    private var loadingLayout: WeakReference<LinearLayout?>? = null
    private var loadingIcon: WeakReference<ImageView>? = null
    /**
     * Holds the animator returned when createTeam starts the rotation, and is handed back to stop
     * it. It is weak, so this field does not keep the animator alive.
     */
    private var loadingAnimator: WeakReference<ObjectAnimator>? = null
    /**
     * Handle of the pending asynchronous Realm write started by checkTeam, cancelled in
     * onDestroyView.
     */
    var subscription: RealmAsyncTask? = null
    /**
     * Opened in onViewCreated and closed in onDestroyView, so it is usable only while the view
     * exists. createTeam and checkTeam read the token and phone from it.
     */
    lateinit var realm: Realm
    /**
     * Set in onViewCreated and used by the toasts and error handlers, including those running
     * inside network callbacks.
     */
    lateinit var hostContext: Context
    private lateinit var backPressedCallback: OnBackPressedCallback


    /**
     * Delegates the screen change to the host activity. If the activity is not a
     * CommonPortraitActivity, the as? cast yields null and nothing happens.
     */
    fun showFragment(fragment: Fragment) {
        val teamSelectionActivity = requireActivity() as? CommonPortraitActivity
        teamSelectionActivity?.showFragment(fragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Only captures the views here; click listeners, the back callback and Realm are set up in
        // onViewCreated.
        val view = inflater.inflate(IdResources.layoutCreateTeam, container, false)
        backIcon = WeakReference(view.findViewById(ResourceIds.backIcon))
        teamNameInput = WeakReference(view.findViewById(ResourceIds.teamNameInput))
        createButton = WeakReference(view.findViewById(ResourceIds.createButton))
        statusText = WeakReference(view.findViewById(ResourceIds.statusText))
        loadingLayout = WeakReference(view.findViewById(ResourceIds.loadingLayout))
        loadingIcon = WeakReference(view.findViewById(ResourceIds.loadingIcon))

        return view
    }

    /**
     * Releases everything tied to the view: pending requests, Realm, the loading animation, the
     * async write and the view references.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        // 取消网络请求
        createCall?.cancel()
        checkCall?.cancel()
        createCall = null
        checkCall = null

        // 关闭 Realm 数据库
        realm.close()

        // 停止动画
        val animator = loadingAnimator?.get()
        // Only a running animator is cancelled. A null reference means no rotation was started, or
        // the animator has already been collected.
        if (animator != null && animator.isRunning) {
            animator.cancel()
        }
        loadingAnimator = null

        loadingIcon = null
        
        // 取消 Realm 异步事务
        subscription?.cancel()

        // 清除视图
        backIcon = null
        teamNameInput = null
        createButton = null
        statusText = null
        loadingLayout = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 处理返回键回调
        // 获取当前Activity的OnBackPressedDispatcher，并将自定义的backPressedCallback添加为回调，lifecycleOwner确保在Fragment销毁时正确移除回调
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // 返回键时退出 activity
                activity?.finish()
            }
        }
        // Registered with viewLifecycleOwner, so the dispatcher drops the callback when the view
        // is destroyed. While it is registered, the system back press finishes the whole activity
        // rather than popping this fragment.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        hostContext = requireContext()

        // Pairs with the close in onDestroyView. A view recreated after a return from the back
        // stack opens a fresh instance.
        realm = Realm.getDefaultInstance()

        backIcon?.get()?.setOnClickListener { onBackClicked(it) }
        createButton?.get()?.setOnClickListener { onCreateClicked(it) }
    }



    private fun onBackClicked(v: View) {
        // 直接退出当前Activity
        activity?.finish()
    }

    private fun onCreateClicked(v: View) {
        createTeam()
    }

    /**
     * Validates the entered name, shows loading, sends the create request and routes the reply. A
     * true flag schedules checkTeam; a false flag with a code goes to the JSON error handler; a
     * non-2xx response goes to handleError; transport and parse failures end in onFailure. Tapping
     * the loading layout after a timeout also calls this method again.
     */
    private fun createTeam() {
        // 获取当前输入的团队名称
        val teamName = teamNameInput?.get()?.text.toString()

        // 判断团队名称是否符合要求（小于20字符且不能为空）
        if (teamName.length < 20 && teamName.isNotEmpty()) {

            // 显示正在创建团队的提示
            loadingLayout?.get()?.apply {
                if (visibility != View.VISIBLE) {
                    visibility = View.VISIBLE
                }
            }
            // 开始图标旋转动画
            loadingAnimator = WeakReference(ImageRotator.instance.startRotation(loadingIcon))
            statusText?.get()?.text = "正在创建团队..."

            // 从 Realm 数据库中获取用户令牌和手机号
            val userToken = realm.where(UserToken::class.java).findFirst() as? UserToken
            val token = userToken?.token.toString()

            val userPhone = realm.where(UserPhone::class.java).findFirst() as? UserPhone
            val phone = userPhone?.phone.toString()

            // 创建发送到服务器的请求数据
            val createTeamSend = CreateTeamSend(phone, token, teamName)

            // 使用 Retrofit 发起创建团队的请求
            createCall = CostCuttingApiClient().createService().create_team(createTeamSend)
            // Retrofit on Android delivers these callbacks on the main thread, which is why view
            // fields are changed directly below.
            createCall?.enqueue(object : Callback<ResponseBody> {

                // 请求成功时的处理
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    try {
                        // 停止图标旋转动画
                        ImageRotator.instance.stopRotation(loadingIcon, loadingAnimator)
                        loadingLayout?.get()?.visibility = View.GONE

                        if (response.isSuccessful) {
                            // 处理响应体，假设请求成功并返回一个确认的 JSON 数据
                            val json = response.body()?.string()
                            DebugLog.instance.logDebug(TAG, json)
                            // A body that is not valid JSON throws JSONException, which is caught
                            // below and passed to onFailure. It is neither a timeout, an
                            // IOException nor a JsonSyntaxException, so it gets the unknown-error
                            // toast.
                            val jsonObject = JSONObject(json)

                            // A reply without a flag key ends here with no message and no
                            // follow-up.
                            if (jsonObject.has("flag")) {
                                val isFlag = jsonObject.getBoolean("flag")

                                if (isFlag) {
                                    // 延迟500毫秒后调用checkTeam
                                    viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch {
                                        // The follow-up check is scheduled only while the fragment
                                        // is attached and has a view. The view's lifecycleScope
                                        // cancels the coroutine, including the 500 ms delay, when
                                        // the view is destroyed.
                                        if (isAdded && !isDetached) {
                                            delay(500)
                                            checkTeam()
                                        }
                                    }
                                } else {
                                    // 错误处理
                                    if(jsonObject.has("code")) {
                                        // Only replies that carry a code are reported; a false
                                        // flag without a code produces no message.
                                        ResponseErrorHandler.instance.handleJsonError(TAG, hostContext, jsonObject, json)
                                    }
                                }
                            }
                        } else {
                            try {
                                // If the handler itself throws, the exception text is shown as a
                                // toast and the exception is then classified again by onFailure.
                                ResponseErrorHandler.instance.handleError(TAG, hostContext, response)
                            } catch (e: Exception) {
                                lifecycleScope.launch {
                                    if (isAdded && !isDetached) {
                                        withContext(Dispatchers.Main) {
                                            ToastHelper().postShortToast(hostContext,"$e")
                                        }
                                    }
                                }
                                onFailure(call, e)
                            }
                        }
                    } catch (e: JSONException) {
                        onFailure(call, e)
                    } finally {
                        // Closes the body on every path, including after string() has already
                        // consumed it.
                        response.body()?.close()
                    }
                }


                // 请求失败时的处理
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {

                    // 停止图标旋转动画
                    ImageRotator.instance.stopRotation(loadingIcon, loadingAnimator)
                    // Hides loading again because onFailure is also reached from onResponse, not
                    // only from Retrofit.
                    loadingLayout?.get()?.visibility = View.GONE

                    // SocketTimeoutException is a subclass of IOException, so it must be tested
                    // first. In the reverse order, timeouts would get the plain network message
                    // and lose the retry option.
                    if (t is SocketTimeoutException) {
                        lifecycleScope.launch {
                            if (isAdded && !isDetached) {
                                withContext(Dispatchers.Main) {
                                    ToastHelper().postShortToast(hostContext,"请求超时，可能网络不太好，请再试一次...")

                                    loadingLayout?.get()?.apply {
                                        if (visibility != View.VISIBLE) {
                                            visibility = View.VISIBLE
                                        }
                                    }
                                    statusText?.get()?.text = "网络跑丢了？请点我试一下"
                                    // Turns the loading layout into a retry button: its text
                                    // invites a tap, and a tap reruns createTeam from validation
                                    // onward.
                                    loadingLayout?.get()?.setOnClickListener { createTeam() }
                                }
                            }
                        }
                    } else if (t is IOException) {
                        lifecycleScope.launch {
                            if (isAdded && !isDetached) {
                                withContext(Dispatchers.Main) {
                                    ToastHelper().postShortToast(hostContext,"网络异常，请检查网络...")
                                }
                            }
                        }
                    } else if (t is JsonSyntaxException) {
                        lifecycleScope.launch {
                            if (isAdded && !isDetached) {
                                withContext(Dispatchers.Main) {
                                    ToastHelper().postShortToast(hostContext,"数据格式错误...")
                                }
                            }
                        }
                    } else {
                        lifecycleScope.launch {
                            if (isAdded && !isDetached) {
                                withContext(Dispatchers.Main) {
                                    ToastHelper().postShortToast(hostContext,"发生了未知异常，请尝试关闭并重新启动程序...")
                                }
                            }
                        }
                    }
                }
            })
        } else {
            // On failed validation nothing is sent and the loading layout is left as it was.
            ToastHelper().postShortToast(hostContext,"团队名字数需小于20且不为空")
        }
    }

    /**
     * Asks the server which team this phone now belongs to, using the same stored token and phone
     * as createTeam. A true reply with a target phone is persisted, and then the team screen is
     * shown.
     */
    private fun checkTeam(){
        // 从 Realm 数据库中获取用户令牌和手机号
        val userToken = realm.where(UserToken::class.java).findFirst() as? UserToken
        val token = userToken?.token.toString()

        val userPhone = realm.where(UserPhone::class.java).findFirst() as? UserPhone
        val phone = userPhone?.phone.toString()

        val checkTeamSend = CheckTeamSend(phone, token)

        checkCall = CostCuttingApiClient().createService().checkteam(checkTeamSend)
        checkCall?.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    // Unlike createTeam, this request shows no loading indicator, so there is
                    // nothing to hide in either callback.
                    if (response.isSuccessful) {
                        // 处理响应体
                        val json = response.body()?.string()
                        DebugLog.instance.logDebug(TAG, json)
                        val jsonObject = JSONObject(json)

                        if (jsonObject.has("flag")) {
                            val isFlag = jsonObject.getBoolean("flag")

                            if (isFlag) {
                                val gson = Gson()
                                // Gson parses the same JSON text a second time into
                                // CheckTeamRecive. Mismatched field types raise
                                // JsonSyntaxException, which is caught below.
                                val checkTeamRecive = gson.fromJson(json, CheckTeamRecive::class.java)

                                val targetPhone = checkTeamRecive.target_phone
                                // A null or empty target phone means nothing is stored; the user
                                // is told to contact an administrator instead.
                                if (!targetPhone.isNullOrEmpty()) {
                                    // 将团队信息存入 Realm 数据库
                                    val realmFlag0 = TeamTargetPhone(0, checkTeamRecive.target_phone)
                                    val realmFlag1 = TeamTargetPhone(1, checkTeamRecive.team_id.toString())
                                    val realmFlag2 = TeamTargetPhone(2, checkTeamRecive.team_name)
                                    val realmFlag3 = TeamTargetPhone(3, checkTeamRecive.member_role.toString())
                                    val realmFlag4 =TeamTargetPhone(4, null)

                                    // 异步将数据保存到 Realm
                                    val transaction = Realm.Transaction { realmSelf: Realm ->
                                        realmSelf.insertOrUpdate(realmFlag0)
                                        realmSelf.insertOrUpdate(realmFlag1)
                                        realmSelf.insertOrUpdate(realmFlag2)
                                        realmSelf.insertOrUpdate(realmFlag3)
                                        realmSelf.insertOrUpdate(realmFlag4)
                                    }

                                    // Realm calls OnSuccess on the thread that started the async
                                    // transaction, here the main thread, so the fragment switch
                                    // can happen directly.
                                    val success = Realm.Transaction.OnSuccess {
                                        // 数据保存成功后进入团队界面
                                        showFragment(TeamInfoFragment.newInstance())
                                    }

                                    // On a failed write the stored slots are left as they were,
                                    // and a toast asks the user to try again.
                                    val onError = Realm.Transaction.OnError {
                                        lifecycleScope.launch {
                                            if (isAdded && !isDetached) {
                                                withContext(Dispatchers.Main) {
                                                    ToastHelper().postShortToast(hostContext, "数据存储错误，请再点击一次")
                                                }
                                            }
                                        }
                                    }

                                    // 执行 Realm 事务，将数据异步保存到 Realm
                                    subscription = realm.executeTransactionAsync(transaction, success, onError)
                                } else {
                                    lifecycleScope.launch {
                                        if (isAdded && !isDetached) {
                                            withContext(Dispatchers.Main) {
                                                ToastHelper().postShortToast(hostContext,"团队id为空，请与管理员联系")
                                            }
                                        }
                                    }
                                }


                            } else {
                                // 错误处理
                                if(jsonObject.has("code")) {
                                    ResponseErrorHandler.instance.handleJsonError(TAG, hostContext, jsonObject, json)
                                }
                            }
                        }
                    } else {
                        // 错误处理
                        try {
                            ResponseErrorHandler.instance.handleError(TAG, hostContext, response)
                        } catch (e: Exception) {
                            lifecycleScope.launch {
                                if (isAdded && !isDetached) {
                                    withContext(Dispatchers.Main) {
                                        ToastHelper().postShortToast(hostContext,"$e")
                                    }
                                }
                            }
                            onFailure(call, e)
                        }
                    }
                } catch (e: JSONException) {
                    // Both parse errors go to onFailure: JSONException reaches the unknown-error
                    // toast, and JsonSyntaxException from Gson reaches the data-format toast.
                    onFailure(call, e)
                } catch (e: JsonSyntaxException) {
                    onFailure(call, e)
                } finally {
                    response.body()?.close()
                }
            }


            // 请求失败时的处理
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // Classifies failures in the same order as in createTeam, timeout before the
                // general IOException, but only shows toasts; no retry layout is offered here.
                if (t is SocketTimeoutException) {
                    lifecycleScope.launch {
                        if (isAdded && !isDetached) {
                            withContext(Dispatchers.Main) {
                                ToastHelper().postShortToast(hostContext,"请求超时，可能网络不太好，请再试一次...")
                            }
                        }
                    }
                } else if (t is IOException) {
                    lifecycleScope.launch {
                        if (isAdded && !isDetached) {
                            withContext(Dispatchers.Main) {
                                ToastHelper().postShortToast(hostContext,"网络异常，请检查网络...")
                            }
                        }
                    }
                } else if (t is JsonSyntaxException) {
                    lifecycleScope.launch {
                        if (isAdded && !isDetached) {
                            withContext(Dispatchers.Main) {
                                ToastHelper().postShortToast(hostContext,"数据格式错误...")
                            }
                        }
                    }
                } else {
                    lifecycleScope.launch {
                        if (isAdded && !isDetached) {
                            withContext(Dispatchers.Main) {
                                ToastHelper().postShortToast(hostContext,"发生了未知异常，请尝试关闭并重新启动程序...")
                            }
                        }
                    }
                }
            }
        })
    }
}
