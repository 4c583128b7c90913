package app.jalratix

import app.common.ToastHelper
import androidx.fragment.app.W_2
import androidx.fragment.app.p_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import V1.e_2
import E1.q_2
import W1.i_2
import B1.a_2
import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeiYongLandListFragment{
    /*专门弹出网络错误的类，可以被视作吐司弹出的进一步封装*/
    class NetworkErrorDispatch(private val fragment: FeiYongLandListFragment) {
        // 切换到主线程后弹出提示
        suspend operator fun invoke() = withContext(Dispatchers.Main) {
            ShowNetworkErrorToast(fragment)()
        }
        /*展示网络错误信息的类，附属于本类*/
        class ShowNetworkErrorToast(private val fragment: FeiYongLandListFragment) {
            operator fun invoke() {
                ToastHelper().postShortToast(fragment.hostContext, "网络异常...")
            }
        }
    }
    class DataFormatErrorDispatch(private val fragment: FeiYongLandListFragment){
        suspend operator fun invoke() = withContext(Dispatchers.Main){
            ShowDataFormatErrorToast(fragment)()
        }
        class ShowDataFormatErrorToast(private val fragment: FeiYongLandListFragment){
            operator fun invoke(){
                ToastHelper().postShortToast(fragment.hostContext, "数据格式错误...")
            }
        }
    }
    class UnknownErrorDispatch(private val fragment: FeiYongLandListFragment){
        suspend operator fun invoke() = withContext(Dispatchers.Main){
            ShowUnknownErrorToast(fragment)()
        }
        class ShowUnknownErrorToast(private val fragment: FeiYongLandListFragment){
            operator fun invoke(){
                val context = "发生了未知异常，请尝试关闭并重新启动程序..."
                ToastHelper().postShortToast(fragment.hostContext, context)
            }
        }
    }
    //弹出异常信息
    class ExceptionToastDispatch(private val fragment: FeiYongLandListFragment, private val e: Exception){
        suspend operator fun invoke() = withContext(Dispatchers.Main){
            ShowExceptionToast(fragment, e)()
        }
        class ShowExceptionToast(private val fragment: FeiYongLandListFragment, private val e: Exception){
            operator fun invoke(){
                // Throwable.toString() shows the exception class name followed by its message, or
                // only the class name when the message is null.
                ToastHelper().postShortToast(fragment.hostContext, e.toString())
            }
        }
    }
    //账单相关的异常弹窗
    class BillExceptionDispatch(private val fragment: FeiYongLandListFragment){
        /**
         * The exception is passed per call rather than bound at construction, so one instance can
         * report any number of failures.
         */
        suspend operator fun invoke(e: Exception) = withContext(Dispatchers.Main){
            ShowBillExceptionToast(fragment, e)()
        }
        class ShowBillExceptionToast(private val fragment: FeiYongLandListFragment, private val e: Exception){
            operator fun invoke(){
                ToastHelper().postShortToast(fragment.hostContext, e.toString())
            }
        }
    }

    class DefaultViewModelFactory(private val fragment: p_2, private val ownerLazy: Lazy<ViewModelStoreOwner>):()-> ViewModelProvider.Factory{
        override operator fun invoke(): ViewModelProvider.Factory{
            // Uses the owner's own default factory when it has one; otherwise falls back to the
            // factory of the given fragment.
            return (W_2.a(ownerLazy) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
        }
    }//原始ViewModel使用类
    class DefaultCreationExtras(private val extrasProducer: (() -> CreationExtras)?, private val ownerLazy: Lazy<ViewModelStoreOwner>):()-> CreationExtras{
        override operator fun invoke(): CreationExtras{
            // An explicit producer wins; if it is absent or returns null, the owner's default
            // extras are used, or Empty when the owner has none.
            return extrasProducer?.invoke()?:
            W_2.a(ownerLazy).let{
                if(it is HasDefaultViewModelProviderFactory){
                    it.defaultViewModelCreationExtras
                }else{
                    CreationExtras.Empty
                }
            }
        }
    }//ViewModel创建参数提供类
    class FragmentOwnerProvider(private val fragment: p_2):()->p_2{
        override operator fun invoke(): p_2 = fragment
    }//Fragment持有者提供类
    class ViewModelStoreOwnerProvider(private val ownerProducer: () -> ViewModelStoreOwner):()->ViewModelStoreOwner{
        /**
         * Calls ownerProducer every time, with no caching here.
         */
        override operator fun invoke(): ViewModelStoreOwner= ownerProducer.invoke()
    }//ViewModel持有者提供类
    class ViewModelStoreProvider(private val ownerLazy: Lazy<ViewModelStoreOwner>):()->ViewModelStore{
        override operator fun invoke(): ViewModelStore{
            // Reads the store from the owner on each call instead of keeping it.
            return W_2.a(ownerLazy).viewModelStore
        }
    }
    class BitmapRequestListener : e_2<Bitmap> {
        override fun a(
            e: q_2?,
            model: Any?,
            target: i_2<Bitmap>?,
            isFirstResource: Boolean
        ): Boolean = false

        override fun b(
            resource: Bitmap?,
            model: Any?,
            target: i_2<Bitmap>?,
            dataSource: a_2?,
            isFirstResource: Boolean
        ): Boolean = false
    }
}
