/*
 * Turns failed responses into user feedback: handleError and handleErrorQuietly branch on the HTTP
 * status of a Retrofit response, while handleJsonError branches on the code field of a parsed
 * body. handleError and handleJsonError share lastDialogTime as a two-second throttle checked on
 * entry, and any call inside that window returns without doing anything; handleErrorQuietly
 * neither checks nor sets it. Toasts are posted to the main looper through ToastHelper, but the
 * relogin dialog is created and shown on the calling thread.
 */
package app.common

import com.google.gson.Gson
import android.app.Dialog
import android.content.Context
import app.dialog.ReloginDialog4
import com.quadato.costcontroll.bean.recive.ErrorResponCode
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

/**
 * 统一管理网络请求错误处理的单例对象
 * 处理两类错误：1. Retrofit的Response错误（HTTP状态码异常） 2. JSON解析的业务错误（code字段异常）
 */
object ResponseErrorHandler {
    /** For callers that reach it as `ResponseErrorHandler.instance`. */
    val instance: ResponseErrorHandler get() = this

    // 最后一次弹窗时间，用于限制弹窗频率（避免短时间内多次弹窗）
    private var lastDialogTime = 0L

    /**
     * 处理Retrofit的Response错误（如HTTP状态码非2xx的情况）
     * @param TAG 日志标签，用于区分不同调用处的日志
     * @param mContext 上下文（用于弹窗和Toast）
     * @param response Retrofit返回的响应对象（需包含errorBody）
     */
    fun handleError(TAG: String, mContext: Context, response: Response<out ResponseBody?>) {
        // 频率控制：若距离上次弹窗时间小于2秒，直接返回（避免弹窗轰炸）
        if (System.currentTimeMillis() - lastDialogTime < 2000) return


        // With no error body nothing happens for any status. The body stream is read by Gson at
        // most once, in the 400 branch, since an OkHttp response body can be consumed only once.
        if (response.errorBody() != null) { // 确保存在错误体
            // 根据HTTP状态码区分错误类型
            when (response.code()) {
                400 -> { // 请求参数错误（HTTP 400）
                    // 将错误体中的JSON解析为ErrorResponCode
                    val errorResponse = Gson().fromJson(response.errorBody()?.charStream(),ErrorResponCode::class.java)
                    // 特定错误码处理（114 或 400 时提示并弹出登录过期对话框）
                    if (errorResponse.code == 114 || errorResponse.code == 400) {
                        ToastHelper().postShortToast(mContext, errorResponse.content.toString())
                        // 弹窗提示重新登录
                        val reloginDialog: Dialog = ReloginDialog4(mContext, "登录过期","登录过期")
                        // Touching outside the dialog does not dismiss it; Dialog.show must run on
                        // the main thread.
                        reloginDialog.setCanceledOnTouchOutside(false)
                        reloginDialog.show()
                        // In handleError the throttle is armed only here, when a 400 carries code
                        // 114 or 400; other 400s and every other status leave lastDialogTime
                        // unchanged, so they never block a later call.
                        lastDialogTime = System.currentTimeMillis() // 更新弹窗时间
                    }
                    // Logged for every 400, whether or not the relogin path ran.
                    DebugLog.logDebug(TAG, "${response.code()}:${errorResponse.code}:${errorResponse.content}")
                }
                404 -> { // 资源未找到（HTTP 404）
                    DebugLog.logDebug(TAG, "${response.code()}:对不起！您访问的页面不存在")
                    ToastHelper().postShortToast(mContext, "对不起！您访问的页面不存在")
                }
                // Unlike 404, a 500 gives the user no toast; any other status, such as 401, falls
                // to the generic toast.
                500 -> { // 服务器内部错误（HTTP 500）
                    DebugLog.logDebug(TAG, "${response.code()}:服务器错误")
                }
                else -> {

                    // 其他未知HTTP错误
                    ToastHelper().postShortToast(mContext, "未知错误！")
                }
            }
        }
    }

    /**
     * 处理JSON解析中的业务错误（如后端返回code字段时的错误）
     * @param TAG 日志标签
     * @param mContext 上下文
     * @param jsonObject 解析后的JSONObject（需包含"code"字段）
     * @param s 原始JSON字符串（用于二次解析ErrorResponCode）
     */
    fun handleJsonError(TAG: String, mContext: Context, jsonObject: JSONObject, s: String?) {
        // 频率控制：2秒内不重复弹窗
        if (System.currentTimeMillis() - lastDialogTime < 2000) return


        // 检查JSON中是否包含"code"字段（代表业务错误）
        if (jsonObject.has("code")) {
            // 解析完整的错误信息（ErrorResponCode包含code和content字段）
            val errorResponse = Gson().fromJson(s, ErrorResponCode::class.java)
            // 特定错误码处理
            if (errorResponse.code == 114) { // 登录过期
                // 弹窗提示重新登录
                val reloginDialog: Dialog = ReloginDialog4(mContext, "登录过期","登录过期")
                reloginDialog.setCanceledOnTouchOutside(false)
                reloginDialog.show()
                lastDialogTime = System.currentTimeMillis()
            } else{
                // Known codes map to fixed messages; any other code shows the server's content
                // text.
                when (errorResponse.code) {
                    101 -> ToastHelper().postShortToast(mContext, "验证码或手机号错误")
                    102 -> ToastHelper().postShortToast(mContext, "手机号或密码错误")
                    103 -> ToastHelper().postShortToast(mContext, "旧密码错误")
                    99 -> ToastHelper().postShortToast(mContext, "获取城市失败")
                    100 -> ToastHelper().postShortToast(mContext, "验证码获取失败，请使用其他方式登录")
                    109 -> ToastHelper().postShortToast(mContext, "该号码已被注册")
                    119 -> ToastHelper().postShortToast(mContext, "数据获取失败，无已完工项目")
                    404 -> ToastHelper().postShortToast(mContext, "对不起！您访问的页面不存在。")
                    503 -> ToastHelper().postShortToast(mContext, "服务器未响应")
                    500 -> ToastHelper().postShortToast(mContext, "服务器错误")
                    else -> {
                        ToastHelper().postShortToast(mContext, errorResponse.content.toString())
                    }
                }
            }
            // Set for every coded body, not only 114, so each one blocks handleError and
            // handleJsonError for two seconds: an error at 0 ms suppresses one at 1500 ms, while
            // one at 2000 ms goes through because the check is strictly less than 2000.
            lastDialogTime = System.currentTimeMillis() // 更新弹窗时间
            DebugLog.logDebug(TAG, "${errorResponse.code}:${errorResponse.content}")
        }
    }

    /**
     * 处理Response错误，不做频率控制，也不弹出登录过期对话框
     * @param TAG 日志标签，用于区分不同调用处的日志
     * @param mContext 上下文（用于Toast）
     * @param response Retrofit返回的响应对象（需包含errorBody）
     */
    fun handleErrorQuietly(TAG: String, mContext: Context, response: Response<out ResponseBody?>) {
        // Same status mapping as handleError, but with no throttle check or update and no relogin
        // dialog, so it shows only posted toasts and never blocks, or is blocked by, the other two
        // methods.
        if (response.errorBody() != null) { // 确保存在错误体
            // 根据HTTP状态码区分错误类型
            when (response.code()) {
                400 -> { // 请求参数错误（HTTP 400）
                    // 将错误体中的JSON解析为ErrorResponCode
                    val errorResponse = Gson().fromJson(response.errorBody()?.charStream(),ErrorResponCode::class.java)
                    // 特定错误码（114 或 400）时提示错误内容
                    if (errorResponse.code == 114 || errorResponse.code == 400) {
                        ToastHelper().postShortToast(mContext, errorResponse.content.toString())
                    }
                    DebugLog.logDebug(TAG, "${response.code()}:${errorResponse.code}:${errorResponse.content}")
                }
                404 -> { // 资源未找到（HTTP 404）
                    DebugLog.logDebug(TAG, "${response.code()}:对不起！您访问的页面不存在")
                    ToastHelper().postShortToast(mContext, "对不起！您访问的页面不存在")
                }
                500 -> { // 服务器内部错误（HTTP 500）
                    DebugLog.logDebug(TAG, "${response.code()}:服务器错误")
                }
                else -> {
                    // 其他未知HTTP错误
                    ToastHelper().postShortToast(mContext, "未知错误！")
                }
            }
        }
    }
}
