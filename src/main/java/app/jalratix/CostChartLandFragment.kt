/*
 * Shows a landscape cost report for one project, with header texts and three WebView charts, and
 * lets the user tap into chart items. onViewCreated reads arguments, opens Realm, reads the stored
 * token and phone, and calls requestCostChart. requestCostChart sends the request with Retrofit; a
 * flag-true JSON reply is parsed with Gson and handed to CostChartViewModel. The costChart
 * observer then fills the texts, builds JSON arrays and reloads each WebView with a chart template
 * and a WebViewClient carrying that data. JsBridge and the EventBus handlers for RetryEvent and
 * JumpEvent route user actions back into the fragment. onDestroyView undoes the Realm, EventBus,
 * network and WebView setup made in the two create methods.
 */
package app.jalratix

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.common.DebugLog
import app.common.ResponseErrorHandler
import app.dialog.JumpDialogFragment
import app.dialog.ReloginDialog
import app.html.ChartTemplates
import app.network.CostCuttingApiClient
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.ResourceIds
import com.quadato.costcontroll.activities.common.CommonLandscapeActivity
import com.quadato.costcontroll.bean.events.JumpEvent
import com.quadato.costcontroll.bean.events.RetryEvent
import com.quadato.costcontroll.bean.recive.CostChartRecive
import com.quadato.costcontroll.bean.send.CostChartSend
import com.quadato.costcontroll.dbbean.TeamTargetPhone
import com.quadato.costcontroll.dbbean.UserPhone
import com.quadato.costcontroll.dbbean.UserToken
import io.realm.Realm
import io.realm.RealmAsyncTask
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
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CostChartLandFragment : Fragment() {

    /**
     * Each view is held through a WeakReference set in onCreateView and nulled in onDestroyView,
     * so every use goes through get() and quietly does nothing once the view is gone.
     */
    private var containerLayout: WeakReference<ConstraintLayout>? = null
    private var backButton: WeakReference<ImageView>? = null
    private var closeButton: WeakReference<ImageView>? = null
    private var titleText: WeakReference<TextView>? = null
    private var dateText: WeakReference<TextView>? = null
    private var costText: WeakReference<TextView>? = null
    private var progressText: WeakReference<TextView>? = null
    private var ratioText: WeakReference<TextView>? = null
    /**
     * Internal rather than private, so code elsewhere in the module can reach them; setTopMargin
     * gives both layouts negative top margins.
     */
    internal var firstMarginLayout: WeakReference<LinearLayout>? = null
    internal var secondMarginLayout: WeakReference<LinearLayout>? = null
    private var firstWebView: WeakReference<WebView>? = null
    private var secondWebView: WeakReference<WebView>? = null
    private var thirdWebView: WeakReference<WebView>? = null
    /**
     * Opened in onViewCreated, reopened by the RetryEvent handler and closed in onDestroyView; as
     * a lateinit, any use before onViewCreated throws UninitializedPropertyAccessException.
     */
    lateinit var realm: Realm
    /**
     * Set in onViewCreated and used by the network callbacks to build dialogs and to call the
     * error handler.
     */
    lateinit var mContext: Context
    lateinit var hostActivity: Activity
    private var pendingTask: RealmAsyncTask? = null
    private val logTag = "CostChartLandFragment"
    /**
     * At most one dialog is kept: each failure branch dismisses the previous dialog before
     * creating a new one.
     */
    private var loadingDialog: ReloginDialog? = null
    /**
     * Scoped to this fragment by viewModels(), so the last parsed report stays in costChart across
     * view recreation and is delivered again to a new observer.
     */
    private val viewModel: CostChartViewModel by viewModels()
    private lateinit var onBackPressedCallback: OnBackPressedCallback
    /**
     * The request currently in flight. requestCostChart cancels the old one before replacing it,
     * and onDestroyView cancels it, so late callbacks see isCanceled and only log.
     */
    private var costChartCall: Call<ResponseBody>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(
            IdResources.fragmentCostChartLand,
            container,
            false
        )

        containerLayout = WeakReference(view.findViewById(ResourceIds.containerLayout))

        backButton = WeakReference(view.findViewById(ResourceIds.backButton))
        closeButton = WeakReference(view.findViewById(ResourceIds.closeButton))

        titleText = WeakReference(view.findViewById(ResourceIds.titleText))
        dateText = WeakReference(view.findViewById(ResourceIds.dateText))
        costText = WeakReference(view.findViewById(ResourceIds.costText))
        progressText = WeakReference(view.findViewById(ResourceIds.progressText))
        ratioText = WeakReference(view.findViewById(ResourceIds.ratioText))

        firstMarginLayout = WeakReference(view.findViewById(ResourceIds.firstMarginLayout))
        secondMarginLayout = WeakReference(view.findViewById(ResourceIds.secondMarginLayout))

        firstWebView = WeakReference(view.findViewById(ResourceIds.firstWebView))
        secondWebView = WeakReference(view.findViewById(ResourceIds.secondWebView))
        thirdWebView = WeakReference(view.findViewById(ResourceIds.thirdWebView))

        // The chart templates need scripts, and a transparent background lets the layout behind
        // each chart show through.
        firstWebView?.get()?.settings?.javaScriptEnabled = true
        firstWebView?.get()?.setBackgroundColor(android.graphics.Color.TRANSPARENT)
        secondWebView?.get()?.settings?.javaScriptEnabled = true
        secondWebView?.get()?.setBackgroundColor(android.graphics.Color.TRANSPARENT)
        thirdWebView?.get()?.settings?.javaScriptEnabled = true
        thirdWebView?.get()?.setBackgroundColor(android.graphics.Color.TRANSPARENT)

        // Each WebView gets its own bridge under the name "Android", so page scripts call
        // Android.onProjectClicked; the bridges hold the fragment and are removed first in
        // onDestroyView.
        firstWebView?.get()?.addJavascriptInterface(JsBridge(this), "Android")
        secondWebView?.get()?.addJavascriptInterface(JsBridge(this), "Android")
        thirdWebView?.get()?.addJavascriptInterface(JsBridge(this), "Android")

        return view
    }

    /**
     * The call is cancelled before Realm is closed and EventBus is unregistered. Both of those
     * pair with the getDefaultInstance and register calls in onViewCreated, so each created view
     * needs exactly one pass through here.
     */
    override fun onDestroyView() {
        firstWebView?.get()?.removeJavascriptInterface("Android")
        secondWebView?.get()?.removeJavascriptInterface("Android")
        thirdWebView?.get()?.removeJavascriptInterface("Android")
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
        loadingDialog = null
        super.onDestroyView()
        costChartCall?.cancel()
        costChartCall = null
        realm.close()
        pendingTask?.cancel()
        EventBus.getDefault().unregister(this)
        containerLayout = null
        backButton = null
        closeButton = null
        titleText = null
        dateText = null
        costText = null
        progressText = null
        ratioText = null
        firstMarginLayout = null
        secondMarginLayout = null
        // A WebView is stopped, cleared and destroyed only if its weak reference still resolves;
        // the reference is then cleared and nulled either way.
        firstWebView?.get()?.apply {
            stopLoading()
            clearHistory()
            clearView()
            clearCache(true)
            clearFormData()
            destroy()
        }
        firstWebView?.clear()
        firstWebView = null
        secondWebView?.get()?.apply {
            stopLoading()
            clearHistory()
            clearView()
            clearCache(true)
            clearFormData()
            destroy()
        }
        secondWebView?.clear()
        secondWebView = null
        thirdWebView?.get()?.apply {
            stopLoading()
            clearHistory()
            clearView()
            clearCache(true)
            clearFormData()
            destroy()
        }
        thirdWebView?.clear()
        thirdWebView = null
    }

    /**
     * Code 6 is the same code the failure branches pass to ReloginDialog. After 500 ms the Realm
     * instance is replaced and the token and phone are read again before re-requesting. toString
     * on a missing row sends the text "null". The coroutine uses the view's scope, so it ends with
     * the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RetryEvent) {
        if (event.code == 6) {
            viewLifecycleOwner.lifecycleScope.launch {
                delay(500)
                realm.close()
                realm = Realm.getDefaultInstance()
                val token = realm.where(UserToken::class.java).findFirst()
                val phone = realm.where(UserPhone::class.java).findFirst()

                requestCostChart(token?.token.toString(), phone?.phone.toString(), proId)
            }
        }
    }

    /**
     * Together with onResume, back handling is only active while the fragment is resumed.
     */
    override fun onPause() {
        super.onPause()
        // 禁用回调
        onBackPressedCallback.isEnabled = false
    }

    override fun onResume() {
        // System bars are hidden on every resume, but only when the host is a
        // CommonLandscapeActivity.
        super.onResume()
        (activity as? CommonLandscapeActivity)?.hideSystemBars()
        // 重新启用回调
        onBackPressedCallback.isEnabled = true
    }

    /**
     * Arguments go into a Bundle so they survive fragment recreation; onViewCreated reads them
     * back under the same keys.
     */
    companion object FACTORY {
        fun newInstance(
            proId: String,
            underConstruction: Boolean
        ): CostChartLandFragment {
            return CostChartLandFragment().apply {
                arguments = Bundle().apply {
                    putString("pro_id", proId)
                    putBoolean("under_construction", underConstruction)
                }
            }
        }
    }

    /**
     * Filled from arguments in onViewCreated. underConstruction becomes null without arguments and
     * false if the key is absent from a present bundle; its users fall back to true only for null.
     */
    private var proId: String? = null
    private var underConstruction: Boolean? = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 在 Fragment 中注册返回键回调，拦截掉后续事件
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                activity?.finish()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )

        val proIdArg = arguments?.getString("pro_id")
        val underConstructionArg = arguments?.getBoolean("under_construction")
        proId = proIdArg
        underConstruction = underConstructionArg

        mContext = requireContext()
        hostActivity = requireActivity()

        // The margins scale with the first WebView's height: a height of 1000 px gives 36 and 59,
        // applied as negative top margins. Before layout the height is 0, so the work is left to a
        // global layout listener given the view and this fragment.
        val chartView = firstWebView?.get()
        chartView?.let { view ->
            if (view.height > 0) {
                val firstMargin = (view.height * 0.036f).toInt()
                val secondMargin = (view.height * 0.059f).toInt()

                setTopMargin(firstMarginLayout?.get(), firstMargin)
                setTopMargin(secondMarginLayout?.get(), secondMargin)
            } else {
                view.viewTreeObserver.addOnGlobalLayoutListener(
                    WebViewLayoutListener(
                        view,
                        this@CostChartLandFragment
                    )
                )
            }
        }

        // The date uses the device locale, for example 2024-03-05 in pattern form, and is reused
        // for every update of dateText.
        val calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val currentDate = sdf.format(calendar.timeInMillis)
        // 初始化Realm
        EventBus.getDefault().register(this)
        realm = Realm.getDefaultInstance()
        val token = realm.where(UserToken::class.java).findFirst()
        val phone = realm.where(UserPhone::class.java).findFirst()

        // Unlike the retry path, the phone is passed as a nullable value here, so a missing row
        // sends null rather than text.
        requestCostChart(token?.token.toString(), phone?.phone, proId)

        backButton?.get()?.setOnClickListener {
            activity?.finish()
        }

        closeButton?.get()?.setOnClickListener {
            activity?.finish()
        }
        // An empty listener makes the container consume taps so they do not reach views
        // underneath.
        containerLayout?.get()?.setOnClickListener { }

        // Placeholder values shown until the observer receives a report.
        titleText?.get()?.text = ""
        dateText?.get()?.text = currentDate
        costText?.get()?.text = "0"
        progressText?.get()?.text = "0"
        ratioText?.get()?.text = "0"

        // Until data arrives, each WebView loads its template with a client holding empty arrays.
        // The asset base URL lets relative references in the template resolve to app assets. The
        // client is set just after the load starts, since page callbacks come later on the main
        // thread.
        val emptyCostProgressWebClientData = JSONArray()
        val emptyCostProgressWebClientData2 = JSONArray()
        val emptyCostProgressWebClientData3 = JSONArray()
        val emptySingleChartWebClientData = JSONArray()

        firstWebView?.get()?.let { webView ->
            webView.loadDataWithBaseURL(
                "file:///android_asset/",
                ChartTemplates.costProgressChartHtml,
                "text/html",
                "UTF-8",
                null
            )
            firstWebView?.get()?.webViewClient =
                CostProgressWebClient(
                    emptyCostProgressWebClientData,
                    emptyCostProgressWebClientData2,
                    emptyCostProgressWebClientData3
                )
        }
        secondWebView?.get()?.let { webView ->
            webView.loadDataWithBaseURL(
                "file:///android_asset/",
                ChartTemplates.efficiencyBarChartHtml,
                "text/html",
                "UTF-8",
                null
            )
            secondWebView?.get()?.webViewClient =
                SingleChartWebClient(emptySingleChartWebClientData)
        }
        thirdWebView?.get()?.let { webView ->
            webView.loadDataWithBaseURL(
                "file:///android_asset/",
                ChartTemplates.costRatioBarChartHtml,
                "text/html",
                "UTF-8",
                null
            )
            // The third chart shares the same empty array object as the second one.
            thirdWebView?.get()?.webViewClient =
                DelayedChartWebClient(emptySingleChartWebClientData)
        }
        // 观察ViewModel数据
        viewModel.costChart.observe(viewLifecycleOwner) { costChart ->

            // 处理空值情况
            if (costChart == null) {
                titleText?.get()?.text = ""
                dateText?.get()?.text = currentDate
                costText?.get()?.text = "0"
                progressText?.get()?.text = "0"
                ratioText?.get()?.text = "0"

                val emptyChartData1 = JSONArray()
                val emptyChartData2 = JSONArray()
                val emptyChartData3 = JSONArray()
                val emptyChartData4 = JSONArray()

                firstWebView?.get()?.let { webView ->
                    webView.loadDataWithBaseURL(
                        "file:///android_asset/",
                        ChartTemplates.costProgressChartHtml,
                        "text/html",
                        "UTF-8",
                        null
                    )
                    firstWebView?.get()?.webViewClient =
                        NestedCostProgressWebClient(
                            emptyChartData1,
                            emptyChartData2,
                            emptyChartData3
                        )
                }
                secondWebView?.get()?.let { webView ->
                    webView.loadDataWithBaseURL(
                        "file:///android_asset/",
                        ChartTemplates.efficiencyBarChartHtml,
                        "text/html",
                        "UTF-8",
                        null
                    )
                    secondWebView?.get()?.webViewClient =
                        NestedSingleChartPlainWebClient(emptyChartData4)
                }
                thirdWebView?.get()?.let { webView ->
                    webView.loadDataWithBaseURL(
                        "file:///android_asset/",
                        ChartTemplates.costRatioBarChartHtml,
                        "text/html",
                        "UTF-8",
                        null
                    )
                    thirdWebView?.get()?.webViewClient =
                        NestedDelayedInjectWebClient(emptyChartData4)
                }

                return@observe
            }

            // Header texts come straight from the report strings; the date stays the device's
            // current date, not a value from the reply.
            titleText?.get()?.text = costChart.pro_name
            dateText?.get()?.text = currentDate
            costText?.get()?.text = costChart.pro_gen_cost
            progressText?.get()?.text = costChart.pro_gen_progress
            ratioText?.get()?.text = costChart.pro_gen_ratio

            // One object per report item, in item order, so index i in every array below refers to
            // the same item; a null data list leaves all arrays empty but the templates still
            // reload.
            val firstChartData = JSONArray()

            costChart.data?.forEach { item ->
                val jsonItem = JSONObject().apply {
                    put("id", 0)
                    put("name", item.name)
                    put("value", item.pro_cost_per)
                    put("flag", 1)
                }
                firstChartData.put(jsonItem)
            }

            // Same shape as the first array, but the value is negated: a pro_progress_per of 40 is
            // sent as -40.
            val secondChartData = JSONArray()

            costChart.data?.forEach { item ->
                val jsonItem = JSONObject().apply {
                    put("id", 0)
                    put("name", item.name)
                    put("value", -item.pro_progress_per)
                    put("flag", 1)
                }
                secondChartData.put(jsonItem)
            }

            // Carries only is_review per item, aligned by index with the first two arrays, and is
            // passed to the label client together with them.
            val thirdChartData = JSONArray()

            costChart.data?.forEach { item ->
                val jsonItem = JSONObject().apply {
                    put("is_review", item.is_review)
                }
                thirdChartData.put(jsonItem)
            }

            // Data for the second WebView: name, parsed cost-benefit value and its project count
            // per item.
            val singleChartData1 = JSONArray()

            costChart.data?.forEach { item ->
                val jsonItem = JSONObject().apply {
                    put("name", item.name)
                    // Every character except digits, dots and the minus sign is stripped before
                    // parsing. "12.5%" becomes 12.5, "1,200" becomes 1200, and "-3.2" stays -3.2.
                    // Text that does not parse as a number charts as 0.
                    put("value", item.pro_cost_benefit_value.replace("[^\\d.-]".toRegex(), "").toFloatOrNull() ?: 0f)
                    put("projects", item.pro_cost_benefit_num)
                }
                singleChartData1.put(jsonItem)
            }

            // Data for the third WebView, built from the comparison fields with the same stripping
            // and parse rule as the cost-benefit values.
            val singleChartData2 = JSONArray()

            costChart.data?.forEach { item ->
                val jsonItem = JSONObject().apply {
                    put("name", item.name)
                    put("value", item.pro_comparision_value.replace("[^\\d.-]".toRegex(), "").toFloatOrNull() ?: 0f)
                    put("projects", item.pro_comparision_num)
                }
                singleChartData2.put(jsonItem)
            }
            // Every report reloads the whole template, so any state inside the previous page is
            // discarded; a null proId is passed as an empty string.
            firstWebView?.get()?.let { webView ->
                webView.loadDataWithBaseURL(
                    "file:///android_asset/",
                    ChartTemplates.costProgressChartHtml,
                    "text/html",
                    "UTF-8",
                    null
                )
                firstWebView?.get()?.webViewClient =
                    CostProgressLabelWebClient(firstChartData, secondChartData, proId ?: "", thirdChartData)
            }
            secondWebView?.get()?.let { webView ->
                webView.loadDataWithBaseURL(
                    "file:///android_asset/",
                    ChartTemplates.efficiencyBarChartHtml,
                    "text/html",
                    "UTF-8",
                    null
                )
                secondWebView?.get()?.webViewClient =
                    NestedSingleChartWebClient(singleChartData1)
            }
            thirdWebView?.get()?.let { webView ->
                webView.loadDataWithBaseURL(
                    "file:///android_asset/",
                    ChartTemplates.costRatioBarChartHtml,
                    "text/html",
                    "UTF-8",
                    null
                )
                thirdWebView?.get()?.webViewClient =
                    NestedDelayedChartWebClient(singleChartData2)
            }
        }
    }

    /**
     * 请求项目成本报表数据并处理响应
     *
     * @param user 用户令牌
     * @param budget 用户手机号
     * @param proId 项目ID字符串
     */
    private fun requestCostChart(user: String?, budget: String?, proId: String?) {
        // The second stored TeamTargetPhone row, if present, becomes the numeric last field of the
        // request. "3" becomes 3, and fewer than two rows or an empty string give null.
        // Non-numeric text makes toInt throw NumberFormatException before any request is sent.
        val targerphone1 = realm.where(TeamTargetPhone::class.java).findFirst()
        val phone = targerphone1?.target_phone

        val targerphone2 = realm.where(TeamTargetPhone::class.java).findAll().getOrNull(1)
        val phoneString = targerphone2?.target_phone
        val flagNullable: Int? = if (phoneString?.isNotEmpty() == true) {
            phoneString.toInt()
        } else {
            null
        }
        // 构造请求数据
        val costChartReciveSend = CostChartSend(
            user, budget, proId, flagNullable
        )
        // Only one request is kept alive; the cancelled one's callbacks take the isCanceled paths
        // below.
        costChartCall?.cancel()
        // 创建API服务
        val costCuttingApiService = CostCuttingApiClient().createService()
        val costChartCall = costCuttingApiService.cost_chart(costChartReciveSend)
        this.costChartCall = costChartCall
        // Retrofit on Android delivers these callbacks on the main thread, so the dialogs and the
        // ViewModel update can be touched directly.
        costChartCall?.enqueue(object : Callback<ResponseBody> {

            // Also called directly from onResponse with wrapped parse errors and with exceptions
            // thrown by handleError. SocketTimeoutException is a subclass of IOException, so its
            // branch must stay first or timeouts would be handled as general network errors.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                if (call.isCanceled) {
                    Log.d(logTag, "Request failed but was cancelled", t)
                } else {
                    when (t) {
                        is SocketTimeoutException -> {
                            // Timeout, network and unknown errors each run their coroutine handler
                            // and then show a ReloginDialog with code 6 that closes on an outside
                            // touch.
                            lifecycleScope.launch {
                                onFailureTimeoutCoroutine()
                            }
                            loadingDialog?.takeIf { it.isShowing }?.dismiss()
                            loadingDialog = ReloginDialog(mContext, 6)
                            loadingDialog?.apply {
                                setCanceledOnTouchOutside(true)
                                show()
                            }
                        }

                        is IOException -> {
                            lifecycleScope.launch {
                                onFailureNetworkCoroutine()
                            }
                            loadingDialog?.takeIf { it.isShowing }?.dismiss()
                            loadingDialog = ReloginDialog(mContext, 6)
                            loadingDialog?.apply {
                                setCanceledOnTouchOutside(true)
                                show()
                            }
                        }

                        is JsonSyntaxException -> {
                            // Format errors only run their coroutine handler; no dialog is shown.
                            lifecycleScope.launch {
                                onFailureFormatCoroutine()
                            }
                        }

                        else -> {
                            lifecycleScope.launch {
                                onFailureUnknownCoroutine()
                            }
                            loadingDialog?.takeIf { it.isShowing }?.dismiss()
                            loadingDialog = ReloginDialog(mContext, 6)
                            loadingDialog?.apply {
                                setCanceledOnTouchOutside(true)
                                show()
                            }
                        }
                    }
                }
            }

            // A cancelled call returns at once. string() consumes the body, so the text is read a
            // single time and reused for logging, for JSONObject and for Gson. Text that is not a
            // JSON object is sent to onFailure as a JsonSyntaxException.
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>,
            ) {
                if (call.isCanceled) {
                    Log.d(logTag, "Request was cancelled")
                    return
                }
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    val responseData = responseBody?.string()
                    DebugLog.logDebug(logTag, responseData)
                    val jsonResponse = try { JSONObject(responseData) } catch (e: JSONException) { onFailure(call, JsonSyntaxException(e)); return }
                    // flag true: the full text is parsed into CostChartRecive and posted to the
                    // ViewModel, which triggers the observer. flag false goes to the JSON error
                    // handler, and a reply with no flag key runs the no-data handler.
                    if (jsonResponse.has("flag")) {
                        val flag = jsonResponse.getBoolean("flag")
                        if (flag) {
                            // 成功
                            val gson = Gson()
                            val costChartRecive =
                                gson.fromJson(responseData, CostChartRecive::class.java)
                            viewModel.setCostChart(costChartRecive)

                        } else {
                            // 请求失败.
                            ResponseErrorHandler.handleJsonError(
                                logTag,
                                mContext,
                                jsonResponse,
                                responseData
                            )
                        }
                    } else {
                        // 缺少额外数据
                        lifecycleScope.launch {
                            onResponseNoDataCoroutine()
                        }
                    }

                } else {
                    // For a non-2xx status, handleError deals with the response. If it throws,
                    // both the exception coroutine and onFailure run, and onFailure classifies the
                    // exception by the rules above.
                    try {
                        ResponseErrorHandler.handleError(logTag, mContext, response)
                    } catch (e: Exception) {
                        lifecycleScope.launch {
                            onResponseExceptionCoroutine(e)
                        }
                        onFailure(call, e)
                    }
                }
            }
        })
    }

    /**
     * Code 1 opens FenBuFragment after 200 ms. Null fields fall back to an empty proId, empty
     * content and underConstruction true. It uses the fragment's lifecycleScope, not the view's.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: JumpEvent) {
        if (event.code == 1) {
            lifecycleScope.launch {
                delay(200)
                DebugLog.logDebug(logTag, event.content)
                showFragment(
                    FenBuFragment.newInstance(
                        proId ?:"",
                        event.content ?:"",
                        underConstruction ?: true
                    )
                )
            }
        }
    }


    // 设置负的上边距
    internal fun setTopMargin(layout: View?, margin: Int) {
        // The margin is negated, so 36 becomes a top margin of -36 that pulls the layout upward. A
        // null view, or params that are not MarginLayoutParams, are left unchanged; reassigning
        // the params requests a new layout.
        layout?.let {
            val params = it.layoutParams
            if (params is ViewGroup.MarginLayoutParams) {
                params.topMargin = -margin
                it.layoutParams = params
            }
        }
    }

    /**
     * Throws if called before onViewCreated has set mContext.
     */
    fun getAppContext(): Context = mContext

    /**
     * Does nothing when the host is not a CommonLandscapeActivity; requireActivity throws if the
     * fragment is detached.
     */
    fun showFragment(fragment: Fragment) {
        (requireActivity() as? CommonLandscapeActivity)?.showFragment(fragment)
    }

    class JsBridge(private val fragment: CostChartLandFragment) {
        @JavascriptInterface
        fun onProjectClicked(name: String?, unit: String?, value: Int, proId: String, id: String, flag: String) {
            fragment.requireActivity().runOnUiThread {
                if (fragment.isAdded) {
                    JumpDialogFragment.newInstance(
                        proId,
                        name,
                        "$unit:$value",
                        flag,
                        id
                    )
                        .show(fragment.childFragmentManager, "MyDialogFragment")
                }
            }
        }
    }
}
