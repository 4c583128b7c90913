/*
 * Loads a report list from the network and shows it in a RecyclerView grid whose column count
 * follows the report type. onViewCreated opens Realm, registers with EventBus, reads the stored
 * token and phone, sets up the layout manager and calls requestReports. The Retrofit callback
 * parses the JSON body and gives a ReportRecive to the view model, whose LiveData fills the
 * adapter. Failures show a toast and a ReloginDialog created with code 13, and a RetryEvent with
 * that code repeats the request. onDestroyView undoes the setup by dismissing the dialog,
 * cancelling the call, closing Realm and unregistering from EventBus.
 */
package app.jalratix

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ReportListAdapter
import app.common.DebugLog
import app.common.ResponseErrorHandler
import app.common.ToastHelper
import app.dialog.ReloginDialog
import app.network.CostCuttingApiClient
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.quadato.costcontroll.R
import com.quadato.costcontroll.bean.events.RetryEvent
import com.quadato.costcontroll.bean.recive.ReportRecive
import com.quadato.costcontroll.bean.send.ReportSend
import com.quadato.costcontroll.dbbean.TeamTargetPhone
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

/** The year report list; the week and month tabs are the same list with [reportType] "1" and "2". */
open class ReportYearFragment(reportType: String = "3") : Fragment() {

    /**
     * Opened in onViewCreated, replaced on each retry and closed in onDestroyView, so it must not
     * be touched before onViewCreated or after onDestroyView.
     */
    lateinit var realm: Realm
    lateinit var mContext: Context
    lateinit var mActivity: Activity
    private var job: RealmAsyncTask? = null
    private var dialog: ReloginDialog?=null
    /**
     * Set in onCreateView; every use goes through ?.get(), so work on a cleared view is skipped
     * instead of throwing.
     */
    private var recyclerViewRef: WeakReference<RecyclerView>? = null
    private val tag = "ReportYearFragment"
    companion object {
        /**
         * Uses the default reportType "3", which gives the single-column layout.
         */
        fun newInstance(): ReportYearFragment = ReportYearFragment()
    }
    /**
     * Kept so onDestroyView can cancel the request in flight; onFailure returns early for
     * cancelled calls.
     */
    private var call: Call<ResponseBody>? = null
    // "1" = 3 列, "2" = 2 列, 其他 = 1 列
    var layoutType: String = reportType
        private set
    /**
     * The size argument is the layoutType string, so the report type chosen at construction is
     * sent to the server.
     */
    private fun requestReports(token: String, phone: String, size: String) {
        val empTargetPhone = realm.where(TeamTargetPhone::class.java).findFirst()?.target_phone
        // Takes the second TeamTargetPhone row by index 1; with fewer than two rows this is null.
        val empTargetPhone2 = realm.where(TeamTargetPhone::class.java).findAll().getOrNull(1)?.target_phone

        // Parses the target phone as an Int, so "123" becomes 123 and null or empty becomes null;
        // a non-numeric value makes toInt throw NumberFormatException before any request is sent.
        val empTargetPhoneInt = if (!empTargetPhone2.isNullOrEmpty()) {
            empTargetPhone2.toInt()
        } else {
            null
        }
        val data =  ReportSend(phone, token, size, empTargetPhoneInt)
        //创建Api实例对象
        call = CostCuttingApiClient().createService().report_list(data)
        call?.enqueue(object :Callback<ResponseBody>{
            //请求错误
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // A call cancelled in onDestroyView ends here, so no toast or dialog is raised for
                // a view that is gone.
                if (call.isCanceled) return
                // SocketTimeoutException is a subclass of IOException, so its branch must come
                // first or timeouts would get the generic network message.
                when (t) {
                    // 超时异常检查
                    is SocketTimeoutException -> {
                        // The toast runs in the fragment's lifecycleScope and only while the
                        // fragment is still added.
                        lifecycleScope.launch {
                            if (isAdded && !isDetached) {
                                withContext(Dispatchers.Main) {
                                    ToastHelper().postShortToast(mContext, "请求超时，可能网络不太好...")
                                }
                            }
                        }
                        // Only one dialog is kept in the field, so any dialog still showing is
                        // closed before a new one replaces it.
                        if (dialog?.isShowing==true){
                            dialog?.dismiss()
                        }
                        // Code 13 is the same code that onMessageEvent matches when it retries the
                        // request.
                        dialog = ReloginDialog(mContext, 13)
                        dialog?.setCanceledOnTouchOutside(true)
                        dialog?.show()
                    }

                    // 网络异常检查
                    is IOException -> {
                        lifecycleScope.launch {
                            if (isAdded && !isDetached) {
                                withContext(Dispatchers.Main) {
                                    ToastHelper().postShortToast(mContext, "网络异常...")
                                }
                            }
                        }
                        if (dialog?.isShowing==true){
                            dialog?.dismiss()
                        }
                        dialog = ReloginDialog(mContext, 13)
                        dialog?.setCanceledOnTouchOutside(true)
                        dialog?.show()
                    }

                    // API 异常检查
                    is JsonSyntaxException -> {
                        lifecycleScope.launch {
                            if (isAdded && !isDetached) {
                                withContext(Dispatchers.Main) {
                                    ToastHelper().postShortToast(mContext, "数据格式错误...")
                                }
                            }

                        }
                    }

                    // 其他异常
                    else -> {
                        lifecycleScope.launch {
                            if (isAdded && !isDetached) {
                                withContext(Dispatchers.Main) {
                                    ToastHelper().postShortToast(mContext, "发生了未知异常，请尝试关闭并重新启动程序...")
                                }
                            }

                        }
                        if (dialog?.isShowing==true){
                            dialog?.dismiss()
                        }
                        dialog = ReloginDialog(mContext, 13)
                        dialog?.setCanceledOnTouchOutside(true)
                        dialog?.show()
                    }
                }
            }
            //请求成功
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful){
                    // The body can be read only once, so its text is kept and used for logging,
                    // the flag check and the Gson parse.
                    val result = response.body()?.string()
                    DebugLog.instance.logDebug(tag, result)
                    // Text that is not valid JSON gives null here and ends in the "no data" toast
                    // below.
                    val jsonObject = try { JSONObject(result) } catch (e: JSONException) { null }
                    if (jsonObject != null && jsonObject.has("flag")) {
                        if (jsonObject.getBoolean("flag")) {
                            // 进行 JSON 解析
                            val reportRecive: ReportRecive = Gson().fromJson(result, ReportRecive::class.java)
                            // Stores the parsed report; the observer registered in onViewCreated
                            // passes its data to the adapter.
                            viewModel.setReport(reportRecive)

                        } else {
                            // A false flag is passed to the shared handler along with the raw body
                            // for its own message handling.
                            ResponseErrorHandler.instance.handleJsonError(tag,mContext, jsonObject, result)
                        }
                    } else {
                        // 处理没有 "flag" 字段的情况
                        lifecycleScope.launch {
                            if (isAdded && !isDetached) {
                                withContext(Dispatchers.Main) {
                                    ToastHelper().postShortToast(mContext, "无数据或数据格式错误")
                                }
                            }
                        }
                    }
                }else{
                    //请求返回错误
                    try {
                        // Handles non-2xx responses. If the handler throws, the exception text is
                        // shown and then onFailure gets that exception. A plain Exception reaches
                        // the else branch there, which shows a second toast and the retry dialog.
                        ResponseErrorHandler.instance.handleError(tag, mContext, response)
                    } catch (e: Exception) {
                        lifecycleScope.launch {
                            if (isAdded && !isDetached) {
                                withContext(Dispatchers.Main) {
                                    ToastHelper().postShortToast(mContext, e.toString())
                                }
                            }

                        }

                        onFailure(call,e)
                    }
                }
            }
        })
    }
    /**
     * Scoped to this fragment, so the last report set here survives until the fragment itself is
     * destroyed.
     */
    private val viewModel: ReportViewModel by viewModels()
    private fun setupLayoutManager() {
        // For example, "1" gives 3 columns and "2" gives 2; "3" and any other value give 1.
        val layoutManager = when (layoutType) {
            "1" -> GridLayoutManager(mContext, 3)
            "2" -> GridLayoutManager(mContext, 2)
            "3" -> GridLayoutManager(mContext, 1)
            else -> GridLayoutManager(mContext, 1)
        }
        layoutManager.orientation = RecyclerView.VERTICAL // 设置滚动方向为垂直
        recyclerViewRef?.get()?.layoutManager = layoutManager
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached to the container here, because the fragment manager adds the returned view
        // itself.
        val view: View = inflater.inflate(R.layout.fragment_report_year,container,false)
        recyclerViewRef = WeakReference(view.findViewById(R.id.recycler_view))
        return view
    }


    // 在 Fragment 销毁时调用，用于清理操作
    override fun onDestroyView() {
        // The dialog holds mContext, so it is dismissed and released along with the view.
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        dialog = null
        super.onDestroyView()
        // Cancelling first makes any late failure callback return early at its isCanceled check.
        call?.cancel()
        call = null
        realm.close() // 关闭 Realm 实例
        job?.cancel() // 取消正在进行的异步操作
        // Matches the register call in onViewCreated; without it the bus would keep delivering
        // RetryEvents to this fragment.
        EventBus.getDefault().unregister(this) // 取消注册 EventBus
        recyclerViewRef?.get()?.adapter = null
        recyclerViewRef?.get()?.layoutManager = null
        recyclerViewRef?.get()?.removeAllViews() // 移除所有视图
        recyclerViewRef?.get()?.setOnTouchListener(null)
        recyclerViewRef?.get()?.setOnClickListener(null)
    }
    /**
     * Delivered on the main thread, so the Realm reads below run on the same thread that created
     * the Realm instance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RetryEvent){
        // Only code 13 is handled; events with any other code are ignored.
        when (event.code) {
            13-> {
                // Runs in the view's lifecycle scope, so a pending retry is cancelled when the
                // view is destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    // The retry waits 500 ms, then closes and reopens Realm. It then reads the
                    // credentials again before requesting.
                    delay(500)
                    realm.close()
                    realm = Realm.getDefaultInstance()
                    // If no UserToken row exists, toString on the null gives the text "null", and
                    // that text is sent as the token.
                    val token = realm.where(UserToken::class.java).findFirst()?.token.toString()
                    val phone = realm.where(UserPhone::class.java).findFirst()?.phone.toString()
                    requestReports(token,phone,layoutType)
                }
            }
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stored for the network callbacks, which run after this method returns.
        mContext = requireContext()
        mActivity = requireActivity()
        // Registered before the first request, so a retry from the dialog can always reach this
        // fragment.
        EventBus.getDefault().register(this)
        realm = Realm.getDefaultInstance()


        val token = realm.where(UserToken::class.java).findFirst()?.token.toString()
        val phone = realm.where(UserPhone::class.java).findFirst()?.phone.toString()
        setupLayoutManager()
        // The request may finish before the observer below exists. LiveData still gives the latest
        // value to a new observer, so the result is not lost.
        requestReports(token,phone,layoutType)
        // Starts empty; rows arrive through updateList once the report is loaded.
        val adapter = ReportListAdapter(ArrayList())

        recyclerViewRef?.get()?.adapter = adapter
        // The RecyclerView height is known only after layout, so it is read in the first global
        // layout pass.
        recyclerViewRef?.get()?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself, so the height is passed to the adapter only once;
                // the !! throws if the view is gone by then.
                recyclerViewRef?.get()?.viewTreeObserver!!.removeOnGlobalLayoutListener(this)

                // 获取 RecyclerView 的总高度
                val recyclerViewHeight = recyclerViewRef?.get()?.height

                // 将总高度传递给 Adapter
                recyclerViewHeight?.let { height ->
                    (recyclerViewRef?.get()?.adapter as? ReportListAdapter)?.setRecyclerHeight(height)
                }
            }
        })



        // Bound to the view lifecycle, so updates stop after onDestroyView; a null report or null
        // data leaves the list unchanged.
        viewModel.report.observe(viewLifecycleOwner) {report->
            report?.data?.let {
                adapter.updateList(it,layoutType) }
        }

    }
}
