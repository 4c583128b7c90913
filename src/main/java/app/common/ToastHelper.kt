package app.common

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.ResourceIds

/**
 * The companion methods build and show the toast on the calling thread, which must have a Looper.
 * The post* instance methods hand the same call to the main thread, for callers on background
 * threads.
 */
class ToastHelper {

    companion object {
        /**
         * 短时间显示Toast，不切换线程。
         *
         * [showShortToast] 用于在任如何时构建并显示一个短时间吐丝Toast，在显示前，先获取当前上下文的Application Context，
         * 以防止对 Activity 上下文的持有导致潜在的内存泄漏问题。此方法采用 Application Context 对于整个应用程序的生命周期而言是
         * 安全的，例如Toast。
         *
         * @param context 上下文，一般使用activity的  this
         * @param msg Toast中显示的文本
         *
         * 例子：
         *   showShortToast(context, "这是一个短时间显示的Toast");
         */
        // 显示自定义吐丝
        fun showShortToast(context: Context, msg: String) {
            // 以防止对 Activity 上下文的持有导致潜在的内存泄漏问题。此方法采用 Application Context 是安全的
            val applicationContext = context.applicationContext;
            // 创建 Toast 对象。让inflater 膨胀布局，获取实例
            val toast = Toast(applicationContext)
            // With a null root, the layout_* attributes on the layout's root element are not
            // applied.
            val toast_ = LayoutInflater.from(applicationContext).inflate(IdResources.toast_layout, null)
            // 获取布局中的 TextView
            val msgTextView: TextView = toast_.findViewById<TextView>(ResourceIds.toast_message)
            msgTextView.text = msg;
            // Toast 设置视图内容
            toast.setView(toast_)

            toast.setDuration(Toast.LENGTH_SHORT)
            // 设置 Toast 的时间以及在屏幕中显示的位置
            toast.setGravity(Gravity.CENTER, 0, 0)
            // 显示 Toast
            toast.show();
        }
        /**
         * 在屏幕底部居中显示Toast，不切换线程。
         *
         * [showBottomToast] 用于在屏幕中间底部显示toast
         * 在显示前，先获取当前上下文的Application Context，
         * 以防止对 Activity 上下文的持有导致潜在的内存泄漏问题。此方法采用 Application Context 对于整个应用程序的生命周期而言是
         * 安全的，例如Toast。
         *
         * @param context 上下文，一般使用activity的  this
         * @param msg Toast中显示的文本
         */
        fun showBottomToast(context: Context, msg: String) {
            // Same layout and duration as showShortToast; only the position differs.
            val applicationContext = context.applicationContext;
            // 创建 Toast 对象
            val toast = Toast(applicationContext)
            val toast_ = LayoutInflater.from(applicationContext).inflate(IdResources.toast_layout, null)
            val msgTextView = toast_.findViewById<TextView>(ResourceIds.toast_message)
            msgTextView.text = msg;
            toast.setView(toast_)
            toast.setDuration(Toast.LENGTH_SHORT)
            // 获取屏幕宽度并设置 Toast 的位置
            val screenHeight = applicationContext.resources.displayMetrics.widthPixels
            val offset = (screenHeight * 0.18).toInt()  // 距底部的偏移为屏幕宽度的 0.18 倍

            // With BOTTOM gravity the y offset lifts the toast above the bottom edge. A
            // 1080-pixel-wide screen gives (1080 * 0.18).toInt() = 194 pixels.
            toast.setGravity(Gravity.BOTTOM, 0, offset)
            toast.show();
        }
        /**
         * 长时间显示Toast，不切换线程。
         *
         * [showLongToast] 用于在任如何时构建并显示一个长时间吐丝Toast，在显示前，先获取当前上下文的Application Context，
         * 以防止对 Activity 上下文的持有导致潜在的内存泄漏问题。此方法采用 Application Context 对于整个应用程序的生命周期而言是
         * 安全的，例如Toast。
         *
         * @param context 上下文，一般使用activity的  this
         * @param msg Toast中显示的文本
         */
        // 显示自定义吐丝
        fun showLongToast(context: Context, msg: String) {
            val applicationContext = context.applicationContext;
            // 创建 Toast 对象。让inflater 膨胀布局，获取实例
            val toast = Toast(applicationContext)
            val toast_ = LayoutInflater.from(applicationContext).inflate(IdResources.toast_layout, null)
            // 获取布局中的 TextView
            val msgTextView: TextView = toast_.findViewById<TextView>(ResourceIds.toast_message)
            msgTextView.text = msg;
            // Toast 设置视图内容
            toast.setView(toast_)

            // LENGTH_SHORT and LENGTH_LONG are the only durations Toast accepts; they are flags,
            // not milliseconds.
            toast.setDuration(Toast.LENGTH_LONG)
            // 设置 Toast 的时间以及在屏幕中显示的位置
            toast.setGravity(Gravity.CENTER, 0, 0)
            // 显示 Toast
            toast.show();
        }

    }

    /**
     * Each call builds a new main-thread Handler and returns at once. The toast appears after the
     * main thread finishes its current work, even when called from the main thread, and context
     * stays referenced until then.
     */
    fun postShortToast(context: Context, msg: String) {
        Handler(Looper.getMainLooper()).post {
            showShortToast(context, msg)
        }
    }
    fun postBottomToast(context: Context, msg: String) {
        Handler(Looper.getMainLooper()).post {
            showBottomToast(context, msg)
        }
    }

    fun postLongToast(context: Context, msg: String) {
        Handler(Looper.getMainLooper()).post {
            showLongToast(context, msg)
        }
    }
}
