/*
 * Watches connectivity from construction onward: init registers a callback for networks with Wi-Fi
 * or cellular transport. On availability it sets AesKeyHolder.count to 0, on loss to 1, each
 * inside a coroutine launched on the supplied scope, and a loss also shows a long toast.
 * unregisterNetworkCallback2 removes the callback; below API 24 nothing is registered and it does
 * nothing.
 */
package app.common

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.widget.Toast
import app.html.AesKeyHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 注册网络状态监听器
 */
class NetworkStatusListener(private val context: Context, private val scope: CoroutineScope) {
    // 保存回调引用，用于注销

    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    init {
        registerNetworkCallback()
    }

    fun registerNetworkCallback() {
        AppLogger.logDebug("AppApplication", "registerNetworkCallback")
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        AppLogger.logDebug("AppApplication", "registerNetworkCallback2")
        // 创建网络请求
        val networkRequest = NetworkRequest.Builder().apply {
            // Transport types added to one request are alternatives: a network matches if it has
            // either.
            addTransportType(NetworkCapabilities.TRANSPORT_WIFI) // 监听WiFi
            addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR) // 监听移动网络
        }.build()

        // 创建回调
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)

                // The write runs when scope's dispatcher schedules it, and not at all if scope is
                // already cancelled.
                scope.launch {
                    AesKeyHolder.count = 0
                    AppLogger.logDebug("AppApplication", "NetworkCallback")
                }
            }

            override fun onLost(network: Network) {
                super.onLost(network)

                scope.launch {
                    AesKeyHolder.count = 1

                    AppLogger.logDebug("AppApplication", "NetworkCallback2")
                }
                // onLost fires per matching network, so the toast appears even if another matched
                // network is still up.
                Toast.makeText(
                    context,
                    "网络已断开，请检查网络",
                    Toast.LENGTH_LONG
                ).show()

            }
        }

        // 注册回调
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // API 24+
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback!!)
        } else {
            // Clearing the field makes unregisterNetworkCallback2 skip the unregister call.
            networkCallback = null
        }

    }

    fun unregisterNetworkCallback2() {
        networkCallback?.let { callback ->
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.unregisterNetworkCallback(callback)

        }
    }
}
