package app.dialog

import app.adapter.SelectPopup
import app.common.ToastHelper
import android.app.Dialog
import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quadato.costcontroll.bean.recive.AddOrMoSubdvisionRecive
import com.quadato.costcontroll.databinding.DialogAddOrEditBinding

class AddOrEditCostDialog : Dialog {
    private lateinit var binding: DialogAddOrEditBinding
    private var subdivisionData: AddOrMoSubdvisionRecive? = null

    private var accountId2: String? = null
    private var categoryName: String? = null
    private var billType: Int = 0
    var costType: String? = null
    var remark: String? = null
    var costTypeId2: Int? = null

    private var dialogId = 0
    var costPics = listOf<String>()
    var closeAttempts = 0

    var onDeleteListener: OnDeleteListener? = null

    private val mode: Int

    private val dataSource: PersonListViewModel

    private val dataSource2: LastBillViewModel

    var submitListener: OnSubmitListener? = null
    interface OnSubmitListener {
        fun onSubmit(id: String?, accountFullName: String?, categoryCode: Int, type: Int?, accountCode: Int?, page: Int?, gxfl: String)
    }

    /**
     * @param page Int, 1选择文件，2拍照
     */
    interface OnDeleteListener {
        fun onSelect(type: Int, page: Int)
    }

    constructor(context: Context, mode: Int, dataSource: PersonListViewModel, dataSource2: LastBillViewModel) : super(context) {
        this.mode = mode
        this.dataSource = dataSource
        this.dataSource2 = dataSource2
    }

    private fun showSelectPersonHint() {
        ToastHelper().postShortToast(context, "请选择或添加参与人员")
    }

    private fun showSelectUnitHint() {
        ToastHelper().postShortToast(context, "请选择单位")
    }

    private fun showAddShareholderHint() {
        ToastHelper().postShortToast(context, "请添加股东")
    }

    private fun showAddReceiptHint() {
        ToastHelper().postShortToast(context, "请添加费用单据")
    }

    private fun showCostTypeHint() {
        ToastHelper().postShortToast(context, "请选择费用种类")
    }

    private fun onTakePhotoTypeOne(view: View) {
        this.onDeleteListener?.onSelect(1, 2)
        binding.llSelectPic.visibility = View.GONE
    }

    private fun onClosePicPanelTypeOne(view: View) {
        binding.llSelectPic.visibility = View.GONE
    }

    /**
     * The same llSelectPic panel also serves showItemPicPanel, so its click listeners are bound
     * again on every show; whichever panel opened last decides the type reported.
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
     * Like showPicPanel, this rebinds the shared panel's listeners, here to the type 3 handlers.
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
        // The first onSelect argument names the panel that opened the picker (2 here, 3 from the
        // item panel); the second follows OnDeleteListener: 1 picks a file, 2 takes a photo.
        this.onDeleteListener?.onSelect(2, 1)
        binding.llSelectPic.visibility = View.GONE
    }

    private fun onTakePhotoClicked(view: View) {
        this.onDeleteListener?.onSelect(2, 2)
        binding.llSelectPic.visibility = View.GONE
    }

    private fun onClosePicPanelClicked(view: View) {
        binding.llSelectPic.visibility = View.GONE
    }

    private fun onPickFileTypeThree(view: View) {
        this.onDeleteListener?.onSelect(3, 1)
        binding.llSelectPic.visibility = View.GONE
    }

    private fun onTakePhotoTypeThree(view: View) {
        this.onDeleteListener?.onSelect(3, 2)
        binding.llSelectPic.visibility = View.GONE
    }

    private fun onCloseItemPicPanelClicked(view: View) {
        binding.llSelectPic.visibility = View.GONE
    }

    private fun toggleSubCostTypeList(v: View) {
        val subCOstTypeList = mutableListOf<String>()

        // Each entry is shown as "key:value"; with no subdivision data the list is empty and the
        // popup shows nothing.
        val tmp = this.subdivisionData?.fylxs?.map {
            "${it.key}:${it.value}"
        } ?: emptyList()
        subCOstTypeList.addAll(tmp)

        if (binding.rvSelectSubCostTypeList.visibility == View.VISIBLE) {
            binding.rvSelectSubCostTypeList.visibility = View.GONE
        } else {
            binding.rvSelectSubCostTypeList.visibility = View.VISIBLE
        }

        // The layout manager and adapter are rebuilt on every toggle, even when hiding, so the
        // next show reflects the current data.
        binding.rvSelectSubCostTypeList.layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }
        val adp = SelectPopup(subCOstTypeList, 5)
        binding.rvSelectSubCostTypeList.adapter = adp
        val listener = SubCostTypeListener(this)
        adp.setOnItemSelectedListener(listener)
    }

    private fun toggleSubItemTypeList(v: View) {
        if (binding.rvSelectSubItemTypeList.visibility == View.VISIBLE) {
            binding.rvSelectSubItemTypeList.visibility = View.GONE
        } else {
            binding.rvSelectSubItemTypeList.visibility = View.VISIBLE
        }

        binding.rvSelectSubItemTypeList.layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }

        // gx1 is keyed by costTypeId2 as text; a null id becomes the key "null" through
        // toString(), which would match no entry unless gx1 has that key.
        val dataList = this.subdivisionData?.gx1?.get(this.costTypeId2.toString())?.map {
            "${it.key}:${it.value}"
        } ?: emptyList()
        val adp = SelectPopup(dataList, 51)
        binding.rvSelectSubItemTypeList.adapter = adp
        val listener = SubItemTypeListener(this)
        adp.setOnItemSelectedListener(listener)
    }

    /**
     * danweis is shown as given, without the "key:value" formatting used by the other lists.
     */
    fun toggleSubItemUnitList(v: View, danweis: List<String>) {
        if (binding.rvSelectSubItemUnitList.visibility == View.VISIBLE) {
            binding.rvSelectSubItemUnitList.visibility = View.GONE
        } else {
            binding.rvSelectSubItemUnitList.visibility = View.VISIBLE
        }

        binding.rvSelectSubItemUnitList.layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }
        val adp = SelectPopup(danweis, 6)
        binding.rvSelectSubItemUnitList.adapter = adp
        val listener = SubItemUnitListener(this)
        adp.setOnItemSelectedListener(listener)
    }

    private fun onSubmitClicked(view: View) {
        // costType must hold an integer string; Integer.parseInt throws NumberFormatException for
        // null or non-numeric text.
        this.submitListener?.onSubmit(accountId2, categoryName, billType, Integer.parseInt(costType), null, null, "gyss")
    }

    // Submits when the finger is lifted; the touch is not consumed.
    private fun onSubmitTouched(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            this.submitListener?.onSubmit(accountId2, categoryName, billType, Integer.parseInt(costType), null, null, "gyss")
        }
        return false
    }

    private fun toggleShareholderList(v: View) {
        // Shareholders are looked up by the current costType, so the list follows the latest cost
        // type chosen.
        val shareHolderList = this.subdivisionData?.hds?.get(this.costType) ?: emptyList()

        if (binding.rvSelectSubShareholdersList.visibility == View.VISIBLE) {
            binding.rvSelectSubShareholdersList.visibility = View.GONE
        } else {
            binding.rvSelectSubShareholdersList.visibility = View.VISIBLE
        }

        binding.rvSelectSubShareholdersList.layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }
        val adp = SelectPopup(shareHolderList, 7)
        binding.rvSelectSubShareholdersList.adapter = adp
        val listener = SubShareholdersListener(this)
        adp.setOnItemSelectedListener(listener)
    }

    // Pictures that are still local (not an http address) need a second click to close.
    private fun onCloseClicked(view: View) {
        // Only the first picture is checked. closeAttempts keeps counting across calls, so the
        // first click (count 1) only warns and the second (count 2) dismisses.
        if (costPics.isNotEmpty() && !costPics[0].startsWith("http")) {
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

    /**
     * Same as onSubmitTouched, but reports "bank" instead of "gyss" as the last argument; the
     * touch is not consumed either.
     */
    private fun onBankSubmitTouched(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            this.submitListener?.onSubmit(accountId2, categoryName, billType, Integer.parseInt(costType), null, null, "bank")
        }
        return false
    }
}
