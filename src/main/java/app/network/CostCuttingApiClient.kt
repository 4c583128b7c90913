/*
 * Creates an AppService for the cost-cutting base URL, with a new OkHttp client and a new Retrofit
 * instance on each read of service. Requests pass through domain fallback first, then body
 * logging, then the keep-alive interceptor. The shared index picks the domain and each failure
 * advances it. After the last failure, a single background thread sets the index back to zero 30
 * seconds later.
 */
package app.network

import app.common.ServerAddress
import com.quadato.costcontroll.network.AppService
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class CostCuttingApiClient {
    /**
     * A request under /cost_cutting/ on any host is rewritten to the current entry plus the
     * remaining path before ServerAddress sees it. Retrofit's baseUrl requires the trailing slash.
     */
    private val urls = listOf(
        "http://www.service.example/cost_cutting/",
    )
    private val domainIndex = AtomicInteger(0) // 失败时在多个域名之间切换
    private val resetPending = AtomicBoolean(false) // 防止重复调度重置操作，确保只执行一次域名重置逻辑

    /**
     * This interceptor is added last, so its header is set after logging has printed the request.
     */
    private fun keepAliveInterceptor(): Interceptor = Interceptor { chain ->
        val request = chain.request()
        chain.proceed(
            request.newBuilder()
                .header("Connection", "keep-alive")
                .method(request.method, request.body)
                .build()
        )
    }

    val service: AppService
        get() {
            val logging = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }
            val client = OkHttpClient.Builder()
                .addInterceptor(DomainFallbackInterceptor()) // 域名热备
                .addInterceptor(logging)
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(keepAliveInterceptor()) // 长连接设置
                .build()
            val retrofit = Retrofit.Builder()
                .baseUrl(getCurrentUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            return retrofit.create(AppService::class.java)
        }

    /** The form most callers use. */
    fun createService(): AppService = service

    /**
     * Reads the index without a bounds check; the base URL a service gets depends on the failures
     * already counted when it was built.
     */
    private fun getCurrentUrl(): String = urls[domainIndex.get()]

    /**
     * 域名热备拦截器：当主域名失败时自动切换到备用域名，30秒后恢复
     */
    private inner class DomainFallbackInterceptor : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            var lastException: IOException? = null

            // Each pass either returns a success, throws on the last index, or advances. With this
            // one-entry list, a single failed try throws at once.
            for (attempt in urls.indices) {
                // Only URLs with a /cost_cutting/ prefix move to the current domain; then
                // ServerAddress sends every URL to the configured server, if one is set.
                val requestUrl = ServerAddress.rewrite(originalRequest.url.toString()
                    .replace(Regex("https?://[^/]+/cost_cutting/"), getCurrentUrl()))

                val request = originalRequest.newBuilder()
                    .url(requestUrl)
                    .build()

                try {
                    val response = chain.proceed(request)
                    if (response.isSuccessful) {
                        return response
                    }
                    // Closing the unsuccessful response releases its connection. lastException
                    // stays as it was, so it remains null and the call ends with "All domains
                    // failed" when no IOException occurred.
                    response.close()
                } catch (e: IOException) {
                    lastException = e
                }

                // 最后一个域名也失败了
                if (attempt == urls.indices.last) {
                    // The reset is scheduled before the throw, so later calls return to the first
                    // domain even though this call fails.
                    scheduleReset()
                    throw lastException ?: IOException("All domains failed")
                }

                // 切换到下一个域名
                domainIndex.incrementAndGet()
            }

            throw lastException ?: IOException("Unexpected loop exit")
        }

        private fun scheduleReset() {
            // compareAndSet ensures that overlapping failures start only one sleeping thread;
            // resetPending is cleared only after the index is back at zero.
            if (resetPending.compareAndSet(false, true)) {
                Thread {
                    Thread.sleep(30_000)
                    domainIndex.set(0)
                    resetPending.set(false)
                }.start()
            }
        }
    }
}
