/*
 * Runs once preloading has ended. It logs success or a fallback warning according to the shared
 * loaded flag, then sets up the carousels in either case.
 */
package app.jalratix

import app.common.AppLogger
import com.bumptech.glide.signature.ObjectKey
import kotlin.jvm.internal.Ref.BooleanRef

class PreloadResultCoroutine(private val loaded: BooleanRef, private val homeFragment: HomeFragment, private val carousel: ObjectKey) {
    operator fun invoke() {
        // 所有图片预加载完成或至少尝试完成，设置轮播图
        if (loaded.element) {
            AppLogger.instance.logDebugCall("Preload","Preload","所有图片预加载成功，开始设置轮播图")
        } else {
            AppLogger.instance.logWarn("Preload","Preload","部分图片加载失败，使用缓存或占位图兜底")
        }
        // This is reached on both branches, so failed images never block carousel setup.
        HomeFragment.callSetupCarousels(homeFragment, carousel)
    }
}
