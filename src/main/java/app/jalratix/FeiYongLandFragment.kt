/*
 * Shows cost figures for one project section in landscape. It reads a token, a phone and a stored
 * target id from Realm, posts a division-cost request, and on success hands the parsed
 * DivisionCostRecive to a view model; an observer on that view model then fills the labels, splits
 * cost items across two progress lists and renders a pie chart in a WebView. Failed requests open
 * a ReloginDialog tagged with RETRY_CODE, and a matching RetryEvent arriving over EventBus reopens
 * Realm and sends the request again. onCreateView binds the weak view references, onViewCreated
 * registers EventBus, opens Realm and fires the first request, and onDestroyView closes Realm,
 * unregisters and clears those references. The nested task and loader classes run inside
 * coroutines after a short delay and write to the fragment's views through the same weak
 * references.
 */
package app.jalratix

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.adapter.CostProgressAdapter
import app.common.DebugLog
import app.common.ResponseErrorHandler
import app.dialog.ReloginDialog
import app.network.CostCuttingApiClient

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.quadato.costcontroll.R
import com.quadato.costcontroll.activities.common.CommonLandscapeActivity
import com.quadato.costcontroll.bean.events.RetryEvent
import com.quadato.costcontroll.bean.recive.CostOne
import com.quadato.costcontroll.bean.recive.DivisionCostRecive
import com.quadato.costcontroll.bean.send.DivisionCostSend
import com.quadato.costcontroll.dbbean.TeamTargetPhone
import com.quadato.costcontroll.dbbean.UserPhone
import com.quadato.costcontroll.dbbean.UserToken

import io.realm.Realm

import java.io.IOException
import java.lang.ref.WeakReference
import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.Job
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
import android.webkit.WebViewClient
import app.html.ChartTemplates

/**
 * Fragment whose arguments, set by newInstance, name the project and section it loads; it expects
 * to be re-created through newInstance so those argument keys are present.
 */
class FeiYongLandFragment : Fragment() {

    /**
     * Passed as the tag to DebugLog and to both ResponseErrorHandler calls, so log lines from this
     * screen can be told apart.
     */
    private val TAG = "FeiYongLandFragment"
    /**
     * Scoped to this fragment by viewModels(), so the last loaded DivisionCostRecive survives view
     * re-creation and is delivered again when the observer is re-attached in onViewCreated.
     */
    private val viewModel: DivisionCostViewModel by viewModels()

    /* region view references */
    private var emptyLayout: WeakReference<ConstraintLayout>? = null

    /**
     * Every view reference below is set in onCreateView and nulled or cleared in onDestroyView;
     * callers always go through ?.get()?, so a write after the view is gone does nothing.
     */
    private var backIconView: WeakReference<ImageView>? = null
    private var closeIconView: WeakReference<ImageView>? = null
    private var backTextView: WeakReference<TextView>? = null
    private var titleView: WeakReference<TextView>? = null
    private var dateView: WeakReference<TextView>? = null
    private var totalPriceView: WeakReference<TextView>? = null
    private var costRatioView: WeakReference<TextView>? = null
    private var progressView: WeakReference<TextView>? = null
    private var actualPriceView: WeakReference<TextView>? = null
    private var costCompletionView: WeakReference<TextView>? = null
    private var humanActualPriceView: WeakReference<TextView>? = null
    private var humanNumView: WeakReference<TextView>? = null
    private var humanActualNumView: WeakReference<TextView>? = null
    private var humanPlanNumView: WeakReference<TextView>? = null
    private var humanPlanActualView: WeakReference<TextView>? = null
    private var mechanicalActualPriceView: WeakReference<TextView>? = null
    private var mechanicalNumView: WeakReference<TextView>? = null
    private var mechanicalActualNumView: WeakReference<TextView>? = null
    private var mechanicalPlanNumView: WeakReference<TextView>? = null
    private var mechanicalPlanActualView: WeakReference<TextView>? = null
    private var materialsActualPriceView: WeakReference<TextView>? = null
    private var materialsNumView: WeakReference<TextView>? = null
    private var materialsActualNumView: WeakReference<TextView>? = null
    private var materialsPlanNumView: WeakReference<TextView>? = null
    private var materialsPlanActualView: WeakReference<TextView>? = null
    /**
     * Receives at most the first four cost items from cost_one_data.
     */
    private var topRecyclerView: WeakReference<RecyclerView>? = null
    /**
     * Receives every cost item after the fourth, or nothing when there are four or fewer.
     */
    private var bottomRecyclerView: WeakReference<RecyclerView>? = null
    private var humanPriceView: WeakReference<TextView>? = null
    private var mechanicalPriceView: WeakReference<TextView>? = null
    private var materialsPriceView: WeakReference<TextView>? = null
    /**
     * JavaScript is enabled on this view in onCreateView because the chart is drawn by calling
     * window.renderPieChart from the page once it has loaded.
     */
    private var webView: WeakReference<WebView>? = null
    /* endregion */

    /* region list adapters */
    private lateinit var rvFeiYongTopListAdapter1: CostProgressAdapter
    /**
     * Both adapters are created in onViewCreated; calling updateTopList1 or updateTopList2 before
     * then throws UninitializedPropertyAccessException because the properties are lateinit.
     */
    private lateinit var rvFeiYongTopListAdapter2: CostProgressAdapter
    /* endregion */

    /* region realm */
    lateinit var realm: Realm
    /* endregion */

    /* region cache: runtime objects */
    lateinit var mContext: Context
    /**
     * Assigned from requireActivity() in onViewCreated alongside mContext.
     */
    lateinit var mActivity: Activity
    /* endregion */

    /* region cache: async task and dialog */
    private var job: Job? = null
    /**
     * Dismissed in onDestroyView if it is still showing, then dropped.
     */
    private var loadingDialog: ReloginDialog? = null
    /* endregion */

    /* region cache: domain state */
    private var proId: String? = null
    /**
     * proId, fenBuName, fenXName and fenXId are read from the fragment arguments in onViewCreated
     * and may be null if a key is missing.
     */
    private var fenBuName: String? = null
    private var fenXName: String? = null
    private var fenXId: String? = null
    /**
     * Sent with every request; the observer fills the detailed labels only while this equals "1",
     * and nothing in this class changes it.
     */
    private var displayMode: String = "1"
    /* endregion */

    companion object {
        /**
         * Passed into each ReloginDialog opened by the request callback, and compared against
         * RetryEvent.code in onMessageEvent.
         */
        const val RETRY_CODE = 8
        /**
         * The Bundle keys written here ("pro_id", "fenBuName", "fenXName", "fenXId") must match
         * the keys read back in onViewCreated.
         */
        fun newInstance(proId:String, fenBuName:String, fenXName:String, fenXId:String): FeiYongLandFragment {
            val fragment = FeiYongLandFragment()
            val args = Bundle()
            args.putString("pro_id", proId)
            args.putString("fenBuName", fenBuName)
            args.putString("fenXName", fenXName)
            args.putString("fenXId", fenXId)
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * Returns mContext, so reading it before onViewCreated throws because mContext is lateinit.
     */
    val appContext: Context
        get() = mContext

    /**
     * Adds nothing beyond the default; all setup happens in onCreateView and onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * 格式化：处理百分比显示，去掉NumberFormatException。
     */
    private fun formatPercentText(textView: TextView, value: String?) {
        // A blank but non-null value shows "0%"; a null value falls through to the else branch and
        // sets the text to null.
        if (value != null && value.isBlank()) {
            textView.text = "0%"
            return
        }

        // Only values ending in "%" are parsed and rounded; any other non-blank value is shown
        // unchanged, e.g. "n/a" stays "n/a".
        if (value != null && value.endsWith("%")) {
            try {
                val percentValue = value.substring(0, value.length - 1)
                val cleanValue = percentValue.trim()

                if (cleanValue.isEmpty()) {
                    textView.text = "0%"
                    return
                }

                // Math.rint rounds half to even, so "12.6%" shows "13%" while "2.5%" shows "2%"
                // and "3.5%" shows "4%".
                val rounded = Math.rint(cleanValue.toDouble()).toInt()
                textView.text = "${rounded}%"
            } catch (e: NumberFormatException) {
                // A non-numeric body such as "abc%" shows "0%" rather than throwing.
                textView.text = "0%"
            }
        } else {
            textView.text = value
        }
    }

    /**
     * 万元值
     */
    private fun formatWanText(textView: TextView, value: String?) {
        // Values already ending in "万" are only rounded, e.g. "3.5万" becomes "4万" and "2.5万"
        // becomes "2万" because rint rounds half to even.
        if (value != null && value.endsWith("万")) {
            val wanValue = value.substring(0, value.length - 1).toDouble()
            val rounded = Math.rint(wanValue).toInt()
            textView.text = "${rounded}万"
        } else {
            // Values without the "万" suffix are trimmed and scaled below; a null value leaves the
            // TextView unchanged because the let block is skipped.
            val cleanValue = value?.trim()

            // A string that is empty after trimming shows "0".
            if (cleanValue?.isEmpty() == true) {
                textView.text = "0"
                return
            }

            try {
                cleanValue?.let { validValue ->
                    val number = validValue.toDouble()
                    when {
                        // The threshold is checked on the unrounded number: "12345" becomes 1.2345
                        // and shows "1.2万", while "9999.6" stays in the else branch and shows
                        // "10000".
                        number >= 10000 -> {
                            val result = number / 10000
                            // String.format uses the default locale, so the decimal separator
                            // follows the device setting.
                            textView.text = String.format("%.1f", result) + "万"
                        }
                        else -> {
                            textView.text = "${Math.rint(number).toInt()}"
                        }
                    }
                }
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                // A non-numeric value such as "abc" shows "0".
                textView.text = "0"
            }
        }
    }

    /**
     * Builds a DivisionCostSend and posts it asynchronously; a successful body goes to
     * viewModel.setDivisionCost, which drives the observer set up in onViewCreated. Realm must be
     * open before this is called.
     */
    private fun requestDivisionCost(token:String?,phone: String?,pro_id: String?,display_mode: String?, fenbu_name: String?,fenx_name: String?) {

        val str1 = realm.where(TeamTargetPhone::class.java).findFirst()
        val phone1 = str1?.target_phone

        // The id sent with the request comes from the second stored TeamTargetPhone row. A missing
        // row or an empty target_phone is sent as null instead of being parsed.
        val phone2 = realm.where(TeamTargetPhone::class.java).findAll().getOrNull(1)

        val id2temp = phone2?.target_phone
        // A non-empty target_phone is converted with toInt, so the stored value is expected to be
        // numeric text.
        val id2 = id2temp?.takeIf { it.isNotEmpty() }?.toInt()
        // DivisionCostSend receives fenbu_name and fenx_name before display_mode, which differs
        // from this method's own parameter order.
        val send = DivisionCostSend(token,phone,pro_id,fenbu_name,fenx_name,display_mode,id2)
        // enqueue returns at once; onResponse and onFailure run later, so the observer registered
        // after the first call in onViewCreated is already attached when data arrives.
        CostCuttingApiClient().createService().division_cost(send).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    // The body stream can be read only once, so the same string is logged, parsed
                    // as JSONObject and then handed to Gson.
                    val jsonString = response.body()?.string()
                    DebugLog.instance.logDebug(TAG,jsonString)
                    // A body that is not a JSON object is sent to this callback's own onFailure
                    // wrapped as JsonSyntaxException, which leads to FormatErrorCoroutine and no
                    // retry dialog.
                    val jsonObject = try { JSONObject(jsonString) } catch (e: JSONException) { onFailure(call, JsonSyntaxException(e)); return }
                    // The "flag" key chooses among three outcomes: flag true loads the data, flag
                    // false goes to the JSON error handler, and a missing flag runs
                    // NoDataCoroutine.
                    if (jsonObject.has("flag")) {
                        val isSuccess = jsonObject.getBoolean("flag")
                        if (isSuccess) {
                            // Gson parses the full original string rather than the JSONObject, so
                            // every field of DivisionCostRecive comes straight from the response
                            // text.
                            val reviceBean = Gson().fromJson(jsonString, DivisionCostRecive::class.java)
                            // Posting the bean to the view model is what triggers the label, list
                            // and chart updates in onViewCreated's observer.
                            viewModel.setDivisionCost(reviceBean!!)
                        } else {
                            ResponseErrorHandler.instance.handleJsonError(TAG,mContext,jsonObject, jsonString)
                        }
                    }else{
                        lifecycleScope.launch {
                            NoDataCoroutine(this@FeiYongLandFragment)
                        }
                    }
                } else {
                    try {
                        // Non-2xx responses go to the shared error handler; only an exception
                        // thrown by that handler reaches the catch block below.
                        ResponseErrorHandler.instance.handleError(TAG,mContext,response)

                    } catch (e: Exception) {
                        lifecycleScope.launch {
                            ExceptionToastCoroutine(this@FeiYongLandFragment, e)
                        }
                        // When the error handler itself throws, the exception is routed through
                        // onFailure. That shows the retry dialog unless the exception is an
                        // JsonSyntaxException.
                        onFailure(call, e)
                    }

                }
            }

            // Picks one UI path by the exception type; three of the four branches also open a
            // ReloginDialog carrying RETRY_CODE.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // SocketTimeoutException is a subclass of IOException, so it has to be tested
                // first or timeouts would take the general network-error path.
                if (t is SocketTimeoutException) {
                    lifecycleScope.launch {
                        FailureTimeoutCoroutine(this@FeiYongLandFragment)
                    }
                    // The dialog carries RETRY_CODE, which onMessageEvent checks before requesting
                    // again. Format errors (JsonSyntaxException) get no dialog and so are not retried
                    // from here.
                    ReloginDialog(mContext,RETRY_CODE).apply {
                        setCanceledOnTouchOutside(true)
                        show()
                    }
                } else if (t is IOException) {
                    lifecycleScope.launch {
                        NetworkErrorCoroutine(this@FeiYongLandFragment)
                    }
                    ReloginDialog(mContext,RETRY_CODE).apply {
                        setCanceledOnTouchOutside(true)
                        show()
                    }
                } else if (t is JsonSyntaxException) {
                    lifecycleScope.launch {
                        FormatErrorCoroutine(this@FeiYongLandFragment)
                    }
                } else {
                    lifecycleScope.launch {
                        UnknownErrorCoroutine(this@FeiYongLandFragment)
                    }
                    ReloginDialog(mContext,RETRY_CODE).apply {
                        setCanceledOnTouchOutside(true)
                        show()
                    }
                }
            }

        })
    }

    /**
     * JavaScript is enabled here because the chart loaders call window.renderPieChart inside the
     * WebView.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The view is inflated without attaching; the view references below are taken from this
        // tree before onViewCreated runs.
        val view = inflater.inflate(R.layout.fragment_fei_yong_land, container, false)

        emptyLayout = WeakReference(view.findViewById<ConstraintLayout>(R.id.cl_empty))

        titleView = WeakReference(view.findViewById<TextView>(R.id.tv_title))

        dateView = WeakReference(view.findViewById<TextView>(R.id.tv_date))

        totalPriceView = WeakReference(view.findViewById<TextView>(R.id.tv_total_price))

        costRatioView = WeakReference(view.findViewById<TextView>(R.id.tv_cost_ratio))

        progressView = WeakReference(view.findViewById<TextView>(R.id.tv_progress))

        actualPriceView = WeakReference(view.findViewById<TextView>(R.id.tv_actual_price))

        costCompletionView = WeakReference(view.findViewById<TextView>(R.id.tv_cost_completion))

        humanActualPriceView = WeakReference(view.findViewById<TextView>(R.id.tv_human_actual_price))

        humanNumView = WeakReference(view.findViewById<TextView>(R.id.tv_human_num))

        humanActualNumView = WeakReference(view.findViewById<TextView>(R.id.tv_human_actual_num))

        humanPlanNumView = WeakReference(view.findViewById<TextView>(R.id.tv_human_plan_num))

        humanPlanActualView = WeakReference(view.findViewById<TextView>(R.id.tv_human_plan_actual))

        mechanicalActualPriceView = WeakReference(view.findViewById<TextView>(R.id.tv_mechanical_actual_price))

        mechanicalNumView = WeakReference(view.findViewById<TextView>(R.id.tv_mechanical_num))

        mechanicalActualNumView = WeakReference(view.findViewById<TextView>(R.id.tv_mechanical_actual_num))

        mechanicalPlanNumView = WeakReference(view.findViewById<TextView>(R.id.tv_mechanical_plan_num))

        mechanicalPlanActualView = WeakReference(view.findViewById<TextView>(R.id.tv_mechanical_plan_actual))

        materialsActualPriceView = WeakReference(view.findViewById<TextView>(R.id.tv_materials_actual_price))

        materialsNumView = WeakReference(view.findViewById<TextView>(R.id.tv_materials_num))

        materialsActualNumView = WeakReference(view.findViewById<TextView>(R.id.tv_materials_actual_num))

        materialsPlanNumView = WeakReference(view.findViewById<TextView>(R.id.tv_materials_plan_num))

        materialsPlanActualView = WeakReference(view.findViewById<TextView>(R.id.tv_materials_plan_actual))

        backIconView = WeakReference(view.findViewById<ImageView>(R.id.iv_back))

        closeIconView = WeakReference(view.findViewById<ImageView>(R.id.iv_close))

        backTextView = WeakReference(view.findViewById<TextView>(R.id.tv_back))

        topRecyclerView = WeakReference(view.findViewById<RecyclerView>(R.id.rv_top))

        bottomRecyclerView = WeakReference(view.findViewById<RecyclerView>(R.id.rv_bottom))

        // The layout managers are set here, and the adapters are attached later in onViewCreated.
        topRecyclerView?.get()?.layoutManager  = LinearLayoutManager(context)

        bottomRecyclerView?.get()?.layoutManager  = LinearLayoutManager(context)

        humanPriceView = WeakReference(view.findViewById<TextView>(R.id.tv_human_price))

        mechanicalPriceView = WeakReference(view.findViewById<TextView>(R.id.tv_mechanical_price))

        materialsPriceView = WeakReference(view.findViewById<TextView>(R.id.tv_materials_price))

        webView = WeakReference(view.findViewById<WebView>(R.id.web_view))
        webView?.get()?.settings?.javaScriptEnabled = true
        // A transparent background lets the layout behind the WebView show around the chart.
        webView?.get()?.setBackgroundColor(Color.TRANSPARENT)  // 设置透明背景
        return view
    }

    /**
     * Teardown reverses the setup in onViewCreated: the dialog, Realm, job and EventBus
     * registration are released first, then the views.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onDestroyView() {
        // Only a dialog that is still showing is dismissed; the reference is dropped either way.
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
        loadingDialog = null

        super.onDestroyView()

        // This closes whichever Realm instance is current, including one reopened by
        // onMessageEvent.
        realm.close()

        job?.cancel()

        // Unregistering stops RetryEvent delivery once the view is gone, because onMessageEvent
        // uses viewLifecycleOwner, which is unavailable without a view.
        EventBus.getDefault().unregister(this)

        // UI 引用释放（WeakReference 清空）
        emptyLayout = null

        backIconView = null
        closeIconView = null
        backTextView = null
        titleView = null
        dateView = null
        totalPriceView = null
        costRatioView = null
        progressView = null
        actualPriceView = null
        costCompletionView = null
        humanActualPriceView = null
        humanNumView = null
        humanActualNumView = null
        humanPlanNumView = null
        humanPlanActualView = null
        mechanicalActualPriceView = null
        mechanicalNumView = null
        mechanicalActualNumView = null
        mechanicalPlanNumView = null
        mechanicalPlanActualView = null
        materialsActualPriceView = null
        materialsNumView = null
        materialsActualNumView = null
        materialsPlanNumView = null
        materialsPlanActualView = null

        // The WebView is stopped, cleared and destroyed while its reference still resolves; the
        // reference is cleared and nulled only after that.
        webView?.get()?.apply {
            stopLoading()
            clearHistory()
            clearView()
            clearCache(true)
            clearFormData()
            destroy()
        }
        humanPriceView = null
        mechanicalPriceView = null
        materialsPriceView = null
        webView?.clear()
        webView = null

        // 释放 RecyclerView
        topRecyclerView?.get()?.adapter = null
        // The RecyclerView references were not nulled above, so they still resolve here, where
        // adapters, layout managers, child views and listeners are detached.
        topRecyclerView?.get()?.layoutManager = null
        topRecyclerView?.get()?.removeAllViews()
        topRecyclerView?.get()?.setOnTouchListener(null)
        topRecyclerView?.get()?.setOnClickListener(null)

        bottomRecyclerView?.get()?.adapter = null
        bottomRecyclerView?.get()?.layoutManager = null
        bottomRecyclerView?.get()?.removeAllViews()
        bottomRecyclerView?.get()?.setOnTouchListener(null)
        bottomRecyclerView?.get()?.setOnClickListener(null)
    }

    /**
     * Pops the parent back stack; the clicked view is not used.
     */
    private fun onBackClicked(v:View) {
        parentFragmentManager.popBackStack()
    }
    /**
     * Same action as onBackClicked, so the swapped wiring of the close and back icons in
     * onViewCreated has no visible effect.
     */
    private fun onCloseClicked(v:View) {
        parentFragmentManager.popBackStack()
    }
    /**
     * Setting a click listener makes the empty layout clickable, so taps on it are consumed there;
     * the handler itself does nothing.
     */
    private fun onEmptyClicked(v:View) {

    }
    /**
     * Also pops the parent back stack, from the back text label.
     */
    private fun onTitleBackClicked(v:View) {
        parentFragmentManager.popBackStack()
    }
    // 更新 top 列表数据
    private fun updateTopList1(newItems: List<CostOne>) {
        // toMutableList hands the adapter a new list, so later changes to newItems do not reach
        // it.
        rvFeiYongTopListAdapter1.updateCostList(newItems.toMutableList())
    }

    // 更新 top2 列表数据
    private fun updateTopList2(newItems: List<CostOne>) {
        // Same as updateTopList1, but for the bottom list.
        rvFeiYongTopListAdapter2.updateCostList(newItems.toMutableList())
    }

    /**
     * 收到重试事件后延迟重新请求数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RetryEvent) {
        // Only events carrying RETRY_CODE (8) trigger a reload, so retry dialogs opened with other
        // codes by other screens are ignored. The 500 ms delay runs in the view's lifecycleScope
        // and is cancelled if the view is destroyed first.
        if (event.code == RETRY_CODE){
            // The 500 ms wait and the reload run on the main thread, so the Realm queries below
            // stay on that thread.
            viewLifecycleOwner.lifecycleScope.launch {
                delay(500)
                // This closes the previous Realm and assigns a fresh default one. Both
                // requestDivisionCost and onDestroyView use this instance.
                realm.close()
                realm = Realm.getDefaultInstance()
                // 获取用户的 token 和 phone
                val str = realm.where(UserToken::class.java).findFirst()
                // toString on a null token gives the text "null", so a missing UserToken row still
                // sends a non-null string.
                val token = str?.token.toString()

                val str2 = realm.where(UserPhone::class.java).findFirst()
                // This call also converts a missing phone to "null", while onViewCreated passes
                // the nullable phone as is.
                val phone = str2?.phone.toString()

                requestDivisionCost(token,phone,proId,displayMode,fenBuName,fenXName)


            }

        }

    }

    /**
     * Hides the system bars every time the fragment resumes, but only when the host is a
     * CommonLandscapeActivity; other hosts are left alone.
     */
    override fun onResume() {
        super.onResume()
        when (val activity = getActivity()) {
            is CommonLandscapeActivity -> {
                activity.hideSystemBars()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These keys come from newInstance; a missing key leaves the field null, and that null is
        // passed on to the request.
        proId = arguments?.getString("pro_id")
        fenBuName = arguments?.getString("fenBuName")
        fenXName = arguments?.getString("fenXName")
        fenXId = arguments?.getString("fenXId")

        mContext = requireContext()
        mActivity = requireActivity()

        // Registering before the first request means a retry dialog opened by that request's
        // failure can deliver its RetryEvent here.
        EventBus.getDefault().register(this)

        // Realm has to be open before requestDivisionCost, which queries TeamTargetPhone, and it
        // stays open until onDestroyView or the next retry.
        realm = Realm.getDefaultInstance()

        // 获取用户的 token 和 phone
        val str = realm.where(UserToken::class.java).findFirst()
        val token = str?.token.toString()

        val str2 = realm.where(UserPhone::class.java).findFirst()
        val phone = str2?.phone

        // This is the first request for the screen; its result arrives asynchronously after the
        // observer below has been registered.
        requestDivisionCost(token,phone,proId,displayMode,fenBuName,fenXName)

        // The close icon calls onBackClicked and the back icon calls onCloseClicked; both pop the
        // back stack.
        closeIconView?.get()?.setOnClickListener { onBackClicked(it) }

        backIconView?.get()?.setOnClickListener { onCloseClicked(it) }

        backTextView?.get()?.setOnClickListener { onTitleBackClicked(it) }

        emptyLayout?.get()?.setOnClickListener { onEmptyClicked(it) }

        // Waits for the first layout pass so the list's measured height is known; by then the
        // adapter set further down is attached, so updateRecyclerHeight reaches it.
        topRecyclerView?.get()?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // 移除监听器，防止多次回调
                topRecyclerView?.get()?.viewTreeObserver!!.removeOnGlobalLayoutListener(this)
                // 获取高度
                val recyclerViewHeight = topRecyclerView?.get()?.height
                recyclerViewHeight?.let { height ->
                    topRecyclerView?.get()?.adapter?.let { adapter ->
                        if (adapter is CostProgressAdapter) {
                            adapter.updateRecyclerHeight(height)
                        }
                    }

                }
            }
        })

        // Same one-time height handoff for the bottom list.
        bottomRecyclerView?.get()?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // 移除监听器，防止多次回调
                bottomRecyclerView?.get()?.viewTreeObserver!!.removeOnGlobalLayoutListener(this)
                // 获取高度
                val recyclerViewHeight = bottomRecyclerView?.get()?.height
                recyclerViewHeight?.let { height ->
                    bottomRecyclerView?.get()?.adapter?.let { adapter ->
                        if (adapter is CostProgressAdapter) {
                            adapter.updateRecyclerHeight(height)
                        }
                    }
                }
            }
        })

        // Both adapters start with empty lists, and the observer replaces their contents through
        // updateTopList1 and updateTopList2.
        val items1 = mutableListOf<CostOne>()
        val items2 = mutableListOf<CostOne>()
        rvFeiYongTopListAdapter1 = CostProgressAdapter(items1)
        topRecyclerView?.get()?.setAdapter(rvFeiYongTopListAdapter1)

        rvFeiYongTopListAdapter2 = CostProgressAdapter(items2)
        bottomRecyclerView?.get()?.setAdapter(rvFeiYongTopListAdapter2)

        // The date is formatted once, when the view is created, in the device's default locale,
        // e.g. "2024-03-05" shape for yyyy-MM-dd; it does not change while the screen stays open.
        val calendar = Calendar.getInstance()
        val timeLong = calendar.timeInMillis

        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val date = dateFormat.format(timeLong)

        // The observer is tied to viewLifecycleOwner, so it is removed with the view and
        // re-attached when the view is re-created.
        val divisionCostDataObserver = viewModel.getDivisionCost()

        // Three cases: a null bean resets every label and draws a zero chart; an empty data list
        // shows the title with zero figures; a non-empty list, while displayMode is "1", fills
        // every label, the lists and the real chart.
        divisionCostDataObserver.observe(viewLifecycleOwner, Observer { divisionCostReciveBean ->
            if (divisionCostReciveBean==null){


                // ResetLabelsTask blanks the title, keeps today's date and zeroes every figure
                // after a short delay.
                lifecycleScope.launch {
                    ResetLabelsTask(this@FeiYongLandFragment,date).execute()
                }


                humanPriceView?.get()?.setText("人工:0")
                mechanicalPriceView?.get()?.setText("机械:0")
                materialsPriceView?.get()?.setText("材料:0")

                // The chart input is a JSON array of three name/value objects, one per cost
                // category, all with a value of zero in this branch.
                val items = listOf(
                    PositiveData("人工", 0f),
                    PositiveData("机械", 0f),
                    PositiveData("材料", 0f)
                )
                val array = JSONArray()
                for (item in items) {
                    val itemObj = JSONObject()
                    itemObj.put("name", item.name)
                    itemObj.put("value", item.value)
                    array.put(itemObj)
                }

                lifecycleScope.launch {
                    PieChartLoader2(this@FeiYongLandFragment,array).execute()
                }

            }else{
                // A null data list is treated as empty, so it takes the CostLabelsTask branch
                // below.
                var data_list = divisionCostReciveBean.data
                if (data_list==null){
                    data_list = mutableListOf()
                }
                if (data_list.isNotEmpty()){

                    if (displayMode == "1") {
                        // The title joins the project name, both section names from the arguments
                        // and the project type; a null section name appears as "null" through
                        // string concatenation.
                        titleView?.get()?.setText(divisionCostReciveBean.pro_name + "-" + fenBuName + "-" + fenXName + "-" + divisionCostReciveBean.pro_type + "-费用")
                        dateView?.get()?.setText(date)
                        // Totals go through formatWanText and ratios go through formatPercentText,
                        // while the per-category figures below are shown as raw strings.
                        totalPriceView?.get()?.let {

                            formatWanText(it,divisionCostReciveBean.pro_total_price)

                        }
                        actualPriceView?.get()?.let {

                            formatWanText(it,divisionCostReciveBean.pro_actual_price)
                        }
                        progressView?.get()?.let {

                            formatPercentText(it,divisionCostReciveBean.pro_progress_completion)
                        }
                        costRatioView?.get()?.let {

                            formatPercentText(it,divisionCostReciveBean.pro_cost_ratio)

                        }
                        costCompletionView?.get()?.let {
                            formatPercentText(it,divisionCostReciveBean.pro_cost_completion)
                        }
                        // The human, mechanical and materials fields are dereferenced directly, so
                        // this branch expects pro_human, pro_mechanical and pro_materials in the
                        // bean.
                        humanActualPriceView?.get()?.setText(divisionCostReciveBean.pro_human.actual_price)
                        humanNumView?.get()?.setText(divisionCostReciveBean.pro_human.num)
                        humanActualNumView?.get()?.setText(divisionCostReciveBean.pro_human.actual_num)
                        humanPlanNumView?.get()?.setText(divisionCostReciveBean.pro_human.plan_num)
                        humanPlanActualView?.get()?.setText(divisionCostReciveBean.pro_human.plan_actual)
                        mechanicalActualPriceView?.get()?.setText(divisionCostReciveBean.pro_mechanical.actual_price)
                        mechanicalNumView?.get()?.setText(divisionCostReciveBean.pro_mechanical.num)
                        mechanicalActualNumView?.get()?.setText(divisionCostReciveBean.pro_mechanical.actual_num)
                        mechanicalPlanNumView?.get()?.setText(divisionCostReciveBean.pro_mechanical.plan_num)
                        mechanicalPlanActualView?.get()?.setText(divisionCostReciveBean.pro_mechanical.plan_actual)
                        materialsActualPriceView?.get()?.setText(divisionCostReciveBean.pro_materials.actual_price)
                        materialsNumView?.get()?.setText(divisionCostReciveBean.pro_materials.num)
                        materialsActualNumView?.get()?.setText(divisionCostReciveBean.pro_materials.actual_num)
                        materialsPlanNumView?.get()?.setText(divisionCostReciveBean.pro_materials.plan_num)
                        materialsPlanActualView?.get()?.setText(divisionCostReciveBean.pro_materials.plan_actual)

                        val itemList = divisionCostReciveBean.cost_one_data
                        if (itemList != null && itemList.isNotEmpty()) {
                            val selectedItems = divisionCostReciveBean.cost_one_data

                            val newItems1 = mutableListOf<CostOne>()
                            val newItems2 = mutableListOf<CostOne>()

                            // The first four items go to the top list and any further items go to
                            // the bottom list, e.g. 6 items put indices 0–3 on top and 4–5 below,
                            // while 3 items put all three on top and leave the bottom empty.
                            if (selectedItems.count() <= 4) {
                                newItems1.addAll(selectedItems)
                            } else if (selectedItems.count() > 4) {
                                // subList returns views of selectedItems; addAll copies their
                                // elements into the new lists that are passed to the adapters.
                                val firstFour = selectedItems.subList(0, 4)
                                val remaining = selectedItems.subList(4, selectedItems.size)

                                newItems1.addAll(firstFour)
                                newItems2.addAll(remaining)
                            }

                            updateTopList1(newItems1)
                            updateTopList2(newItems2)
                        } else {
                            // With no cost items, both lists are cleared so items from an earlier
                            // load do not remain.
                            updateTopList1(mutableListOf())
                            updateTopList2(mutableListOf())
                        }

                        // The category labels show the raw price strings, and the same three
                        // values feed the chart below.
                        humanPriceView?.get()?.setText("人工:" + divisionCostReciveBean.pro_human_price)
                        mechanicalPriceView?.get()?.setText("机械:" + divisionCostReciveBean.pro_mechanical_price)
                        materialsPriceView?.get()?.setText("材料:" + divisionCostReciveBean.pro_materials_price)

                        val items = listOf(
                            PositiveData("人工",divisionCostReciveBean.pro_human_price),
                            PositiveData("机械",divisionCostReciveBean.pro_mechanical_price),
                            PositiveData("材料",divisionCostReciveBean.pro_materials_price)
                        )
                        val array = JSONArray()
                        for (item in items) {
                            val itemObj = JSONObject()
                            itemObj.put("name", item.name)
                            itemObj.put("value", item.value)
                            array.put(itemObj)
                        }

                        // PieChartLoader reloads the chart page and renders it with the real
                        // category values.
                        lifecycleScope.launch {
                            PieChartLoader(this@FeiYongLandFragment,array).execute()
                        }

                    }

                }else{

                    // fenBuName and fenXName fall back to empty strings here, unlike the non-empty
                    // branch, where a null would show as "null" in the title.
                    lifecycleScope.launch {
                        CostLabelsTask(this@FeiYongLandFragment, divisionCostReciveBean,fenBuName ?: "",fenXName ?: "",date).execute()
                    }

                    humanPriceView?.get()?.setText("人工:0")
                    mechanicalPriceView?.get()?.setText("机械:0")
                    materialsPriceView?.get()?.setText("材料:0")

                    val items = listOf(
                        PositiveData("人工", 0f),
                        PositiveData("机械", 0f),
                        PositiveData("材料", 0f)
                    )
                    val array = JSONArray()
                    for (item in items) {
                        val itemObj = JSONObject()
                        itemObj.put("name", item.name)
                        itemObj.put("value", item.value)
                        array.put(itemObj)
                    }

                    lifecycleScope.launch {
                        // PieChartLoader3 draws the zero-value chart for the empty-data case.
                        PieChartLoader3(this@FeiYongLandFragment,array).execute()
                    }
                }

            }

        })



    }

    //        清楚原始数据
    class ResetLabelsTask constructor(val fragment: FeiYongLandFragment, val text: String) {
        /**
         * Runs in the fragment's coroutine scope after a 10 ms delay; if the view has been
         * destroyed by then, the nulled references turn every write into a no-op.
         */
        suspend fun execute() {
            delay(10)
            fragment.titleView?.get()?.text =""
            fragment.dateView?.get()?.text = text
            fragment.totalPriceView?.get()?.text ="0"
            fragment.actualPriceView?.get()?.text = "0"
            fragment.progressView?.get()?.text = "0%"
            fragment.costRatioView?.get()?.text = "0%"
            fragment.costCompletionView?.get()?.text = "0%"

            fragment.humanActualPriceView?.get()?.text = "0"
            fragment.humanNumView?.get()?.text = "0"
            fragment.humanActualNumView?.get()?.text = "0"

            fragment.humanPlanNumView?.get()?.text = "0"
            // The plan-actual labels are reset to "0%" while the other counts reset to "0".
            fragment.humanPlanActualView?.get()?.text = "0%"

            fragment.mechanicalActualPriceView?.get()?.text = "0"
            fragment.mechanicalNumView?.get()?.text = "0"
            fragment.mechanicalActualNumView?.get()?.text = "0"
            fragment.mechanicalPlanNumView?.get()?.text = "0"

            fragment.mechanicalPlanActualView?.get()?.text = "0%"
            fragment.materialsActualPriceView?.get()?.text = "0"
            fragment.materialsNumView?.get()?.text = "0"

            fragment.materialsActualNumView?.get()?.text = "0"
            fragment.materialsPlanNumView?.get()?.text = "0"
            fragment.materialsPlanActualView?.get()?.text = "0%"

        }
    }
    //        设置成本监控数据
    class CostLabelsTask(
        val fragment: FeiYongLandFragment,
        val recive: DivisionCostRecive,
        val first: String,
        val second: String,
        val price: String
    ) {
        /**
         * After a 10 ms delay, sets the title from the bean and the given section names, writes
         * price into dateView and zeroes every figure; the observer passes the formatted date as
         * price.
         */
        suspend fun execute() {
            delay(10)
            fragment.titleView?.get()?.text =
                recive.pro_name + "-" + first + "-" + second + "-" + recive.pro_type + "-费用"
            fragment.dateView?.get()?.text = price
            fragment.totalPriceView?.get()?.text ="0"
            fragment.actualPriceView?.get()?.text = "0"
            fragment.progressView?.get()?.text = "0%"
            fragment.costRatioView?.get()?.text = "0%"
            fragment.costCompletionView?.get()?.text = "0%"

            fragment.humanActualPriceView?.get()?.text = "0"
            fragment.humanNumView?.get()?.text = "0"
            fragment.humanActualNumView?.get()?.text = "0"

            fragment.humanPlanNumView?.get()?.text = "0"
            fragment.humanPlanActualView?.get()?.text = "0%"

            fragment.mechanicalActualPriceView?.get()?.text = "0"
            fragment.mechanicalNumView?.get()?.text = "0"
            fragment.mechanicalActualNumView?.get()?.text = "0"
            fragment.mechanicalPlanNumView?.get()?.text = "0"

            fragment.mechanicalPlanActualView?.get()?.text = "0%"
            fragment.materialsActualPriceView?.get()?.text = "0"
            fragment.materialsNumView?.get()?.text = "0"

            fragment.materialsActualNumView?.get()?.text = "0"
            fragment.materialsPlanNumView?.get()?.text = "0"
            fragment.materialsPlanActualView?.get()?.text = "0%"

        }
    }
    //        设置成本监控图表数据
    class PieChartLoader(val fragment: FeiYongLandFragment, val array: JSONArray) {
        /**
         * Waits 50 ms, loads the chart template with the asset folder as its base URL, then
         * attaches the client that injects the data; the page loads asynchronously, so the client
         * is in place by the time onPageFinished fires.
         */
        suspend fun execute() {
            delay(50)
            fragment.webView?.get()?.let { webView ->
                webView.loadDataWithBaseURL(
                    "file:///android_asset/",
                    ChartTemplates.pieChartHtml,
                    "text/html",
                    "UTF-8",
                    null
                )
                webView.webViewClient = ChartPageClient(array)
            }
        }

        /**
         * array.toString() is compact JSON, so it is inlined into the script as a JavaScript array
         * literal; the existence check on window.renderPieChart skips the call if the page does
         * not define it.
         */
        class ChartPageClient(private val array: JSONArray) : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                view?.evaluateJavascript(
                    "javascript:if (window.renderPieChart) { window.renderPieChart(${array}); }",
                    null
                )
            }
        }
    }
    /**
     * Same loading and render path as PieChartLoader; the observer uses it for the null-bean case.
     */
    class PieChartLoader2(val fragment: FeiYongLandFragment, val array: JSONArray) {
        suspend fun execute() {
            delay(50)
            fragment.webView?.get()?.let { webView ->
                webView.loadDataWithBaseURL(
                    "file:///android_asset/",
                    ChartTemplates.pieChartHtml,
                    "text/html",
                    "UTF-8",
                    null
                )
                webView.webViewClient = ChartPageClient(array)
            }
        }

        /**
         * Injects the zero-value array into the loaded page in the same way as PieChartLoader's
         * client.
         */
        class ChartPageClient(private val array: JSONArray) : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                view?.evaluateJavascript(
                    "javascript:if (window.renderPieChart) { window.renderPieChart(${array}); }",
                    null
                )
            }
        }
    }
    /**
     * Same loading and render path again; the observer uses it when the data list is empty.
     */
    class PieChartLoader3(val fragment: FeiYongLandFragment, val array: JSONArray) {
        suspend fun execute() {
            delay(50)
            fragment.webView?.get()?.let { webView ->
                webView.loadDataWithBaseURL(
                    "file:///android_asset/",
                    ChartTemplates.pieChartHtml,
                    "text/html",
                    "UTF-8",
                    null
                )
                webView.webViewClient = ChartPageClient(array)
            }
        }

        /**
         * Renders the zero-value array for the empty-data case once the page has finished loading.
         */
        class ChartPageClient(private val array: JSONArray) : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                view?.evaluateJavascript(
                    "javascript:if (window.renderPieChart) { window.renderPieChart(${array}); }",
                    null
                )
            }
        }
    }

}
