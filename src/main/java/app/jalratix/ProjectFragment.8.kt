package app.jalratix

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MemberRatioAdapter
import app.common.DebugLog
import app.common.ResponseErrorHandler
import app.network.CostCuttingApiClient
import com.google.android.exoplayer2.ui.PlayerView
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.ResourceIds
import com.quadato.costcontroll.bean.events.DeleteGuDongEvent
import com.quadato.costcontroll.bean.recive.ProTypeRecive
import com.quadato.costcontroll.bean.send.ProTypeSend
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.SocketTimeoutException
import app.json.ApiException
import app.json.JsonParser
import app.dialog.DialogHolder

/**
 * Every view field is a WeakReference assigned in onCreateView, so the fragment does not keep
 * views alive after its view hierarchy is released; get() can return null then. Reading any
 * lateinit field before onCreateView runs throws UninitializedPropertyAccessException.
 */
class ProjectFragment : Fragment() {
    private lateinit var playerView: WeakReference<PlayerView> // 用于显示视频画面
    private lateinit var ivBack: WeakReference<ImageView>
    private lateinit var loadingView: WeakReference<TextView>
    private lateinit var endLabel: WeakReference<TextView>
    private lateinit var cameraIcon: WeakReference<ImageView>
    private lateinit var galleryIcon: WeakReference<ImageView>
    private lateinit var actionLayout2: WeakReference<LinearLayout>
    private lateinit var loadingIcon: WeakReference<ImageView>
    private lateinit var controlsLayout: WeakReference<LinearLayout>
    private lateinit var animator: WeakReference<ObjectAnimator>
    private lateinit var player: DialogHolder
    private lateinit var bodyLayout: WeakReference<LinearLayout>
    private lateinit var bottomBarLayout: WeakReference<LinearLayout>
    private var retryCount = 0


    private lateinit var contentLayout2: WeakReference<LinearLayout>
    private lateinit var contentLayout: WeakReference<LinearLayout>
    private lateinit var emptyStateLayout: WeakReference<LinearLayout>

    private lateinit var projectTypeView: WeakReference<TextView>
    private lateinit var subtitleText: WeakReference<TextView>
    private lateinit var titleText: WeakReference<TextView>
    private lateinit var hintText: WeakReference<TextView>

    private lateinit var searchEdit: WeakReference<EditText>
    private lateinit var remarkEdit: WeakReference<EditText>
    private lateinit var nameEdit: WeakReference<EditText>
    private lateinit var codeEdit: WeakReference<EditText>
    private lateinit var amountEdit: WeakReference<EditText>
    private lateinit var ratioEdit: WeakReference<EditText>
    private lateinit var clearIcon: WeakReference<ImageView>
    private lateinit var emptyLayout: WeakReference<LinearLayout>

    private lateinit var ratioText: WeakReference<TextView>
    private lateinit var ratioLayout: WeakReference<LinearLayout>
    private lateinit var startDateText: WeakReference<TextView>
    private lateinit var dateLayout: WeakReference<LinearLayout>
    private lateinit var endDateText: WeakReference<TextView>
    private lateinit var memberLayout: WeakReference<LinearLayout>
    private lateinit var memberText: WeakReference<TextView>
    private lateinit var countText: WeakReference<TextView>
    private lateinit var totalText: WeakReference<TextView>
    private lateinit var statusText: WeakReference<TextView>
    private lateinit var noteText: WeakReference<TextView>
    private lateinit var submitText: WeakReference<TextView>

    private lateinit var llBottomBar: WeakReference<LinearLayout>

    private lateinit var projectList: WeakReference<RecyclerView>
    private lateinit var projectTag: String

    /**
     * The view model is created on first access to value and is scoped to this fragment, so
     * repeated calls return the same instance.
     */
    private val viewModel: Lazy<ProTypeViewModel> = viewModels<ProTypeViewModel>()

    private lateinit var closeIcon: WeakReference<ImageView>
    private var draftFiles = ArrayList<String>()
    private var selectedNames = ArrayList<String>()

    private lateinit var adapter: MemberRatioAdapter

    private var guDongNames = ArrayList<String>()
    private var guDongCodes = ArrayList<String>()

    private lateinit var llProgress: WeakReference<LinearLayout>
    private lateinit var bottomLayout: WeakReference<LinearLayout>
    private lateinit var topSpacer: WeakReference<Space>
    private lateinit var bottomSpacer: WeakReference<Space>
    private lateinit var footerLayout: WeakReference<LinearLayout>
    private lateinit var actionLayout: WeakReference<LinearLayout>


    /*****************************************  项目类型分割线  *******************************************/

    // 请求项目类型
    @Suppress("KotlinConstantConditions")
    fun requestProTypeList(zhuangTai: String, menTai: String, pages: Int?) {
        // pages is nullable and is passed to ProTypeSend unchanged.
        val proTypeSend = ProTypeSend(zhuangTai, menTai, pages)
        CostCuttingApiClient().createService().pro_type_list(proTypeSend).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    // string() consumes the response body, so it can be read only once; the same
                    // json text is reused for the flag check, the parse and error handling.
                    val json = response.body()?.string()
                    DebugLog.logDebug(token, json)

                    val jsonObject = JSONObject(json)
                    // A body with no flag field shows only a toast; a false flag is passed to
                    // handleJsonError together with the raw text.
                    if (jsonObject.has("flag")) {
                        val flag = jsonObject.getBoolean("flag")
                        if (flag) { // 获取请求返回的基础数据  此处的flag为该接口返回自带的字段
                            // The full body is parsed into ProTypeRecive only when flag is true,
                            // and only then pushed to the view model.
                            val proTypeRecive = JsonParser().fromJson(json, ProTypeRecive::class.java)
                            viewModel.value.setProTypeRecive(proTypeRecive)
                        } else {
                            ResponseErrorHandler.handleJsonError(token, hostContext, jsonObject, json)
                        }
                    } else {
                        // lifecycleScope runs the toast on the main dispatcher, and the block is
                        // cancelled once the fragment's lifecycle is destroyed.
                        lifecycleScope.launch {
                            Toast.makeText(hostContext, "状态码错误", Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    try {
                        ResponseErrorHandler.handleError(token, hostContext, response)
                    } catch (e: Exception) {
                        lifecycleScope.launch {
                            Toast.makeText(hostContext, "错误原因：${e.message}", Toast.LENGTH_SHORT).show()
                        } // 处理其他异常
                        // The caught exception goes through the same failure branches as a
                        // transport error, so an IOException thrown while handling the error still
                        // opens the relogin dialog.
                        onFailure(call, e) // 处理其他异常
                    }
                }
            }

            // 处理请求失败
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // SocketTimeoutException is a subclass of IOException, so this check must stay
                // ahead of the IOException branch or timeouts would show the generic network
                // message.
                if (t is SocketTimeoutException) {
                    lifecycleScope.launch {
                        Toast.makeText(hostContext, "请求超时", Toast.LENGTH_SHORT).show()
                    }

                    // Any dialog still showing is dismissed before the field is replaced, so only
                    // one relogin dialog is visible at a time.
                    picker?.let { dialog ->
                        if (dialog.isShowing) {
                            dialog.dismiss() // 或者 cancel()
                        }
                    }
                    // The new dialog is kept in picker so the next failure can dismiss it;
                    // touching outside it cancels it.
                    picker = app.dialog.ReloginDialog(hostContext, 15)
                    picker?.setCanceledOnTouchOutside(true)
                    picker?.show()
                } else if (t is IOException) {
                    lifecycleScope.launch {
                        Toast.makeText(hostContext, "网络连接异常", Toast.LENGTH_SHORT).show()
                    }

                    picker?.let { dialog ->
                        if (dialog.isShowing) {
                            dialog.dismiss() // 或者 cancel()
                        }
                    }
                    picker = app.dialog.ReloginDialog(hostContext, 15)
                    picker?.setCanceledOnTouchOutside(true)
                    picker?.show()
                } else if (t is ApiException) {
                    lifecycleScope.launch {
                        Toast.makeText(hostContext, "数据解析异常", Toast.LENGTH_SHORT).show()
                    }

                } else {
                    lifecycleScope.launch {
                        Toast.makeText(hostContext, "未知错误", Toast.LENGTH_SHORT).show()
                    }

                    picker?.let { dialog ->
                        if (dialog.isShowing) {
                            dialog.dismiss() // 或者 cancel()
                        }
                    }
                    picker = app.dialog.ReloginDialog(hostContext, 15)
                    picker?.setCanceledOnTouchOutside(true)
                    picker?.show()
                }
            }
        })
    }


    /*****************************************  共同持有人选项 获取特定数据的方法  *******************************************/

    // 获取最新的适配器实例
    fun getAdapter(): MemberRatioAdapter {
        return adapter
    }

    // 根据需要获取特定数据的方法
    fun getNames(): ArrayList<String> {
        // Returns the live list, not a copy; removals made through it change the fragment's own
        // state and what the adapter receives.
        return guDongNames
    }

    fun getCodes(): ArrayList<String> {
        return guDongCodes
    }

    fun getraftFiles(): ArrayList<String> {
        return selectedNames
    }

    // 获取ViewModel的方法
    fun getViewModel2(): ProTypeViewModel {
        return viewModel.value
    }


    /*****************************************  生命周期方法分割线  *******************************************/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }


    /*****************************************  生命周期方法分割线  *******************************************/
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // 填充 Fragment 的布局
        val view = inflater.inflate(IdResources.fragmentProject, container, false)

        // 查找并引用 UI 控件
        playerView = WeakReference(view.findViewById(ResourceIds.playerView))
        ivBack = WeakReference(view.findViewById(ResourceIds.ivBack))
        loadingView = WeakReference(view.findViewById(ResourceIds.loadingView))
        endLabel = WeakReference(view.findViewById(ResourceIds.endLabel))
        cameraIcon = WeakReference(view.findViewById(ResourceIds.cameraIcon))
        galleryIcon = WeakReference(view.findViewById(ResourceIds.galleryIcon))
        controlsLayout = WeakReference(view.findViewById(ResourceIds.controlsLayout))
        loadingIcon = WeakReference(view.findViewById(ResourceIds.loadingIcon))
        actionLayout2 = WeakReference(view.findViewById(ResourceIds.actionLayout2))


        bodyLayout = WeakReference(view.findViewById(ResourceIds.bodyLayout))

        emptyStateLayout = WeakReference(view.findViewById(ResourceIds.emptyStateLayout))
        llBottomBar = WeakReference(view.findViewById(ResourceIds.llBottomBar))


        contentLayout2 = WeakReference(view.findViewById(ResourceIds.contentLayout2))

        projectTypeView = WeakReference(view.findViewById(ResourceIds.projectTypeView))
        subtitleText = WeakReference(view.findViewById(ResourceIds.subtitleText))
        titleText = WeakReference(view.findViewById(ResourceIds.titleText))
        hintText = WeakReference(view.findViewById(ResourceIds.hintText))
        searchEdit = WeakReference(view.findViewById(ResourceIds.searchEdit))
        clearIcon = WeakReference(view.findViewById(ResourceIds.clearIcon))
        nameEdit = WeakReference(view.findViewById(ResourceIds.nameEdit))
        remarkEdit = WeakReference(view.findViewById(ResourceIds.remarkEdit))
        codeEdit = WeakReference(view.findViewById(ResourceIds.codeEdit))

        amountEdit = WeakReference(view.findViewById(ResourceIds.amountEdit))
        ratioEdit = WeakReference(view.findViewById(ResourceIds.ratioEdit))

        emptyLayout = WeakReference(view.findViewById(ResourceIds.emptyLayout))
        ratioText = WeakReference(view.findViewById(ResourceIds.ratioText))
        ratioLayout = WeakReference(view.findViewById(ResourceIds.ratioLayout))
        startDateText = WeakReference(view.findViewById(ResourceIds.startDateText))
        dateLayout = WeakReference(view.findViewById(ResourceIds.dateLayout))
        endDateText = WeakReference(view.findViewById(ResourceIds.endDateText))
        memberLayout = WeakReference(view.findViewById(ResourceIds.memberLayout))
        memberText = WeakReference(view.findViewById(ResourceIds.memberText))
        countText = WeakReference(view.findViewById(ResourceIds.countText))
        totalText = WeakReference(view.findViewById(ResourceIds.totalText))
        statusText = WeakReference(view.findViewById(ResourceIds.statusText))
        noteText = WeakReference(view.findViewById(ResourceIds.noteText))


        projectList = WeakReference(view.findViewById(ResourceIds.projectList))
        closeIcon = WeakReference(view.findViewById(ResourceIds.closeIcon))
        llProgress = WeakReference(view.findViewById(ResourceIds.llProgress))

        bottomBarLayout = WeakReference(view.findViewById(ResourceIds.bottomBarLayout))


        bottomLayout = WeakReference(view.findViewById(ResourceIds.bottomLayout))

        contentLayout = WeakReference(view.findViewById(ResourceIds.contentLayout))


        topSpacer = WeakReference(view.findViewById(ResourceIds.topSpacer))
        bottomSpacer = WeakReference(view.findViewById(ResourceIds.bottomSpacer))


        footerLayout = WeakReference(view.findViewById(ResourceIds.footerLayout))
        actionLayout = WeakReference(view.findViewById(ResourceIds.actionLayout))
        submitText = WeakReference(view.findViewById(ResourceIds.submitText))

        return view

    }

    // 处理DeleteGuDongEvent
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteGuDongEvent(event: DeleteGuDongEvent) {
        // Only events with code 1 remove an entry; other codes are ignored.
        if (event.code == 1) {
            lifecycleScope.launch {
                // 两个列表长度一致时才删除对应位置
                if (getNames().size == getCodes().size) {
                    getNames().removeAt(event.position)
                    getCodes().removeAt(event.position)
                }

                // 通知对应的适配器数据已经改变
                getAdapter().updateData(getNames(), getCodes())
            }
        }
    }


}
