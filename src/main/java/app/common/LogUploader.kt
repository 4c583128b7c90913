/*
 * Sends multipart form POSTs through one OkHttp client with 30-second connect, write and read
 * timeouts. upload writes log text to a temp file and hands it to uploadFile, which attaches it
 * with a version field and deletes it only after a 2xx reply; uploadWithPhone posts just form
 * fields. Calls use execute, so they block the calling thread and on Android must run off the main
 * thread. Each outcome is logged through AppLogger and also printed to standard output.
 */
package app.common

import java.io.File
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class LogUploader {
    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    companion object


    /**
     * Writes logContent to a file named for the phone in the temp folder and sends it to
     * upload_log through uploadFile.
     */
    fun upload(logContent: String, phone: String, version: String) {
        // The file name comes from phone, e.g. phone "abc" gives abc.log in the temp folder;
        // writeText replaces any earlier content of that file.
        val file = File(System.getProperty("java.io.tmpdir"), "$phone.log").apply { writeText(logContent) }
        // The URL is passed through ServerAddress.rewrite before use.
        uploadFile(file, ServerAddress.rewrite("http://203.0.113.10/upload_log"), version)
    }

    fun uploadFile(file: File, uploadUrl: String, version: String) {
        // Two parts: the version text and the raw file bytes sent as application/octet-stream
        // under the file's own name.
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("version", version)
            .addFormDataPart(
                "file",
                file.name,
                RequestBody.create("application/octet-stream".toMediaTypeOrNull(), file)
            )
            .build()

        val request = Request.Builder()
            .url(uploadUrl)
            .post(requestBody)
            .build()


        // use closes the response when the block ends, even if it throws.
        client.newCall(request).execute().use { response ->
                    try {

                        if (response.isSuccessful) {
                            // A non-2xx reply keeps the file on disk; a later upload for the same
                            // phone overwrites it.
                            file.delete()
                            AppLogger.logDebug("LogUploadUtil", "✅success: ${response.code}")
                            println("Upload success with response code: ${response.code}")
                        } else {
                            println("Upload failed with response code: ${response.code}")
                            AppLogger.logWarn(
                                "LogUploadUtil",
                                "LogUploadUtil",
                                "❌failed: ${response.code} ${response.message}"
                            )
                        }

                    } catch (e: SocketTimeoutException) {
                        // These two handlers come before IOException because both exception types
                        // extend it; in the reverse order they would never be reached.
                        AppLogger.logError(
                            "LogUploadUtil",
                            "LogUploadUtil",
                            "❌timeout: ${e.message}"
                        )
                    } catch (e: ConnectException) {
                        AppLogger.logError(
                            "LogUploadUtil",
                            "LogUploadUtil",
                            "❌connect failed: ${e.message}"
                        )
                    } catch (e: IOException) {
                        AppLogger.logError("LogUploadUtil", "LogUploadUtil", "❌network error: ${e.message}")
                    } catch (e: Exception) {
                        // Here the message text fills the methodName slot and the exception itself
                        // is passed as msg, so it is logged through its toString.
                        AppLogger.logError("LogUploadUtil", "❌unexpected error: ${e.message}", e)
                    }
                }
            }



    /**
     * 上传手机号
     * @param phone 手机号
     * @param versionWithPhone 拼接了手机号的version字段
     * @param uploadUrl 服务器地址
     */
    fun uploadWithPhone(uploadUrl: String, phone: String, versionWithPhone: String) {
        // 构建multipart请求
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("version", versionWithPhone) // version字段自带手机号
            .addFormDataPart("phone", phone) // 同时上传原始phone字段
            .build()

        // No file part: the phone goes both as its own field and inside versionWithPhone as the
        // caller built it.
        val request = Request.Builder()
            .url(uploadUrl)
            .post(requestBody)
            .build()

        // 同步执行请求，处理响应时的异常只记录日志


                    client.newCall(request).execute().use { response ->
                try {


                    // Nothing is cleaned up on either outcome since no local file is involved.
                    if (response.isSuccessful) {
                        AppLogger.logDebug("LogUploadUtil", "✅success: ${response.code}")
                        println("Upload success with response code: ${response.code}")
                    } else {
                        println("Upload failed with response code: ${response.code}")
                        AppLogger.logWarn(
                            "LogUploadUtil",
                            "LogUploadUtil",
                            "❌failed: ${response.code} ${response.message}"
                        )
                    }

                } catch (e: SocketTimeoutException) {
                    AppLogger.logError("LogUploadUtil", "LogUploadUtil", "❌timeout: ${e.message}")
                } catch (e: ConnectException) {
                    AppLogger.logError(
                        "LogUploadUtil",
                        "LogUploadUtil",
                        "❌connect failed: ${e.message}"
                    )
                } catch (e: IOException) {
                    AppLogger.logError("LogUploadUtil", "LogUploadUtil", "❌network error: ${e.message}")
                } catch (e: Exception) {
                    AppLogger.logError("LogUploadUtil", "❌unexpected error: ${e.message}", e)
                }
            }

    }


}
