package app.dialog

import app.adapter.SelectPopup
import app.common.ToastHelper
import com.quadato.costcontroll.bean.recive.LastBillRecive
import com.quadato.costcontroll.bean.recive.ProvideCompanyRecive
import com.quadato.costcontroll.databinding.DialogAddOrEditBinding
import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.os.Handler
import android.os.Looper

class AddOrEditCostDialog constructor(context: Context) : Dialog(context) {

    private lateinit var binding: DialogAddOrEditBinding
    private var billType = 0
    private val mode: Int
    private var priority: Int? = null
    private val presenter: PresenterHolder
    private var lastBillNo = 0
    private var lastBillRecive: LastBillRecive? = null
    private var companyResponse: ProvideCompanyRecive? = null
    private var defaultQuantity: Float? = null

    interface OnDeleteListener {
        /**
         * action: 1：选择文件 2：拍照
         */
        fun onSelect(type: Int, action: Int)
    }

    private var onDeleteListener: OnDeleteListener? = null

    interface OnDataSubmitListener {
        fun onSubmit(
            contractId: String?,
            bilId: String?,
            categoryName: String?,
            bilRemark: String?,
            billType: Int,
            feeType: Int,
            date: String,
            accountType: Int,
            supplier: Int,
            accountId: Int,
            costType: Int,
            subCostType: Int,
            unit: String?,
            quantity: Float?,
            price: Float?,
            money: Float?,
            paid: Float?,
            moneyCardId: Int?,
            paidCardId: Int?,
            debet: Int?,
            credit: Int?,
            proposer: String?,
            subShareholders: String,
            pic: String?,
            costPic2: List<String>
        )
    }

    private var submitListener2: OnDataSubmitListener? = null


    private var accountId: Int? = null
    private var costTypeId: Int? = null
    private var companyId: Int? = null
    private var costTypeId2: Int? = null
    private var companyId2: Int? = null
    private var bankId: Int? = null
    private var bankId2: Int? = null
    private var accountId2: String? = null
    private var categoryName: String? = null
    private var costType = ""
    private var budgetId: String? = null
    private var remark: String? = null
    private var bankName2: String? = null
    private var bankName: String? = null
    private var costPics = mutableListOf<String>()
    private val personIds = mutableListOf<String>()

    /**
     * 加载中对话框
     */
    private lateinit var loadingDialog: LoadingDialog

    private val dataSource: SelectAlbumViewItemDecoration

    private val dataSource2: GalleryImageClickListener

    /**
     * 加载公司数据回调
     */
    private fun onCompanyListLoaded(context: Context, recive: ProvideCompanyRecive?) {
        companyResponse = recive
        val dataSource = arrayListOf<String>()
        recive?.data?.forEach {
            // Entries are formatted "id:name", e.g. "12:name", so the selection listener can
            // recover the id from the text.
            dataSource.add("${it.provide_id}:${it.provide_name}")
        }
        if (binding.rvSelectSubSupplierList.isVisible) {
            binding.rvSelectSubSupplierList.visibility = View.GONE
        } else {
            binding.rvSelectSubSupplierList.visibility = View.VISIBLE
        }
        val dataSource2 = LinearLayoutManager(context)
        dataSource2.orientation = RecyclerView.VERTICAL
        binding.rvSelectSubSupplierList.layoutManager = dataSource2
        val adapter = SelectPopup(dataSource, View.GONE)
        binding.rvSelectSubSupplierList.adapter = adapter
        adapter.setClickListener(SubSupplierSelectListener(this))
        binding.etSubSupplier.addTextChangedListener(SearchTextWatcher(dataSource, adapter))
    }

    /**
     * 显示附件图片选择面板
     */
    private fun onShowPicClick(view: View) {
        // Attachments can only be picked once priority is set; until then only a toast is shown.
        if (priority==null){
            ToastHelper().postShortToast(context, "请先提交表单")
        }else{
            binding.llSelectPic.visibility = View.VISIBLE
            binding.llSelectPicFile.setOnClickListener { onFileSourceClicked(it) }
            binding.llTakePhoto.setOnClickListener { onCameraSourceClicked(it) }
            binding.ivCloseSelectPic.setOnClickListener { onPicCloseClicked(it) }
        }
    }



    /**
     * 点击选择附件图片：文件
     */
    private fun onFileSourceClicked(view: View) {
        // Source type 3 marks this panel's pick, apart from type 1 used by onAddPicClick; action 1
        // is file and 2 is camera.
        onDeleteListener?.onSelect(3, 1)
        binding.llSelectPic.visibility = View.GONE
    }

    /**
     * 点击选择附件图片：相机
     */
    private fun onCameraSourceClicked(view: View) {
        onDeleteListener?.onSelect(3, 2)
        binding.llSelectPic.visibility = View.GONE
    }


    /**
     * 点击关闭选择附件图片对话框
     */
    private fun onPicCloseClicked(view: View) {
        binding.llSelectPic.visibility = View.GONE
    }

    /**
     * 关闭对话框
     */
    private fun onBackClick(view: View) {
        // Both popup lists are hidden before dismissing, in the same way as the other close
        // handlers.
        if (binding.rvSelectSubSupplierList.isVisible) {
            binding.rvSelectSubSupplierList.visibility = View.GONE
        }
        if (binding.llPersonList.isVisible) {
            binding.llPersonList.visibility = View.GONE
        }
        dismiss()
    }

    /**
     * 关闭对话框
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
     * 关闭对话框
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
     * 隐藏附件图片选择面板
     */
    private fun hideSelectPicClick(view: View) {
        binding.llSelectPic.visibility = View.GONE
    }


    /**
     * 隐藏人员列表
     */
    private fun hidePersonListClick(view: View) {
        if (binding.llPersonList.isVisible) {
            binding.llPersonList.visibility = View.GONE
        }
    }



    /**
     * 最近一次单据编号加载回调
     */
    private fun onLastBillLoaded(recive: LastBillRecive?) {
        lastBillRecive = recive
        // Reset first so a missing or non-positive bil_rp never leaves an earlier number behind.
        lastBillNo = 0
        recive?.data?.bil_rp?.let {
            // Zero or negative values are shown as "0".
            if (it > 0) {
                lastBillNo = it
            }
            binding.tvSubItemNo.text = "$lastBillNo"
        } ?: kotlin.run {
            binding.tvSubItemNo.text = "0"
        }
    }

    /**
     * 点击提交单据
     */
    fun onSubmitClick(view: View) {
        // Checks run in a fixed order, and the first failure posts its hint and returns. The
        // loading dialog is shown only once every check passes.
        val costTypeId = costTypeId2 ?: run {
            Handler(Looper.getMainLooper()).post { showCostTypeToast() }
            return
        }
        val companyId = companyId2 ?: run {
            Handler(Looper.getMainLooper()).post { showCostTypeHint() }
            return
        }
        if (binding.tvSubShareholders.text.isNullOrEmpty()) {
            Handler(Looper.getMainLooper()).post { showAddShareholderHint() }
            return
        }
        if (binding.tvSubItemUnit.text.isNullOrEmpty()) {
            Handler(Looper.getMainLooper()).post { showSelectUnitHint() }
            return
        }
        // Empty fields are sent as null rather than 0. Text that is not a number makes toFloat
        // throw here, before the loading dialog appears.
        val previousQuantity =
            if (!binding.tvSubItemNum.text.isNullOrEmpty()) binding.tvSubItemNum.text.toString()
                .toFloat() else null
        val previousPaid =
            if (!binding.tvSubUnitPrice.text.isNullOrEmpty()) binding.tvSubUnitPrice.text.toString()
                .toFloat() else null
        val previousTotalPrice =
            if (!binding.tvSubTotalPrice.text.isNullOrEmpty()) binding.tvSubTotalPrice.text.toString()
                .toFloat() else null
        val previousPaidAmount =
            if (!binding.tvSubPaid.text.isNullOrEmpty()) binding.tvSubPaid.text.toString()
                .toFloat() else null
        // A person is required only while the person row is visible.
        if (binding.llPerson.isVisible) {
            if (binding.tvPerson.text.isNullOrEmpty()) {
                Handler(Looper.getMainLooper()).post { showSelectPersonHint() }
                return
            }
        }
        if (costPics.isEmpty()) {
            Handler(Looper.getMainLooper()).post { showAddReceiptHint() }
            return
        }
        loadingDialog.show()
        // Person ids are joined with commas, e.g. ["3","7"] gives "3,7", and this string is passed
        // as pic.
        bankName = personIds.joinToString(",")
        // Arguments bind by position, not by name. For example, the local costTypeId fills
        // costType, this.costTypeId fills accountType, and previousPaid, read from the unit price
        // field, fills price. costType must hold an integer string, and this.costTypeId,
        // this.companyId and this.accountId must be set, or toInt or !! throws here.
        submitListener2?.onSubmit(
            budgetId,
            accountId2,
            categoryName,
            bankName2,
            this.billType,
            costType.toInt(),
            binding.tvSubIteDate.text.toString(),
            this.costTypeId!!,
            this.companyId!!,
            this.accountId!!,
            costTypeId,
            companyId,
            binding.tvSubItemUnit.text.toString(),
            previousQuantity,
            previousPaid,
            previousTotalPrice,
            previousPaidAmount,
            bankId,
            bankId2,
            null,
            null,
            binding.tvSubShareholders.text.toString(),
            binding.tvSubCostInfo.text.toString(),
            bankName,
            costPics,
        )
    }

    /**
     * 点击添加附件图片
     */
    private fun onAddPicClick(view: View) {
        // Unlike onShowPicClick, this panel opens without checking priority and rebinds the three
        // buttons to the type 1 handlers.
        binding.llSelectPic.visibility = View.VISIBLE
        binding.llSelectPicFile.setOnClickListener { onAvatarSourceClicked(it) }
        binding.llTakePhoto.setOnClickListener { onSelectPicOneClicked(it) }
        binding.ivCloseSelectPic.setOnClickListener { onPicPanelCancelClicked(it) }
    }

    /**
     * 显示费用类型错误提示
     */
    private fun showCostTypeToast() {
        ToastHelper().postShortToast(context, "请选择费用类型")
    }

    /**
     * 点击选择附件图片：文件
     */
    private fun onAvatarSourceClicked(view: View) {
        // Source type 1, action 1 is file; the panel is hidden once the pick is handed to the
        // listener.
        onDeleteListener?.onSelect(1, 1)
        binding.llSelectPic.visibility = View.GONE
    }
}
