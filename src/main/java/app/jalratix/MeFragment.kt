package app.jalratix

import C3.e_2
import C3.r_2
import app.common.PermissionHelper
import app.common.ToastHelper
import app.common.VersionComparator
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.quadato.costcontroll.bean.recive.LastApkRecive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import kotlin.jvm.internal.Ref

class MeFragment : Fragment() {


    data class PositiveData(
        val name: String,
        val value: Float
    )

    class VersionCheckCallback(private val currentVersion: Ref.ObjectRef<String>, private val fragment: MeFragment) : Callback<ResponseBody> {
        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            // SocketTimeoutException is a subclass of IOException, so this check must stay before
            // the IOException branch or timeouts would show the generic network message.
            if (t is java.net.SocketTimeoutException) {
                // The toast runs in the fragment's lifecycleScope, so it is dropped if that
                // lifecycle is already destroyed.
                fragment.lifecycleScope.launch {
                    withContext(Dispatchers.Main) {
                        ToastHelper().postShortToast(
                            fragment.context, "请求超时，可能网络不太好"
                        )
                    }
                }
            } else if (t is IOException) {
                fragment.lifecycleScope.launch {
                    withContext(Dispatchers.Main) {
                        ToastHelper().postShortToast(
                            fragment.context, "网络异常"
                        )
                    }
                }
            } else if(t is r_2){
                fragment.lifecycleScope.launch {
                    withContext(Dispatchers.Main) {
                        ToastHelper().postShortToast(
                            fragment.context, "数据格式错误..."
                        )
                    }
                }
            } else {
                fragment.lifecycleScope.launch {
                    withContext(Dispatchers.Main) {
                        ToastHelper().postShortToast(
                            fragment.context, "发生了未知异常，请尝试关闭并重新启动程序"
                        )
                    }
                }
            }
        }
        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            try {
                // Unsuccessful responses, and bodies without a true "flag", produce no message.
                if (response.isSuccessful) {
                    val responseData = response.body()?.string()
                    val jsonObject = JSONObject(responseData)
                    if (jsonObject.has("flag")) {
                        if (jsonObject.getBoolean("flag")) {
                            val parser = e_2()
                            val lastApkRecive: LastApkRecive = parser.k(
                                responseData,
                                LastApkRecive::class.java
                            )
                            val url: String = lastApkRecive.address
                            val remoteVersion: String

                            // The remote version is the text between "costcontroll" and ".apk" in
                            // the address; for example, ".../costcontroll1.2.3.apk" gives "1.2.3".
                            // An address without "costcontroll" splits into one part and lands in
                            // the "no version" branch.
                            val splitList: List<String> = url.split("costcontroll")
                            if (splitList.size > 1) {//找到版本号
                                val secondPart: String =
                                    splitList[1].split(".apk")[0]
                                remoteVersion = secondPart
                                val isUpToDate = VersionComparator
                                    .isUpToDate(currentVersion.element, remoteVersion)



                                // The dialog opens in both cases; the last argument is true only
                                // when the current version is not up to date.
                                if (!isUpToDate) {
                                    // requireActivity throws IllegalStateException if the fragment
                                    // is no longer attached when the response arrives.
                                    PermissionHelper().showUpdateDialog(
                                        fragment.requireActivity(),
                                        url,
                                        remoteVersion,
                                        true
                                    )
                                } else {
                                    PermissionHelper().showUpdateDialog(
                                        fragment.requireActivity(),
                                        url,
                                        remoteVersion,
                                        false
                                    )
                                }

                            } else {//没有找到版本号
                                fragment.lifecycleScope.launch {
                                    withContext(Dispatchers.Main) {
                                        ToastHelper().postShortToast(
                                            fragment.context, "没有找到版本号"
                                        )
                                    }
                                }
                            }
                        } else {
                            jsonObject.has("code")
                        }
                    } else {
                        jsonObject.has("code")
                    }
                }
            } finally {
                // Runs on every path, including exceptions from parsing, so the body is always
                // released.
                response.body()?.close()
            }
        }

    }
}
