/*
 * Shows a searchable, filterable two-column grid of projects, fetched a page at a time from a
 * remote search endpoint. onViewCreated reads the stored token, phone and team records from Realm,
 * wires the chips, search title, footer, pull-to-refresh and pull-up listeners, and sends the
 * first request. Every trigger passes the shared pageNum, selectedFilters and the current query
 * text into getRemoteSearchProjects. A successful response goes into the view model, whose results
 * LiveData drives SearchResultHandler. Failures are logged and dispatched, and some also show a
 * retry dialog built with code 14; onMessageEvent answers code 14 by repeating the request. realm,
 * mContext and the EventBus registration exist only between onViewCreated and onDestroyView, so
 * requests rely on that window.
 */
package app.jalratix

import com.google.gson.JsonSyntaxException
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.quadato.costcontroll.R
import com.quadato.costcontroll.activities.ProjectDetailActivity
import com.quadato.costcontroll.activities.common.CommonPortraitActivity
import com.quadato.costcontroll.bean.events.RetryEvent
import com.quadato.costcontroll.bean.recive.SearchProjects
import com.quadato.costcontroll.bean.recive.SearchProjectsRecive
import com.quadato.costcontroll.bean.send.SearchProjectsSend
import com.quadato.costcontroll.dbbean.TeamTargetPhone
import com.quadato.costcontroll.dbbean.UserPhone
import com.quadato.costcontroll.dbbean.UserToken
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.adapter.ProjectAdapter
import app.common.AppLogger
import app.common.ResponseErrorHandler
import app.common.ToastHelper
import app.dialog.ReloginDialog as RetryDialog
import app.network.CostCuttingApiClient
import app.jalratix.SearchProjectsViewModel as SearchViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.coroutines.Job
import io.realm.Realm
import java.io.IOException
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import java.net.SocketTimeoutException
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

//搜索Fragment
class SearchFragment : Fragment() {
    private val TAG: String = "SearchFragment"
    /**
     * Scoped to this fragment by viewModels(); onResponse writes parsed results into it and
     * onViewCreated observes them with the view lifecycle.
     */
    private val viewModel: SearchViewModel by viewModels()
    /**
     * View handles are held weakly and filled in onCreateView. Each use goes through get()?, so a
     * cleared or nulled reference turns the call into a no-op instead of a crash.
     */
    private var ivBack: WeakReference<ImageView?>? = null
    private var ivClose: WeakReference<ImageView?>? = null
    private var tvTitle: WeakReference<TextView?>? = null
    private var searchInput: WeakReference<EditText?>? = null
    var recyclerView: WeakReference<RecyclerView?>? = null
    private var refreshLayout: WeakReference<SmartRefreshLayout?>? = null
    /**
     * Built in onViewCreated before the layout manager is attached, because the span lookup reads
     * it on every layout pass.
     */
    lateinit var rvSearchProjectAdapter: ProjectAdapter
    private var publicRoadFilter: WeakReference<LinearLayout?>? = null
    private var typeFilter: WeakReference<LinearLayout?>? = null
    private var buildingFilter: WeakReference<LinearLayout?>? = null
    private var municipalFilter: WeakReference<LinearLayout?>? = null
    private var waterFilter: WeakReference<LinearLayout?>? = null
    private var otherFilter: WeakReference<LinearLayout?>? = null
    private var locationFilter: WeakReference<LinearLayout?>? = null
    var ivClear: WeakReference<ImageView?>? = null
    private var ivSearch: WeakReference<ImageView?>? = null
    private var ivFilterExtra1: WeakReference<ImageView?>? = null
    private var ivFilterExtra2: WeakReference<ImageView?>? = null
    private var ivFilterExtra3: WeakReference<ImageView?>? = null
    private var ivFilterExtra4: WeakReference<ImageView?>? = null
    private var ivFilterExtra5: WeakReference<ImageView?>? = null

    /**
     * Opened in onViewCreated and closed in onDestroyView. getRemoteSearchProjects and
     * onMessageEvent query it, so calling them before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var realm: Realm
    lateinit var mContext: Context
    lateinit var mActivity: Activity

    private var loadJob: Job? = null
    /**
     * Holds at most one retry dialog. Each failure branch dismisses the one showing before
     * creating its replacement.
     */
    private var loadingDialog: RetryDialog? = null
    /**
     * Shared by all triggers. Filter toggles, search and pull-to-refresh reset it to 1, the footer
     * and pull-up increment it, and a retry reuses its current value.
     */
    var pageNum: Int = 1
    /**
     * Sent as pro_buildings. Nothing in this class adds to this private list, so the request
     * carries it as it was created.
     */
    private var filterIds: ArrayList<String> = arrayListOf<String>()
    /**
     * Category labels toggled by the chip handlers, sent as pro_type. The contains check before
     * add keeps each label in the list at most once.
     */
    private var selectedFilters: ArrayList<String> = arrayListOf<String>()
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    companion object {
        /**
         * Builds the fragment with no arguments bundle; newInstance only delegates here.
         */
        fun create(): SearchFragment {
            val fragment = SearchFragment()
            return fragment
        }

        fun newInstance(): SearchFragment = create()
    }

    /**
     * Back and close both finish the hosting activity, so the whole search screen ends instead of
     * popping a fragment.
     */
    private fun onBackClick(view: View) {
        activity?.finish() // 关闭Activity
    }

    private fun onCloseClick(view: View) {
        activity?.finish()  // 关闭Activity
    }

    // 在搜索页面中打开地区选择器
    private fun openLocationPicker(view: View) {
        // requireActivity throws IllegalStateException if the fragment is detached. The picker
        // only replaces this fragment when the host is a CommonPortraitActivity; any other host
        // ignores the tap.
        val activity = requireActivity()
        if (activity is CommonPortraitActivity) {
            activity.replaceFragment(LocationPickerFragment.newInstance())
        }
    }

    /**
     * Flips this chip's label in selectedFilters and swaps its background to match, then reloads
     * from page 1. Example: an empty list becomes a one-label list with the selected background; a
     * second tap removes the label and restores the normal background.
     */
    private fun toggleRoadFilter(token: String, phone: String, view: View) {
        if (selectedFilters.contains("公路")) {
            selectedFilters.remove("公路")
            publicRoadFilter?.get()?.setBackgroundResource(R.drawable.bg_filter_normal)
        } else {
            selectedFilters.add("公路")
            publicRoadFilter?.get()?.setBackgroundResource(R.drawable.bg_filter_selected)
        }
        pageNum =1
        getRemoteSearchProjects(token, phone, null,null,null,filterIds, selectedFilters, 20, pageNum, searchInput?.get()?.getText().toString())
    }

    /**
     * Unlike the other chips, the type chip does not toggle a label. It hands the screen over to
     * ProjectFragment through the host activity.
     */
    private fun openTypePicker(view: View) {
        val activity = requireActivity()
        if (activity is CommonPortraitActivity) {
            activity.replaceFragment(ProjectFragment.newInstance())
        }
    }

    /**
     * Same toggle pattern with its own label and chip. Labels are appended in click order, so road
     * then building gives two entries in that order.
     */
    private fun toggleBuildingFilter(token: String, phone: String, view: View) {
        if (selectedFilters.contains("房建")) {
            selectedFilters.remove("房建")
            buildingFilter?.get()?.setBackgroundResource(R.drawable.bg_filter_normal)
        } else {
            selectedFilters.add("房建")
            buildingFilter?.get()?.setBackgroundResource(R.drawable.bg_filter_selected)
        }
        pageNum =1
        getRemoteSearchProjects(token, phone, null,null,null,filterIds, selectedFilters, 20, pageNum, searchInput?.get()?.getText().toString())
    }

    /**
     * Reloads with the text currently in the search box. If the EditText reference is gone, the
     * safe calls end in toString on null, which sends the text "null".
     */
    private fun toggleMunicipalFilter(token: String, phone: String, view: View) {
        if (selectedFilters.contains("市政")) {
            selectedFilters.remove("市政")
            municipalFilter?.get()?.setBackgroundResource(R.drawable.bg_filter_normal)
        } else {
            selectedFilters.add("市政")
            municipalFilter?.get()?.setBackgroundResource(R.drawable.bg_filter_selected)
        }
        pageNum =1
        getRemoteSearchProjects(token, phone, null,null,null,filterIds, selectedFilters, 20, pageNum, searchInput?.get()?.getText().toString())
    }

    /**
     * pageNum is reset before the call, so the results handler receives this response as a first
     * page.
     */
    private fun toggleWaterFilter(token: String, phone: String, view: View) {
        if (selectedFilters.contains("水利")) {
            selectedFilters.remove("水利")
            waterFilter?.get()?.setBackgroundResource(R.drawable.bg_filter_normal)
        } else {
            selectedFilters.add("水利")
            waterFilter?.get()?.setBackgroundResource(R.drawable.bg_filter_selected)
        }
        pageNum =1
        getRemoteSearchProjects(token, phone, null,null,null,filterIds, selectedFilters, 20, pageNum, searchInput?.get()?.getText().toString())
    }

    /**
     * Toggling this chip off again sends the remaining labels. If none remain, the request carries
     * an empty pro_type list.
     */
    private fun toggleOtherFilter(token: String, phone: String, view: View) {
        if (selectedFilters.contains("其它")) {
            selectedFilters.remove("其它")
            otherFilter?.get()?.setBackgroundResource(R.drawable.bg_filter_normal)
        } else {
            selectedFilters.add("其它")
            otherFilter?.get()?.setBackgroundResource(R.drawable.bg_filter_selected)
        }
        pageNum =1
        getRemoteSearchProjects(token, phone, null,null,null,filterIds, selectedFilters, 20, pageNum, searchInput?.get()?.getText().toString())
    }

    /**
     * Bound to taps on the title view in onViewCreated.
     */
    private fun onSearchClick(token: String, phone: String, view: View) {
        // A new search starts again from page 1, so its results replace the list.
        pageNum = 1
        getRemoteSearchProjects(token, phone, null,null,null,filterIds, selectedFilters, 20, pageNum, searchInput?.get()?.getText().toString())
    }

    private fun getRemoteSearchProjects(
        token: String,
        phone: String,
        stock_id: Int?,
        owner_unit_id: String?,
        province: String?,
        filter_ids: List<String>?,
        filter_type_id: List<String>?,
        items_per_page: Int,
        page: Int,
        pro_name: String
    ) {

        // Reads target_phone from the TeamTargetPhone record at index 1. getOrNull yields null
        // when fewer than two records exist, which sends control to the no-team branch at the end.
        val target_phonestr =
            realm.where(TeamTargetPhone::class.java).findAll().getOrNull(1)?.target_phone
        //  判断取出是否为空
        if (target_phonestr != null && target_phonestr.isNotEmpty()) {
            // toInt throws NumberFormatException for text that is not an integer, and nothing here
            // catches it.
            val target_phones = target_phonestr.toInt()

            //索引为4的对象,查询用
            val tpDynamic = realm.where(TeamTargetPhone::class.java).findAll()
            // The record at index 4, when present and non-empty, becomes pro_ids. Example: " 12,
            // ,34," splits into " 12", " ", "34", "", trims to "12", "", "34", "", and keeps
            // ["12","34"]. A missing record sends an empty list.
            val sequence = tpDynamic.getOrNull(4)?.target_phone
            val resultantList = mutableListOf<String>()
            if (sequence != null && sequence.isNotEmpty()) {
                // 按逗号拆分字符串并过滤空值
                val parts = sequence.split(",")
                val targetp2 = parts.map { it.trim() }
                for (target in targetp2) {
                    if (target.isNotEmpty()) {
                        resultantList.add(target)
                    }
                }
            }

            // Parameters are renamed on the way out: owner_unit_id becomes pro_building_sort,
            // province becomes pro_new_sort, filter_ids becomes pro_buildings and filter_type_id
            // becomes pro_type. stock_id is not sent, and every caller in this class passes null
            // for those first three.
            val searchProjectsSend = SearchProjectsSend(
                token = token,
                phone = phone,
                team_id = target_phones,
                pro_building_sort = owner_unit_id,
                pro_new_sort = province,
                pro_buildings = filter_ids,
                pro_type = filter_type_id,
                items = items_per_page,
                page = page,
                search_content = pro_name,
                pro_ids = resultantList
            )

            // A client and service are built for each call. enqueue returns at once, and the
            // outcome arrives later in one of the two callbacks below.
            CostCuttingApiClient().createService().search_projects(searchProjectsSend).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // The callback can arrive after the view is destroyed; returning here keeps
                    // the dialog and lifecycleScope work from running without a view.
                    if (this@SearchFragment.view == null) return
                    // SocketTimeoutException is a subclass of IOException, so it has to be tested
                    // before the IOException branch to get its own log and dispatcher.
                    if (t is SocketTimeoutException) {
                        // Logging and dispatching run in a coroutine, while the dialog below is
                        // shown synchronously in the callback.
                        lifecycleScope.launch {
                            AppLogger.instance.logDebug(TAG, "request timeout")
                            FailureTimeoutDispatcher(this@SearchFragment).dispatch()
                        }
                        //超时的处理
                        if (loadingDialog != null && loadingDialog!!.isShowing()) {
                            loadingDialog?.dismiss()
                        }
                        // Code 14 is the value onMessageEvent matches to schedule a retry.
                        loadingDialog = RetryDialog(mContext, 14)
                        loadingDialog?.setCanceledOnTouchOutside(true)
                        loadingDialog?.show()
                    } else if (t is IOException) {
                        // Covers IO failures other than timeouts, such as a dropped connection.
                        lifecycleScope.launch {
                            AppLogger.instance.logDebug(TAG, "network error")
                            FailureNetworkDispatcher(this@SearchFragment).dispatch()
                        }
                        //网络中断的处理
                        if (loadingDialog != null && loadingDialog!!.isShowing()) {
                            loadingDialog?.dismiss()
                        }
                        loadingDialog = RetryDialog(mContext, 14)
                        loadingDialog?.setCanceledOnTouchOutside(true)
                        loadingDialog?.show() //弹出重试弹框
                    } else if (t is JsonSyntaxException) { //解析json异常
                        // 处理 JSON 解析异常
                        lifecycleScope.launch {
                            // This branch shows no dialog; the failure is only logged and
                            // dispatched.
                            AppLogger.instance.logDebug(TAG, "json format error")
                            FailureFormatDispatcher(this@SearchFragment).dispatch()
                        }
                    } else {
                        // Also receives non-JSON exceptions that onResponse forwards from its
                        // error-handling catch.
                        lifecycleScope.launch {
                            AppLogger.instance.logDebug(TAG, "unknown error")
                            FailureUnknownDispatcher(this@SearchFragment).dispatch()
                        }
                        if (loadingDialog != null && loadingDialog!!.isShowing()) {
                            loadingDialog?.dismiss()
                        }
                        loadingDialog = RetryDialog(mContext, 14)
                        loadingDialog?.setCanceledOnTouchOutside(true)
                        loadingDialog?.show() //弹出重试弹框
                    }
                }
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    val s: String?
                    if (response.isSuccessful()) {
                        val body = response.body()
                        // string() consumes the body stream, so the text is read once and reused
                        // for both JSONObject and Gson. s is null when the body is null.
                        s = body?.string()
                        AppLogger.instance.logDebug(TAG, s)
                        // Any parse failure, including a null s, is wrapped as JsonSyntaxException
                        // and routed into onFailure's JSON branch. The return then stops
                        // onResponse.
                        val jsonObject = try { JSONObject(s) } catch (e: Exception) { onFailure(call, JsonSyntaxException(e)); return }
                        if (jsonObject.has("flag")) {
                            // getBoolean throws JSONException when the value is neither a boolean
                            // nor the text true or false.
                            val flag = jsonObject.getBoolean("flag") // true false
                            if (flag) {
                                // Gson parses the same text a second time into the typed result,
                                // which setResults then publishes to the observer.
                                val searchProjectsRecive =
                                    Gson().fromJson(s, SearchProjectsRecive::class.java)
                                viewModel.setResults(searchProjectsRecive!!)
                            } else {
                                //flag为false，交给错误处理
                                ResponseErrorHandler.instance.handleJsonError(TAG, mContext, jsonObject, s)
                            }
                        } else {
                            //没有flag字段
                            lifecycleScope.launch {
                                AppLogger.instance.logDebug(TAG, "response without flag")
                                ResponseNoDataDispatcher(this@SearchFragment).dispatch()
                            }
                        }
                    } else {
                        // Responses outside the 2xx range go to handleError. If it throws, the
                        // error is shown and also passed to onFailure, which picks its branch by
                        // exception type; an IOException there, for example, opens the retry
                        // dialog.
                        try {
                            ResponseErrorHandler.instance.handleError(TAG, mContext, response)
                        } catch (e: Exception) {
                            // 处理数据异常
                            lifecycleScope.launch {
                                AppLogger.instance.logDebug(TAG, e.toString())
                                showErrorTask(this@SearchFragment, e)
                            }
                            onFailure(call, e)
                        }
                    }
                }
            })
        } else {
            // No request is sent without a team record; an empty state is shown instead.
            lifecycleScope.launch {
                withContext(Dispatchers.Main) {
                    AppLogger.instance.logDebug(TAG, "no team")
                    NoTeamEmptyState(this@SearchFragment).show()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_search, container, false) // 加载视图
        // Only lookups happen here. Listeners are wired in onViewCreated, once the view exists.
        ivBack = WeakReference(view.findViewById<ImageView?>(R.id.iv_back))
        ivClose = WeakReference(view.findViewById<ImageView?>(R.id.iv_close))
        tvTitle = WeakReference(view.findViewById<TextView?>(R.id.tv_title))
        searchInput = WeakReference<EditText?>(view.findViewById<EditText?>(R.id.et_search))
        refreshLayout =
            WeakReference<SmartRefreshLayout?>(view.findViewById<SmartRefreshLayout?>(R.id.srl_refresh))
        recyclerView =
            WeakReference<RecyclerView?>(view.findViewById<RecyclerView?>(R.id.rv_projects))
        publicRoadFilter =
            WeakReference<LinearLayout?>(view.findViewById<LinearLayout?>(R.id.ll_road))
        typeFilter =
            WeakReference<LinearLayout?>(view.findViewById<LinearLayout?>(R.id.ll_type))
        buildingFilter =
            WeakReference<LinearLayout?>(view.findViewById<LinearLayout?>(R.id.ll_building))
        municipalFilter =
            WeakReference<LinearLayout?>(view.findViewById<LinearLayout?>(R.id.ll_municipal))
        waterFilter =
            WeakReference<LinearLayout?>(view.findViewById<LinearLayout?>(R.id.ll_water))
        otherFilter =
            WeakReference<LinearLayout?>(view.findViewById<LinearLayout?>(R.id.ll_other))
        locationFilter =
            WeakReference<LinearLayout?>(view.findViewById<LinearLayout?>(R.id.ll_location))
        ivClear = WeakReference(view.findViewById<ImageView?>(R.id.iv_clear))
        ivSearch = WeakReference(view.findViewById<ImageView?>(R.id.iv_search))
        ivFilterExtra1 = WeakReference(view.findViewById<ImageView?>(R.id.iv_filter_extra1))
        ivFilterExtra2 = WeakReference(view.findViewById<ImageView?>(R.id.iv_filter_extra2))
        ivFilterExtra3 = WeakReference(view.findViewById<ImageView?>(R.id.iv_filter_extra3))
        ivFilterExtra4 = WeakReference(view.findViewById<ImageView?>(R.id.iv_filter_extra4))
        ivFilterExtra5 = WeakReference(view.findViewById<ImageView?>(R.id.iv_filter_extra5))
        return view
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onDestroyView() {
        // The retry dialog is dismissed while the view is still alive so it does not outlive the
        // screen it belongs to.
        if (loadingDialog != null && loadingDialog!!.isShowing()) {
            loadingDialog?.dismiss()
        }
        //重试弹框可能还没关闭，关闭弹框
        loadingDialog = null
        super.onDestroyView()
        // 清除其他弱引用
        this.ivBack = null
        this.ivClose = null
        this.tvTitle = null
        this.searchInput = null

        // After close, any further Realm query in this fragment throws IllegalStateException until
        // onViewCreated opens a new instance.
        realm.close()
        //cancel
        this.loadJob?.cancel()
        // Pairs with the register call in onViewCreated. A view that is created again registers
        // again, and EventBus rejects a second registration of a subscriber that is still
        // registered.
        EventBus.getDefault().unregister(this)
        this.refreshLayout = null
        // Detaches the adapter, layout manager and listeners while the RecyclerView can still be
        // reached through its reference.
        this.recyclerView?.get()?.setAdapter(null)
        this.recyclerView?.get()?.layoutManager = null
        this.recyclerView?.get()?.removeAllViews()
        this.recyclerView?.get()?.setOnTouchListener(null)
        this.recyclerView?.get()?.setOnClickListener(null)
        this.publicRoadFilter = null
        this.typeFilter = null
        this.buildingFilter = null
        this.municipalFilter = null
        this.waterFilter = null
        this.otherFilter = null
        this.locationFilter = null
        this.ivClear = null
        this.ivSearch = null
        this.ivFilterExtra2 = null
        this.ivFilterExtra5 = null
        this.ivFilterExtra3 = null
        this.ivFilterExtra1 = null
        this.ivFilterExtra4 = null
    }
    //接收eventbus消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RetryEvent) {
        // Only code 14 triggers work; other codes are ignored.
        when (event.code) {
            14 -> {
                //延时重试
                viewLifecycleOwner.lifecycleScope.launch {
                    // The 500 ms wait runs in the view lifecycle scope, so destroying the view
                    // during the wait cancels the retry before it touches the closed Realm.
                    delay(500)
                    // Token and phone are read from Realm again at retry time. A missing record
                    // turns into the text "null".
                    val token: String =
                        realm
                            .where(UserToken::class.java).findFirst()?.token.toString()
                    val phone = realm
                        .where(UserPhone::class.java).findFirst()?.phone.toString()
                    // Passes the current pageNum, so the page whose request failed is the one
                    // requested again.
                    getRemoteSearchProjects(token, phone, null, null, null, filterIds, selectedFilters, 20, pageNum, searchInput?.get()?.getText().toString())
                }
            }
        }
    }

    /**
     * The setup order matters. realm must be opened and mContext set before the first request, and
     * adapter, listeners and observer are wired after that request is enqueued but before its
     * asynchronous reply can arrive.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 初始化返回键回调（启用状态为true）
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // 拦截返回键事件：关闭Activity
                activity?.finish()
            }
        }
        // 将回调绑定到Activity的OnBackPressedDispatcher
        requireActivity().onBackPressedDispatcher.addCallback(this.getViewLifecycleOwner(), onBackPressedCallback)
        mContext = requireContext()
        ivBack?.get()?.setOnClickListener { view -> onBackClick(view) }
        ivClose?.get()?.setOnClickListener { view -> onCloseClick(view) }
        //地区过滤
        val locationLayout = locationFilter?.get()
        locationLayout?.setOnClickListener { view -> openLocationPicker(view) }

        mContext = requireContext()
        mActivity = requireActivity()
        // 为本部件注册事件通信,EventBus注册
        EventBus.getDefault().register(this)
        // Must be assigned before the initial request below, which queries Realm.
        realm = Realm.getDefaultInstance()
        //数据部分
        val token: String = realm.where(UserToken::class.java).findFirst()?.token.toString()
        val phone = realm.where(UserPhone::class.java).findFirst()?.phone.toString()
        //判断是否存在团队
        val tpstock =realm.where(TeamTargetPhone::class.java).findAll().getOrNull(1) ?.target_phone
        if(tpstock==null||tpstock.isEmpty()){
            ToastHelper.showShortToast(mContext,"您当前未创建或加入团队，请联系团队负责人将您添加到团队，或在‘我的’->'组织架构'中创建")
        }
        // The first page is passed as the literal 1 rather than through pageNum.
        getRemoteSearchProjects(
            token, phone, null, null, null, filterIds, selectedFilters,
            20, 1, searchInput?.get()?.getText().toString()
        )
        // Runs once: the listener removes itself on the first layout pass. By then the adapter
        // assigned below is attached, so the cast finds it and receives the measured height.
        this.recyclerView?.get()?.getViewTreeObserver()?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // 移除监听器避免多次回调
                recyclerView?.get()?.getViewTreeObserver()!!.removeOnGlobalLayoutListener(this)
                val height: Int? = recyclerView?.get()?.getHeight()
                if (height != null) {
                    //传给Adapter
                    (recyclerView?.get()?.adapter as? ProjectAdapter)?.setRecyclerHeight(height)
                }
            }
        })
        // The adapter starts empty; SearchResultHandler fills it from the observed results.
        this.rvSearchProjectAdapter = ProjectAdapter(ArrayList<SearchProjects>())
        val layoutManager = GridLayoutManager(this.getContext(), 2)
        // Footer and empty rows span both columns, and items take one each. Example: five items
        // lay out as rows of 2, 2 and 1, then the footer fills its own row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = rvSearchProjectAdapter.getItemViewType(position)
                 return if (viewType == rvSearchProjectAdapter.footerType || viewType == rvSearchProjectAdapter.emptyType) {
                    2 // 占整行
                } else {
                    1 // 占一列
                }
            }
        }
        this.recyclerView?.get()?.setLayoutManager(layoutManager)
        recyclerView?.get()?.adapter = this.rvSearchProjectAdapter
        // A tap opens the detail activity with the project's pro_id and under_construction values
        // as extras.
        this.rvSearchProjectAdapter.setItemListener(object : ProjectAdapter.OnProjectClickListener {
            override fun onProjectClick(project: SearchProjects) {
                // 处理项目点击事件
                val pro_id = project.pro_id
                val under_construction = project.under_construction
                // 启动项目详情Activity
                val intent = Intent(this@SearchFragment.getContext(), ProjectDetailActivity::class.java)
                intent.putExtra("pro_id", pro_id) // 传递项目ID
                intent.putExtra("under_construction", under_construction) // 传递是否在建
                startActivity(intent)
            }
        })
        //Adapter监听加载更多
        this.rvSearchProjectAdapter.setFooterListener(object : ProjectAdapter.OnFooterClickListener {
            // The footer increments pageNum without checking isLastPage, unlike the pull-up
            // listener.
            override fun onFooterClick() {
//加载更多
                pageNum++
                getRemoteSearchProjects(
                    token, phone, null, null, null, filterIds, selectedFilters,
                    20, pageNum, searchInput?.get()?.getText().toString()
                )
            }
        })
        //设置刷新头部和底部
        refreshLayout?.get()?.setRefreshHeader(ClassicsHeader(this.getContext()))
        refreshLayout?.get()?.setRefreshFooter(ClassicsFooter(this.getContext()))
        //下拉刷新监听
        refreshLayout?.get()?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
                pageNum = 1
                getRemoteSearchProjects(
                    token, phone, null, null, null, filterIds, selectedFilters,
                    20, 1, searchInput?.get()?.getText().toString()
                )
                // 关闭刷新
                refreshLayout.finishRefresh(1000)
            }

        })
        // 标记是否还有更多数据
        val isLastPage = Ref.BooleanRef().apply { element = true }
        //上拉加载更多
        refreshLayout?.get()?.setOnLoadMoreListener { loadLayout ->
            if (!isLastPage.element) {
                pageNum++
                getRemoteSearchProjects(
                    token, phone, null, null, null, filterIds, selectedFilters,
                    20, pageNum, searchInput?.get()?.getText().toString()
                )
            }
            // 结束上拉加载，没有更多时提示已全部加载
            if (!isLastPage.element) loadLayout.finishLoadMore(1000) else loadLayout.finishLoadMoreWithNoMoreData()
        }
        //搜索结果
        val projectList = Ref.ObjectRef<ArrayList<SearchProjects>>().apply { element = ArrayList() }
        // pageNum decides whether results replace or extend the list. Example: page 1 returns 20
        // items and page 2 returns 5, giving 25 shown with isLastPage true.
        this.viewModel.results.observe(getViewLifecycleOwner(), SearchResultHandler(isLastPage, this, projectList))

        // These handlers use the token and phone captured when the view was created, whereas a
        // retry reads them from Realm again.
        publicRoadFilter?.get()?.setOnClickListener { view -> toggleRoadFilter(token,phone,view) }
        // The type chip opens a picker instead of toggling a label.
        typeFilter?.get()?.setOnClickListener { view -> openTypePicker(view) }
        buildingFilter?.get()?.setOnClickListener { view -> toggleBuildingFilter(token,phone,view) }
        municipalFilter?.get()?.setOnClickListener { view -> toggleMunicipalFilter(token,phone,view) }
        waterFilter?.get()?.setOnClickListener { view -> toggleWaterFilter(token,phone,view) }
        otherFilter?.get()?.setOnClickListener { view -> toggleOtherFilter(token,phone,view) }
        //搜索
        tvTitle?.get()?.setOnClickListener { view -> onSearchClick(token,phone,view) }
    }

}
