/*
 * Shows a summary screen for one project subdivision: headline figures in text views and four
 * charts, each hosted in a WebView. onViewCreated reads the token and phone from Realm and sends
 * the subdivision request with Retrofit. A successful reply is parsed into SubdivisionRecive and
 * handed to the ViewModel, and the LiveData observer then fills the text views and reloads each
 * chart page, injecting data through evaluateJavascript once the page finishes loading. Chart
 * clicks come back through WebAppInterface and open a JumpDialogFragment, while EventBus events
 * either re-send the request or open another fragment. onViewCreated must run before
 * onDestroyView, because it opens the lateinit realm and registers with EventBus, and
 * onDestroyView closes and unregisters both.
 */
package app.jalratix

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.common.DebugLog
import app.common.ResponseErrorHandler
import app.common.ToastHelper
import app.dialog.JumpDialogFragment
import app.dialog.ReloginDialog
import app.html.ChartTemplates
import app.network.CostCuttingApiClient
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.quadato.costcontroll.R
import com.quadato.costcontroll.activities.common.CommonLandscapeActivity
import com.quadato.costcontroll.bean.events.JumpEvent
import com.quadato.costcontroll.bean.events.RetryEvent
import com.quadato.costcontroll.bean.recive.SubdivisionRecive
import com.quadato.costcontroll.bean.send.SubdivisionSend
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
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.Lambda
import kotlin.math.round
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 分部页面
 */
class FenBuFragment : Fragment() {
    /**
     * Log tag passed to DebugLog and ResponseErrorHandler, so messages from this screen can be
     * filtered together.
     */
    private val TAG = "FenBuFragment"

    /**
     * webViewOne loads costProgressClickLayerHtml, webViewTwo loads efficiencyBarChartHtml,
     * webViewThree loads costRatioBarChartHtml and webViewFour loads pieChartAltHtml. Only the
     * fragment's own reference is weak; the view hierarchy keeps each WebView alive until the view
     * is destroyed.
     */
    private var webViewOne: WeakReference<WebView>? = null
    private var webViewTwo: WeakReference<WebView>? = null
    private var webViewThree: WeakReference<WebView>? = null
    private var webViewFour: WeakReference<WebView>? = null
    /**
     * Opened in onViewCreated, replaced in the RetryEvent handler and closed in onDestroyView. It
     * is lateinit, so reading it before onViewCreated throws UninitializedPropertyAccessException.
     */
    lateinit var realm: Realm
    /**
     * Both are set in onViewCreated. getAppContext returns mContext to the toast tasks, and the
     * failure dialogs are built with it.
     */
    lateinit var mContext: Context
    lateinit var mActivity: Activity
    /**
     * Cancelled in onDestroyView if it has been set.
     */
    private var realmTask: RealmAsyncTask? = null
    /**
     * Holds the ReloginDialog built with code 7 after a failed request. An open dialog is
     * dismissed before a new one replaces it, so at most one of them is showing.
     */
    private var loadingDialog: ReloginDialog? = null
    /**
     * proId and fenBuName come from the fragment arguments and are reused for every request and
     * every navigation. getBoolean gives false for a missing key; underConstruction becomes null
     * only when there are no arguments at all.
     */
    private var proId: String? = null
    private var fenBuName: String? = null
    private var underConstruction: Boolean? = true
    /**
     * Kept so onDestroyView can cancel a request that is still in flight. onFailure checks
     * isCanceled and returns at once, so a cancelled call shows no toast and no dialog.
     */
    private var subdivisionCall: Call<ResponseBody>? = null

    /**
     * Navigation bar views. They are found in onCreateView and set to null in onDestroyView.
     */
    private var rootLayout: WeakReference<ConstraintLayout?>? = null
    private var backIcon: WeakReference<ImageView?>? = null
    private var closeIcon: WeakReference<ImageView?>? = null
    private var navTitle: WeakReference<TextView?>? = null


    /**
     * Containers whose top margin setTopMargin makes negative, using a share of webViewOne's
     * height, so that they are pulled up over the charts.
     */
    private var topBannerLayout: WeakReference<LinearLayout?>? = null
    private var bottomBannerLayout: WeakReference<LinearLayout?>? = null

    /**
     * Summary fields. onViewCreated fills them with placeholders, and the observer fills them
     * again with placeholders on null data or with server values on real data.
     */
    private var projectNameText: WeakReference<TextView?>? = null
    private var dateText: WeakReference<TextView?>? = null
    private var costCompletionText: WeakReference<TextView?>? = null
    private var progressCompletionText: WeakReference<TextView?>? = null
    private var precompleteDateText: WeakReference<TextView?>? = null
    private var costBenefitText: WeakReference<TextView?>? = null
    private var dayOutputText: WeakReference<TextView?>? = null
    private var picNumText: WeakReference<TextView?>? = null
    private var picDocText: WeakReference<TextView?>? = null

    // 饼图右边的文字
    private var humanText: WeakReference<TextView?>? = null
    /**
     * Each label is set to the name plus its value, alongside the pie chart in webViewFour.
     */
    private var mechanicalText: WeakReference<TextView?>? = null
    private var materialText: WeakReference<TextView?>? = null


    // 获取 ViewModel 实例
    val viewModel: SubdivisionViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Inflates the layout and keeps a weak reference to every view that is used later. The
     * JavaScript interface is added to the first three WebViews only, so the pie chart page in
     * webViewFour cannot call Android.onProjectClicked.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val customView: View = inflater.inflate(
            R.layout.fragment_fen_bu,
            container,
            false
        )
        // findViewById returns null for an id that is missing from the layout. The WeakReference
        // then holds null, and every later ?.get()?. call is skipped without an error.
        rootLayout = WeakReference(customView.findViewById(R.id.root_layout))
        this.backIcon = WeakReference(customView.findViewById(R.id.back_icon))
        this.navTitle = WeakReference(customView.findViewById(R.id.nav_title))
        this.closeIcon = WeakReference(customView.findViewById(R.id.close_icon))
        this.topBannerLayout = WeakReference(customView.findViewById(R.id.top_banner_layout))
        this.bottomBannerLayout = WeakReference(customView.findViewById(R.id.bottom_banner_layout))
        webViewOne = WeakReference(customView.findViewById(R.id.web_view_one))
        webViewTwo = WeakReference(customView.findViewById(R.id.web_view_two))
        webViewThree = WeakReference(customView.findViewById(R.id.web_view_three))
        webViewFour = WeakReference(customView.findViewById(R.id.web_view_four))
        // JavaScript must be on for the renderCostProgressChart, renderSingleChart and renderPieChart calls made through
        // evaluateJavascript.
        webViewOne?.get()?.getSettings()?.setJavaScriptEnabled(true)
        // A transparent background lets the fragment layout show through the areas of the chart
        // page that are not drawn.
        webViewOne?.get()?.setBackgroundColor(Color.TRANSPARENT) // 设置透明背景
        webViewTwo?.get()?.getSettings()?.setJavaScriptEnabled(true)
        webViewTwo?.get()?.setBackgroundColor(Color.TRANSPARENT) // 设置透明背景
        webViewThree?.get()?.getSettings()?.setJavaScriptEnabled(true)
        webViewThree?.get()?.setBackgroundColor(Color.TRANSPARENT) // 设置透明背景
        webViewFour?.get()?.getSettings()?.setJavaScriptEnabled(true)
        webViewFour?.get()?.setBackgroundColor(Color.TRANSPARENT) // 设置透明背景
        // 添加JavaScript接口
        webViewOne?.get()?.addJavascriptInterface(WebAppInterface(this), "Android")
        // Each WebView gets its own WebAppInterface, and all of them point at this fragment. The
        // name "Android" must match the one removed in onDestroyView.
        webViewTwo?.get()?.addJavascriptInterface(WebAppInterface(this), "Android")
        webViewThree?.get()?.addJavascriptInterface(WebAppInterface(this), "Android")

        // The generic findViewById<TextView> fixes the element type for WeakReference<TextView?>.
        projectNameText = WeakReference(customView.findViewById<TextView>(R.id.project_name_text))
        dateText = WeakReference(customView.findViewById<TextView>(R.id.date_text))
        costCompletionText = WeakReference(customView.findViewById<TextView>(R.id.cost_completion_text))
        progressCompletionText = WeakReference(customView.findViewById<TextView>(R.id.progress_completion_text))
        precompleteDateText = WeakReference(customView.findViewById<TextView>(R.id.precomplete_date_text))
        costBenefitText = WeakReference(customView.findViewById<TextView>(R.id.cost_benefit_text))
        dayOutputText = WeakReference(customView.findViewById<TextView>(R.id.day_output_text))
        picNumText = WeakReference(customView.findViewById<TextView>(R.id.pic_num_text))
        picDocText = WeakReference(customView.findViewById<TextView>(R.id.pic_doc_text))

        humanText = WeakReference(customView.findViewById<TextView>(R.id.human_text))
        mechanicalText = WeakReference(customView.findViewById<TextView>(R.id.mechanical_text))
        materialText = WeakReference(customView.findViewById<TextView>(R.id.material_text))
        return customView
    }

    /**
     * Tears down the view in an order that keeps late callbacks away from dead views. It removes
     * the JavaScript bridges and cancels the request first, then dismisses the dialog, then closes
     * Realm and unregisters EventBus. Each WebView is destroyed and its reference dropped last.
     */
    override fun onDestroyView() {
        webViewOne?.get()?.removeJavascriptInterface("Android")
        webViewTwo?.get()?.removeJavascriptInterface("Android")
        webViewThree?.get()?.removeJavascriptInterface("Android")
        // Cancelling makes Retrofit report onFailure with isCanceled true, and that method returns
        // at once. No toast or ReloginDialog is created for a view that is gone.
        subdivisionCall?.cancel()
        subdivisionCall = null
        loadingDialog?.let {
            if (it.isShowing) it.dismiss()
        }
        loadingDialog = null
        // realm must already have been opened by onViewCreated; if it was not, realm.close()
        // throws. EventBus.unregister pairs with the register call in onViewCreated.
        super.onDestroyView()
        // 视图销毁时关闭 Realm 连接
        realm.close()
        // 取消 Realm 异步任务
        realmTask?.cancel()
        // 取消注册 EventBus
        EventBus.getDefault().unregister(this)


        rootLayout = null
        backIcon = null
        closeIcon = null
        navTitle = null
        topBannerLayout = null
        bottomBannerLayout = null
        // Loading is stopped and the history, cache and form data are cleared before destroy(). A
        // WebView must not be used after destroy(), so the WeakReference is cleared and the field
        // is set to null right away.
        webViewOne?.get()?.apply {
            stopLoading()
            clearHistory()
            clearView()
            clearCache(true)
            clearFormData()
            destroy()
        }
        webViewOne?.clear()
        webViewOne = null
        webViewTwo?.get()?.apply {
            stopLoading()
            clearHistory()
            clearView()
            clearCache(true)
            clearFormData()
            destroy()
        }
        webViewTwo?.clear()
        webViewTwo = null
        webViewThree?.get()?.apply {
            stopLoading()
            clearHistory()
            clearView()
            clearCache(true)
            clearFormData()
            destroy()
        }
        webViewThree?.clear()
        webViewThree = null
        webViewFour?.get()?.apply {
            stopLoading()
            clearHistory()
            clearView()
            clearCache(true)
            clearFormData()
            destroy()
        }
        webViewFour?.clear()
        webViewFour = null

        // With these set to null, any code that runs after this point reaches the text views
        // through ?.get()?. and does nothing.
        projectNameText = null
        dateText = null
        costCompletionText = null
        progressCompletionText = null
        precompleteDateText = null
        costBenefitText = null
        dayOutputText = null
        picNumText = null
        picDocText = null

        humanText = null
        mechanicalText = null
        materialText = null
    }

    /**
     * 用于接收 EventBus 消息的方法
     * 该方法使用 @Subscribe 注解标记，表示这是一个 EventBus 的事件订阅方法。
     * threadMode = ThreadMode.MAIN 表示事件处理在主线程中运行。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RetryEvent) {
        // Code 7 matches the value given to ReloginDialog on request failure. The request is
        // re-sent 500 ms later, and the view's lifecycleScope drops it if the view is destroyed
        // first.
        if (event.code == 7) {
            // viewLifecycleOwner's scope is cancelled when the view is destroyed, and that cancels
            // the coroutine during its delay, before it can touch realm or the views.
            viewLifecycleOwner.lifecycleScope.launch {
                // 延迟500ms发送
                delay(500)
                // The current instance is closed and a new one is opened on the main thread.
                // requestSubdivision then reads TeamTargetPhone through this new instance.
                realm.close()
                realm = Realm.getDefaultInstance()
                val userTokenEntity = realm.where(UserToken::class.java).findFirst()
                val token = userTokenEntity?.token.toString()
                val userPhone = realm.where(UserPhone::class.java).findFirst()
                // Here phone goes through toString(), so a missing UserPhone row becomes the
                // four-letter text null. onViewCreated passes the nullable value as it is.
                val phone = userPhone?.phone.toString()
                // The retry uses the same proId and fenBuName read from the arguments. Its result
                // reaches the same LiveData observer as the first request.
                requestSubdivision(
                    token,
                    phone,
                    proId,
                    fenBuName
                )
            }
        }
    }

    /**
     * Runs on every resume, so the system bars are hidden again after returning from another
     * screen. With any other host activity the bars are left unchanged.
     */
    override fun onResume() {
        super.onResume()
        if (activity is CommonLandscapeActivity) {
            (activity as CommonLandscapeActivity).hideSystemBars()
        }
    }

    /**
     * 当Fragment的生命周期到达onViewCreated()之后会立即被调用
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These keys must match the ones newInstance writes into the Bundle.
        proId = arguments?.getString("pro_id")
        fenBuName = arguments?.getString("fenBuName")
        underConstruction = arguments?.getBoolean("under_construction")
        // requireContext and requireActivity throw if the fragment is not attached. Both values
        // are stored for the callbacks and toast tasks used later.
        mContext = requireContext()
        mActivity = requireActivity()

        // The banner offsets scale with the height of the first chart. A height of 1000 px gives
        // heightTop 101 and heightBottom 47, and setTopMargin applies them as -101 and -47. Before
        // layout the height is 0, so a global layout listener waits until a height is known.
        val view = webViewOne?.get()
        if (view != null) {
            if (view.height > 0) {
                val heightTop = (view.height * 0.101f).toInt()
                val heightBottom = (view.height * 0.047f).toInt()
                setTopMargin(topBannerLayout?.get(), heightTop)
                setTopMargin(bottomBannerLayout?.get(), heightBottom)
            } else {
                // 等布局完成、拿到高度后再设置边距
                view.viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        // The listener removes itself on the first pass that has a positive
                        // height, so the margins are set only once. Passes that still report 0
                        // leave it registered.
                        override fun onGlobalLayout() {
                            if (view.height > 0) {
                                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                setTopMargin(topBannerLayout?.get(), (view.height * 0.101f).toInt())
                                setTopMargin(bottomBannerLayout?.get(), (view.height * 0.047f).toInt())
                            }
                        }
                    }
                )
            }
        }

        //注册 event bus
        EventBus.getDefault().register(this)
        //分部
        realm = Realm.getDefaultInstance()
        // The first UserToken row supplies the token. If there is no row, toString() turns the
        // null into the text null, while phone stays nullable.
        val userTokenEntity = realm.where(UserToken::class.java).findFirst()
        val token = userTokenEntity?.token.toString()
        val userPhone = realm.where(UserPhone::class.java).findFirst()
        val phone = userPhone?.phone

        // With Retrofit's default Android callback executor, the callback is posted to the main
        // thread. It cannot run before this method returns, so the observer below is already
        // attached when data arrives.
        requestSubdivision(
            token,
            phone,
            proId,
            fenBuName
        )

        // A click listener makes the root view clickable. Taps that land on empty areas stop here
        // and do not reach views behind this fragment.
        rootLayout?.get()?.setOnClickListener { view ->
            ignoreClick(view)
        }

        // The close icon, the back arrow and the title all pop the back stack. popBackStack is
        // asynchronous, so the fragment is removed after the current message finishes.
        closeIcon?.get()?.setOnClickListener { view ->
            onCloseClick(view)
        }

        backIcon?.get()?.setOnClickListener { view -> 
            onBackClick(view)
        }

        navTitle?.get()?.setOnClickListener { view ->
            onTitleClick(view)
        }
        // Formatted once with the device locale's calendar. The observer reuses this string, so
        // the date does not change while the view exists, even across midnight.
        val currentDateAndTime =
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Calendar.getInstance().timeInMillis)


        // 初始化默认数据
        projectNameText?.get()?.text = ""
        // Placeholders that are shown until the first response arrives. The null branch of the
        // observer sets the same values again.
        dateText?.get()?.text = currentDateAndTime
        costCompletionText?.get()?.text = "0%"
        progressCompletionText?.get()?.text = "0%"
        precompleteDateText?.get()?.text = "0/0/0"
        costBenefitText?.get()?.text = "0%"
        dayOutputText?.get()?.text = "0元"
        picNumText?.get()?.text = "0张"
        picDocText?.get()?.text = "0张"


        // 用空数据初始化前三个图表
        val costArray = JSONArray()
        val progressArray = JSONArray()
        val reviewArray = JSONArray()
        val chartArray = JSONArray()
        this.webViewOne?.get()?.apply {
            this.loadDataWithBaseURL(
                "file:///android_asset/",
                ChartTemplates.costProgressClickLayerHtml,
                "text/html",
                "UTF-8",
                null
            )
            webViewOne?.get()?.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    // A JSONArray's string form is its JSON text, so an empty array is inserted as
                    // []. The call becomes renderCostProgressChart([], [], '', []).
                    val jsCode = "javascript:renderCostProgressChart($costArray, $progressArray, '', $reviewArray)"
                    view?.evaluateJavascript(jsCode, null)
                }
            }
        }
        this.webViewTwo?.get()?.apply {
            this.loadDataWithBaseURL(
                "file:///android_asset/",
                ChartTemplates.efficiencyBarChartHtml,
                "text/html",
                "UTF-8",
                null
            )
            webViewTwo?.get()?.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    // The second and third charts both receive the same empty chartArray at this
                    // stage.
                    val jsCode = "javascript:renderSingleChart($chartArray)"
                    view?.evaluateJavascript(jsCode, null)
                }
            }
        }
        this.webViewThree?.get()?.apply {
            this.loadDataWithBaseURL(
                "file:///android_asset/",
                ChartTemplates.costRatioBarChartHtml,
                "text/html",
                "UTF-8",
                null
            )
            webViewThree?.get()?.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    val jsCode = "javascript:renderSingleChart($chartArray)"
                    view?.evaluateJavascript(jsCode, null)
                }
            }
        }

        // 初始化饼图
        humanText?.get()?.text = "人工:0"
        mechanicalText?.get()?.text = "机械:0"
        materialText?.get()?.text = "材料:0"

        // 饼图的一项：名称和数值
        class NameValuePair(val name: String, val value: Float)

        // All three slices start at 0. The order of the entries sets the order of the slices sent
        // to renderPieChart.
        val entries = listOf(
            NameValuePair("人工", 0f),
            NameValuePair("机械", 0f),
            NameValuePair("材料", 0f)
        )
        // 创建JSON数组
        val sampleDataJson = JSONArray()

        // Builds an array such as [{"name":"人工","value":0}, …] with one object for each entry, in
        // list order.
        for (item in entries) {
            val jsonObject = JSONObject()
            jsonObject.put("name", item.name)
            jsonObject.put("value", item.value)
            sampleDataJson.put(jsonObject)
        }

        // lifecycleScope belongs to the fragment, not to its view, so the 50 ms delay is cancelled
        // only when the fragment itself is destroyed. webViewFour?.get() skips the load if the
        // view is already gone.
        lifecycleScope.launch {
            // 延迟50ms发送
            delay(50)
            webViewFour?.get()?.apply {
                this.loadDataWithBaseURL(
                    "file:///android_asset/",
                    ChartTemplates.pieChartAltHtml,
                    "text/html",
                    "UTF-8",
                    null
                )
                webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        // 调用示例函数，传入数据
                        view?.post {
                            // view.post defers the JavaScript call to a later turn of the message
                            // queue, after the onPageFinished callback has returned.
                            val jsCode = "javascript:renderPieChart(${sampleDataJson})"
                            view.evaluateJavascript(jsCode, null)
                        }
                    }
                }
            }
        }


        // 监听分部数据
        viewModel.subdivisionLiveData
            .observe(viewLifecycleOwner) { subdivisionRecive: SubdivisionRecive? ->
                if (subdivisionRecive == null) {
                    // A null value resets every field and chart to the same placeholders used at
                    // start-up. The charts are reset by reloading their templates, not by calling
                    // JavaScript on the pages already shown.
                    projectNameText?.get()?.text = ""
                    dateText?.get()?.text = currentDateAndTime
                    costCompletionText?.get()?.text = "0%"
                    progressCompletionText?.get()?.text = "0%"
                    precompleteDateText?.get()?.text = "0/0/0"
                    costBenefitText?.get()?.text = "0%"
                    dayOutputText?.get()?.text = "0元"
                    picNumText?.get()?.text = "0张"
                    picDocText?.get()?.text = "0张"


                    // 用空数据重置前三个图表
                    val costArray = JSONArray()
                    // These are new empty arrays. They shadow the ones created in onViewCreated,
                    // so each reset builds its own.
                    val progressArray = JSONArray()
                    val reviewArray = JSONArray()
                    val chartArray = JSONArray()
                    // Reloading the template clears whatever the page drew before. The client set
                    // afterwards draws empty charts again.
                    this.webViewOne?.get()?.apply {
                        this.loadDataWithBaseURL(
                            "file:///android_asset/",
                            ChartTemplates.costProgressClickLayerHtml,
                            "text/html",
                            "UTF-8",
                            null
                        )
                        webViewOne?.get()?.webViewClient = object : WebViewClient() {
                            override fun onPageFinished(view: WebView?, url: String?) {
                                val jsCode = "javascript:renderCostProgressChart($costArray, $progressArray, '', $reviewArray)"
                                view?.evaluateJavascript(jsCode, null)
                            }
                        }
                    }
                    this.webViewTwo?.get()?.apply {
                        this.loadDataWithBaseURL(
                            "file:///android_asset/",
                            ChartTemplates.efficiencyBarChartHtml,
                            "text/html",
                            "UTF-8",
                            null
                        )
                        webViewTwo?.get()?.webViewClient = object : WebViewClient() {
                            override fun onPageFinished(view: WebView?, url: String?) {
                                val jsCode = "javascript:renderSingleChart($chartArray)"
                                view?.evaluateJavascript(jsCode, null)
                            }
                        }
                    }
                    this.webViewThree?.get()?.apply {
                        this.loadDataWithBaseURL(
                            "file:///android_asset/",
                            ChartTemplates.costRatioBarChartHtml,
                            "text/html",
                            "UTF-8",
                            null
                        )
                        webViewThree?.get()?.webViewClient = object : WebViewClient() {
                            override fun onPageFinished(view: WebView?, url: String?) {
                                val jsCode = "javascript:renderSingleChart($chartArray)"
                                view?.evaluateJavascript(jsCode, null)
                            }
                        }
                    }

                    // 初始化饼图
                    humanText?.get()?.text = "人工:0"
                    mechanicalText?.get()?.text = "机械:0"
                    materialText?.get()?.text = "材料:0"

                    // The pie reset goes through loadChartHtmlRetryCoroutine, which waits 50 ms
                    // and then loads the template with PieChartRetryClient.
                    val entries = listOf(
                        NameValuePair("人工", 0f),
                        NameValuePair("机械", 0f),
                        NameValuePair("材料", 0f)
                    )
                    // 创建JSON数组
                    val sampleDataJson = JSONArray()

                    for (item in entries) {
                        val jsonObject = JSONObject()
                        jsonObject.put("name", item.name)
                        jsonObject.put("value", item.value)
                        sampleDataJson.put(jsonObject)
                    }
                    // The coroutine is launched on the fragment's lifecycleScope, so it can
                    // outlive the view. internalLoadChartRetryHtml skips the load when webViewFour
                    // is gone.
                    lifecycleScope.launch {
                        loadChartHtmlRetryCoroutine(this@FenBuFragment, sampleDataJson)
                    }
                } else {
                    // Shows the server's project name, a hyphen and fenBuName. If fenBuName is
                    // null, Kotlin string concatenation appends the word null.
                    projectNameText?.get()?.text = subdivisionRecive.pro_name + "-" + this.fenBuName
                    dateText?.get()?.text = currentDateAndTime
                    // formatPercent rounds values that end in "%" and shows any other text
                    // unchanged.
                    this.costCompletionText?.get()?.let {
                        formatPercent(
                            it,
                            subdivisionRecive.pro_cost_completion
                        )
                    }
                    this.progressCompletionText?.get()?.let {
                        formatPercent(
                            it,
                            subdivisionRecive.pro_progress_completion
                        )
                    }
                    // substring(2) drops the first two characters of a non-empty value, so
                    // "ABCDEF" becomes "CDEF". A non-empty value must be at least two characters
                    // long.
                    if (subdivisionRecive.pro_precomplete_date.isNullOrEmpty()) {
                        precompleteDateText?.get()?.text = "0/0/0"
                    } else {
                        precompleteDateText?.get()?.text =
                            subdivisionRecive.pro_precomplete_date.substring(2)
                    }
                    this.costBenefitText?.get()?.let {
                        formatPercent(
                            it,
                            subdivisionRecive.pro_cost_benefit
                        )
                    }
                    // formatAmount shows "万" amounts rounded to whole numbers and turns "元"
                    // amounts of 10000 or more into "万". An amount with neither suffix leaves the
                    // previous text in place.
                    this.dayOutputText?.get()?.let {
                        formatAmount(
                            it,
                            subdivisionRecive.pro_day_output
                        )
                    }
                    // Picture counts are shown exactly as received, with no "张" suffix, unlike the
                    // placeholders.
                    this.picNumText?.get()?.text = subdivisionRecive.pro_pic_num
                    this.picDocText?.get()?.text = subdivisionRecive.pro_pic_doc

                    // 饼图
                    humanText?.get()?.text = "人工" + subdivisionRecive.pro_human_value
                    // Unlike the placeholders, these labels have no colon. A pro_mechanical of
                    // 12.5 is shown as 机械12.5.
                    mechanicalText?.get()?.text = "机械" + subdivisionRecive.pro_mechanical
                    materialText?.get()?.text = "材料" + subdivisionRecive.pro_material

                    // Same shape as the reset data, but with the server's three values. The pie
                    // chart scales the slices from them.
                    val entries = listOf(
                        NameValuePair("人工", subdivisionRecive.pro_human_value),
                        NameValuePair("机械", subdivisionRecive.pro_mechanical),
                        NameValuePair("材料", subdivisionRecive.pro_material)
                    )
                    // 创建JSON数组
                    val sampleDataJson = JSONArray()

                    for (item in entries) {
                        val jsonObject = JSONObject()
                        jsonObject.put("name", item.name)
                        jsonObject.put("value", item.value)
                        sampleDataJson.put(jsonObject)
                    }
                    // loadChartHtmlCoroutine waits 50 ms and then reloads the pie template with
                    // PieChartDelayedClient carrying this array.
                    lifecycleScope.launch {
                        loadChartHtmlCoroutine(this@FenBuFragment, sampleDataJson)
                    }

                    // 遍历subdivisionRecive.data
                    val costArray = JSONArray()
                    // Builds one cost bar per data item, with flag 2. An item with id "a" and
                    // pro_cost_per 40 gives {"id":"a","name":…,"value":40,"flag":2}. A null data
                    // list leaves the array empty.
                    subdivisionRecive.data?.forEach { item ->
                        // 创建JSONObject
                        val jsonObject = JSONObject()

                        // 填充值
                        jsonObject.put("id", item.id)
                        jsonObject.put("name", item.name)
                        jsonObject.put("value", item.pro_cost_per)
                        jsonObject.put("flag", 2)

                        costArray.put(jsonObject)
                    }
                    // Progress values are negated and tagged with flag 3, so pro_progress_per 30
                    // is sent as -30. When a chart click reports flag "3", showDialog negates the
                    // value back and the dialog shows 30.
                    val progressArray = JSONArray()
                    subdivisionRecive.data?.forEach { item ->
                        val jsonObject = JSONObject()

                        jsonObject.put("id", item.id)
                        jsonObject.put("name", item.name)
                        jsonObject.put("value", -item.pro_progress_per)
                        jsonObject.put("flag", 3)

                        progressArray.put(jsonObject)
                    }
                    // 遍历subdivisionRecive.data
                    val reviewArray = JSONArray()
                    // Holds one is_review entry per item, in the same order as the cost and
                    // progress arrays, so index i in each array describes the same item.
                    subdivisionRecive.data?.forEach { item ->
                        // 创建JSONObject
                        val jsonObject = JSONObject()

                        // 填充值
                        jsonObject.put("is_review", item.is_review)

                        reviewArray.put(jsonObject)
                    }

                    // 遍历subdivisionRecive.data
                    val benefitArray = JSONArray()
                    // Each entry has a name, a numeric value and a projects count from
                    // pro_cost_benefit_num. The value is parsed from the pro_cost_benefit_value
                    // text.
                    subdivisionRecive.data?.forEach { item ->
                        val jsonObject = JSONObject()

                        // 填充值
                        jsonObject.put("name", item.name)

                        // 使用正则表达式替换非数字、非小数点和非负号的字符
                        val value = item.pro_cost_benefit_value
                        // Everything except digits, '.' and '-' is stripped before parsing. "12.5%"
                        // becomes 12.5f and "-3.2%" becomes -3.2f.
                        val regex = "[^\\d.-]".toRegex()
                        // toFloatOrNull gives null for text that is not a valid number after
                        // cleaning, such as "", "1.2.3" or "5-". Such values fall back to 0f, so
                        // "abc" is plotted as 0.
                        val cleanedValue = regex.replace(value, "")

                        // 将结果转换为Float
                        jsonObject.put("value", cleanedValue.toFloatOrNull() ?: 0f)
                        jsonObject.put("projects", item.pro_cost_benefit_num)

                        benefitArray.put(jsonObject)
                    }

                    // 遍历subdivisionRecive.data
                    val comparisionArray = JSONArray()
                    // The comparison chart uses the same cleaning and 0f fallback, applied to
                    // pro_comparision_value and pro_comparision_num.
                    subdivisionRecive.data?.forEach { item ->
                        val jsonObject = JSONObject()

                        // 填充值
                        jsonObject.put("name", item.name)

                        // 使用正则表达式替换非数字、非小数点和非负号的字符
                        val value = item.pro_comparision_value
                        // Text such as "+8.4%" keeps only "8.4". A minus sign inside the text is
                        // kept as well, and can make the number invalid.
                        val regex = "[^\\d.-]".toRegex()
                        val cleanedValue = regex.replace(value, "")

                        // 将结果转换为Float
                        jsonObject.put("value", cleanedValue.toFloatOrNull() ?: 0f)
                        jsonObject.put("projects", item.pro_comparision_num)

                        comparisionArray.put(jsonObject)
                    }

                    // proId is wrapped in single quotes and passed as a JavaScript string. A null
                    // proId is written as the word null.
                    this.webViewOne?.get()?.apply {
                        this.loadDataWithBaseURL(
                            "file:///android_asset/",
                            ChartTemplates.costProgressClickLayerHtml,
                            "text/html",
                            "UTF-8",
                            null
                        )
                        // 设置WebViewClient来处理页面加载完成后的操作
                        webViewOne?.get()?.webViewClient = object : WebViewClient() {
                            override fun onPageFinished(view: WebView?, url: String?) {
                                val jsCode =
                                    "javascript:renderCostProgressChart($costArray, $progressArray, '$proId', $reviewArray)"
                                view?.evaluateJavascript(jsCode, null)
                            }
                        }
                    }
                    // The efficiency chart receives benefitArray. The page is reloaded each time
                    // new data arrives.
                    this.webViewTwo?.get()?.apply {
                        this.loadDataWithBaseURL(
                            "file:///android_asset/",
                            ChartTemplates.efficiencyBarChartHtml,
                            "text/html",
                            "UTF-8",
                            null
                        )
                        // 设置WebViewClient来处理页面加载完成后的操作
                        webViewTwo?.get()?.webViewClient = object : WebViewClient() {
                            override fun onPageFinished(view: WebView?, url: String?) {
                                val jsCode = "javascript:renderSingleChart($benefitArray)"
                                view?.evaluateJavascript(jsCode, null)
                            }
                        }
                    }

                    // The cost-ratio chart receives comparisionArray. It alone waits an extra 12
                    // ms after onPageFinished before the data is injected.
                    this.webViewThree?.get()?.apply {
                        this.loadDataWithBaseURL(
                            "file:///android_asset/",
                            ChartTemplates.costRatioBarChartHtml,
                            "text/html",
                            "UTF-8",
                            null
                        )
                        webViewThree?.get()?.webViewClient = object : WebViewClient() {
                            override fun onPageFinished(view: WebView?, url: String?) {
                                val jsCode = "javascript:renderSingleChart($comparisionArray)"
                                // postDelayed runs on the WebView's UI thread after 12 ms. The
                                // result of evaluateJavascript is ignored.
                                view?.postDelayed({
                                    view.evaluateJavascript(jsCode, null)
                                }, 12)
                            }
                        }
                    }
                }
            }
        
    }

    /**
     * 用于接收 EventBus 消息的方法
     * 该方法使用 @Subscribe 注解标记，表示这是一个 EventBus 的事件订阅方法。
     * threadMode = ThreadMode.MAIN 表示事件处理在主线程中运行。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: JumpEvent) {
        // Code 2 opens the list fragment after 200 ms and code 3 opens JalraTixFragment2 at
        // once. Null content or id is passed as "", and a missing underConstruction as true.
        if (event.code == 2) {
            // The launch uses the fragment's lifecycleScope, so the jump is dropped only if the
            // fragment is destroyed during the 200 ms delay. event.content is logged first.
            lifecycleScope.launch {
                // 延迟200ms发送
                delay(200)
                DebugLog.logDebug(TAG, event.content)
                openFragment(
                    FeiYongLandListFragment.newInstance(
                        proId?:"",
                        fenBuName?:"",
                        event.content ?: "", event.id ?: "", underConstruction?:true
                    )
                )
            }
        }else if(event.code==3){
            // Opens the fragment straight away on the main thread. Any event code other than 2 or
            // 3 causes no action.
            openFragment(
                JalraTixFragment2.newInstance(
                    proId?:"",
                    fenBuName?:"",
                    event.content ?: "", event.id ?: "", underConstruction?:true
                )
            )
        }
    }

    /**
     * Used by the SubdivisionCallback toast tasks. It throws if onViewCreated has not yet set
     * mContext.
     */
    fun getAppContext(): Context = mContext

    /**
     * requireActivity throws when the fragment is detached. If the host is not a
     * CommonLandscapeActivity, the safe cast gives null and nothing is shown.
     */
    fun openFragment(fragment: Fragment) {
        val landscapeActivity = this.requireActivity() as? CommonLandscapeActivity
        landscapeActivity?.showFragment(fragment)
    }
    /**
     * Bundle keys written here are read back in onViewCreated. The values survive the fragment
     * being recreated, because they are stored as arguments.
     */
    companion object Factory {
        fun newInstance(
            proId: String,
            fenBuName: String,
            underConstruction: Boolean
        ) =
            FenBuFragment().apply {
                arguments = Bundle().apply {
                    putString("pro_id", proId)
                    putString("fenBuName", fenBuName)
                    putBoolean("under_construction", underConstruction)  // 添加 boolean 参数
                }
            }
    }

    // 拦截根布局的点击，不做处理
    private fun ignoreClick(view: View) {
    }

    /**
     * parentFragmentManager.popBackStack is asynchronous and returns this fragment's transaction
     * from the stack.
     */
    private fun onCloseClick(view: View) {
        parentFragmentManager.popBackStack()
    }

    private fun onBackClick(view: View) {
        parentFragmentManager.popBackStack()
    }

    private fun onTitleClick(view: View) {
        //回到上一个Fragment;
        parentFragmentManager.popBackStack()
    }

    /**
     * 将百分比字符串转换为整数格式
     */
    private fun formatPercent(textView: TextView, value: String) {
        // Blank text gives "0%". A "%" suffix is trimmed and rounded with ties to even, so "45.6%"
        // gives "46%" and "12.5%" gives "12%". Unparsable text such as "abc%" gives "0%". Text
        // without a "%" is shown as received.
        if (value.isBlank()) {
            textView.text = "0%"
            return
        }

        if (value.endsWith("%")) {
            try {
                val percentValue = value.substring(0, value.length - 1)
                val cleanValue = percentValue.trim()
                if (cleanValue.isEmpty()) {
                    textView.text = "0%"
                    return
                }
                val roundedValue = round(cleanValue.toDouble()).toInt()
                textView.text = "$roundedValue%"
            } catch (e: NumberFormatException) {
                textView.text = "0%"
            }
        } else {
            textView.text = value
        }
    }

    /**
     * Any amount that ends with neither "万" nor "元", including "", leaves the text view unchanged
     * and keeps what it showed before.
     */
    private fun formatAmount(textView: TextView, value: String) {
        if (value.endsWith("万")) {
            val amountValue = value.substring(0, value.length - 1)
            // "12.6万" is shown as "13万", using the same half-to-even rounding as formatPercent.
            // A value that is not a number shows "0", as in the 元 branch.
            textView.text = amountValue.trim().toDoubleOrNull()?.let { "${round(it).toInt()}万" } ?: "0"
        } else if (value.endsWith("元")) {
            // Any value ending in "元" is non-empty, so parsing follows for every value that
            // reaches this branch.
            if (value.trim().isEmpty()) {
                textView.text = "0"
                return
            }

            try {
                val numValue = value.substring(0, value.length - 1).toDouble()
                // "25000元" becomes 2.5 and is shown as "2.5万". "9999.6元" stays in yuan, and round
                // gives "10000元".
                if (numValue >= 10000) {
                    val inWan = numValue / 10000
                    // String.format uses the default locale and HALF_UP rounding, so 12345 becomes
                    // "1.2万". Some locales write the decimal point as a comma.
                    textView.text = String.format("%.1f", inWan) + "万"
                } else {
                    textView.text = "${round(numValue).toInt()}元"
                }
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                textView.text = "0"
            }
        }
    }

    /**
     * The margin is set to the negative of topMarginPx, which pulls the view up by that many
     * pixels over the content above it. Reassigning layoutParams requests a new layout. Views
     * whose params are not MarginLayoutParams are left as they are.
     */
    private fun setTopMargin(view: View?, topMarginPx: Int) {
        if (view == null) return

        val layoutParams = view.layoutParams
        if (layoutParams != null) {
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.topMargin = -topMarginPx
                view.layoutParams = layoutParams
            }
        }
    }



    private fun requestSubdivision(
        token: String?,
        phone: String?,
        pro_id: String?,
        pro_name: String?
    ) {
        // Both TeamTargetPhone lookups go through the realm field, so they see the instance opened
        // most recently.
        val teamTargetPhoneN = realm.where(TeamTargetPhone::class.java).findFirst()
        val targetPhone = teamTargetPhoneN?.target_phone
        // Reads the second stored TeamTargetPhone row, not the first. A missing row reads as
        // null.
        val teamTargetPhone1 = realm.where(TeamTargetPhone::class.java).findAll().getOrNull(1)
        val targetPhone1 = teamTargetPhone1?.target_phone
        // Null or empty text gives null, and "123" gives 123. Any other value must be a decimal
        // integer within the range of Int, because toInt throws otherwise.
        val originTargetPhone: Int? = if (targetPhone1.isNullOrEmpty()) null else {
            targetPhone1.toInt()
        }
        val send = SubdivisionSend(token, phone, pro_id, pro_name, originTargetPhone)
        // A new client is built for every request. The Call is stored in subdivisionCall, which
        // lets onDestroyView cancel it.
        val apiClient = CostCuttingApiClient()
        subdivisionCall = apiClient.createService().subdivision(send)

        subdivisionCall?.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                // A ResponseBody can be read only once, so its text is kept in response1 and used
                // for both the JSON check and the Gson parse.
                if (response.isSuccessful()) {
                    val response1 = response.body()?.string().also {
                        DebugLog.logDebug(TAG, it)
                    }
                    // A null or non-object body makes the JSONObject constructor throw. That shows
                    // the "no data" toast and ends the callback.
                    val json = try {
                        JSONObject(response1)
                    } catch (e: Exception) {
                        lifecycleScope.launch {
                            SubdivisionCallback.ResponseEmptyDispatch(this@FenBuFragment).run()
                        }
                        return
                    }
                    // The flag field decides the path. true parses the body with Gson and passes
                    // it to the ViewModel, false hands the JSON to ResponseErrorHandler, and a
                    // missing flag shows the "no data" toast.
                    if (json.has("flag")) {
                        val jsonFlag = json.getBoolean("flag")
                        if (jsonFlag) {
                            val response2 = Gson().fromJson(
                                response1,
                                SubdivisionRecive::class.java
                            )
                            // response1 was already parsed as a JSON object above, so Gson builds
                            // an object from it and does not return null.
                            viewModel.setSubdivisionRecive(response2!!)
                        } else {
                            ResponseErrorHandler.handleJsonError(TAG, mContext, json, response1)
                        }
                    } else {
                        lifecycleScope.launch {
                            SubdivisionCallback.ResponseEmptyDispatch(this@FenBuFragment).run()
                        }
                    }
                } else {
                    // If handleError throws, a toast shows the exception and onFailure then runs
                    // with the same exception. That exception is not an IOException, so it lands
                    // in the unknown branch, which adds a second toast and a ReloginDialog.
                    try {
                        ResponseErrorHandler.handleError(TAG, mContext, response)
                    } catch (e: Exception) {
                        lifecycleScope.launch {
                            SubdivisionCallback.ResponseExceptionDispatch(this@FenBuFragment,e).run()
                        }
                        onFailure(call, e)
                    }
                }
            }

            // SocketTimeoutException is a subclass of IOException, so it has to be tested first or
            // timeouts would get the general network message.
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                if (call.isCanceled) return
                if (t is SocketTimeoutException) {
                    lifecycleScope.launch {
                        SubdivisionCallback.FailureDispatch(this@FenBuFragment).run()
                    }
                    // 这里处理网络请求超时的情况
                    loadingDialog?.let {
                        if (it.isShowing) it.dismiss()
                    }
                    // Code 7 ties the dialog to the RetryEvent handler, which re-sends the request
                    // 500 ms after it receives code 7.
                    loadingDialog = ReloginDialog(mContext, 7)
                    loadingDialog?.setCanceledOnTouchOutside(true)
                    loadingDialog?.show()
                } else if (t is IOException) {
                    lifecycleScope.launch {
                        SubdivisionCallback.FailureNetworkDispatch(this@FenBuFragment).run()
                    }
                    // 这里处理其他网络请求异常的情况
                    loadingDialog?.let {
                        if (it.isShowing) it.dismiss()
                    }
                    loadingDialog = ReloginDialog(mContext, 7)
                    loadingDialog?.setCanceledOnTouchOutside(true)
                    loadingDialog?.show()
                } else if (t is JsonSyntaxException) {
                    // Format errors show only a toast. Unlike the other failures, they open no
                    // ReloginDialog.
                    lifecycleScope.launch {
                        SubdivisionCallback.FailureFormatDispatch(this@FenBuFragment).run()
                    }
                } else {
                    lifecycleScope.launch {
                        SubdivisionCallback.FailureUnknownDispatch(this@FenBuFragment).run()
                    }
                    // 处理其他未知异常的情况
                    loadingDialog?.let {
                        if (it.isShowing) it.dismiss()
                    }
                    loadingDialog = ReloginDialog(mContext, 7)
                    loadingDialog?.setCanceledOnTouchOutside(true)
                    loadingDialog?.show()
                }
            }
        })
    }

    /**
     * Bridge that the chart pages call. It holds a strong reference to the fragment, and
     * onDestroyView removes it from each WebView.
     */
    class WebAppInterface(private val fragment: FenBuFragment) {
        private fun showDialog(
            flag: String,
            proId: String,
            title: String?,
            value: String?,
            data: Int,
            id: String
        ) {
            // 显示Dialog
            if (fragment.isAdded) {
                // For flag "3", data arrives negated from progressArray and is negated here again,
                // so -30 becomes "value:30". Any other flag shows data as received. Nothing
                // happens once the fragment is no longer added.
                if(flag=="3"){
                    val pro_cost_per = - data
                    val dialog = JumpDialogFragment.newInstance(proId, title, "$value:$pro_cost_per", flag, id)
                    // Every click creates a new dialog under the same tag in the child fragment
                    // manager.
                    dialog.show(
                        fragment.childFragmentManager,
                        "MyDialogFragment"
                    )
                }else {
                    val dialog = JumpDialogFragment.newInstance(proId, title, "$value:$data", flag, id)
                    dialog.show(
                        fragment.childFragmentManager,
                        "MyDialogFragment"
                    )
                }
            }
        }

        @JavascriptInterface
        fun onProjectClicked(
            title: String?,
            value: String?,
            data: Int,
            proId: String,
            id: String,
            flag: String
        ) {
            DebugLog.logDebug("WebAppInterface", flag)
            fragment.requireActivity().runOnUiThread {
                showDialog(flag, proId, title, value, data, id)
            }
        }
    }

    /**
     * A name and Float value pair with the same shape as the local NameValuePair, but with
     * data-class equality and toString.
     */
    data class FenBuZiYuanData(val name: String, val value: Float)

    // Each dispatch switches to the main thread to show a toast for the subdivision request result.
    class SubdivisionCallback {
        class ResponseEmptyDispatch(private val fragment: FenBuFragment) {
            /**
             * withContext(Dispatchers.Main) lets the toast be shown from any coroutine context.
             * Each dispatch class here wraps a toast task that holds one fixed message.
             */
            suspend fun run() = withContext(Dispatchers.Main) {
                ResponseEmptyToastTask(fragment).run()
            }

            class ResponseEmptyToastTask(private val fragment: FenBuFragment) {
                fun run() = ToastHelper().postShortToast(fragment.getAppContext(), "无数据或数据格式错误")
            }
        }

        class ResponseExceptionDispatch(
            private val fragment: FenBuFragment,
            private val exception: Exception
        ) {
            suspend fun run() = withContext(Dispatchers.Main) {
                ResponseExceptionToastTask(fragment, exception).run()
            }

            class ResponseExceptionToastTask(
                private val fragment: FenBuFragment,
                private val exception: Exception
            ) {
                /**
                 * Exception.toString() shows the class name followed by the message, if there is
                 * one.
                 */
                fun run() = ToastHelper().postShortToast(fragment.getAppContext(), exception.toString())
            }
        }

        class FailureFormatDispatch(private val fragment: FenBuFragment) {
            suspend fun run() = withContext(Dispatchers.Main) {
                FailureFormatToastTask(fragment).run()
            }

            class FailureFormatToastTask(private val fragment: FenBuFragment) {
                fun run() = ToastHelper().postShortToast(fragment.getAppContext(), "数据格式错误...")
            }
        }

        class FailureNetworkDispatch(private val fragment: FenBuFragment) {
            suspend fun run() = withContext(Dispatchers.Main) {
                FailureNetworkToastTask(fragment).run()
            }

            class FailureNetworkToastTask(private val fragment: FenBuFragment) {
                fun run() = ToastHelper().postShortToast(fragment.getAppContext(), "网络异常...")
            }
        }

        class FailureUnknownDispatch(private val fragment: FenBuFragment) {
            suspend fun run() = withContext(Dispatchers.Main) {
                FailureUnknownToastTask(fragment).run()
            }

            class FailureUnknownToastTask(private val fragment: FenBuFragment) {
                fun run() = ToastHelper().postShortToast(fragment.getAppContext(), "发生了未知异常，请尝试关闭并重新启动程序...")
            }
        }

        class FailureDispatch(private val fragment: FenBuFragment) {
            suspend fun run() = withContext(Dispatchers.Main) {
                FailureToastTask(fragment).run()
            }

            class FailureToastTask(private val fragment: FenBuFragment) {
                fun run() = ToastHelper().postShortToast(fragment.getAppContext(), "请求超时，可能网络不太好...")
            }
        }
    }


    /**
     * Does the same sizing as the anonymous listener in onViewCreated. A height of 1000 px gives
     * margins of -101 and -47 for the two banners. As a nested class it can call the fragment's
     * private setTopMargin and read its banner fields.
     */
    class ChartLayoutListener(
        private val webView: WebView,
        private val fragment: FenBuFragment
    ):ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (webView.height > 0) {
                val topMarginPx = (webView.height * 0.101f).toInt()      // 一图：修改此处可调整一图上方留白比例
                val bottomMarginPx = (webView.height * 0.047f).toInt()   // 二图：修改此处可调整二图上方留白比例
                fragment.setTopMargin(fragment.topBannerLayout?.get(),topMarginPx)
                fragment.setTopMargin(fragment.bottomBannerLayout?.get(),bottomMarginPx)
                webView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }

    /**
     * The 50 ms delay is a suspension point. If the launching scope is cancelled during it, the
     * chart is never loaded.
     */
    private suspend fun loadChartHtmlCoroutine(fragment: FenBuFragment,costArray:JSONArray) {
        delay(50)
        internalLoadChartHtml(fragment,costArray)
    }


    /**
     * Does nothing when webViewFour has been cleared or its WebView collected. Otherwise it
     * reloads the pie template and attaches a client that carries the new data.
     */
    private fun internalLoadChartHtml(fragment: FenBuFragment, costArray: JSONArray){
        val webView = fragment.webViewFour?.get()
        if (webView != null) {
            webView.loadDataWithBaseURL(
                "file:///android_asset/",
                ChartTemplates.pieChartAltHtml,
                "text/html",
                "UTF-8",
                null
            )

            webView.webViewClient = PieChartDelayedClient(costArray)

        }
    }

    /**
     * The window.renderPieChart check keeps a page that does not define the function from throwing
     * a ReferenceError. The data is written as JSON text.
     */
    class PieChartPageClient(
        private val array: JSONArray
    ):WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // 注入数据并渲染
            val dataStr = array.toString()
            val js = "javascript:if (window.renderPieChart) { window.renderPieChart($dataStr); }"
            view?.evaluateJavascript(js, null)
        }
    }

    /**
     * Same injection as PieChartPageClient. This class is the one internalLoadChartHtml attaches
     * after the 50 ms delay.
     */
    class PieChartDelayedClient(
        private val array: JSONArray
    ):WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // 注入数据并渲染
            val dataStr = array.toString()
            val js = "javascript:if (window.renderPieChart) { window.renderPieChart($dataStr); }"
            view?.evaluateJavascript(js, null)
        }
    }


    /**
     * Passes extraArray as the third argument to renderCostProgressChart, the position where the
     * inline clients in onViewCreated pass the quoted project id. Load errors are only logged.
     */
    class CostProgressPageClient(
        private val costArray: JSONArray,
        private val progressArray: JSONArray,
        private val extraArray: JSONArray
    ):WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            // Page load completed, inject combined data to render chart
            Log.d("WebView", "页面加载完成: $url")
            val js = "javascript:renderCostProgressChart($costArray, $progressArray,$extraArray)"
            view?.evaluateJavascript(js, null)
            Log.d("WebView", "注入费用+进度数据: $js")
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // 添加错误日志
            Log.e("WebView", "加载失败: $error")
        }
    }
    /**
     * Its injection and error logging are identical to CostProgressPageClient. The full JavaScript
     * call is also logged after it is sent.
     */
    class CostProgressPlainClient(
        private val costArray: JSONArray,
        private val progressArray: JSONArray,
        private val extraArray: JSONArray
    ):WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            // Page load completed, inject combined data to render chart
            Log.d("WebView", "页面加载完成: $url")
            val js = "javascript:renderCostProgressChart($costArray, $progressArray,$extraArray)"
            view?.evaluateJavascript(js, null)
            Log.d("WebView", "注入费用+进度数据: $js")
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // 添加错误日志
            Log.e("WebView", "加载失败: $error")
        }
    }

    /**
     * title is inserted without quotes, so it is evaluated as JavaScript code. Callers must pass a
     * JavaScript literal such as 'abc', including the quotes, for a plain string.
     */
    class CostProgressTitledClient(
        private val costArray: JSONArray,
        private val progressArray: JSONArray,
        private val title:String,
        private val extraArray: JSONArray
    ):WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            // Page load completed, inject combined data to render chart
            Log.d("WebView", "页面加载完成: $url")
            val js = "javascript:renderCostProgressChart($costArray, $progressArray,$title,$extraArray)"
            view?.evaluateJavascript(js, null)
            Log.d("WebView", "注入费用+进度数据: $js")
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // 添加错误日志
            Log.e("WebView", "加载失败: $error")
        }
    }


    /**
     * Calls renderSingleChart with no guard, so a page that does not define it logs a
     * ReferenceError in its console.
     */
    class SingleChartPageClient(
        private val array: JSONArray
    ):WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            // Page load completed, inject data to render chart
            Log.d("WebView", "页面加载完成: $url")
            val js = "javascript:renderSingleChart($array)"
            view?.evaluateJavascript(js, null)
            Log.d("WebView", "注入费效比数据: $js")
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // 添加错误日志
            Log.e("WebView", "加载失败: $error")
        }
    }



    /**
     * First logs to the page console whether renderSingleChart exists. After 300 ms it calls the
     * function inside try/catch, so a missing function or an error thrown while drawing is logged
     * and not raised.
     */
    class DelayedSingleChartClient(
        private val array: JSONArray
    ):WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            Log.d("WebView", "页面加载完成: $url")

            // 检查 renderSingleChart 是否已就绪
            view?.evaluateJavascript("javascript:(function() { if (typeof window.renderSingleChart === 'function') {   console.log('renderSingleChart 已就绪'); } else {   console.error('renderSingleChart 未定义'); }})()", null)

            // 延迟300ms后注入数据
            val dataStr = array.toString()
            // A Handler on the main looper runs the delayed injection on the UI thread. The posted
            // lambda keeps the WebView alive until it has run.
            Handler(Looper.getMainLooper()).postDelayed({
                val js = "javascript:try {   if (typeof renderSingleChart !== 'undefined') {     renderSingleChart($dataStr);     console.log('成本比数据已注入');   } else {     console.error('renderSingleChart 未定义，无法注入');   } } catch(e) {   console.error('注入失败:', e.message); }"

                view?.evaluateJavascript(js, null)
            }, 300)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            Log.e("WebView", "加载失败: $error")
        }
    }

    /**
     * Same as SingleChartPageClient: an unguarded renderSingleChart call, logged before and after
     * it is sent.
     */
    class SingleChartSimpleClient(
        private val array: JSONArray
    ):WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            // Page load completed, inject data to render chart
            Log.d("WebView", "页面加载完成: $url")
            val js = "javascript:renderSingleChart($array)"
            view?.evaluateJavascript(js, null)
            Log.d("WebView", "注入费效比数据: $js")
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // 添加错误日志
            Log.e("WebView", "加载失败: $error")
        }
    }


    /**
     * Same as DelayedSingleChartClient: a readiness check, then a guarded call made 300 ms later.
     */
    class DelayedSingleChartPageClient(
        private val array: JSONArray
    ):WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            Log.d("WebView", "页面加载完成: $url")

            // 检查 renderSingleChart 是否已就绪
            view?.evaluateJavascript("javascript:(function() { if (typeof window.renderSingleChart === 'function') {   console.log('renderSingleChart 已就绪'); } else {   console.error('renderSingleChart 未定义'); }})()", null)

            // 延迟300ms后注入数据
            val dataStr = array.toString()
            Handler(Looper.getMainLooper()).postDelayed({
                val js = "javascript:try {   if (typeof renderSingleChart !== 'undefined') {     renderSingleChart($dataStr);     console.log('成本比数据已注入');   } else {     console.error('renderSingleChart 未定义，无法注入');   } } catch(e) {   console.error('注入失败:', e.message); }"

                view?.evaluateJavascript(js, null)
            }, 300)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            Log.e("WebView", "加载失败: $error")
        }
    }

    /**
     * Same as SingleChartPageClient, an unguarded renderSingleChart call that logs the injected
     * JavaScript.
     */
    class SingleChartRenderClient(
        private val array: JSONArray
    ):WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            // Page load completed, inject data to render chart
            Log.d("WebView", "页面加载完成: $url")
            val js = "javascript:renderSingleChart($array)"
            view?.evaluateJavascript(js, null)
            Log.d("WebView", "注入费效比数据: $js")
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // 添加错误日志
            Log.e("WebView", "加载失败: $error")
        }
    }

    /**
     * Same as DelayedSingleChartClient, with the readiness log and a guarded call 300 ms later.
     */
    class DelayedSingleChartRenderClient(
        private val array: JSONArray
    ):WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            Log.d("WebView", "页面加载完成: $url")

            // 检查 renderSingleChart 是否已就绪
            view?.evaluateJavascript("javascript:(function() { if (typeof window.renderSingleChart === 'function') {   console.log('renderSingleChart 已就绪'); } else {   console.error('renderSingleChart 未定义'); }})()", null)

            // 延迟300ms后注入数据
            val dataStr = array.toString()
            Handler(Looper.getMainLooper()).postDelayed({
                val js = "javascript:try {   if (typeof renderSingleChart !== 'undefined') {     renderSingleChart($dataStr);     console.log('成本比数据已注入');   } else {     console.error('renderSingleChart 未定义，无法注入');   } } catch(e) {   console.error('注入失败:', e.message); }"

                view?.evaluateJavascript(js, null)
            }, 300)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            Log.e("WebView", "加载失败: $error")
        }
    }

    /**
     * Used by the null-data branch of the observer. It waits 50 ms and then reloads the pie
     * template with PieChartRetryClient, unless the scope is cancelled first.
     */
    private suspend fun loadChartHtmlRetryCoroutine(fragment: FenBuFragment, costArray:JSONArray) {
        delay(50)
        internalLoadChartRetryHtml(fragment,costArray)
    }

    /**
     * Skips the load when the pie WebView is gone, so a reset that arrives after onDestroyView
     * does nothing.
     */
    private fun internalLoadChartRetryHtml(fragment: FenBuFragment, costArray:JSONArray){
        val webView = fragment.webViewFour?.get()
        if (webView != null) {
            webView.loadDataWithBaseURL(
                "file:///android_asset/",
                ChartTemplates.pieChartAltHtml,
                "text/html",
                "UTF-8",
                null
            )

            webView.webViewClient = PieChartRetryClient(costArray)
        }
    }

    /**
     * Its injection is identical to the other pie clients: the array is passed only when
     * window.renderPieChart exists.
     */
    class PieChartRetryClient(
        private val array: JSONArray
    ):WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // 注入数据并渲染
            val dataStr = array.toString()
            val js = "javascript:if (window.renderPieChart) { window.renderPieChart($dataStr); }"
            view?.evaluateJavascript(js, null)
        }
    }

    /**
     * Adapts a Kotlin function to a LiveData Observer. Equality and hashCode come from the wrapped
     * function, so two wrappers around the same function compare equal and removeObserver can find
     * either one.
     */
    class FunctionObserver(private val function: (Any?) -> Unit):
        Observer<Any?>,
        FunctionAdapter {
        override fun onChanged(value: Any?){
            function.invoke(value)
        }

        override fun equals(other: Any?) =
            other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.functionDelegate

        override fun hashCode() = getFunctionDelegate().hashCode()

        override fun getFunctionDelegate(): Function<*> = function
    }

    /**
     * A zero-argument function that always returns the fragment it was built with. Lambda(0)
     * records that arity.
     */
    class FragmentProvider(private val fragment: Fragment) : Lambda<Fragment>(0), () -> Fragment {
        override fun invoke(): Fragment = fragment
    }

    /**
     * Calls the producer on every invoke and casts the result. A result that is not a
     * ViewModelStoreOwner throws ClassCastException.
     */
    class ViewModelOwnerProvider(private val producer: () -> Any?) : Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {
        override fun invoke(): ViewModelStoreOwner = producer.invoke() as ViewModelStoreOwner
    }

    /**
     * Reading lazy.value resolves the owner on the first call and reuses it afterwards, then
     * returns that owner's ViewModelStore.
     */
    class ViewModelStoreProvider(private val lazy: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelStore>(0), () -> ViewModelStore {
        override fun invoke(): ViewModelStore = lazy.value.viewModelStore
    }
}
