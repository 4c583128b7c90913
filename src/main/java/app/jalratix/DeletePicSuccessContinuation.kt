/*
 * Handles a successful delete by showing a short toast, then posting a RetryEvent on the default
 * EventBus.
 */
package app.jalratix

import app.common.ToastHelper
import com.quadato.costcontroll.bean.events.RetryEvent
import org.greenrobot.eventbus.EventBus

//进度图删除成功
fun  DeletePicSuccessContinuation(fragment: JalraTixFragment){
    ToastHelper().postShortToast(fragment.hostContext(), "删除成功")
    //发布消息
    EventBus.getDefault().post(RetryEvent(10, ""))
}
