/*
 * Shows a home screen with two auto-advancing image carousels, a two-column paged list of building
 * projects, and tabs that either filter that list by category or open CommonPortraitActivity with
 * a flag extra. On view creation it first preloads two banner images through Glide, retrying
 * across the domains DomainSwitcher2 offers, and then hands the outcome to PreloadResultCoroutine.
 * Project pages are fetched by requestProjects with a Retrofit call. A successful result is posted
 * to ProjectsViewModel, whose observer updates the adapter, while failures go to dispatch helpers
 * and a retry dialog. The page number, chosen category names, Realm instance and carousel handlers
 * are fragment state shared by the listeners, the companion accessors and the event handler. The
 * Realm must be opened in onViewCreated before any request, since requestProjects queries it.
 */
package app.jalratix

import app.adapter.PlayerImageAdapter
import app.adapter.PlayerThumbAdapter
import app.adapter.ProjectListAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.quadato.costcontroll.R
import com.quadato.costcontroll.activities.ProjectDetailActivity
import com.quadato.costcontroll.activities.common.CommonPortraitActivity
import com.quadato.costcontroll.bean.events.RetryEvent
import com.quadato.costcontroll.bean.recive.BuildingProjectsRecive
import com.quadato.costcontroll.bean.recive.BuldingProjects
import com.quadato.costcontroll.bean.send.BuildingProjectsSend
import com.quadato.costcontroll.dbbean.TeamTargetPhone
import com.quadato.costcontroll.dbbean.UserPhone
import com.quadato.costcontroll.dbbean.UserToken
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.common.DebugLog
import app.common.DomainSwitcher2
import app.common.ResponseErrorHandler
import core.SilentRequestException
import app.dialog.ReloginDialog
import io.realm.Realm
import io.realm.RealmAsyncTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.network.CostCuttingApiClient
import com.google.gson.Gson
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.SocketTimeoutException
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.CancellableContinuation
import java.util.ArrayList

/**
 * EventBus registration, the Realm instance and the carousel callbacks are set up with the view
 * and released in onDestroyView, so each new view starts them again.
 */
class HomeFragment : Fragment() {

    private val TAG: String = "HomeFragment"
    /**
     * Paths relative to a domain: startPreload prefixes DomainSwitcher2.getCurrentDomain(), and
     * setupCarousels hands one path to each carousel adapter.
     */
    private val bannerUrl1 = "/static/cwb/video/app_cost_adver/image0.png"
    private val bannerUrl2 = "/static/cwb/video/app_cost_adver/image11.png"
    private val projectsViewModel: ProjectsViewModel by viewModels()
    /**
     * Each handler made by scheduleScroll is kept here, and its runnable is kept in runnables, so
     * onDestroyView can remove pending scroll callbacks.
     */
    private val handlers = mutableListOf<Handler>()
    val runnables = mutableListOf<Runnable>()
    /**
     * One-based page requested last. Load-more increments it, refresh and category toggles reset
     * it to 1, and onMessageEvent requests this same page again.
     */
    private var pageNumber = 1
    private var categoryCodes = ArrayList<String>()
    /**
     * Labels of the category tabs currently toggled on, sent with every request; toggling the same
     * tab twice removes its label again.
     */
    private var categoryNames = ArrayList<String>()
    /**
     * Views are held through WeakReferences and read with get(), so each use goes through a null
     * check.
     */
    private var flag6Tab: WeakReference<LinearLayout>? = null
    private var bannerImage: WeakReference<ImageView>? = null
    private var image1: WeakReference<ImageView>? = null
    private var image2: WeakReference<ImageView>? = null
    private var image3: WeakReference<ImageView>? = null
    private var image4: WeakReference<ImageView>? = null
    private var image5: WeakReference<ImageView>? = null
    private var image6: WeakReference<ImageView>? = null
    /**
     * Opened in onViewCreated and closed in onDestroyView, and onMessageEvent closes and reopens
     * it. Reading it before onViewCreated throws UninitializedPropertyAccessException, and every
     * requestProjects call queries it.
     */
    lateinit var realm: Realm

    lateinit var mContext: Context
    lateinit var mActivity: Activity
    private var realmAsyncTask: RealmAsyncTask? = null
    /**
     * The retry dialog currently held, if any; showRetryDialog replaces it and onDestroyView
     * dismisses it.
     */
    private var loadingDialog: ReloginDialog? = null
    private var flag7Tab: WeakReference<LinearLayout>? = null
    private var flag3Tab: WeakReference<LinearLayout>? = null
    private var categoryRoadTab: WeakReference<LinearLayout>? = null
    private var categoryBuildingTab: WeakReference<LinearLayout>? = null
    private var categoryWaterTab: WeakReference<LinearLayout>? = null
    private var categoryWaterTab1: WeakReference<LinearLayout>? = null
    private var categoryWaterTab2: WeakReference<LinearLayout>? = null

    private var carouselViewPager: WeakReference<ViewPager2>? = null
    private var carouselViewPager1: WeakReference<ViewPager2>? = null
    lateinit var carouselAdapter: PlayerImageAdapter
    lateinit var carouselAdapterOne: PlayerThumbAdapter
    private var projectListRecyclerView: WeakReference<RecyclerView>? = null
    private var refreshLayout: WeakReference<SmartRefreshLayout>? = null
    /**
     * Created in onViewCreated with an empty list; the span lookup, the click and load-more
     * listeners and the companion accessor all use this one instance.
     */
    internal lateinit var rvHomeProjectAdapter: ProjectListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_home, container, false)

        // Only the left and right system bar insets become padding, while top and bottom are
        // forced to 0. The insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, 0, systemBars.right, 0)
            insets
        }

        carouselViewPager = WeakReference(root.findViewById<ViewPager2>(R.id.specialty_listview))
        carouselViewPager1 = WeakReference(root.findViewById<ViewPager2>(R.id.banner_viewpager))
        // Runs in the fragment's lifecycleScope, not the view's, so it outlives a destroyed view
        // until the fragment itself is destroyed; cancellation then reaches the pending preload
        // through its cancel handler.
        lifecycleScope.launch {
            // A timestamp key for Glide cache entries, so images stored under the key of an
            // earlier view creation are not matched by these loads; the same key later reaches
            // PreloadResultCoroutine.
            val signature = ObjectKey(System.currentTimeMillis().toString())
            val urls = listOf(bannerUrl1, bannerUrl2)
            val allSuccess = BooleanRef().apply { element = true }
            // The preloads run one after the other, and the second URL is tried only once the
            // first has resumed. allSuccess ends false if either fails; for example, true then
            // false gives false.
            for (url in urls) {
                // requireContext throws if the fragment is detached when this line runs. With
                // maxRetries 3, each URL can have up to three retries scheduled before it gives
                // up.
                val success = preloadImage(requireContext(), url, signature, 3, 1000L)
                if (!success) {
                    allSuccess.element = false
                    DebugLog.logError("Preload", "Preload", "最终失败: $url")
                }
            }

            withContext(Dispatchers.Main) {
                PreloadResultCoroutine(allSuccess, this@HomeFragment, signature)()
            }
        }

        carouselViewPager?.get()?.setPageTransformer { page: View, position: Float ->
            transformPage(
                page,
                position
            )
        }

        refreshLayout = WeakReference(root.findViewById<SmartRefreshLayout>(R.id.refresh_layout))
        projectListRecyclerView = WeakReference(root.findViewById<RecyclerView>(R.id.right_listview))
        flag7Tab = WeakReference(root.findViewById<LinearLayout>(R.id.tab_page7))
        flag3Tab = WeakReference(root.findViewById<LinearLayout>(R.id.tab_page3))
        categoryRoadTab = WeakReference(root.findViewById<LinearLayout>(R.id.tab_category_road))
        flag6Tab = WeakReference(root.findViewById<LinearLayout>(R.id.tab_page6))
        categoryBuildingTab =
            WeakReference(root.findViewById<LinearLayout>(R.id.tab_category_building))
        categoryWaterTab = WeakReference(root.findViewById<LinearLayout>(R.id.tab_category_water))
        categoryWaterTab1 = WeakReference(root.findViewById<LinearLayout>(R.id.tab_category_otehrs))
        categoryWaterTab2 = WeakReference(root.findViewById<LinearLayout>(R.id.tab_nore))
        bannerImage = WeakReference(root.findViewById<ImageView>(R.id.banner_image))
        image1 = WeakReference(root.findViewById<ImageView>(R.id.image1))
        image2 = WeakReference(root.findViewById<ImageView>(R.id.image2))
        image3 = WeakReference(root.findViewById<ImageView>(R.id.image3))
        image4 = WeakReference(root.findViewById<ImageView>(R.id.image4))
        image5 = WeakReference(root.findViewById<ImageView>(R.id.image5))
        image6 = WeakReference(root.findViewById<ImageView>(R.id.image6))

        return root
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    // 定义处理消息的方法
    fun onMessageEvent(event: RetryEvent) {
        // Only code 1 triggers a reload, and other codes are ignored. The work runs in the view's
        // lifecycle scope, so it is cancelled if the view is destroyed during the 500 ms delay.
        if (event.code == 1) {
            viewLifecycleOwner.lifecycleScope.launch {
                delay(500)
                // After reopening, token and phone are read again instead of reused from
                // onViewCreated. A missing row gives the literal text "null", because toString on
                // a null receiver returns it.
                realm.close()
                realm = Realm.getDefaultInstance()
                val token: String = realm.where(UserToken::class.java).findFirst()?.getToken().toString()
                val phone: String = realm.where(UserPhone::class.java).findFirst()?.getPhone().toString()
                // Repeats the last request with the current page number and category filters.
                requestProjects(
                    token,
                    phone,
                    null,
                    null,
                    null,
                    categoryCodes,
                    categoryNames,
                    20,
                    pageNumber
                )
            }
        }  //重新调用
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onDestroyView() {
        loadingDialog?.let {
            if (it.isShowing) {
                it.dismiss() // 关闭对话框
            }
        }
        loadingDialog = null  // 释放对话框
        super.onDestroyView()
        // 停止所有轮播图的 Handler 消息队列
        for (handler in handlers) {
            for (runnable in runnables) {
                handler.removeCallbacks(runnable)
            }
        }
        handlers.clear()
        runnables.clear()
        // Closed here and opened again in onViewCreated, so one Realm instance lasts as long as
        // one view.
        realm.close()
        realmAsyncTask?.cancel()
        // Pairs with register in onViewCreated. EventBus throws if the same subscriber registers
        // twice, so without this the next view creation would fail.
        EventBus.getDefault().unregister(this)

        // 安全处理可能为空的引用
        carouselViewPager?.get()?.apply {
            adapter = null
            removeAllViews()
            setOnTouchListener(null)
        }
        carouselViewPager1?.get()?.apply {
            adapter = null
            removeAllViews()
            setOnTouchListener(null)
        }
        carouselViewPager = null
        carouselViewPager1 = null
        refreshLayout = null
        projectListRecyclerView?.get()?.apply {
            adapter = null
            layoutManager = null
            removeAllViews()
            setOnTouchListener(null) // 清除触摸事件监听器
            setOnClickListener(null) // 清除点击事件监听器
        }
        flag7Tab = null
        flag3Tab = null
        categoryRoadTab = null
        flag6Tab = null
        categoryBuildingTab = null
        categoryWaterTab = null
        categoryWaterTab1 = null
        categoryWaterTab2 = null

        // 清空所有 ImageView 引用
        bannerImage = null
        image1 = null
        image2 = null
        image3 = null
        image4 = null
        image5 = null
        image6 = null
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Calls DomainSwitcher2.reset on every resume, the same call a successful preload makes.
        DomainSwitcher2.reset()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mContext = requireContext()
        mActivity = requireActivity()
        // Registered once the view exists, so RetryEvent handling can use viewLifecycleOwner;
        // unregistered in onDestroyView.
        EventBus.getDefault().register(this)

        realm = Realm.getDefaultInstance()
        // A missing UserToken or UserPhone row yields the literal text "null" here, since toString
        // on a null receiver returns it.
        val token: String = realm.where(UserToken::class.java).findFirst()?.getToken().toString()
        val phone: String = realm.where(UserPhone::class.java).findFirst()?.getPhone().toString()

        // Layout runs after this method returns, and by then the adapter set below is attached, so
        // the cast finds it. A null height skips the call.
        projectListRecyclerView?.get()?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // 确保只在首次布局完成时执行
                projectListRecyclerView?.get()?.viewTreeObserver!!.removeOnGlobalLayoutListener(this)
                val recyclerViewHeight = projectListRecyclerView?.get()?.height
                if (recyclerViewHeight != null) {
                    (projectListRecyclerView?.get()?.adapter as? ProjectListAdapter)?.setRecyclerHeight(recyclerViewHeight)
                }
            }
        })

        val emptyList = arrayListOf<BuldingProjects>()
        rvHomeProjectAdapter = ProjectListAdapter(emptyList)
        val gridLayoutManager = GridLayoutManager(context, 2)
        // Two columns. Empty and footer rows span both, so five projects fill rows of 2, 2 and 1,
        // with the footer on a row of its own.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (rvHomeProjectAdapter.getItemViewType(position)) {
                    rvHomeProjectAdapter.getEmptyType(), rvHomeProjectAdapter.getFooterType() -> 2  // 占满整行
                    else -> 1
                }
            }
        }
        projectListRecyclerView?.get()?.layoutManager = gridLayoutManager
        projectListRecyclerView?.get()?.adapter = rvHomeProjectAdapter
        // The first page is asked for once the adapter exists: without a team the hint empties the
        // list at once. token and phone are read once above and captured by all the listeners below.
        requestProjects(token, phone, null, null, null, categoryCodes, categoryNames, 20, 1)

        rvHomeProjectAdapter.setClickListener { project ->
            val intent = Intent(context, ProjectDetailActivity::class.java)
            intent.putExtra("pro_id", project.pro_id)
            intent.putExtra("under_construction", project.under_construction)
            startActivity(intent)
        }

        // The counter goes up before the request, so page 2 follows the initial page 1. The
        // counter stays raised whatever the request returns.
        rvHomeProjectAdapter.setLoadMoreListener {
            pageNumber += 1
            requestProjects(
                token,
                phone,
                null,
                null,
                null,
                categoryCodes,
                categoryNames,
                20,
                pageNumber
            )
        }

        refreshLayout?.get()?.setRefreshHeader(ClassicsHeader(context))
        refreshLayout?.get()?.setRefreshFooter(ClassicsFooter(context))
        // A refresh restarts at page 1 with the current filters. finishRefresh(1000) ends the
        // header animation after one second whatever the response, since the request completes
        // asynchronously.
        refreshLayout?.get()?.setOnRefreshListener {
            pageNumber = 1
            requestProjects(
                token,
                phone,
                null,
                null,
                null,
                categoryCodes,
                categoryNames,
                20,
                pageNumber
            )
            it.finishRefresh(1000)
        }

        // One noMore holder is passed to both the load-more listener and the response observer, so
        // a value set by one is seen by the other.
        val noMore = BooleanRef()
        refreshLayout?.get()?.setOnLoadMoreListener(RefreshListener(noMore, this, token, phone))

        // A single ObjectRef holding a list is handed to the observer, so every emission sees the
        // same holder.
        val projectList = ObjectRef<ArrayList<BuldingProjects>>().apply { element = ArrayList() }
        // Observed with viewLifecycleOwner, so emissions stop when the view is destroyed and a new
        // observer is attached with the next view.
        projectsViewModel.projects.observe(viewLifecycleOwner, ProjectsResponseHandler(noMore, this, projectList))

        // The category tabs toggle filter labels: 市政 for categoryWaterTab, 公路 for the road tab, 其它
        // for categoryWaterTab2, 房建 for the building tab and 水利 for categoryWaterTab1. The flag
        // tabs open CommonPortraitActivity instead.
        categoryWaterTab?.get()?.setOnClickListener {
            toggleMunicipalCategory(token, phone, it)
        }

        flag6Tab?.get()?.setOnClickListener {
            openFlag6Activity(it)
        }
        categoryRoadTab?.get()?.setOnClickListener {
            toggleRoadCategory(token, phone, it)
        }
        categoryWaterTab2?.get()?.setOnClickListener {
            toggleOtherCategory(token, phone, it)
        }
        categoryBuildingTab?.get()?.setOnClickListener {
            toggleBuildingCategory(token, phone, it)
        }
        categoryWaterTab1?.get()?.setOnClickListener {
            toggleWaterCategory(token, phone, it)
        }
        flag3Tab?.get()?.setOnClickListener {
            openFlag3Activity(it)
        }
        flag7Tab?.get()?.setOnClickListener {
            openFlag7Activity(it)
        }
    }


    private fun transformPage(page: View, position: Float) {
    }

    /**
     * If categoryName is present it is removed and the grey background is shown; if absent it is
     * added and the blue one is shown. Several labels can be active at once, and tapping 公路 twice
     * returns to the previous filter set at page 1.
     */
    private fun toggleCategory(
        categoryName: String,
        categoryTab: WeakReference<LinearLayout>?,
        token: String,
        phone: String
    ) {
        if (categoryNames.contains(categoryName)) {
            categoryNames.remove(categoryName)
            categoryTab?.get()?.setBackgroundResource(R.drawable.radius_category_lightgrey)
            pageNumber = 1
        } else {
            categoryNames.add(categoryName)
            categoryTab?.get()?.setBackgroundResource(R.drawable.radius_category_ningblue)
            pageNumber = 1
        }
        requestProjects(token, phone, null, null, null, categoryCodes, categoryNames, 20, 1)
    }

    private fun toggleOtherCategory(token: String, phone: String, it: View) {
        toggleCategory("其它", categoryWaterTab2, token, phone)
    }

    private fun toggleRoadCategory(token: String, phone: String, it: View) {
        toggleCategory("公路", categoryRoadTab, token, phone)
    }

    private fun toggleBuildingCategory(token: String, phone: String, it: View) {
        toggleCategory("房建", categoryBuildingTab, token, phone)
    }

    private fun toggleMunicipalCategory(token: String, phone: String, it: View) {
        toggleCategory("市政", categoryWaterTab, token, phone)
    }

    private fun toggleWaterCategory(token: String, phone: String, it: View) {
        toggleCategory("水利", categoryWaterTab1, token, phone)
    }

    /**
     * The three openers differ only in the flag extra, "3", "6" or "7".
     */
    private fun openFlag3Activity(it: View) {
        val intent = Intent(context, CommonPortraitActivity::class.java)
        intent.putExtra("flag", "3")
        startActivity(intent)
    }

    private fun openFlag6Activity(it: View?) {
        val intent = Intent(mContext, CommonPortraitActivity::class.java)
        intent.putExtra("flag", "6")
        startActivity(intent)
    }

    private fun openFlag7Activity(it: View) {
        val intent = Intent(context, CommonPortraitActivity::class.java)
        intent.putExtra("flag", "7")
        startActivity(intent)
    }

    /**
     * Both pagers get their adapters, start far from item 0 and begin auto-scrolling, and each
     * adapter receives one banner path and the preload signature. ViewPager2 clamps setCurrentItem
     * to itemCount - 1, so Int.MAX_VALUE / 2 (1073741823) lands there only when the adapter
     * reports more items than that.
     */
    private fun setupCarousels(signature: ObjectKey) {
        carouselAdapter = PlayerImageAdapter(0, bannerUrl1, signature, mContext)
        carouselViewPager?.get()?.adapter = carouselAdapter
        carouselViewPager?.get()?.setCurrentItem(Int.MAX_VALUE / 2, false)
        scheduleScroll(carouselViewPager, carouselAdapter)

        carouselAdapterOne = PlayerThumbAdapter(1, bannerUrl2, signature, mContext)
        carouselViewPager1?.get()?.adapter = carouselAdapterOne
        carouselViewPager1?.get()?.setCurrentItem(Int.MAX_VALUE / 2, false)
        scheduleScroll(carouselViewPager1, carouselAdapterOne)
    }

    /**
     * Each call makes a new main-looper handler, so the two carousels scroll on independent
     * timers; the handler and runnable are recorded so onDestroyView can cancel them.
     */
    private fun scheduleScroll(viewPager: WeakReference<ViewPager2>?, adapter: RecyclerView.Adapter<*>) {
        val handler = Handler(Looper.getMainLooper())
        // 每 3 秒翻到下一页，实现自动轮播
        val runnable = AutoScrollRunnable(viewPager, adapter, handler)
        handler.postDelayed(runnable, 3000)
        handlers.add(handler)
        runnables.add(runnable)
    }

    /**
     * Suspends until Glide reports success (true), or until retries are used up or an exception is
     * thrown (false). attempts and target are created once per call and passed to every retry, and
     * the cancel handler gets the target holder, so it sees whichever request is current when
     * cancelled.
     */
    private suspend fun preloadImage(
        context: Context,
        url: String,
        signature: ObjectKey,
        maxRetries: Int,      // 最大总重试次数
        retryDelayMs: Long
    ): Boolean = suspendCancellableCoroutine { cont ->
        val attempts = IntRef()
        val target = ObjectRef<Target<Bitmap>>()

        cont.invokeOnCancellation(BitmapCancelHandler(target, context.applicationContext))

        startPreload(url, attempts, target, context, signature, cont, maxRetries)
    }

    companion object {
        fun startPreload(
            url: String,
            attempts: IntRef,
            futureRef: ObjectRef<Target<Bitmap>>,
            context: Context,
            signature: ObjectKey,
            cont: CancellableContinuation<Boolean>,
            maxRetries: Int
        ) {
            // The domain is read on each call, so a call made after switchDomain uses the new
            // domain with the same path.
            val loadUrl = DomainSwitcher2.getCurrentDomain() + url
            DebugLog.logDebug("Preload", "尝试预加载: $loadUrl (第 ${attempts.element + 1} 次)")

            try {
                // submit starts the load in the background and returns a target, which replaces
                // the one from any earlier attempt in futureRef.
                futureRef.element = Glide.with(context)
                    .asBitmap()
                    .load(loadUrl)
                    .signature(signature)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.LOW)
                    .listener(object : RequestListener<Bitmap> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>,
                            isFirstResource: Boolean
                        ): Boolean {
                            DebugLog.logError("Preload", "Preload", "预加载失败: $loadUrl, 错误: $e")

                            // 总重试次数达到上限就放弃
                            if (attempts.element >= maxRetries) {
                                DebugLog.logError("Preload", "Preload", "已达最大总重试次数，放弃: $url")
                                // Resuming only while active keeps a cancelled or already resumed
                                // continuation from being resumed; a second resume would throw.
                                if (cont.isActive) cont.resume(false)
                                return false
                            }

                            attempts.element++

                            // 1. 先尝试切换下一个域名，如果有新域名就继续
                            val switched = synchronized(DomainSwitcher2) {
                                if (DomainSwitcher2.getCurrentIndex() < DomainSwitcher2.getDomains().lastIndex) {
                                    DomainSwitcher2.switchDomain()
                                    true
                                } else {
                                    false
                                }
                            }
                            // After a domain switch the retry runs in 1000 ms; on the same domain
                            // it waits 2000 ms.
                            if (switched) {
                                DebugLog.logDebug("Preload", "准备切换域名并重试...")
                                Handler(Looper.getMainLooper()).postDelayed(
                                    ImageLoadRunnableA(cont, url, attempts, futureRef, context, signature, maxRetries),
                                    1000L
                                )
                            } else {
                                // 2. 已尝试完所有域名，进入“同域名持续重试”逻辑
                                if (attempts.element % maxRetries == 0) {
                                    DebugLog.logWarn("Preload", "Preload", "所有域名均已尝试，开始循环重试...")
                                }
                                Handler(Looper.getMainLooper()).postDelayed(
                                    ImageLoadRunnableB(cont, url, attempts, futureRef, context, signature, maxRetries),
                                    2000L
                                )
                            }
                            // Returning false from either callback lets Glide notify the target as
                            // usual instead of treating the event as handled.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            DebugLog.logDebug("Preload", "预加载成功: $loadUrl")
                            DomainSwitcher2.reset()
                            if (cont.isActive) cont.resume(true)
                            return false
                        }
                    })
                    .submit()
            } catch (e: Throwable) {
                DebugLog.logError("Preload", "Preload", "Glide preload 异常: $e")
                if (cont.isActive) cont.resume(false)
            }
        }

        /**
         * These functions give code outside an instance read and write access to its private state
         * and methods, with the fragment passed explicitly. setPageNumber writes the same counter
         * that load-more and refresh use.
         */
        fun callSetupCarousels(fragment: HomeFragment, signature: ObjectKey) = fragment.setupCarousels(signature)
        fun getPageNumber(fragment: HomeFragment) = fragment.pageNumber
        fun setPageNumber(fragment: HomeFragment, pageNumber: Int) { fragment.pageNumber = pageNumber }
        fun getCategoryCodes(fragment: HomeFragment) = fragment.categoryCodes
        fun getCategoryNames(fragment: HomeFragment) = fragment.categoryNames
        fun getBannerImage(fragment: HomeFragment) = fragment.bannerImage
        fun getProjectAdapter(fragment: HomeFragment) = fragment.rvHomeProjectAdapter
        fun getProjectList(fragment: HomeFragment) = fragment.projectListRecyclerView
        fun requestProjects(
            fragment: HomeFragment, token: String, phone: String, filterCode: Int?, filterName: String?, filterValue: String?,
            categoryCodes: List<String>?, categoryNames: List<String>?, pageSize: Int, pageNumber: Int
        ) = fragment.requestProjects(token, phone, filterCode, filterName, filterValue, categoryCodes, categoryNames, pageSize, pageNumber)
    }

    private fun requestProjects(
        token: String,
        phone: String,
        filterCode: Int?,
        filterName: String?,
        filterValue: String?,
        categoryCodes: List<String>?,
        categoryNames: List<String>?,
        pageSize: Int,
        pageNumber: Int
    ) {
        val targetPhones = realm.where(TeamTargetPhone::class.java).findAll()
        // Rows are read by index; a missing row counts as no value. Row 1 must hold a decimal
        // integer, because toInt throws on anything else.
        val targetPhone = targetPhones.getOrNull(1)?.getTarget_phone()

        // With no value in row 1, no request is sent; the list is emptied and a hint shown.
        if (!targetPhone.isNullOrEmpty()) {
            val recordsNumber = targetPhone.toInt()
            val contractPhones = realm.where(TeamTargetPhone::class.java).findAll()
            val sequence = contractPhones.getOrNull(4)?.getTarget_phone()
            val contractNumbers = ArrayList<String>()
            // Entries are trimmed and blanks dropped, so "12, 34,,56" becomes ["12", "34", "56"].
            // An empty or missing row 4 sends an empty list.
            if (!sequence.isNullOrEmpty()) {
                contractNumbers.clear()
                contractNumbers.addAll(
                    sequence.split(",")
                        .map { it.trim() }
                        .filter { it.isNotEmpty() })
            }

            val buildingProjectsSend = BuildingProjectsSend(
                token,
                phone,
                recordsNumber,
                filterName,
                filterValue,
                categoryCodes,
                categoryNames,
                pageSize,
                pageNumber,
                contractNumbers
            )
            val apiService = CostCuttingApiClient().createService()
            // enqueue returns at once and the callbacks run later; on Android, Retrofit delivers
            // them on the main thread.
            apiService.building_projects(buildingProjectsSend)
                .enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                        if (response.isSuccessful) {
                            val json = response.body()?.string()
                            DebugLog.logDebug(TAG, json)
                            // A null or malformed body becomes an empty object, so it takes the
                            // branch without "flag" and ends in NoDataDispatch. getBoolean accepts
                            // a boolean or the strings "true" and "false".
                            val jsonObject = runCatching { JSONObject(json) }.getOrNull() ?: JSONObject()
                            if (jsonObject.has("flag")) {
                                val flag = jsonObject.getBoolean("flag")
                                if (flag) {
                                    val buildingProjectsRecive =
                                        Gson().fromJson(
                                            json,
                                            BuildingProjectsRecive::class.java
                                        )
                                    // Posting to the view model triggers the observer set in
                                    // onViewCreated. That observer hands the page to the adapter
                                    // and sets whether a further page can come.
                                    projectsViewModel.setProjects(buildingProjectsRecive!!)
                                } else {
                                    ResponseErrorHandler.handleJsonError(
                                        TAG,
                                        mContext,
                                        jsonObject,
                                        json
                                    )
                                }
                            } else {
                                lifecycleScope.launch {
                                    NoDataDispatch(this@HomeFragment)()
                                }
                            }
                        } else {
                            // If handleError throws, the exception goes to ProjectsErrorCoroutine
                            // and is also passed to onFailure, where it is classified again and
                            // may bring up the retry dialog.
                            try {
                                ResponseErrorHandler.handleError(TAG, mContext, response)
                            } catch (e: Exception) {
                                lifecycleScope.launch {
                                    ProjectsErrorCoroutine(this@HomeFragment, e)()
                                }
                                onFailure(call, e) // 把异常交给下面的 onFailure 处理
                            }
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        // SocketTimeoutException must come before IOException, because it is a
                        // subclass of it; in the other order, timeouts would be reported as
                        // network errors. SilentRequestException gets no dispatch and no dialog.
                        when (t) {
                            is SocketTimeoutException -> {
                                lifecycleScope.launch {
                                    TimeoutDispatch(this@HomeFragment)()
                                }
                                showRetryDialog()
                            }

                            is IOException -> {
                                lifecycleScope.launch {
                                    NetworkErrorDispatch(this@HomeFragment)()
                                }
                                showRetryDialog()
                            }

                            is SilentRequestException -> {
                                lifecycleScope.launch {
                                }
                            }

                            else -> {
                                lifecycleScope.launch {
                                    UnknownErrorDispatch(this@HomeFragment)()
                                }
                                showRetryDialog()
                            }
                        }
                    }
                })
        } else {
            // Launched in the fragment's lifecycleScope, so the hint is not run once the fragment
            // is destroyed.
            lifecycleScope.launch {
                withContext(Dispatchers.Main) {
                    EmptyTeamHint(this@HomeFragment)()
                }
            }
        }
    }

    /**
     * Any dialog already showing is dismissed before the reference is replaced, so at most one
     * retry dialog is held; a tap outside it cancels it.
     */
    private fun showRetryDialog() {
        loadingDialog?.let {
            if (it.isShowing) {
                it.dismiss() // 关闭对话框
            }
        }
        loadingDialog = ReloginDialog(mContext, 1)
        loadingDialog?.setCanceledOnTouchOutside(true)
        loadingDialog?.show()
    }

}
