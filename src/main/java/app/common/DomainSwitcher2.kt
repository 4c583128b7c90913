/*
 * Keeps an ordered list of base domains and an index into it, guarded by one lock. buildUrl keeps
 * the path and query of a URL and puts the current domain, passed through ServerAddress.rewrite,
 * in front of them. switchDomain moves one step forward and stops at the last entry, and reset
 * goes back to the first.
 */
package app.common

import android.net.Uri
import android.util.Log

object DomainSwitcher2 {
    private val domains = listOf(
        "http://www.domain-one.example"
    )

    private var currentIndex = 0 // 当前使用的域名索引
    private val lock = Any() // 用于线程安全

    // 获取所有配置的域名
    fun getDomains(): List<String> = domains

    fun getCurrentDomain(): String {
        synchronized(lock) { return ServerAddress.rewrite(domains[currentIndex]) }
    }
    // 构建URL（自动拼接当前域名 + 原始路径）
    fun buildUrl(originalUrl: String): String {
        val uri = Uri.parse(originalUrl)
        // 提取原始URL的路径部分（去掉协议和域名）
        val path = "${uri.encodedPath}${if (uri.encodedQuery != null) "?${uri.encodedQuery}" else ""}"
        // 拼接新域名和路径
        return "${getCurrentDomain()}$path"
    }

    fun getCurrentIndex(): Int {
        return currentIndex
    }
    fun switchDomain() {
        synchronized(lock) {
            // With the single domain listed, lastIndex is 0, so the index stays at 0; it never
            // wraps back past the end either.
            if (currentIndex < domains.lastIndex) {
                currentIndex++
                Log.d("DomainSwitch", "切换到域名: ${getCurrentDomain()}")
            }
        }
    }

    fun reset() {
        synchronized(lock) { currentIndex = 0 }
    }
}
