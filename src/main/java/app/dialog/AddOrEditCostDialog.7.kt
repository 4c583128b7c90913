package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import com.quadato.costcontroll.bean.events.DeletePicAddEditEvent
import com.quadato.costcontroll.bean.recive.AddOrMoSubdvisionRecive
import com.quadato.costcontroll.bean.recive.DivisionCostList
import com.quadato.costcontroll.databinding.DialogAddOrEditBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Dialog for adding or editing a cost entry; mode 1 binds no existing pictures.
 */
class AddOrEditCostDialog(
    context: Context,
    private val mode: Int,
    private val category: Int,
    private val presenter: CompanyLiveData,
    private val dataSource2: DataFetcher,
    private val coroutineScope: CoroutineScope
) : Dialog(context) {

    private lateinit var binding: DialogAddOrEditBinding
    var accountId2: String? = null
    var categoryName: String? = null
    var divisionName: String? = null
    var costType: String? = null
    var companyName: String? = null
    var budgetId: String? = null
    var remark: String? = null
    var bankName2: String? = null // 人名
    var subdivisionData: AddOrMoSubdvisionRecive? = null
    var divisionCostList: DivisionCostList? = null
    var priority: Int? = null
    var dialogId: Int = 0
    private var onDeleteListener: OnDeleteListener? = null
    private var submitListener: OnSubmitListener? = null
    var label: String? = null
    private var billType: Int = 0
    private var typeId: Int? = null
    private var sortNo: Int? = null
    private var unitId: Int? = null
    private var fenBuId: String? = null

    // 采购凭证
    private var costPics: MutableList<String> = mutableListOf()
    // 交付凭证
    private var actualGoodsPicsUrls: MutableList<String> = mutableListOf()
    // 交付凭证的付件id
    private var actualGoodsPicsUrlIds: MutableList<String> = mutableListOf()
    // 付款凭证
    private var paidPicUrls: MutableList<String> = mutableListOf()
    // 付款凭证的付件id
    private var attachmentNames: MutableList<String> = mutableListOf()

    override fun onStart() {
        super.onStart()
        // 初始隐藏所有选择列表
        hideOptionalLists()
    }

    fun hideOptionalLists() {
        // binding is lateinit and onStart can run before it is assigned. Reading it then would
        // throw UninitializedPropertyAccessException, so the lists are left alone until it exists.
        if (!::binding.isInitialized) {
            return
        }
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

    fun setTypeId(bank_id: Int?) {
        typeId = bank_id
    }

    fun setSortNo(sort_no: Int?) {
        this.sortNo = sort_no
    }

    fun setUnitId(unit_id: Int?) {
        this.unitId = unit_id
    }

    fun setFenBuId(id: String?) {
        this.fenBuId = id
    }

    fun setPriority(paramsPrior: Int) {
        priority = paramsPrior
    }

    /**
     * This writes label, not remark.
     */
    fun setRemark2(remark: String?) {
        label = remark
    }

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        super.setOnDismissListener(listener)
        if (listener != null) {
            // 稍后取消尚未完成的请求
            coroutineScope.launch {
                delay(100)
                val call = deleteCall
                if (call != null && !call.isCanceled) {
                    call.cancel()
                }
            }
        }
    }

    // 删除的刷新两个列表回调接口
    interface OnDeleteListener {
        fun onSelect(type: Int, position: Int)
    }

    // 提交的刷新2列表的回调接口
    interface OnSubmitListener {
        fun onSubmit(
            costType: String,
            costId: String,
            typeId: Int,
            unitId: Int?,
            sortNo: Int?,
            priority: Int?,
            label: String?,
        )

    }

    // 数据提交的回调接口
    interface OnDataSubmitListener {
        fun onSubmit(
            token: String,
            phone: String,
            proId: String,
            name: String,
            costType: String,
            itemType: String,
            remark: String,
            supplierId: Int,
            bankId: Int,
            unitId: Int,
            shareholderId: Int,
            personId: Int,
            label: String,
            price: Float?,
            num: Float?,
            amount: Float?,
            paidAmount: Float?,
            priority: Int?,
            sortNo: Int?,
            typeId: Int?,
            status: Int?,
            costPicsUrl: String,
            actualGoodsPicsUrl: String,
            paidPicsUrl: String,
            picUrls: List<String>,
        )
    }

    fun setOnSubmitListener(listener: OnSubmitListener) {
        this.submitListener = listener
    }

    // 接收上个页面的传值
    fun bindData(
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
        // Parameters go into fields with other names: token to accountId2, phone to categoryName,
        // proId to costType, name to bankName2.
        this.accountId2 = token
        this.categoryName = phone

        // A null type keeps the earlier billType, which starts at 0.
        if (type != null) {
            this.billType = type
        }
        this.costType = proId
        this.companyName = proName
        this.budgetId = dwgcName
        this.remark = fenBuName
        this.divisionName = fenXName
        this.bankName2 = name

        this.divisionCostList = list
        this.subdivisionData = recive
        this.dialogId = dialogId
        // This overwrites any earlier setPriority value, including with null.
        this.priority = priority

        // Mode 1 always starts with all five picture lists empty and ignores list. Any other mode
        // refills them from list, clearing first so a repeated bindData does not append
        // duplicates. A null list or null field leaves that list empty.
        if (mode == 1) {
            costPics.clear()
            actualGoodsPicsUrls.clear()
            actualGoodsPicsUrlIds.clear()
            paidPicUrls.clear()
            attachmentNames.clear()
        } else {
            // 先清空再添加

            // 采购凭证
            costPics.clear()
            list?.cost_pics_url?.let { costPics.addAll(it) }

            // 交付凭证
            actualGoodsPicsUrls.clear()
            list?.actual_goods_pics_url?.let { actualGoodsPicsUrls.addAll(it) }

            // 交付凭证的付件id
            actualGoodsPicsUrlIds.clear()
            // This is copied separately from actualGoodsPicsUrls, so the two sizes match only when
            // the source lists do.
            list?.actual_goods_pics_url_id?.let { actualGoodsPicsUrlIds.addAll(it) }

            // 付款凭证
            paidPicUrls.clear()
            list?.paid_pics_url?.let { paidPicUrls.addAll(it) }

            // 付款凭证的付件id
            attachmentNames.clear()
            list?.paid_pics_url_id?.let { attachmentNames.addAll(it) }
        }
    }

    fun setOnDeleteListener(listener: OnDeleteListener) {
        this.onDeleteListener = listener
    }


    // 删除图片
    @Subscribe(threadMode = ThreadMode.MAIN) // 确保在主线程接收
    fun addRgEvent(event: DeletePicAddEditEvent) {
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

}
