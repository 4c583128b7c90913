/*
 * Called after image preloading. It logs debug output when every image loaded and a warning
 * otherwise, then initializes the fragment's carousels with the given ObjectKey.
 */
package app.jalratix

import app.common.AppLogger
import kotlin.jvm.internal.Ref
import com.bumptech.glide.signature.ObjectKey

/**
 * 预加载结果处理
 */
fun preloadResultContinuation(
    allLoaded: Ref.BooleanRef,
    fragment: CompleteFragment,
    requestManager: ObjectKey
) {
    if (allLoaded.element) {
        AppLogger.logDebugCall("Preload", "Preload","所有图片预加载成功，开始设置轮播图")
    } else {
        AppLogger.logWarn("Preload", "Preload","部分图片加载失败，使用缓存或占位图兜底")
    }

    // This runs in both branches, so the carousel is still built after partial failures.
    fragment.initCarousels(requestManager)
}
