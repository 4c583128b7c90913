/*
 * Shows a paged, two-column list of completed projects, filtered by category toggles, above two
 * auto-scrolling image carousels. While the view is being created, two banner images are preloaded
 * through Glide one after another; each preload can retry with domain switching, and the combined
 * outcome and cache signature go to preloadResultContinuation on the main thread, while
 * initCarousels builds the pagers from such a signature. Project data moves from
 * fetchCompleteProjects through an asynchronous Retrofit call into the view model, whose observer
 * passes each result to ProjectsResultHandler. Refresh, both load-more paths and the category
 * buttons share pageNumber and selectedCategories and all re-enter fetchCompleteProjects. The
 * Realm instance opened in onViewCreated supplies token, phone and team rows for every request and
 * stays open until onDestroyView, which also stops carousel callbacks and unregisters from
 * EventBus.
 */
package app.jalratix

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
import app.adapter.CompleteProjectAdapter
import app.adapter.PlayerImageAdapter
import app.adapter.PlayerThumbAdapter
import app.common.DebugLog
import app.common.DomainSwitcher2
import app.common.ResponseErrorHandler
import app.common.ToastHelper
import app.dialog.ReloginDialog
import app.network.CostCuttingApiClient
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.google.gson.Gson
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.ResourceIds
import com.quadato.costcontroll.ResourceIdsE
import com.google.gson.JsonSyntaxException
import com.quadato.costcontroll.activities.ProjectDetailActivity
import com.quadato.costcontroll.activities.common.CommonPortraitActivity
import com.quadato.costcontroll.bean.events.RetryEvent
import com.quadato.costcontroll.bean.recive.CompleteProject
import com.quadato.costcontroll.bean.recive.CompleteProjectsRecive
import com.quadato.costcontroll.bean.send.CompleteProjectsSend
import com.quadato.costcontroll.dbbean.TeamTargetPhone
import com.quadato.costcontroll.dbbean.UserPhone
import com.quadato.costcontroll.dbbean.UserToken
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import io.realm.Realm
import io.realm.RealmAsyncTask
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.SocketTimeoutException
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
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

/**
 * onCreateView only looks up views and starts the banner preload; listeners, the adapter and the
 * first request are set up in onViewCreated, where requireActivity and viewLifecycleOwner can be
 * used.
 */
class CompleteFragment : Fragment() {
    /**
     * Used as the log tag for response bodies and passed to ResponseErrorHandler as its tag.
     */
    private val tag = "HomeFragment"
    /**
     * Both are assigned at the start of onViewCreated; reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    lateinit var mActivity: Activity

    /**
     * Opened in onViewCreated, replaced in onMessageEvent and closed in onDestroyView.
     * fetchCompleteProjects queries it synchronously, so it has to be open whenever a request
     * starts.
     */
    lateinit var realm: Realm
    /**
     * Cancelled in onDestroyView when set; the safe call makes that a no-op while it is null.
     */
    private var job: RealmAsyncTask? = null

    /**
     * A relative path: startPreload puts the current DomainSwitcher2 domain in front of it, and
     * initCarousels passes the same path to the first carousel adapter.
     */
    private val adImageUrlOne = "/static/cwb/video/app_cost_adver/image0.png" // 预加载的图片 URL

    private val adImageUrlTwo = "/static/cwb/video/app_cost_adver/image11.png" // 预加载的图片 URL

    private var loadingDialog: ReloginDialog? = null

    /**
     * Both pagers are held weakly and cleared in onDestroyView; every use goes through get(), so a
     * collected or cleared view just skips the call.
     */
    private var carouselPager: WeakReference<ViewPager2>? = null
    private var carouselPagerOne: WeakReference<ViewPager2>? = null
    lateinit var carouselAdapter: PlayerImageAdapter  // 创建轮播适配器
    lateinit var carouselAdapterOne: PlayerThumbAdapter  // 创建轮播适配器

    /**
     * Internal rather than private, so other code in the module can reach the list view.
     */
    internal var projectList: WeakReference<RecyclerView>? = null
    private var refreshLayout: WeakReference<SmartRefreshLayout>? = null
    lateinit var rvCompleteProjectAdapter: CompleteProjectAdapter
    private var projectTypeSeven: WeakReference<LinearLayout>? = null
    private var projectTypeThree: WeakReference<LinearLayout>? = null

    private var projectTypeSix: WeakReference<LinearLayout>? = null
    private var roadCategory: WeakReference<LinearLayout>? = null
    private var buildingCategory: WeakReference<LinearLayout>? = null
    private var municipalCategory: WeakReference<LinearLayout>? = null
    private var waterCategory: WeakReference<LinearLayout>? = null
    private var otherCategory: WeakReference<LinearLayout>? = null

    private var imageOne: WeakReference<ImageView>? = null
    /**
     * Exposes the weak reference rather than the view, so callers must call get() and handle null
     * after collection or after onDestroyView.
     */
    internal val getImageOne get() = imageOne
    private var imageTwo: WeakReference<ImageView>? = null
    private var imageThree: WeakReference<ImageView>? = null
    private var imageFour: WeakReference<ImageView>? = null
    private var imageFive: WeakReference<ImageView>? = null
    private var imageSix: WeakReference<ImageView>? = null
    private var imageSeven: WeakReference<ImageView>? = null


    /**
     * Parallel lists filled by startAutoScroll, one handler and one runnable per carousel;
     * onDestroyView removes every runnable from every handler and then empties both lists.
     */
    private val handlers = mutableListOf<Handler>()
    private val runnables = mutableListOf<Runnable>()
    /**
     * Page most recently requested. Refresh and the category toggles reset it to 1, both load-more
     * paths add 1 before requesting, and onMessageEvent repeats the request for its current value.
     */
    internal var pageNumber = 1
    /**
     * Labels toggled by the category buttons; the list is passed as the under_construction
     * argument of every request, and an empty list is sent when nothing is selected.
     */
    private var selectedCategories = ArrayList<String>()

    /**
     * Scoped to this fragment by viewModels(), so it outlives view recreation; it is created
     * lazily on first access by the observer or a request.
     */
    private val viewModelLazy: CompleteProjectsViewModel by viewModels() // 初始化ViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(ResourceIds.layoutCompleteFragment, container, false)
        // Applies only the left and right system-bar insets as padding. Returning the insets
        // unconsumed lets child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(insets.left, 0, insets.right, 0) // 顶部和底部 padding 为 0
            windowInsets // 不消费 insets
        }

        carouselPager = WeakReference(rootView.findViewById<ViewPager2>(IdResources.carouselPager)) // 初始化ViewPager2
        carouselPagerOne = WeakReference(rootView.findViewById<ViewPager2>(IdResources.carouselPagerOne)) // 初始化ViewPager2

        // 收集所有需要预加载的图片
        lifecycleScope.launch {
            // A timestamp key makes the Glide cache key differ for every view creation, so images
            // cached under an earlier signature are not reused. The same key object is passed on
            // for the carousel adapters.
            val signature = ObjectKey(System.currentTimeMillis().toString())
            val urls = listOf(adImageUrlOne, adImageUrlTwo)
            // A mutable holder that starts true and only ever flips to false, so one failed URL
            // marks the whole preload as failed.
            val allSuccess = Ref.BooleanRef().apply { element = true }

            // preloadImage suspends until its continuation resumes, so the second URL starts only
            // after the first has succeeded or given up. A failure does not stop the loop.
            for (url in urls) {
                // lifecycleScope follows the fragment rather than its view, so this coroutine can
                // keep running after onDestroyView until onDestroy cancels it; requireContext
                // throws if the fragment is detached by then.
                val success = preloadImage(requireContext(), url, signature)
                if (!success) {
                    allSuccess.element = false
                    DebugLog.logError("Preload", "Preload", "最终失败: $url")
                }
            }
            // Forwards the flag and the signature that keys the preloaded entries.
            withContext(Dispatchers.Main) {
                preloadResultContinuation(allSuccess, this@CompleteFragment, signature)
            }
        }

        carouselPager?.get()?.setPageTransformer { _, _ -> }

        // 初始化刷新控件
        projectList = WeakReference(rootView.findViewById<RecyclerView>(IdResources.projectList))
        refreshLayout = WeakReference(rootView.findViewById<SmartRefreshLayout>(IdResources.refreshLayout))
        projectTypeSeven = WeakReference(rootView.findViewById<LinearLayout>(IdResources.projectTypeSeven))
        projectTypeThree = WeakReference(rootView.findViewById<LinearLayout>(IdResources.projectTypeThree))

        projectTypeSix = WeakReference(rootView.findViewById<LinearLayout>(IdResources.projectTypeSix))

        roadCategory = WeakReference(rootView.findViewById<LinearLayout>(IdResources.roadCategory))
        buildingCategory = WeakReference(rootView.findViewById<LinearLayout>(IdResources.buildingCategory))
        municipalCategory = WeakReference(rootView.findViewById<LinearLayout>(IdResources.municipalCategory))
        waterCategory = WeakReference(rootView.findViewById<LinearLayout>(IdResources.waterCategory))
        otherCategory = WeakReference(rootView.findViewById<LinearLayout>(IdResources.otherCategory))

        imageOne = WeakReference(rootView.findViewById<ImageView>(IdResources.imageOne))
        imageTwo = WeakReference(rootView.findViewById<ImageView>(IdResources.imageTwo))
        imageThree = WeakReference(rootView.findViewById<ImageView>(IdResources.imageThree))
        imageFour = WeakReference(rootView.findViewById<ImageView>(IdResources.imageFour))
        imageFive = WeakReference(rootView.findViewById<ImageView>(IdResources.imageFive))
        imageSix = WeakReference(rootView.findViewById<ImageView>(IdResources.imageSix))
        imageSeven = WeakReference(rootView.findViewById<ImageView>(IdResources.imageSeven))

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stored here because the request callbacks, the dialogs and the click handlers use them
        // later without checking attachment.
        mContext = requireContext()
        mActivity = requireActivity()
        // EventBus throws when the same subscriber registers twice, so this must stay paired with
        // the unregister in onDestroyView.
        EventBus.getDefault().register(this) // 注册事件总线

        // A missing UserToken or UserPhone row makes the safe call yield null, and toString()
        // turns that into the string "null", which is what gets sent.
        realm = Realm.getDefaultInstance()
        val u_token = realm.where(UserToken::class.java).findFirst()
        val token = u_token?.token.toString()
        val u_phone = realm.where(UserPhone::class.java).findFirst()
        val phone = u_phone?.phone.toString()

        // Reads the second TeamTargetPhone row. With fewer than two rows, or an empty
        // target_phone, no request is made and a toast is shown instead. The listeners below are
        // still wired, and every later fetch repeats the same check.
        val tTargetPhone = realm.where(TeamTargetPhone::class.java).findAll().getOrNull(1)
        val targetPhone = tTargetPhone?.target_phone
        if (!targetPhone.isNullOrEmpty()) {
            fetchCompleteProjects(token,phone, null, null, selectedCategories, 20, 1)  // 页码为1，每页显示20条数据
        } else {
            ToastHelper().postLongToast(mContext, "您当前未创建或加入团队，请联系团队负责人将您添加到团队，" +
                    "或在‘我的’->'组织架构'中创建" )
        }
        // Runs after the first layout pass and then removes itself, so the adapter receives the
        // list height once. The adapter is set further down in this method, before that layout
        // happens, so the cast finds it.
        projectList?.get()?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                projectList?.get()?.viewTreeObserver!!.removeOnGlobalLayoutListener(this)
                projectList?.get()?.height?.let { height ->
                    (projectList?.get()?.adapter as? CompleteProjectAdapter)?.updateRecyclerHeight(height)
                }
            }
        })
        // Starts empty. The span lookup below reads this field only when layout runs, after the
        // assignment.
        rvCompleteProjectAdapter = CompleteProjectAdapter(mutableListOf())
        // Two columns. Footer and empty-state rows span both columns, so a single-row footer is
        // centred rather than sitting in the left cell.
        projectList?.get()?.layoutManager = GridLayoutManager(context, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (rvCompleteProjectAdapter.getItemViewType(position)) {
                        rvCompleteProjectAdapter.getFooterViewType() -> 2  // 使footer占据整行
                        rvCompleteProjectAdapter.getEmptyViewType() -> 2  // 使空视图占据整行
                        else -> 1  // 正常项目占据1列
                    }
                }
            }
        }
        projectList?.get()?.adapter = rvCompleteProjectAdapter
        // 设置项目点击事件的监听器
        rvCompleteProjectAdapter.setOnProjectClickListener(object : CompleteProjectAdapter.ProjectClickListener {
            override fun onProjectClick(project: CompleteProject) {
                // The project id and its under_construction value are passed to the detail screen
                // as extras named "pro_id" and "under_construction".
                val id = project.pro_id
                val constructionFlag = project.under_construction
                // 跳转到详情页
                val intent = Intent(context, ProjectDetailActivity::class.java)
                intent.putExtra("pro_id", id)
                intent.putExtra("under_construction", constructionFlag)
                startActivity(intent)
            }
        })
        // Adapter-driven paging; it advances pageNumber but does not set loadMoreData, so the
        // footer of the refresh layout is not closed from the observer for this path.
        rvCompleteProjectAdapter.setOnLoadMoreListener(object : CompleteProjectAdapter.LoadMoreListener {
            override fun onLoadMore() {
                // 实现加载更多数据的逻辑
                pageNumber += 1
                fetchCompleteProjects(token, phone,null, null, selectedCategories, 20, pageNumber)
            }
        })

        refreshLayout?.get()?.setRefreshHeader(ClassicsHeader(context))
        refreshLayout?.get()?.setRefreshFooter(ClassicsFooter(context))
        refreshLayout?.get()?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh always restarts at page 1 with the current category selection.
                pageNumber = 1
                fetchCompleteProjects(token, phone,null, null, selectedCategories, 20, pageNumber)
                // Closes the header after one second whether or not the response has arrived.
                refreshLayout.finishRefresh(1000)
            }
        })
        // Set only by the refresh layout's load-more, so the observer knows to close that footer
        // on the next result.
        val loadMoreData = Ref.BooleanRef()
        refreshLayout?.get()?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Example: pageNumber 3 becomes 4, page 4 is requested, and when the result
                // arrives the observer clears this flag and calls finishLoadMore.
                loadMoreData.element = true
                pageNumber += 1
                fetchCompleteProjects(token, phone, null, null, selectedCategories, 20, pageNumber)
            }
        })
        // 观察数据变化
        val projects = Ref.ObjectRef<ArrayList<CompleteProject>>().apply {
            element = ArrayList() // 确保这里初始化为一个空的 ArrayList
        }
        // Given a fresh flag, this fragment and a list holder that starts empty; it is invoked
        // once for each value the view model emits.
        val handleProjects = ProjectsResultHandler(Ref.BooleanRef(), this, projects)
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // re-added for a new view.
        viewModelLazy.projects.observe(viewLifecycleOwner) { recive ->
            handleProjects(recive)
            if (loadMoreData.element) {
                loadMoreData.element = false
                refreshLayout?.get()?.finishLoadMore()
            }
        }
        // 点击按钮
        otherCategory?.get()?.setOnClickListener { // 其它
            // Each category button toggles its label: if present it is removed and the normal
            // background restored, otherwise it is appended and the selected background set.
            // Either way paging restarts at page 1. Example: tapping this button and then the
            // building button sends both labels; tapping this one again leaves only the building
            // label.
            if (selectedCategories.contains("其它")) {
                selectedCategories.remove("其它")
                otherCategory?.get()?.setBackgroundResource(ResourceIdsE.categoryNormalBackground)
                pageNumber = 1
                fetchCompleteProjects(token, phone,null, null, selectedCategories, 20, 1)
            }
            else {
                selectedCategories.add("其它")
                otherCategory?.get()?.setBackgroundResource(ResourceIdsE.categorySelectedBackground)
                pageNumber = 1
                fetchCompleteProjects(token, phone,null, null, selectedCategories, 20, 1)
            }
        }

        // Opens the shared portrait screen with flag "6"; the buttons further down do the same
        // with "3" and "7".
        projectTypeSix?.get()?.setOnClickListener {
            val intent = Intent(mContext, CommonPortraitActivity::class.java)
            intent.putExtra("flag", "6")
            startActivity(intent)
        }

        // Same toggle pattern; labels are appended in tap order, and that order is what the
        // request carries.
        buildingCategory?.get()?.setOnClickListener { // 房建
            if (selectedCategories.contains("房建")) {
                selectedCategories.remove("房建")
                buildingCategory?.get()?.setBackgroundResource(ResourceIdsE.categoryNormalBackground)
                pageNumber = 1
                fetchCompleteProjects(token, phone,null, null, selectedCategories, 20, 1)
            } else {
                selectedCategories.add("房建")
                buildingCategory?.get()?.setBackgroundResource(ResourceIdsE.categorySelectedBackground)
                pageNumber = 1
                fetchCompleteProjects(token, phone,null, null, selectedCategories, 20, 1)
            }
        }

        municipalCategory?.get()?.setOnClickListener { // 市政
            if (selectedCategories.contains("市政")) {
                selectedCategories.remove("市政")
                municipalCategory?.get()?.setBackgroundResource(ResourceIdsE.categoryNormalBackground)
                pageNumber = 1
                fetchCompleteProjects(token, phone,null, null, selectedCategories, 20, 1)
            } else {
                selectedCategories.add("市政")
                municipalCategory?.get()?.setBackgroundResource(ResourceIdsE.categorySelectedBackground)
                pageNumber = 1
                fetchCompleteProjects(token, phone,null, null, selectedCategories, 20, 1)
            }
        }

        waterCategory?.get()?.setOnClickListener { // 水利
            if (selectedCategories.contains("水利")) {
                selectedCategories.remove("水利")
                waterCategory?.get()?.setBackgroundResource(ResourceIdsE.categoryNormalBackground)
                pageNumber = 1
                fetchCompleteProjects(token, phone,null, null, selectedCategories, 20, 1)
            } else {
                selectedCategories.add("水利")
                waterCategory?.get()?.setBackgroundResource(ResourceIdsE.categorySelectedBackground)
                pageNumber = 1
                fetchCompleteProjects(token, phone,null, null, selectedCategories, 20, 1)
            }
        }

        roadCategory?.get()?.setOnClickListener { // 公路
            if (selectedCategories.contains("公路")) {
                selectedCategories.remove("公路")
                roadCategory?.get()?.setBackgroundResource(ResourceIdsE.categoryNormalBackground)
                pageNumber = 1
                fetchCompleteProjects(token, phone,null, null, selectedCategories, 20, 1)
            } else {
                selectedCategories.add("公路")
                roadCategory?.get()?.setBackgroundResource(ResourceIdsE.categorySelectedBackground)
                pageNumber = 1
                fetchCompleteProjects(token, phone,null, null, selectedCategories, 20, 1)
            }
        }

        projectTypeThree?.get()?.setOnClickListener {
            val intent = Intent(context, CommonPortraitActivity::class.java)
            intent.putExtra("flag", "3")
            startActivity(intent)
        }

        projectTypeSeven?.get()?.setOnClickListener {
            val intent = Intent(context, CommonPortraitActivity::class.java)
            intent.putExtra("flag", "7")
            startActivity(intent)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Clears DomainSwitcher2 state each time the fragment resumes, as onResourceReady does
        // after a successful preload.
        DomainSwitcher2.reset()
    }

    /**
     * Delivered on the main thread. Registration spans onViewCreated to onDestroyView, so
     * viewLifecycleOwner is available whenever this runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RetryEvent) {
        // Only code 2 triggers a reload; ReloginDialog is created with the same value in the
        // request failure paths.
        if (event.code == 2) {
            viewLifecycleOwner.lifecycleScope.launch {
                delay(500)
                // The old instance is closed before the field points at a fresh one, so the token
                // and phone read below come from the new instance.
                realm.close()
                realm = Realm.getDefaultInstance()
                val u_token = realm.where(UserToken::class.java).findFirst()
                val token = u_token?.token.toString()
                val u_phone = realm.where(UserPhone::class.java).findFirst()
                val phone = u_phone?.phone.toString()
                // Repeats the request for the current pageNumber rather than returning to page 1.
                fetchCompleteProjects(token, phone,null, null, selectedCategories, 20, pageNumber)
            }
        }
    }

    // 预加载结束后创建两个轮播适配器，并从中间位置开始自动轮播
    internal fun initCarousels(signature: ObjectKey) {
        // Each adapter gets an index, its image path, the preload signature and the context.
        carouselAdapter = PlayerImageAdapter(0, adImageUrlOne, signature, mContext)
        carouselPager?.get()?.adapter = carouselAdapter
        // Starting at Int.MAX_VALUE / 2 (1073741823) without animation leaves room to page a long
        // way in both directions, provided the adapter reports a count that large.
        carouselPager?.get()?.setCurrentItem(Int.MAX_VALUE / 2, false)
        startAutoScroll(carouselPager, carouselAdapter)
        carouselAdapterOne = PlayerThumbAdapter(1, adImageUrlTwo, signature, mContext)
        carouselPagerOne?.get()?.adapter = carouselAdapterOne
        carouselPagerOne?.get()?.setCurrentItem(Int.MAX_VALUE / 2, false)
        startAutoScroll(carouselPagerOne, carouselAdapterOne)
    }

    // 每 3 秒翻到下一页，Handler 与 Runnable 留存以便在 onDestroyView 中移除
    fun startAutoScroll(pagerRef: WeakReference<ViewPager2>?, adapter: RecyclerView.Adapter<*>) {
        // A separate main-looper handler per pager, so each carousel's callbacks can be removed
        // independently.
        val handler = Handler(Looper.getMainLooper())
        val runnable = BannerAutoScrollRunnable(pagerRef, adapter, handler)
        // The first page change happens 3000 ms after setup; both objects are kept so
        // onDestroyView can cancel pending posts.
        handler.postDelayed(runnable, 3000L)
        handlers.add(handler)
        runnables.add(runnable)
    }

    /**
     * 使用 Glide 预加载图片的挂起函数。
     * context: 应用的上下文。
     * imageUrl: 需要预加载的图片路径，拼接在当前域名之后。
     * signature: Glide 缓存签名。
     * maxRetries: 最大重试次数。
     */
    private suspend fun preloadImage(
        context: Context,
        imageUrl: String,
        signature: ObjectKey,
        maxRetries: Int = 3,
        retryDelayMillis: Long = 1000L
    ): Boolean = suspendCancellableCoroutine { continuation ->
        val retryCount = Ref.IntRef()
        // Filled with the Target returned by preload(); the cancellation handler receives this
        // holder together with the application context.
        val target = Ref.ObjectRef<Target<Bitmap>?>()

        // 当协程被取消时，清理资源
        continuation.invokeOnCancellation(CancelBitmapRequestHandler(target, context.applicationContext))

        // The suspension ends only when startPreload or a later retry resumes the continuation
        // with true or false.
        startPreload(imageUrl, retryCount, target, context, signature, continuation, maxRetries)
    }

    companion object{
        const val MAX_BANNER_COUNT = 8

        fun startPreload(
            imageUrl: String,
            retryCount: Ref.IntRef,
            futureTarget: Ref.ObjectRef<Target<Bitmap>?>,
            context: Context,
            signature: ObjectKey,
            continuation: CancellableContinuation<Boolean>,
            maxRetries: Int
        ) {
            // Rebuilt on every attempt, so a retry after switchDomain requests the same path from
            // the next domain.
            val fullUrl = DomainSwitcher2.getCurrentDomain() + imageUrl
            // Logs the attempt number as retryCount + 1, so the first attempt is logged as 1.
            DebugLog.logDebug("Preload", "尝试预加载: $fullUrl (第 ${retryCount.element + 1} 次)")
            try {
                // preload() starts the request without a view; the listener below decides between
                // retrying and resuming.
                futureTarget.element = Glide.with(context)
                    .asBitmap()
                    .load(fullUrl)
                    .signature(signature)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .priority(Priority.LOW) // 设置为低优先级
                    .listener(object : RequestListener<Bitmap> {
                        // Called on Glide's callback path for a failed load. The count grows
                        // before any retry is scheduled; once it has reached maxRetries, the next
                        // failure resumes false. With the default of 3, failures raise it to 1, 2
                        // and 3, and the fourth reported failure gives up.
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>,
                            isFirstResource: Boolean
                        ): Boolean {
                            DebugLog.logError("Preload", "Preload", "预加载失败: $fullUrl, 错误: $e")

                            // 核心逻辑：尝试切换域名并重试
                            if (retryCount.element < maxRetries) {
                                retryCount.element++
                                var switched = true
                                // The index check and the switch happen as one step with respect
                                // to any other code that locks the same object.
                                synchronized(DomainSwitcher2) {
                                    // Switches only while the current index is below the last
                                    // index; at the last domain the domain is left as it is.
                                    if (DomainSwitcher2.getCurrentIndex() < DomainSwitcher2.getDomains()
                                            .lastIndex
                                    ) {
                                        DomainSwitcher2.switchDomain()
                                    } else {
                                        switched = false
                                    }
                                }

                                // After a switch the retry is posted after 1000 ms; without a
                                // switch it is posted after 2000 ms.
                                if (switched) {
                                    DebugLog.logDebug("Preload", "准备切换域名并重试...")
                                    // 延迟后重试
                                    Handler(Looper.getMainLooper()).postDelayed(
                                        BitmapLoadResumeRunnable(continuation, imageUrl, retryCount, futureTarget, context, signature, maxRetries),
                                        1000
                                    ) // 使用固定的短延迟
                                } else {
                                    // 所有域名都已尝试，但还在重试次数内，继续使用当前（已轮询的）域名重试
                                    // 这里我们采用循环重试策略，防止无限递归太快栈溢出，加长一点延迟
                                    // 注意：如果retryCount是maxRetries的倍数，我们认为是一个完整轮回
                                    if (retryCount.element % maxRetries == 0) {
                                        DebugLog.logWarn(
                                            "Preload",
                                            "Preload",
                                            "所有域名均已尝试，开始循环重试..."
                                        )
                                    }
                                    // 延迟后重试
                                    Handler(Looper.getMainLooper()).postDelayed(
                                        BitmapLoadRetryRunnable(continuation, imageUrl, retryCount, futureTarget, context, signature, maxRetries),
                                        2000L
                                    )
                                }
                            } else {
                                // Count exhausted: the preload finishes as failed and no further
                                // attempt is scheduled.
                                DebugLog.logError(
                                    "Preload",
                                    "Preload",
                                    "已达最大总重试次数，放弃: $imageUrl"
                                )
                                // Resuming a continuation twice throws IllegalStateException, and
                                // a cancelled one is no longer active, so every resume here is
                                // guarded.
                                if (continuation.isActive) {
                                    continuation.resume(false)
                                }
                            }
                            // Returning false lets Glide continue its own handling and notify the
                            // target.
                            return false
                        }

                        // A single success ends the suspension with true, whatever attempt it was.
                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            DebugLog.logDebug("Preload", "预加载成功: $fullUrl")
                            // 成功后，重置非强制域名状态
                            DomainSwitcher2.reset()
                            if (continuation.isActive) {
                                continuation.resume(true)
                            }
                            return false
                        }
                    })
                    .preload()

            } catch (e: Throwable) {
                // Any exception thrown while building or starting the request ends the preload as
                // failed.
                DebugLog.logError("Preload", "Preload", "Glide preload 异常: $e")
                if (continuation.isActive) continuation.resume(false)
            }
        }
    }

    /**
     * 请求已完工项目列表
     */
    private fun fetchCompleteProjects(
        authToken: String,
        phone: String,
        pageSize: Int? = null,
        sortBy: String? = null,
        under_construction: List<String> = emptyList(),
        pageLines: Int,
        pageNo: Int,
    ) {
        // The team row is checked again on every call because its contents can change between
        // requests.
        val tTargetPhone = realm.where(TeamTargetPhone::class.java).findAll().getOrNull(1)
        val targetPhone = tTargetPhone?.target_phone
        if (!targetPhone.isNullOrEmpty()) {
            // target_phone must parse as an Int here; any other text makes toInt() throw
            // NumberFormatException before a request is sent.
            val targetInt = targetPhone.toInt()
            // Reads the fifth TeamTargetPhone row as a comma-separated list; with fewer than five
            // rows or an empty value the list stays empty.
            val tTargetPhone= realm.where(TeamTargetPhone::class.java).findAll().getOrNull(4)
            val s2Class = tTargetPhone?.target_phone
            val targetStrList: MutableList<String> = mutableListOf()
            if (!s2Class.isNullOrEmpty()){
                // Items are trimmed and blanks dropped: "a, b,,c" becomes a, b, c.
                val items: List<String> = s2Class.split(",").map { it.trim() }.filter { it.isNotEmpty() }
                targetStrList.clear()
                targetStrList.addAll(items)
            }

            // sortBy is sent as given, under_construction carries the selected category labels,
            // and pageLines and pageNo set the page size and page number.
            val completeReciveData =
                CompleteProjectsSend(
                    authToken,
                    phone,
                    targetInt,
                    sortBy,
                    under_construction,
                    pageLines,
                    pageNo,
                    targetStrList
                )
            // Enqueued asynchronously; on Android, Retrofit delivers these callbacks on the main
            // thread, which the view and dialog calls below depend on.
            CostCuttingApiClient().createService().com_buding_projects(completeReciveData).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // Closes any pending load-more footer first, whatever the failure type.
                    refreshLayout?.get()?.finishLoadMore()
                    // SocketTimeoutException is a subclass of IOException, so it has to be tested
                    // first or timeouts would take the general network branch.
                    when (t) {
                        is SocketTimeoutException -> {
                            // 处理超时错误
                            lifecycleScope.launch {
                                CompleteFragmentTimeoutDispatch()
                            }
                            // Any dialog still showing is dismissed before a new one is created,
                            // so only one is ever on screen.
                            if (loadingDialog != null && (loadingDialog?.isShowing!!)) {
                                loadingDialog?.dismiss()
                            }
                            loadingDialog = ReloginDialog(mContext, 2)
                            loadingDialog?.setCanceledOnTouchOutside(true)
                            loadingDialog?.show()
                        }
                        is IOException -> {
                            // 处理网络错误
                            lifecycleScope.launch {
                                CompleteFragmentNetworkDispatch()
                            }
                            if (loadingDialog != null && (loadingDialog?.isShowing!!)) {
                                loadingDialog?.dismiss()
                            }
                            loadingDialog = ReloginDialog(mContext, 2)
                            loadingDialog?.setCanceledOnTouchOutside(true)
                            loadingDialog?.show()
                        }
                        is JsonSyntaxException -> {
                            // Format errors get only their dispatch, with no dialog.
                            lifecycleScope.launch {
                                CompleteFragmentFormatDispatch()
                            }
                        }
                        else -> {
                            // 处理其他异常
                            lifecycleScope.launch {
                                CompleteFragmentUnknownDispatch()
                            }
                            if (loadingDialog != null && (loadingDialog?.isShowing!!)) {
                                loadingDialog?.dismiss()
                            }
                            loadingDialog = ReloginDialog(mContext, 2)
                            loadingDialog?.setCanceledOnTouchOutside(true)
                            loadingDialog?.show()
                        }
                    }
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // Only 2xx responses reach JSON parsing; all others go to
                    // ResponseErrorHandler.handleError.
                    if (response.isSuccessful) {
                        val responseBody = response.body()
                        // string() reads and consumes the body, so it is read once here and the
                        // same string is reused for logging, JSONObject and Gson.
                        val repackageResponseBody = responseBody?.string() // 从 ResponseBody 获取 JSON 字符串
                        DebugLog.logDebug(tag, repackageResponseBody)
                        // Unparseable text is wrapped in JsonSyntaxException and sent through
                        // onFailure, which selects the format branch; return stops further
                        // handling.
                        val salesContractJsonRootBean = try { JSONObject(repackageResponseBody) } catch (e: JSONException) { onFailure(call, JsonSyntaxException(e)); return }
                        // A response with no "flag" key counts as empty, and one whose flag is
                        // false goes to handleJsonError.
                        if (salesContractJsonRootBean.has("flag")) {
                            val flag = salesContractJsonRootBean.getBoolean("flag")
                            if (flag) {
                                val gson = Gson()
                                // Parsed a second time, by Gson, from the same string into the
                                // typed result.
                                val recive: CompleteProjectsRecive = gson.fromJson(repackageResponseBody, CompleteProjectsRecive::class.java)
                                // The observer set up in onViewCreated receives this value and
                                // hands it to ProjectsResultHandler.
                                viewModelLazy.setProjects(recive)
                            } else {
                                // 处理错误逻辑
                                refreshLayout?.get()?.finishLoadMore()
                                ResponseErrorHandler.handleJsonError(tag, mContext, salesContractJsonRootBean, repackageResponseBody)
                            }
                        } else {
                            refreshLayout?.get()?.finishLoadMore()
                            lifecycleScope.launch { CompleteFragmentEmptyDispatch() }
                        }
                    } else {
                        // The footer is closed before error handling, because this path never
                        // reaches the observer.
                        refreshLayout?.get()?.finishLoadMore()
                        try {
                            ResponseErrorHandler.handleError(tag, mContext, response)
                        } catch (e: Exception) {
                            lifecycleScope.launch {
                                onResponseErrorContinuation(this@CompleteFragment, e)
                            }
                            // An exception thrown by the error handler also goes through
                            // onFailure, so it gets the same dispatch-by-type and dialog handling
                            // as a transport failure.
                            onFailure(call, e)
                        }
                    }
                }
            })
        } else {
            // The same no-team case as onViewCreated, reported through a suspend helper on the
            // main thread.
            lifecycleScope.launch {
                withContext(Dispatchers.Main) {
                    CompleteFragmentNoTeamToastSuspend()
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onDestroyView() {
        // 取消任何正在进行的操作或坚听器
        if (loadingDialog != null && (loadingDialog?.isShowing!!)) {
            // The dialog is dismissed and released before super.onDestroyView, while its context
            // is still usable.
            loadingDialog?.dismiss()
        }
        loadingDialog = null

        super.onDestroyView()
        // Every runnable is removed from every handler, which cancels all pending carousel posts
        // whichever handler holds them.
        handlers.forEach { handler -> runnables.forEach { handler.removeCallbacks(it) } }
        handlers.clear()
        runnables.clear()
        // Closing here means fetchCompleteProjects must not start again for this view; a new view
        // reopens Realm in onViewCreated.
        realm.close() // 关闭Realm实例以释放资源
        job?.cancel() // 取消未完成的 Realm 异步任务
        // Pairs with the register in onViewCreated, so onMessageEvent never runs without a view.
        EventBus.getDefault().unregister(this) // 注销事件总线

        // 释放 ViewPager2 和相关资源
        carouselPager?.get()?.adapter = null
        // Adapters are detached and child views removed, so the pagers no longer refer to adapter
        // state.
        carouselPager?.get()?.removeAllViews()
        carouselPager?.get()?.setOnTouchListener(null) // 移除触摸事件
        carouselPagerOne?.get()?.adapter = null
        carouselPagerOne?.get()?.removeAllViews()
        carouselPagerOne?.get()?.setOnTouchListener(null) // 移除触摸事件

        // 清理所有对 View 的引用
        carouselPager = null
        carouselPagerOne = null

        // Nulling the reference turns later finishLoadMore calls from pending callbacks into
        // no-ops.
        refreshLayout = null
        // Detaching the adapter and layout manager breaks the links from the list view to them.
        projectList?.get()?.adapter = null
        projectList?.get()?.layoutManager = null  // 释放布局管理器引用
        projectList?.get()?.removeAllViews()
        projectList?.get()?.setOnTouchListener(null)
        projectList?.get()?.setOnClickListener(null)

        projectTypeSeven = null
        projectTypeThree = null
        projectTypeSix = null
        roadCategory = null
        buildingCategory = null
        municipalCategory = null
        waterCategory = null

        otherCategory = null
        imageOne = null
        imageTwo = null
        imageFour = null
        imageSix = null
        imageFive = null
        imageThree = null
        imageSeven = null
    }
}
