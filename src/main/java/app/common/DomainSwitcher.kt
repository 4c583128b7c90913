/*
 * Keeps an ordered domain list and a lock-guarded index into it; callers read the current domain,
 * step forward on failure, reset to the first, and rebuild URLs onto whichever domain is current.
 */
package app.common

import android.net.Uri
import android.util.Log

object DomainSwitcher {
    // 域名列表
    private val domains = listOf(
        "http://www.primary.example"
    )
    private var domainIndex = 0  // 当前使用的域名下标
    private val lock = Any()     // 线程安全锁

    // 获取所有域名（按顺序）
    fun getDomains(): List<String> = domains

    fun getCurrentDomain(): String {
        return synchronized(lock) {
            domains[domainIndex]
        }
    }

    // 重置为第一个域名
    fun reset() {
        synchronized(lock) {
            domainIndex = 0
        }
    }

    /**
     * 切换到下一个域名（已是最后一个时不变）
     */
    fun switchToNextDomain() = synchronized(lock) {
        // Never wraps; the nested getCurrentDomain call re-enters the same lock, which JVM
        // monitors allow.
        if (domainIndex < domains.lastIndex) {
            domainIndex++
            Log.d("VideoDomainSwitch", "切换到域名: ${getCurrentDomain()}")
        }
    }

    /**
     * 构造带路径的完整 URL
     * @param originalUrl 完整原始URL（含path和query）
     * @return 自动拼接当前域名，如 http://domain/path?query
     */
    fun buildUrl(originalUrl: String): String {
        val uri = Uri.parse(originalUrl)
        val pathAndQuery = buildString {
            append(uri.encodedPath) // 必须包含路径部分
            if (uri.encodedQuery != null) append("?${uri.encodedQuery}")
        }
        return ServerAddress.rewrite(getCurrentDomain()) + pathAndQuery
    }
}
