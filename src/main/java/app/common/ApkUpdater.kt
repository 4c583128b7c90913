/*
 * Starts an APK download on a newly built OkHttp client and hands a saved file to the system
 * package installer. downloadApk only enqueues the call and returns at once. ApkDownloadCallback
 * writes the file and reports back through the three lambdas, after which the resulting file can
 * be passed to installApk.
 */
package app.common

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

class ApkUpdater {
    fun downloadApk(
        context: Context,
        versionNew:String,
        mimeType: String,
        fileUrl: String,
        onProgress: (Int, Int, Call) -> Unit,
        onComplete: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        // Both timeouts are ten minutes so that large files can finish over slow links, and each
        // call builds a new client.
        val client = OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.MINUTES)
            .connectTimeout(10, TimeUnit.MINUTES)
            .build()

        val request = Request.Builder().url(fileUrl).build()
        client.newCall(request).enqueue(ApkDownloadCallback(onError, context, versionNew, onProgress, onComplete))
    }

    fun installApk(context: Context, apkFile: File) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            val uri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                apkFile
            )
            setDataAndType(uri, "application/vnd.android.package-archive")
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        context.startActivity(intent)
    }
}
