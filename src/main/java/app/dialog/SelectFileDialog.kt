/*
 * Shows a dialog in which the user picks a file for a project and submits it after checks. The
 * caller supplies the project context through setProjectInfo and registers the two listeners. A
 * tap on the file name is forwarded to the file listener, which is expected to obtain a file and
 * report its name back through setFileName. On submit, the dialog checks that a project id is set,
 * that a file name is shown and that the name before its first dot equals the project name. Only
 * when all three pass does it call the index listener with the stored index.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import app.common.DebugLog
import app.common.ToastHelper
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.databinding.DialogSelectFileBinding

class SelectFileDialog(context: Context):Dialog(context) {
    private val TAG = "CommonDialog"
    private lateinit var binding: DialogSelectFileBinding
    private var fileListener: OnFileSelectedListener? = null
    private var  indexListener: OnIndexSelectedListener? = null
    /**
     * Stays 0 unless setProjectInfo is called, and is handed back unchanged to the index listener
     * on a successful submit.
     */
    private var selectedIndex = 0
    private var projectName= ""
    /**
     * A null id blocks every submit with a toast, whatever file is chosen.
     */
    private var projectId:Int? = null
    // 重写 onCreate 方法，用于初始化 Dialog 布局
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =DataBindingUtil.inflate(layoutInflater, IdResources.layoutSelectFile,null,false)
        setContentView(binding.root)
        // 设置 Dialog 宽度为屏幕宽度的 80%
        window?.apply {
            // The width is 80% of the screen width, truncated to whole pixels; for example, a 1080
            // px screen gives 864.
            setLayout((context.resources.displayMetrics.widthPixels * 0.8).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        // 设置确定和取消按钮的文字
        binding.tvOk.text = "确定"
        binding.tvCancle.text = "取消"
        // 设置按钮的点击事件监听器
        binding.tvOk.setOnClickListener { onSubmitClick(it) }
        binding.tvCancle.setOnClickListener {onCancelClick(it) }
        binding.tvFileName.setOnClickListener { onFileNameClick(it)}
    }
    /**
    file select
     **/
    fun setFileListener(listener:OnFileSelectedListener){
         // Only one listener is kept, so a later call replaces the earlier one.
         fileListener= listener
    }
    /**
    index select
     **/
    fun setIndexListener(listener:OnIndexSelectedListener){
             indexListener = listener
    }
    /*
        设置选中的索引、项目名称和项目id
     */
    fun setProjectInfo(index: Int,proName: String,projectId:Int?){
        this.selectedIndex= index
        this.projectName = proName
         this.projectId = projectId
    }

    /*
    设置显示的文件名
     */
    fun setFileName(fileName:String){
         // The binding is lateinit and is only created in onCreate, so this must be called after
         // the dialog has been shown.
         binding.tvFileName.text = fileName
    }
    /*
       选择文件按钮的点击事件
     */
    private fun onFileNameClick(view: View) {
          launchFilePicker()
    }
    /*
             提交按钮的点击侦听器
     */
    private fun onSubmitClick(view: View) {
             // The checks run in order, so only the first failing one produces a toast.
             if(projectId == null){
                  ToastHelper().postShortToast(context,"请先提交项目基本信息")
             }else
             {
                  if (binding.tvFileName.text.isNullOrEmpty()) {
                        ToastHelper().postShortToast(context, "请先选择文件再提交")
                  }else{
                      // The name is split on every dot and only the first piece is compared. For
                      // example, "Bridge.pdf" and "Bridge.v2.pdf" both yield "Bridge", and a name
                      // with no dot is compared whole. The match is exact and case-sensitive.
                      val fileName = binding.tvFileName.text.toString().split(".")
                      if (fileName[0] != projectName) {
                          val fileName =
                              binding.tvFileName.text.toString().split(".")

                          DebugLog.logDebug(TAG, fileName[0] + "---" + projectName)
                          ToastHelper().postShortToast(context, "文件名称与填写的项目名称不一样，请修改文件名称")
                      } else {
                          notifySubmitted()
                      }
                  }
             }
    }
      /*
             取消按钮的点击侦听器
     */
    private fun onCancelClick(view: View) {
        dismiss()
    }

    // 通知文件选择监听器
    fun launchFilePicker() {
          // The dialog does not choose a file itself; it passes a null Uri, and the listener must
          // pick the file and then call setFileName.
          fileListener?.onFileSelected(null)
    }

    // 定义文件选择监听接口
    interface OnFileSelectedListener {
        /*
          文件的选择
         */
        fun onFileSelected(uri: Uri?)
    }
    interface OnIndexSelectedListener {
             /*
            提交后回调索引
             */
        fun onIndexSelected(index: Int)
    }

    // 通知已提交
    fun notifySubmitted() {
        // The dialog is not dismissed here, so the listener decides whether to close it.
        indexListener?.onIndexSelected(selectedIndex)
    }
}
