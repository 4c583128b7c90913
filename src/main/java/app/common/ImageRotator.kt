package app.common

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import java.lang.ref.WeakReference

object ImageRotator {
    /** For callers that reach it as `ImageRotator.instance`. */
    val instance: ImageRotator get() = this

    /**
     * 启动图像旋转动画
     * @param imgWeakRef ImageView 的弱引用
     * @return ObjectAnimator 对象，用于后续停止动画；ImageView 不存在时返回未绑定的 ObjectAnimator
     */
    @SuppressLint("ObjectAnimatorBinding")
    fun startRotation(imgWeakRef: WeakReference<ImageView>?): ObjectAnimator {
        imgWeakRef?.get()?.apply {
            visibility = View.VISIBLE
            return ObjectAnimator.ofFloat(this, "rotation", 0f, 360f).apply {
                duration = 1000
                repeatCount = ObjectAnimator.INFINITE
                start()
            }
        }
        // This animator has no target and is never started; cancelling it later does nothing.
        return ObjectAnimator()
    }

    /**
     * 停止图像旋转并隐藏 ImageView
     * @param imgWeakRef ImageView 的弱引用
     * @param animatorWeakRef ObjectAnimator 的弱引用（可空）
     */
    fun stopRotation(
                     imgWeakRef: WeakReference<ImageView>?,
                     animatorWeakRef: WeakReference<ObjectAnimator>?
    ) {
        // The view is hidden even when the animator ref is null or already cleared.
        imgWeakRef?.get()?.visibility = View.GONE
        animatorWeakRef?.get()?.cancel()
    }
}
