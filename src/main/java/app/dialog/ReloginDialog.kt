/*
 * Shows a dialog with a fixed title, message and one button, stretched to the screen width;
 * pressing the button posts a RetryEvent tagged with retryType on the default EventBus and closes
 * the dialog. onCreate inflates the binding and wires the click listener, so binding is only
 * usable once the dialog has been created.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.bean.events.RetryEvent
import com.quadato.costcontroll.databinding.DialogReloginBinding
import org.greenrobot.eventbus.EventBus

class ReloginDialog(context: Context, val retryType: Int) : Dialog(context) {
    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogReloginBinding

    // Posts a retry event for known retry types (0..18), then closes the dialog
    private fun onRetryClick(view: View) {
        // A retryType outside 0..18 posts nothing, but the dialog still dismisses. A posted event
        // always carries the same number as retryType.
        when (retryType) {
            0 -> EventBus.getDefault().post(RetryEvent(0, "success"))
            1 -> EventBus.getDefault().post(RetryEvent(1, "success"))
            2 -> EventBus.getDefault().post(RetryEvent(2, "success"))
            3 -> EventBus.getDefault().post(RetryEvent(3, "success"))
            4 -> EventBus.getDefault().post(RetryEvent(4, "success"))
            5 -> EventBus.getDefault().post(RetryEvent(5, "success"))
            6 -> EventBus.getDefault().post(RetryEvent(6, "success"))
            7 -> EventBus.getDefault().post(RetryEvent(7, "success"))
            8 -> EventBus.getDefault().post(RetryEvent(8, "success"))
            9 -> EventBus.getDefault().post(RetryEvent(9, "success"))
            10 -> EventBus.getDefault().post(RetryEvent(10, "success"))
            11 -> EventBus.getDefault().post(RetryEvent(11, "success"))
            12 -> EventBus.getDefault().post(RetryEvent(12, "success"))
            13 -> EventBus.getDefault().post(RetryEvent(13, "success"))
            14 -> EventBus.getDefault().post(RetryEvent(14, "success"))
            15 -> EventBus.getDefault().post(RetryEvent(15, "success"))
            16 -> EventBus.getDefault().post(RetryEvent(16, "success"))
            17 -> EventBus.getDefault().post(RetryEvent(17, "success"))
            18 -> EventBus.getDefault().post(RetryEvent(18, "success"))
        }
        // Subscribers using EventBus's default POSTING thread mode run inside post, so they finish
        // before this dismiss.
        dismiss()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and attached by setContentView, so binding.root becomes the
        // dialog's whole content view.
        binding= DataBindingUtil.inflate(layoutInflater, IdResources.DIALOG_RELOGIN,null,false)
        setContentView(binding.root)
        var window = window
        if (window != null) {
            var layoutParams =  WindowManager.LayoutParams()
            // Copying the current attributes first keeps gravity, animations and other settings,
            // so only width and height change.
            layoutParams.copyFrom(window.attributes)
            // -1 is MATCH_PARENT (full width) and -2 is WRAP_CONTENT (height follows the content).
            layoutParams.width = -1
            layoutParams.height = -2
            window.attributes = layoutParams
        }
        // These texts are set in code and replace whatever the layout defines.
        binding.tvdialogTitle.text = "重试"
        binding.tvdialogContent.text = "出现了点问题，可能需要您重试~"
        binding.btdialogRelogin.text = "确定"
        // The only route to onRetryClick.
        binding.btdialogRelogin.setOnClickListener { onRetryClick(it) }
    }
}
