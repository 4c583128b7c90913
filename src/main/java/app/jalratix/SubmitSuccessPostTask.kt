/*
 * Confirms the submission with a short toast, then posts RetryEvent(8, "success") on the default
 * EventBus for its subscribers.
 */
package app.jalratix

import app.common.ToastHelper
import com.quadato.costcontroll.bean.events.RetryEvent
import org.greenrobot.eventbus.EventBus

class SubmitSuccessPostTask(private val fragment: FeiYongLandListFragment) {
    fun run() {
        ToastHelper().postShortToast(fragment.getHostContext(), "提交成功")
        EventBus.getDefault().post(RetryEvent(8, "success"))
    }
}
