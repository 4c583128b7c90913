package app.jalratix

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.common.ImageRotator
import app.common.LogUtils
import app.common.ResponseErrorHandler
import app.common.UtilTools
import app.dialog.ReloginDialog
import app.network.CostCuttingApiClient
import app.widget.DialogHolder
import C3.e_2
import C3.r_2
import com.quadato.costcontroll.bean.recive.CheckProject
import com.quadato.costcontroll.bean.recive.ProAddRecive
import com.quadato.costcontroll.bean.send.ProAddSend
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.SocketTimeoutException

/**
 * Form screen that validates the project fields, shows a spinner and posts them as a new project.
 * Views are held through WeakReference, so any getter may return null once a view is gone.
 */
class ProjectFragment : Fragment() {
    
    
    companion object {
        fun newInstance(): ProjectFragment = ProjectFragment()
    }
    
    // 编辑项目名称的输入框
    private var costcontroll_progress_edit_address: WeakReference<EditText?>? = null
    // 计划开工
    private var costcontroll_progress_edit_analysis_level: WeakReference<TextView?>? = null
    // 计划工期输入框
    private var costcontroll_progress_edit_duration: WeakReference<EditText?>? = null
    private var costcontroll_progress_edit_upload_layout: WeakReference<LinearLayout?>? = null
    // 对话框
    private var dialog: ReloginDialog? = null


    // 显示项目类型
    private var costcontroll_progress_textView_type: WeakReference<TextView?>? = null
    // 编辑项目编号
    private var costcontroll_progress_edit_projectNo: WeakReference<EditText?>? = null
    // 编辑项目简称
    private var costcontroll_progress_edit_project: WeakReference<EditText?>? = null
    // 合同总价输入框
    private var costcontroll_progress_edit_costTotal: WeakReference<EditText?>? = null
    // 间隔空间
    var costcontroll_progress_imageView_top: WeakReference<Space?>? = null
    // 进度控制布局
    private var costcontroll_progress_linearLayout_control: WeakReference<LinearLayout?>? = null
    // 加载图标视图
    private var costcontroll_progress_image_view: WeakReference<ImageView?>? = null
    // 用于取消加载动画的 ObjectAnimator 弱引用
    private var costcontroll_progress_animator: WeakReference<ObjectAnimator?>? = null
    var costcontroll_progress_linearLayout_empty: WeakReference<LinearLayout?>? = null
    var costcontroll_progress_textView_counter: WeakReference<TextView?>? = null
    // 展示分析级别的 TextView
    var costcontroll_progress_textView_currentanalysis_level: WeakReference<TextView?>? = null
    // 施工单位输入框
    var costcontroll_progress_edit_example: WeakReference<EditText?>? = null
    // DialogHolder 实例
    var costcontroll_progress_id_dialogview_show: DialogHolder?= null
    // 创建人
    var costcontroll_progress_textView_reviewer: WeakReference<TextView?>? = null
    // 复核人
    var costcontroll_progress_imageView_top_creator: WeakReference<TextView?>? = null
    // 修改人员
    var costcontroll_progress_textView_revision_person: WeakReference<TextView?>? = null
    // 删除人员
    var costcontroll_progress_textView_delete_person: WeakReference<TextView?>? = null

    // 股东信息列表
    var costcontroll_progress_list_string1: ArrayList<String> = ArrayList()
    /**
     * Joined and sent alongside list1, but never checked. An empty list is sent as an empty
     * string.
     */
    var costcontroll_progress_list_string2: ArrayList<String> = ArrayList()
    // 项目名称
    private var costcontroll_progress_currentkeyword: String? = null
    /**
     * Passed as the last ProAddSend argument and may be null.
     */
    var costcontroll_progress_currentChoose_ID: Int? = null
    var costcontroll_progress_code: Int = 0

    // tag
    private val tag = ""
    private var costcontroll_progress_textView_preview: WeakReference<ImageView?>? = null
    // context
    private lateinit var mContext: Context
    var retryCount: Int = 0
    /**
     * Not read by the add flow below.
     */
    var heckProjects: List<CheckProject>? = null
    // 项目 ID
    private var costcontroll_holder_pro_id: Int? = null


    // ==================== 动画控制方法 ====================

    /**
     * 隐藏控制布局并停止旋转动画
     */
    private fun hideControlsAndStopAnimation() {
        // The visibility test makes repeated calls harmless: rotation is only stopped while the
        // layout is still shown.
        val controlsLayout = costcontroll_progress_linearLayout_control?.get()
        if (controlsLayout != null && controlsLayout.visibility == View.VISIBLE) {
            controlsLayout.visibility = View.GONE
            // 停止动画
            ImageRotator.instance.stopRotation(
                costcontroll_progress_image_view,
                costcontroll_progress_animator
            )
        }
    }

    /**
     * 显示失败对话框
     */
    private fun showFailureDialog() {
        // Any dialog still showing is dismissed first, so at most one failure dialog is open at a
        // time.
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        val newDialog = ReloginDialog(mContext, 17)
        dialog = newDialog
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.show()
    }


    /**
     * Checks each field in a fixed order and stops at the first empty one with a toast and the
     * spinner hidden. The three parameters go unchanged into ProAddSend and into onProjectAdded.
     */
    fun costcontroll_progress_addproject(
        costcontroll_blutoothunit_manySpaceBean: String?,
        costcontroll_progress_mode: String?,
        costcontroll_features_id: Int?,
    ) {
        // 只有当控制布局当前不可见时，才启动动画
        costcontroll_progress_linearLayout_control?.get()?.let { controlsLayout ->
            if (controlsLayout.visibility != View.VISIBLE) {
                // 显示控制布局
                controlsLayout.visibility = View.VISIBLE
                // 开启加载动画
                val animator = ImageRotator.instance
                    .startRotation(costcontroll_progress_image_view)
                // Kept weakly. stopRotation gets these same references, so it may receive a
                // reference whose target has been cleared.
                costcontroll_progress_animator = WeakReference(animator)
            }
        }
        //文本框的text获取
        val costcontroll_initial_info_EditText_add = costcontroll_progress_edit_address?.get()?.text
        // A null text, from a cleared or unbound view, is rejected the same way as empty text.
        if (costcontroll_initial_info_EditText_add == null || costcontroll_initial_info_EditText_add.isEmpty()) {
            UtilTools().costcontroll_postShortToast(
                mContext,
                "项目名称不可为空"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        val costcontroll_initial_info_TextView_type = costcontroll_progress_textView_type?.get()?.text
        if (costcontroll_initial_info_TextView_type == null || costcontroll_initial_info_TextView_type.isEmpty()) {
            UtilTools().costcontroll_postShortToast(
                mContext,
                "项目类型不可为空"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        val costcontroll_initial_info_EditText_number = costcontroll_progress_edit_projectNo?.get()?.text
        if (costcontroll_initial_info_EditText_number == null || costcontroll_initial_info_EditText_number.isEmpty()) {
            UtilTools().costcontroll_postShortToast(
                mContext,
                "项目编号不可为空"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        val costcontroll_initial_info_EditText_company_shortname = costcontroll_progress_edit_project?.get()?.text
        if (costcontroll_initial_info_EditText_company_shortname == null || costcontroll_initial_info_EditText_company_shortname.isEmpty()) {
            UtilTools().costcontroll_postShortToast(
                mContext,
                "项目简称不可为空"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        val costcontroll_initial_info_EditText_company_initcapital = costcontroll_progress_edit_costTotal?.get()?.text
        if (costcontroll_initial_info_EditText_company_initcapital == null || costcontroll_initial_info_EditText_company_initcapital.isEmpty()) {
            UtilTools().costcontroll_postShortToast(
                mContext,
                "合同总价不可为空"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        val costcontroll_initial_info_EditText_company_reg_money = costcontroll_progress_edit_example?.get()?.text
        if (costcontroll_initial_info_EditText_company_reg_money == null || costcontroll_initial_info_EditText_company_reg_money.isEmpty()) {
            UtilTools().costcontroll_postShortToast(
                mContext,
                "施工单位不可为空"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        // This field holds the planned start, despite the analysis_level name. The analysis level
        // itself is read from textView_currentanalysis_level below.
        val costcontroll_initial_info_EditText_company_reg_money_edit = costcontroll_progress_edit_analysis_level?.get()?.text
        if (costcontroll_initial_info_EditText_company_reg_money_edit == null || costcontroll_initial_info_EditText_company_reg_money_edit.isEmpty()) {
            UtilTools().costcontroll_postShortToast(
                mContext,
                "计划开工不可为空"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        val costcontroll_initial_info_EditText_active_date = costcontroll_progress_edit_duration?.get()?.text
        if (costcontroll_initial_info_EditText_active_date == null || costcontroll_initial_info_EditText_active_date.isEmpty()) {
            UtilTools().costcontroll_postShortToast(
                mContext,
                "计划工期不可为空"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        val costcontroll_initial_info_EditText_address = costcontroll_progress_textView_currentanalysis_level?.get()?.text
        if (costcontroll_initial_info_EditText_address == null || costcontroll_initial_info_EditText_address.isEmpty()) {
            UtilTools().costcontroll_postShortToast(
                mContext,
                "分析级别不可为空"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        val costcontroll_initial_info_EditText_address_details = costcontroll_progress_textView_reviewer?.get()?.text
        if (costcontroll_initial_info_EditText_address_details == null || costcontroll_initial_info_EditText_address_details.isEmpty()) {
            UtilTools().costcontroll_postShortToast(
                mContext,
                "创建人不可为空"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        val costcontroll_initial_info_EditText_company_JGY_add = costcontroll_progress_imageView_top_creator?.get()?.text
        if (costcontroll_initial_info_EditText_company_JGY_add == null || costcontroll_initial_info_EditText_company_JGY_add.isEmpty()) {
            UtilTools().costcontroll_postShortToast(
                mContext,
                "复核人不可为空"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        val costcontroll_initial_info_EditText_company_APPALY_ITEM_add = costcontroll_progress_textView_revision_person?.get()?.text
        if (costcontroll_initial_info_EditText_company_APPALY_ITEM_add == null || costcontroll_initial_info_EditText_company_APPALY_ITEM_add.isEmpty()) {
            UtilTools().costcontroll_postShortToast(
                mContext,
                "修改人员不可为空"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        val costcontroll_initial_info_EditText_company_PRODUCT_add = costcontroll_progress_textView_delete_person?.get()?.text
        if (costcontroll_initial_info_EditText_company_PRODUCT_add == null || costcontroll_initial_info_EditText_company_PRODUCT_add.isEmpty()) {
            UtilTools().costcontroll_postShortToast(
                mContext,
                "删除人员不可为空"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        // At least one entry is required in list1. This check runs only after every text field has
        // passed.
        if (costcontroll_progress_list_string1.isNullOrEmpty()) {
            UtilTools().costcontroll_postShortToast(
                mContext,
                "股东信息不可为空，至少添加一个股东"
            )
            // 隐藏布局并停止动画
            hideControlsAndStopAnimation()
            return
        }

        // 列表以全角逗号拼接后提交
        val costcontroll_initial_info_list_str = costcontroll_progress_list_string1.joinToString("，")
        val costcontroll_initial_info_list_str_id = costcontroll_progress_list_string2.joinToString("，")

        // Arguments are positional and must follow the ProAddSend constructor order. Total price
        // goes through toFloat and duration through toInt. Text that is not a number throws
        // NumberFormatException here, because the checks above only reject empty text.
        val send = ProAddSend(
            costcontroll_blutoothunit_manySpaceBean,
            costcontroll_progress_mode,
            costcontroll_features_id,
            costcontroll_initial_info_EditText_add.toString(),
            costcontroll_initial_info_TextView_type.toString(),
            costcontroll_initial_info_EditText_number.toString(),
            costcontroll_initial_info_EditText_company_shortname.toString(),
            costcontroll_initial_info_EditText_company_initcapital.toString().toFloat(),
            costcontroll_initial_info_EditText_company_reg_money.toString(),
            costcontroll_initial_info_EditText_company_reg_money_edit.toString(),
            costcontroll_initial_info_EditText_active_date.toString().toInt(),
            costcontroll_progress_currentkeyword,
            costcontroll_holder_pro_id,
            costcontroll_initial_info_EditText_address_details.toString(),
            costcontroll_initial_info_EditText_company_JGY_add.toString(),
            costcontroll_initial_info_EditText_company_APPALY_ITEM_add.toString(),
            costcontroll_initial_info_EditText_company_PRODUCT_add.toString(),
            costcontroll_initial_info_list_str,
            costcontroll_initial_info_list_str_id,
            costcontroll_progress_currentChoose_ID
        )

        // Retrofit on Android delivers enqueue callbacks on the main thread, which lets the
        // callbacks touch views and show dialogs directly.
        CostCuttingApiClient().create()
            .add_project(send)
            .enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    if (response.isSuccessful) {
                        // 获取响应体（只能调用一次）
                        val responseBody = response.body()
                        val json = responseBody?.string()
                        // 记录调试信息
                        LogUtils.Companion.instance
                            .logutilsDebug(tag, json)
                        // The body is logged before parsing, so the raw text is still recorded
                        // when it is not valid JSON.
                        val jsonObject = JSONObject(json)
                        // 检查是否包含 "flag" 字段
                        if (jsonObject.has("flag")) {
                            // 获取 flag 的值
                            val flag = jsonObject.getBoolean("flag")
                            // 判断是否为 true
                            if (flag) {
                                // The payload is parsed a second time into ProAddRecive only when
                                // flag is true.
                                val jsonParser = e_2()
                                val project_receive = jsonParser.k(
                                    json,
                                    ProAddRecive::class.java
                                )
                                // The returned id and name replace the current ones, so the next
                                // submit from this fragment sends them back in ProAddSend.
                                costcontroll_holder_pro_id = project_receive.pro_id
                                costcontroll_progress_currentkeyword = project_receive.pro_name
                                // Work launched in lifecycleScope is cancelled when the fragment's
                                // lifecycle is destroyed. The spinner is not hidden on this path.
                                lifecycleScope.launch {
                                    onProjectAdded(
                                        costcontroll_blutoothunit_manySpaceBean,
                                        costcontroll_progress_mode,
                                        costcontroll_features_id
                                    )
                                }
                            } else {
                                // 隐藏布局并停止动画
                                hideControlsAndStopAnimation()
                                // When flag is false, the spinner is hidden before the handler
                                // reacts to the error body.
                                ResponseErrorHandler.Companion.instance.handleJsonError(
                                    tag,
                                    mContext,
                                    jsonObject,
                                    json
                                )
                            }
                        } else {
                            // 显示无数据视图
                            lifecycleScope.launch {
                                // A body without "flag" only switches to the no-data view and
                                // leaves the spinner as it is.
                                getNoData()
                            }
                        }
                    } else {
                        // 响应失败：交由错误处理器处理
                        try {
                            // When the handler throws, the same exception is routed through
                            // onFailure below so the spinner and error views are handled in one
                            // place.
                            ResponseErrorHandler.Companion.instance.handleError(
                                tag,
                                mContext,
                                response
                            )
                        } catch (e: Exception) {
                            lifecycleScope.launch {
                                getResponseErrorView(e)
                            }
                            // This is a direct call, not one made by Retrofit. onFailure therefore
                            // also runs for exceptions raised while handling an unsuccessful
                            // response.
                            onFailure(call, e)
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    // 隐藏布局并停止动画
                    hideControlsAndStopAnimation()
                    // SocketTimeoutException is a subclass of IOException, so its branch must stay
                    // above the IOException one or timeouts would show the no-network view.
                    when (t) {
                        is SocketTimeoutException -> {
                            lifecycleScope.launch {
                                getTimeOutFailureView()
                            }
                            showFailureDialog()
                        }
                        is IOException -> {
                            lifecycleScope.launch {
                                getNoNetworkView()
                            }
                            showFailureDialog()
                        }
                        is r_2 -> {
                            lifecycleScope.launch {
                                getDataFormatErrorView()
                            }
                        }
                        else -> {
                            lifecycleScope.launch {
                                getUnknownErrorView()
                            }
                            showFailureDialog()
                        }
                    }
                }
            })
    }

}
