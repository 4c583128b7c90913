package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.icu.util.Calendar
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.PicListAdapter2
import app.adapter.PicListAdapter3
import app.common.DebugLog
import com.quadato.costcontroll.R
import com.quadato.costcontroll.bean.recive.AddOrMoSubdvisionRecive
import com.quadato.costcontroll.bean.recive.BankListRecive
import com.quadato.costcontroll.bean.recive.DivisionCostList
import com.quadato.costcontroll.bean.recive.LastBillRecive
import com.quadato.costcontroll.bean.recive.ProvideCompanyRecive
import com.quadato.costcontroll.bean.recive.RenYuanListRecive
import com.quadato.costcontroll.databinding.DialogAddOrEditBinding
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Dialog for creating (mode 1) or editing (any other mode) a cost record. In add mode, billType 1,
 * 2 or 3 fixes fylx to the same number.
 */
class AddOrEditCostDialog(
    context: Context,
    private val mode: Int,
    private val billType: Int
) : Dialog(context) {
    private var divisionCostList: DivisionCostList? = null
    private var subdivisionData: AddOrMoSubdvisionRecive? = null

    private var dwgc: Int? = null
    private var fbgc: Int? = null
    private var fxgc: Int? = null
    private var fylx: Int? = null
    private var zhonglei: Int? = null
    private var danwei: String? = null
    private var shuliang: Float? = null
    private var danjia: Float? = null
    private var zongjia: Float? = null
    private var paid: Float? = null
    private var bankId: Int? = null
    private var supplierId: Int? = null
    private var bill: Int? = null
    private var gdid: String? = null
    private var holder: String? = null
    private var explains: String? = null
    private var rgSet: String? = null
    private var personNames: String = ""

    private lateinit var binding: DialogAddOrEditBinding
    private lateinit var picAdapter: PicListAdapter3
    private lateinit var firstPicker: PicListAdapter2
    private lateinit var materialAdapter: PicListAdapter2
    private lateinit var loadingDialog: CommonDialog2

    private var categoryLevel: Int = 0
    private var submitListener: OnSubmitListener? = null
    private var submitListener2: OnDataSubmitListener? = null

    private val presenter = CompanyViewModel()
    private val bankData = BankListViewModel()
    private val dataSource = PersonListViewModel()
    private val dataSource2 = LastBillViewModel()
    private val TAG: String = ""
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    private var categoryCode: String = ""
    private var categoryName: String = ""
    private var subItemId: String = ""
    private var projectName: String = ""
    private var divisionName: String = ""
    private var itemName: String = ""
    private var dates: String? = null

    private val companyObserver = Observer<ProvideCompanyRecive> { }
    private val bankListObserver = Observer<BankListRecive> { }
    private val personIds = mutableListOf<String>()
    private val personObserver = Observer<RenYuanListRecive> { }
    @SuppressLint("SuspiciousIndentation")
    private val lastBillObserver = Observer<LastBillRecive> { }

    private var costPics: List<String> = listOf()
    private var actualGoodsPicsUrls: List<String> = listOf()
    private var actualGoodsPicsUrlIds: List<String> = listOf()
    private var paidPicUrls: List<String> = listOf()
    private var attachmentNames: List<String> = listOf()

    /**
     * Used here with type "is_bill" in add mode and "rg" in edit mode.
     */
    interface OnSubmitListener {
        fun onSubmit(
            id: String?,
            name: String?,
            level: Int,
            subitem_id: Int?,
            rg_id: Int?,
            bill_no: Int?,
            type:String
        )
    }

    interface OnDeleteListener {
        fun onSelect(id: Int, type: Int)
    }

    /**
     * Carries every form field of one cost record back to the caller.
     */
    interface OnDataSubmitListener {
        fun onSubmit(
            id: String?, name: String?, subItemId: String?, date: String?,
            level: Int, dwgc: Int, billNo: String?, fbgc: Int,
            fxgc: Int, fylx: Int, zhonglei: Int, itemIndex: Int,
            danwei: String?, shuliang: Float?, danjia: Float?, zongjia: Float?,
            paid: Float?, bankId: Int?, supplierId: Int?, bill: Int?,
            companyId: Int?, gdid: String?, holder: String?, explains: String?,
            rgSet: List<String>
        )
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before setContentView, because every later step reads views
        // through it.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_add_or_edit, null, false)
        setContentView(binding.root)

        window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        // insetsController exists only from API 30 (R). Older devices rely on FLAG_FULLSCREEN
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window?.insetsController?.hide(WindowInsets.Type.statusBars())
        }

        window?.apply {
            setLayout(
                context.resources.displayMetrics.heightPixels,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            // A transparent window background lets the layout draw its own frame instead of the
            // default dialog background.
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        binding.llPersonList.setOnClickListener { doNothingClick(it) }

        // Registration happens on every onCreate. It must stay balanced with an unregister, or
        // EventBus keeps a reference to this dialog.
        EventBus.getDefault().register(this)
        loadingDialog = CommonDialog2(context).apply {
            setContent(1, "正在提交...")
        }

        // A Dialog is not a LifecycleOwner, so observeForever is used. These observers stay
        // attached until removeObserver is called on the same LiveData.
        presenter.getCompany().observeForever(companyObserver)
        bankData.getBankList().observeForever(bankListObserver)
        dataSource.getRenYuanList().observeForever(personObserver)
        dataSource2.getLastBill().observeForever(lastBillObserver)

        picAdapter = PicListAdapter3(costPics)
        firstPicker = PicListAdapter2(actualGoodsPicsUrls, actualGoodsPicsUrlIds)
        materialAdapter = PicListAdapter2(paidPicUrls, attachmentNames)

        firstPicker.setClickListener(object :
            PicListAdapter2.PicClickListener {
            override fun onPicClick(position: Int, url: String,url_id: String) {
                val dialog = CommonDialog(context)
                // The !! throws if getCategoryId() returns null, so a category must be set before
                // any picture in this list is tapped. This call differs from the paid-picture one
                // below only in its second and seventh arguments.
                dialog.setPicEditInfo(9,1,position, url, url_id,getCategoryId()!!, 7,getSelectedSubItemIndex())
                dialog.show()
            }
        })
        materialAdapter.setClickListener(object :
            PicListAdapter2.PicClickListener {
            override fun onPicClick(position: Int, url: String,url_id: String) {
                val dialog = CommonDialog(context)
                dialog.setPicEditInfo(9,2,position, url, url_id,getCategoryId()!!, 8,getSelectedSubItemIndex())
                dialog.show()
            }
        })

        // The three names are joined with '+'. Any that are still empty when onCreate runs leave
        // bare separators in the title.
        binding.tvTitleName.text = "$projectName+$divisionName+$itemName+费用单据"
        val calendar = Calendar.getInstance()
        // The default locale decides the digits used, not the field order.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val date = dateFormat.format(calendar.timeInMillis)
        binding.tvProjectDate.text = date

        binding.llSelectPic.setOnClickListener { doNothingView(it) }


        // Add mode fills defaults from subdivisionData. The else branch copies an existing record
        // into the form.
        if(mode == 1){
            dwgc = subdivisionData?.dwgc
            fbgc = subdivisionData?.fbgc
            fxgc = subdivisionData?.fxgc
            // subItemId.toInt() throws NumberFormatException when subItemId is empty or not
            // numeric, so it must be set to a number before the dialog is shown in add mode.
            submitListener?.onSubmit(categoryCode,categoryName,categoryLevel,subItemId.toInt(),null,null,"is_bill")
            binding.tvSubIteDate.text = date

            if(billType == 1){
                fylx = 1
                // The fylxs map is flattened to "key:value" strings and split again on ':'. A
                // value that itself holds ':' is cut at its first colon.
                val dataList = subdivisionData?.fylxs?.map { (key, value) -> "$key:$value" } ?: emptyList()
                val bankListX = ArrayList<String>()
                bankListX.addAll(dataList)
                bankListX.forEach {
                    if(it.split(":")[0] == fylx.toString()){
                        binding.tvSubCostType.text = it.split(":")[1]
                    }
                }

                val dataList2 = subdivisionData?.gx1?.get(fylx.toString())?.map { (key, value) -> "$key:$value" } ?: emptyList()
                // dataList2[0] throws if gx1 has no entry for this fylx or that entry is empty.
                // The first entry becomes the default zhonglei, and its key must parse as an Int.
                zhonglei = dataList2[0].split(":")[0].toInt()
                binding.tvSubItemType.text = dataList2[0].split(":")[1]

                if(fylx.toString() == "1"){
                    if(binding.llPerson.visibility != View.VISIBLE){
                        binding.llPerson.visibility = View.VISIBLE
                    }
                }else{
                    if(binding.llPerson.visibility == View.VISIBLE){
                    binding.llPerson.visibility = View.GONE
                }
                    rgSet = ""
                    personNames = ""
                }
            }
            if(billType == 2){
                fylx = 2
                val dataList = subdivisionData?.fylxs?.map { (key, value) -> "$key:$value" } ?: emptyList()
                val bankListX = ArrayList<String>()
                bankListX.addAll(dataList)
                bankListX.forEach {
                    if(it.split(":")[0] == fylx.toString()){
                        binding.tvSubCostType.text = it.split(":")[1]
                    }
                }

                val dataList2 = subdivisionData?.gx1?.get(fylx.toString())?.map { (key, value) -> "$key:$value" } ?: emptyList()
                zhonglei = dataList2[0].split(":")[0].toInt()
                binding.tvSubItemType.text = dataList2[0].split(":")[1]
            }
            if(billType == 3){
                fylx = 3
                val dataList = subdivisionData?.fylxs?.map { (key, value) -> "$key:$value" } ?: emptyList()
                val bankListX = ArrayList<String>()
                bankListX.addAll(dataList)
                bankListX.forEach {
                    if(it.split(":")[0] == fylx.toString()){
                        binding.tvSubCostType.text = it.split(":")[1]
                    }
                }

                val dataList2 = subdivisionData?.gx1?.get(fylx.toString())?.map { (key, value) -> "$key:$value" } ?: emptyList()
                zhonglei = dataList2[0].split(":")[0].toInt()
                binding.tvSubItemType.text = dataList2[0].split(":")[1]
            }

            binding.ivSubCostType.setOnClickListener {
                this@AddOrEditCostDialog.toggleSubCostTypeList2(it)
            }
            binding.ivSubItemType.setOnClickListener {
                this@AddOrEditCostDialog.toggleSubItemTypeList(it)
            }
            val dataList4 = ArrayList<String>()
            dataList4.addAll(subdivisionData?.danweis ?: emptyList())

            // first() throws NoSuchElementException when danweis is null or empty. The first unit
            // is the default in add mode.
            binding.tvSubItemUnit.text  = dataList4.first()
            binding.tvSubItemUnit.setOnClickListener {
                this@AddOrEditCostDialog.toggleUnitList(dataList4,it)
            }

            binding.ivSubSupplier.setOnClickListener {
                this@AddOrEditCostDialog.submitSubItem(it)}
            binding.addSubSupplier.setOnClickListener {
                this@AddOrEditCostDialog.openRemarkDialog(it)}

            binding.etSubSupplier.setOnTouchListener { v1, event ->
                this@AddOrEditCostDialog.onSubItemTouched(v1, event)
            }
            binding.tvSubShareholders.setOnClickListener {
                this@AddOrEditCostDialog.toggleShareholderList(it)}

            binding.etBankAccount.setOnTouchListener { v1, event ->
                this@AddOrEditCostDialog.onBankTouched(v1, event)
            }

            binding.tvPerson.setOnClickListener {
                this@AddOrEditCostDialog.onRegisterClick(it)}
            binding.addPerson.setOnClickListener {
                this@AddOrEditCostDialog.openCostDialog(it)}

            binding.rvCostPicList.layoutManager =
                LinearLayoutManager(context).apply { orientation = RecyclerView.HORIZONTAL }
            binding.rvCostPicList.adapter = picAdapter
            binding.tvAddCostPic.setOnClickListener {
                this@AddOrEditCostDialog.bindPicSelectButtons(it)}
            binding.rvActualGoodsPicList.layoutManager =
                LinearLayoutManager(context).apply { orientation = RecyclerView.HORIZONTAL }
            binding.rvActualGoodsPicList.adapter = firstPicker
            binding.tvAddActualGoodsPic.setOnClickListener { this.onAttachPicClick(it) }
            binding.rvPaidPicList.layoutManager =
                LinearLayoutManager(context).apply { orientation = RecyclerView.HORIZONTAL }
            binding.rvPaidPicList.adapter = materialAdapter
            binding.tvAddPaidPic.setOnClickListener {
                this@AddOrEditCostDialog.onShowPicClick(it)}

            binding.llDialogCancel.setOnClickListener {
                this@AddOrEditCostDialog.onBackClick(it)}
            binding.ivBack.setOnClickListener { this@AddOrEditCostDialog.onBackClicked(it) }
            binding.ivHomeLogo.setOnClickListener {
                this@AddOrEditCostDialog.onCloseClick(it)}
            binding.ivClose.setOnClickListener {
                this@AddOrEditCostDialog.hidePersonListClick(it)}
            // Both OK buttons share one handler, so either one submits the same data.
            listOf(binding.llDialogOk1, binding.llDialogOk).forEach { layout ->
                layout.setOnClickListener {
                    this@AddOrEditCostDialog.onSubmitClick(it)}
            }
        } else{
            // Fill the form from the existing record
            dates = subdivisionData?.dates.toString()
            // Fields left null here stay null. Later toString() calls on them show the text
            // "null".
            dwgc = subdivisionData?.dwgc
            fbgc = subdivisionData?.fbgc
            fxgc = subdivisionData?.fxgc
            fylx = subdivisionData?.fylx
            zhonglei = subdivisionData?.zhonglei
            danwei = subdivisionData?.danwei
            shuliang = subdivisionData?.shuliang
            danjia = subdivisionData?.danjia
            zongjia = subdivisionData?.zongjia
            paid = subdivisionData?.paid
            bankId = subdivisionData?.cw_bank_id
            supplierId = subdivisionData?.gys
            bill = subdivisionData?.bill
            gdid = subdivisionData?.gdid
            holder = subdivisionData?.holder
            explains = subdivisionData?.explains
            rgSet = subdivisionData?.rg_set
            // rg_set is a comma-separated id list. Each id is trimmed and blanks are dropped, so
            // "3, 5,,7" adds 3, 5 and 7. Ids are appended, so anything already in personIds stays.
            rgSet?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }
                ?.forEach { personIds.add(it) }

            // Only cost type 1 reveals the person row in edit mode. Other types leave its
            // visibility as the layout defines it.
            if(fylx.toString() == "1"){
                if(binding.llPerson.visibility != View.VISIBLE){
                    binding.llPerson.visibility = View.VISIBLE
                }
            }

            DebugLog.instance.logDebug(TAG,"id-pre$subItemId-$fbgc-$fxgc")

            // bill.toString() shows "null" when the record has no bill. The number is read-only
            // while editing.
            binding.tvSubItemNo.text = subdivisionData?.bill.toString()
            binding.tvSubItemNo.setClickable(false)
            binding.tvSubItemNo.setFocusable(false)
            if(!divisionCostList?.item_date.isNullOrEmpty()){
                // The stored item_date gets "20" in front, so it is expected to start with a
                // two-digit year.
                binding.tvSubIteDate.text = "20" + divisionCostList?.item_date.toString()
            }
            binding.tvSubCostType.text = divisionCostList?.cost_type
            binding.ivSubCostType.setOnClickListener {
                this@AddOrEditCostDialog.toggleSubCostTypeList(it)
            }

            binding.tvSubItemType.text = divisionCostList?.item_type
            binding.ivSubItemType.setOnClickListener {
                this@AddOrEditCostDialog.toggleEditSubItemTypeList(it)
            }
            binding.tvSubItemUnit.text  = subdivisionData?.danwei
            val dataList4 = ArrayList<String>()
            dataList4.addAll(subdivisionData?.danweis ?: emptyList())
            binding.tvSubItemUnit.setOnClickListener {
                this@AddOrEditCostDialog.toggleSubItemUnitList(dataList4,it)
            }
            // These four values come straight from the record, and a null Float shows as "null".
            // Any later price edit triggers the watcher below, which recomputes the total and paid
            // fields.
            binding.tvSubItemNum.text = subdivisionData?.shuliang.toString()
            binding.tvSubUnitPrice.text = subdivisionData?.danjia.toString()
            binding.tvSubTotalPrice.text = subdivisionData?.zongjia.toString()
            binding.tvSubPaid.text = subdivisionData?.paid.toString()

            binding.tvSubSupplier.text = divisionCostList?.supplier
            binding.ivSubSupplier.setOnClickListener {
                this@AddOrEditCostDialog.onSubmitClicked(it)}

            binding.etSubSupplier.setOnTouchListener { v1, event ->
                this@AddOrEditCostDialog.onSubmitTouched(v1, event)
            }

            binding.tvSubCostInfo.text = subdivisionData?.explains

            binding.tvSubShareholders.text = holder
            binding.tvSubShareholders.setOnClickListener {
                this@AddOrEditCostDialog.onConfirmClicked(it)
            }
            var bankAccount = ""
            val dataList3 = ArrayList<String>()
            // Bank entries become "id:account" strings. The id part goes through toInt(), which
            // throws on a non-numeric key. When several ids match, the last one wins; when none
            // matches, the field is left empty.
            dataList3.addAll(subdivisionData?.cw_bank_ids?.map { (key, value) -> "$key:$value" } ?: emptyList())
            dataList3.forEach {
                if(it.split(":")[0].toInt() == bankId){
                    bankAccount = it.split(":")[1]
                }
            }
            binding.etBankAccount.setText(bankAccount)
            binding.etBankAccount.setOnTouchListener { v1, event ->
                this@AddOrEditCostDialog.onBankSubmitTouched(v1, event)
            }

            binding.tvPerson.text = personNames
            binding.tvPerson.setOnClickListener {
                this@AddOrEditCostDialog.onPersonClicked(it)}
            binding.addPerson.setOnClickListener {
                this@AddOrEditCostDialog.onDetailClicked(it)}

            binding.rvCostPicList.layoutManager =
                LinearLayoutManager(context).apply { orientation = RecyclerView.HORIZONTAL }
            binding.rvCostPicList.adapter = picAdapter
            binding.tvAddCostPic.setOnClickListener { this.onAddPicClick(it) }
            binding.rvActualGoodsPicList.layoutManager =
                LinearLayoutManager(context).apply { orientation = RecyclerView.HORIZONTAL }
            binding.rvActualGoodsPicList.adapter = firstPicker
            binding.tvAddActualGoodsPic.setOnClickListener { this.showPicPanel(it) }
            binding.rvPaidPicList.layoutManager =
                LinearLayoutManager(context).apply { orientation = RecyclerView.HORIZONTAL }
            binding.rvPaidPicList.adapter = materialAdapter
            binding.tvAddPaidPic.setOnClickListener { this.showItemPicPanel(it) }

            binding.llDialogCancel.setOnClickListener { this.onCloseRequested(it) }
            binding.ivBack.setOnClickListener { this.onCancelClicked(it) }
            binding.ivHomeLogo.setOnClickListener { this.onHomeLogoClicked(it) }
            binding.ivClose.setOnClickListener { this.hidePersonList(it) }
            listOf(binding.llDialogOk1, binding.llDialogOk).forEach { layout ->
                layout.setOnClickListener { this.onSaveClicked(it) }
            }

            // This runs on the main thread after a 200 ms pause, and setRegistered(false) is
            // called before the "rg" request. An exception from subItemId.toInt() here is thrown
            // inside the coroutine, not in onCreate.
            coroutineScope.launch {
                delay(200)
                val companyId = getCompanyId()
                setRegistered(false)
                // The listener is read once into a local, so the null check and the call use the
                // same value.
                val listener = submitListener
                listener?.onSubmit(categoryCode,categoryName,categoryLevel,subItemId.toInt(),companyId,null,"rg")
            }
        }

        // Only price edits recompute the totals; editing the quantity alone does not. Total and
        // paid are both set to quantity × price with two decimals, e.g. 3 × 2.5 gives "7.50". An
        // unparsable quantity counts as 0 and gives "0.00". String.format uses the default locale,
        // so the decimal separator follows it.
        binding.tvSubUnitPrice.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.isNotEmpty()) {
                    // An unparsable price returns early and leaves the previous total and paid
                    // untouched.
                    val price = s.toString().toFloatOrNull() ?: return

                    if(!binding.tvSubItemNum.text.isNullOrEmpty()){
                        val p = binding.tvSubItemNum.text.toString().toFloatOrNull() ?: 0f
                        val total = p * price
                        binding.tvSubTotalPrice.text = String.format("%.2f", total)
                        binding.tvSubPaid.text = String.format("%.2f", total)
                    }else{
                        // With no quantity entered, the total and paid stay as they were.
                        return
                    }
                } else {
                    // Clearing the price clears both derived fields.
                    binding.tvSubTotalPrice.text = ""
                    binding.tvSubPaid.text = ""
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

}
