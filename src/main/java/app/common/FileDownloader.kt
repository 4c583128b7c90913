/*
 * Downloads a file with OkHttp into the app's external files folder, and opens local files in
 * another app by their extension. download enqueues a DownloadCallback. On a response, the
 * callback takes the name from Content-Disposition or the URL and URL-decodes it. It keeps the
 * file inside detail_files when code is "1" or inside TaiZhang otherwise, and either reuses an
 * existing file or streams the body while reporting kilobytes through onProgress. Only the
 * detail_files path then copies the saved file to the public Downloads collection. openFile maps
 * the extension to a MIME type and starts a VIEW intent on a FileProvider URI.
 */
package app.common

import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Holds no fields, so one instance can serve many downloads; each call to download builds its own
 * OkHttpClient with ten-minute read and connect timeouts.
 */
class FileDownloader {
    /**
     * 下载文件
     * @param code 为"1"时保存到detail_files，否则保存到TaiZhang
     * @param context 上下文
     * @param fileUrl 文件URL
     * @param onProgress 进度回调
     * @param onComplete 完成回调 (fileName: String, fileType: Int)
     * @param onError 错误回调
     */
    fun download(
        code: String,
        context: Context,
        fileUrl: String,
        onProgress: (downloaded: Int, total: Int, call: Call) -> Unit,
        onComplete: (fileName: String,fileType:Int) -> Unit,
        onError: (errorMsg: String) -> Unit
    ) {
        // 创建client
        val client = OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.MINUTES)
            .connectTimeout(10, TimeUnit.MINUTES)
            .build()

        // 创建请求
        val request = Request.Builder()
            .url(fileUrl)
            .build()

        // 发起请求
        val call = client.newCall(request)

        // code decides the target folder inside DownloadCallback; the downloader itself is passed
        // so the nested callback can reach the private parseFileName.
        val downloadCallback = DownloadCallback(onError, this, fileUrl, code, context, onComplete, onProgress)

        // enqueue returns at once; every callback below, onProgress and onComplete included, runs
        // on OkHttp's background thread, and the Call handed to onProgress exposes cancel to the
        // caller.
        call.enqueue(downloadCallback)
    }


    /**
     *获取文件名
     */

    private fun parseFileName(fileUrl: String, response: Response): String {
        // 尝试从Content-Disposition获取文件名
        val contentDisposition = response.headers["Content-Disposition"]
        // Without the header or a filename= parameter, the name is everything after the URL's last
        // slash, query included, so .../get/a.pdf?id=3 gives a.pdf?id=3.
        if (contentDisposition != null) {
            for (param in contentDisposition.split(";")) {
                if (param.trim().startsWith("filename=")) {
                    // Example: attachment; filename="a b.pdf" splits on ";" into attachment and
                    // filename="a b.pdf", and that part without its prefix and quotes gives a
                    // b.pdf; a filename*= parameter does not match the prefix and is skipped.
                    return param.trim().replace("filename=", "").replace("\"","")
                }
            }
        }
        // 从URL获取文件名
        return fileUrl.substringAfterLast("/")
    }
    fun openFile(context: Context, detailFile: File) {
        // The extension starts after the last dot of the path, so "report.PDF" gives "pdf" and
        // a.tar.zip gives "zip", whatever dots the folders hold.
        val start = detailFile.path.lastIndexOf(".")
        if (start!=-1) {
            val substring = detailFile.path.substring(start + 1).lowercase(Locale.getDefault())
            // A path whose file name has no dot while a folder name has one, such as
            // /x.dir/readme, yields dir/readme and ends in the else branch.
            when (substring) {
                "pdf" -> {
                    openPdf(detailFile, context)
                }

                "docx","doc" -> {
                    openWord(detailFile, context)
                }

                "xls","xlsx" -> {
                    openExcel(detailFile, context)
                }

                "zip" -> {
                    openZip(detailFile, context)
                }

                "rar" ->{
                    openRar(detailFile, context)
                }

                else -> {
                    Toast.makeText(context, "不支持打开该类型文件", Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            // Reached only when the whole path contains no dot.
            Toast.makeText(context, "不支持该类型文件", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     *打开Excel文档
     */
    private fun openExcel(file: File, context: Context) {
        //系统的Action为 VIEW
        val intent = Intent(Intent.ACTION_VIEW)
        // The authority must match a FileProvider declared for this package whose paths cover the
        // file; otherwise getUriForFile throws IllegalArgumentException, which is not caught here.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        //设置文件类型为Excel类型
        intent.setDataAndType(uri, "application/vnd.ms-excel")
        // Lets the receiving app read the content URI without holding any storage permission of
        // its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        //跳转
        try {
            // Both .xls and .xlsx go out as application/vnd.ms-excel; only a missing viewer app is
            // caught, and other failures reach the caller.
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "无Excel类型预览应用", Toast.LENGTH_SHORT).show()
        }
    }

    private fun openPdf(file: File, context: Context) {
        //系统的Action为 VIEW
        val intent = Intent(Intent.ACTION_VIEW)
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        //设置文件类型为PDF类型
        intent.setDataAndType(uri, "application/pdf")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        //跳转
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "无PDF类型预览应用", Toast.LENGTH_SHORT).show()
        }
    }

    private fun openRar(file: File, context: Context) {
        //系统的Action为 VIEW
        val intent = Intent(Intent.ACTION_VIEW)
        // Same authority rule as in openExcel applies to every opener in this class.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        //设置文件类型为RAR类型
        intent.setDataAndType(uri, "application/x-rar-compressed")
        //给目标应用一个临时授权
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        //跳转
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context,  "无ZIP类型预览应用", Toast.LENGTH_SHORT).show()
        }
    }

    private fun openWord(file: File, context: Context) {
        val intent = Intent(Intent.ACTION_VIEW)
        // 通过FileProvider获取Uri
        val uri = FileProvider.getUriForFile(
            context,
            context.packageName + ".fileprovider",
            file
        )
        // 根据扩展名获取MIME type
        val wordMimeType: String = when {
            // A name ending in .docx can never end in .doc, so the order of these two branches
            // does not matter.
            file.absolutePath.endsWith(".doc", ignoreCase = true) -> {
                "application/msword"
            }
            file.absolutePath.endsWith(".docx", ignoreCase = true) -> {
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
            }
            else -> {
                // 未知格式，使用通用类型
                "*/*"
            }
        }
        intent.setDataAndType(uri, wordMimeType)

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context,  "无doc或docx类型预览应用", Toast.LENGTH_SHORT).show()
        }
    }


    private fun openZip(file: File, context: Context) {
        //系统的Action为 VIEW
        val intent = Intent(Intent.ACTION_VIEW)
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        //设置文件类型为ZIP类型
        intent.setDataAndType(uri, "application/zip")
        //给目标应用一个临时授权
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        //跳转
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context,  "无ZIP类型预览应用", Toast.LENGTH_SHORT).show()
        }
    }

   // 回调接口
   class DownloadCallback(private val onError: (String) -> Unit,
                            private val downloader: FileDownloader,       // FileDownloader 的引用
                            private val fileUrl: String,
                            private val code: String,
                            private val context: Context,
                            private val onComplete: (fileName: String, fileType:Int) -> Unit,
                            private val onProgress: (downloaded: Int, total: Int, call: Call) -> Unit) : Callback {

     /**
      * Connection errors, timeouts and a cancelled call all arrive here, and only the exception
      * message reaches onError.
      */
     override fun onFailure(call: Call, e: IOException) {
        onError("Download failed: ${e.message}")
    }

    override fun onResponse(call: Call, response: Response) {
        if (!response.isSuccessful) {
            // The response is closed before reporting so that its connection is released; the HTTP
            // status still reads fine afterwards.
            response.close()
            onError("Server error: ${response.code}")
            return
        }

        // A response without a body reports an error and leaves no file behind.
        val body = response.body ?: run {
            onError("文件为空")
            return
        }

        var fileName =downloader. let { downloader1 ->
            downloader1.parseFileName(fileUrl, response)

        }

        // Example: a%20b.pdf and a+b.pdf both decode to a b.pdf; a malformed escape throws
        // IllegalArgumentException and the raw name is kept.
        val decodedFileName = try {
            URLDecoder.decode(fileName, StandardCharsets.UTF_8.name())
        } catch (e: IllegalArgumentException) {
            fileName
        }

        val contentDisposition = response.headers["Content-Disposition"]
        if(code=="1"){
            val fileDir = File(context.getExternalFilesDir(null), "detail_files")
            if (!fileDir.exists()) {
                fileDir.mkdirs()
            }
            // A decoded name such as ../x.pdf or sub/x.pdf is rejected here, before anything is
            // written.
            val file = resolveInDir(fileDir, decodedFileName) ?: run {
                response.close()
                onError("Invalid file name: $decodedFileName")
                return
            }
            // An existing file is reused with fileType 1 when Content-Length is missing or equal
            // to its size; with a header of 2048 and a local size of 1000, the file is deleted and
            // downloaded again.
            if(file.exists()){
                val remoteFileSize = response.headers["Content-Length"]?.toLongOrNull()
                if (remoteFileSize != null && remoteFileSize != file.length()) {
                    file.delete()
                } else {
                    response.close()
                    onComplete(decodedFileName, 1)
                    return
                }
            }
            // saveDetailFile takes over the body and closes it through byteStream().use.
            saveDetailFile(body, file, decodedFileName, call)

        }else{
            val fileDir = File(context.getExternalFilesDir(null), "TaiZhang")
            if (!fileDir.exists()) {
                fileDir.mkdirs()
            }
            val file = resolveInDir(fileDir, decodedFileName) ?: run {
                response.close()
                onError("Invalid file name: $decodedFileName")
                return
            }
            // In this folder any existing file is reused with fileType 1, whatever its size, and
            // nothing is downloaded.
            if(file.exists()){
                response.close()
                onComplete(decodedFileName, 1)
                return
            }
            try {

                // Progress is in whole kilobytes rounded down, so 5000 bytes read reports 4; a
                // fresh download completes with fileType 0.
                body.byteStream().use { inputStream ->
                    FileOutputStream(file).use { outputStream ->
                        val buffer = ByteArray(4096)
                        var downloaded = 0L
                        val total = body.contentLength()
                        var bytesRead: Int

                        while (inputStream.read(buffer).also { bytesRead = it } != -1 ) {
                            outputStream.write(buffer, 0, bytesRead)
                            downloaded += bytesRead
                            // 进度回调，同时传递call实例
                            val downloadedKb = (downloaded / 1024).toInt()
                            // contentLength is -1 when the size is unknown, and then -1 is passed
                            // as the total; a body under 1024 bytes reports a total of 0.
                            if (total > 0) {
                                onProgress(downloadedKb, (total / 1024).toInt(), call)
                                AppLogger.instance.logDebug("DownloadApkFile",downloadedKb.toString())
                            } else {
                                onProgress(downloadedKb, -1, call)
                            }
                        }
                    }
                }
                // 文件保存成功
                onComplete(decodedFileName, 0)
            } catch (e: Exception) {
                // Any failure while streaming, a cancel included, removes the partly written file
                // before onError runs.
                file.delete()
                onError("Error saving file: ${e.message}")
            }
        }
    }

     /**
      * Both helpers post the same message and ignore fileName and contentUri; the media scanner
      * callback in saveDetailFile calls the Alt one.
      */
     companion object {
         /**
          * 显示下载完成提示
          */
         private fun showDownloadCompleteToast(
             context: Context,
             fileName: String?,
             contentUri: Uri?
         ) {
             ToastHelper().postLongToast(context,
                 "下载完成！请在文件管理器->最近中查看。")
         }

         private fun showDownloadCompleteToastAlt(
             context: Context,
             fileName: String?,
             contentUri: Uri?
         ) {
             ToastHelper().postLongToast(context,
                 "下载完成！请在文件管理器->最近中查看。")
         }
     }

     /**
      * 在目录下解析文件，文件必须直接位于该目录中
      */
     private fun resolveInDir(dir: File, name: String): File? {
         // canonicalFile resolves ".." segments and symbolic links, so the parent test below sees
         // where the file would really land.
         val base = dir.canonicalFile
         val target = File(base, name).canonicalFile
         // Only a file directly inside dir passes; for a name of ../x.pdf the parent is dir's own
         // parent, so null is returned.
         return if (target.parentFile == base) target else null
     }

     /**
     * 保存文件到本地
     */
    private fun saveDetailFile(body: ResponseBody,file:File, fileName: String, call: Call) {
        // onComplete fires before the public copy below, so a later failure here still reaches
        // onError after onComplete has run. Only a file whose download broke off is deleted.
        var saved = false
        try {
            body.byteStream().use { inputStream ->
                FileOutputStream(file).use { outputStream ->
                    val buffer = ByteArray(4096)
                    var bytesRead: Int
                    var downloaded = 0L
                    val total = body.contentLength()

                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                        downloaded += bytesRead

                        // 进度回调，同时传递call实例
                        val downloadedKb = (downloaded / 1024).toInt()
                        if (total> 0) {
                            onProgress(downloadedKb, (total / 1024).toInt(), call)
                            AppLogger.instance.logDebug("DownloadDetailFile",downloadedKb.toString())
                        } else {
                            onProgress(downloadedKb, -1, call)
                        }
                    }
                }
            }
            // Set only after the stream has been fully written and closed, so the catch below
            // keeps a complete file even when the public copy fails.
            saved = true
            // 文件保存成功
            onComplete(fileName, 0)

            // Android 10 以下将文件拷贝到公共下载目录，否则写入MediaStore
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                //android9及以下
                val file_download =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                if (!file_download.exists()) {
                    file_download.mkdirs()
                }
                //下载后的文件名
                val fileEnd = File(file_download, file.name)

                try {
                    // The second argument overwrites a file of the same name already in Downloads;
                    // a denied write throws an IOException and is caught just below.
                    file.copyTo(
                        fileEnd,
                        true
                    )
                } catch (e: IOException) {
                    // Returns without calling onError, so the caller sees only the earlier
                    // onComplete while the user gets the toast.
                    e.printStackTrace()
                    ToastHelper().postShortToast(context,
                        "复制失败："+e.message)
                    return
                }

                //通知媒体库更新
                MediaScannerConnection.scanFile(
                    context, arrayOf<String>(fileEnd.absolutePath),
                    null
                ) { path: String?, uri: Uri? ->
                    DownloadCallback.showDownloadCompleteToastAlt(context, path, uri)
                }

            } else {
                val values = ContentValues()
                values.put(MediaStore.Downloads.DISPLAY_NAME, file.name)
                values.put(MediaStore.Downloads.DATE_ADDED, System.currentTimeMillis() / 1000)
                values.put(MediaStore.Downloads.DATE_MODIFIED, System.currentTimeMillis() / 1000)
                // IS_PENDING 1 keeps the new entry hidden from other apps until it is cleared
                // below; the dates are in seconds, hence the division by 1000.
                values.put(MediaStore.Downloads.IS_PENDING, 1)
                val resolver: ContentResolver = context.getContentResolver()
                // A failed insert throws into the outer catch, which reports onError but keeps the
                // local file because saved is already true.
                val uri =
                    resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                        ?: throw Exception("Failed to insert file into media store")
                // If no output stream can be opened, the copy is skipped and the entry is still
                // marked ready below.
                resolver.openOutputStream(uri)?.use { outputStream ->
                    FileInputStream(file).use { inputStream ->
                        inputStream.copyTo(outputStream)
                    }

                }
                values.clear()
                values.put(MediaStore.Downloads.IS_PENDING, 0)
                // Clearing IS_PENDING publishes the entry so that file managers can list it.
                resolver.update(uri, values, null, null)
                ToastHelper().postLongToast(context,
                    "下载完成！请在文件管理器->最近中查看。")
            }
        } catch (e: Exception) {
            if (!saved) file.delete()
            onError("Error saving file: ${e.message}")
        }
    }
    }

}
