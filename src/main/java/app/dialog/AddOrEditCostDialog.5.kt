package app.dialog

import app.adapter.PicListAdapter2
import app.adapter.PicListAdapter3
import app.adapter.SelectPopup
import app.common.DebugLog
import app.common.ResponseErrorHandler
import app.common.ToastHelper
import app.network.CostCuttingApiClient
import exception.ApiException
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.quadato.costcontroll.R
import com.quadato.costcontroll.bean.events.HideStateEvent
import com.quadato.costcontroll.bean.events.NameIdEvent
import com.quadato.costcontroll.bean.events.RetryEvent
import com.quadato.costcontroll.bean.recive.AddOrMoSubdvisionRecive
import com.quadato.costcontroll.bean.recive.BankListRecive
import com.quadato.costcontroll.bean.recive.LastBillRecive
import com.quadato.costcontroll.bean.recive.ProvideCompanyRecive
import com.quadato.costcontroll.bean.recive.RenYuanListRecive
import com.quadato.costcontroll.bean.send.DeleteProPicSubdvisionSend
import com.quadato.costcontroll.databinding.DialogAddOrEditBinding
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Right-side dialog for adding or editing a cost entry. It keeps parallel picture lists (URLs with
 * ids), selected people (names with ids), and a coroutine scope that dismiss() cancels.
 */
class AddOrEditCostDialog(
    context: Context,
    private val category: Int,
    private val mode: Int
) : Dialog(context, R.style.RightDialogTheme) {
    private var priority: Int? = null

    private var subdivisionData: AddOrMoSubdvisionRecive? = null
    private var activeCall: Call<ResponseBody>? = null
    private var accountId: Int? = null
    private var costTypeId2: Int? = null
    private var companyId2: Int? = null

    private val companyObserver: Observer<ProvideCompanyRecive> = Observer { }
    private val bankListObserver: Observer<BankListRecive> = Observer { }
    private val bankNames: MutableList<String> = mutableListOf()
    private val personIds: MutableList<String> = mutableListOf()
    private val personObserver: Observer<RenYuanListRecive> = Observer { }
    @SuppressLint("SuspiciousIndentation")
    private val lastBillObserver: Observer<LastBillRecive> = Observer { }
    private var costPics: MutableList<String> = mutableListOf()
    private var actualGoodsPicsUrls: MutableList<String> = mutableListOf()
    private var actualGoodsPicsUrlIds: MutableList<String> = mutableListOf()
    private var paidPicUrls: MutableList<String> = mutableListOf()
    private var attachmentNames: MutableList<String> = mutableListOf()

    private val presenter = CompanyLiveData()
    private val bankData = BankLiveData()
    private val dataSource = PersonListViewModel()
    private val dataSource2 = DataFetcher()

    /**
     * MainScope runs on the main dispatcher. After dismiss() cancels it, later launches never run,
     * so this instance can't be reused once dismissed.
     */
    private val coroutineScope: CoroutineScope = MainScope()

    private var accountId2: String? = null
    private var bankName: String? = null
    private var personName: String? = null
    private lateinit var binding: DialogAddOrEditBinding
    private lateinit var adapter1: PicListAdapter3
    private lateinit var adapter2: PicListAdapter2
    private lateinit var adapter3: PicListAdapter2

    private lateinit var loadingDialog: LoadingDialog
    private var billType: Int = 0
    private var categoryName: String? = null
    private var costType: String? = null

    interface OnSubmitListener {
        fun onSubmit(categoryName: String,
                     subCategoryName: String,
                     flState: Int,
                     priority: Int?,
                     categoryId: Int?,
                     subCategoryId: Int?,
                     remark: String)
    }

    private var submitListener: OnSubmitListener? = null
    private var deleteListener: OnDeleteListener? = null
    // 接口回调
    interface OnDataSubmitListener {
        fun onSubmit(
            expectedArrivalDate: String,
            categoryName: String,
            costType: String,
            companyName: String,
            flState: Int,
            priority: Int,
            bankName: String,
            accountId: Int,
            companyId: Int,
            costTypeId3: Int,
            actualGoodsUnitId: Int,
            unitId: Int,
            remark: String,
            quantity: Float?,
            price: Float?,
            amount: Float?,
            priceIncludingTax: Float?,
            priceExcludingTax: Int?,
            exchangeRate: Int?,
            taxRate: Int?,
            remarkAmount: Int?,
            bankNames: String,
            personIds: String,
            remark2: String,
            selectUrls: MutableList<String>,
        )
    }
    private var submitListener2: OnDataSubmitListener? = null

    fun setRemark(remark: String?){
        this.remark = remark
    }
    fun setRemarkExtra(bankName2: String?){
        this.bankName2 = bankName2
    }
    fun setSubmitListener(listener: OnDataSubmitListener) {
        this.submitListener2 = listener
    }
    fun setCompanyId(companyId: Int?) {
        this.companyId2 = companyId
    }
    fun getAccountId(): Int? {
        return accountId
    }
    fun getCostTypeId(): Int? {
        return costTypeId2
    }
    fun getBankNames(): List<String> {
        return bankNames
    }
    fun getPersonIds(): List<String> {
        return personIds
    }
    fun getCompanyId(): Int? {
        return companyId2
    }
    /**
     * Only 1 counts as success. Any other value leaves the loading dialog showing.
     */
    fun showSubmitSuccess(i: Int) {
        if (i == 1) {
            loadingDialog.dismiss()
            ToastHelper().postLongToast(context, "表单提交成功！现在可上传实物图片/已付图片，或关闭编辑窗口！")
        }
    }
    @SuppressLint("NotifyDataSetChanged")
    fun appendPicUrl(url: String, urlId: String) {
        try {
            // The URL and its id are appended together so both lists keep matching positions,
            // which deleteProPic relies on.
            actualGoodsPicsUrls.add(url)
            actualGoodsPicsUrlIds.add(urlId)
            adapter2.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
            ToastHelper().postShortToast(context, "图片加载失败")
        }
    }
    @SuppressLint("NotifyDataSetChanged")
    fun appendMaterialUrl(url: String, urlId: String) {
        try {
            // paidPicUrls and attachmentNames are kept parallel, with the same position on each
            // side.
            paidPicUrls.add(url)
            attachmentNames.add(urlId)
            adapter3.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
            ToastHelper().postShortToast(context, "图片加载失败")
        }
    }
    @SuppressLint("NotifyDataSetChanged")
    // 保存选中的图片到缓存目录
    fun saveSelectedImage(uri: Uri) {
        try {
            val inputStream = context.contentResolver.openInputStream(uri)
            // If the provider returns no stream, nothing is copied and costPics stays as it was.
            inputStream?.let { stream ->
                // 使用安卓缓存目录，文件名去掉路径部分
                val displayName = File(getDisplayName(uri)).name
                val cacheDir = context.cacheDir
                
                // 保存文件
                val file = File(cacheDir, "pic_${System.currentTimeMillis()}_$displayName")
                FileOutputStream(file).use { output ->
                    stream.copyTo(output)
                }

                // 关闭输入流
                stream.close()

                // 清空列表后添加新图片
                costPics.removeIf { it.startsWith("https://") }
                costPics.clear()
                // After this step costPics holds exactly one entry, the new local file's absolute
                // path.
                costPics.add(file.absolutePath)
                
                // 更新适配器
                adapter1.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val toastHelper = ToastHelper()
            toastHelper.postShortToast(context, "图片加载失败")
        }
    }
    fun deleteProPic(position: Int, picked: Int, idx: String, actualGoodsPicsUrlIds: String,
                     flCostId: Int, proCostId: Int, costRecordId: Int) {
        // remark is filled from bankName and flState from billType, so the request carries
        // whatever those fields hold at call time.
        val request = DeleteProPicSubdvisionSend(
            accountId = accountId2,
            categoryName = categoryName,
            flState = billType,
            remark = bankName,
            costType = costType,
            flCostId = flCostId,
            proCostId = proCostId,
            costRecordId = costRecordId,
            caId = actualGoodsPicsUrlIds
        )
        val service = CostCuttingApiClient().createService()
        val call = service.delete_pro_pic_subdvision(request)
        // Only the most recent call is kept here; an earlier one still in flight is no longer
        // referenced.
        activeCall = call
        call?.enqueue(object : Callback<ResponseBody> {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    if (response.isSuccessful) {
                        val responseBody = response.body()?.string()
                        DebugLog.logDebug(getLogTag(), responseBody)
                        // 解析 JSON 响应
                        val json = JSONObject(responseBody)
                        DebugLog.logDebug(getLogTag(), json.toString())
                        // A false "flag" means the server refused the delete, and the local lists
                        // are left unchanged.
                        if (json.getBoolean("flag")) { // 检查接口返回的成功标志
                            // Removal runs in coroutineScope, so a response arriving after
                            // dismiss() no longer touches the lists or adapters.
                            coroutineScope.launch {
                                // A picked value of 0 targets the goods pictures (adapter2). Any
                                // other value targets the paid pictures (adapter3). Both lists of
                                // a pair lose the same position to stay aligned.
                                if (picked == 0) {
                                    actualGoodsPicsUrls.removeAt(position)
                                    // The qualifier is needed because the String parameter
                                    // actualGoodsPicsUrlIds shadows this field.
                                    this@AddOrEditCostDialog.actualGoodsPicsUrlIds.removeAt(position)
                                    adapter2.notifyDataSetChanged()
                                } else {
                                    paidPicUrls.removeAt(position)
                                    attachmentNames.removeAt(position)
                                    adapter3.notifyDataSetChanged()
                                }
                            }
                        } else {
                            ResponseErrorHandler.handleJsonError(getLogTag(), context, json, responseBody)
                        }
                    } else {
                        ResponseErrorHandler.handleError(getLogTag(), context, response)
                    }
                } finally {
                    // The body is closed on every path, including parse failures.
                    response.body()?.close()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                val toastHelper = ToastHelper()
                // SocketTimeoutException is an IOException, so it must be matched first. Swapping
                // the branches would report timeouts as "网络异常".
                when (t) {
                    is SocketTimeoutException -> toastHelper.postBottomToast(context, "请求超时")
                    is IOException -> toastHelper.postBottomToast(context, "网络异常")
                    is ApiException -> toastHelper.postShortToast(context, "数据格式错误...")
                    else -> toastHelper.postBottomToast(context, "未知错误: ${t.message}")
                }
            }
        })
    }
    /**
     * 从Uri获取真实文件名
     */
    fun getDisplayName(uri: Uri): String {
        val cursor = context.contentResolver.query(uri, null, null, null, null)
        // use closes the cursor. "未知文件名" is returned when the query gives no cursor or no rows. A
        // missing DISPLAY_NAME column throws, which the try in saveSelectedImage catches.
        return cursor?.use {
            if (it.moveToFirst()) {
                val nameIndex = it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)
                // 获取真实文件名
                it.getString(nameIndex)
            } else {
                "未知文件名"
            }
        } ?: "未知文件名"
    }
    private var remark: String? = null
    private var bankName2: String? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addRgEvent(event: NameIdEvent) {
        // Only code 0 is accepted, and an rgId already present is ignored. bankNames and personIds
        // grow together, so the label reads like "A,B" in selection order.
        if (event.code == 0 && !personIds.contains(event.rgId)) {
            bankNames.add(event.rgName)
            personIds.add(event.rgId)
            binding.tvPerson.text = bankNames.joinToString(",")
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Cancelling first stops pending delete callbacks from editing lists while the dialog
        // tears down.
        coroutineScope.cancel()
        presenter.getLiveData().removeObserver(companyObserver)
        bankData.getLiveData().removeObserver(bankListObserver)
        dataSource.getLiveData().removeObserver(personObserver)
        dataSource2.getLiveData().removeObserver(lastBillObserver)
        // Open selection lists are collapsed so the dialog closes with no popup showing.
        if (binding.rvSelectSubSupplierList.isVisible) {
            binding.rvSelectSubSupplierList.visibility = View.GONE
        }
        if (binding.rvSelectBankList.isVisible) {
            binding.rvSelectBankList.visibility = View.GONE
        }
        if (binding.llPersonList.isVisible) {
            binding.llPersonList.visibility = View.GONE
        }
        EventBus.getDefault().post(HideStateEvent(0))
        EventBus.getDefault().unregister(this)
        // This is posted after unregister, so this instance is not among the receivers of its own
        // refresh event.
        EventBus.getDefault().post(RetryEvent(88, "关闭编辑窗口,刷新列表"))
    }

    private fun showSelectPersonHint() {
        ToastHelper().postShortToast(context, "请选择或添加参与人员")
    }

    private fun toggleSubCostTypeList2() {
        // 获取字符串
        val list1: MutableList<String> = mutableListOf()
        // Each fylxs entry becomes "key:value". With no subdivision data the list is empty.
        var list: List<String> = subdivisionData?.fylxs?.entries?.map { (key, value) ->
            "$key:$value"
        } ?: emptyList()
        list1.addAll(list)
        if (binding.rvSelectSubCostTypeList.isVisible) {
            binding.rvSelectSubCostTypeList.visibility = View.GONE
        } else {
            binding.rvSelectSubCostTypeList.visibility = View.VISIBLE
        }
        binding.rvSelectSubCostTypeList.layoutManager = LinearLayoutManager(context).apply { orientation =
            LinearLayoutManager.VERTICAL }
        // A new adapter is built on every toggle, so the list reflects the current fylxs each time
        // it opens.
        val selectPopup = SelectPopup(list1, 5)
        binding.rvSelectSubCostTypeList.adapter = selectPopup
        // 设置选中回调
        selectPopup.setSelectListener (object : SelectPopup.OnItemSelectListener {
            // Choosing an item only hides the list. Nothing else is stored here.
            override fun onItemSelected(value: String) {
                binding.rvSelectSubCostTypeList.visibility = View.GONE
            }
        })
    }
}
