package app.dialog

import app.adapter.PicListAdapter2
import app.adapter.PicListAdapter3
import app.adapter.SelectPopup
import app.common.DebugLog
import app.common.ToastHelper
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.quadato.costcontroll.bean.recive.AddOrMoSubdvisionRecive
import com.quadato.costcontroll.bean.recive.BankListRecive
import com.quadato.costcontroll.bean.recive.DivisionCostList
import com.quadato.costcontroll.bean.recive.LastBillRecive
import com.quadato.costcontroll.bean.recive.ProvideCompanyRecive
import com.quadato.costcontroll.bean.recive.RenYuanListRecive
import com.quadato.costcontroll.databinding.DialogAddOrEditBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * Add/edit cost dialog. mode and category come in at construction, and the four view models supply
 * company, bank, person and last-bill data.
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
     * 数据提交接口
     */
    fun interface OnSubmitListener {
        /**
         * source names the control that asked: "gyss", "bank" or "rg" in this class. costType is
         * sent through toInt(), so it must parse before any call.
         */
        fun onSubmit(
            accountId2: String, categoryName: String, billType: Int,
            costType: Int?,
            companyId: Int?,
            bankId: Int?,
            source: String
        )
    }

    /**
     * type is 1 for the first picker flow and 2 for attaching after submit. selectedType is 1 for
     * a file and 2 for the camera.
     */
    fun interface OnDeleteListener {
        fun onSelect(type: Int, selectedType: Int)
    }

    fun interface OnDataSubmitListener {
        /**
         * Nullable amounts and ids are passed as null when the field was left empty.
         * attachmentNames carries the uploaded file names.
         */
        fun onSubmit(
            gdId: String,
            fenBuId: String,
            divisionName: String,
            categoryName: String,
            billType: Int,
            costTypeId: Int,
            dateText: String,
            companyId: Int,
            accountId: Int,
            bankId: Int,
            priority: Int,
            billId: Int,
            explanation: String,
            budgetAmount: Float?,
            actualAmount: Float?,
            ratioA: Float?,
            defaultQuantity: Float?,
            ratioB: Int?,
            companyId2: Int?,
            costTypeId2: Int?,
            type: Int?,
            budgetId: String,
            remark: String,
            bankName: String,
            attachmentNames: List<String>
        )
    }

    // 视图绑定
    private lateinit var binding: DialogAddOrEditBinding

    fun toggleSubItemTypeList(view: View) {
        // Each call flips the list between shown and hidden, but it rebuilds the layout manager
        // and adapter either way.
        if (binding.rvSelectSubItemTypeList.visibility == View.VISIBLE) {
            binding.rvSelectSubItemTypeList.visibility = View.GONE
        } else {
            binding.rvSelectSubItemTypeList.visibility = View.VISIBLE
        }

        binding.rvSelectSubItemTypeList.layoutManager =
            LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL }
        // Entries are turned into "key:value" strings under the key costTypeId2.toString(). A null
        // costTypeId2 is looked up as "null". A missing map or key gives an empty list.
        val gx1 =
            subdivisionData?.gx1?.get(costTypeId2.toString())?.entries?.map { (key, value) ->
                "$key:$value"
            } ?: listOf()
        DebugLog.d(logTag, gx1.joinToString { it })
        val adapter = SelectPopup(gx1, 51)
        binding.rvSelectSubItemTypeList.adapter = adapter

        adapter.setOnItemClickListener { position ->
            val selectedItem = gx1[position]
            binding.etCostName.setText(selectedItem)

            // 更新费用类目显示
            categoryName = selectedItem
            // The key before the first colon becomes costType, so a "12:Fuel" entry stores "12".
            // The later costType.toInt() calls need this part to be an integer string.
            costType = selectedItem.substringBefore(":")
            // 重置关联选项
            companyId2 = null
            binding.etTeamName.text.clear()
            binding.clSubTeamList.visibility = View.GONE
            binding.rvSelectSubItemTypeList.visibility = View.GONE
        }
    }

    var divisionCostList: DivisionCostList? = null
    fun toggleUnitList(danweis: List<String>, view: View) {
        if (binding.rvSelectSubItemUnitList.visibility == View.VISIBLE) {
            binding.rvSelectSubItemUnitList.visibility = View.GONE
        } else {
            binding.rvSelectSubItemUnitList.visibility = View.VISIBLE
        }

        binding.rvSelectSubItemUnitList.layoutManager =
            LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL }
        val adapter = SelectPopup(danweis, 6)
        binding.rvSelectSubItemUnitList.adapter = adapter
        adapter.setOnItemClickListener { position ->
            binding.etCostUnit.setText(danweis[position])
            binding.rvSelectSubItemUnitList.visibility = View.GONE
        }
    }


    private var billType: Int = 0
    private fun submitSubItem(view: View) {
        submitListener?.onSubmit(
            accountId2, categoryName, billType.toInt(), costType.toInt(),
            null, null, "gyss"
        )
    }

    private fun openRemarkDialog(view: View) {
        AddSupplierDialog(context).apply {
            setData(1, accountId2, billType, bankName2)
            show()
        }
    }

    private fun onSubItemTouched(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            submitListener?.onSubmit(
                accountId2, categoryName, billType.toInt(), costType.toInt(),
                null, null, "gyss"
            )
        }
        // Returning false leaves the touch unconsumed, so the view's own handling still runs.
        // Submitting only on ACTION_UP fires once per gesture.
        return false
    }

    private fun toggleShareholderList(view: View) {
        // 持股人员列表切换
        val shareholders = subdivisionData?.hds?.get(costType) ?: listOf()
        if (binding.rvSelectSubShareholdersList.visibility == View.VISIBLE) {
            binding.rvSelectSubShareholdersList.visibility = View.GONE
        } else {
            binding.rvSelectSubShareholdersList.visibility = View.VISIBLE
        }

        binding.rvSelectSubShareholdersList.layoutManager =
            LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL }
        val adapter = SelectPopup(shareholders, 7)
        binding.rvSelectSubShareholdersList.adapter = adapter
        adapter.setOnItemClickListener { position ->
            binding.etCostSubShareholders.setText(shareholders[position])
            binding.rvSelectSubShareholdersList.visibility = View.GONE
        }
    }

    private fun onBankTouched(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            submitListener?.onSubmit(
                accountId2, categoryName, billType.toInt(), costType.toInt(),
                null, null, "bank"
            )
        }
        // Same as the sub-item touch, but tagged "bank" so the listener knows which picker asked.
        return false
    }

    private fun onRegisterClick(view: View) {
        val item = companyId2
        // personMode is set before the listener runs, so anything the listener triggers already
        // sees person mode.
        personMode = true
        submitListener?.onSubmit(
            accountId2, categoryName, billType.toInt(), costType.toInt(),
            item, null, "rg"
        )
    }

    private fun openCostDialog(view: View) {
        SelectPersonDialog(context).apply {
            setMemberInfo(1, costType.toInt(), accountId2, categoryName, billType, bankName2, companyId2)
            show()
        }
    }

    /**
     * Used for the first picker flow, which reports type 1. onAttachPicClick rebinds the same
     * buttons for type 2.
     */
    private fun bindPicSelectButtons(view: View) {
        binding.llSelectPic.visibility = View.VISIBLE
        // 设置选择图片来源的回调
        binding.llSelectPicFile.setOnClickListener { view -> onPicFileSelected(view) }

        binding.llTakePhoto.setOnClickListener { view -> onTakePhotoSelected(view) }

        binding.ivCloseSelectPic.setOnClickListener { view -> onCloseSelectPic(view) }
    }


    private fun onPicFileSelected(view: View) {
        onDeleteListener?.onSelect(1, 1)
        binding.llSelectPic.visibility = View.GONE
    }

    private fun onTakePhotoSelected(view: View) {
        onDeleteListener?.onSelect(1, 2)
        binding.llSelectPic.visibility = View.GONE
    }

    private fun onCloseSelectPic(view: View) {
        binding.llSelectPic.visibility = View.GONE
    }

    private fun onAttachPicClick(view: View) {
        // priority stays null until the form has been submitted. Until then only a toast is shown
        // and the panel does not open.
        if (priority == null) {
            ToastHelper().postShortToast(context, "请先提交表单")
            return
        }

        binding.llSelectPic.visibility = View.VISIBLE
        // The panel's buttons are rebound to the secondary handlers, which report type 2.
        // Whichever handler was bound last decides the type.
        binding.llSelectPicFile.setOnClickListener { view -> onSecondaryPicFile(view) }
        binding.llTakePhoto.setOnClickListener { view -> onSecondaryTakePhoto(view) }
        binding.ivCloseSelectPic.setOnClickListener { view -> hidePicPanel(view) }
    }

    private fun onSecondaryPicFile(view: View) {
        onDeleteListener?.onSelect(2, 1)
        binding.llSelectPic.visibility = View.GONE
    }

    private fun onSecondaryTakePhoto(view: View) {
        onDeleteListener?.onSelect(2, 2)
        binding.llSelectPic.visibility = View.GONE
    }



    private fun onBankListReceived(context: Context, bankList: BankListRecive?) {
        // Kept in a field so the item click handler can read the data after this call returns.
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

        val adapter = SelectPopup(datas, 9)
        binding.rvSelectBankList.adapter = adapter
        adapter.setOnItemClickListener { position ->
            val currentBankList=bankListRecive?.data?.entries?.map {
                val (key, value) = it
                "$key:$value"
            } ?: listOf()
            binding.etBankTime.setText(currentBankList[position])
            binding.rvSelectBankList.visibility = View.GONE
        }
    }

    private val logTag = "AddOrEditDialog"
    // 协程作用域
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    // 图片列表相关
    private var picAdapter: PicListAdapter3? = null
    private var firstPicker: PicListAdapter2? = null
    private var materialAdapter: PicListAdapter2? = null

    // 用户选择数据
    private var costTypeId: Int? = null
    private var companyId: Int? = null

    // 账户信息
    private var accountId: Int? = null
    private var costTypeId2: Int? = null
    private var companyId2: Int? = null
    private var label: String? = null

    // 金额信息
    private var budgetAmount: Float? = null
    private var actualAmount: Float? = null
    private var ratioA: Float? = null
    private var defaultQuantity: Float? = null

    // 支付信息
    private var bankId: Int? = null
    private var ratioB: Int? = null
    private var billId: Int? = null
    private var priority: Int? = null

    // 预算相关
    private var gdId: String? = null
    private var fenBuId: String? = null

    // 其他信息
    private var subdivisionData: AddOrMoSubdvisionRecive? = null
    private var dialogId: Int = 0
    private var explanation: String? = null
    private var bankName: String? = null
    private var personName: String? = null

    // 业务数据
    private var companyResponse: ProvideCompanyRecive? = null
    private var bankListRecive: BankListRecive? = null
    private val bankNames: MutableList<String> = mutableListOf()
    private var personListResponse: RenYuanListRecive? = null
    private val personIds: MutableList<String> = mutableListOf()
    var lastBillRecive: LastBillRecive? = null
    var lastBillNo: Int = 0

    // UI操作相关
    private var activeCall: Call<ResponseBody>? = null
    private var loadingDialog: CommonDialog2? = null

    // 图片数据
    private var costPics: MutableList<String> = mutableListOf()
    private var actualGoodsPicsUrls: MutableList<String> = mutableListOf()
    private var actualGoodsPicsUrlIds: MutableList<String> = mutableListOf()
    private var paidPicUrls: MutableList<String> = mutableListOf()
    private var attachmentNames: MutableList<String> = mutableListOf()

    // 状态变量
    private var personMode: Boolean = false
    private var closeAttempts: Int = 0
    private var submitListener: OnSubmitListener? = null
    private var onDeleteListener: OnDeleteListener? = null
    // 数据提交监听器
    private var submitListener2: OnDataSubmitListener? = null

    // 表单字段
    private var dateText: String = ""
    private var accountId2: String = ""
    private var categoryName: String = ""
    private var costType: String = ""
    private var companyName: String = ""
    private var budgetId: String = ""
    private var remark: String = ""
    private var divisionName: String = ""
    private var bankName2: String = ""
    // 公司列表数据观察者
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

    @SuppressLint("SuspiciousIndentation")
    private val lastBillObserver =
        Observer<LastBillRecive> { data ->
            onLastBillLoaded(data)



        }

}
