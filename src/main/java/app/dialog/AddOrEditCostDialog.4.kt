package app.dialog

import app.adapter.PicListAdapter2
import app.adapter.TypeSelectAdapter
import app.common.DebugLog
import app.common.ToastHelper
import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.quadato.costcontroll.bean.recive.DivisionCostList
import com.quadato.costcontroll.bean.recive.RenYuanListRecive
import com.quadato.costcontroll.databinding.DialogAddOrEditBinding
import android.os.Handler
import android.os.Looper

/**
 * Dialog for adding or editing a sub-item cost. Input leaves only through submitListener and
 * submitListener2.
 */
class AddOrEditCostDialog(context: Context) : Dialog(context) {
    private lateinit var binding: DialogAddOrEditBinding
    private lateinit var logTag: String
    private lateinit var dataSource: CostDataSource
    private lateinit var loadingDialog: CommonDialog2
    private var divisionCostList: DivisionCostList? = null
    private var personListResponse: RenYuanListRecive? = null
    private var accountId2 = ""
    private var categoryName = ""
    private var billType: Int = 0
    private var costType = ""
    private var budgetId = ""
    private var remark = ""
    private var bankName = ""
    private var dialogId = 0
    private val personIds: MutableList<String> = ArrayList()
    /**
     * When true, loadPersonList toggles the person panel. When false, it fills tvPerson from
     * personIds.
     */
    private var personMode = false
    private var costPics: MutableList<String> = ArrayList()
    private val bankNames: MutableList<String> = ArrayList()
    private lateinit var presenter: CostPresenter
    private var costTypeId: Int? = null
    private var companyId: Int? = null
    private var accountId: Int? = null
    private var costTypeId2: Int? = null
    private var companyId2: Int? = null

    private lateinit var dataSource2: OptionDataSource
    private var bankName2 = ""
    private var firstPicker: PicListAdapter2? = null
    private var materialAdapter: PicListAdapter2? = null
    private var defaultQuantity: Float? = null
    private var bankId: Int? = null
    private var extraId: Int? = null

    private var submitListener: PersonQueryListener? = null
    private var submitListener2: SubmitListener? = null
    /**
     * Counts close presses made while a picture not starting with "http" is held.
     */
    private var closeAttempts = 0
    private var mode = 0

    interface PersonQueryListener {
        fun onSubmit(
            accountId2: String?,
            categoryName: String?,
            billType: Int,
            costType: Int?,
            companyId2: Int?,
            extraId: Int?,
            flag: String?,
        )
    }

    /** 提交子项费用 */
    interface SubmitListener {
        fun onSubmit(
            budgetId: String?,
            accountId2: String?,
            categoryName: String?,
            bankName2: String?,
            billType: Int,
            costType: Int,
            date: String?,
            costTypeId: Int,
            companyId: Int,
            accountId: Int,
            costTypeId2: Int,
            companyId2: Int,
            itemUnit: String?,
            quantity: Float?,
            unitPrice: Float?,
            totalPrice: Float?,
            realAmount: Float?,
            bankId: Int?,
            extraId: Int?,
            itemNo: Int?,
            subItemNo: Int?,
            shareholders: String?,
            costInfo: String?,
            bankName: String?,
            imgUrls: List<String>,
        )
    }


    companion object{
        /**
         * 接收人员列表数据
         * @param dialog 当前弹窗对象
         */
        private fun loadPersonList(
            dialog: AddOrEditCostDialog,
            context: Context,
            list: RenYuanListRecive?
        ) {
            // 存储人员列表信息
            dialog.personListResponse = list
            // 构建 "id:名称" 形式的人员列表
            val renYuanList: MutableList<String> = ArrayList()
            // Each entry becomes "id:name", e.g. key 12 with value "x" gives "12:x". A null
            // response at any level gives an empty list.
            renYuanList.addAll(
                list?.data?.rp?.entries?.map { "${it.key}:${it.value}" } ?: emptyList()
            )
            // 根据人员模式设置界面显示和布局
            if (dialog.personMode) {
                // In person mode each call flips the panel between shown and hidden.
                if (dialog.binding.llPersonList.visibility == View.VISIBLE) {
                    dialog.binding.llPersonList.visibility = View.GONE
                } else {
                    dialog.binding.llPersonList.visibility = View.VISIBLE

                }
                dialog.binding.rvPersonList.layoutManager =
                    LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL }

            } else {
                // Otherwise, names whose id is in personIds are appended to bankNames and shown
                // comma-joined in tvPerson. Ids with no match add nothing.
                for (b in renYuanList) {
                    for (id in dialog.personIds) {
                        if (b.split(":")[0] == id) {
                            dialog.bankNames.add(b.split(":")[1])
                        }
                    }
                }
                dialog.binding.tvPerson.text = dialog.bankNames.joinToString(",")
            }
            val allHqSupplierRenovationAdapter =
                TypeSelectAdapter(renYuanList, dialog.bankNames, 10)
            //加载人员列表到界面
            dialog.binding.rvPersonList.adapter = allHqSupplierRenovationAdapter
            DebugLog.logDebug(dialog.logTag, dialog.bankNames.joinToString(","))
            allHqSupplierRenovationAdapter.setOnSelectListener(PersonCheckListener(dialog))
        }

        /**
         * Closes at once when no picture is held or the first one starts with "http". Only the
         * first entry is checked.
         */
        private fun onCancelClicked(dialog: AddOrEditCostDialog, it: View?) {
            // 检查是否有未提交的图片
            if (dialog.costPics.isEmpty() || dialog.costPics[0].startsWith("http")) {
                // 隐藏UI元素
                if (dialog.binding.rvSelectSubSupplierList.isVisible) {
                    dialog.binding.rvSelectSubSupplierList.visibility = View.GONE
                }
                if (dialog.binding.llPersonList.isVisible) {
                    dialog.binding.llPersonList.visibility = View.GONE
                }
                dialog.dismiss()
            } else {
                // The first close while a picture not starting with "http" is held only warns, and
                // a later attempt dismisses. Save also increments this counter, so after a save
                // one press closes.
                if (++dialog.closeAttempts > 1) {
                    // 隐藏UI元素
                    if (dialog.binding.rvSelectSubSupplierList.isVisible) {
                        dialog.binding.rvSelectSubSupplierList.visibility = View.GONE
                    }
                    if (dialog.binding.llPersonList.isVisible) {
                        dialog.binding.llPersonList.visibility = View.GONE
                    }
                    dialog.dismiss()
                } else {
                    ToastHelper().postShortToast(dialog.context, "你还未提交图片，确认要关闭吗？再点一次关闭！")
                }

            }
        }

        /**
         * costType must hold integer text here. The initial "" makes toInt throw, and
         * onDetailClicked and onSaveClicked need the same.
         */
        private fun onConfirmClicked(dialog: AddOrEditCostDialog, it: View?) {
            val companyId = dialog.companyId2
            // This is set before the callback, so the next loadPersonList call toggles the person
            // panel instead of matching personIds to names.
            dialog.personMode = true
            dialog.submitListener?.onSubmit(
                dialog.accountId2, dialog.categoryName, dialog.billType, dialog.costType.toInt(), companyId, null, "rg"
            )
        }

        /**
         * Same close rule as onCancelClicked, and it shares the closeAttempts counter.
         */
        private fun onBackClicked(dialog: AddOrEditCostDialog, it: View?) {
            // 检查是否有未提交的图片
            if (dialog.costPics.isEmpty() || dialog.costPics[0].startsWith("http")) {
                // 隐藏UI元素
                if (dialog.binding.rvSelectSubSupplierList.isVisible) {
                    dialog.binding.rvSelectSubSupplierList.visibility = View.GONE
                }
                if (dialog.binding.llPersonList.isVisible) {
                    dialog.binding.llPersonList.visibility = View.GONE
                }
                dialog.dismiss()
            } else {
                if (++dialog.closeAttempts > 1) {
                    // 隐藏UI元素
                    if (dialog.binding.rvSelectSubSupplierList.isVisible) {
                        dialog.binding.rvSelectSubSupplierList.visibility = View.GONE
                    }
                    if (dialog.binding.llPersonList.isVisible) {
                        dialog.binding.llPersonList.visibility = View.GONE
                    }
                    dialog.dismiss()
                } else {
                    ToastHelper().postShortToast(dialog.context, "你还未提交图片，确认要关闭吗？再点一次关闭！")
                }

            }
        }

        private fun onDetailClicked(dialog: AddOrEditCostDialog, it: View?) {
            val dialog2 = SelectPersonDialog(dialog.context)
            dialog2.setMemberInfo(
                1,
                dialog.costType.toInt(),
                dialog.accountId2,
                dialog.categoryName,
                dialog.billType,
                dialog.bankName2,
                dialog.companyId2,
            )
            dialog2.show()
        }

        // 人员列表可见时将其隐藏
        private fun hidePersonList(dialog: AddOrEditCostDialog, it: View?) {
            if (dialog.binding.llPersonList.isVisible) {
                dialog.binding.llPersonList.visibility = View.GONE
            }
        }

        // 校验输入后提交子项费用
        private fun onSaveClicked(dialog: AddOrEditCostDialog, it: View?) {
            // This is read before any validation, so divisionCostList must already be set and its
            // item_no must be integer text, or save throws.
            val subItemNo = dialog.divisionCostList!!.item_no.toInt()
            // Each failed check shows one hint and returns, so only the first missing field is
            // reported and nothing is submitted.
            if (dialog.costTypeId2 == null) {
                Handler(Looper.getMainLooper()).post { showMissingCostType(dialog) }
                return
            }
            if (dialog.companyId2 == null) {
                Handler(Looper.getMainLooper()).post { showMissingCostKind(dialog) }
                return
            }
            // costTypeId, companyId and accountId get no hint like the two fields above. They must
            // be set before save or the !! below throws. tvSubItemNo must hold integer text for
            // toInt.
            with(dialog.binding) {
                if (tvSubItemUnit.text.isNullOrEmpty()) {
                    Handler(Looper.getMainLooper()).post { showMissingUnit(dialog) }
                    return
                }
                if (tvSubShareholders.text.isNullOrEmpty()) {
                    Handler(Looper.getMainLooper()).post { showMissingShareholder(dialog) }
                    return
                }
                val numText = tvSubItemNum.text
                // An empty field passes null. Non-numeric text makes toFloat throw
                // NumberFormatException, and the same holds for the three fields below.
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
                // The person field is required only while llPerson is visible.
                if (llPerson.isVisible && tvPerson.text.isNullOrEmpty()) {
                    Handler(Looper.getMainLooper()).post { showPersonHint(dialog) }
                    return
                }
                if (!dialog.costPics.isNullOrEmpty()) {
                    // Runs only after every check has passed, so a rejected save leaves the
                    // picture list unchanged. Only entries not starting with "http" reach the
                    // callback.
                    dialog.costPics.removeIf { it.startsWith("http") }
                }
                // Counts as a close attempt, so the next cancel or back press dismisses without
                // the warning.
                dialog.closeAttempts++
                dialog.loadingDialog.show()
                // personIds are joined by commas, e.g. ["3", "7"] becomes "3,7".
                dialog.bankName = dialog.personIds.joinToString(",")
                //提交方法
                dialog.submitListener2?.onSubmit(
                    dialog.budgetId,
                    dialog.accountId2,
                    dialog.categoryName,
                    dialog.bankName2,
                    dialog.billType,
                    dialog.costType.toInt(),
                    tvSubIteDate.text.toString(),
                    dialog.costTypeId!!,
                    dialog.companyId!!,
                    dialog.accountId!!,
                    dialog.costTypeId2!!,
                    dialog.companyId2!!,
                    tvSubItemUnit.text.toString(),
                    num,
                    price,
                    total,
                    paid,
                    dialog.bankId,
                    dialog.extraId,
                    tvSubItemNo.text.toString().toInt(),
                    subItemNo,
                    tvSubShareholders.text.toString(),
                    tvSubCostInfo.text.toString(),
                    dialog.bankName,
                    dialog.costPics,
                )
            }
        }

        private fun showMissingCostType(dialog: AddOrEditCostDialog) {
            ToastHelper().postShortToast(dialog.context, "请选择费用类型")
        }

        private fun showMissingCostKind(dialog: AddOrEditCostDialog) {
            ToastHelper().postShortToast(dialog.context, "请选择费用种类")
        }

        private fun showMissingUnit(dialog: AddOrEditCostDialog) {
            ToastHelper().postShortToast(dialog.context, "请选择单位")
        }

        private fun showMissingShareholder(dialog: AddOrEditCostDialog) {
            ToastHelper().postShortToast(dialog.context, "请添加股东")
        }
    }
}
