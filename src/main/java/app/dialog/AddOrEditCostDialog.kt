/*
 * Collects one cost bill in a full-screen dialog and hands it to the host through three callbacks.
 * In add mode the cost type comes from category and the kind from subdivision.gx1. In edit mode
 * the form is filled from subdivision and divisionCostList. setData and the listeners must be set
 * before the first show(), because onCreate reads them at once. onCreate registers EventBus and
 * four observeForever observers, and dismiss removes all of them. Option lists are requested
 * through SaveCallback and arrive only through those observers; the list listener classes write
 * the choices back into the public fields. Pictures are requested through ModeCallback and come
 * back through addReceiptImage, addSceneImage or saveSelectedImage.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.icu.util.Calendar
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.OpenableColumns
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.PicListAdapter2
import app.adapter.PicListAdapter3
import app.adapter.SelectPopup
import app.adapter.TypeSelectAdapter
import app.common.DebugLog
import app.common.ResponseErrorHandler
import app.common.ToastHelper
import app.network.CostCuttingApiClient
import com.google.gson.JsonSyntaxException
import com.quadato.costcontroll.R
import com.quadato.costcontroll.bean.events.DeletePicAddEditEvent
import com.quadato.costcontroll.bean.events.HideStateEvent
import com.quadato.costcontroll.bean.events.NameIdEvent
import com.quadato.costcontroll.bean.events.RetryEvent
import com.quadato.costcontroll.bean.recive.AddOrMoSubdvisionRecive
import com.quadato.costcontroll.bean.recive.BankListRecive
import com.quadato.costcontroll.bean.recive.DivisionCostList
import com.quadato.costcontroll.bean.recive.LastBillRecive
import com.quadato.costcontroll.bean.recive.ProvideCompanyRecive
import com.quadato.costcontroll.bean.recive.RenYuanListRecive
import com.quadato.costcontroll.bean.send.DeleteProPicSubdvisionSend
import com.quadato.costcontroll.databinding.DialogAddOrEditBinding
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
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
 * Add/edit cost dialog. mode 1 adds a bill, any other mode edits one. category (1 人工, 2 材料,
 * 3 机械) fixes fylx in add mode, and the four view models supply company, bank, person and
 * last-bill data.
 */
class AddOrEditCostDialog(
    context: Context,
    private val mode: Int,
    private val category: Int,
    private val presenter: CompanyViewModel,
    private val bankData: BankListViewModel,
    private val dataSource: PersonListViewModel,
    private val dataSource2: LastBillViewModel
) : Dialog(context) {

    /**
     * 数据查询接口: source names the list asked for, "gyss", "bank", "rg" or "is_bill".
     * projectId is sent through toInt() from the project id given to setData.
     */
    fun interface SaveCallback {
        /**
         * Returns nothing. The dialog only reacts when one of the four observed LiveData sources
         * emits, so a call with no later emission leaves the form unchanged.
         */
        fun onSave(
            token: String, phone: String, teamId: Int,
            projectId: Int?,
            companyId: Int?,
            bankId: Int?,
            types: String
        )
    }

    /**
     * action is 1 for a file and 2 for the camera. selectedMode is 1 for the receipt, 2 for the
     * actual-goods pictures (after submit) and 3 for the paid pictures (after submit).
     */
    fun interface ModeCallback {
        /**
         * Every picture-source button in the panel ends in this call and then hides the panel.
         * selectedMode tells which picture list the result belongs to.
         */
        fun onModeSelected(selectedMode: Int, action: Int)
    }

    /**
     * 数据提交接口. Nullable amounts and ids are passed as null when the field was left empty.
     */
    fun interface BranchCallback {
        /**
         * onSubmitClick and onSaveClicked fill these parameters in the same order. They differ in
         * the bill and gdid slots: add mode sends lastBillNo and null, and edit mode sends the
         * shown bill number and divisionCostList.item_no.
         */
        fun onSubmit(
            branchName: String,
            token: String,
            phone: String,
            username: String,
            teamId: Int,
            xmname: Int,
            dates: String,
            dwgc: Int,
            fbgc: Int,
            fxgc: Int,
            fylx: Int,
            zhonglei: Int,
            danwei: String,
            shuliang: Float?,
            danjia: Float?,
            zongjia: Float?,
            paid: Float?,
            cwBankId: Int?,
            gys: Int?,
            bill: Int?,
            gdid: Int?,
            holder: String,
            explains: String?,
            rgSet: String?,
            danJuImgUri: MutableList<String>?
        )
    }

    // 视图绑定 (public for the list listeners)
    lateinit var binding: DialogAddOrEditBinding
    /**
     * Tag passed to DebugLog and ResponseErrorHandler for the delete request and the person list.
     */
    private val logTag = "AddOrEditDialog"
    // 协程作用域
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    // 图片列表相关
    private lateinit var picAdapter: PicListAdapter3
    /**
     * Adapter over actualGoodsPicsUrls and actualGoodsPicsUrlIds, published as adapter2 for
     * DeleteSubdivisionUiTask.
     */
    private lateinit var firstPicker: PicListAdapter2
    /**
     * Adapter over paidPicUrls and attachmentNames, published as adapter3.
     */
    private lateinit var materialAdapter: PicListAdapter2
    /**
     * Created in onCreate and shown by both submit paths. It is dismissed only by
     * showSubmitSuccess(1) or by dismiss.
     */
    private lateinit var loadingDialog: CommonDialog2

    // setData: token, phone, team, project, names, the bill and the form data
    private var accountId2: String = ""     // token
    /**
     * accountId2, this field, billType, bankName2 and costType go together into every SaveCallback
     * call, into DeleteProPicSubdvisionSend and into the submit callback.
     */
    private var categoryName: String = ""   // phone
    private var bankName2: String = ""      // username
    private var billType: Int = 0           // team id
    /**
     * Kept as a String and turned into an Int with toInt() or Integer.parseInt at each use, so
     * every handler that sends it throws NumberFormatException on a non-numeric value.
     */
    private var costType: String = ""       // project id
    /**
     * companyName, remark and divisionName build the title in onCreate. For project P, part Q and
     * item R the title is "P+Q+R+费用单据".
     */
    private var companyName: String = ""    // project name
    private var budgetId: String = ""       // 单位工程 name
    /**
     * Also sent as branchName, the first argument of both onSubmit calls.
     */
    private var remark: String = ""         // 分部 name
    private var divisionName: String = ""   // 分项 name
    /**
     * In edit mode it supplies the shown texts cost_type, item_type, supplier and item_date.
     * onSaveClicked dereferences it with !!, so it must be non-null before saving.
     */
    var divisionCostList: DivisionCostList? = null
    /**
     * Supplies the option maps fylxs, gx1, hds, danweis and cw_bank_ids, plus the record values
     * that edit mode copies into the form.
     */
    var subdivision: AddOrMoSubdvisionRecive? = null
    /**
     * Returned by getSelectedSubItemIndex and passed as the last argument when a picture is opened
     * for editing.
     */
    private var dialogId: Int = 0           // member role
    /**
     * While this is null, the add-mode buttons for actual-goods and paid pictures only show
     * "请先提交表单". setPriority lifts that block.
     */
    private var priority: Int? = null       // bill number
    /**
     * Filled by onLastBillLoaded or setBillNo. It is sent as the bill argument when an add-mode
     * form is submitted.
     */
    var lastBillNo: Int = 0
    /**
     * Last value received from the last-bill observer. It is stored even when its data is null.
     */
    var lastBillRecive: LastBillRecive? = null

    // 用户选择数据 (set by the list listeners)
    var subCostTypeId: Int? = null
    /**
     * subCostTypeId holds the chosen fylx key. Its string form is the key into gx1 and hds, so
     * while it is null the lookup key is the text "null".
     */
    var subItemTypeId: Int? = null
    /**
     * Chosen kind (zhonglei). It is also sent in the companyId slot of the "rg" requests, and it
     * is passed to SelectPersonDialog.
     */
    var subItemUnit: String? = null
    var subShareholders: String? = null
    var subSupplierId: Int? = null
    /**
     * bankId is private and has a setter for outside callers. Edit mode seeds it from cw_bank_id
     * and uses it to look up the shown account text.
     */
    private var bankId: Int? = null
    fun setBankId(id: Int) { bankId = id }
    /**
     * dwgc, fbgc and fxgc are copied from subdivision in both modes. They are submitted with ?: 0,
     * so a missing value goes out as 0.
     */
    private var dwgc: Int? = null
    private var fbgc: Int? = null
    private var fxgc: Int? = null
    /**
     * Copied from the record in edit mode. The gdid argument of onSubmit is taken from
     * divisionCostList.item_no instead.
     */
    private var gdid: String? = null
    /**
     * Copied from the record in edit mode. Both submit paths send the text of tvSubCostInfo
     * instead.
     */
    private var explains: String? = null

    // 参与人员
    val personNameList: MutableList<String> = mutableListOf()
    /**
     * Ids kept in step with personNameList. addRgEvent uses it to skip an id already present, and
     * edit mode seeds it from rg_set.
     */
    val personIdList: MutableList<String> = mutableListOf()
    /**
     * Joins and splits on commas. For example, setting "A,B" gives the list [A, B] and writes
     * "A,B" to tvPerson. The setter touches the lateinit binding, so it must not run before
     * onCreate.
     */
    var personNames: String
        get() = personNameList.joinToString(",")
        set(value) {
            personNameList.clear()
            // "".split(",") returns [""], so without this check clearing the names would leave one
            // empty entry.
            if (value.isNotEmpty()) personNameList.addAll(value.split(","))
            binding.tvPerson.text = value
        }
    /**
     * Same comma rule as personNames, but this setter does not update any view.
     */
    var personIds: String
        get() = personIdList.joinToString(",")
        set(value) {
            personIdList.clear()
            // The empty check keeps personIds "" from becoming a list with one empty id.
            if (value.isNotEmpty()) personIdList.addAll(value.split(","))
        }
    /**
     * Chooses how loadPersonList treats the next person list. True means the user asked to pick
     * and the list panel is toggled. False means names are only filled in for the ids already
     * held.
     */
    private var personMode: Boolean = false

    // 业务数据
    private var companyResponse: ProvideCompanyRecive? = null
    /**
     * companyResponse, bankListRecive and personListResponse keep the last emission of each
     * observer.
     */
    private var bankListRecive: BankListRecive? = null
    private var personListResponse: RenYuanListRecive? = null
    /**
     * Only deleteProPic assigns this. dismiss and the 100 ms job in setOnDismissListener cancel it
     * if it is still running.
     */
    private var activeCall: Call<ResponseBody>? = null

    // 图片数据
    private var costPics: MutableList<String> = mutableListOf()
    /**
     * Receipt pictures: URLs copied from the record, or local cache paths from saveSelectedImage.
     * onCloseClicked tests whether the first entry starts with "http".
     */
    private var actualGoodsPicsUrls: MutableList<String> = mutableListOf()
    /**
     * Index-aligned with actualGoodsPicsUrls. Both lists always gain or lose an entry at the same
     * position.
     */
    private var actualGoodsPicsUrlIds: MutableList<String> = mutableListOf()
    private var paidPicUrls: MutableList<String> = mutableListOf()
    /**
     * Holds the paid_pics_url_id values, index-aligned with paidPicUrls.
     */
    private var attachmentNames: MutableList<String> = mutableListOf()
    // the actual-goods (pro) and paid (sub) pictures under the names DeleteSubdivisionUiTask reads
    val proPicNames get() = actualGoodsPicsUrls
    val proPicIds get() = actualGoodsPicsUrlIds
    val adapter2 get() = firstPicker
    val subPicNames get() = paidPicUrls
    val subPicIds get() = attachmentNames
    val adapter3 get() = materialAdapter

    // 状态变量
    private var closeAttempts: Int = 0
    /**
     * Holds the SaveCallback. Every ?. call on it does nothing while it is unset.
     */
    private var submitListener: SaveCallback? = null
    /**
     * Holds the ModeCallback that receives every picture-source choice.
     */
    private var onDeleteListener: ModeCallback? = null
    // 数据提交监听器
    private var submitListener2: BranchCallback? = null

    // 公司数据观察者 - 处理公司列表数据
    private val companyObserver = Observer<ProvideCompanyRecive> { data ->
        onCompanyListLoaded(context, data)
    }

    // 银行列表观察者
    private val bankListObserver =
        Observer<BankListRecive> { data -> onBankListReceived(context, data) }

    // 人员列表观察者
    private val personObserver =
        Observer<RenYuanListRecive> { data -> loadPersonList(context, data) }

    /**
     * Each observer is one stored instance. dismiss can then remove exactly the object that
     * onCreate passed to observeForever; a new lambda would not match it.
     */
    @SuppressLint("SuspiciousIndentation")
    private val lastBillObserver =
        Observer<LastBillRecive> { data ->
            onLastBillLoaded(data)
        }

    // ---- 对外接口 -----------------------------------------------------------------------------

    fun setData(
        token: String,
        phone: String,
        name: String,
        type: Int?,
        proId: String,
        proName: String,
        dwgcName: String,
        fenBuName: String,
        fenXName: String,
        list: DivisionCostList?,
        recive: AddOrMoSubdvisionRecive,
        dialogId: Int,
        priority: Int?,
    ) {
        // The names follow the fields the pickers send on: token and phone, the team id as
        // billType, the project id as costType.
        this.accountId2 = token
        // Stored as given. The SaveCallback calls pass it on as the phone argument.
        this.categoryName = phone

        // A null type keeps the current team id, which is 0 on a new dialog.
        if (type != null) {
            this.billType = type
        }
        // Later toInt() calls parse this value, so it must be numeric before any request or
        // submit.
        this.costType = proId
        this.companyName = proName
        this.budgetId = dwgcName
        this.remark = fenBuName
        this.divisionName = fenXName
        this.bankName2 = name

        // Both objects are read in onCreate, so setData must come before the first show() to
        // affect the form.
        this.divisionCostList = list
        this.subdivision = recive
        this.dialogId = dialogId
        // A non-null value here unlocks the add-mode picture buttons from the start.
        this.priority = priority

        // Add mode starts with empty picture lists. Edit mode copies the record's pictures, so
        // the adapters built in onCreate show them.
        if (mode == 1) {
            // The lists are cleared in place, never replaced. The adapters built over them in
            // onCreate keep seeing the current contents.
            costPics.clear()
            actualGoodsPicsUrls.clear()
            actualGoodsPicsUrlIds.clear()
            paidPicUrls.clear()
            attachmentNames.clear()
        } else {

            // A null list, or a null field in it, leaves that picture list empty.
            costPics.clear()
            list?.cost_pics_url?.let { costPics.addAll(it) }

            actualGoodsPicsUrls.clear()
            list?.actual_goods_pics_url?.let { actualGoodsPicsUrls.addAll(it) }

            // The urls and their ids are copied from parallel fields. Positions in the two lists
            // refer to the same picture.
            actualGoodsPicsUrlIds.clear()
            list?.actual_goods_pics_url_id?.let { actualGoodsPicsUrlIds.addAll(it) }

            paidPicUrls.clear()
            list?.paid_pics_url?.let { paidPicUrls.addAll(it) }

            attachmentNames.clear()
            list?.paid_pics_url_id?.let { attachmentNames.addAll(it) }
        }
    }

    /**
     * The lists ("gyss", "bank", "rg", "is_bill") are asked of the host.
     */
    fun setOnLoadOptionsListener(listener: SaveCallback) {
        // Add-mode onCreate asks for "is_bill" through this listener at once, so it has to be set
        // before show() for that request to go out.
        this.submitListener = listener
    }

    fun setOnPickImageListener(listener: ModeCallback) {
        // Used by every picture-source button. Without it those buttons only close the panel.
        this.onDeleteListener = listener
    }

    /**
     * Without this listener both submit paths still show the loading dialog, and nothing dismisses
     * it.
     */
    fun setOnSubmitListener(listener: BranchCallback) {
        this.submitListener2 = listener
    }

    fun setBillNo(billNo: Int) {
        // Writes to the binding, so it must run after onCreate. It also sets the value add mode
        // submits as bill.
        lastBillNo = billNo
        binding.tvSubItemNo.text = "$billNo"
    }

    fun setPriority(paramsPrior: Int) {
        // After a successful add, a non-null value lets the actual-goods and paid picture buttons
        // open the source panel.
        priority = paramsPrior
    }

    fun getCostTypeId(): Int? {
        // The stored value is the fylx key of the chosen cost type.
        return subCostTypeId
    }

    fun getCompanyId(): Int? {
        // Returns the chosen kind (zhonglei), not a supplier id.
        return subItemTypeId
    }

    fun showSubmitSuccess(i: Int) {
        // Only 1 hides the loading dialog and shows the toast. Any other value leaves the loading
        // dialog on screen.
        if (i == 1) {
            loadingDialog.dismiss()
            ToastHelper().postLongToast(context, "表单提交成功！现在可上传实物图片/已付图片，或关闭编辑窗口！")
        }
    }

    /**
     * Adds to the actual-goods list. ModeCallback mode 2 refers to the same list.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addReceiptImage(url: String, urlId: String) {
        try {
            // The url and its id are appended together, so the two lists stay the same length.
            actualGoodsPicsUrls.add(url)
            actualGoodsPicsUrlIds.add(urlId)
            // If called before onCreate, the lateinit adapter throws after both adds. The catch
            // then shows the toast, and the lists keep the new entries.
            firstPicker.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
            ToastHelper().postShortToast(context, "图片加载失败")
        }
    }

    /**
     * Paid-picture counterpart of addReceiptImage. It writes into paidPicUrls and attachmentNames.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addSceneImage(url: String, urlId: String) {
        try {
            paidPicUrls.add(url)
            attachmentNames.add(urlId)
            materialAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
            ToastHelper().postShortToast(context, "图片加载失败")
        }
    }

    /**
     * Copies the picked receipt into the cache; only the newest receipt is kept.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun saveSelectedImage(uri: Uri) {
        try {
            // A null stream from the resolver skips the whole block and leaves costPics unchanged.
            val inputStream = context.contentResolver.openInputStream(uri)
            inputStream?.use { stream ->
                val displayName = File(getDisplayName(uri)).name
                val cacheDir = context.cacheDir

                // The millisecond prefix gives each copy its own name, for example
                // pic_<millis>_photo.jpg for a picked photo.jpg.
                val file = File(cacheDir, "pic_${System.currentTimeMillis()}_$displayName")
                FileOutputStream(file).use { output ->
                    stream.copyTo(output)
                }

                stream.close()

                // After these lines costPics holds only the new cache path. A receipt URL copied
                // from the record is dropped from the list.
                costPics.removeIf { it.startsWith("https://") }
                costPics.clear()
                costPics.add(file.absolutePath)

                picAdapter.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val toastHelper = ToastHelper()
            toastHelper.postShortToast(context, "图片加载失败")
        }
    }

    /**
     * type 1 removes from the actual-goods list, any other from the paid list, once the server
     * has deleted the picture.
     */
    fun deleteProPic(type: Int, position: Int, url: String, urlId: String,
                     fxgc: Int, tp: Int, memberRole: Int) {
        // Identifies the picture by urlId together with the session fields. The url argument is
        // not put into the request.
        val request = DeleteProPicSubdvisionSend(
            accountId2, categoryName, billType, bankName2, costType, fxgc, tp, memberRole, urlId
        )
        val service = CostCuttingApiClient().createService()
        val call = service.delete_pro_pic_subdvision(request)
        // Stored so that dismiss can cancel a delete that is still running.
        activeCall = call
        call?.enqueue(object : Callback<ResponseBody> {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    // Three outcomes: an HTTP error goes to handleError, a false "flag" to
                    // handleJsonError, and a true "flag" removes the picture locally.
                    if (response.isSuccessful) {
                        // The body is read once as a string. Both the log and the JSONObject use
                        // that copy.
                        val responseBody = response.body()?.string()
                        DebugLog.logDebug(logTag, responseBody)
                        val json = JSONObject(responseBody)
                        DebugLog.logDebug(logTag, json.toString())
                        if (json.getBoolean("flag")) { // 检查接口返回的成功标志
                            // The list update runs on the dialog's main-thread scope. After
                            // dismiss has cancelled the scope, the launched block no longer runs.
                            coroutineScope.launch {
                                // type and position come from the DeletePicAddEditEvent. With type
                                // 1 the task works on the actual-goods list, and with any other
                                // type on the paid list.
                                DeleteSubdivisionTask(this@AddOrEditCostDialog, type, position).run()
                            }
                        } else {
                            ResponseErrorHandler.handleJsonError(logTag, context, json, responseBody)
                        }
                    } else {
                        ResponseErrorHandler.handleError(logTag, context, response)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    ToastHelper().postShortToast(context, "数据格式错误...")
                } finally {
                    // The finally block closes the response body on every path, including after an
                    // error.
                    response.body()?.close()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                val toastHelper = ToastHelper()
                // SocketTimeoutException is itself an IOException. It must be tested first, or a
                // timeout would show "网络异常".
                when (t) {
                    is SocketTimeoutException -> toastHelper.postBottomToast(context, "请求超时")
                    is IOException -> toastHelper.postBottomToast(context, "网络异常")
                    is JsonSyntaxException -> toastHelper.postShortToast(context, "数据格式错误...")
                    else -> toastHelper.postBottomToast(context, "未知错误: ${t.message}")
                }
            }
        })
    }

    /**
     * Reads DISPLAY_NAME from the first row of the resolver query. A null cursor or an empty
     * result gives the fallback name.
     */
    fun getDisplayName(uri: Uri): String {
        val cursor = context.contentResolver.query(uri, null, null, null, null)
        return cursor?.use {
            if (it.moveToFirst()) {
                // getColumnIndexOrThrow throws when the provider has no such column.
                // saveSelectedImage catches that in its own handler.
                val nameIndex = it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)
                it.getString(nameIndex)
            } else {
                "未知文件名"
            }
        } ?: "未知文件名"
    }

    /**
     * EventBus delivers this only between the register in onCreate and the unregister in dismiss.
     * Only code 0 events are taken.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addRgEvent(event: NameIdEvent) {
        // Duplicates are checked by id only. The same name under another id is added again.
        if (event.code == 0 && !personIdList.contains(event.rgId)) {
            personNameList.add(event.rgName)
            personIdList.add(event.rgId)
            binding.tvPerson.text = personNameList.joinToString(",")
        }
    }

    /**
     * EventBus chooses between the two addRgEvent overloads by the event's class, so they can
     * share a name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) // 确保在主线程接收
    fun addRgEvent(event: DeletePicAddEditEvent) {
        // Forwards every field of the event. Deletion from the lists happens only after the server
        // answers with flag true.
        deleteProPic(
            event.type,
            event.position,
            event.url,
            event.url_id,
            event.fxgc,
            event.tp,
            event.member_role
        )
    }

    /**
     * Runs each time the dialog is shown, so every option list starts hidden.
     */
    override fun onStart() {
        super.onStart()
        hideOptionalLists()
    }

    fun hideOptionalLists() {
        // binding is lateinit. Before onCreate there are no views, so the method returns without
        // doing anything.
        if (!::binding.isInitialized) {
            return
        }
        // Closes the supplier, bank and person lists and the four pick lists. The picture source
        // panel llSelectPic is not touched.
        binding.apply {
            rvSelectSubSupplierList.visibility = View.GONE
            rvSelectBankList.visibility = View.GONE
            llPersonList.visibility = View.GONE
        }
        binding.apply {
            rvSelectSubCostTypeList.visibility = View.GONE
            rvSelectSubItemTypeList.visibility = View.GONE
            rvSelectSubItemUnitList.visibility = View.GONE
        }
        binding.apply {
            rvSelectSubShareholdersList.visibility = View.GONE
        }
    }

    /**
     * When a non-null listener is set, a job on the dialog scope waits 100 ms and then cancels
     * activeCall if it is still running.
     */
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        super.setOnDismissListener(listener)
        if (listener != null) {
            coroutineScope.launch {
                delay(100)
                val call = activeCall
                if (call != null && !call.isCanceled) {
                    call.cancel()
                }
            }
        }
    }

    override fun dismiss() {
        // super.dismiss runs first, and the cleanup follows. Dialog.onCreate runs only on the
        // first show, so the observers and EventBus registration removed here are not restored if
        // the dialog is shown again.
        super.dismiss()
        activeCall?.let { if (!it.isCanceled) it.cancel() }
        // Cancelling the scope is permanent. Any later launch on it, such as the edit-mode delayed
        // "rg" request, never runs its block.
        coroutineScope.cancel()
        // observeForever has no lifecycle owner, so these removals are the only thing that stops
        // the observers.
        presenter.company.removeObserver(companyObserver)
        bankData.bankList.removeObserver(bankListObserver)
        dataSource.renYuanList.removeObserver(personObserver)
        dataSource2.getLastBill().removeObserver(lastBillObserver)
        // Before onCreate the binding, the loading dialog and the EventBus registration do not
        // exist yet, so returning here also skips the unregister.
        if (!::binding.isInitialized) {
            return
        }
        if (::loadingDialog.isInitialized && loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
        if (binding.rvSelectSubSupplierList.isVisible) {
            binding.rvSelectSubSupplierList.visibility = View.GONE
        }
        if (binding.rvSelectBankList.isVisible) {
            binding.rvSelectBankList.visibility = View.GONE
        }
        if (binding.llPersonList.isVisible) {
            binding.llPersonList.visibility = View.GONE
        }
        // HideStateEvent is posted while this dialog is still registered. RetryEvent 88 is posted
        // after the unregister, for other subscribers.
        EventBus.getDefault().post(HideStateEvent(0))
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().post(RetryEvent(88, "关闭编辑窗口,刷新列表"))
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated through DataBindingUtil with no parent. setContentView then makes
        // it the dialog's content.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_add_or_edit, null, false)
        setContentView(binding.root)

        window?.apply {
            // The window drops the status bar and may extend past the screen insets.
            addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        // WindowInsetsController exists only from API 30 (R), so older devices rely on the flags
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window?.insetsController?.hide(WindowInsets.Type.statusBars())
        }

        window?.apply {
            setLayout(
                context.resources.displayMetrics.heightPixels,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            // The transparent window background lets only the layout's own background show.
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        // The empty listener makes the person panel consume taps, so they do not reach the form
        // beneath it.
        binding.llPersonList.setOnClickListener { doNothingClick(it) }

        // Registration happens before anything else can post to this dialog. dismiss pairs it with
        // unregister.
        EventBus.getDefault().register(this)
        loadingDialog = CommonDialog2(context).apply {
            setContent(1, "正在提交...")
        }

        // LiveData gives an observer that already holds a value that value at once. A company or
        // bank list loaded earlier therefore runs its handler here and toggles its panel.
        presenter.company.observeForever(companyObserver)
        bankData.bankList.observeForever(bankListObserver)
        dataSource.renYuanList.observeForever(personObserver)
        dataSource2.getLastBill().observeForever(lastBillObserver)

        // The three adapters wrap the same list objects that setData filled. Each add or delete
        // then needs a notify call on the matching adapter.
        picAdapter = PicListAdapter3(costPics)
        firstPicker = PicListAdapter2(actualGoodsPicsUrls, actualGoodsPicsUrlIds)
        materialAdapter = PicListAdapter2(paidPicUrls, attachmentNames)

        firstPicker.setOnPicClickListener(object :
            PicListAdapter2.PicClickListener {
            override fun onPicClick(position: Int, url: String,url_id: String) {
                val dialog = CommonDialog(context)
                // The !! throws if getCategoryId() (the form's 分项) returns null, so setData must
                // have run before any picture in this list is tapped. This call differs from the paid-picture one
                // below only in its second and seventh arguments.
                dialog.setPicEditInfo(9,1,position, url, url_id,getCategoryId()!!, 7,getSelectedSubItemIndex())
                dialog.show()
            }
        })
        materialAdapter.setOnPicClickListener(object :
            PicListAdapter2.PicClickListener {
            override fun onPicClick(position: Int, url: String,url_id: String) {
                val dialog = CommonDialog(context)
                // Second argument 2 and seventh argument 8 mark the paid list, where the
                // actual-goods list above uses 1 and 7.
                dialog.setPicEditInfo(9,2,position, url, url_id,getCategoryId()!!, 8,getSelectedSubItemIndex())
                dialog.show()
            }
        })

        binding.tvTitleName.text = "$companyName+$remark+$divisionName+费用单据"
        val calendar = Calendar.getInstance()
        // The date comes from the device clock in the default locale. format accepts the Long
        // millis through java.text.Format.format(Object).
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val date = dateFormat.format(calendar.timeInMillis)
        binding.tvProjectDate.text = date

        // Same click-swallowing as llPersonList, for the picture source panel.
        binding.llSelectPic.setOnClickListener { doNothingView(it) }


        // Add mode fills defaults from subdivision. The else branch copies an existing record
        // into the form.
        if(mode == 1){
            // Add mode takes the work-breakdown ids from subdivision. A null subdivision leaves
            // all three null, and they are submitted as 0.
            dwgc = subdivision?.dwgc
            fbgc = subdivision?.fbgc
            fxgc = subdivision?.fxgc
            // costType.toInt() throws NumberFormatException when the project id given to setData is
            // empty or not numeric, so setData must run before the dialog is shown in add mode.
            submitListener?.onSave(accountId2,categoryName,billType,costType.toInt(),null,null,"is_bill")
            // Add mode defaults the bill date to today.
            binding.tvSubIteDate.text = date

            // Category 1 fixes fylx to 1. Categories outside 1 to 3 leave subCostTypeId null until
            // the user picks one, and submitting before that stops at "请选择费用类型".
            if(category == 1){
                subCostTypeId = 1
                // fylxs entries become "key:value" strings. For {1: 人工, 2: 材料} and key 1 the text
                // is 人工. A value containing ':' would be cut at its first colon.
                val dataList = subdivision?.fylxs?.map { (key, value) -> "$key:$value" } ?: emptyList()
                val bankListX = ArrayList<String>()
                bankListX.addAll(dataList)
                bankListX.forEach {
                    if(it.split(":")[0] == subCostTypeId.toString()){
                        binding.tvSubCostType.text = it.split(":")[1]
                    }
                }

                val dataList2 = subdivision?.gx1?.get(subCostTypeId.toString())?.map { (key, value) -> "$key:$value" } ?: emptyList()
                // The first entry becomes the default zhonglei, and its key must parse as an Int.
                // If gx1 has no entry for this fylx, or that entry is empty, zhonglei is left as is.
                if (dataList2.isNotEmpty()) {
                    subItemTypeId = dataList2[0].split(":")[0].toInt()
                    binding.tvSubItemType.text = dataList2[0].split(":")[1]
                }

                // fylx 1 shows the person row. That makes a chosen person required in
                // onSubmitClick.
                if(subCostTypeId.toString() == "1"){
                    if(binding.llPerson.visibility != View.VISIBLE){
                        binding.llPerson.visibility = View.VISIBLE
                    }
                }else{
                    if(binding.llPerson.visibility == View.VISIBLE){
                    binding.llPerson.visibility = View.GONE
                }
                    personIds = ""
                    personNames = ""
                }
            }
            // Category 2 has no person handling. llPerson keeps its layout visibility.
            if(category == 2){
                subCostTypeId = 2
                val dataList = subdivision?.fylxs?.map { (key, value) -> "$key:$value" } ?: emptyList()
                val bankListX = ArrayList<String>()
                bankListX.addAll(dataList)
                bankListX.forEach {
                    if(it.split(":")[0] == subCostTypeId.toString()){
                        binding.tvSubCostType.text = it.split(":")[1]
                    }
                }

                val dataList2 = subdivision?.gx1?.get(subCostTypeId.toString())?.map { (key, value) -> "$key:$value" } ?: emptyList()
                if (dataList2.isNotEmpty()) {
                    subItemTypeId = dataList2[0].split(":")[0].toInt()
                    binding.tvSubItemType.text = dataList2[0].split(":")[1]
                }
            }
            // Same as category 2, with fylx 3 and its gx1 entry.
            if(category == 3){
                subCostTypeId = 3
                val dataList = subdivision?.fylxs?.map { (key, value) -> "$key:$value" } ?: emptyList()
                val bankListX = ArrayList<String>()
                bankListX.addAll(dataList)
                bankListX.forEach {
                    if(it.split(":")[0] == subCostTypeId.toString()){
                        binding.tvSubCostType.text = it.split(":")[1]
                    }
                }

                val dataList2 = subdivision?.gx1?.get(subCostTypeId.toString())?.map { (key, value) -> "$key:$value" } ?: emptyList()
                if (dataList2.isNotEmpty()) {
                    subItemTypeId = dataList2[0].split(":")[0].toInt()
                    binding.tvSubItemType.text = dataList2[0].split(":")[1]
                }
            }

            // The cost-type and kind lists use the same toggles in both modes.
            binding.ivSubCostType.setOnClickListener {
                this@AddOrEditCostDialog.toggleSubCostTypeList(it)
            }
            binding.ivSubItemType.setOnClickListener {
                this@AddOrEditCostDialog.toggleSubItemTypeList(it)
            }
            val dataList4 = ArrayList<String>()
            dataList4.addAll(subdivision?.danweis ?: emptyList())

            // first() throws NoSuchElementException when danweis is null or empty, so add mode
            // needs at least one unit.
            binding.tvSubItemUnit.text  = dataList4.first()
            binding.tvSubItemUnit.setOnClickListener {
                this@AddOrEditCostDialog.toggleSubItemUnitList(it,dataList4)
            }

            // Asks the host for the "gyss" supplier list. onCompanyListLoaded shows it when it
            // arrives.
            binding.ivSubSupplier.setOnClickListener {
                this@AddOrEditCostDialog.submitSubItem(it)}
            // Opens AddSupplierDialog with mode 1, the token, the team id and the username.
            binding.addSubSupplier.setOnClickListener {
                this@AddOrEditCostDialog.openRemarkDialog(it)}

            // The touch handler returns false, so the EditText still gets focus and the keyboard
            // after the "gyss" request.
            binding.etSubSupplier.setOnTouchListener { v1, event ->
                this@AddOrEditCostDialog.onSubItemTouched(v1, event)
            }
            binding.tvSubShareholders.setOnClickListener {
                this@AddOrEditCostDialog.toggleShareholderList(it)}

            // Touching the bank field requests "bank" on each finger lift. onBankListReceived
            // shows the result.
            binding.etBankAccount.setOnTouchListener { v1, event ->
                this@AddOrEditCostDialog.onBankTouched(v1, event)
            }

            // Sets personMode and requests "rg", so the arriving list opens for picking.
            binding.tvPerson.setOnClickListener {
                this@AddOrEditCostDialog.onRegisterClick(it)}
            // Opens SelectPersonDialog for the current project and kind.
            binding.addPerson.setOnClickListener {
                this@AddOrEditCostDialog.openCostDialog(it)}

            binding.rvCostPicList.layoutManager =
                LinearLayoutManager(context).apply { orientation = RecyclerView.HORIZONTAL }
            // The receipt list scrolls horizontally, like the other two picture lists.
            binding.rvCostPicList.adapter = picAdapter
            // The receipt button opens the source panel with mode 1 and needs no prior submit.
            binding.tvAddCostPic.setOnClickListener {
                this@AddOrEditCostDialog.bindPicSelectButtons(it)}
            binding.rvActualGoodsPicList.layoutManager =
                LinearLayoutManager(context).apply { orientation = RecyclerView.HORIZONTAL }
            binding.rvActualGoodsPicList.adapter = firstPicker
            // The actual-goods button checks priority first, and onAttachPicClick refuses until it
            // is set.
            binding.tvAddActualGoodsPic.setOnClickListener { this.onAttachPicClick(it) }
            binding.rvPaidPicList.layoutManager =
                LinearLayoutManager(context).apply { orientation = RecyclerView.HORIZONTAL }
            binding.rvPaidPicList.adapter = materialAdapter
            binding.tvAddPaidPic.setOnClickListener {
                this@AddOrEditCostDialog.onShowPicClick(it)}

            // In add mode cancel, back and logo close at once, with no two-tap check.
            binding.llDialogCancel.setOnClickListener {
                this@AddOrEditCostDialog.onBackClick(it)}
            binding.ivBack.setOnClickListener { this@AddOrEditCostDialog.onBackClicked(it) }
            binding.ivHomeLogo.setOnClickListener {
                this@AddOrEditCostDialog.onCloseClick(it)}
            // ivClose only hides the person list.
            binding.ivClose.setOnClickListener {
                this@AddOrEditCostDialog.hidePersonListClick(it)}
            // Both OK layouts run the same add-mode submit.
            listOf(binding.llDialogOk1, binding.llDialogOk).forEach { layout ->
                layout.setOnClickListener {
                    this@AddOrEditCostDialog.onSubmitClick(it)}
            }
        } else{
            // Fill the form from the existing record
            dates = subdivision?.dates.toString()
            // Edit mode copies every record value into the form fields, so a null subdivision
            // leaves them all null.
            dwgc = subdivision?.dwgc
            fbgc = subdivision?.fbgc
            fxgc = subdivision?.fxgc
            subCostTypeId = subdivision?.fylx
            subItemTypeId = subdivision?.zhonglei
            subItemUnit = subdivision?.danwei
            shuliang = subdivision?.shuliang
            danjia = subdivision?.danjia
            zongjia = subdivision?.zongjia
            paid = subdivision?.paid
            bankId = subdivision?.cw_bank_id
            subSupplierId = subdivision?.gys
            bill = subdivision?.bill
            gdid = subdivision?.gdid
            subShareholders = subdivision?.holder
            explains = subdivision?.explains
            rgSet = subdivision?.rg_set
            // Ids are trimmed and blanks dropped. For example, rg_set " 3, 5,," adds ["3", "5"].
            // Names are filled later from the "rg" answer.
            rgSet?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }
                ?.forEach { personIdList.add(it) }

            // Only fylx 1 forces the person row visible. Other types keep the layout's visibility.
            if(subCostTypeId.toString() == "1"){
                if(binding.llPerson.visibility != View.VISIBLE){
                    binding.llPerson.visibility = View.VISIBLE
                }
            }

            DebugLog.logDebug(logTag,"id-pre$costType-$fbgc-$fxgc")

            // Shows the record's bill number, and the field cannot be tapped. A null bill becomes
            // the text "null".
            binding.tvSubItemNo.text = subdivision?.bill.toString()
            binding.tvSubItemNo.setClickable(false)
            binding.tvSubItemNo.setFocusable(false)
            if(!divisionCostList?.item_date.isNullOrEmpty()){
                // "20" is prefixed to the stored item_date before it is shown.
                binding.tvSubIteDate.text = "20" + divisionCostList?.item_date.toString()
            }
            binding.tvSubCostType.text = divisionCostList?.cost_type
            binding.ivSubCostType.setOnClickListener {
                this@AddOrEditCostDialog.toggleSubCostTypeList(it)
            }

            binding.tvSubItemType.text = divisionCostList?.item_type
            binding.ivSubItemType.setOnClickListener {
                this@AddOrEditCostDialog.toggleSubItemTypeList(it)
            }
            // The unit list is rebuilt from danweis for the toggle. Edit mode shows the record's
            // danwei and does not call first(), so an empty list does not throw here.
            binding.tvSubItemUnit.text  = subdivision?.danwei
            val dataList4 = ArrayList<String>()
            dataList4.addAll(subdivision?.danweis ?: emptyList())
            binding.tvSubItemUnit.setOnClickListener {
                this@AddOrEditCostDialog.toggleSubItemUnitList(it,dataList4)
            }
            // These fields are filled before the price watcher is attached below, so setup does
            // not overwrite the stored total and paid amounts.
            binding.tvSubItemNum.setText(subdivision?.shuliang.toString())
            binding.tvSubUnitPrice.setText(subdivision?.danjia.toString())
            binding.tvSubTotalPrice.setText(subdivision?.zongjia.toString())
            binding.tvSubPaid.setText(subdivision?.paid.toString())

            // The supplier name comes from divisionCostList; subSupplierId already holds the
            // record's gys.
            binding.tvSubSupplier.text = divisionCostList?.supplier
            // Edit mode uses its own handlers for the same "gyss" and "bank" requests as add mode.
            binding.ivSubSupplier.setOnClickListener {
                this@AddOrEditCostDialog.onSubmitClicked(it)}

            binding.etSubSupplier.setOnTouchListener { v1, event ->
                this@AddOrEditCostDialog.onSubmitTouched(v1, event)
            }

            binding.tvSubCostInfo.setText(subdivision?.explains)

            binding.tvSubShareholders.text = subShareholders
            binding.tvSubShareholders.setOnClickListener {
                this@AddOrEditCostDialog.toggleShareholderList(it)
            }
            // The bank account text is found by matching each cw_bank_ids key to bankId. For
            // example, {4: X} with bankId 4 shows X. No match leaves it empty, and a non-numeric
            // key throws NumberFormatException.
            var bankAccount = ""
            val dataList3 = ArrayList<String>()
            dataList3.addAll(subdivision?.cw_bank_ids?.map { (key, value) -> "$key:$value" } ?: emptyList())
            dataList3.forEach {
                if(it.split(":")[0].toInt() == bankId){
                    bankAccount = it.split(":")[1]
                }
            }
            binding.etBankAccount.setText(bankAccount)
            binding.etBankAccount.setOnTouchListener { v1, event ->
                this@AddOrEditCostDialog.onBankSubmitTouched(v1, event)
            }

            // personNameList is still empty here, since only ids were loaded. The names appear
            // once the delayed "rg" request below is answered.
            binding.tvPerson.text = personNames
            // Same request as onRegisterClick: personMode true and "rg" with the kind in the
            // companyId slot.
            binding.tvPerson.setOnClickListener {
                this@AddOrEditCostDialog.onConfirmClicked(it)}
            binding.addPerson.setOnClickListener {
                this@AddOrEditCostDialog.onDetailClicked(it)}

            binding.rvCostPicList.layoutManager =
                LinearLayoutManager(context).apply { orientation = RecyclerView.HORIZONTAL }
            binding.rvCostPicList.adapter = picAdapter
            // The receipt panel reports mode 1, like add mode.
            binding.tvAddCostPic.setOnClickListener { this.onAddPicClick(it) }
            binding.rvActualGoodsPicList.layoutManager =
                LinearLayoutManager(context).apply { orientation = RecyclerView.HORIZONTAL }
            binding.rvActualGoodsPicList.adapter = firstPicker
            // In edit mode the actual-goods and paid buttons open their panels without checking
            // priority.
            binding.tvAddActualGoodsPic.setOnClickListener { this.showPicPanel(it) }
            binding.rvPaidPicList.layoutManager =
                LinearLayoutManager(context).apply { orientation = RecyclerView.HORIZONTAL }
            binding.rvPaidPicList.adapter = materialAdapter
            binding.tvAddPaidPic.setOnClickListener { this.showItemPicPanel(it) }

            // Cancel and back go through onCloseClicked, which asks for a second tap while an
            // unsent local receipt is present. The logo button closes at once.
            binding.llDialogCancel.setOnClickListener { this.onCloseClicked(it) }
            binding.ivBack.setOnClickListener { this.onCancelClicked(it) }
            binding.ivHomeLogo.setOnClickListener { this.onDismissClick(it) }
            binding.ivClose.setOnClickListener { this.hidePersonList(it) }
            // Both OK layouts run the edit-mode save.
            listOf(binding.llDialogOk1, binding.llDialogOk).forEach { layout ->
                layout.setOnClickListener { this.onSaveClicked(it) }
            }

            // This runs on the main thread after a 200 ms pause, and person mode is left before
            // the "rg" request, so the answer fills in the record's names. An exception from
            // costType.toInt() here is thrown inside the coroutine, not in onCreate.
            coroutineScope.launch {
                delay(200)
                // The record's zhonglei goes in the companyId slot.
                val companyId = getCompanyId()
                personMode = false
                val listener = submitListener
                listener?.onSave(accountId2,categoryName,billType,costType.toInt(),companyId,null,"rg")
            }
        }

        // Only the unit price is watched. Changing the quantity afterwards does not recompute the
        // totals.
        binding.tvSubUnitPrice.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.isNotEmpty()) {
                    // A price that does not parse as a number returns early and keeps the current
                    // totals.
                    val price = s.toString().toFloatOrNull() ?: return

                    if(!binding.tvSubItemNum.text.isNullOrEmpty()){
                        // For quantity 3 and price 2.5, total and paid both become "7.50". An
                        // unparsable quantity counts as 0.
                        val p = binding.tvSubItemNum.text.toString().toFloatOrNull() ?: 0f
                        val total = p * price
                        binding.tvSubTotalPrice.setText(String.format("%.2f", total))
                        binding.tvSubPaid.setText(String.format("%.2f", total))
                    }else{
                        // With no quantity entered, the totals are left as they are.
                        return
                    }
                } else {
                    // Clearing the price clears both total and paid.
                    binding.tvSubTotalPrice.setText("")
                    binding.tvSubPaid.setText("")
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    // ---- 表单字段 (edit mode copies them from the record) ---------------------------------------
    private var dates: String? = null
    /**
     * shuliang, danjia, zongjia, paid, bill and rgSet are copied from the record in edit mode.
     * Both submit paths read the text fields instead.
     */
    private var shuliang: Float? = null
    private var danjia: Float? = null
    private var zongjia: Float? = null
    private var paid: Float? = null
    private var bill: Int? = null
    private var rgSet: String? = null

    /**
     * Having a listener makes the view clickable, so taps on it do not reach views beneath.
     */
    private fun doNothingClick(view: View) {
    }

    /**
     * Gives llSelectPic a click listener so taps on it do not reach the form below.
     */
    private fun doNothingView(view: View) {
    }

    /**
     * Returns the subdivision's fxgc, not a category. It is null until setData supplies a
     * subdivision.
     */
    private fun getCategoryId(): Int? = subdivision?.fxgc

    /**
     * Returns dialogId, the member role passed to setData.
     */
    private fun getSelectedSubItemIndex(): Int = dialogId

    // ---- 选择列表 --------------------------------------------------------------------------------

    private fun toggleSubCostTypeList(v: View) {
        // The list is rebuilt from fylxs on every toggle, including when the panel is being
        // hidden.
        val subCOstTypeList = mutableListOf<String>()

        val tmp = this.subdivision?.fylxs?.map {
            "${it.key}:${it.value}"
        } ?: emptyList()
        subCOstTypeList.addAll(tmp)

        if (binding.rvSelectSubCostTypeList.visibility == View.VISIBLE) {
            binding.rvSelectSubCostTypeList.visibility = View.GONE
        } else {
            binding.rvSelectSubCostTypeList.visibility = View.VISIBLE
        }

        binding.rvSelectSubCostTypeList.layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }
        // SelectPopup type 5 marks the cost-type list, and SubCostTypeListener receives the pick.
        val adp = SelectPopup(subCOstTypeList, 5)
        binding.rvSelectSubCostTypeList.adapter = adp
        val listener = SubCostTypeListener(this)
        adp.setClickListener(listener)
    }

    fun toggleSubItemTypeList(v: View) {
        if (binding.rvSelectSubItemTypeList.visibility == View.VISIBLE) {
            binding.rvSelectSubItemTypeList.visibility = View.GONE
        } else {
            binding.rvSelectSubItemTypeList.visibility = View.VISIBLE
        }

        binding.rvSelectSubItemTypeList.layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }

        // The kinds of the chosen cost type; a missing map gives an empty list.
        val dataList = this.subdivision?.gx1?.get(this.subCostTypeId.toString())?.map {
            "${it.key}:${it.value}"
        } ?: emptyList()
        // Type 51 marks the kind list. For subCostTypeId 2 the entries come from gx1["2"].
        val adp = SelectPopup(dataList, 51)
        binding.rvSelectSubItemTypeList.adapter = adp
        val listener = SubItemTypeListener(this)
        adp.setClickListener(listener)
    }

    fun toggleSubItemUnitList(v: View, danweis: List<String>) {
        if (binding.rvSelectSubItemUnitList.visibility == View.VISIBLE) {
            binding.rvSelectSubItemUnitList.visibility = View.GONE
        } else {
            binding.rvSelectSubItemUnitList.visibility = View.VISIBLE
        }

        binding.rvSelectSubItemUnitList.layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }
        // Type 6 marks the unit list. The list given is the one captured in onCreate.
        val adp = SelectPopup(danweis, 6)
        binding.rvSelectSubItemUnitList.adapter = adp
        val listener = SubItemUnitListener(this)
        adp.setClickListener(listener)
    }

    private fun toggleShareholderList(view: View) {
        // 持股人员列表切换: the shareholders are listed under the cost type
        val shareholders = subdivision?.hds?.get(subCostTypeId.toString()) ?: listOf()
        if (binding.rvSelectSubShareholdersList.visibility == View.VISIBLE) {
            binding.rvSelectSubShareholdersList.visibility = View.GONE
        } else {
            binding.rvSelectSubShareholdersList.visibility = View.VISIBLE
        }

        binding.rvSelectSubShareholdersList.layoutManager =
            LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL }
        // Type 7 marks the shareholder list, and SubShareholdersListener receives the pick.
        val adapter = SelectPopup(shareholders, 7)
        binding.rvSelectSubShareholdersList.adapter = adapter
        adapter.setClickListener(SubShareholdersListener(this))
    }

    private fun submitSubItem(view: View) {
        // Requests the supplier list with no company or bank id.
        submitListener?.onSave(
            accountId2, categoryName, billType, costType.toInt(),
            null, null, "gyss"
        )
    }

    private fun onSubItemTouched(view: View, event: MotionEvent): Boolean {
        // Only ACTION_UP sends, so one tap makes one request. Returning false leaves the touch to
        // the EditText.
        if (event.action == MotionEvent.ACTION_UP) {
            submitListener?.onSave(
                accountId2, categoryName, billType, costType.toInt(),
                null, null, "gyss"
            )
        }
        return false
    }

    private fun onSubmitClicked(view: View) {
        // Integer.parseInt behaves like toInt() here and also throws on a non-numeric project id.
        this.submitListener?.onSave(accountId2, categoryName, billType, Integer.parseInt(costType), null, null, "gyss")
    }

    private fun onSubmitTouched(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            this.submitListener?.onSave(accountId2, categoryName, billType, Integer.parseInt(costType), null, null, "gyss")
        }
        return false
    }

    private fun openRemarkDialog(view: View) {
        AddSupplierDialog(context).apply {
            // Opens AddSupplierDialog with mode 1 and the token, team id and username.
            setData(1, accountId2, billType, bankName2)
            show()
        }
    }

    private fun onBankTouched(view: View, event: MotionEvent): Boolean {
        // A "bank" request goes out on each finger lift over the account field.
        if (event.action == MotionEvent.ACTION_UP) {
            submitListener?.onSave(
                accountId2, categoryName, billType, costType.toInt(),
                null, null, "bank"
            )
        }
        return false
    }

    private fun onBankSubmitTouched(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            this.submitListener?.onSave(accountId2, categoryName, billType, Integer.parseInt(costType), null, null, "bank")
        }
        return false
    }

    private fun onRegisterClick(view: View) {
        val item = subItemTypeId
        // personMode is set before the request so that the answer opens the pick list rather than
        // only filling names.
        personMode = true
        submitListener?.onSave(
            accountId2, categoryName, billType, costType.toInt(),
            item, null, "rg"
        )
    }

    private fun onConfirmClicked(it: View?) {
        val companyId = subItemTypeId
        personMode = true
        submitListener?.onSave(
            accountId2, categoryName, billType, costType.toInt(), companyId, null, "rg"
        )
    }

    private fun openCostDialog(view: View) {
        SelectPersonDialog(context).apply {
            // Mode 1, the project id as an Int and the session fields go to SelectPersonDialog,
            // with the current kind last.
            setMemberInfo(1, costType.toInt(), accountId2, categoryName, billType, bankName2, subItemTypeId)
            show()
        }
    }

    private fun onDetailClicked(it: View?) {
        // Edit-mode twin of openCostDialog with the same arguments.
        val dialog2 = SelectPersonDialog(context)
        dialog2.setMemberInfo(
            1,
            costType.toInt(),
            accountId2,
            categoryName,
            billType,
            bankName2,
            subItemTypeId,
        )
        dialog2.show()
    }

    // ---- 列表数据 --------------------------------------------------------------------------------

    private fun onCompanyListLoaded(context: Context, recive: ProvideCompanyRecive?) {
        // Entries become "provide_id:provide_name" strings for the popup and the search filter.
        companyResponse = recive
        val dataSource = arrayListOf<String>()
        recive?.data?.forEach {
            dataSource.add("${it.provide_id}:${it.provide_name}")
        }
        // Each emission flips the panel. An answer that arrives while the list is open closes it.
        if (binding.rvSelectSubSupplierList.isVisible) {
            binding.rvSelectSubSupplierList.visibility = View.GONE
        } else {
            binding.rvSelectSubSupplierList.visibility = View.VISIBLE
        }
        val dataSource2 = LinearLayoutManager(context)
        dataSource2.orientation = RecyclerView.VERTICAL
        binding.rvSelectSubSupplierList.layoutManager = dataSource2
        // Type 8 is the supplier list.
        val adapter = SelectPopup(dataSource, View.GONE)
        binding.rvSelectSubSupplierList.adapter = adapter
        adapter.setClickListener(SubSupplierSelectListener(this))
        // The list is handed to SearchTextWatcher together with the adapter, wrapped in a
        // Ref.ObjectRef holder.
        val items = Ref.ObjectRef<List<String>>()
        items.element = dataSource
        binding.etSubSupplier.addTextChangedListener(SearchTextWatcher(items, adapter))
    }

    private fun onBankListReceived(context: Context, bankList: BankListRecive?) {
        // The bank data map becomes "key:value" strings, and a null map gives an empty list.
        bankListRecive = bankList
        val datas: MutableList<String> = mutableListOf()
        val datas2= bankList?.data?.entries?.map {
            val (key, value) = it
            "$key:$value"
        } ?: listOf()
        datas.addAll(datas2)
        if (binding.rvSelectBankList.visibility == View.VISIBLE) {
            binding.rvSelectBankList.visibility = View.GONE
        } else {
            binding.rvSelectBankList.visibility = View.VISIBLE
        }

        binding.rvSelectBankList.layoutManager =
            LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL }

        // Type 9 marks the bank list, and BankSelectListener receives the pick.
        val adapter = SelectPopup(datas, 9)
        binding.rvSelectBankList.adapter = adapter
        adapter.setClickListener(BankSelectListener(this))
    }

    private fun loadPersonList(
        context: Context,
        list: RenYuanListRecive?
    ) {
        // rp entries become "id:name" strings. These feed both the name fill-in below and the pick
        // adapter.
        personListResponse = list
        val renYuanList: MutableList<String> = ArrayList()
        renYuanList.addAll(
            list?.data?.rp?.entries?.map { "${it.key}:${it.value}" } ?: emptyList()
        )
        // In person mode the list is shown for picking; otherwise the names of the record's
        // person ids are filled in.
        if (personMode) {
            // In person mode each emission flips the panel, like the other lists.
            if (binding.llPersonList.visibility == View.VISIBLE) {
                binding.llPersonList.visibility = View.GONE
            } else {
                binding.llPersonList.visibility = View.VISIBLE

            }
            binding.rvPersonList.layoutManager =
                LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL }

        } else {
            // Names are matched by id and added once each, in rp order. For example, rp {3: A, 5:
            // B} with ids ["5"] gives names [B].
            for (b in renYuanList) {
                for (id in personIdList) {
                    if (b.split(":")[0] == id && !personNameList.contains(b.split(":")[1])) {
                        personNameList.add(b.split(":")[1])
                    }
                }
            }
            binding.tvPerson.text = personNameList.joinToString(",")
        }
        // The adapter gets personNameList, so already-chosen names can be marked. Type 10 marks
        // the person list.
        val allHqSupplierRenovationAdapter =
            TypeSelectAdapter(renYuanList, personNameList, 10)
        binding.rvPersonList.adapter = allHqSupplierRenovationAdapter
        DebugLog.logDebug(logTag, personNameList.joinToString(","))
        allHqSupplierRenovationAdapter.setOnSelectListener(PersonCheckListener(this))
    }

    private fun onLastBillLoaded(recive: LastBillRecive?) {
        // Only a positive bil_rp is kept. For example, 12 shows "12", while 0, a negative value or
        // a null data both show "0".
        lastBillRecive = recive
        lastBillNo = 0
        recive?.data?.bil_rp?.let {
            if (it > 0) {
                lastBillNo = it
            }
            binding.tvSubItemNo.text = "$lastBillNo"
        } ?: kotlin.run {
            binding.tvSubItemNo.text = "0"
        }
    }

    // ---- 图片来源 --------------------------------------------------------------------------------

    /**
     * Used for the receipt, which reports type 1. onAttachPicClick rebinds the same buttons for
     * type 2.
     */
    private fun bindPicSelectButtons(view: View) {
        // The three panel buttons are rebound on every open. The last button that opened the panel
        // decides which mode is reported.
        binding.llSelectPic.visibility = View.VISIBLE
        // 设置选择图片来源的回调
        binding.llSelectPicFile.setOnClickListener { view -> onPicFileSelected(view) }

        binding.llTakePhoto.setOnClickListener { view -> onTakePhotoSelected(view) }

        binding.ivCloseSelectPic.setOnClickListener { view -> onCloseSelectPic(view) }
    }

    private fun onPicFileSelected(view: View) {
        // Mode 1 (receipt) from a file. The panel closes right after.
        onDeleteListener?.onModeSelected(1, 1)
        binding.llSelectPic.visibility = View.GONE
    }

    private fun onTakePhotoSelected(view: View) {
        // Mode 1 (receipt) from the camera.
        onDeleteListener?.onModeSelected(1, 2)
        binding.llSelectPic.visibility = View.GONE
    }

    private fun onCloseSelectPic(view: View) {
        binding.llSelectPic.visibility = View.GONE
    }

    private fun onAttachPicClick(view: View) {
        // Add mode refuses actual-goods pictures until setPriority has given the bill a number
        // after submit.
        if (priority == null) {
            ToastHelper().postShortToast(context, "请先提交表单")
            return
        }

        binding.llSelectPic.visibility = View.VISIBLE
        // Rebinds the panel buttons to report mode 2.
        binding.llSelectPicFile.setOnClickListener { view -> onSecondaryPicFile(view) }
        binding.llTakePhoto.setOnClickListener { view -> onSecondaryTakePhoto(view) }
        binding.ivCloseSelectPic.setOnClickListener { view -> onCloseSelectPic(view) }
    }

    private fun onSecondaryPicFile(view: View) {
        // Mode 2 (actual goods) from a file.
        onDeleteListener?.onModeSelected(2, 1)
        binding.llSelectPic.visibility = View.GONE
    }

    private fun onSecondaryTakePhoto(view: View) {
        // Mode 2 (actual goods) from the camera.
        onDeleteListener?.onModeSelected(2, 2)
        binding.llSelectPic.visibility = View.GONE
    }

    private fun onShowPicClick(view: View) {
        // Same gate for paid pictures: with no priority only the toast appears.
        if (priority==null){
            ToastHelper().postShortToast(context, "请先提交表单")
        }else{
            binding.llSelectPic.visibility = View.VISIBLE
            binding.llSelectPicFile.setOnClickListener { onFileSourceClicked(it) }
            binding.llTakePhoto.setOnClickListener { onCameraSourceClicked(it) }
            binding.ivCloseSelectPic.setOnClickListener { onPicCloseClicked(it) }
        }
    }

    private fun onFileSourceClicked(view: View) {
        // Mode 3 (paid) from a file.
        onDeleteListener?.onModeSelected(3, 1)
        binding.llSelectPic.visibility = View.GONE
    }

    private fun onCameraSourceClicked(view: View) {
        // Mode 3 (paid) from the camera.
        onDeleteListener?.onModeSelected(3, 2)
        binding.llSelectPic.visibility = View.GONE
    }

    private fun onPicCloseClicked(view: View) {
        binding.llSelectPic.visibility = View.GONE
    }

    /**
     * Edit-mode receipt panel. Both choices report mode 1.
     */
    private fun onAddPicClick(view: View) {
        binding.llSelectPic.visibility = View.VISIBLE
        binding.llSelectPicFile.setOnClickListener { onAvatarSourceClicked(it) }
        binding.llTakePhoto.setOnClickListener { onTakePhotoTypeOne(it) }
        binding.ivCloseSelectPic.setOnClickListener { onClosePicPanelTypeOne(it) }
    }

    private fun onAvatarSourceClicked(view: View) {
        onDeleteListener?.onModeSelected(1, 1)
        binding.llSelectPic.visibility = View.GONE
    }

    private fun onTakePhotoTypeOne(view: View) {
        this.onDeleteListener?.onModeSelected(1, 2)
        binding.llSelectPic.visibility = View.GONE
    }

    private fun onClosePicPanelTypeOne(view: View) {
        binding.llSelectPic.visibility = View.GONE
    }

    /**
     * Edit-mode actual-goods panel. Both choices report mode 2.
     */
    private fun showPicPanel(view: View) {
        binding.llSelectPic.visibility = View.VISIBLE
        binding.llSelectPicFile.setOnClickListener{v ->
            onPickFileClicked(v)
        }
        binding.llTakePhoto.setOnClickListener{v ->
            onTakePhotoClicked(v)
        }
        binding.ivCloseSelectPic.setOnClickListener{v ->
            onClosePicPanelClicked(v)
        }
    }

    /**
     * Edit-mode paid panel. Both choices report mode 3.
     */
    private fun showItemPicPanel(view: View) {
        binding.llSelectPic.visibility = View.VISIBLE
        binding.llSelectPicFile.setOnClickListener{v ->
            onPickFileTypeThree(v)
        }
        binding.llTakePhoto.setOnClickListener{v ->
            onTakePhotoTypeThree(v)
        }
        binding.ivCloseSelectPic.setOnClickListener{v ->
            onCloseItemPicPanelClicked(v)
        }
    }

    private fun onPickFileClicked(view: View) {
        this.onDeleteListener?.onModeSelected(2, 1)
        binding.llSelectPic.visibility = View.GONE
    }

    private fun onTakePhotoClicked(view: View) {
        this.onDeleteListener?.onModeSelected(2, 2)
        binding.llSelectPic.visibility = View.GONE
    }

    private fun onClosePicPanelClicked(view: View) {
        binding.llSelectPic.visibility = View.GONE
    }

    private fun onPickFileTypeThree(view: View) {
        this.onDeleteListener?.onModeSelected(3, 1)
        binding.llSelectPic.visibility = View.GONE
    }

    private fun onTakePhotoTypeThree(view: View) {
        this.onDeleteListener?.onModeSelected(3, 2)
        binding.llSelectPic.visibility = View.GONE
    }

    private fun onCloseItemPicPanelClicked(view: View) {
        binding.llSelectPic.visibility = View.GONE
    }

    // ---- 关闭 ------------------------------------------------------------------------------------

    private fun onBackClick(view: View) {
        // dismiss hides these panels too, so closing is the same with or without these checks.
        if (binding.rvSelectSubSupplierList.isVisible) {
            binding.rvSelectSubSupplierList.visibility = View.GONE
        }
        if (binding.llPersonList.isVisible) {
            binding.llPersonList.visibility = View.GONE
        }
        dismiss()
    }

    /**
     * Same close as onBackClick, wired to ivHomeLogo in add mode.
     */
    private fun onCloseClick(view: View) {
        if (binding.rvSelectSubSupplierList.isVisible) {
            binding.rvSelectSubSupplierList.visibility = View.GONE
        }
        if (binding.llPersonList.isVisible) {
            binding.llPersonList.visibility = View.GONE
        }
        dismiss()
    }

    /**
     * Edit-mode logo close, with no two-tap check.
     */
    private fun onDismissClick(view: View) {
        if (binding.rvSelectSubSupplierList.isVisible) {
            binding.rvSelectSubSupplierList.visibility = View.GONE
        }
        if (binding.llPersonList.isVisible) {
            binding.llPersonList.visibility = View.GONE
        }
        dismiss()
    }

    /**
     * hidePersonListClick and hidePersonList only close the person panel and leave the dialog
     * open.
     */
    private fun hidePersonListClick(view: View) {
        if (binding.llPersonList.isVisible) {
            binding.llPersonList.visibility = View.GONE
        }
    }

    private fun hidePersonList(it: View?) {
        if (binding.llPersonList.isVisible) {
            binding.llPersonList.visibility = View.GONE
        }
    }

    /**
     * A receipt picked but not yet sent needs a second tap to close.
     */
    private fun onCloseClicked(view: View) {
        // A first entry without the "http" prefix is a local cache path from saveSelectedImage.
        // For example, the first tap raises closeAttempts to 1 and shows the toast, and the second
        // tap reaches 2 and closes.
        if (costPics.isNotEmpty() && !costPics[0].startsWith("http")) {
            // onSaveClicked also increments closeAttempts, so after one save a single tap closes
            // even with a local receipt.
            if (++closeAttempts > 1) {
                if (binding.rvSelectSubSupplierList.visibility == View.VISIBLE) {
                    binding.rvSelectSubSupplierList.visibility = View.GONE
                }
                if (binding.llPersonList.visibility == View.VISIBLE) {
                    binding.llPersonList.visibility = View.GONE
                }
                dismiss()
            } else {
                ToastHelper().postShortToast(context, "你还未提交图片，确认要关闭吗？再点一次关闭！")
            }
        } else {
            if (binding.rvSelectSubSupplierList.visibility == View.VISIBLE) {
                binding.rvSelectSubSupplierList.visibility = View.GONE
            }
            if (binding.llPersonList.visibility == View.VISIBLE) {
                binding.llPersonList.visibility = View.GONE
            }
            dismiss()
        }
    }

    private fun onCancelClicked(it: View?) {
        // Both back handlers route to onCloseClicked with ivBack; the view argument is not used.
        onCloseClicked(binding.ivBack)
    }

    private fun onBackClicked(it: View?) {
        onCloseClicked(binding.ivBack)
    }

    // ---- 提示 ------------------------------------------------------------------------------------

    private fun showCostTypeToast() {
        // These hint methods are run through Handler.post by the submit paths, so the toast
        // appears after the click handler returns.
        ToastHelper().postShortToast(context, "请选择费用类型")
    }

    private fun showCostTypeHint() {
        ToastHelper().postShortToast(context, "请选择费用种类")
    }

    private fun showSelectUnitHint() {
        ToastHelper().postShortToast(context, "请选择单位")
    }

    private fun showAddShareholderHint() {
        ToastHelper().postShortToast(context, "请添加股东")
    }

    private fun showSelectPersonHint() {
        ToastHelper().postShortToast(context, "请选择或添加参与人员")
    }

    private fun showAddReceiptHint() {
        ToastHelper().postShortToast(context, "请添加费用单据")
    }

    // ---- 提交 ------------------------------------------------------------------------------------

    /**
     * Add mode: checks in order cost type, kind, shareholder, unit, persons (人工 kinds only) and
     * the receipt, then hands the form on.
     */
    fun onSubmitClick(view: View) {
        // The checks run in order, and the first missing field shows its hint and stops the
        // submit.
        val costTypeId = subCostTypeId ?: run {
            Handler(Looper.getMainLooper()).post { showCostTypeToast() }
            return
        }
        val companyId = subItemTypeId ?: run {
            Handler(Looper.getMainLooper()).post { showCostTypeHint() }
            return
        }
        // The shareholder check uses the shown text, not subShareholders.
        if (binding.tvSubShareholders.text.isNullOrEmpty()) {
            Handler(Looper.getMainLooper()).post { showAddShareholderHint() }
            return
        }
        if (binding.tvSubItemUnit.text.isNullOrEmpty()) {
            Handler(Looper.getMainLooper()).post { showSelectUnitHint() }
            return
        }
        // Each amount is null when its field is empty. Non-numeric text makes toFloat throw
        // NumberFormatException.
        val previousQuantity =
            if (!binding.tvSubItemNum.text.isNullOrEmpty()) binding.tvSubItemNum.text.toString()
                .toFloat() else null
        // Despite its name, this is the unit-price field, and it is sent in the danjia slot.
        val previousPaid =
            if (!binding.tvSubUnitPrice.text.isNullOrEmpty()) binding.tvSubUnitPrice.text.toString()
                .toFloat() else null
        val previousTotalPrice =
            if (!binding.tvSubTotalPrice.text.isNullOrEmpty()) binding.tvSubTotalPrice.text.toString()
                .toFloat() else null
        val previousPaidAmount =
            if (!binding.tvSubPaid.text.isNullOrEmpty()) binding.tvSubPaid.text.toString()
                .toFloat() else null
        // Persons are required only while the person row is visible, which is fylx 1.
        if (binding.llPerson.isVisible) {
            if (binding.tvPerson.text.isNullOrEmpty()) {
                Handler(Looper.getMainLooper()).post { showSelectPersonHint() }
                return
            }
        }
        // Add mode requires a receipt: costPics must hold at least one entry.
        if (costPics.isEmpty()) {
            Handler(Looper.getMainLooper()).post { showAddReceiptHint() }
            return
        }
        // The loading dialog stays up until the host calls showSubmitSuccess(1) or the dialog is
        // dismissed.
        loadingDialog.show()
        // costPics is passed as the live list, not a copy, and personIds as a comma-joined string.
        submitListener2?.onSubmit(
            remark,
            accountId2,
            categoryName,
            bankName2,
            billType,
            costType.toInt(),
            binding.tvSubIteDate.text.toString(),
            dwgc ?: 0,
            fbgc ?: 0,
            fxgc ?: 0,
            costTypeId,
            companyId,
            binding.tvSubItemUnit.text.toString(),
            previousQuantity,
            previousPaid,
            previousTotalPrice,
            previousPaidAmount,
            bankId,
            subSupplierId,
            lastBillNo,
            null,
            binding.tvSubShareholders.text.toString(),
            binding.tvSubCostInfo.text.toString(),
            personIds,
            costPics,
        )
    }

    /**
     * Edit mode: checks cost type, kind, unit, shareholder and persons, then saves the record
     * under its own id. Only a newly picked receipt is sent again.
     */
    private fun onSaveClicked(it: View?) {
        // Parsed before any check. A null divisionCostList throws here, and a non-numeric item_no
        // throws NumberFormatException.
        val subItemNo = divisionCostList!!.item_no.toInt()
        if (subCostTypeId == null) {
            Handler(Looper.getMainLooper()).post { showCostTypeToast() }
            return
        }
        if (subItemTypeId == null) {
            Handler(Looper.getMainLooper()).post { showCostTypeHint() }
            return
        }
        // Edit mode checks the unit before the shareholder, the reverse of add mode.
        with(binding) {
            if (tvSubItemUnit.text.isNullOrEmpty()) {
                Handler(Looper.getMainLooper()).post { showSelectUnitHint() }
                return
            }
            if (tvSubShareholders.text.isNullOrEmpty()) {
                Handler(Looper.getMainLooper()).post { showAddShareholderHint() }
                return
            }
            val numText = tvSubItemNum.text
            val num = if (numText.isNullOrEmpty()) null else tvSubItemNum.text.toString()
                .toFloat()
            val priceText = tvSubUnitPrice.text
            val price =
                if (priceText.isNullOrEmpty()) null else tvSubUnitPrice.text.toString()
                    .toFloat()
            val totalText = tvSubTotalPrice.text
            val total =
                if (totalText.isNullOrEmpty()) null else tvSubTotalPrice.text.toString()
                    .toFloat()
            val paidText = tvSubPaid.text
            val paid =
                if (paidText.isNullOrEmpty()) null else tvSubPaid.text.toString()
                    .toFloat()
            // The same person rule as add mode applies. The receipt is not required here.
            if (llPerson.isVisible && tvPerson.text.isNullOrEmpty()) {
                Handler(Looper.getMainLooper()).post { showSelectPersonHint() }
                return
            }
            if (!costPics.isNullOrEmpty()) {
                // Entries matched by HttpPrefixPredicate leave costPics before sending.
                costPics.removeAll(HttpPrefixPredicate)
            }
            // Counts as a close attempt, so after saving one tap on cancel closes even with a
            // local receipt.
            closeAttempts++
            loadingDialog.show()
            // The bill comes from the shown number with toIntOrNull, so the text "null" sends
            // null. item_no goes in the gdid slot.
            submitListener2?.onSubmit(
                remark,
                accountId2,
                categoryName,
                bankName2,
                billType,
                costType.toInt(),
                tvSubIteDate.text.toString(),
                dwgc ?: 0,
                fbgc ?: 0,
                fxgc ?: 0,
                subCostTypeId!!,
                subItemTypeId!!,
                tvSubItemUnit.text.toString(),
                num,
                price,
                total,
                paid,
                bankId,
                subSupplierId,
                tvSubItemNo.text.toString().toIntOrNull(),
                subItemNo,
                tvSubShareholders.text.toString(),
                tvSubCostInfo.text.toString(),
                personIds,
                costPics,
            )
        }
    }
}
