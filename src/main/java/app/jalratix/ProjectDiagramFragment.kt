/*
 * Shows one project's cost dashboard. On view creation it reads the stored token and phone from
 * Realm and posts an indicators request through Retrofit; meanwhile it fills every label, four
 * WebView charts and two horizontal icon lists with zero placeholders. A response whose flag is
 * true is parsed with Gson and handed to the view model, whose observed value drives
 * parseIndicators, which rewrites the labels, rebuilds each chart URL from the response lists and
 * refills the icon lists. Failures show a toast on the main thread, and most also show a
 * ReloginDialog built with code 5; a RetryEvent carrying code 5 reopens Realm and repeats the
 * request. The Realm instance, pending Call, dialog and EventBus registration are released in
 * onDestroyView.
 */
package app.jalratix

import app.adapter.ProgressIconAdapter
import app.common.DebugLog
import app.common.ResponseErrorHandler
import app.dialog.ReloginDialog
import app.common.ToastHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import app.network.CostCuttingApiClient
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.ResourceIds
import com.quadato.costcontroll.activities.common.CommonPortraitActivity
import com.quadato.costcontroll.bean.events.RetryEvent
import com.quadato.costcontroll.bean.recive.IndicatorsRecive
import com.quadato.costcontroll.bean.send.IndicatorsSend
import com.quadato.costcontroll.dbbean.TeamTargetPhone
import com.quadato.costcontroll.dbbean.UserPhone
import com.quadato.costcontroll.dbbean.UserToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import io.realm.Realm
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Meant to be built through newInstance, so the project id arrives in the arguments under
 * "pro_id".
 */
class ProjectDiagramFragment : Fragment() {

    /**
     * Holds a label with a float value.
     */
    data class PositiveData(val name: String, val value: Float)

    /**
     * 请求超时时切换到主线程提示
     */
    private suspend fun failureMainDispatch() {
        /**
         * withContext moves the toast onto the main thread, so callers may run on any dispatcher;
         * requireContext throws IllegalStateException if the fragment is detached by the time this
         * runs.
         */
        withContext(Dispatchers.Main) {
            failureTimeoutToast()
        }
    }

    /**
     * 提示请求超时
     */
    private fun failureTimeoutToast() {
        // A new ToastHelper is created for each message; the toast helpers below follow the same
        // pattern.
        ToastHelper().postShortToast(requireContext(), "请求超时，可能网络不太好...")
    }

    /**
     * Used by onFailure for IOException failures that are not timeouts.
     */
    private suspend fun failureNetworkDispatch() {
        withContext(Dispatchers.Main) {
            failureNetworkToast()
        }
    }

    private fun failureNetworkToast() {
        ToastHelper().postShortToast(requireContext(), "网络异常...")
    }

    /**
     * Used for JsonSyntaxException failures, the one failure branch that shows no relogin dialog.
     */
    private suspend fun failureFormatDispatch() {
        withContext(Dispatchers.Main) {
            failureFormatToast()
        }
    }

    private fun failureFormatToast() {
        ToastHelper().postShortToast(requireContext(), "数据格式错误...")
    }

    /**
     * Reached for throwables that are neither timeouts, I/O errors nor JSON syntax errors.
     */
    private suspend fun failureUnknownDispatch() {
        withContext(Dispatchers.Main) {
            failureUnknownToast()
        }
    }

    private fun failureUnknownToast() {
        ToastHelper().postShortToast(requireContext(), "发生了未知异常，请尝试关闭并重新启动程序...")
    }

    /**
     * Shown when the body is not a JSON object or has no flag key.
     */
    private suspend fun responseEmptyDispatch() {
        withContext(Dispatchers.Main) {
            emptyDataToast()
        }
    }

    private fun emptyDataToast() {
        ToastHelper().postShortToast(requireContext(), "无数据或数据格式错误")
    }

    /**
     * Shows the exception's toString, its class name followed by its message, when
     * ResponseErrorHandler throws.
     */
    private suspend fun responseExceptionDispatch(e: Exception) {
        withContext(Dispatchers.Main) {
            responseExceptionToast(e)
        }
    }

    private fun responseExceptionToast(e: Exception) {
        ToastHelper().postShortToast(requireContext(), e.toString())
    }

    /**
     * Assigned in onViewCreated; the Retrofit callbacks and ResponseErrorHandler use it, so a
     * request must not complete before onViewCreated has set it.
     */
    lateinit var appContext: Context
    /**
     * Assigned in onViewCreated from requireActivity.
     */
    lateinit var hostActivity: Activity

    /**
     * Views are held through weak references assigned in onCreateView and set to null in
     * onDestroyView, so every access goes through ?.get() and does nothing once the references are
     * cleared.
     */
    private var detailLayout: WeakReference<LinearLayout>? = null
    private var titleTextView: WeakReference<TextView>? = null
    private var dateTextView: WeakReference<TextView>? = null
    private var incomeTextView: WeakReference<TextView>? = null
    private var expensesTextView: WeakReference<TextView>? = null
    private var netCashTextView: WeakReference<TextView>? = null
    private var planTextView: WeakReference<TextView>? = null
    private var actualTextView: WeakReference<TextView>? = null
    private var delayTextView: WeakReference<TextView>? = null
    private var closeImageView: WeakReference<ImageView>? = null
    private var backImageView: WeakReference<ImageView>? = null
    private var rangeWebView: WeakReference<WebView>? = null
    private var trendWebView: WeakReference<WebView>? = null
    private var detailWebView: WeakReference<WebView>? = null
    private var compareWebView: WeakReference<WebView>? = null
    /**
     * These getters return the weak reference itself, which is null after onDestroyView.
     */
    fun getBarChartView() = rangeWebView
    fun getLineChartView() = trendWebView
    fun getPayMakeChartView() = detailWebView
    fun getOutputChartView() = compareWebView

    // 收款执行情况
    private var incomeRecyclerView: WeakReference<RecyclerView>? = null

    // 付款执行情况
    private var expenseRecyclerView: WeakReference<RecyclerView>? = null

    /**
     * Opened in onViewCreated, replaced by the retry handler and closed in onDestroyView;
     * fetchIndicators queries it, so it must be open when a request is built.
     */
    lateinit var realm: Realm

    /**
     * Only one dialog is tracked: each failure dismisses the showing one before replacing it.
     */
    private var loadingDialog: ReloginDialog? = null
    // Call引用，用于取消请求
    private var indicatorsCall: Call<ResponseBody>? = null

    // 保存传入的项目ID
    private var proId: String? = null

    /**
     * Tag passed to DebugLog and to ResponseErrorHandler.
     */
    private val logTag = "ProjectDiagramFragment"

    /**
     * Scoped to the fragment through viewModels(), so it outlives a single view.
     */
    private val viewModel: IndicatorsViewModel by viewModels()

    private lateinit var onBackPressedCallback: OnBackPressedCallback
    private var job: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Inflates the layout, wraps each view in a weak reference, enables JavaScript with
     * transparent backgrounds on the four chart WebViews and gives both RecyclerViews horizontal
     * layout managers; no data is bound until onViewCreated.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(IdResources.fragmentProjectDiagram, container, false)
        detailLayout = WeakReference(view.findViewById(ResourceIds.resIdUpB))
        titleTextView = WeakReference(view.findViewById(ResourceIds.resIdUpJ9))
        dateTextView = WeakReference(view.findViewById(ResourceIds.resIdUpO9))
        incomeTextView = WeakReference(view.findViewById(ResourceIds.resIdLoQ8))
        expensesTextView = WeakReference(view.findViewById(ResourceIds.resIdUpJ7))
        netCashTextView = WeakReference(view.findViewById(ResourceIds.resIdUpW8))
        planTextView = WeakReference(view.findViewById(ResourceIds.resIdLoJ9))
        actualTextView = WeakReference(view.findViewById(ResourceIds.resIdLoR6))
        delayTextView = WeakReference(view.findViewById(ResourceIds.resIdLoW7))
        closeImageView = WeakReference(view.findViewById(ResourceIds.resIdLoC1))
        backImageView = WeakReference(view.findViewById(ResourceIds.resIdLoJ5))

        rangeWebView = WeakReference(view.findViewById(ResourceIds.resIdUpGb))

        @Suppress("SetJavaScriptEnabled")
        rangeWebView?.get()?.apply {
            settings.javaScriptEnabled = true
            // A transparent background lets the layout behind the WebView show through around the
            // chart page.
            setBackgroundColor(Color.TRANSPARENT)
        }

        trendWebView = WeakReference(view.findViewById(ResourceIds.resIdUpHb))
        @Suppress("SetJavaScriptEnabled")
        trendWebView?.get()?.apply {
            settings.javaScriptEnabled = true
            setBackgroundColor(Color.TRANSPARENT)
        }

        detailWebView = WeakReference(view.findViewById(ResourceIds.resIdLoYb))
        @Suppress("SetJavaScriptEnabled")
        detailWebView?.get()?.apply {
            settings.javaScriptEnabled = true
            setBackgroundColor(Color.TRANSPARENT)
        }

        compareWebView = WeakReference(view.findViewById(ResourceIds.resIdLoZb))
        @Suppress("SetJavaScriptEnabled")
        compareWebView?.get()?.apply {
            settings.javaScriptEnabled = true
            setBackgroundColor(Color.TRANSPARENT)
        }

        incomeRecyclerView = WeakReference(view.findViewById(ResourceIds.resIdUpP5))
        expenseRecyclerView = WeakReference(view.findViewById(ResourceIds.resIdUpS5))

        // 配置RecyclerView的横向布局管理器
        incomeRecyclerView?.get()?.apply {
            // requireContext is valid here because onCreateView runs only while the fragment is
            // attached; HORIZONTAL lays the icons out in one scrolling row.
            val layoutManager = LinearLayoutManager(requireContext())
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            this.layoutManager = layoutManager
        }

        expenseRecyclerView?.get()?.apply {
            val layoutManager = LinearLayoutManager(requireContext())
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            this.layoutManager = layoutManager
        }

        return view
    }

    /**
     * Releases in a set order: the Call is cancelled first so a late onFailure sees isCanceled and
     * returns before touching views or showing a dialog, then the dialog, Realm and EventBus are
     * released and the view references dropped.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onDestroyView() {
        // 取消网络请求
        indicatorsCall?.cancel()
        indicatorsCall = null

        // 清理对话框引用
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
        // Clearing the field keeps a dismissed dialog from being reused after the view is gone.
        loadingDialog = null

        super.onDestroyView()

        // Closes whichever instance realm currently holds, including one reopened by the retry
        // handler; since realm is lateinit, this needs onViewCreated to have run.
        realm.close()

        job?.cancel()

        // Pairs the register call in onViewCreated, so RetryEvent stops arriving once the view is
        // gone.
        EventBus.getDefault().unregister(this)

        // After this, every ?.get() on these fields, and every chart getter, returns null.
        detailLayout = null
        titleTextView = null
        dateTextView = null
        incomeTextView = null
        expensesTextView = null
        netCashTextView = null
        planTextView = null
        actualTextView = null
        delayTextView = null

        closeImageView = null
        backImageView = null

        rangeWebView = null
        trendWebView = null
        detailWebView = null
        compareWebView = null

        // 清理收款RecyclerView
        incomeRecyclerView?.get()?.apply {
            // Detaches adapter, layout manager and listeners from the income list;
            // incomeRecyclerView is still set at this point, so get() can still return the view.
            adapter = null
            layoutManager = null
            removeAllViews()
            setOnTouchListener(null)
            setOnClickListener(null)
        }
    }

    // 事件处理：接口重试
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RetryEvent) {
        // Only code 5, the code the failure dialogs are built with, triggers a retry; any other
        // code is ignored.
        when (event.code) {
            5 -> {
                // Launched on the view lifecycle scope, so the retry is cancelled if the view is
                // destroyed during the 500 ms wait.
                viewLifecycleOwner.lifecycleScope.launch {
                    // 等待 500ms
                    delay(500L)

                    // The old instance is closed and a fresh default instance opened before
                    // reading, and the field is reassigned so onDestroyView closes the new one; if
                    // a row is absent, token or mobile becomes the text "null" because toString is
                    // called on a nullable value.
                    realm.close()
                    realm = Realm.getDefaultInstance()
                    val token = realm.where(UserToken::class.java).findFirst()?.token.toString()
                    val mobile = realm.where(UserPhone::class.java).findFirst()?.phone.toString()
                    fetchIndicators(token, mobile, proId)
                }
            }
        }
    }

    /**
     * Registers back handling, reads the project id, opens Realm and starts the request, binds
     * click listeners, fills all views with placeholders and finally observes the view model so
     * results reach parseIndicators.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 将返回键回调注册到生命周期 lifecycleOwner
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                activity?.finish()
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )

        // 检查参数
        proId = arguments?.getString("pro_id")
        // proId comes from the "pro_id" argument and stays null if the fragment was created
        // without one; it is kept in a field so the retry handler can send it again.
        appContext = requireContext()
        hostActivity = requireActivity()

        // Registered before the request starts, so a RetryEvent posted while the request is
        // pending is received.
        EventBus.getDefault().register(this)

        // Opened before fetchIndicators, which also reads TeamTargetPhone rows from this instance.
        realm = Realm.getDefaultInstance()

        val token = realm.where(UserToken::class.java).findFirst()?.token.toString()
        // Unlike token, mobile is not turned into text here, so it is passed as null when no
        // UserPhone row exists.
        val mobile = realm.where(UserPhone::class.java).findFirst()?.phone

        // 获取数据
        fetchIndicators(token, mobile, proId)

        // The close icon and the back icon both finish the activity, while the detail area opens
        // SearchFragment.
        closeImageView?.get()?.setOnClickListener { view -> onBackClick(view) }
        detailLayout?.get()?.setOnClickListener { view -> onDetailClick(view) }
        backImageView?.get()?.setOnClickListener { view -> onCloseClick(view) }

        // 获取当前日期
        val calendar = Calendar.getInstance()
        // Today's date as four-digit year, month and day in the device locale; the same string is
        // passed to parseIndicators, so the date label keeps it after data arrives.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val date = format.format(calendar.timeInMillis)

        // 初始化数据
        titleTextView?.get()?.text = ""
        // Placeholders: zero amounts and "0天" for the three day counts until the response is
        // parsed.
        dateTextView?.get()?.text = date
        val value = "0"
        incomeTextView?.get()?.text = value
        expensesTextView?.get()?.text = value
        netCashTextView?.get()?.text = value

        planTextView?.get()?.text = "0天"
        actualTextView?.get()?.text = "0天"
        delayTextView?.get()?.text = "0天"

        // 利润
        val xProfit = listOf("1月", "2月", "3月", "4月", "5月", "6月")
        // Six month labels with zero values, so each chart page has data to draw before the
        // response arrives.
        val y1Profit = listOf(0f, 0f, 0f, 0f, 0f, 0f)
        val y2Profit = listOf(0f, 0f, 0f, 0f, 0f, 0f)
        val y3Profit = listOf(0f, 0f, 0f, 0f, 0f, 0f)
        val y4Profit = listOf(0f, 0f, 0f, 0f, 0f, 0f)

        // joinToString gives "1月,2月,3月,4月,5月,6月" for the categories and "0.0,0.0,0.0,0.0,0.0,0.0"
        // for each group, since a Float prints with one decimal.
        val s1List1Profit = xProfit.joinToString(separator = ",")
        val s2List1Profit = y1Profit.joinToString(separator = ",")
        val s3List1Profit = y2Profit.joinToString(separator = ",")
        val s4List1Profit = y3Profit.joinToString(separator = ",")
        val s5List1Profit = y4Profit.joinToString(separator = ",")

        // Only the profit bar chart takes four groups; the other three pages take two.
        val iUrlProfit =
            "file:///android_asset/project_point_bar_chart.html?categories=${s1List1Profit}" +
                    "&group1=${s2List1Profit}&group2=${s3List1Profit}" +
                    "&group3=${s4List1Profit}&group4=${s5List1Profit}&type=price"

        // 自动延迟加载
        lifecycleScope.launch {
            // Each chart load runs in its own coroutine on the fragment's lifecycleScope, which
            // lasts until the fragment is destroyed, not just its view. These first loads use
            // loadPlanWebPage, loadActualWebPage, loadTargetWebPage and loadSummaryWebPage, while
            // parseIndicators uses loadRangeWebPage, loadTrendWebPage, loadDetailWebPage and
            // loadCompareWebPage.
            loadPlanWebPage(this@ProjectDiagramFragment, iUrlProfit)
        }

        // 趋势
        val xTrend = listOf("1月", "2月", "3月", "4月", "5月", "6月")
        val y1Trend = listOf(0f, 0f, 0f, 0f, 0f, 0f)
        val y2Trend = listOf(0f, 0f, 0f, 0f, 0f, 0f)

        val s1List1Trend = xTrend.joinToString(separator = ",")
        val s2List1Trend = y1Trend.joinToString(separator = ",")
        val s3List1Trend = y2Trend.joinToString(separator = ",")

        val iUrlTrend =
            "file:///android_asset/project_point_line_chart.html?categories=${s1List1Trend}" +
                    "&group1=${s2List1Trend}&group2=${s3List1Trend}&type=price"

        // 自动延迟加载
        lifecycleScope.launch {
            loadActualWebPage(this@ProjectDiagramFragment, iUrlTrend)
        }

        // 收入/支出
        val xDetail = listOf("1月", "2月", "3月", "4月", "5月", "6月")
        val y1Detail = listOf(0f, 0f, 0f, 0f, 0f, 0f)
        val y2Detail = listOf(0f, 0f, 0f, 0f, 0f, 0f)

        val s1List1Detail = xDetail.joinToString(separator = ",")
        val s2List1Detail = y1Detail.joinToString(separator = ",")
        val s3List1Detail = y2Detail.joinToString(separator = ",")

        val iUrlDetail =
            "file:///android_asset/project_point_pay_make_bar_chart.html?categories=$s1List1Detail" +
                    "&group1=$s2List1Detail&group2=$s3List1Detail&type=price"

        // 自动延迟加载
        lifecycleScope.launch {
            loadTargetWebPage(this@ProjectDiagramFragment, iUrlDetail)
        }

        // 当期/累计产值
        val xCompare = listOf("1月", "2月", "3月", "4月", "5月", "6月")
        val y1Compare = listOf(0f, 0f, 0f, 0f, 0f, 0f)
        val y2Compare = listOf(0f, 0f, 0f, 0f, 0f, 0f)

        val s1List1Compare = xCompare.joinToString(separator = ",")
        val s2List1Compare = y1Compare.joinToString(separator = ",")
        val s3List1Compare = y2Compare.joinToString(separator = ",")

        val iUrlCompare =
            "file:///android_asset/project_point_output_value_bar_chart.html?categories=$s1List1Compare" +
                    "&group1=$s2List1Compare&group2=$s3List1Compare&type=price"

        // 自动延迟加载
        lifecycleScope.launch {
            loadSummaryWebPage(this@ProjectDiagramFragment, iUrlCompare)
        }

        // 收款执行情况
        val incomeDataItems = ArrayList<Int>()
        // The flag passed to ProgressIconAdapter is true for the income list and false for the
        // expense list.
        val incomeAdapter = ProgressIconAdapter(incomeDataItems, true)
        incomeRecyclerView?.get()?.adapter = incomeAdapter

        // 付款执行情况
        val expenseDataItems = ArrayList<Int>()
        val expenseAdapter = ProgressIconAdapter(expenseDataItems, false)
        expenseRecyclerView?.get()?.adapter = expenseAdapter

        // Both lists start empty, so after the notify below both rows stay blank until
        // parseIndicators refills them; the same list objects are later passed to parseIndicators
        // through the observer.
        incomeDataItems.clear()
        expenseDataItems.clear()

        lifecycleScope.launch {
            incomeAdapter.notifyDataSetChanged()
            expenseAdapter.notifyDataSetChanged()
        }

        // 观察viewModel中的数据
        viewModel.indicators.observe(viewLifecycleOwner) { result ->
            parseIndicators(result, date, incomeAdapter, incomeDataItems, expenseAdapter, expenseDataItems)
        }
    }

    /**
     * 发起指示器数据请求
     */
    fun fetchIndicators(userToken: String, userPhone: String?, proId: String?) {
        // 构建请求参数
        val targetPhone = realm.where(TeamTargetPhone::class.java).findFirst()?.target_phone
        // Takes the second TeamTargetPhone row; with fewer than two rows this yields null.
        val targetPhone2 = realm.where(TeamTargetPhone::class.java).findAll().getOrNull(1)?.target_phone
        // A blank or missing second target phone sends null; otherwise the text must be decimal
        // digits, for example "12" becomes 12, or toInt throws NumberFormatException before any
        // request is sent.
        val factTargetPhone = targetPhone2?.takeIf { it.isNotEmpty() }?.toInt()
        // proId may be null here when the fragment had no "pro_id" argument.
        val indicatorsSend = IndicatorsSend(userToken, userPhone, proId, factTargetPhone)

        // 创建 API 客户端
        val newApiClient = CostCuttingApiClient()
        // A new client and service are created on every call, including each retry.
        val apiService = newApiClient.createService()

        // 发起请求
        indicatorsCall = apiService.indicators(indicatorsSend)

        // The Call is stored before enqueue so onDestroyView can cancel it while it is in flight.
        indicatorsCall?.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // A cancellation from onDestroyView ends here, so no toast or dialog is shown for
                // a view that is gone.
                if (call.isCanceled) return
                // 请求失败
                if (t is SocketTimeoutException) {
                    // 处理超时
                    lifecycleScope.launch {
                        // The timeout test must come before the IOException test because
                        // SocketTimeoutException is a subclass of IOException; if the order were
                        // swapped, timeouts would show the network toast.
                        failureMainDispatch()
                    }
                    // The showing dialog is dismissed first so only one stays on screen; the new
                    // one carries code 5, the code onMessageEvent retries on, and closes when the
                    // user taps outside it.
                    loadingDialog?.takeIf { it.isShowing }?.dismiss()
                    loadingDialog = ReloginDialog(appContext, 5).apply {
                        setCanceledOnTouchOutside(true)
                        show()
                    }
                } else if (t is IOException) {
                    // 处理网络异常
                    lifecycleScope.launch {
                        failureNetworkDispatch()
                    }
                    loadingDialog?.takeIf { it.isShowing }?.dismiss()
                    loadingDialog = ReloginDialog(appContext, 5).apply {
                        setCanceledOnTouchOutside(true)
                        show()
                    }
                } else if (t is JsonSyntaxException) {
                    // 处理数据格式异常
                    lifecycleScope.launch {
                        // Format errors get only a toast, with no relogin dialog.
                        failureFormatDispatch()
                    }
                } else {
                    // 处理其他异常
                    lifecycleScope.launch {
                        failureUnknownDispatch()
                    }
                    loadingDialog?.takeIf { it.isShowing }?.dismiss()
                    loadingDialog = ReloginDialog(appContext, 5).apply {
                        setCanceledOnTouchOutside(true)
                        show()
                    }
                }
            }

            // Responses with a 2xx status are parsed here; any other status goes to
            // ResponseErrorHandler.
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    val responseBody: ResponseBody? = response.body()
                    // A ResponseBody can be read only once, so the text is kept and reused for
                    // logging, JSONObject and Gson.
                    val responseString: String? = responseBody?.string()
                    DebugLog.instance.logDebug(logTag, responseString)
                    // A null body becomes "", and JSONObject("") throws JSONException, which shows
                    // the empty-data toast and returns without updating the view model.
                    val jsonObject = try {
                        JSONObject(responseString ?: "")
                    } catch (e: JSONException) {
                        lifecycleScope.launch {
                            responseEmptyDispatch()
                        }
                        return
                    }
                    // The flag key decides the path: true parses the whole body with Gson, false
                    // goes to the error handler, and a missing key shows the empty-data toast.
                    if (jsonObject.has("flag")) {
                        val flag = jsonObject.getBoolean("flag")
                        if (flag) {
                            val jsonParser = Gson()
                            val indicators = jsonParser.fromJson(responseString, IndicatorsRecive::class.java)
                            // The !! holds because Gson returns null only for empty or JSON-null
                            // input, and this text has already parsed as a JSON object.
                            viewModel.setIndicators(indicators!!)
                        } else {
                            // When the flag is false, ResponseErrorHandler gets both the parsed
                            // object and the raw text; no toast is shown here.
                            ResponseErrorHandler.instance.handleJsonError(logTag, appContext, jsonObject, responseString)
                        }
                    } else {
                        lifecycleScope.launch {
                            responseEmptyDispatch()
                        }
                    }
                } else {
                    try {
                        // If handleError throws, the exception text is shown, then the same
                        // exception is replayed through onFailure, which picks a toast and dialog
                        // by its type; for example, an IOException adds the network toast and a
                        // retry dialog.
                        ResponseErrorHandler.instance.handleError(logTag, appContext, response)
                    } catch (e: Exception) {
                        lifecycleScope.launch {
                            responseExceptionDispatch(e)
                        }
                        onFailure(call, e)
                    }
                }
            }
        })
    }

    /**
     * 解析指标数据
     */
    private fun parseIndicators(
        result: IndicatorsRecive?,
        date: String,
        incomeAdapter: ProgressIconAdapter,
        incomeItems: ArrayList<Int>,
        expenseAdapter: ProgressIconAdapter,
        expenseItems: ArrayList<Int>
    ) {
        // A null result resets every label and chart to the same zero placeholders that
        // onViewCreated shows, then rebuilds both icon rows.
        if (result == null) {
            titleTextView?.get()?.text = ""
            dateTextView?.get()?.text = date
            val value = "0"
            incomeTextView?.get()?.text = value
            expensesTextView?.get()?.text = value
            netCashTextView?.get()?.text = value

            planTextView?.get()?.text = "0天"
            actualTextView?.get()?.text = "0天"
            delayTextView?.get()?.text = "0天"

            // 利润
            val xProfit = listOf("1月", "2月", "3月", "4月", "5月", "6月")
            val y1Profit = listOf(0f, 0f, 0f, 0f, 0f, 0f)
            val y2Profit = listOf(0f, 0f, 0f, 0f, 0f, 0f)
            val y3Profit = listOf(0f, 0f, 0f, 0f, 0f, 0f)
            val y4Profit = listOf(0f, 0f, 0f, 0f, 0f, 0f)

            val s1List1Profit = xProfit.joinToString(separator = ",")
            val s2List1Profit = y1Profit.joinToString(separator = ",")
            val s3List1Profit = y2Profit.joinToString(separator = ",")
            val s4List1Profit = y3Profit.joinToString(separator = ",")
            val s5List1Profit = y4Profit.joinToString(separator = ",")

            val iUrlProfit =
                "file:///android_asset/project_point_bar_chart.html?categories=${s1List1Profit}" +
                        "&group1=${s2List1Profit}&group2=${s3List1Profit}" +
                        "&group3=${s4List1Profit}&group4=${s5List1Profit}&type=price"

            // 自动延迟加载
            lifecycleScope.launch {
                // The chart pages and query strings match those built in onViewCreated, so a null
                // result redraws the six zero-valued months.
                loadRangeWebPage(this@ProjectDiagramFragment, iUrlProfit)
            }

            // 趋势
            val xTrend = listOf("1月", "2月", "3月", "4月", "5月", "6月")
            val y1Trend = listOf(0f, 0f, 0f, 0f, 0f, 0f)
            val y2Trend = listOf(0f, 0f, 0f, 0f, 0f, 0f)

            val s1List1Trend = xTrend.joinToString(separator = ",")
            val s2List1Trend = y1Trend.joinToString(separator = ",")
            val s3List1Trend = y2Trend.joinToString(separator = ",")

            val iUrlTrend =
                "file:///android_asset/project_point_line_chart.html?categories=${s1List1Trend}" +
                        "&group1=${s2List1Trend}&group2=${s3List1Trend}&type=price"

            // 自动延迟加载
            lifecycleScope.launch {
                loadTrendWebPage(this@ProjectDiagramFragment, iUrlTrend)
            }

            // 收入/支出
            val xDetail = listOf("1月", "2月", "3月", "4月", "5月", "6月")
            val y1Detail = listOf(0f, 0f, 0f, 0f, 0f, 0f)
            val y2Detail = listOf(0f, 0f, 0f, 0f, 0f, 0f)

            val s1List1Detail = xDetail.joinToString(separator = ",")
            val s2List1Detail = y1Detail.joinToString(separator = ",")
            val s3List1Detail = y2Detail.joinToString(separator = ",")

            val iUrlDetail =
                "file:///android_asset/project_point_pay_make_bar_chart.html?categories=$s1List1Detail" +
                        "&group1=$s2List1Detail&group2=$s3List1Detail&type=price"

            // 自动延迟加载
            lifecycleScope.launch {
                loadDetailWebPage(this@ProjectDiagramFragment, iUrlDetail)
            }

            // 当期/累计产值
            val xCompare = listOf("1月", "2月", "3月", "4月", "5月", "6月")
            val y1Compare = listOf(0f, 0f, 0f, 0f, 0f, 0f)
            val y2Compare = listOf(0f, 0f, 0f, 0f, 0f, 0f)

            val s1List1Compare = xCompare.joinToString(separator = ",")
            val s2List1Compare = y1Compare.joinToString(separator = ",")
            val s3List1Compare = y2Compare.joinToString(separator = ",")

            val iUrlCompare =
                "file:///android_asset/project_point_output_value_bar_chart.html?categories=$s1List1Compare" +
                        "&group1=$s2List1Compare&group2=$s3List1Compare&type=price"

            // 自动延迟加载
            lifecycleScope.launch {
                loadCompareWebPage(this@ProjectDiagramFragment, iUrlCompare)
            }

            // 清空收款/付款列表
            incomeItems.clear()
            expenseItems.clear()

            // The adapters are notified of the cleared lists first, then addDefaultIndicators runs
            // in the same coroutine, so the clear always reaches the adapters before the refill.
            lifecycleScope.launch {
                incomeAdapter.notifyDataSetChanged()
                expenseAdapter.notifyDataSetChanged()
                // No indicators: one icon in each row.
                addDefaultIndicators(incomeAdapter, incomeItems, expenseAdapter, expenseItems)
            }
        } else {
            // Text comes straight from the result; if pro_income_expenses is null, the income,
            // expenses and net cash labels show the text "null" because toString is applied to a
            // nullable value.
            titleTextView?.get()?.text = result.pro_name
            dateTextView?.get()?.text = date
            incomeTextView?.get()?.text = result.pro_income_expenses?.income.toString()
            expensesTextView?.get()?.text = result.pro_income_expenses?.expenses.toString()
            netCashTextView?.get()?.text = result.pro_income_expenses?.net_cash.toString()

            // The day counts are shown as the server sends them, with no suffix added.
            planTextView?.get()?.text = result.plan_value
            actualTextView?.get()?.text = result.actual_value
            delayTextView?.get()?.text = result.delay_value

            // 利润
            val proProfit = result.pro_profit
            // Each series is the list mapped to one field and comma-joined in list order, so
            // categories and groups line up by index; for example, entries named A and B whose
            // pro_period_value prints as 1 and 2 give categories=A,B and group1=1,2.
            val xProfit = proProfit?.map { it.name }?.joinToString(",")
            val y1Profit = proProfit?.map { it.pro_period_value }?.joinToString(",")
            val y2Profit = proProfit?.map { it.pro_all_value }?.joinToString(",")
            val y3Profit = proProfit?.map { it.pro_actual_value }?.joinToString(",")
            val y4Profit = proProfit?.map { it.pro_target_value }?.joinToString(",")

            // If pro_profit is null, every joined value is null and the string template writes the
            // word null into each parameter.
            val iUrlProfit =
                "file:///android_asset/project_point_bar_chart.html?categories=${xProfit}" +
                        "&group1=${y1Profit}&group2=${y2Profit}&group3=${y3Profit}&group4=${y4Profit}" +
                        "&type=price"

            // 自动延迟加载
            lifecycleScope.launch {
                loadRangeWebPage(this@ProjectDiagramFragment, iUrlProfit)
            }

            // 趋势
            val proRevenue = result.pro_revenue
            // The trend line takes year_value as group1 and inside_value as group2, indexed by the
            // same entry names.
            val xTrend = proRevenue?.map { it.name }?.joinToString(",")
            val y1Trend = proRevenue?.map { it.year_value }?.joinToString(",")
            val y2Trend = proRevenue?.map { it.inside_value }?.joinToString(",")

            val iUrlTrend =
                "file:///android_asset/project_point_line_chart.html?categories=${xTrend}" +
                        "&group1=${y1Trend}&group2=${y2Trend}&type=price"

            // 自动延迟加载
            lifecycleScope.launch {
                loadTrendWebPage(this@ProjectDiagramFragment, iUrlTrend)
            }

            // 收入/支出
            val xDetail =
                result.pro_income_expenses?.income_expenses?.map { it.name }?.joinToString(",")
            // income_expenses is nested inside pro_income_expenses; if either is null, all three
            // detail strings are null.
            val y1Detail =
                result.pro_income_expenses?.income_expenses?.map { it.income_value }?.joinToString(",")
            val y2Detail =
                result.pro_income_expenses?.income_expenses?.map { it.expenses_value }
                    ?.joinToString(",")

            val iUrlDetail =
                "file:///android_asset/project_point_pay_make_bar_chart.html?categories=$xDetail" +
                        "&group1=$y1Detail&group2=$y2Detail&type=price"

            // 自动延迟加载
            lifecycleScope.launch {
                loadDetailWebPage(this@ProjectDiagramFragment, iUrlDetail)
            }

            // 当期/累计产值
            val proOutput = result.pro_output
            // The output chart takes total_average_value as group1 and month_average_value as
            // group2.
            val xCompare = proOutput?.map { it.name }?.joinToString(",")
            val y1Compare = proOutput?.map { it.total_average_value }?.joinToString(",")
            val y2Compare = proOutput?.map { it.month_average_value }?.joinToString(",")

            val iUrlCompare =
                "file:///android_asset/project_point_output_value_bar_chart.html?categories=$xCompare" +
                        "&group1=$y1Compare&group2=$y2Compare&type=price"

            // 自动延迟加载
            lifecycleScope.launch {
                loadCompareWebPage(this@ProjectDiagramFragment, iUrlCompare)
            }

            // 清空收款/付款列表
            incomeItems.clear()
            // The same list objects created in onViewCreated are cleared here, so a repeated
            // result replaces rather than adds to the previous icons.
            expenseItems.clear()

            // Notifications for the cleared lists are posted before fillIndicatorLists receives
            // the full result in the same coroutine.
            lifecycleScope.launch {
                incomeAdapter.notifyDataSetChanged()
                expenseAdapter.notifyDataSetChanged()
                // An icon per 10 planned and per 10 elapsed days.
                fillIndicatorLists(result, incomeAdapter, incomeItems, expenseAdapter, expenseItems)
            }
        }
    }

    private fun onBackClick(view: View) {
        // Bound to closeImageView; finishes the host activity when there is one.
        activity?.finish()
    }

    private fun onDetailClick(view: View) {
        // openFragment does nothing when the host is not a CommonPortraitActivity, because the
        // safe cast yields null.
        val fragment = SearchFragment.newInstance()
        openFragment(fragment)
    }

    private fun onCloseClick(view: View) {
        // Bound to backImageView; like onBackClick, it finishes the activity.
        activity?.finish()
    }

    /**
     * 打开Fragment
     */
    fun openFragment(fragment: Fragment) {
        (requireActivity() as? CommonPortraitActivity)?.showFragment(fragment)
    }

    /**
     * newInstance stores the project id under "pro_id", the key onViewCreated reads; fragment
     * arguments are kept when the system recreates the fragment, which constructor parameters
     * would not be.
     */
    companion object {
        /**
         * 创建带参数的Fragment实例
         * @param proId 项目ID
         * @return Fragment实例
         */
        fun newInstance(proId: String): ProjectDiagramFragment {
            return ProjectDiagramFragment().apply {
                arguments = Bundle().apply {
                    putString("pro_id", proId)
                }
            }
        }
    }
}
