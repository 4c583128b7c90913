/*
 * A full-height dialog collects site photos for one sub-item of a project, prefilled from values
 * given to setProjectInfo, which must run before the first show because onCreate reads those
 * fields. Tapping grid item 0 opens an in-layout chooser whose two options go to the
 * PicSourceListener as codes 1 and 2. The host then passes each chosen image back through
 * addPicFromUri, which checks it, copies it into the cache directory and appends its path. Confirm
 * hands the path list and the shown date to the ConfirmListener, and every closing path posts
 * HideStateEvent(0).
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.PicListAdapter
import app.common.ToastHelper
import com.quadato.costcontroll.R
import com.quadato.costcontroll.bean.events.HideStateEvent
import com.quadato.costcontroll.databinding.DialogAddDayProgressBinding
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.greenrobot.eventbus.EventBus

class AddDayProgressDialog2(context: Context) : Dialog(context) {

    /**
     * Assigned in onCreate, so reading it before the dialog is first shown throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogAddDayProgressBinding

    private val logTag = "CommonDialog"

    private var projectName = ""
    private var fenBuName = ""

    private var subItemName = ""
    private var subItemNo: Int? = null
    private var comNum = ""
    private var unitName: String? = null
    private var index = 0
    /**
     * Shared with picAdapter, which is built over this same list; each change here is followed by
     * updateList so the grid matches it.
     */
    private var picPaths = mutableListOf<String>()
    private lateinit var picAdapter: PicListAdapter
    /**
     * Counts taps on cancel and on the logo together and is never reset, so one tap on each is
     * enough to close while local pictures are pending, and once past 1 any later tap closes at
     * once.
     */
    private var closeAttempts: Int = 0

    interface PicSourceListener {
        fun onOptionSelected(option: Int)
    }

    interface ConfirmListener {
        fun onConfirm(picPaths: List<String>, date: String)
    }

    private var picSourceListener: PicSourceListener? = null
    private var confirmListener: ConfirmListener? = null

    /**
     * Only stores its arguments; they reach the views in onCreate, so calling it after the first
     * show leaves the title and fields unchanged.
     */
    fun setProjectInfo(
        index: Int,
        proName: String,
        fenBuName: String,
        fenXName: String,
        wcl: String,
        wcdw: String,
        subItemNo: Int?
    ) {
        this.index = index
        this.projectName = proName
        this.fenBuName = fenBuName
        this.subItemName = fenXName
        this.comNum = wcl
        this.unitName = wcdw
        this.subItemNo = subItemNo
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_add_day_progress, null, false)
        setContentView(binding.root)
        // 设置dialog宽度为屏幕高度值，高度铺满
        window?.apply {
            setLayout(context.resources.displayMetrics.heightPixels, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawableResource(android.R.color.transparent) // 设置背景透明
        }

        binding.tvTitleName.text = "$projectName-$fenBuName-$subItemName-施工现场图片"
        // Today's date as a yyyy-MM-dd string in the default locale fills both date views, and the
        // sub-item one is what onConfirmClick later reports.
        val calendar: Calendar = Calendar.getInstance()
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            .format(calendar.timeInMillis)

        binding.tvSubItemNo.text = subItemNo.toString()

        binding.tvSubIteDate.text = date
        binding.tvProjectDate.text = date
        binding.tvSubMainWork.text = "自有工人"
        binding.tvSubComUnit.text = unitName
        binding.tvSubMainMe.text  = "120挖机"
        binding.etSubComNum.setText(comNum)
        binding.etSubComNum.isClickable = false // 禁用点击
        binding.etSubComNum.isFocusable = false // 禁止获取焦点
        binding.tvSubMainMa.text = "C25砼"
        binding.tvSubSafe.text = "无事故"
        binding.tvSubQua.text = "高质量"


        // Starts from an empty list each time onCreate runs, before the adapter is built over it.
        picPaths.clear()
        picAdapter = PicListAdapter(picPaths, 2)
        binding.rvPicList.layoutManager = GridLayoutManager(context, 4)
        binding.rvPicList.adapter = picAdapter
        picAdapter.setOnItemClickListener(object : PicListAdapter.ItemClickListener {
            override fun onItemClick(position: Int) {
                // Only position 0 reacts; its option handlers are reassigned on every tap,
                // replacing the previous ones, and each option hides the chooser after notifying
                // picSourceListener.
                if (position == 0) {
                    binding.llSelectPic.visibility = View.VISIBLE
                    binding.tvSelectPicTip.text = "若选择图片，则进入图片列表后可多选"
                    binding.llSelectPicFile.setOnClickListener {
                        picSourceListener?.onOptionSelected(1)
                        binding.llSelectPic.visibility = View.GONE
                    }
                    binding.llTakePhoto.setOnClickListener {
                        picSourceListener?.onOptionSelected(2)
                        binding.llSelectPic.visibility = View.GONE
                    }
                    binding.ivCloseSelectPic.setOnClickListener { binding.llSelectPic.visibility = View.GONE }
                }
            }
        })
        picAdapter.setOnActionClickListener(object : PicListAdapter.ItemActionListener {
            override fun onActionClick(position: Int) {
                // Removes by the position the adapter reports, so that position must equal the
                // index in picPaths.
                picPaths.removeAt(position)
                picAdapter.updateList(picPaths)
            }
        })

        binding.llSelectPic.setOnClickListener(::ignoreClick)
        // Both confirm buttons share one handler.
        arrayOf(binding.llDialogOk, binding.llDialogOk1).forEach { button ->
            button.setOnClickListener {
                onConfirmClick(it)
            }
        }

        // Posted once on opening and again by each dismissing path below.
        EventBus.getDefault().post(HideStateEvent(0))
        binding.llDialogCancel.setOnClickListener(::onCancelClick)
        binding.ivHomeLogo.setOnClickListener(::onCloseClick)
    }

    fun setPicSourceListener(listener: PicSourceListener) {
        this.picSourceListener = listener
    }

    fun setConfirmListener(listener: ConfirmListener) {
        this.confirmListener = listener
    }
    @SuppressLint("NotifyDataSetChanged")
    fun addPicFromUri(uri: Uri) {
        try {
            // A null stream from the resolver skips the add with no toast.
            context.contentResolver.openInputStream(uri)?.let { inputStream ->
                // 检查输入流是否为有效图片
                val bitmap = BitmapFactory.decodeStream(inputStream)
                // Decoding the whole bitmap only checks that the content is a readable image; it
                // is recycled right after.
                if (bitmap == null || bitmap.width <= 0 || bitmap.height <= 0) {
                    // 非有效图片：关闭流、提示错误、直接返回（不添加）
                    inputStream.close()
                    ToastHelper().postShortToast(context, "请选择有效的图片文件")
                    return
                }
                bitmap.recycle()
                inputStream.close()

                // 重新打开输入流用于复制（因为第一次用完后流已关闭）
                context.contentResolver.openInputStream(uri)?.use { secondInputStream ->
                    val displayName = File(getDisplayName(uri)).name
                    // File(...).name keeps only the last path segment of the display name, so
                    // "a/b.jpg" becomes "b.jpg", and the millisecond prefix keeps repeated picks
                    // of the same file apart, giving pic_<millis>_b.jpg.
                    val tempFile = File(context.cacheDir, "pic_${System.currentTimeMillis()}_$displayName")
                    FileOutputStream(tempFile).use { outputStream ->
                        secondInputStream.copyTo(outputStream)
                    }
                    secondInputStream.close()
                    picPaths.add(tempFile.absolutePath)
                    picAdapter.updateList(picPaths)
                }
            }
        } catch (e: Exception) {
            // Any failure lands here, including a missing display-name column thrown by
            // getDisplayName, and shows a load-failure toast.
            e.printStackTrace()
            ToastHelper().postShortToast(context, "图片加载失败")
        }
    }

    /**
     * Returns the first row's display name, or the fallback text when the query gives no cursor or
     * no rows; a cursor without that column throws.
     */
    fun getDisplayName(uri: Uri): String {
        return context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val nameIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)
                cursor.getString(nameIndex)
            } else {
                "未知文件名"
            }
        } ?: "未知文件名"
    }

    private fun ignoreClick(v: View) {
        // 空白处拦截点击，防止穿透至底层布局
    }

    /**
     * Needs at least one picture; on success the listener gets the picPaths list and the date
     * text, then the dialog is dismissed.
     */
    private fun onConfirmClick(v: View) {
        if (picPaths.isNotEmpty()) {
            confirmListener?.onConfirm(picPaths, binding.tvSubIteDate.text.toString())
            dismiss()
            EventBus.getDefault().post(HideStateEvent(0))
        } else {
            ToastHelper().postShortToast(context, "图片不可为空")
        }
    }

    private fun onCancelClick(v: View) {

        // The two-tap guard applies only when the first path does not start with "http"
        // (case-sensitive); an empty list, or a first path with that prefix, closes at once. For a
        // first path /cache/pic_1_a.jpg, the first tap shows a toast and sets closeAttempts to 1,
        // and the second makes it 2 and closes.
        if (picPaths.isNotEmpty() && !picPaths[0].startsWith("http", false)  ) {
            closeAttempts++
            if (closeAttempts > 1) {
                EventBus.getDefault().post(HideStateEvent(0))
                dismiss()
            } else {
                ToastHelper().postShortToast(context, "你还未提交图片，确认要关闭吗？再点一次关闭！")
            }
        } else {
            EventBus.getDefault().post(HideStateEvent(0))
            dismiss()
        }
    }

    private fun onCloseClick(v: View) {
        // Same rule and shared counter as onCancelClick.
        if (picPaths.isNotEmpty() && !picPaths[0].startsWith("http", false)) {
            closeAttempts++
            if (closeAttempts > 1) {
                EventBus.getDefault().post(HideStateEvent(0))
                // 再次点击关闭
                dismiss()
            } else {
                ToastHelper().postShortToast(context, "你还未提交图片，确认要关闭吗？再点一次关闭！")
            }
        } else {
            EventBus.getDefault().post(HideStateEvent(0))
            dismiss()
        }
    }
}
