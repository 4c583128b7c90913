/*
 * Shows a dialog for entering one day's completed quantity and a photo for a sub-item. With pMode
 * 1 it starts empty; with any other value it loads an existing entry from perDayData. The caller
 * must call setDayData before show(), because onCreate reads those fields to fill the title, dates
 * and quantity. Picking a photo goes out through SourceListener, and the host hands back a Uri via
 * saveImageFromUri, which copies it into the cache and puts it into picPaths. The confirm buttons
 * validate the quantity against remainingAmount and pass the result to SubmitListener, and
 * confirming or closing posts HideStateEvent(0) before dismissing.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.PicListAdapter
import app.common.ToastHelper
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.bean.events.HideStateEvent
import com.quadato.costcontroll.bean.recive.AddOrMoSubdvisionRecive
import com.quadato.costcontroll.bean.recive.PerDayData
import com.quadato.costcontroll.databinding.DialogAddDayProgressBinding
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.greenrobot.eventbus.EventBus

class AddDayProgressDialog(context: Context,private val pMode:Int) : Dialog(context) {

    private val TAG = "CommonDialog"
    lateinit var binding: DialogAddDayProgressBinding
    var projectId: Int = 0
    var perDayData: PerDayData? = null
    var subdivisionData:AddOrMoSubdvisionRecive? = null
    var subItemNo : Int? = null
    /**
     * This is parsed with toFloat when confirming, so it must hold a number string such as "12.5"
     * by then.
     */
    var remainingAmount = ""//剩余量
    var projectName = ""
    var unitName = ""
    var subItemName = ""
    private lateinit var picAdapter: PicListAdapter
    /**
     * Counts close attempts while an unsubmitted local picture exists; the cancel and logo buttons
     * share it and it only grows.
     */
    private var mClickCount = 0
    //图片路径
    private val picPaths = mutableListOf<String>()
    private var mSubmitListener: SubmitListener? = null
    private var mSourceListener:SourceListener? = null

    fun setSubmitListener(listener: SubmitListener) {
        this.mSubmitListener = listener
    }

    fun setSourceListener(listener:SourceListener){
        this.mSourceListener = listener
    }

    interface SubmitListener {
        /**
         * Receives the item date text, the parsed quantity, a picture path or null, the mode and
         * the text of tvSubInfo.
         */
        fun onSubmit(date: String, num: Float, pic: String?,mode:Int,mainPro:String)
    }
    interface SourceListener{
        /**
         * Mode 1 comes from the file button and mode 2 from the camera button in the picker
         * overlay.
         */
        fun onSourceSelected(mode:Int)
    }

    /**
     * Only stores values; views already built by onCreate are not refreshed by a later call,
     * though remainingAmount is still read on each confirm.
     */
    fun setDayData(
        projectId: Int,
        proName:String,
        fenBuName:String,
        fenXName:String,
        sygcl: String,
        perDayData: PerDayData?,
        recive:AddOrMoSubdvisionRecive,
        subItemNo:Int
    ) {
        this.projectId = projectId
        this.projectName = proName
        this.unitName = fenBuName
        this.subItemName = fenXName
        this.remainingAmount = sygcl
        this.perDayData = perDayData
        this.subdivisionData = recive
        this.subItemNo = subItemNo
    }
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, IdResources.dialog_add_day_progress, null, false)
        setContentView(binding.root)

        val params = window?.attributes
        // The width is taken from the screen height in pixels, the height fills the window, and
        // the transparent background lets the layout's own shape show.
        params?.width = (context.resources.displayMetrics.heightPixels)
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.apply {
            attributes = params
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        if (pMode == 1){
            //新增分项工程的图片
            picPaths.clear()
        }else{
            //加载原有的图片
            picPaths.clear()
            // In edit mode a non-empty stored img becomes entry 0, so a server picture shows
            // without being picked again.
            if (perDayData?.img?.isNotEmpty() == true){
                picPaths.add("${perDayData?.img}")
            }
        }

        binding.tvTitleName.text = projectName + "-" + unitName + "-" + subItemName +"-进度数据"
        val calendar = Calendar.getInstance()
        // Today's date is formatted as four-digit year, two-digit month and two-digit day.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val formattedDate = dateFormat.format(calendar.timeInMillis)
        // Both branches fill the same fields with the same fixed texts; they differ only in the
        // item date (today for a new entry, perDayData's date when editing) and in the prefilled
        // quantity.
        if (pMode == 1){
            binding.tvSubItemNo.text = "${subItemNo.toString()}"
            binding.tvSubIteDate.text = formattedDate
            binding.tvProjectDate.text = formattedDate
            binding.tvSubMainWork.text = "自有工人"
            binding.tvSubComUnit.text = subdivisionData?.wcdw
            binding.tvSubMainMe.text = "120挖机"
            binding.etSubComNum.setText("")
            binding.tvSubMainMa.text = "C25砼"
            binding.tvSubSafe.text = "无事故"
            binding.tvSubQua.text = "高质量"
        }else{
            binding.tvSubItemNo.text = "${subItemNo.toString()}"
            binding.tvSubIteDate.text = perDayData?.date
            binding.tvProjectDate.text = formattedDate
            binding.tvSubMainWork.text = "自有工人"
            binding.tvSubComUnit.text = subdivisionData?.wcdw
            binding.tvSubMainMe.text = "120挖机"
            binding.etSubComNum.setText(perDayData?.complete_num)
            binding.tvSubMainMa.text = "C25砼"
            binding.tvSubSafe.text = "无事故"
            binding.tvSubQua.text = "高质量"
        }

        // The adapter gets this same list object, and saveImageFromUri later calls updateList
        // after changing it.
        picAdapter = PicListAdapter(picPaths,1)
        binding.rvPicList.layoutManager = GridLayoutManager(context, 4)
        binding.rvPicList.adapter = picAdapter
        picAdapter.setOnItemClickListener(object : PicListAdapter.ItemClickListener {
            override fun onItemClick(pos: Int) {
                // Only position 0 opens the source overlay; each opening re-binds the three
                // overlay buttons, and choosing a source hides the overlay at once.
                if (pos == 0) {//图片为空时的展示
                    binding.llSelectPic.visibility = View.VISIBLE
                    binding.llSelectPicFile.setOnClickListener {
                        mSourceListener?.onSourceSelected(1)
                        binding.llSelectPic.visibility = View.GONE
                    }
                    binding.llTakePhoto.setOnClickListener {
                        mSourceListener?.onSourceSelected(2)
                        binding.llSelectPic.visibility = View.GONE
                    }
                    binding.ivCloseSelectPic.setOnClickListener {
                        binding.llSelectPic.visibility = View.GONE
                    }
                }
            }
        })


        // swallow clicks so they don't reach the views below the picker
        binding.llSelectPic.setOnClickListener {  }

        // Both confirm views share one handler. The checks run in order: empty quantity, then
        // quantity above remainingAmount (15 against "12.5" is refused, 12.5 is accepted), then
        // the picture rule for the mode.
        listOf(binding.llDialogOk,binding.llDialogOk1).forEach {
            it.setOnClickListener {
                if (binding.etSubComNum.text.isNullOrEmpty()){
                    ToastHelper().postShortToast(context,"完成数量不可为空！")
                } else{
                    if (binding.etSubComNum.text.toString().toFloat() > remainingAmount.toFloat()){
                        ToastHelper().postShortToast(context,"添加的完成数量不得大于剩余量！")
                    }else{
                        if (pMode == 1){
                            // A new entry requires a picture; returning here keeps the dialog
                            // open.
                            if (picPaths.isEmpty()) {
                                ToastHelper().postShortToast(context,"需要添加一张图片！")
                                return@setOnClickListener
                            }
                            else {
                                mSubmitListener?.onSubmit(
                                    binding.tvSubIteDate.text.toString(),
                                    binding.etSubComNum.text.toString().toFloat(),
                                    picPaths[0],
                                    pMode,
                                    binding.tvSubInfo.text.toString()
                                )
                            }
                        } else{
                            // When editing, the picture is optional: no picture and an unchanged
                            // server URL both submit null, so only a newly picked local file is
                            // sent.
                            if (picPaths.isEmpty()) {
                                mSubmitListener?.onSubmit(
                                    binding.tvSubIteDate.text.toString(),
                                    binding.etSubComNum.text.toString().toFloat(),
                                    null,
                                    pMode,
                                    binding.tvSubInfo.text.toString()
                                )
                            } else {
                                if (picPaths[0].startsWith("http")){
                                    picPaths.clear()
                                    mSubmitListener?.onSubmit(
                                        binding.tvSubIteDate.text.toString(),
                                        binding.etSubComNum.text.toString().toFloat(),
                                        null,
                                        pMode,
                                        binding.tvSubInfo.text.toString()
                                    )
                                }else{
                                    mSubmitListener?.onSubmit(
                                        binding.tvSubIteDate.text.toString(),
                                        binding.etSubComNum.text.toString().toFloat(),
                                        picPaths[0],
                                        pMode,
                                        binding.tvSubInfo.text.toString()
                                    )
                                }
                            }
                        }
                        // Runs after every branch that calls onSubmit, but not after a validation
                        // toast or the early return.
                        EventBus.getDefault().post(HideStateEvent(0))
                        dismiss()
                    }
                }
            }
        }

        // Posted once when the dialog is built, in addition to the posts on each close path.
        EventBus.getDefault().post(HideStateEvent(0))
        // With a newly picked local picture still unsubmitted, the first tap only warns and the
        // second closes; with no picture or a server URL it closes at once.
        binding.llDialogCancel.setOnClickListener {
            if (picPaths.isNotEmpty() && !picPaths[0].startsWith("http")) {
                mClickCount++
                if (mClickCount > 1) {
                    EventBus.getDefault().post(HideStateEvent(0))
                    dismiss()
                } else {
                    ToastHelper().postShortToast(context,"你还未提交图片，确认要关闭吗？再点一次关闭！")
                }
            } else {
                EventBus.getDefault().post(HideStateEvent(0))
                dismiss()
            }

        }

        // Uses the same close rule as cancel and shares mClickCount with it, so one tap on each
        // button also closes.
        binding.ivHomeLogo.setOnClickListener {
            if (picPaths.isNotEmpty() && !picPaths[0].startsWith("http")) {
                mClickCount++
                if (mClickCount > 1) {
                    EventBus.getDefault().post(HideStateEvent(0))
                    dismiss()
                } else {
                    ToastHelper().postShortToast(context,"你还未提交图片，确认要关闭吗？再点一次关闭！")
                }
            } else {
                EventBus.getDefault().post(HideStateEvent(0))
                dismiss()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun saveImageFromUri(uri:Uri){
        try {
            val inputStream = context.contentResolver.openInputStream(uri)
            // A null stream leaves the list unchanged and shows no toast.
            inputStream ?: return
            val cacheFile = inputStream.use {
                //获取文件名
                val fileName = File(queryDisplayName(uri)).name
                //copy 文件到缓存目录
                File(context.cacheDir,"pic_${System.currentTimeMillis()}_$fileName").also { file ->
                    file.outputStream().use { output -> inputStream.copyTo(output) }
                }
            }

            // The new picture replaces whatever was at entry 0, including a server URL loaded for
            // editing.
            picPaths.clear()
            picPaths.removeAll(HttpUrlFilter)

            picPaths.add(cacheFile.absolutePath)
            picAdapter.updateList(picPaths)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastHelper().postShortToast(context, "图片加载失败")
        }
    }

    /**
     * Reads DISPLAY_NAME from the first row of the provider's cursor. A null cursor or an empty
     * result gives the fixed fallback name, and a missing column throws, which saveImageFromUri
     * catches.
     */
    private fun queryDisplayName(uri: Uri): String {
        val cursor = context.contentResolver.query(uri, null, null, null, null)
        cursor?.use {
            if (it.moveToFirst()) {
                val index = it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)
                return  it.getString(index)
            }
        }
        return "未知文件名"
    }

}
