/*
 * Renders the account page. When the view is created it reads the stored token, phone, name and
 * team rows from Realm, masks the phone, wires the menu rows, and seeds six WebView pie charts
 * with zero data taken from one local HTML asset. When a team target phone exists,
 * loadSelfProjects posts a Retrofit request and puts the parsed reply into SelfProjectsViewModel;
 * the LiveData observer then redraws the two counters and all six charts from it. A RetryEvent
 * with code 3 received over EventBus repeats that load from fresh Realm reads. checkTeam and
 * checkProjectsForMember fetch team membership and visible project ids and store them as
 * TeamTargetPhone rows through executeRealmTransactionAsync, while checkNewVersion and
 * openAppMarket compare against the latest release address or hand off to a device app store. The
 * fragment's Realm instance and EventBus registration are opened in onViewCreated and released in
 * onDestroyView, so every use of them must fall between those two calls.
 */
package app.jalratix

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.quadato.costcontroll.R
import com.quadato.costcontroll.activities.HomePlayerActivity
import com.quadato.costcontroll.activities.SettingsActivity
import com.quadato.costcontroll.activities.common.CommonPortraitActivity
import com.quadato.costcontroll.bean.events.RetryEvent
import com.quadato.costcontroll.bean.recive.CheckProjectsForMemberRecive
import com.quadato.costcontroll.bean.recive.CheckTeamRecive
import com.quadato.costcontroll.bean.recive.SelfProjectsRecive
import com.quadato.costcontroll.bean.recive.LastApkRecive
import com.quadato.costcontroll.bean.send.CheckProjectsForMemberSend
import com.quadato.costcontroll.bean.send.CheckTeamSend
import com.quadato.costcontroll.bean.send.SelfProjectsSend
import com.quadato.costcontroll.dbbean.TeamTargetPhone
import com.quadato.costcontroll.dbbean.UserName
import com.quadato.costcontroll.dbbean.UserPhone
import com.quadato.costcontroll.dbbean.UserToken
import com.quadato.costcontroll.dbbean.Version
import app.common.ResponseErrorHandler
import app.common.AppLogger
import app.network.CostCuttingApiClient
import app.dialog.ReloginDialog
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import app.common.PermissionHelper
import app.common.ToastHelper
import app.common.VersionComparator
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import io.realm.Realm
import io.realm.RealmAsyncTask
import java.lang.ref.WeakReference
import java.io.IOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import okhttp3.ResponseBody
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 我的页面
 */
class MeFragment : Fragment() {
    /**
     * Both are assigned in onViewCreated from requireActivity and requireContext. Reading either
     * earlier throws UninitializedPropertyAccessException, and the network callbacks below rely on
     * them for toasts, dialogs and error handling.
     */
    lateinit var mActivity: Activity
    lateinit var mContext: Context
    /**
     * Opened with Realm.getDefaultInstance in onViewCreated, replaced in onMessageEvent and closed
     * in onDestroyView. The instance belongs to the main thread, so loadSelfProjects,
     * checkNewVersion and checkProjectsForMember must run there, while checkTeam opens its own
     * instance on the IO dispatcher.
     */
    lateinit var realm: Realm
    private var job: RealmAsyncTask? = null  // 异步事务引用

    /**
     * Log tag passed to AppLogger and to ResponseErrorHandler by the request handlers in this
     * class.
     */
    private val TAG="MeFragment"

    // 连续点击计数器
    private var clickCount = 0;
    /**
     * Together with clickCount this drives the refresh button's hidden gesture. lastClickTime
     * marks the first tap of the current burst, not the previous tap, so the two-second window is
     * measured from where the burst started.
     */
    private var lastClickTime: Long = 0

    companion object

    // 存储可见工程的ID
    private val visibleProjectIds = ArrayList<String>()

    // 在MeFragment中创建ViewModel
    val viewModel by viewModels <SelfProjectsViewModel>()

    // 非WebView控件的弱引用
    private var userNameView: WeakReference<TextView>? = null
    /**
     * Each view is held through a WeakReference and read with get() followed by a safe call. A
     * missing layout id, which makes findViewById return null, or a collected view therefore just
     * skips the update instead of throwing. All of them are set in onCreateView and nulled in
     * onDestroyView.
     */
    private var phoneView: WeakReference<TextView>? = null
    private var portraitView: WeakReference<ImageView>? = null
    private var expandButton: WeakReference<ImageView>? = null
    private var refreshButton: WeakReference<ImageView>? = null
    private var hiddenPanel: WeakReference<LinearLayout>? = null
    private var settingsRow: WeakReference<LinearLayout>? = null
    private var checkTeamRow: WeakReference<LinearLayout>? = null
    private var playerRow: WeakReference<LinearLayout>? = null
    private var updateRow: WeakReference<LinearLayout>? = null
    private var versionView: WeakReference<TextView>? = null

    // WebView的弱引用
    private var numPieView: WeakReference<WebView>? = null
    /**
     * The six chart WebViews all load the same local HTML asset and are told apart only by the
     * flag query parameter, 1 to 6 in the order declared here.
     */
    private var pricePieView: WeakReference<WebView>? = null
    private var squareNumPieView: WeakReference<WebView>? = null
    private var squarePricePieView: WeakReference<WebView>? = null
    private var profitNumPieView: WeakReference<WebView>? = null
    private var profitPricePieView: WeakReference<WebView>? = null
    /**
     * The plain TextViews for project count and total amount sit with the chart references because
     * the LiveData observer updates them together with the charts.
     */
    private var projectCountView: WeakReference<TextView>? = null
    private var amountView: WeakReference<TextView>? = null

    //=============================Fragment generate================================//
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Inflates the layout, captures weak references to the controls and prepares the six chart
     * WebViews. Listeners and data are attached later in onViewCreated, once the view exists.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_me, container, false)

        // 只保留系统栏左右两侧的内边距
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the left and right system bar insets become padding. Top and bottom stay 0, so
            // content can run under the status and navigation bars.
            v.setPadding(systemBars.left, 0, systemBars.right, 0)
            // Returning the insets unchanged leaves them unconsumed, so child views still receive
            // them.
            insets
        }

        // 找到Fragment中的非WebView控件并赋值给弱引用
        userNameView = WeakReference(view.findViewById(R.id.me_user_name))
        phoneView = WeakReference(view.findViewById(R.id.me_phone))
        portraitView = WeakReference(view.findViewById(R.id.me_portrait))
        expandButton = WeakReference(view.findViewById(R.id.me_expand))
        refreshButton = WeakReference(view.findViewById(R.id.me_refresh))
        hiddenPanel = WeakReference(view.findViewById(R.id.me_hidden_panel))
        settingsRow = WeakReference(view.findViewById(R.id.me_settings))
        checkTeamRow = WeakReference(view.findViewById(R.id.me_check_team))
        playerRow = WeakReference(view.findViewById(R.id.me_player))
        updateRow = WeakReference(view.findViewById(R.id.me_update))
        versionView = WeakReference(view.findViewById(R.id.me_version))
        projectCountView = WeakReference(view.findViewById(R.id.me_project_count))
        amountView = WeakReference(view.findViewById(R.id.me_amount))

        // 找到Fragment中的WebView控件并赋值给弱引用
        numPieView = WeakReference(view.findViewById<WebView>(R.id.me_num_pie))
        // JavaScript is switched on for each chart view, and the background is made transparent so
        // the page is drawn over the fragment's own background. The SuppressLint annotation on
        // this method covers these calls.
        numPieView?.get()?.settings?.javaScriptEnabled = true
        numPieView?.get()?.setBackgroundColor(Color.TRANSPARENT)

        pricePieView = WeakReference(view.findViewById(R.id.me_price_pie))
        pricePieView?.get()?.settings?.javaScriptEnabled = true
        pricePieView?.get()?.setBackgroundColor(Color.TRANSPARENT)

        squareNumPieView = WeakReference(view.findViewById(R.id.me_square_num_pie))
        squareNumPieView?.get()?.settings?.javaScriptEnabled = true
        squareNumPieView?.get()?.setBackgroundColor(Color.TRANSPARENT)

        squarePricePieView = WeakReference(view.findViewById(R.id.me_square_price_pie))
        squarePricePieView?.get()?.settings?.javaScriptEnabled = true
        squarePricePieView?.get()?.setBackgroundColor(Color.TRANSPARENT)

        profitNumPieView = WeakReference(view.findViewById(R.id.me_profit_num_pie))
        profitNumPieView?.get()?.settings?.javaScriptEnabled = true
        profitNumPieView?.get()?.setBackgroundColor(Color.TRANSPARENT)

        profitPricePieView = WeakReference(view.findViewById(R.id.me_profit_price_pie))
        profitPricePieView?.get()?.settings?.javaScriptEnabled = true
        profitPricePieView?.get()?.setBackgroundColor(Color.TRANSPARENT)

        return view
    }

    /**
     * Releases what onViewCreated acquired: the Realm instance, the EventBus registration and the
     * view references. Unregistering here keeps register and unregister paired, because EventBus
     * rejects a second register of a subscriber that is still registered when a new view is
     * created.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // After this close the field must not be read until onViewCreated opens a new instance.
        // onMessageEvent stops being delivered because of the unregister below.
        realm.close()
        job?.cancel()  // 取消异步事务
        // 在onDestroyView中与EventBus取消注册
        EventBus.getDefault().unregister(this)
        // 在onDestroyView中设置为null，避免内存泄漏
        numPieView = null
        // Dropping the references lets a recreated view bind fresh ones in onCreateView. Until
        // then each update through these fields is a no-op.
        pricePieView = null
        squareNumPieView = null
        squarePricePieView = null
        profitNumPieView = null
        profitPricePieView = null
        projectCountView = null
        amountView = null

        userNameView = null
        phoneView = null
        portraitView = null
        expandButton = null
        refreshButton = null
        hiddenPanel = null
        playerRow = null
        checkTeamRow = null
        settingsRow = null
        updateRow = null
        versionView = null
    }
    //==============================EventBus Callback Register==================================//
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RetryEvent) {
        // Only retry code 3 is handled, the same code the ReloginDialog instances in
        // loadSelfProjects are built with. Other codes are ignored by this subscriber.
        if (event.code==3){
            // Launched on viewLifecycleOwner's scope, so the reload is cancelled if the view is
            // destroyed during the delay or afterwards.
            viewLifecycleOwner.lifecycleScope.launch{
                delay(500)
                // After the 500 ms wait the old instance is closed before a new default instance
                // is assigned, so the reads below and the later loadSelfProjects call query the
                // replacement.
                realm.close()
                realm= Realm.getDefaultInstance()
                // 数据库查询个人信息
                val ut=realm.where(UserToken::class.java).findFirst()
                // The string template turns a missing row or a null token into the literal text
                // null, which is then sent as the token.
                val token="${ut?.token}"

                val up=realm.where(UserPhone::class.java).findFirst()
                // Unlike onViewCreated, the phone is also turned into a string here, so a missing
                // phone is sent as the text null rather than a real null.
                val phone="${up?.phone}"

                // 数据库查询组织信息
                val t_phone=realm.where(TeamTargetPhone::class.java).findAll().getOrNull(1)
                // t_phone is the row at position 1 of all TeamTargetPhone rows. With fewer than
                // two rows there is none, and the team counts as missing.
                val targetUserPhone = t_phone?.target_phone

                // An empty or missing team phone means no request is made. teamNotJoinedNotice
                // runs in the fragment's lifecycleScope and the outer coroutine returns.
                if (targetUserPhone == null || targetUserPhone.isEmpty()) {
                    // 处理空值情况
                    lifecycleScope.launch {
                        teamNotJoinedNotice()
                    }
                    return@launch
                }

                // toInt throws NumberFormatException for text that is not a whole number within
                // Int range, which would end this coroutine with that exception.
                loadSelfProjects(token, phone, targetUserPhone.toInt())

            }
        }

    }

    /**
     * Reads the stored identity from Realm, fills the header and wires the click listeners. It
     * then starts the project load or the not-joined notice, draws zero-valued charts and observes
     * the view model, so later data replaces the zeros. mContext and mActivity are set first
     * because the listeners and request callbacks read them.
     */
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mContext = requireContext()
        mActivity = requireActivity()

        // EventBus
        EventBus.getDefault().register(this@MeFragment);

        // 数据库
        realm= Realm.getDefaultInstance()

        // 数据库查询个人信息
        val ut=realm.where(UserToken::class.java).findFirst()
        // A missing UserToken row yields the text null here, the same as in onMessageEvent.
        val token="${ut?.token}"

        val up=realm.where(UserPhone::class.java).findFirst()
        // The phone stays nullable and is passed through to SelfProjectsSend as is.
        val phone= up?.phone

        // 数据库查询组织信息
        val t_phone=realm.where(TeamTargetPhone::class.java).findAll().getOrNull(1)
        // Read the same way as in onMessageEvent. A null or empty value decides below whether to
        // load projects or to show the not-joined notice.
        val targetPhone=t_phone?.target_phone

        // 数据库查询名称
        val un=realm.where(UserName::class.java).findFirst()
        // A missing UserName row shows an empty name instead of null.
        val name=un?.name ?: ""

        // A non-empty phone is masked to its first three characters plus everything from index 7
        // on; for example 12345678901 becomes 123***8901. substring throws
        // StringIndexOutOfBoundsException for a phone shorter than 7 characters.
        if(phone!=null&&phone.isNotEmpty()){
            phoneView?.get()?.text =phone.substring(0,3)+"***"+phone.substring(7)
        }else{
            // Reached for a null or empty phone. setText with null leaves the TextView empty.
            phoneView?.get()?.text =phone
        }
        userNameView?.get()?.text =name

        // 版本
        versionView?.get()?.text ="1.0.10"

        // 控件 默认 监听事件
        settingsRow?.get()?.setOnClickListener{
            // 跳转 设置页面
            startActivity(Intent(mContext, SettingsActivity::class.java))
        }

        // HomePlayerActivity receives an Int extra named flag with value 11, while
        // CommonPortraitActivity below gets String flags, so each receiving side must read the
        // matching type.
        playerRow?.get()?.setOnClickListener{
            // 播放教程
            startActivity(Intent(mContext, HomePlayerActivity::class.java).putExtra("flag",11))
        }

        // viewCreatedLoad is a suspend call, so the tap launches it on the fragment's
        // lifecycleScope instead of calling it from the listener.
        checkTeamRow?.get()?.setOnClickListener{
            // 检查团队
            lifecycleScope.launch { viewCreatedLoad() }

        }

        // openAppMarket looks for an installed app store and opens this app's detail page there.
        updateRow?.get()?.setOnClickListener{
            // 更新
            openAppMarket()
        }

        // 底部抽屉
        portraitView?.get()?.setOnClickListener{
            // 头像
            val intent = Intent(mContext, CommonPortraitActivity::class.java)
            // CommonPortraitActivity is told its mode by a String flag: 2 here, and 4 and 5 from
            // checkTeam.
            intent.putExtra("flag", "2")
            startActivity(intent)
        }
        // The panel is shown only here and is hidden again by tapping the panel itself below.
        expandButton?.get()?.setOnClickListener{
            // 显示隐藏面板
            hiddenPanel?.get()?.visibility = View.VISIBLE
        }
        // Four taps within two seconds of the first tap call checkNewVersion. Trace: taps at 0,
        // 500, 1000 and 1500 ms raise clickCount to 4 with a 1500 ms gap, so it resets to 0 and
        // checks. If the fourth tap came at 2500 ms instead, the gap would exceed 2000, so that
        // tap starts a new burst with clickCount 1.
        refreshButton?.get()?.setOnClickListener{
            // 2秒内连续点击4次检查新版本
            val currentTime = System.currentTimeMillis()

            if (clickCount == 0) {
                lastClickTime = currentTime   // 记录第一次点击时间
            }

            clickCount++

            if (currentTime - lastClickTime > 2000) {
                clickCount = 1
                lastClickTime = currentTime
            } else if (clickCount >= 4) {
                // Resetting before the check means the next burst starts from zero even if the
                // version request fails.
                clickCount = 0
                checkNewVersion()
            }
        }
        // The visibility test makes a tap on an already hidden panel a no-op.
        hiddenPanel?.get()?.setOnClickListener{
            // 点击后隐藏面板
            if (hiddenPanel?.get()?.visibility == View.VISIBLE) {
                hiddenPanel?.get()?.visibility = View.GONE
            }
        }

        // Only a present, non-empty team phone starts loadSelfProjects. Otherwise the notice runs
        // and the charts keep the zero data drawn below.
        if (targetPhone == null || targetPhone.isEmpty()) {
            // 处理空值情况
            lifecycleScope.launch {
                // lifecycleScope already runs on the main dispatcher, so this withContext does not
                // change threads and only wraps the notice call.
                withContext(Dispatchers.Main) {
                    viewCreatedNotJoinedNotice()
                }
            }
        } else{
            // The request is asynchronous, so the zero defaults set right after this call are
            // shown first and the observer replaces them when the reply arrives.
            loadSelfProjects(token, phone, targetPhone.toInt())
        }

        // 默认数据
        projectCountView?.get()?.setText("0个")
        // The counters start at zero with their unit suffixes, and the observer writes the
        // server's text over them.
        amountView?.get()?.setText("0万")

        // 创建饼图默认数据
        val numPieItems = listOf(
            NamedFloat( "房建", 0f),
            NamedFloat( "公路", 0f),
            NamedFloat( "市政", 0f),
            NamedFloat( "水利", 0f),
            NamedFloat( "其它", 0f)
        )

        // Each chart receives a JSON array of objects with name and value keys, one per category
        // in list order. Here every value is 0, so the chart starts empty.
        val jsonParamsArray = JSONArray()
        for (item in numPieItems) {
            val jsonObj = JSONObject()
            jsonObj.put("name", item.name)
            jsonObj.put("value",item.value)
            jsonParamsArray.put(jsonObj)
        }
        val dataParam = jsonParamsArray.toString()
        // Uri.encode percent-escapes the JSON so brackets, quotes, commas and the non-ASCII labels
        // travel as a single query value in the file URL.
        val encodedData = Uri.encode(dataParam)

        // flag=1 marks this as the first chart. The other five loads use the same asset with flags
        // 2 to 6.
        val loadUri = "file:///android_asset/me_num_pie_chart.html?data=$encodedData&flag=1"
        numPieView?.get()?.loadUrl(loadUri)

        // 创建饼图默认数据I
        val pricePieItems = listOf(
            NamedFloat( "房建", 0f),
            NamedFloat( "公路", 0f),
            NamedFloat( "市政", 0f),
            NamedFloat( "水利", 0f),
            NamedFloat( "其它", 0f)
        )

        val pricePieArray = JSONArray()
        for (item in pricePieItems) {
            val jsonObj = JSONObject()
            jsonObj.put("name", item.name)
            jsonObj.put("value",item.value)
            pricePieArray.put(jsonObj)
        }
        val priceDataParam = pricePieArray.toString()
        val priceEncodedData = Uri.encode(priceDataParam)

        // The price chart starts from the same five category labels as the count chart, under flag
        // 2.
        val pricePieUri = "file:///android_asset/me_num_pie_chart.html?data=$priceEncodedData&flag=2"
        pricePieView?.get()?.loadUrl(pricePieUri)

        // 创建饼图默认数据II
        val squarePieItems = listOf(
            NamedFloat( "<100万", 0f),
            NamedFloat( "100-500万", 0f),
            NamedFloat( "500-0.3亿", 0f),
            NamedFloat( ">1亿", 0f),
            NamedFloat( "3000-1亿", 0f)
        )

        // These range labels are listed in the same order as pro_bt_one to pro_bt_five in the
        // observer, so the default and live lists must be edited together.
        val squarePieArray = JSONArray()
        for (item in squarePieItems) {
            val jsonObj = JSONObject()
            jsonObj.put("name", item.name)
            jsonObj.put("value",item.value)
            squarePieArray.put(jsonObj)
        }
        val squareDataParam = squarePieArray.toString()
        val squareEncodedData = Uri.encode(squareDataParam)

        val squarePieUri = "file:///android_asset/me_num_pie_chart.html?data=$squareEncodedData&flag=3"
        squareNumPieView?.get()?.loadUrl(squarePieUri)

        // 创建饼图默认数据II
        val squarePricePieItems = listOf(
            NamedFloat( "<100万", 0f),
            NamedFloat( "100-500万", 0f),
            NamedFloat( "500-0.3亿", 0f),
            NamedFloat( ">1亿", 0f),
            NamedFloat( "3000-1亿", 0f)
        )

        val squarePricePieArray = JSONArray()
        for (item in squarePricePieItems) {
            val jsonObj = JSONObject()
            jsonObj.put("name", item.name)
            jsonObj.put("value",item.value)
            squarePricePieArray.put(jsonObj)
        }
        val squarePriceDataParam = squarePricePieArray.toString()
        val squarePriceEncodedData = Uri.encode(squarePriceDataParam)

        val squarePricePieUri = "file:///android_asset/me_num_pie_chart.html?data=$squarePriceEncodedData&flag=4"
        squarePricePieView?.get()?.loadUrl(squarePricePieUri)

        // 创建饼图默认数据II
        val profitNumPieItems = listOf(
            NamedFloat( "亏损", 0f),
            NamedFloat( "0%25-5%25", 0f),
            NamedFloat( "5%25-10%25", 0f),
            NamedFloat( "10%25-20%25", 0f),
            NamedFloat( ">20%25", 0f)
        )

        // These labels contain %25 as literal text. Uri.encode escapes that percent sign as well,
        // so the URL carries %2525, and one round of decoding yields %25 again.
        val profitNumPieArray = JSONArray()
        for (item in profitNumPieItems) {
            val jsonObj = JSONObject()
            jsonObj.put("name", item.name)
            jsonObj.put("value",item.value)
            profitNumPieArray.put(jsonObj)
        }
        val profitNumDataParam = profitNumPieArray.toString()
        val profitNumEncodedData = Uri.encode(profitNumDataParam)

        val profitNumPieUri = "file:///android_asset/me_num_pie_chart.html?data=$profitNumEncodedData&flag=5"
        profitNumPieView?.get()?.loadUrl(profitNumPieUri)

        // 创建饼图默认数据II
        val profitPricePieItems = listOf(
            NamedFloat( "亏损", 0f),
            NamedFloat( "0%25-5%25", 0f),
            NamedFloat( "5%25-10%25", 0f),
            NamedFloat( "10%25-20%25", 0f),
            NamedFloat( ">20%25", 0f)
        )

        // Same labels as the profit count chart, drawn under flag 6.
        val profitPricePieArray = JSONArray()
        for (item in profitPricePieItems) {
            val jsonObj = JSONObject()
            jsonObj.put("name", item.name)
            jsonObj.put("value",item.value)
            profitPricePieArray.put(jsonObj)
        }
        val profitPriceDataParam = profitPricePieArray.toString()
        val profitPriceEncodedData = Uri.encode(profitPriceDataParam)

        val profitPricePieUri = "file:///android_asset/me_num_pie_chart.html?data=$profitPriceEncodedData&flag=6"
        profitPricePieView?.get()?.loadUrl(profitPricePieUri)

        // 观察数据变化并更新UI
        viewModel.selfProjects.observe(viewLifecycleOwner, Observer { data->
            (if(data==null){
                // A null value from the view model resets both counters and redraws all six charts
                // with zeros, repeating the defaults from onViewCreated. Because the observer is
                // tied to viewLifecycleOwner, it is not called after the view is destroyed.
                projectCountView?.get()?.setText("0个")
                amountView?.get()?.setText("0万")

                // 更新 饼图数据
                val numPieItems = listOf(
                    NamedFloat( "房建", 0f),
                    NamedFloat( "公路", 0f),
                    NamedFloat( "市政", 0f),
                    NamedFloat( "水利", 0f),
                    NamedFloat( "其它", 0f)
                )

                val jsonParamsArray = JSONArray()
                for (item in numPieItems) {
                    val jsonObj = JSONObject()
                    jsonObj.put("name", item.name)
                    jsonObj.put("value",item.value)
                    jsonParamsArray.put(jsonObj)
                }
                val dataParam = jsonParamsArray.toString()
                val encodedData = Uri.encode(dataParam)

                val numPieUri = "file:///android_asset/me_num_pie_chart.html?data=$encodedData&flag=1"
                numPieView?.get()?.loadUrl(numPieUri)

                val pricePieItems = listOf(
                    NamedFloat( "房建", 0f),
                    NamedFloat( "公路", 0f),
                    NamedFloat( "市政", 0f),
                    NamedFloat( "水利", 0f),
                    NamedFloat( "其它", 0f)
                )

                val pricePieArray = JSONArray()
                for (item in pricePieItems) {
                    val jsonObj = JSONObject()
                    jsonObj.put("name", item.name)
                    jsonObj.put("value",item.value)
                    pricePieArray.put(jsonObj)
                }
                val priceDataParam = pricePieArray.toString()
                val priceEncodedData = Uri.encode(priceDataParam)

                val pricePieUri = "file:///android_asset/me_num_pie_chart.html?data=$priceEncodedData&flag=2"
                pricePieView?.get()?.loadUrl(pricePieUri)

                // II
                val squarePieItems = listOf(
                    NamedFloat( "<100万", 0f),
                    NamedFloat( "100-500万", 0f),
                    NamedFloat( "500-0.3亿", 0f),
                    NamedFloat( ">1亿", 0f),
                    NamedFloat( "3000-1亿", 0f)
                )

                val squarePieArray = JSONArray()
                for (item in squarePieItems) {
                    val jsonObj = JSONObject()
                    jsonObj.put("name", item.name)
                    jsonObj.put("value",item.value)
                    squarePieArray.put(jsonObj)
                }
                val squareDataParam = squarePieArray.toString()
                val squareEncodedData = Uri.encode(squareDataParam)

                val squarePieUri = "file:///android_asset/me_num_pie_chart.html?data=$squareEncodedData&flag=3"
                squareNumPieView?.get()?.loadUrl(squarePieUri)

                // 创建饼图默认数据II
                val squarePricePieItems = listOf(
                    NamedFloat( "<100万", 0f),
                    NamedFloat( "100-500万", 0f),
                    NamedFloat( "500-0.3亿", 0f),
                    NamedFloat( ">1亿", 0f),
                    NamedFloat( "3000-1亿", 0f)
                )

                val squarePricePieArray = JSONArray()
                for (item in squarePricePieItems) {
                    val jsonObj = JSONObject()
                    jsonObj.put("name", item.name)
                    jsonObj.put("value",item.value)
                    squarePricePieArray.put(jsonObj)
                }
                val squarePriceDataParam = squarePricePieArray.toString()
                val squarePriceEncodedData = Uri.encode(squarePriceDataParam)

                val squarePricePieUri = "file:///android_asset/me_num_pie_chart.html?data=$squarePriceEncodedData&flag=4"
                squarePricePieView?.get()?.loadUrl(squarePricePieUri)

                // 创建饼图默认数据II
                val profitNumPieItems = listOf(
                    NamedFloat( "亏损", 0f),
                    NamedFloat( "0%25-5%25", 0f),
                    NamedFloat( "5%25-10%25", 0f),
                    NamedFloat( "10%25-20%25", 0f),
                    NamedFloat( ">20%25", 0f)
                )

                val profitNumPieArray = JSONArray()
                for (item in profitNumPieItems) {
                    val jsonObj = JSONObject()
                    jsonObj.put("name", item.name)
                    jsonObj.put("value",item.value)
                    profitNumPieArray.put(jsonObj)
                }
                val profitNumDataParam = profitNumPieArray.toString()
                val profitNumEncodedData = Uri.encode(profitNumDataParam)

                val profitNumPieUri = "file:///android_asset/me_num_pie_chart.html?data=$profitNumEncodedData&flag=5"
                profitNumPieView?.get()?.loadUrl(profitNumPieUri)

                // 创建饼图默认数据II
                val profitPricePieItems = listOf(
                    NamedFloat( "亏损", 0f),
                    NamedFloat( "0%25-5%25", 0f),
                    NamedFloat( "5%25-10%25", 0f),
                    NamedFloat( "10%25-20%25", 0f),
                    NamedFloat( ">20%25", 0f)
                )

                val profitPricePieArray = JSONArray()
                for (item in profitPricePieItems) {
                    val jsonObj = JSONObject()
                    jsonObj.put("name", item.name)
                    jsonObj.put("value",item.value)
                    profitPricePieArray.put(jsonObj)
                }
                val profitPriceDataParam = profitPricePieArray.toString()
                val profitPriceEncodedData = Uri.encode(profitPriceDataParam)

                val profitPricePieUri = "file:///android_asset/me_num_pie_chart.html?data=$profitPriceEncodedData&flag=6"
                profitPricePieView?.get()?.loadUrl(profitPricePieUri)
            }else{
                // With data present, the counters take the server's fields directly. Each chart is
                // rebuilt from one nested group of the reply and keeps the same flag, 1 to 6, as
                // its default.
                projectCountView?.get()?.setText(data.self_num)
                amountView?.get()?.setText(data.self_total_price)

                //数据
                val pro_num = listOf(
                    data.pro_num?.pro_building_cons?.let { NamedFloat( "房建", it.toFloat()) },
                    data.pro_num?.pro_hightway_eng?.let { NamedFloat( "公路", it.toFloat()) },
                    data.pro_num?.pro_municipal_eng?.let { NamedFloat( "市政", it.toFloat()) },
                    data.pro_num?.pro_water_cons?.let { NamedFloat( "水利", it.toFloat()) },
                    data.pro_num?.pro_other?.let { NamedFloat( "其它", it.toFloat()) }
                )

                // A category maps to null when its group or field is missing. Such an entry is
                // written with the placeholder name and value 0, so the array still has five
                // entries. Example: if pro_hightway_eng is absent, the second object holds the
                // placeholder name and 0 instead of its label and count.
                val pro_num_1= JSONArray()
                for (item in pro_num) {
                    val jsonObj = JSONObject()
                    run {
                        if (item != null) {
                            jsonObj.put("name", item.name)
                        }else{
                            jsonObj.put("name", "无")
                        }
                        if (item != null) {
                            jsonObj.put("value",item.value)
                        }else{
                            jsonObj.put("value",0f)
                        }
                        pro_num_1.put(jsonObj)
                    }
                }
                val pro_num_1Param = pro_num_1.toString()
                val pro_num_1EncodedData = Uri.encode(pro_num_1Param)
                val num1PieUri = "file:///android_asset/me_num_pie_chart.html?data=$pro_num_1EncodedData&flag=1"
                numPieView?.get()?.loadUrl(num1PieUri)

                // The price fields are strings, converted by parseToChinesePrice into one common
                // unit so the slices share a scale. For example 3000 with the 万 suffix becomes
                // 0.3, while 2.5 with 亿 stays 2.5.
                val pro_price = listOf(
                    data.pro_price?.pro_building_cons?.let { NamedFloat( "房建",parseToChinesePrice(it) )},
                    data.pro_price?.pro_hightway_eng?.let { NamedFloat( "公路",parseToChinesePrice(it) )},
                    data.pro_price?.pro_municipal_eng?.let { NamedFloat( "市政",parseToChinesePrice(it) )},
                    data.pro_price?.pro_water_cons?.let { NamedFloat( "水利",parseToChinesePrice(it) )},
                    data.pro_price?.pro_other?.let { NamedFloat( "其它",parseToChinesePrice(it) )}
                )

                // Built the same way as the count array, with missing entries filled by the
                // placeholder name and 0.
                val pro_price_1= JSONArray()
                for (item2 in pro_price) {
                    val jsonObj = JSONObject()
                    run {
                        if (item2 != null) {
                            jsonObj.put("name", item2.name)
                        }else{
                            jsonObj.put("name", "无")
                        }
                        if (item2 != null) {
                            jsonObj.put("value",item2.value)
                        }else{
                            jsonObj.put("value",0f)
                        }
                        pro_price_1.put(jsonObj)
                    }
                }
                val pro_price_1Param = pro_price_1.toString()
                val pro_price_1EncodedData = Uri.encode(pro_price_1Param)

                val price1PieUri = "file:///android_asset/me_num_pie_chart.html?data=$pro_price_1EncodedData&flag=2"
                pricePieView?.get()?.loadUrl(price1PieUri)

                // 创建饼图默认数据II
                val pro_num_square = listOf(
                    data.pro_num_square?.pro_bt_one?.let { NamedFloat( "<100万", it.toFloat()) },
                    data.pro_num_square?.pro_bt_two?.let { NamedFloat( "100-500万", it.toFloat()) },
                    data.pro_num_square?.pro_bt_three?.let { NamedFloat( "500-0.3亿", it.toFloat()) },
                    data.pro_num_square?.pro_bt_four?.let { NamedFloat( ">1亿", it.toFloat()) },
                    data.pro_num_square?.pro_bt_five?.let { NamedFloat( "3000-1亿", it.toFloat()) }
                )

                // The labels are tied to pro_bt_one through pro_bt_five by position, so reordering
                // them would attach values to the wrong ranges.
                val pro_num_square_1= JSONArray()
                for (item in pro_num_square) {
                    val jsonObj = JSONObject()
                    run {
                        if (item != null) {
                            jsonObj.put("name", item.name)
                        }else{
                            jsonObj.put("name", "无")
                        }
                        if (item != null) {
                            jsonObj.put("value",item.value)
                        }else{
                            jsonObj.put("value",0f)
                        }
                        pro_num_square_1.put(jsonObj)
                    }
                }
                val squareDataParam = pro_num_square_1.toString()
                val squareEncodedData = Uri.encode(squareDataParam)

                val pqPieUri = "file:///android_asset/me_num_pie_chart.html?data=$squareEncodedData&flag=3"
                squareNumPieView?.get()?.loadUrl(pqPieUri)

                // 创建饼图默认数据II
                val pro_price_square = listOf(
                    data.pro_price_square?.pro_bt_one?.let { NamedFloat( "<100万",parseToChinesePrice(it) )},
                    data.pro_price_square?.pro_bt_two?.let { NamedFloat("100-500万",parseToChinesePrice(it) )},
                    data.pro_price_square?.pro_bt_three?.let { NamedFloat("500-0.3亿",parseToChinesePrice(it) )},
                    data.pro_price_square?.pro_bt_four?.let { NamedFloat( ">1亿",parseToChinesePrice(it) )},
                    data.pro_price_square?.pro_bt_five?.let { NamedFloat( "3000-1亿",parseToChinesePrice(it) )}
                )

                // Same bucket labels as the count chart, with the values converted by
                // parseToChinesePrice.
                val pro_price_square_1= JSONArray()
                for (item in pro_price_square) {
                    val jsonObj = JSONObject()
                    run {
                        if (item != null) {
                            jsonObj.put("name", item.name)
                        }else{
                            jsonObj.put("name", "无")
                        }
                        if (item != null) {
                            jsonObj.put("value",item.value)
                        }else{
                            jsonObj.put("value",0f)
                        }
                        pro_price_square_1.put(jsonObj)
                    }
                }
                val squarePriceDataParam = pro_price_square_1.toString()
                val squarePriceEncodedData = Uri.encode(squarePriceDataParam)

                val pspPieUri = "file:///android_asset/me_num_pie_chart.html?data=$squarePriceEncodedData&flag=4"
                squarePricePieView?.get()?.loadUrl(pspPieUri)

                // 创建饼图默认数据II
                val pro_num_profit = listOf(
                    data.pro_num_profit?.pro_profit_one?.let { NamedFloat( "亏损", it.toFloat()) },
                    data.pro_num_profit?.pro_profit_two?.let { NamedFloat( "0%25-5%25", it.toFloat()) },
                    data.pro_num_profit?.pro_profit_three?.let { NamedFloat( "5%25-10%25", it.toFloat()) },
                    data.pro_num_profit?.pro_profit_four?.let { NamedFloat( "10%25-20%25", it.toFloat()) },
                    data.pro_num_profit?.pro_profit_five?.let { NamedFloat( ">20%25", it.toFloat()) }
                )

                // The profit buckets map pro_profit_one through pro_profit_five to the five labels
                // in order. The %25 labels are encoded as described for the defaults.
                val pro_num_profit_1= JSONArray()
                for (item in pro_num_profit) {
                    val jsonObj = JSONObject()
                    run {
                        if (item != null) {
                            jsonObj.put("name", item.name)
                        }else{
                            jsonObj.put("name", "无")
                        }
                        if (item != null) {
                            jsonObj.put("value",item.value)
                        }else{
                            jsonObj.put("value",0f)
                        }
                        pro_num_profit_1.put(jsonObj)
                    }
                }
                val profitNumDataParam = pro_num_profit_1.toString()
                val profitNumEncodedData = Uri.encode(profitNumDataParam)

                val pnpPieUri = "file:///android_asset/me_num_pie_chart.html?data=$profitNumEncodedData&flag=5"
                profitNumPieView?.get()?.loadUrl(pnpPieUri)

                // 创建饼图默认数据II
                val pro_price_profit = listOf(
                    data.pro_price_profit?.pro_profit_one?.let { NamedFloat( "亏损",parseToChinesePrice(it)) },
                    data.pro_price_profit?.pro_profit_two?.let { NamedFloat( "0%25-5%25",parseToChinesePrice(it)) },
                    data.pro_price_profit?.pro_profit_three?.let { NamedFloat( "5%25-10%25",parseToChinesePrice(it)) },
                    data.pro_price_profit?.pro_profit_four?.let { NamedFloat( "10%25-20%25",parseToChinesePrice(it)) },
                    data.pro_price_profit?.pro_profit_five?.let { NamedFloat( ">20%25",parseToChinesePrice(it)) }
                )

                // The profit amounts go through parseToChinesePrice like the other price charts,
                // so an unparseable amount becomes 0 instead of an error.
                val pro_price_profit_1= JSONArray()
                for (item in pro_price_profit) {
                    val jsonObj = JSONObject()
                    run {
                        if (item != null) {
                            jsonObj.put("name", item.name)
                        }else{
                            jsonObj.put("name", "无")
                        }
                        if (item != null) {
                            jsonObj.put("value",item.value)
                        }else{
                            jsonObj.put("value",0f)
                        }
                        pro_price_profit_1.put(jsonObj)
                    }
                }
                val profitPriceDataParam = pro_price_profit_1.toString()
                val profitPriceEncodedData = Uri.encode(profitPriceDataParam)

                val pppPieUri = "file:///android_asset/me_num_pie_chart.html?data=$profitPriceEncodedData&flag=6"
                profitPricePieView?.get()?.loadUrl(pppPieUri)

            })
        })
    }

    /**
     * 解析金额字符串，返回以"亿"为单位的数值("万"除以10000，无单位按原值)
     * @param priceStr 价格字符串，例如 "2.5亿"、"3000万"、"500"
     * @return 转换为"亿"单位后的数值，解析失败返回0f
     */
    private fun parseToChinesePrice(priceStr: String): Float {
        // Removes every digit run, with its optional decimal part, to find the unit, then keeps
        // only digits and dots to read the number. Trace: 12.5 followed by 万 leaves unit 万 and
        // returns 12.5 / 10000 = 0.00125.
        return try {
            // 去掉数字部分，剩下的作为单位
            val unit = priceStr.replace("""\d+\.?\d*""".toRegex(), "")

            // Only an exact leftover of 亿 or 万 is recognised. Any other text, such as 万元 left from
            // 1.2万元, falls to the else branch and returns 1.2 without dividing. A minus sign is
            // stripped with the other non-digit characters, so -5 yields 5.
            when (unit) {
                "亿" -> priceStr.replace("""[^\d.]""".toRegex(), "").toFloat() /1
                "万"-> priceStr.replace("""[^\d.]""".toRegex(), "").toFloat() / 10000
                else-> priceStr.replace("""[^\d.]""".toRegex(), "").toFloat()
            }
        } catch (e: NumberFormatException) {
            // An empty string, or one with no digits, reaches toFloat with empty text and lands
            // here as 0f. A string with two dots, such as 1.2.3, does too.
            0f  // 数字格式错误
        }
    }

    /**
     * Posts the self-projects request and hands a successful reply to the view model, whose
     * LiveData observer in onViewCreated redraws the page. Failures end in toasts, and network and
     * unknown errors also open a ReloginDialog with code 3. The team value that is sent is read
     * from Realm here, so the fragment's realm must be open on the calling thread.
     */
    private fun loadSelfProjects(
        token: String,
        phone: String?,
        targetPhone: Int?
    ) {

        val t_phone=realm.where(TeamTargetPhone::class.java).findAll().getOrNull(1)
        val targetPhoneText=t_phone?.target_phone
        // An empty or missing row sends null for the team field, and toInt throws
        // NumberFormatException for non-numeric text.
        val targetUserPhone=if (targetPhoneText != null && targetPhoneText.isNotEmpty()) targetPhoneText.toInt() else null

        val selfProjectsSend=SelfProjectsSend(token, phone, targetUserPhone)

        // A new client service is created for each call. enqueue returns at once, and the reply
        // arrives in one of the two callbacks below.
        val appService = CostCuttingApiClient().createService()
        val call = appService.self_projects(selfProjectsSend)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // SocketTimeoutException is tested before IOException because it is a subclass of
                // it. Swapping the branches would show the generic network message for timeouts.
                if (t is SocketTimeoutException) {
                    // 请求超时
                    lifecycleScope.launch {
                        Toast.makeText(mContext, "请求超时", Toast.LENGTH_SHORT).show()
                    }
                    // 弹出重试弹出框
                    val dialog1 = ReloginDialog(mContext,3)
                    // Touching outside dismisses the dialog. It is built with code 3, the value
                    // onMessageEvent reacts to.
                    dialog1.setCanceledOnTouchOutside(true)
                    dialog1.show()
                } else if (t is IOException) {
                    // 网络连接问题
                    lifecycleScope.launch {
                        Toast.makeText(mContext, "网络连接问题", Toast.LENGTH_SHORT).show()
                    }
                    // 弹出重试弹出框
                    val dialog2 = ReloginDialog(mContext,3)
                    dialog2.setCanceledOnTouchOutside(true)
                    dialog2.show()
                } else if (t is JsonSyntaxException){
                    // Reached from onResponse when the body is not valid JSON. The toast uses the
                    // same request-failed text as a reply without a flag field.
                    lifecycleScope.launch {
                        Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show()
                    }
                }else {
                    // 其他未知错误
                    lifecycleScope.launch {
                        Toast.makeText(mContext, "其他未知错误", Toast.LENGTH_SHORT).show()
                    }
                    // 弹出重试弹出框
                    val dialog1 = ReloginDialog(mContext,3)
                    dialog1.setCanceledOnTouchOutside(true)
                    dialog1.show()
                }
            }

            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                // Only 2xx replies are parsed here; anything else goes to ResponseErrorHandler.
                if (response.isSuccessful){
                    val response_body= response.body()
                    // string() reads the whole body and closes it, so the text is kept in data and
                    // reused for both JSONObject and Gson.
                    val data=response_body?.string()
                    AppLogger.logDebug(TAG,data)

                    // Invalid JSON is wrapped in a JsonSyntaxException and routed through
                    // onFailure so it gets that branch's toast, and the return stops this handler.
                    val jsonData = try { JSONObject(data) } catch (e: JSONException) { onFailure(call, JsonSyntaxException(e)); return }
                    // 请求成功，处理获取的数据
                    if (jsonData.has("flag")) {// 提取flag字段的值
                        // getBoolean throws JSONException if flag holds something other than a
                        // boolean or the strings true or false.
                        val flagValue = jsonData.getBoolean("flag")
                        // A false flag ends here with no toast and no view model update, so the
                        // charts keep whatever they showed before.
                        if (flagValue) {
                            val responseData =
                                Gson().fromJson(data, SelfProjectsRecive::class.java)

                            // Setting the view model fires the observer, which redraws the
                            // counters and all six charts.
                            viewModel.setMutableSelfProjects(responseData!!)

                        }
                    } else {
                        // A reply without a flag field shows a request-failed toast.
                        lifecycleScope.launch {
                            Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show()
                        }
                    }
                }else{
                    try {
                        // ResponseErrorHandler reports non-2xx replies. If it throws, the
                        // exception's message is toasted before the onFailure call below.
                        ResponseErrorHandler.handleError(TAG,mContext,response)
                    } catch (e: Exception) {
                        // 其他异常处理
                        lifecycleScope.launch {
                            Toast.makeText(mContext, e.message, Toast.LENGTH_SHORT).show()
                        }
                        // An exception thrown by handleError is passed to onFailure. It then gets
                        // the same toast and retry dialog as a network failure, except for
                        // JsonSyntaxException, which only shows a toast.
                        onFailure(call,e)
                    }
                }
            }
        })
    }

    //================================函数类================================//

    // 定义解析后的数据结构
    data class NamedFloat (
        val name: String,
        val value: Float
    )

    /**
     * Describes one app store for findAppMarket: its package and its detail-page URI. The
     * properties are private, and only packageName and uri are readable outside, through
     * getPackageName2 and getUri.
     */
    data class StoreInfo(
        private val brand: String,
        private val packageName: String,
        private val uri: String
    ) {

        // 自定义getter方法
        fun getPackageName2(): String {
            return packageName
        }

        fun getUri(): String {
            return uri
        }

    }

    // 封装 suspendCancellableCoroutine 的复用
    private suspend fun executeRealmTransactionAsync(block: Realm.Transaction) {
        // Opens its own default Realm instance for the transaction and closes it in finally,
        // whether the transaction succeeds, fails or the coroutine is cancelled, so callers need
        // not hold an instance.
        val realm: Realm = Realm.getDefaultInstance()
        try {
            // The caller suspends until Realm reports success or error, and an error is rethrown
            // from this function. Realm accepts async transactions with callbacks only on a thread
            // with a Looper, so callers must run this on Dispatchers.Main.
            suspendCancellableCoroutine<Unit> { continuation ->
                realm.executeTransactionAsync(
                    block,
                    Realm.Transaction.OnSuccess {
                        continuation.resume(Unit)  // 使用kotlin.coroutines.resume
                    },
                    Realm.Transaction.OnError { error ->
                        continuation.resumeWithException(error)  // 使用kotlin.coroutines.resumeWithException
                    }
                )
            }
        } finally {
            realm.close()
        }
    }

   //===============================Logic============================//
    //====Case 1.1================= 打开 应用市场 ===================//
    private fun openAppMarket() {
        // getPackageInfo is asked for the app's own package, and a null versionName keeps the
        // fallback.
        var versionName="1.0.0"
            try {
                val packageInfo = mContext.packageManager.getPackageInfo(
                    mContext.packageName,0
                )
                if (packageInfo.versionName != null){
                    versionName = packageInfo.versionName
                }
                AppLogger.logDebug(TAG,"versionName")
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

        // brand is the package name of the first store that can open this app's detail page, or
        // the text other when none can.
        val brand = findAppMarket(mContext)

        lifecycleScope.launch {
            AppLogger.logDebug(TAG,versionName)
            // When no store matched, nothing is opened.
            if (brand != "other") {
                // 打开找到的应用市场的详情页
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${mContext.packageName}"))
                // The generic market scheme is used here instead of the store's own URI, with the
                // intent pinned to the chosen store's package.
                intent.setPackage(brand)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }

    }

     /**
      * Tries the stores in list order and returns the first whose detail intent resolves to an
      * activity, so on a device with several of them the earliest entry wins. The result is a
      * store package name, not the brand field, and openAppMarket passes it directly to
      * setPackage.
      */
     fun findAppMarket(mContext: Context): String {
        val packageName = mContext.packageName

        // 定义要检查的应用市场列表
        val appStores = listOf(
            // 小米应用商店
            StoreInfo(
                brand = "xiaomi",
                packageName = "com.xiaomi.market",
                uri = "mimarket://details?id=$packageName"
            ),
            // 华为应用市场
            StoreInfo(
                brand = "huawei",
                packageName = "com.huawei.appmarket",
                uri = "appmarket://details?id=$packageName"
            ),
            StoreInfo(
                brand = "honor",  // 荣耀品牌标识
                packageName = "com.hihonor.appmarket",
                uri = "appmarket://details?id=$packageName"
            ),
            // OPPO应用商店
            StoreInfo(
                brand = "oppo",
                packageName = "com.oppo.market",
                uri = "oppomarket://details?packagename=$packageName"
            ),
            // vivo应用商店
            StoreInfo(
                brand = "vivo",
                packageName = "com.bbk.appstore",
                uri = "vivomarket://details?id=$packageName"
            ),
            // 魅族应用商店
            StoreInfo(
                brand = "meizu",
                packageName = "com.meizu.mstore",
                uri = "mstore://details?id=$packageName"
            )

        )

        val packageManager = mContext.packageManager
        // setPackage restricts resolution to that store, so resolveActivity returns null unless
        // that package is installed and handles the URI scheme.
        for (store in appStores) {
            // 构建 Intent，设置为查看应用详情的动作
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(store.getUri()))
            // 指定目标应用包名
            intent.setPackage(store.getPackageName2())
            // 添加新任务标志，防止影响 back 栈
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // 检查设备上是否存在能够处理该 Intent 的应用
            if (intent.resolveActivity(packageManager) != null) { // 如果能处理，则返回对应的包名
                return store.getPackageName2()
            }
        }
        // 如果 appStores 中没有匹配的厂商，返回 "other"
        return "other"
        }

    /**
     * Fetches the latest release address and lets VersionCheckCallback compare it with the
     * installed version name. A request is made only when a UserToken row exists; otherwise a
     * login toast is shown.
     */
    fun checkNewVersion() {
        var versionName="1.0.0"
        try {
            val packageInfo = mContext.packageManager.getPackageInfo(
                mContext.packageName,0
            )
            if (packageInfo.versionName != null){
                versionName = packageInfo.versionName
            }
            AppLogger.logDebug(TAG,"versionName")
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // 数据库查询
        val ut=realm.where(UserToken::class.java).findFirst()
        val version = realm.where(Version::class.java).findFirst()


        // The check is on the row itself, so a row whose token is null still sends the text null.
        if (ut != null){
            val token="${ut.token}"
            val call = CostCuttingApiClient().createService().lastapk(token)
            // 回调
            // The address names the newest version; VersionCheckCallback compares it and opens
            // the update dialog, and shows why when the check fails.
            val versionCheck = VersionCheckCallback(Ref.ObjectRef<String>().also { it.element = versionName }, this@MeFragment)
            // Non-2xx replies bypass VersionCheckCallback and go straight to ResponseErrorHandler.
            // Network failures are printed and then passed on for the matching toast.
            call.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.isSuccessful) {
                        versionCheck.onResponse(call, response)
                    } else {
                        ResponseErrorHandler.handleError(TAG, mContext, response)
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    t.printStackTrace()
                    versionCheck.onFailure(call, t)
                }
            })
        } else {
            // The not-logged-in toast runs inside lifecycleScope on the main thread, and the extra
            // withContext does not change threads.
            lifecycleScope.launch {
                withContext(Dispatchers.Main) {
                    Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    // 6.1. CheckTeam 团队信息
    suspend fun checkTeam() {
        // The body runs on Dispatchers.IO. The Realm write switches to Main, and the toast and
        // member check are launched on lifecycleScope. The local Realm instance is opened and
        // closed inside this block because a Realm instance cannot be used across threads.
        withContext(Dispatchers.IO) {
            try {
                // 8. 数据库操作
                val c_ = Realm.getDefaultInstance()
                // 查询 Token
                val ut = c_.where(UserToken::class.java).findFirst()
                // Token and phone become strings before the instance closes, and a missing row
                // gives the text null.
                val token = "${ut?.token}"
                // 查询手机号,需要先查询，再取值
                val up = c_.where(UserPhone::class.java).findFirst()
                val phone = "${up?.phone}"

                // Closed before the network call, since only the string values are needed
                // afterwards.
                c_.close()

                // 9. 准备请求参数
                val checkTeamSend = CheckTeamSend(phone, token)
                // 10. 发起网络请求
                val client = CostCuttingApiClient().createService()
                // Turns the enqueue callback into a suspension: a response resumes with it, and a
                // failure resumes by throwing, which lands in the outer catch.
                val response = suspendCancellableCoroutine<Response<ResponseBody>> { continuation ->
                    val call = client.checkteam(checkTeamSend)

                    call.enqueue(object : Callback<ResponseBody> {
                        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                            continuation.resume(response)
                        }

                        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                            continuation.resumeWithException(t)
                        }
                    })
                }

                // Non-2xx replies are reported by ResponseErrorHandler and end the check without
                // navigating.
                if (!response.isSuccessful) {

                    ResponseErrorHandler.handleError(TAG,mContext,response)

                    return@withContext
                }

                val responseBody = response.body()
                val data = responseBody?.string()
                AppLogger.logDebug(TAG,data)
                // A JSONException from a malformed body propagates to the outer catch.
                val jsonData = JSONObject(data)

                // 处理获取的数据
                if (!jsonData.has("flag")) {
                    // A reply without a flag field ends the check silently.
                    return@withContext
                }

                val flag = jsonData.getBoolean("flag")

                if (!flag) {
                    // 请求失败
                    val hasCode = jsonData.has("code")

                    // A false flag with a code is an error reply and goes to handleJsonError.
                    // Without a code, the user is sent to CommonPortraitActivity with flag 4.
                    if (hasCode) {
                        ResponseErrorHandler.handleJsonError(TAG,mContext,jsonData,data)
                        return@withContext
                    }

                    val intent2 =
                        Intent(mContext, CommonPortraitActivity::class.java)
                    intent2.putExtra("flag", "4")
                    startActivity(intent2)
                    return@withContext
                }

                val responseData: CheckTeamRecive =
                    Gson().fromJson(data, CheckTeamRecive::class.java)

                // An empty target phone stops the check with a toast before anything is saved.
                if (responseData.target_phone.isNullOrEmpty()) {// 组织不存在或组织成员身份已经变动了
                    lifecycleScope.launch {
                        Toast.makeText(mContext, "组织不存在或组织成员身份已经变动了", Toast.LENGTH_SHORT).show()
                    }
                    return@withContext
                }

                // 保存数据
                val t_phone = TeamTargetPhone(0, responseData.target_phone)
                // Three TeamTargetPhone objects are built with 0, 1 and 2 as first argument. They
                // hold the target phone, the team id as text and the team name, and are written in
                // one transaction below.
                val t_id = TeamTargetPhone(1, responseData.team_id.toString())
                val t_name = TeamTargetPhone(2, responseData.team_name)
                // 确保在UI线程执行Realm操作
                withContext(Dispatchers.Main) {
                    // 保存数据
                    executeRealmTransactionAsync { r ->
                        r.insertOrUpdate(t_phone)
                        r.insertOrUpdate(t_id)
                        r.insertOrUpdate(t_name)
                    }
                }

                // 查询成员可见工程
                lifecycleScope.launch {
                    // Started in the fragment's lifecycleScope, so it runs on the main thread,
                    // where checkProjectsForMember reads the fragment's realm. This function does
                    // not wait for it: the flag 5 activity opens right after the launch.
                    try {
                        // The team id text is passed as the first argument, which
                        // checkProjectsForMember parses with toInt, and 0 is passed as proId.
                        checkProjectsForMember(responseData.team_id.toString(), 0, phone)
                    } catch (e: Exception) {
                        // Cancellation is rethrown so the coroutine ends normally. Other errors
                        // become a toast chosen by exception type.
                        if (e is kotlinx.coroutines.CancellationException) throw e
                        CheckTeamErrorToastCoroutine(e).run()
                    }
                }
                val intent5 = Intent(mContext, CommonPortraitActivity::class.java)
                intent5.putExtra("flag", "5")
                startActivity(intent5)

            } catch (e: Exception) {
                // 11. 端异常处理
                ExceptionDispatch(this@MeFragment, e)()
                // ExceptionDispatch is invoked first and the exception is then rethrown, so
                // callers of checkTeam still see it.
                throw e
            }
        }
    }
    /**
     * 查询成员可见的工程，并保存其ID
     */
    suspend fun checkProjectsForMember(targetPhone: String, proId: Int, phone: String) {
        // Uses the fragment's realm field, so this must run on the main thread while the view
        // exists.
        val ut = realm.where(UserToken::class.java).findFirst()
        val token = "${ut?.token}"

        // toInt on the first argument throws NumberFormatException for non-numeric text before any
        // request is made.
        val checkProjectsForMemberSend = CheckProjectsForMemberSend(token, phone, targetPhone.toInt(), proId)
        // check_projects_for_member returns the Response directly, so the call completes within
        // this suspend function.
        try {
            // 发起请求
            val response = CostCuttingApiClient().createService().check_projects_for_member(
                checkProjectsForMemberSend
            )

            if (response.isSuccessful) {
                val responseBody = response.body()

                // 正确读取响应数据
                val data = responseBody?.string()
                AppLogger.logDebug(TAG,data)

                // 解析响应数据
                val jsonObject = JSONObject(data)

                // Only a true flag counts as success; a missing or false flag goes to
                // handleJsonError.
                if (jsonObject.has("flag") && jsonObject.getBoolean("flag")) {
                    val responseData = Gson().fromJson(
                        data,
                        CheckProjectsForMemberRecive::class.java
                    )

                    // With no projects, the TeamTargetPhone built with 4 carries null as its
                    // value.
                    if (responseData.data.isNullOrEmpty()) {
                        // 无工程
                        val team_id_phone_array =
                            TeamTargetPhone(4, null)

                        // 确保在UI线程执行Realm操作
                        withContext(Dispatchers.Main) {
                            executeRealmTransactionAsync { r -> r.insertOrUpdate(team_id_phone_array) }
                        }
                    }else{// 不为空，转换工程列表
                        // visibleProjectIds is a field reused between calls, so it is cleared
                        // first; otherwise ids from an earlier call would be joined in again.
                        visibleProjectIds.clear()

                        for (item in responseData.data) {
                            // Only projects with is_see equal to 1 are kept. Example: items with
                            // pro_id and is_see of (7, 1), (9, 0) and (12, 1) give 7,12. If none
                            // qualify, the saved text is empty instead of null.
                            if (item.is_see == 1) {
                                visibleProjectIds.add(item.pro_id.toString())
                            }
                        }

                        // 转换成字符串并去掉前后空格
                        val proIdString = visibleProjectIds.joinToString(",").trim()

                        val team_id_phone_array =
                            TeamTargetPhone(4, proIdString)

                        // 确保在UI线程中执行Realm更新操作
                        withContext(Dispatchers.Main) {
                            executeRealmTransactionAsync { r -> r.insertOrUpdate(team_id_phone_array) }
                        }

                    }

                } else {
                    // 请求失败
                    ResponseErrorHandler.handleJsonError(TAG, mContext, jsonObject, data)
                }

            } else {

                ResponseErrorHandler.handleError(TAG,mContext,response)

            }

        } catch (e: Exception) {
            e.printStackTrace()
            // Errors are printed and rethrown, so the launch block in checkTeam turns them into a
            // toast.
            throw e
        }
    }

    /**
     * Same shape as NamedFloat: a label paired with a float value.
     */
    data class PositiveData(
        val name: String,
        val value: Float
    )

    /**
     * Receives the latest-release reply from checkNewVersion. The installed version name arrives
     * through a Ref.ObjectRef and is read as element when comparing. All UI work goes through the
     * fragment, whose requireContext and requireActivity throw IllegalStateException if the
     * fragment is detached by then.
     */
    class VersionCheckCallback(private val currentVersion: Ref.ObjectRef<String>, private val fragment: MeFragment) : Callback<ResponseBody> {
        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            // The branches run from most to least specific: SocketTimeoutException comes before
            // its parent IOException, and JsonSyntaxException, which is not an IOException, has
            // its own branch.
            if (t is java.net.SocketTimeoutException) {
                fragment.lifecycleScope.launch {
                    withContext(Dispatchers.Main) {
                        ToastHelper().postShortToast(
                            fragment.requireContext(), "请求超时，可能网络不太好"
                        )
                    }
                }
            } else if (t is IOException) {
                fragment.lifecycleScope.launch {
                    withContext(Dispatchers.Main) {
                        ToastHelper().postShortToast(
                            fragment.requireContext(), "网络异常"
                        )
                    }
                }
            } else if(t is JsonSyntaxException){
                fragment.lifecycleScope.launch {
                    withContext(Dispatchers.Main) {
                        ToastHelper().postShortToast(
                            fragment.requireContext(), "数据格式错误..."
                        )
                    }
                }
            } else {
                fragment.lifecycleScope.launch {
                    withContext(Dispatchers.Main) {
                        ToastHelper().postShortToast(
                            fragment.requireContext(), "发生了未知异常，请尝试关闭并重新启动程序"
                        )
                    }
                }
            }
        }
        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            try {
                // A non-2xx response does nothing here, because checkNewVersion forwards only
                // successful ones.
                if (response.isSuccessful) {
                    val responseData = response.body()?.string()
                    val jsonObject = JSONObject(responseData)
                    // A missing or false flag ends without any toast or dialog.
                    if (jsonObject.has("flag")) {
                        if (jsonObject.getBoolean("flag")) {
                            val parser = Gson()
                            val lastApkRecive: LastApkRecive = parser.fromJson(
                                responseData,
                                LastApkRecive::class.java
                            )
                            val url: String = lastApkRecive.address
                            val remoteVersion: String

                            // The remote version is the text between the first occurrence of the
                            // fixed marker and the following .apk. Example: an address ending in
                            // the marker and then 1.0.12.apk gives 1.0.12. If the marker occurs
                            // twice, only the text up to its second occurrence is used.
                            val splitList: List<String> = url.split("costcontroll")
                            if (splitList.size > 1) {//找到版本号
                                val secondPart: String =
                                    splitList[1].split(".apk")[0]
                                remoteVersion = secondPart
                                val isUpToDate = VersionComparator
                                    .isUpToDate(currentVersion.element, remoteVersion)



                                // The dialog opens in both cases; the last argument (islast) is
                                // true only when the current version is up to date.
                                if (isUpToDate) {
                                    PermissionHelper().showUpdateDialog(
                                        fragment.requireActivity(),
                                        url,
                                        remoteVersion,
                                        true
                                    )
                                } else {
                                    PermissionHelper().showUpdateDialog(
                                        fragment.requireActivity(),
                                        url,
                                        remoteVersion,
                                        false
                                    )
                                }

                            } else {//没有找到版本号
                                // An address without the marker yields no version and shows a
                                // not-found toast instead of the dialog.
                                fragment.lifecycleScope.launch {
                                    withContext(Dispatchers.Main) {
                                        ToastHelper().postShortToast(
                                            fragment.requireContext(), "没有找到版本号"
                                        )
                                    }
                                }
                            }
                        } else {
                            jsonObject.has("code")
                        }
                    } else {
                        jsonObject.has("code")
                    }
                }
            } catch (e: JSONException) {
                // Malformed JSON is wrapped in a JsonSyntaxException so onFailure shows the
                // data-format toast.
                onFailure(call, JsonSyntaxException(e))
            } finally {
                // Closing in finally covers each exit. After string() has consumed the body, this
                // close has no further effect.
                response.body()?.close()
            }
        }

    }

    /**
     * Runs checkProjectsForMember with the team id text, the member role as proId and memberName
     * in the phone position.
     */
    inner class TeamIdCheckCoroutine(private val recive: CheckTeamRecive,private val memberName:String){
        suspend fun run(){
            val teamId = recive.team_id.toString()
            val memberRole = recive.member_role
            checkProjectsForMember(teamId,memberRole,memberName)
        }
    }
    /**
     * Writes three TeamTargetPhone objects inside a single async transaction, so they are
     * committed together or not at all, and suspends until Realm reports the outcome.
     */
    inner class SaveTeamPhonesCoroutine(private val phone: TeamTargetPhone,private val phone1: TeamTargetPhone,private val phone2: TeamTargetPhone){
        suspend fun run(){
            // Suspends until the Realm transaction has finished
            executeRealmTransactionAsync(Realm.Transaction { realm -> savePhones(phone,phone1,phone2,realm)})
        }

        private fun savePhones(phone: TeamTargetPhone,phone1: TeamTargetPhone,phone2: TeamTargetPhone,realm: Realm) {
            realm.insertOrUpdate(phone)
            realm.insertOrUpdate(phone1)
            realm.insertOrUpdate(phone2)
        }
    }

    /**
     * Writes one TeamTargetPhone in its own transaction and suspends until it is committed or
     * fails.
     */
    inner class SaveMemberPhoneCoroutine(private val phone: TeamTargetPhone) {
        suspend fun run() {
            executeRealmTransactionAsync(Realm.Transaction { realm -> savePhone(phone,realm)})
        }

        private fun savePhone(phone: TeamTargetPhone, realm: Realm) {
            realm.insertOrUpdate(phone)
        }
    }
    /**
     * Performs the same write as SaveMemberPhoneCoroutine: one object in one transaction.
     */
    inner class SaveMemberPhoneRetryCoroutine(private val phone: TeamTargetPhone) {
        suspend fun run() {
            executeRealmTransactionAsync(Realm.Transaction { realm -> savePhone(phone,realm)})
        }

        private fun savePhone(phone: TeamTargetPhone, realm: Realm) {
            realm.insertOrUpdate(phone)
        }
    }
    /**
     * Turns a checkProjectsForMember error into a toast. SocketTimeoutException must stay above
     * IOException in the when, since the first matching branch wins.
     */
    inner class CheckTeamErrorToastCoroutine(private val e: Exception){
        fun run(){
            when (e) {
                is SocketTimeoutException -> {
                    ToastHelper().postBottomToast(context = requireContext(), msg = "请求超时")
                }
                is IOException -> {
                    ToastHelper().postBottomToast(context = requireContext(), msg = "网络异常")
                }
                is JsonSyntaxException -> {
                    ToastHelper().postShortToast(context = requireContext(), msg = "数据格式错误...")
                }
                else -> {
                    ToastHelper().postBottomToast(context = requireContext(), msg = "未知错误: ${e.message}")
                }
            }
        }
    }
    /**
     * Switches to Main before the inner class shows the timeout toast, so run may be called from
     * any dispatcher.
     */
    inner class SelfDataFailureCoroutine{
        suspend fun run(){
            withContext(Dispatchers.Main){
                RequestTimeoutToastCoroutine().run()
            }
        }
        inner class RequestTimeoutToastCoroutine{
            fun run(){
                ToastHelper().postShortToast(context = requireContext(), msg = "请求超时，可能网络不太好...")
            }
        }
    }
    /**
     * Follows the same pattern as SelfDataFailureCoroutine, with the empty-team-id message.
     */
    inner class EmptyTeamIdCoroutine{
        suspend fun run(){
            withContext(Dispatchers.Main){
                EmptyTeamIdToastCoroutine().run()
            }
        }
        inner class EmptyTeamIdToastCoroutine{
            fun run(){
                ToastHelper().postShortToast(context = requireContext(), msg = "团队id为空，请与管理员联系")
            }
        }
    }
    /**
     * Shows the not-logged-in toast on the calling thread. requireContext throws
     * IllegalStateException when the fragment is not attached.
     */
    inner class CheckVersionNotLoggedInCoroutine{
        fun run(){
            ToastHelper().postShortToast(context = requireContext(), msg = "当前未登录")
        }
    }
    /**
     * Bridges a Retrofit callback to a suspended coroutine: a reply resumes it with the Response,
     * and a failure resumes it by throwing.
     */
    class TeamCallbackResponder(
        private val cont: CancellableContinuation<Response<ResponseBody>>
    ) : Callback<ResponseBody> {
        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            cont.resumeWithException(t)
        }
        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            cont.resume(response)
        }
    }

    /**
     * Resumes a suspended transaction caller with Unit once Realm commits.
     */
    class TransactionSuccessCallback(
        private val cont: CancellableContinuation<Unit>
    ) : Realm.Transaction.OnSuccess {
        override fun onSuccess() {
            cont.resume(Unit)
            // 恢复协程并返回Unit(表示操作成功）
        }
    }
    class TransactionErrorCallback(
        private val cont: CancellableContinuation<Unit>
    ) : Realm.Transaction.OnError {
        override fun onError(error: Throwable?) {
            // A null error makes the !! throw NullPointerException instead of resuming the caller.
            cont.resumeWithException(error!!)
        }
    }
}
