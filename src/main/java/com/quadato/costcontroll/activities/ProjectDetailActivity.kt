/*
 * Shows one project's cost, payment and schedule figures. onCreate reads the project id from the
 * intent and the stored token and phone from Realm. It fills every field with placeholders and
 * starts loadProjectDetail, which posts the request through Retrofit. A JSON reply whose flag is
 * true is parsed with Gson and handed to the view model, whose observer formats each value with
 * the three set helpers. Timeouts and unexpected failures open a ReloginDialog with code 4, and a
 * RetryEvent carrying that code reopens Realm and repeats the load.
 */
package com.quadato.costcontroll.activities

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import viewmodel.ProjectDetailViewModel
import app.common.DebugLog
import app.common.ResponseErrorHandler
import app.common.ToastHelper
import app.dialog.ReloginDialog
import app.html.BaseActivity
import app.network.CostCuttingApiClient
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.quadato.costcontroll.R
import com.quadato.costcontroll.activities.common.CommonLandscapeActivity
import com.quadato.costcontroll.activities.common.CommonPortraitActivity
import com.quadato.costcontroll.bean.events.RetryEvent
import com.quadato.costcontroll.bean.recive.ProjectDetailRecive
import com.quadato.costcontroll.bean.send.ProjectDetailSend
import com.quadato.costcontroll.databinding.ActivityProjectDetailBinding
import com.quadato.costcontroll.dbbean.TeamTargetPhone
import com.quadato.costcontroll.dbbean.UserPhone
import com.quadato.costcontroll.dbbean.UserToken
import io.realm.Realm
import io.realm.RealmAsyncTask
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
import java.io.IOException
import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Stays registered with EventBus from onCreate until onDestroy, so RetryEvent posts reach
 * onMessageEvent only during that span.
 */
class ProjectDetailActivity : BaseActivity() {
    private val tag = "ProjectDetailActivity"
    /**
     * Assigned in onCreate before any listener or observer touches it.
     */
    lateinit var binding: ActivityProjectDetailBinding

    private val viewModel: ProjectDetailViewModel by viewModels()

    /**
     * Holds the latest enqueued request so onDestroy can cancel it; each call to loadProjectDetail
     * overwrites it.
     */
    var detailCall: Call<ResponseBody>? = null// 定义一个Call对象
    /**
     * At most one dialog is kept: any showing dialog is dismissed before a new one is stored here,
     * and onDestroy dismisses the last one.
     */
    var reloginDialog: ReloginDialog? = null

    /**
     * Opened in onCreate, swapped for a fresh instance in onMessageEvent and closed in onDestroy;
     * loadProjectDetail queries whichever instance is current.
     */
    lateinit var realm: Realm

    var realmTask: RealmAsyncTask? = null

    lateinit var mContext: Context

    /**
     * Comes from the "pro_id" extra and may be null; it is passed unchanged to the request and to
     * both chart screens.
     */
    var proId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this

        enableEdgeToEdge()
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_project_detail)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.id_root_spacing)) { v, insets ->
            applyWindowInsets(v, insets)
        }

        // Paired with the unregister in onDestroy; EventBus throws if the same subscriber is
        // registered twice.
        EventBus.getDefault().register(this)
        realm = Realm.getDefaultInstance()
        val data = intent
        proId = data.getStringExtra("pro_id")
        var underConstructionBoolean: Boolean = true
        // A missing extra defaults to true; the value is only forwarded to the landscape cost
        // chart.
        underConstructionBoolean=data.getBooleanExtra("under_construction",true)

        // With no UserToken or UserPhone row the safe call gives null, and toString turns that
        // into the text "null", which is sent as the token or phone.
        var token1 = realm.where(UserToken::class.java).findFirst()?.token.toString()
        var phone = realm.where(UserPhone::class.java).findFirst()?.phone.toString()
        // The request is only enqueued here. Retrofit delivers its callback later on the main
        // thread, so the placeholder texts set below are already in place before any result can
        // arrive.
        loadProjectDetail(token1, phone, proId)

        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.logo.setOnClickListener {
            finish()
        }
        binding.btSearch.setOnClickListener {
            val search = Intent(mContext, CommonPortraitActivity::class.java)
            // The search screen receives only this flag and no project id.
            search.putExtra("flag", "7")
            startActivity(search)
        }
        // The cost chart opens in the landscape host with flag "1", the project id and the
        // under-construction flag. The project chart below uses the same flag value in the
        // portrait host and omits the construction flag.
        binding.llCostChart.setOnClickListener {
            val search = Intent(mContext, CommonLandscapeActivity::class.java)
            search.putExtra("flag", "1")
            search.putExtra("pro_id", proId)
            search.putExtra("under_construction", underConstructionBoolean)
            startActivity(search)
        }
        binding.llProjectChart.setOnClickListener {
            val search = Intent(mContext, CommonPortraitActivity::class.java)
            search.putExtra("flag", "1")
            search.putExtra("pro_id", proId)
            startActivity(search)
        }
// 创建日期格式
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
// 格式化当前日期
        val dateTemp = sdf.format(Calendar.getInstance().timeInMillis)
        // These placeholders match the observer's null branch, so the screen looks the same before
        // the first reply and after a null detail.
        binding.tvProjectName.text = ""
        // The start-date field shows today's date in yyyy-MM-dd form, not a server value; both
        // observer branches keep it that way.
        binding.tvProjectStartDate.text = dateTemp
        binding.tvAllPrice.text ="0"
        binding.tvChangePrice.text ="0"
        binding.tvYuJiePrice.text ="0"
        binding.tvFeiYongPrice.text ="0"
        binding.tvTargetPrice.text ="0%"
        binding.tvUpPrice.text ="0%"
        binding.tvZongHePrice.text ="0%"
        binding.tvRealProfit.text ="0%"
        binding.tvGetMoney.text ="0"
        binding.tvGetMoneyRatio.text ="0%"
        binding.tvGetMoneyTimes.text ="0月/次"
        binding.tvGetMoneyCycle.text ="0"
        binding.tvYearProfit.text ="0%"
        binding.tvCashFlow.text = "0万"
        binding.tvQuickRatio.text ="0"
        binding.tvInnerProfit.text ="0"
        binding.tvOnSiteInput.text ="0"
        binding.tvGiveMoneyRatio.text ="0%"
        binding.tvGiveMoneyTimes.text ="0万/周"
        binding.tvGiveMoneyCycle.text ="0万/周"
        binding.tvProductValue.text ="0%"
        binding.tvWeekValue.text ="0"
        binding.tvCurrentUpRatio.text ="0%"
        binding.tvCurrentMoney.text ="0"
        binding.tvCurrentUpMoney.text ="0"
        binding.tvCurrentDayMoney.text ="0"
        binding.tvHasDuration.text ="0天"
        binding.tvCompleteDate.text ="0"
        binding.tvStartDate.text ="0"
        binding.tvPreEndDate.text ="0"
        binding.tvPlanDate.text = "0天"
        binding.tvCurrentUpDayRatio.text ="0%"
        binding.tvSourceRatio.text ="0%"
        binding.tvSourceComplete.text = "0%"
        binding.tvWokerLog.text ="0%"
        binding.tvMaterialLog.text ="0%"
        binding.tvJiXieLog.text ="0%"
        binding.tvDeposit.text ="0"
        binding.tvFixedAssets.text ="0"
        binding.tvBankStatement.text ="0"
        binding.tvOwnerMaterials.text ="0"
        binding.tvPettyCash.text ="0"
        binding.tvDesSub.text ="0"
        // The observer is tied to this activity's lifecycle and redraws every field on each detail
        // value the view model emits.
        viewModel.detail.observe(this) { it ->
            if (it == null) {
                binding.tvProjectName.text = ""
                binding.tvProjectStartDate.text = dateTemp
                binding.tvAllPrice.text ="0"
                binding.tvChangePrice.text ="0"
                binding.tvYuJiePrice.text ="0"
                binding.tvFeiYongPrice.text ="0"
                binding.tvTargetPrice.text ="0%"
                binding.tvUpPrice.text ="0%"
                binding.tvZongHePrice.text ="0%"
                binding.tvRealProfit.text ="0%"
                binding.tvGetMoney.text ="0"
                binding.tvGetMoneyRatio.text ="0%"
                binding.tvGetMoneyTimes.text ="0月/次"
                binding.tvGetMoneyCycle.text ="0"
                binding.tvYearProfit.text ="0%"
                binding.tvCashFlow.text = "0万"
                binding.tvQuickRatio.text ="0"
                binding.tvInnerProfit.text ="0"
                binding.tvOnSiteInput.text ="0"
                binding.tvGiveMoneyRatio.text ="0%"
                binding.tvGiveMoneyTimes.text ="0万/周"
                binding.tvGiveMoneyCycle.text ="0万/周"
                binding.tvProductValue.text ="0%"
                binding.tvWeekValue.text ="0"
                binding.tvCurrentUpRatio.text ="0%"
                binding.tvCurrentMoney.text ="0"
                binding.tvCurrentUpMoney.text ="0"
                binding.tvCurrentDayMoney.text ="0"
                binding.tvHasDuration.text ="0天"
                binding.tvCompleteDate.text ="0"
                binding.tvStartDate.text ="0"
                binding.tvPreEndDate.text ="0"
                binding.tvPlanDate.text = "0天"
                binding.tvCurrentUpDayRatio.text ="0%"
                binding.tvSourceRatio.text ="0%"
                binding.tvSourceComplete.text = "0%"
                binding.tvWokerLog.text ="0%"
                binding.tvMaterialLog.text ="0%"
                binding.tvJiXieLog.text ="0%"
                binding.tvDeposit.text ="0"
                binding.tvFixedAssets.text ="0"
                binding.tvBankStatement.text ="0"
                binding.tvOwnerMaterials.text ="0"
                binding.tvPettyCash.text ="0"
                binding.tvDesSub.text ="0"
            } else {
                binding.tvProjectName.text = it.pro_name
                binding.tvProjectStartDate.text = dateTemp
                // Each helper parses the server string, so a value it cannot parse throws
                // NumberFormatException out of the observer, and the fields after it are not
                // updated.
                setWanAmount(binding.tvAllPrice, it.pro_contract_price)
                setWanAmount(binding.tvChangePrice, it.pro_change_price)
                setWanAmount(binding.tvYuJiePrice, it.pro_pre_price)
                setWanAmount(binding.tvFeiYongPrice, it.pro_total_price)
                setPercentOneDecimal(binding.tvTargetPrice, it.pro_target_profit)
                setPercentOneDecimal(binding.tvUpPrice, it.pro_period_exceed)
                setPercentOneDecimal(binding.tvZongHePrice, it.pro_all_exceed)
                setPercentOneDecimal(binding.tvRealProfit, it.pro_actual_profit)
                setWanAmount(binding.tvGetMoney, it.pro_eng_payment)
                setPercentOneDecimal(binding.tvGetMoneyRatio, it.pro_ratio_payment)
                binding.tvGetMoneyTimes.text = it.pro_times_payment
                // Strings longer than five characters wrap after the fifth, e.g. "1234567" becomes
                // "12345", a line break, then "67".
                if (it.pro_cycle_payment.length > 5) {
                    binding.tvGetMoneyCycle.text = it.pro_cycle_payment.substring(0, 5) + "\n" + it.pro_cycle_payment.substring(5)
                } else {
                    binding.tvGetMoneyCycle.text = it.pro_cycle_payment
                }
                setPercentOneDecimal(binding.tvYearProfit, it.pro_an_return)
                setWanAmount(binding.tvCashFlow, it.pro_net_cash)
                // Rounds to one decimal using the device's default locale, e.g. "1.26" shows as
                // "1.3", and some locales use a comma as the separator.
                binding.tvQuickRatio.text =
                    String.format("%.1f", it.pro_current_ratio.toFloat())
                binding.tvInnerProfit.text = it.pro_inside_return
                setWanAmount(binding.tvOnSiteInput, it.pro_onsite_investment)
                setPercentOneDecimal(binding.tvGiveMoneyRatio, it.pro_ratio_investment)
                binding.tvGiveMoneyTimes.text = it.pro_cost_investment
                binding.tvGiveMoneyCycle.text = it.pro_total_investment
                setWanAmount(binding.tvProductValue, it.pro_total_average_output)
                setWanAmount(binding.tvWeekValue, it.pro_week_average_output)
                setPercentOneDecimal(binding.tvCurrentUpRatio, it.pro_current_exceed)
                setWanAmount(binding.tvCurrentMoney, it.pro_current_cost)
                setWanAmount(binding.tvCurrentUpMoney, it.pro_current_value)
                setWanAmount(binding.tvCurrentDayMoney, it.pro_current_cost_two)
                binding.tvHasDuration.text = it.pro_issued_schedule
                binding.tvCompleteDate.text = it.pro_planned_completion
                binding.tvStartDate.text = it.pro_actual_start
                binding.tvPreEndDate.text = it.pro_pre_completion
                binding.tvPlanDate.text = it.pro_plan_days
                setPercentOneDecimal(binding.tvCurrentUpDayRatio, it.pro_day_exceed)
                setPercentInt(binding.tvSourceRatio, it.pro_resource_ratio)
                setPercentInt(binding.tvSourceComplete, it.pro_resource_completion)
                setPercentInt(binding.tvWokerLog, it.pro_human_log)
                setPercentInt(binding.tvMaterialLog, it.pro_material_log)
                setPercentInt(binding.tvJiXieLog, it.pro_mechanical_log)
                setWanAmount(binding.tvDeposit, it.pro_deposit_amount)
                setWanAmount(binding.tvFixedAssets, it.pro_fixed_assets)
                setWanAmount(binding.tvBankStatement, it.pro_ledger_flow)
                setWanAmount(binding.tvOwnerMaterials, it.pro_supplied_materials)
                setWanAmount(binding.tvPettyCash, it.pro_contingent_fund)
                setWanAmount(binding.tvDesSub, it.pro_contractor_assignment)
            }

        }
    }

    override fun onDestroy() {
        // Cancelling first means a late reply cannot reach the callback after teardown; the cancel
        // shows up there as an ignored IOException.
        detailCall?.cancel() // 取消网络请求
        detailCall = null
        if (reloginDialog?.isShowing == true) {
            reloginDialog?.dismiss()
        }
        reloginDialog = null
        super.onDestroy()
        // Realm is closed after super.onDestroy, so the view model and observer no longer need it.
        realm.close()
        realmTask?.cancel()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RetryEvent) {
        // Only code 4, the code this activity gives its ReloginDialog, triggers a reload; other
        // codes are ignored.
        if (event.code == 4) {
            lifecycleScope.launch {
                // Runs in lifecycleScope, so if the activity is destroyed during the 500 ms wait
                // the reload never happens.
                delay(500)
                // The old instance is closed before the field is replaced, so only one instance
                // stays open for onDestroy to close.
                realm.close()
                realm = Realm.getDefaultInstance()
                var token1 = realm.where(UserToken::class.java).findFirst()?.token.toString()
                var phone = realm.where(UserPhone::class.java).findFirst()?.phone.toString()
                loadProjectDetail(token1, phone, proId)
            }
        }
    }

    /**
     * Builds a ProjectDetailSend from the given credentials, the project id and a team id read
     * from Realm. It then enqueues the request. Results reach the screen only through
     * viewModel.setDetail, while errors become toasts, error-handler calls or a ReloginDialog.
     */
    fun loadProjectDetail(token: String, phone: String, pro_id: String?) {
        var target_phone: String? = ""
        target_phone = realm.where(TeamTargetPhone::class.java).findFirst()?.target_phone
        var target_phone1: String = ""
        // Reads the second TeamTargetPhone row; with fewer than two rows, an empty value is used.
        target_phone1 = realm.where(TeamTargetPhone::class.java).findAll().getOrNull(1)?.target_phone
            ?: ""
        var target_phone2: Int? = null
        // The team id is the second row's target_phone parsed as an Int. "12" gives 12, an empty
        // value leaves team_id null, and non-digit text throws NumberFormatException before any
        // request is made.
        if (target_phone1 != null && target_phone1.isNotEmpty()) {
            target_phone2 = target_phone1.toInt()
        }
        val projectDetailSend = ProjectDetailSend(
            token = token,
            phone = phone,
            pro_id = pro_id,
            team_id = target_phone2
        )
        // A new client and service are created on every load; keeping the Call lets onDestroy
        // cancel it.
        detailCall =
            CostCuttingApiClient().createService().project_detail(projectDetailSend)
        detailCall?.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                // isSuccessful covers HTTP 2xx only; every other status goes to the error handler
                // below.
                if (response.isSuccessful) {
                    // A response body can be read only once, so this one string feeds the log,
                    // JSONObject and Gson.
                    val items = response.body()?.string()
                    DebugLog.instance.logDebug(tag, items)
                    // Any parse exception yields null, which sends the reply to the "no data or
                    // bad format" toast.
                    val jObject = try { JSONObject(items) } catch (e: Exception) { null }
                    if (jObject != null && jObject.has("flag")) {
                        if (jObject.has("flag")) {
                            // getBoolean accepts a JSON boolean or the strings "true"/"false"; any
                            // other value throws JSONException.
                            if (jObject.getBoolean("flag")) {
                                val bean = Gson().fromJson(
                                    items,
                                    ProjectDetailRecive::class.java
                                )
                                // Gson parses the same text a second time into the typed bean,
                                // which the observer then renders.
                                viewModel.setDetail(bean)
                            } else {
                                // A false flag is passed to the shared handler with both the
                                // parsed object and the raw text.
                                ResponseErrorHandler.instance.handleJsonError(
                                    this@ProjectDetailActivity.tag,
                                    mContext,
                                    jObject,
                                    items
                                )
                            }
                        } else {
                            lifecycleScope.launch {
                                withContext(Dispatchers.Main) {
                                    ToastHelper().postShortToast(mContext, "无数据或数据格式错误")
                                }
                            }
                        }
                    } else {
                        lifecycleScope.launch {
                            withContext(Dispatchers.Main) {
                                ToastHelper().postShortToast(mContext, "无数据或数据格式错误")
                            }
                        }
                    }
                } else {
                    // Non-2xx responses are delegated. If the handler itself throws, the user sees
                    // the exception text, and the exception then goes through onFailure below.
                    try {
                        // 使用错误处理器处理错误响应
                        ResponseErrorHandler.instance.handleError(
                            this@ProjectDetailActivity.tag,
                            mContext,
                            response
                        )
                    } catch (e: Exception) {
                        // 处理其他可能的异常
                        lifecycleScope.launch {
                            withContext(Dispatchers.Main) {
                                ToastHelper().postShortToast(mContext, e.toString())
                            }
                        }
                        // Calls this callback's own onFailure, so the exception's type chooses
                        // between a toast only and the relogin dialog.
                        onFailure(call, e)
                    }
                }
            }

            // Retrofit also calls this when the call is cancelled, as onDestroy does. That arrives
            // as an IOException, which the empty branch below ignores.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // 超时异常处理
                when (t) {
                    is SocketTimeoutException -> {
                        // SocketTimeoutException is a subclass of IOException, so this branch must
                        // come before the IOException one or timeouts would be swallowed silently.
                        lifecycleScope.launch {
                            withContext(Dispatchers.Main) {
                                ToastHelper().postShortToast(mContext, "请求超时，可能网络不太好...")
                            }
                        }
                        // The old dialog is closed before the field is replaced, so only one stays
                        // on screen.
                        if (reloginDialog?.isShowing == true) {
                            reloginDialog?.dismiss()
                        }
                        // Code 4 is the value onMessageEvent checks before it repeats the load.
                        reloginDialog =
                            ReloginDialog(
                                mContext,
                                4
                            )
                        reloginDialog?.setCanceledOnTouchOutside(true)
                        reloginDialog?.show()
                    }

                    // 网络异常不做处理
                    is IOException -> {
                    }
                    // 数据格式异常
                    is JsonSyntaxException -> {
                        // JsonSyntaxException is not an IOException, so it reaches its own toast
                        // instead of being ignored.
                        lifecycleScope.launch {
                            withContext(Dispatchers.Main) {
                                ToastHelper().postShortToast(mContext, "数据格式错误...")
                            }
                        }
                    }
                    // 其他异常
                    else -> {
                        // Covers everything else, including exceptions forwarded from the
                        // error-handler catch above, and also offers the relogin dialog.
                        lifecycleScope.launch {
                            withContext(Dispatchers.Main) {
                                ToastHelper().postShortToast(mContext, "发生了未知异常，请尝试关闭并重新启动程序...")
                            }
                        }
                        if (reloginDialog?.isShowing == true) {
                            reloginDialog?.dismiss()
                        }
                        reloginDialog =
                            ReloginDialog(
                                mContext,
                                4
                            )
                        reloginDialog?.setCanceledOnTouchOutside(true)
                        reloginDialog?.show()
                    }
                }
            }
        })
    }

    /**
     * Drops the last character and rounds the rest to one decimal, e.g. "12.345%" becomes 12.345,
     * which shows as "12.3%". Values without % are shown unchanged, and a non-numeric body throws
     * NumberFormatException.
     */
    fun setPercentOneDecimal(textView: TextView, value: String) {
        if (value.contains("%")) {
            val pro_test =
                value.substring(0, value.length - 1)
            val float = pro_test.toFloat()
            val df = String.format("%.1f", float)
            textView?.text = df + "%"
        } else {
            textView?.text = value
        }
    }

    /**
     * Drops the last character and parses an integer, e.g. "85%" shows as "85%". "85.5%" throws
     * NumberFormatException because toInt rejects decimals.
     */
    fun setPercentInt(textView: TextView, value: String) {
        if (value.contains("%")) {
            val pro_test =
                value.substring(0, value.length - 1)
            val double = pro_test.toInt()
            textView?.text = double.toString() + "%"
        } else {
            textView?.text = value
        }
    }

    /**
     * With the 万 suffix the number is truncated toward zero and the suffix is put back, e.g.
     * "123.9万" shows as "123万". Without it the whole string is truncated, e.g. "4567.8" shows as
     * "4567".
     */
    fun setWanAmount(textView: TextView, value: String) {
        if (value.contains("万")) {
            val pro_test =
                value.substring(0, value.length - 1)
            val double = pro_test.toDouble().toInt()
            textView?.text = double.toString() + "万"
        } else {
            val float = value.toFloat().toInt()
            textView?.text = float.toString()
        }
    }

    /**
     * Edge-to-edge drawing puts content behind the system bars, so the root view is padded by
     * their insets. The insets are returned unconsumed, so child views still receive them.
     */
    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
        return insets
    }
}
