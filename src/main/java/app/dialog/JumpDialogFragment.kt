/*
 * Shows a confirmation popup whose text and ids arrive through fragment arguments set by
 * newInstance. onCreateDialog makes the window transparent, sizes it and makes it non-cancelable.
 * onCreateView fills in the text from the arguments and wires two buttons. Jump posts a JumpEvent
 * on the default EventBus, with a code chosen by flag, then dismisses. Cancel dismisses; both
 * cancel and onResume re-hide the system bars when the host is a CommonLandscapeActivity.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.quadato.costcontroll.R
import com.quadato.costcontroll.activities.common.CommonLandscapeActivity
import com.quadato.costcontroll.bean.events.JumpEvent
import org.greenrobot.eventbus.EventBus

class JumpDialogFragment : DialogFragment() {

    companion object {
        /**
         * The bundle keys here must match the ones onCreateView reads; note that value is stored
         * under the key "0".
         */
        fun newInstance(title: String?, content: String?, value: String, flag: String, id: String): JumpDialogFragment {
            val fragment = JumpDialogFragment()
            val args = Bundle()
            args.putString("proId", title)
            args.putString("paramName", content)
            args.putString("0", value)
            args.putString("flag", flag)
            args.putString("id", id)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.window?.let { window ->
            // 关键设置
            window.requestFeature(Window.FEATURE_NO_TITLE)
            window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            window.decorView.setBackgroundResource(android.R.color.transparent)

            // 亮度调节
            val params = window.attributes
            params.dimAmount = 0.5f // 遮罩透明度（0为完全透明，1为完全黑色）

            // 设置宽度和高度
            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            // For example, 1080px at density 2.75 gives 1080 - 220 = 860px.
            val width = displayMetrics.widthPixels - dpToPx(80, requireContext()) // 左右边距共80dp
            val height = WindowManager.LayoutParams.WRAP_CONTENT

            params.width = width
            params.height = height
            window.attributes = params
        }

        // Touching outside does nothing, and setting isCancelable to false also stops the back key
        // from closing the dialog.
        dialog.setCanceledOnTouchOutside(false)
        isCancelable = false
        return dialog
    }

    // 将dp转换为像素
    fun dpToPx(dp: Int, context: Context): Int {
        val density = context.resources.displayMetrics.density
        // The result is truncated: 80dp at density 1.5 gives 120px, and 81dp at 1.5 gives 121px
        // (121.5 truncated).
        return (dp * density).toInt()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.jump_dialog, container, false)
        arguments?.getString("proId")
        val id = arguments?.getString("id") // 当前参数id
        val paramName = arguments?.getString("paramName") // 当前参数名称
        val itemName = arguments?.getString("0")
        val flag = arguments?.getString("flag")
        // 设置弹窗内容、取消和跳转按钮点击事件
        val contentTv = view.findViewById<TextView>(R.id.setOnTxtName)
        val cancelBtn = view.findViewById<Button>(R.id.cancelBtn)
        val jumpBtn = view.findViewById<Button>(R.id.jumpBtn)
        // Flag "1" shows only the name; any other flag appends itemName as a percentage, e.g.
        // "Rate\n45%".
        if(flag == "1"){
            contentTv.text = paramName
        }else{
            contentTv.text = "${paramName}\n${itemName}%"
        }
        jumpBtn.setOnClickListener {
            onJumpClick(flag, paramName, id, this, it)
        }

        cancelBtn.setOnClickListener {
            onCancelClick(this, it)
        }

        return view
    }

    private fun onJumpClick(flag: String?, paramName: String?, id: String?, fragment: JumpDialogFragment, view: View) {
        // 实现跳转点击事件的逻辑

        when (flag){
            "1"-> EventBus.getDefault().post(JumpEvent(code =1,content=paramName, id=id))
            "2"-> EventBus.getDefault().post(JumpEvent(code =2,content=paramName, id=id))
            "3"-> EventBus.getDefault().post(JumpEvent(code =3,content=paramName, id=id))
        }
        fragment.dismiss()
    }

    private fun onCancelClick(fragment: JumpDialogFragment, view: View) {
        // 实现取消点击事件的逻辑
        // 关闭弹窗
        fragment.dismiss()

        // Only a CommonLandscapeActivity host gets its system bars hidden again; other hosts are
        // left unchanged.
        val activity = this.activity
        if (activity is CommonLandscapeActivity) {
            activity.hideSystemBars()
        }
    }

    /**
     * Runs on every resume, so the bars are hidden again whenever the dialog returns to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        val activity = getActivity()
        if (activity is CommonLandscapeActivity) {
            activity.hideSystemBars()
        }
    }
}
