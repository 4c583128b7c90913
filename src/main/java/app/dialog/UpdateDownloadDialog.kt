package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.DownloadManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.common.ApkUpdater
import app.common.AppLogger
import app.common.ToastHelper
import app.network.CostCuttingApiClient
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.ResourceIds
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call

/**
 * Dialog class for APK download
 */
class UpdateDownloadDialog : DialogFragment() {
    private lateinit var tvdialogContent: TextView
    private lateinit var btdialogOk: Button
    private lateinit var btdialogCancle: Button
    private lateinit var btDownOpen: Button
    private lateinit var btReDown: Button
    private lateinit var btDownStop: Button
    private lateinit var btDownExit: Button
    private lateinit var btdialogCopy: Button
    private lateinit var progressBar: ProgressBar
    private lateinit var progressBarText: TextView
    lateinit var downloadManager: DownloadManager
    private var downloadCall: Call? = null
    @Volatile
    private var downloadCancelled = false
    private var downloadId: Long = -1

    companion object Factory {

        /**
         * Creates the dialog with the download address, the new version and whether the app is up to date
         */
        fun newInstance(
            downloadUrl: String,
            versionNew: String,
            islast: Boolean
        ): UpdateDownloadDialog {
            val fragment = UpdateDownloadDialog()
            val args = Bundle()
            args.putString("address", downloadUrl)
            args.putString("1.0.0", versionNew)
            args.putBoolean("islast", islast)
            fragment.arguments = args
            return fragment
        }
    }

    fun onOkClick(downloadUrl: String?, versionNew: String?, view: View) {
        // Construct the directory where the APK file is located
        val downloadDir = File(requireContext().getExternalFilesDir(null), "Download")
        if (downloadDir.exists() && downloadDir.isDirectory) {
            // To get the file list in a directory
            val files: Array<File>? = downloadDir.listFiles()
            // Iterate over the file list
            files?.let {
                for (file in it) {
                    // Determines whether the filename meets the criteria (it contains "costcontroll")
                    if (file.name.contains("costcontroll") && file.isFile) {
                        // Determine if the file exists
                        if (file.exists()) {
                            // Delete the file
                            file.delete()
                        }
                    }
                }
            }
        }
        downloadApk(downloadUrl, versionNew)
    }


    fun onReDownClick(downloadUrl: String?, versionNew: String?, view: View) {
        // Construct the directory where the APK file is located
        val downloadDir = File(requireContext().getExternalFilesDir(null), "Download")
        if (downloadDir.exists() && downloadDir.isDirectory) {
            // To get the file list in a directory
            val files: Array<File>? = downloadDir.listFiles()
            // Iterate over the file list
            files?.let {
                for (file in it) {
                    // Determines whether the filename meets the criteria (it contains "costcontroll")
                    if (file.name.contains("costcontroll") && file.isFile) {
                        // Determine if the file exists
                        if (file.exists()) {
                            // Delete the file
                            file.delete()
                        }
                    }
                }
            }
        }
        downloadApk(downloadUrl, versionNew)
    }


    fun onCopyClick(downloadUrl: String?, view: View) {
        copyToClipboard("http://$downloadUrl")
    }

    fun onDownloadStopClick(view: View) {
        // Temporarily not download several operations
        cancelDownload()
    }

    fun onDownloadExitClick(view: View) {
        dismiss()
    }


    fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * Open Installation
     */
    fun onDownloadOpenClick(versionNew: String?, view: View) {
        installApk(versionNew)
    }

    fun installApk(versionNew: String?) {
        val version = versionNew ?: return
        if (version.isEmpty()) return
        // Construct the directory where the APK file is located
        val downloadDir = File(requireContext().getExternalFilesDir(null), "Download")
        // Make sure the directory exists
        if (!downloadDir.exists()) {
            downloadDir.mkdirs()
        }
        val fileName0 = "costcontroll$version.apk"
        val apkFile = File(downloadDir, fileName0)
        AppLogger.logDebug("DownloadApkDialog", version)
        AppLogger.logDebug("DownloadApkDialog", apkFile.path)
        // Check if the APK file exists
        if (apkFile.exists()) {
            // Create an object for APK update
            val apkUpdater = ApkUpdater()
            val context = requireContext()
            // Calling the installApk method to install an APK
            apkUpdater.installApk(context, apkFile)
        } else {
            ToastHelper().postShortToast(requireContext(), "APK 文件不存在")
            return
        }
    }

    fun setDownloadCall(call: Call) {
        downloadCall = call
    }

    override fun onDestroy() {
        downloadCall?.cancel()
        super.onDestroy()
    }

    /**
     * Download and Install the APP
     */
    @SuppressLint("SetTextI18n")
    fun downloadApk(downloadUrl: String?, versionNew: String?) {

        val url = downloadUrl
        val version = versionNew

        if (url.isNullOrEmpty() || version.isNullOrEmpty()) {
            ToastHelper().postShortToast(requireContext(), "下载地址或版本号为空")
            return
        }
        val downloadUrl = "http://$url"
        downloadCancelled = false
        AppLogger.logDebug("DownloadApkDialog", downloadUrl)
        // Display the progress bar and progress indicator
        progressBar.visibility = View.VISIBLE
        progressBarText.visibility = View.VISIBLE
        // Shows the temporarily not downloaded button
        btDownStop.visibility = View.VISIBLE
        // Hide the Yes and No buttons
        btdialogCancle.visibility = View.GONE
        btdialogOk.visibility = View.GONE
        // Create an object for APK update
        val apkUpdater = ApkUpdater()
        val context = requireContext()
        val contentType = "application/vnd.android.package-archive"
        // Calling the downloadApk method to download the APK
        apkUpdater.downloadApk(
            context,
            version,
            contentType,
            downloadUrl,
            onProgress@{ downloadedBytes, totalBytes, call ->
                activity?.runOnUiThread {
                    if (downloadCancelled) {
                        call.cancel()
                    } else {
                        updateProgressUi(totalBytes, downloadedBytes, call)
                    }
                }
            },
            onComplete@{ file ->
                activity?.runOnUiThread {
                    showCompleteUi(file)
                }
            },
            onError@{ error ->
                activity?.runOnUiThread {
                    showErrorUi(error)
                }
                // Download error handling
            }
        )
    }

    /**
     * UI: update progress display content for progress callback
     */
    @SuppressLint("SetTextI18n")
    private fun updateProgressUi(totalBytes: Int, downloadedBytes: Int, call: Call) {
        if (totalBytes == -1) {
            progressBar.max = 100
            progressBar.isIndeterminate = true // Set to indeterminate mode
            tvdialogContent.text = "正在下载文件......"
            progressBarText.text = "已下载" + downloadedBytes / 1024 + "M"
            // Hide the Yes and No buttons
            btdialogOk.visibility = View.GONE
            btdialogCancle.visibility = View.GONE
            // Show only the stop button
            btDownStop.visibility = View.VISIBLE
            btDownOpen.visibility = View.GONE
            btReDown.visibility = View.GONE
            btDownExit.visibility = View.GONE
            btdialogCopy.visibility = View.GONE
            setDownloadCall(call)
        } else {
            progressBar.max = 100
            progressBar.isIndeterminate = false // Show determinate progress
            progressBar.progress =
                (downloadedBytes.toLong() * 100 / totalBytes.coerceAtLeast(1)).toInt()
            tvdialogContent.text = "正在下载文件......"
            progressBarText.text =
                "已下载" + downloadedBytes / 1024 + "M/" + totalBytes / 1024 + "M"
            // Hide the Yes and No buttons
            btdialogOk.visibility = View.GONE
            btdialogCancle.visibility = View.GONE
            // Show only the stop button
            btDownStop.visibility = View.VISIBLE
            btDownOpen.visibility = View.GONE
            btReDown.visibility = View.GONE
            btDownExit.visibility = View.GONE
            btdialogCopy.visibility = View.GONE
            setDownloadCall(call)

        }
    }

    /**
     * UI: download complete settings
     */
    @SuppressLint("SetTextI18n")
    private fun showCompleteUi(file: String) {
        progressBar.isIndeterminate = false // Leave indeterminate mode
        progressBar.progress = 100
        progressBarText.text = "下载完成"
        // Hide the Yes and No buttons
        btdialogOk.visibility = View.GONE
        btdialogCancle.visibility = View.GONE
        // Hide the stop button, show the open, re-download, exit and copy buttons
        btDownStop.visibility = View.GONE
        btDownOpen.visibility = View.VISIBLE
        btReDown.visibility = View.VISIBLE
        btDownExit.visibility = View.VISIBLE
        btdialogCopy.visibility = View.VISIBLE
        tvdialogContent.text = file
    }

    /**
     * UI: download error display content
     */
    @SuppressLint("SetTextI18n")
    private fun showErrorUi(error: String) {
        // Show the Yes and No buttons
        btdialogOk.visibility = View.VISIBLE
        btdialogCancle.visibility = View.VISIBLE

        btDownStop.visibility = View.GONE
        btReDown.visibility = View.GONE
        btDownOpen.visibility = View.GONE
        btdialogCopy.visibility = View.GONE
        tvdialogContent.text = "下载失败，点击重新下载 " + error
    }

    /**
     * Create a Dialog
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Call the onCreateDialog method of the superclass first
        val dialog = super.onCreateDialog(savedInstanceState)

        val window = dialog.window
        if (window != null) {
            // Set the style and theme of the Dialog
            window.requestFeature(Window.FEATURE_NO_TITLE)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.decorView.setBackgroundResource(android.R.color.transparent)
            val windowParams = window.attributes
            windowParams.dimAmount = 0.5f
            // Set the width of the Dialog
            val activity = requireActivity()
            val windowManager: WindowManager = activity.windowManager
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            val width0 = displayMetrics.widthPixels
            windowParams.width = width0 - dpToPx(20, requireContext())
            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = windowParams
        }
        // Set that the click outside the Dialog does not close it
        dialog.setCanceledOnTouchOutside(false)
        // Set to disable returning
        isCancelable = false
        return dialog
    }


    /**
     * Create a View
     */
    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val dialogLayoutId = IdResources.dialogDownloadApk
        val bottomView = inflater.inflate(dialogLayoutId, container, false)
        // Get the parameters
        val downloadUrl = arguments?.getString("address")
        val versionNew = arguments?.getString("1.0.0")
        val islast = arguments?.getBoolean("islast")!!
        val tvdialogTitle = bottomView.findViewById<TextView>(ResourceIds.tvDialogTitle)
        tvdialogContent = bottomView.findViewById(ResourceIds.tvDialogContent)
        btdialogOk = bottomView.findViewById(ResourceIds.btDialogOk)
        btdialogCancle = bottomView.findViewById(ResourceIds.btDialogCancel)
        progressBar = bottomView.findViewById(ResourceIds.progressBar)
        progressBarText = bottomView.findViewById(ResourceIds.progressBarText)
        // Temporarily stop downloading, open, re-download
        btDownStop = bottomView.findViewById(ResourceIds.btDownStop)
        btDownOpen = bottomView.findViewById(ResourceIds.btDownOpen)
        btReDown = bottomView.findViewById(ResourceIds.btReDown)
        // Copy
        btdialogCopy = bottomView.findViewById(ResourceIds.btDialogCopy)
        // Quit
        btDownExit = bottomView.findViewById(ResourceIds.btDownExit)
        tvdialogTitle.text = "应用更新"

        if (islast) {
            tvdialogContent.text = "当前已是最新版本，请勿下载?"
            tvdialogContent.gravity = Gravity.CENTER
            btdialogOk.text = "仍然下载"
        } else {
            // Create a file object
            val externalFilesDir: File? = requireContext().getExternalFilesDir(null)
            val downloadDir = File(externalFilesDir, "Download")
            val fileName0 = "costcontroll$versionNew.apk"
            val apkFile = File(downloadDir, fileName0)
            val fileExists = apkFile.exists()
            // If the APK is already downloaded, offer to open it or download it again
            if (fileExists) {
                // Hide the Yes, No and stop buttons
                btdialogOk.visibility = View.GONE
                btdialogCancle.visibility = View.GONE
                btDownStop.visibility = View.GONE
                // Displays the progress bar and the open, re-download, exit and copy buttons
                progressBar.visibility = View.VISIBLE
                btDownOpen.visibility = View.VISIBLE
                btReDown.visibility = View.VISIBLE
                btDownExit.visibility = View.VISIBLE
                btdialogCopy.visibility = View.VISIBLE

                lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        try {
                            // Prepare the Retrofit client
                            val retrofitClient = CostCuttingApiClient()
                            val costCuttingService = retrofitClient.createService()

                            // The TXT file address is obtained
                            val txtFileUrl = "http://203.0.113.10/message2.txt"

                            // The TXT file is downloaded
                            val call = costCuttingService.getTxtContent(txtFileUrl)
                            val response = call.execute()

                            if (response.isSuccessful) {

                                // The TXT content is successfully retrieved
                                val txtContent = response.body()?.string()
                                Log.d("tag", txtContent.toString())
                                withContext(Dispatchers.Main) {
                                    tvdialogContent.text =
                                        "最新应用已下载，勿重复下载！\n " + txtContent.toString()
                                }
                            } else {
                                // Failed to load the TXT content
                                withContext(Dispatchers.Main) {
                                    tvdialogContent.text = "最新应用已下载，勿重复下载！"
                                    tvdialogContent.gravity = Gravity.CENTER
                                }
                            }
                        } catch (e: Exception) {

                            // The error message is displayed
                            withContext(Dispatchers.Main) {
                                tvdialogContent.text = "最新应用已下载，勿重复下载！"
                                tvdialogContent.gravity = Gravity.CENTER
                            }
                        }
                    }
                }

            } else {
                // Shows the yes and no button
                btdialogOk.visibility = View.VISIBLE
                btdialogCancle.visibility = View.VISIBLE
                btDownStop.visibility = View.GONE
                btDownOpen.visibility = View.GONE
                btReDown.visibility = View.GONE
                btDownExit.visibility = View.GONE
                btdialogCopy.visibility = View.GONE
                // Start a coroutine for asynchronous tasks

                lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        try {
                            // Prepare the Retrofit client
                            val retrofitClient = CostCuttingApiClient()
                            val costCuttingService = retrofitClient.createService()

                            // The TXT file address is obtained
                            val txtFileUrl = "http://203.0.113.10/message2.txt"

                            // The TXT file is downloaded
                            val call = costCuttingService.getTxtContent(txtFileUrl)
                            val response = call.execute()

                            if (response.isSuccessful) {

                                // The TXT content is successfully retrieved
                                val txtContent = response.body()?.string()
                                Log.d("tag", txtContent.toString())
                                // The TXT content is rendered on the app UI
                                withContext(Dispatchers.Main) {
                                    tvdialogContent.text = "当前有新版本的应用，是否下载?\n " + txtContent.toString()
                                }
                            } else {
                                // Failed to load the TXT content
                                withContext(Dispatchers.Main) {
                                    tvdialogContent.text = "当前有新版本的应用，是否下载?"
                                    // Centre alignment
                                    tvdialogContent.gravity = Gravity.CENTER
                                }
                            }
                        } catch (e: Exception) {
                            // The error message is displayed
                            withContext(Dispatchers.Main) {
                                tvdialogContent.text = "当前有新版本的应用，是否下载?"
                                tvdialogContent.gravity = Gravity.CENTER
                            }
                        }
                    }
                }
            }
            btdialogOk.text = "下载应用"
        }
        btdialogCancle.text = "暂不下载"

        // Click the listening event
        btdialogOk.setOnClickListener {
            onOkClick(downloadUrl, versionNew, it)
        }
        btdialogCancle.setOnClickListener {
            onCancelClick(it)
        }
        btDownOpen.setOnClickListener {
            onDownloadOpenClick(versionNew, it)
        }
        btReDown.setOnClickListener {
            onReDownClick(downloadUrl, versionNew, it)
        }
        btdialogCopy.setOnClickListener {
            onCopyClick(downloadUrl, it)
        }
        btDownStop.setOnClickListener {
            onDownloadStopClick(it)
        }
        btDownExit.setOnClickListener {
            onDownloadExitClick(it)
        }
        downloadManager =
            requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        return bottomView
    }

    /**
     * Define the cancelDownload method that is called when the download is interrupted
     */
    fun cancelDownload() {
        ToastHelper().postShortToast(requireContext(), "下载已取消")
        // Hide the progress bar and progress indicator
        progressBar.visibility = View.GONE
        progressBarText.visibility = View.GONE
        btDownOpen.visibility = View.GONE
        btReDown.visibility = View.GONE
        btDownStop.visibility = View.GONE
        // Shows the yes and no buttons
        btdialogOk.visibility = View.VISIBLE
        btdialogCancle.visibility = View.VISIBLE
        // Cancel the current downloadCall
        downloadCancelled = true
        downloadCall?.cancel()
    }

    /**
     * Method of replication
     */
    @SuppressLint("ServiceCast")
    fun copyToClipboard(text: String) {
        val clipboard =
            requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text_label", text))
        context?.let {
            ToastHelper().postBottomToast(
                it,
                "已复制，可将链接分享粘贴给其它朋友！"
            )
        }
    }

    fun dpToPx(deviceDp: Int, context: Context): Int = (deviceDp * context.resources.displayMetrics.density).toInt()
}
