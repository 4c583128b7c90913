/*
 * Shows a non-cancelable update prompt that displays a version string and a release text fetched
 * from the network. The version travels in the fragment arguments, so instances should be created
 * through newInstance. onCreateDialog first shapes the window: no title, a transparent background,
 * a half dim and 80% of the screen width. onCreateView then fills the texts and starts a coroutine
 * that loads the message on the IO dispatcher and writes it back on the main thread. If the
 * request fails, a fixed prompt is shown instead. The dialog only closes through its two buttons:
 * download posts an EventBus event and skip records a timestamp in shared preferences.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.network.CostCuttingApiClient
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.ResourceIds
import com.quadato.costcontroll.bean.events.DialogDownEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class UpdateDialogFragment : DialogFragment() {
    /**
     * The skip time is stored in the private "app_prefs" file, so any code that reads it must use
     * the same file name and key.
     */
    private fun getPrefs(context: Context): SharedPreferences{
        return  context.getSharedPreferences("app_prefs",Context.MODE_PRIVATE)
    }
    companion object {
        /**
         * 创建 UpdateDialogFragment 实例，并传入版本号
         * @param version 版本号字符串
         * @return UpdateDialogFragment 实例
         */
        fun newInstance(version: String) =
            UpdateDialogFragment().apply {
                // Placing the version in the arguments means the framework restores it when the
                // fragment is recreated.
                arguments = Bundle().apply {
                    putString("version", version)
                }
            }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(IdResources.layoutUpdateDialog, container, false)
        val versionText = view.findViewById<TextView>(ResourceIds.tvVersion)
        val upgradeText = view.findViewById<TextView>(ResourceIds.tvUpgradeContent)
        val skip = view.findViewById<Button>(ResourceIds.btnSkip)
        val download = view.findViewById<Button>(ResourceIds.btnDownload)
        versionText.text = "v"+arguments?.getString("version")
        // lifecycleScope is tied to the fragment, so the request is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            withContext(Dispatchers.IO){
                try {
                    // execute() is a blocking call, which is why it runs inside the IO dispatcher
                    // instead of on the main thread.
                    val response  = CostCuttingApiClient().createService().getTxtContent("http://203.0.113.10/message2.txt").execute()
                    if (response.isSuccessful) {
                        val body = response.body()?.string()
                        Log.d("tag",body.toString())
                        // Views may only be changed on the main thread, so each text update
                        // switches back to it.
                        withContext(Dispatchers.Main) {
                            upgradeText.text = body.toString()
                        }
                    }else
                    {
                        // A non-2xx response falls back to the fixed prompt asking whether to
                        // download the new version.
                        withContext(Dispatchers.Main){
                            upgradeText.text = "当前有新版本的应用，是否下载?"
                        }
                    }
                }catch (e:Exception){
                    // Any thrown exception, such as a network or parsing error, also falls back to
                    // the same prompt.
                    withContext(Dispatchers.Main){
                        upgradeText.text = "当前有新版本的应用，是否下载?"
                    }
                }
            }
        }
        download.setOnClickListener {
            // The download itself happens elsewhere: subscribers to DialogDownEvent react to this
            // post, and the dialog only closes.
            EventBus.getDefault().post(DialogDownEvent(1))
            dismiss()
        }
        skip.setOnClickListener {
            // 跳过更新后保存当前时间
            getPrefs(requireContext()).edit()
                .putLong("last_skip_time", System.currentTimeMillis())
                .apply()
            dismiss()
        }
        return view
    }

    /**
     * 创建对话框时设置窗口样式
     * @param savedInstanceState 保存的实例状态
     * @return 创建的对话框
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requestFeature must run before any content is set on the window, which is why it happens
        // here, before the fragment attaches its view.
        val dialog = super.onCreateDialog(savedInstanceState)

        val window = dialog.window
        if (window != null) {
            // 隐藏标题
            window.requestFeature(Window.FEATURE_NO_TITLE)

            // 设置背景为透明
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // 设置对话框布局背景透明
            window.decorView.setBackgroundResource(android.R.color.transparent)

            // 设置遮罩层透明度
            val layoutParams = window.attributes
            // With a dim of 0.5, the screen behind the dialog is darkened halfway.
            layoutParams.dimAmount = 0.5f  // 设置遮罩层透明度（0 为完全透明，1 为完全不透明）
            val windowManager = requireActivity().windowManager
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            val screenWidth = displayMetrics.widthPixels

            // 设置对话框的宽度为屏幕宽度的 80%
            layoutParams.width = (screenWidth * 0.8).toInt()

            // 设置对话框的高度为包裹内容
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

            // Assigning the attributes back is what makes the window apply the changed dim, width
            // and height.
            window.attributes = layoutParams
        }
        dialog.setCanceledOnTouchOutside(false)  // 点击外部地方不消失
        // With isCancelable false, the back button cannot close the dialog either, leaving only
        // skip and download.
        isCancelable = false
        return  dialog
    }
}
