package app.common

import android.content.Context
import android.os.Environment
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 缓存清理管理器
 * 功能：负责清理内部存储和外部存储的缓存数据，以及计算缓存大小
 */
object CacheCleaner {

    /**
     * 清理内部存储缓存
     * 清理路径：应用内部存储的缓存目录（getCacheDir）
     */
    fun clearInternalCache(context: Context) {
        // 获取应用的内部存储缓存目录
        val cacheDir = context.cacheDir
        // This removes the cache directory itself as well as its contents. The Boolean result is
        // ignored, so a partial delete goes unreported.
        cacheDir.deleteRecursively() // 递归删除目录下所有文件和文件夹
    }

    /**
     * 清理外部存储缓存
     * 清理路径：应用专属外部存储的缓存目录（getExternalCacheDir）
     */
    fun clearExternalCache(context: Context) {
        // 获取应用的外部存储缓存目录（可能为null）
        context.externalCacheDir?.let { it.deleteRecursively() }
    }

    /**
     * 递归获取文件夹大小（以字节为单位）
     * @param file 文件夹；为null、不存在或不是文件夹时返回0
     * @return 文件夹内所有文件的总大小（字节）
     *
     * 实现细节：
     * 1. 使用递归遍历所有子目录和文件
     * 2. 累计文件大小到sum变量
     */
    fun getFolderSize(file: File?): Long {
        var sum = 0L
        // 参数校验链（层层判空提高安全性）
        file?.takeIf { it.exists() && it.isDirectory }?.listFiles()?.forEach {
            // Subdirectories recurse; a directory whose listFiles returns null counts as 0.
            sum += if (it.isDirectory) getFolderSize(it) else it.length()
        }
        return sum
    }

    /**
     * 字节单位转换工具（支持K/M/G/T单位）
     * @param bytes 原始字节大小
     * @return 格式化后的可读字符串（保留两位小数）
     *
     * 算法原理：
     * 1. 采用1024进制（二进制换算）
     * 2. 逐级除法判断单位范围
     * 3. HALF_UP舍入模式（四舍五入）
     */
    fun formatSize(bytes: Long): String {
        // 分层判断实现阶梯式单位转换（C语言式写法）
       val kb = 1024L;
        var msg = bytes / kb;
        // Under 1024 bytes the result is "0K"; for example, 1000 bytes gives "0K".
        if (msg < 1) return "0K"
        msg = msg / kb;
        // Division happens in BigDecimal with two decimals kept: 1536 bytes gives
        // 1536 / 1024 = 1.5, shown as "1.50K".
        if (msg < 1) return "${BigDecimal(bytes).divide(BigDecimal(kb), 2, RoundingMode.HALF_UP).toPlainString()}K"
        msg = msg / kb;
        if (msg < 1) return "${BigDecimal(bytes).divide(BigDecimal(kb * kb), 2, RoundingMode.HALF_UP).toPlainString()}M"
        msg = msg / kb;
        if (msg < 1) return "${BigDecimal(bytes).divide(BigDecimal(kb * kb * kb), 2, RoundingMode.HALF_UP).toPlainString()}G"
        return "${BigDecimal(bytes).divide(BigDecimal(kb * kb * kb * kb), 2, RoundingMode.HALF_UP).toPlainString()}T"
    }

    /**
     * 获取缓存数据总大小（内部+外部，字节）
     * @return 总字节数
     *
     * 实现逻辑：
     * 1. 计算内部缓存大小
     * 2. 外部存储已挂载时累加外部缓存大小
     */

    fun getTotalCacheSize(context: Context):Long {
        // 计算内部缓存大小
        var totalSize = getFolderSize(context.cacheDir)
        // 若存在外部存储则累加其大小
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            // This adds 0 when externalCacheDir is null, even while storage reports mounted.
            totalSize += context.externalCacheDir?.let { getFolderSize(it) } ?: 0
        }
        return totalSize
    }

    /**
     * 获取格式化后的缓存数据总大小（内部+外部）
     * @return 可读字符串（如"25.00M"）
     *
     * 实现逻辑：
     * 1. 通过getTotalCacheSize计算总大小
     * 2. 通过formatSize转换为易读单位
     */
    fun getCacheSizeText(context: Context):String {
        // 单位转换成K,M,G,T
       return formatSize(getTotalCacheSize(context));
    }

}
