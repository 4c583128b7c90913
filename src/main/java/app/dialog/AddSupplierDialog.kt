/*
 * Collects a supplier name and phone number in a popup and posts them to the server with the
 * session values handed in through setData. onCreate reuses the person-selection layout, relabels
 * it for suppliers, and wires the two buttons and two text watchers. Confirm validates both
 * fields, then addSupplier builds the request and enqueues it. The callback either closes the
 * dialog with a toast or writes an error into tvTitleTips2, the single line every step uses for
 * feedback. setData must run before confirm is tapped, because addSupplier unwraps the session
 * arguments with !!.
 */
package app.dialog

import com.google.gson.JsonSyntaxException
import app.common.ToastHelper
import app.network.CostCuttingApiClient
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.quadato.costcontroll.R
import com.quadato.costcontroll.bean.send.AddSupplierSend
import com.quadato.costcontroll.databinding.DialogSelectPersonBinding
import java.io.IOException
import java.net.SocketTimeoutException
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddSupplierDialog(context: Context) : Dialog(context) {
    private lateinit var binding: DialogSelectPersonBinding
    private val tag = "SelectPersonDialog"

    private var memberId = 0
   /**
    * Set only by setData and passed to addSupplier on confirm; a null here ends in a
    * NullPointerException there.
    */
   private var token: String? = null
   private var companyId: Int?=null
   private var userName: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 初始化布局绑定
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_select_person, null, false)
        setContentView(binding.root)

        // 设置对话框样式
        window?.apply {
            // On a 1080-pixel-wide screen this gives 864 pixels, and the cast drops any fraction.
            setLayout(
                (context.resources.displayMetrics.widthPixels * 0.8).toInt(), // 宽度 80% 屏幕
                WindowManager.LayoutParams.WRAP_CONTENT // 高度自适应
            )
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        binding.apply{
            tvTitleTips.text = "增加供应商"
            etMemberName.hint = "请添加供应商名字"
            etMemberPhone.hint = "请添加供应商手机号"
            // The name field's icon is hidden in this supplier use of the shared layout.
            ivMemberName.visibility = View.GONE
            // 取消按钮点击
            tvCancle.setOnClickListener { onCancelClick(it) }
            // 确认按钮点击
            tvOk.setOnClickListener { onConfirmClick(it) }
            // 添加文本变化监听器
            etMemberName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // Clears the error line once the name has any non-blank text, so a stale
                // validation message goes away as the user types.
                override fun afterTextChanged(s: Editable?) {
                    val value = s.toString().trim()
                    // 输入内容不为空时清除提示
                    if (value.isNotEmpty()) {
                        binding.tvTitleTips2.text = ("")
                    }
                }
            })

            etMemberPhone.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // Same clearing rule for the phone field, so filling either field clears the
                // shared message.
                override fun afterTextChanged(s: Editable?) {
                    val value = s.toString().trim()
                    // 输入内容不为空时清除提示
                    if (value.isNotEmpty()) {
                        binding.tvTitleTips2.text = ("")
                    }
                }
            })
        }
    }
    private fun onCancelClick(v: View) {
        dismiss()
    }

    private fun onConfirmClick(v: View) {
        // The name is checked before the phone, so with both empty only the name message shows.
        if (binding.etMemberName.text.isNullOrEmpty()) {
            binding.tvTitleTips2.text = "(请添加供应商名字)"
            return
        }
        if (binding.etMemberPhone.text.isNullOrEmpty()) {
            binding.tvTitleTips2.text = "(请添加供应商手机号)"
            return
        }
        val memberName = binding.etMemberName.text.toString()
        val memberPhone = binding.etMemberPhone.text.toString()
        addSupplier(memberName,memberPhone, token,companyId,userName)
    }
    /**
     * 添加供应商
     */
    fun addSupplier(name:String, phone:String, token:String?, companyId:Int?, userName:String?) {
        // Throws NullPointerException if any of the three session values is null; name and phone
        // are sent as typed, untrimmed.
        val request = AddSupplierSend(token!!, companyId!!, userName!!,name,phone)

        // 发送请求（异步方式）
        CostCuttingApiClient().createService().add_supplier(request)
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, e: Throwable) {
                    // SocketTimeoutException is a subclass of IOException, so it must be matched
                    // first or the timeout text would never appear.
                    val errorMessage = when (e) {
                        is SocketTimeoutException -> "请求超时，请检查网络"
                        is IOException -> "网络异常，请重试"
                        is JsonSyntaxException -> "数据格式错误，请联系管理员"
                        else -> "未知错误：${e.message}"
                    }
                    // The message shows both in the dialog and as a toast, and the dialog stays
                    // open so the user can retry.
                    binding.tvTitleTips2.text = "(${errorMessage})"
                    ToastHelper().postShortToast( context,errorMessage )
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    try {
                        if(!response.isSuccessful){
                            // A non-2xx response ends here with no message; the finally block
                            // still closes the body.
                            return
                        }

                        val jsonStr = response.body()?.string()
                        if (jsonStr != null) {
                            // 解析返回内容
                            val rootObj = JSONObject(jsonStr)
                            if (rootObj.has("flag")) {
                                val flag = rootObj.getBoolean("flag")
                                // Success closes the dialog only when content is present; with
                                // flag true and no content the dialog stays open and shows
                                // nothing.
                                if (flag) {

                                    // 存在 content 时提示内容并关闭
                                    if (rootObj.has("content")) {
                                        val content = rootObj.optString("content", "")
                                        ToastHelper().postShortToast( context, content )
                                        dismiss()
                                    }
                                    return
                                }
                                else{
                                    // A false flag without content, or a response with no flag at
                                    // all, leaves the error line unchanged.
                                    if (rootObj.has("content")) {
                                        val message = rootObj.optString("content", "提交失败")
                                        binding.tvTitleTips2.text = "(${message})"
                                    }
                                }
                            }
                        } else {
                            binding.tvTitleTips2.text = "(提交后返回内容为空)"
                        }
                    } catch (e: JSONException) {
                        binding.tvTitleTips2.text = "(数据格式错误，请联系管理员)"
                    } finally {
                        // Runs on every path, including the early return for an unsuccessful
                        // response.
                        response.body()?.close()
                    }
                }
            })
    }

    /**
     * Stores the session values that onConfirmClick forwards to addSupplier, so it must be called
     * before confirm is tapped.
     */
    fun setData(memberId: Int, token:String , companyId:Int, userName:String){
        this.memberId = memberId
        this.token = token
        this.companyId = companyId
        this.userName = userName
    }
}
