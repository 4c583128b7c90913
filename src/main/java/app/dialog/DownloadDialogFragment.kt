/*
 * Runs a download in a dialog that cannot be dismissed by back press or an outside touch, and lets
 * the user stop it, open the result, download again or exit. newInstance puts the address and
 * articleType into the arguments. onCreateView reads them back, binds the views and wires the
 * buttons. OK starts FileDownloader, whose progress, success and error callbacks post to the UI
 * thread and switch which views are visible. The current Call and the stopRequested flag are
 * shared by stop, setCall and onDestroy so the transfer can be cancelled. contentText also holds
 * the file name that open and retry read back.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.quadato.costcontroll.R
import app.common.AppLogger
import app.common.FileDownloader
import app.common.ToastHelper
import okhttp3.Call
import java.io.File

class DownloadDialogFragment : DialogFragment() {

    /**
     * All the lateinit views are assigned in onCreateView, so the download and click methods must
     * run only after the view has been created.
     */
    lateinit var progressBar: ProgressBar
    lateinit var progressBarText: TextView
    lateinit var okButton: Button
    lateinit var cancelButton: Button
    lateinit var openButton: Button
    lateinit var stopButton: Button
    lateinit var retryButton: Button
    lateinit var exitButton: Button

    lateinit var contentText: TextView

    /**
     * This stays null until the first progress tick calls setCall, and each later tick replaces
     * it.
     */
    private var call: Call? = null

    /**
     * Set by cancelDownload and cleared by startDownload, so that a call stored after a stop is
     * cancelled at once.
     */
    private var stopRequested = false

    /**
     * The toast is shown even when no call has been stored yet. In that case the call is
     * cancelled as soon as it is stored.
     */
    private fun cancelDownload() {
        ToastHelper().postShortToast(requireContext(), "下载已取消")
        stopRequested = true
        call?.cancel()
    }

    fun openDownloadedFile(fileName: String?, articleType: String?) {
        // A null or empty name or type returns without any message.
        if (fileName.isNullOrEmpty() || articleType.isNullOrEmpty()) return

        // Only the exact value "1" selects detail_files, and any other non-empty type selects
        // TaiZhang. For example, type "2" with name "a.pdf" resolves to <external files
        // dir>/TaiZhang/a.pdf.
        if (articleType == "1") {
            val filesDir = File(requireContext().getExternalFilesDir(null), "detail_files")
            // The folder is created even though this method only reads from it.
            if (!filesDir.exists()) {
                filesDir.mkdirs()
            }

            val file = File(filesDir, fileName)
            AppLogger.logDebug("DownloadFileDialog", file.path)
            if (file.exists()) {
                FileDownloader().openFile(requireContext(), file)
            } else {
                ToastHelper().postShortToast(requireContext(), "文件不存在")
            }
        } else {
            val filesDir = File(requireContext().getExternalFilesDir(null), "TaiZhang")
            if (!filesDir.exists()) {
                filesDir.mkdirs()
            }

            val file = File(filesDir, fileName)
            AppLogger.logDebug("DownloadFileDialog", file.path)
            if (file.exists()) {
                FileDownloader().openFile(requireContext(), file)
            } else {
                ToastHelper().postShortToast(requireContext(), "文件不存在")
            }
        }
    }

    fun setCall(call: Call?) {
        this.call = call
        // This covers a stop pressed before the call was known. Because every tick calls it, a
        // cancelled transfer that still reports progress is cancelled again.
        if (stopRequested) call?.cancel()
    }

    @SuppressLint("SetTextI18n")
    fun startDownload(address: String?, articleType: String?) {
        // Both guards return before any view changes, so the dialog keeps its previous state.
        if (address.isNullOrEmpty()) {
            ToastHelper().postShortToast(requireContext(), "下载地址为空")
            return
        }

        if (articleType.isNullOrEmpty()) {
            ToastHelper().postShortToast(requireContext(), "下载地址为空")
            return
        }

        // Clearing the flag here keeps an earlier stop from cancelling the new transfer when its
        // call is stored.
        stopRequested = false
        // While a download runs, only the progress bar, its label, the content text and the stop
        // button are visible.
        progressBar.visibility = View.VISIBLE
        progressBarText.visibility = View.VISIBLE
        contentText.visibility = View.VISIBLE
        stopButton.visibility = View.VISIBLE
        openButton.visibility = View.GONE
        cancelButton.visibility = View.GONE
        okButton.visibility = View.GONE
        retryButton.visibility = View.GONE
        exitButton.visibility = View.GONE

        // Each callback goes through activity?.runOnUiThread. If the fragment is no longer
        // attached, activity is null and the update is dropped.
        FileDownloader().download(articleType,
            requireContext(),
            address,
            { current, total, call ->
                // 更新进度的回调
                activity?.runOnUiThread {
                    // A total of -1 means the size is unknown, so the bar spins instead of showing
                    // a percentage.
                    if (total == -1) {
                        // 总大小未知
                        progressBar.max = 100
                        progressBar.isIndeterminate = true
                        contentText.text = "正在下载文件......"
                        // Integer division truncates. For example, current 5120 shows 5 and
                        // current 1023 shows 0.
                        progressBarText.text = "已下载${current / (1024)}M"
                        progressBar.visibility = View.VISIBLE
                        progressBarText.visibility = View.VISIBLE
                        contentText.visibility = View.VISIBLE
                        stopButton.visibility = View.VISIBLE
                        openButton.visibility = View.GONE
                        cancelButton.visibility = View.GONE
                        okButton.visibility = View.GONE
                        retryButton.visibility = View.GONE
                        exitButton.visibility = View.GONE
                        // The call is stored on every progress tick. A stop pressed before the
                        // first tick cancels the call when it is stored.
                        setCall(call)
                    } else {
                        // 总大小已知
                        progressBar.max = 100
                        progressBar.isIndeterminate = false
                        // current is widened to Long so that current * 100 cannot overflow Int
                        // above about 21.4 million. Raising the total to at least 1 avoids
                        // division by zero. For example, 250 of 1000 gives 25.
                        progressBar.progress = (current.toLong() * 100 / total.coerceAtLeast(1)).toInt()
                        contentText.text = "正在下载文件......"
                        progressBarText.text = "已下载${current / (1024)}M/${total / (1024)}M"
                        progressBar.visibility = View.VISIBLE
                        progressBarText.visibility = View.VISIBLE
                        contentText.visibility = View.VISIBLE
                        stopButton.visibility = View.VISIBLE
                        openButton.visibility = View.GONE
                        cancelButton.visibility = View.GONE
                        okButton.visibility = View.GONE
                        retryButton.visibility = View.GONE
                        exitButton.visibility = View.GONE
                        setCall(call)
                    }
                }
            },
            { file, i ->
                // 成功的回调
                activity?.runOnUiThread {
                    // Statuses 0 and 1 give the same buttons and differ only in the label text.
                    // Any other value leaves the views as they were.
                    when (i) {
                        0 -> {
                            progressBar.isIndeterminate = false
                            progressBar.progress = 100
                            progressBarText.text = "下载完成"
                            // The file name stored here is what the open and retry buttons later
                            // read from contentText.
                            contentText.text = file
                            progressBar.visibility = View.VISIBLE
                            progressBarText.visibility = View.VISIBLE
                            contentText.visibility = View.VISIBLE
                            stopButton.visibility = View.GONE
                            openButton.visibility = View.VISIBLE
                            cancelButton.visibility = View.GONE
                            okButton.visibility = View.GONE
                            retryButton.visibility = View.VISIBLE
                            exitButton.visibility = View.VISIBLE
                        }

                        1 -> {
                            progressBar.isIndeterminate = false
                            progressBar.progress = 100
                            progressBarText.text = "文件已存在"
                            contentText.text = file
                            progressBar.visibility = View.VISIBLE
                            progressBarText.visibility = View.VISIBLE
                            contentText.visibility = View.VISIBLE
                            stopButton.visibility = View.GONE
                            openButton.visibility = View.VISIBLE
                            cancelButton.visibility = View.GONE
                            okButton.visibility = View.GONE
                            retryButton.visibility = View.VISIBLE
                            exitButton.visibility = View.VISIBLE
                        }
                    }
                }
            },
            {
                // 错误的回调
                activity?.runOnUiThread {
                    // After a failure contentText holds this message, not a file name. A retry
                    // then finds no such file and downloads again.
                    contentText.text = "下载失败，点击重新下载 $it"
                    progressBar.visibility = View.VISIBLE
                    // The bar stays visible in its last state while the progress label is hidden.
                    progressBarText.visibility = View.GONE
                    contentText.visibility = View.VISIBLE
                    stopButton.visibility = View.GONE
                    openButton.visibility = View.GONE
                    cancelButton.visibility = View.GONE
                    okButton.visibility = View.GONE
                    retryButton.visibility = View.VISIBLE
                    exitButton.visibility = View.VISIBLE
                }
            })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.let { window ->
            window.requestFeature(Window.FEATURE_NO_TITLE)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.decorView.setBackgroundResource(android.R.color.transparent)

            // 设置对话框宽度，使用 20dp 的外边距
            val layoutParams = window.attributes
            layoutParams.dimAmount = 0.5f  // 设置遮罩透明度为 50%
            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            // The full 20dp is subtracted once from the screen width. For example, 1080px at
            // density 3 gives 1080 - 60 = 1020px.
            val width = displayMetrics.widthPixels - dpToPx(20, requireContext())
            layoutParams.width = width
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = layoutParams
        }
        // With this line and the one below, the dialog can be closed only through the exit and
        // cancel buttons, which call dismiss.
        dialog.setCanceledOnTouchOutside(false) // 点击外部不关闭对话框
        isCancelable = false  // 防止通过返回键取消对话框
        return dialog
    }

    @SuppressLint("SetTextI18n", "MissingInflatedId")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_download, container, false)
        // These keys must match the ones newInstance writes.
        val address = arguments?.getString("address")
        val articleType = arguments?.getString("0")

        val titleText = view.findViewById<TextView>(R.id.titleText)
        contentText = view.findViewById<TextView>(R.id.contentText)
        okButton = view.findViewById<Button>(R.id.okButton)
        cancelButton = view.findViewById<Button>(R.id.cancelButton)
        progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        progressBarText = view.findViewById<TextView>(R.id.progressBarText)
        stopButton = view.findViewById<Button>(R.id.stopButton)
        openButton = view.findViewById<Button>(R.id.openButton)
        retryButton = view.findViewById<Button>(R.id.retryButton)
        exitButton = view.findViewById<Button>(R.id.exitButton)

        // Without an address no listener is attached, so every button does nothing.
        if (address != null) {
            onOkClick(address, articleType)
            onCancelClick()
            onOpenClick(articleType)
            onRedownloadClick(address, articleType)
            onStopClick()
            onExitClick()
        }

        return view
    }

    override fun onDestroy() {
        // Cancelling here keeps the transfer from running after the fragment is gone. Its
        // callbacks then find no activity and are skipped.
        call?.cancel()
        super.onDestroy()
    }

    private fun onExitClick() {
        exitButton.setOnClickListener {
            dismiss()
        }
    }

    private fun onStopClick() {
        stopButton.setOnClickListener {
            cancelDownload()
        }
    }

    /**
     * Retry looks in the folder that matches articleType. It deletes that file if it exists and
     * then downloads again.
     */
    private fun onRedownloadClick(address: String, articleType: String?) {
        retryButton.setOnClickListener {
            // 获取文件名
            val fileName = contentText.text.toString()

            // 构建下载文件夹路径
            val downloadsDir = File(requireContext().getExternalFilesDir(null), if (articleType == "1") "detail_files" else "TaiZhang")
            if (!downloadsDir.exists()) {
                downloadsDir.mkdirs() // 创建目录
            }

            // 获取文件路径
            val fileF = File(downloadsDir, fileName)
            AppLogger.logDebug("DownloadFileDialog", "${fileF.path}")
            // Deleting first forces a fresh transfer, where an existing file would otherwise be
            // reported as already present.
            if (fileF.exists()) {
                fileF.delete()
            }
            // Retry calls startDownload directly and skips the http/https check that OK performs.
            startDownload(address, articleType)
        }
    }

    private fun onOpenClick(articleType: String?) {
        openButton.setOnClickListener {
            // 获取文件名
            val fileName = contentText.text.toString()

            openDownloadedFile(fileName, articleType)
        }
    }

    private fun onCancelClick() {
        cancelButton.setOnClickListener {
            dismiss()
        }
    }

    private fun onOkClick(address: String, articleType: String?) {
        okButton.setOnClickListener {
            // 验证地址格式
            if (address.startsWith("http://") || address.startsWith("https://")) {
                // 开始下载
                startDownload(address, articleType)
            } else {
                // 地址无效，提示用户
                ToastHelper().postShortToast(requireContext(), "错误地址：$address")
            }
        }
    }

    // 辅助函数：将dp转换为px
    fun dpToPx(dp: Int, context: Context): Int {
        val density = context.resources.displayMetrics.density
        // The result is truncated toward zero. For example, 20dp at density 2.625 is 52.5, which
        // becomes 52px.
        return (dp * density).toInt()
    }

    companion object {
        /**
         * 创建新的 DownloadDialogFragment 实例
         * @param address 下载地址
         * @param articleType 文件夹类型
         * @return DownloadDialogFragment 实例
         */
        fun newInstance(address: String, articleType: String): DownloadDialogFragment {
            val fragment = DownloadDialogFragment()
            val args = Bundle()
            args.putString("address", address) // 传递地址
            // The type is stored under the key "0", which onCreateView reads back under the same
            // key.
            args.putString("0", articleType) // 传递文件夹类型
            fragment.arguments = args
            return fragment
        }
    }
}
