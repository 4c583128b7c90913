/*
 * Lets the user edit a stored display name and send the change to a server. onViewCreated opens
 * the default Realm, fills the EditText from the first UserName record and wires the back and
 * confirm buttons; confirm checks the text and calls modifyUsername, which reads phone and token
 * from Realm and enqueues a Retrofit call. A true "flag" in the reply writes the new name to
 * Realm, posts a CommonParamsEvent and shows a dialog, while failures are sorted by exception type
 * into toasts and, for some, a ReloginDialog. A RetryEvent with code 11 arriving over EventBus
 * re-submits the current text. realm exists only between onViewCreated and onDestroyView, so every
 * Realm read and write must happen in that window.
 */
package app.jalratix

import com.google.gson.JsonSyntaxException
import com.google.gson.Gson
import app.common.AppLogger
import app.common.ResponseErrorHandler
import app.common.ToastHelper
import app.dialog.ReloginDialog
import app.dialog.ReloginDialog4 as ReloginPromptDialog
import app.network.AndroidApiClient
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.ResourceIds
import com.quadato.costcontroll.bean.events.CommonParamsEvent
import com.quadato.costcontroll.bean.events.RetryEvent
import com.quadato.costcontroll.bean.recive.ErrorResponCode
import com.quadato.costcontroll.bean.send.ModifyUserNameSend
import com.quadato.costcontroll.dbbean.UserName
import com.quadato.costcontroll.dbbean.UserPhone
import com.quadato.costcontroll.dbbean.UserToken
import io.realm.Realm
import io.realm.RealmAsyncTask
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PersonModifyNameFragment : Fragment() {
    companion object {

        /**
         * Takes no arguments and sets no Bundle, so the fragment gets everything it shows from
         * Realm.
         */
        fun newInstance(
        ): PersonModifyNameFragment {
            val fragment = PersonModifyNameFragment() // 无参构造
            return fragment
        }
    }

    private val tag = "PersonModifyNameFragment"
    /**
     * Assigned in onViewCreated; as a lateinit, any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var realm: Realm
    private lateinit var mContext: Context
    /**
     * The views are reached through WeakReference.get(), and the ?. chains give null once
     * onDestroyView clears these fields.
     */
    private var backIcon: WeakReference<ImageView>? = null
    private var mEtName: WeakReference<EditText>? = null
    private var cfTv: WeakReference<TextView>? = null
    /**
     * Holds at most one dialog; each failure branch dismisses a showing one before replacing it.
     */
    private var loadingDialog: ReloginDialog? = null
    /**
     * Cancelled in onDestroyView when it is not null.
     */
    private var ta: RealmAsyncTask? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        val view = inflater.inflate(IdResources.personModifyNameLayout, container, false)
        backIcon = WeakReference(view.findViewById(ResourceIds.ivBack))
        mEtName = WeakReference(view.findViewById(ResourceIds.etName))
        cfTv = WeakReference(view.findViewById(ResourceIds.tvConfirm))

        // Kept for toasts and dialogs that the network callbacks raise later, after this method
        // has returned.
        mContext = requireContext()

        return view
    }

    /**
     * Dismisses the dialog before the view goes, then closes realm and unregisters from EventBus,
     * matching the open and register in onViewCreated.
     */
    override fun onDestroyView() {
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
        loadingDialog = null

        super.onDestroyView()

        if (realm != null)
            realm.close()

        if (ta != null)
            ta!!.cancel()

        EventBus.getDefault().unregister(this)
        backIcon = null
        mEtName = null
        cfTv = null
    }

    /**
     * MAIN delivery keeps the Realm reads below on the thread that opened realm.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RetryEvent) {
        if (event.code == 11) {

            lifecycleScope.launch {

                // Suspends for 500 ms on lifecycleScope without blocking the main thread; the
                // coroutine is cancelled if the lifecycle ends during the wait.
                delay(500)
                val userName = realm.where(
                    UserName::class.java
                ).findFirst()
                // If no UserName record exists, the null-safe call ends in null.toString(), so us
                // becomes the text "null".
                val us = userName?.name.toString()
                val am = mEtName?.get()?.text.toString()

                // This retry path checks only the length, not whether the name changed. A
                // 21-character name gets a toast and a 20-character one is sent.
                if (am.length > 20) {
                    ToastHelper().postShortToast(mContext, "名字不可超20个字符")
                } else {
                    modifyUsername(us, am)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        backIcon?.get()?.setOnClickListener { onBackClick(it) }
        // Registration here pairs with unregister in onDestroyView.
        EventBus.getDefault().register(this)
        realm = Realm.getDefaultInstance()


        val userName = realm.where(
            UserName::class.java
        ).findFirst()
        // us is read once, when the view is created. The confirm listener compares the text
        // against this snapshot, even after a successful change.
        val us = userName?.name.toString()
        mEtName?.get()?.setText(us)

        cfTv?.get()?.setOnClickListener { view ->

            onConfirmClick(us, view)
        }
    }

    private fun onBackClick(view: View) {
        parentFragmentManager.popBackStack()
    }

    /**
     * First rejects a name equal to the original, then rejects names over 20 characters, and only
     * then sends the request.
     */
    private fun onConfirmClick(userName: String, view: View) {
        //先做个判断 长度 是否改变
        val am = mEtName?.get()?.text.toString()
        if (am == userName) {
            ToastHelper().postShortToast(mContext, "与原名字相同")
        } else {
            val am2 = mEtName?.get()?.text.toString()
            if (am2.length > 20) {
                ToastHelper().postShortToast(mContext, "名字不可超20个字符")
            } else {
                modifyUsername(userName, am2)
            }
        }
    }

    /**
     * userName is the original name and am2 the new one; phone and token are read from the first
     * matching Realm records at send time.
     */
    private fun modifyUsername(userName: String, am2: String) {
        val userPhone = realm.where(
            UserPhone::class.java
        ).findFirst()
        val phone = userPhone?.phone.toString()
        val user = realm.where(
            UserToken::class.java
        ).findFirst()
        val token = user?.token.toString()
        // The request carries the token, the phone, the old name and the new name, in that order.
        val modifyUserNameSend = ModifyUserNameSend(token, phone, userName, am2)
        // A new service is built for every submission.
        val service = AndroidApiClient().createService()
        val androidJsonserviceCall = service.modifyusername(modifyUserNameSend)

        // enqueue returns at once, and the reply arrives in one of the two callbacks below.
        androidJsonserviceCall.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

                if (response.isSuccessful) {
                    // 提取响应体字符串

                    val responseBodyString = response.body()?.string()
                    AppLogger.logDebug(tag, responseBodyString)

                    // A body that is not JSON goes to onFailure as a JsonSyntaxException, so it
                    // ends in the data-format branch: a toast and no retry dialog.
                    val jsonObject = try { JSONObject(responseBodyString) } catch (e: JSONException) { onFailure(call, JsonSyntaxException(e)); return }
                    // A true flag counts as success. A false or missing flag means the body is
                    // read as ErrorResponCode and its content is shown.
                    if (jsonObject.has("flag")) {
                        val flag = jsonObject.getBoolean("flag")
                        if (flag) {

                            lifecycleScope.launch {
                                withContext(Dispatchers.Main) {
                                    // The new name is stored, and the person centre re-reads it.
                                    realm.executeTransactionAsync({ it.insertOrUpdate(UserName(0, am2)) }, {})
                                    // Hands the new name to other EventBus subscribers, tagged
                                    // with the number 1.
                                    EventBus.getDefault().post(CommonParamsEvent(1, am2))
                                    val reloginDialog =
                                        ReloginPromptDialog(
                                            mContext,
                                            "修改成功",
                                            "用户名已修改"
                                        )
                                    // The success dialog cannot be closed by tapping outside it.
                                    reloginDialog.setCanceledOnTouchOutside(false)
                                    reloginDialog.show()
                                }
                            }
                        } else {
                            // Unlike the missing-flag branch below, this branch parses and shows
                            // the toast directly in the callback, without launching a coroutine.
                            val errorResponCode = Gson().fromJson(
                                responseBodyString, ErrorResponCode::class.java
                            )
                            ToastHelper().postShortToast(mContext, errorResponCode.content.toString())
                        }
                    } else {

                        lifecycleScope.launch {
                            withContext(Dispatchers.Main) {
                                val errorResponCode = Gson().fromJson(
                                    responseBodyString, ErrorResponCode::class.java
                                )
                                ToastHelper().postShortToast(mContext, errorResponCode.content.toString())
                            }
                        }
                    }
                } else {
                    try {
                        // Non-2xx replies go to the shared handler together with the log tag and
                        // context.
                        ResponseErrorHandler.handleError(tag, mContext, response)
                    } catch (e: Exception) {
                        lifecycleScope.launch {
                            withContext(Dispatchers.Main) {
                                ToastHelper().postShortToast(mContext, "$e")
                            }
                        }
                        // Exceptions from handleError are shown, then passed through the same
                        // branches as transport failures. Anything that is not IO or JsonSyntaxException
                        // ends in the last branch and gets a retry dialog.
                        onFailure(call, e)
                    }
                }
            }

            // SocketTimeoutException is a subclass of IOException, so it has to be tested first;
            // otherwise a timeout would take the generic network branch.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {

                if (t is SocketTimeoutException) {
                    lifecycleScope.launch {
                        withContext(Dispatchers.Main) {
                            ToastHelper().postShortToast(mContext, "请求超时，可能网络不太好...")
                        }
                    }
                    if (loadingDialog?.isShowing == true) {
                        loadingDialog?.dismiss()
                    }
                    // The replacement dialog gets the number 11, the same code that the RetryEvent
                    // subscriber reacts to, and a tap outside closes it.
                    loadingDialog =
                        ReloginDialog(mContext, 11)
                    loadingDialog?.setCanceledOnTouchOutside(true)
                    loadingDialog?.show()
                } else if (t is IOException) {
                    lifecycleScope.launch {
                        withContext(Dispatchers.Main) {
                            ToastHelper().postShortToast(mContext, "网络异常...")
                        }
                    }
                    if (loadingDialog?.isShowing == true) {
                        loadingDialog?.dismiss()
                    }
                    loadingDialog =
                        ReloginDialog(mContext, 11)
                    loadingDialog?.setCanceledOnTouchOutside(true)
                    loadingDialog?.show()
                } else if (t is JsonSyntaxException) {
                    lifecycleScope.launch {
                        withContext(Dispatchers.Main) {
                            ToastHelper().postShortToast(mContext, "数据格式错误...")
                        }
                    }
                } else {

                    // Any other throwable, including one rethrown by handleError, shows a general
                    // error toast and then the retry dialog.
                    lifecycleScope.launch {
                        withContext(Dispatchers.Main) {
                            ToastHelper().postShortToast(
                                mContext, "发生了未知异常，请尝试关闭并重新启动程序..."
                            )
                        }
                    }
                    if (loadingDialog?.isShowing == true) {
                        loadingDialog?.dismiss()
                    }
                    loadingDialog =
                        ReloginDialog(mContext, 11)
                    loadingDialog?.setCanceledOnTouchOutside(true)
                    loadingDialog?.show()
                }
            }
        })
    }
}
