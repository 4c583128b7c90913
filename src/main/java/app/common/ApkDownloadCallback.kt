/*
 * Receives the result of an asynchronous OkHttp download and streams a successful body into an APK
 * file under the app's external Download folder. A failed call, a missing body, a non-success
 * status and a write error each end in onError. onProgress fires once per buffer read, and
 * onComplete receives the file name only after the output stream is closed. These callbacks run on
 * OkHttp's worker thread, not the main thread.
 */
package app.common

import android.content.Context
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class ApkDownloadCallback(
    private val onError: (String) -> Unit,
    private val context: Context,
    private val versionNew: String,
    private val onProgress: (Int, Int, Call) -> Unit,
    private val onComplete: (String) -> Unit
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        onError("Download failed: ${e.message}")
    }

    /**
     * Every branch closes the response: the success path in the finally block and the error path
     * just before it reports the status code.
     */
    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            val body = response.body
            if (body == null) {
                onError("文件为空")
                return
            }

            val directory = File(context.getExternalFilesDir(null), "Download")
            if (!directory.exists()) {
                directory.mkdirs()
            }

            // onComplete is given only this name, so a caller must rebuild the path from the same
            // Download folder to find the file.
            val mFileName = "costcontroll" + versionNew + ".apk"
            val mapkFile = File(directory, mFileName)

            // Any copy left from an earlier download of the same version is removed before writing
            // starts.
            if (mapkFile.exists()) {
                mapkFile.delete()
            }

            try {
                val mInputStream = body.byteStream()
                val mOutputStream = mapkFile.outputStream()
                try {
                    val mBufferSize = 1024 * 4
                    val mBuffer = ByteArray(mBufferSize)

                    var bytesRead: Int
                    var total: Long = 0
                    val fileLength = body.contentLength()
                    while (mInputStream.read(mBuffer).also { bytesRead = it } != -1) {
                        mOutputStream.write(mBuffer, 0, bytesRead)
                        total += bytesRead
                        // Progress is reported in kilobytes; the maximum is -1 when the length is unknown
                        if (fileLength > 0) {
                            // Integer division drops partial kilobytes: with a fileLength of
                            // 5,000,000, maxProgress is 4882, and after three 4096-byte reads
                            // progress is 12.
                            val progress = (total / 1024).toInt()
                            val maxProgress = (fileLength / 1024).toInt()
                            onProgress(progress, maxProgress, call)
                            DebugLog.logDebug("DownloadApkFile", progress.toString())
                        } else {
                            onProgress((total / 1024).toInt(), -1, call)
                        }
                    }

                    mOutputStream.flush()
                } finally {
                    mOutputStream.close()
                }
                mInputStream.close()
                onComplete(mFileName)
                DebugLog.logDebug("DownloadApkFile", "File saved: ${mapkFile.absolutePath}")

            } catch (e: Exception) {
                // A download that broke off leaves no part of a file behind.
                mapkFile.delete()
                onError("Error saving Apk file: ${e.message}")
                DebugLog.logDebug("DownloadApkFile", "Error saving file: ${e.message}")
            } finally {
                response.close()
            }

        } else {
            response.close()
            onError("Server error: ${response.code}")
        }
    }
}
