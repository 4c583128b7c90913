package app.jalratix

import app.api.ApiException
import app.common.ToastHelper
import com.quadato.costcontroll.bean.recive.CheckTeamRecive
import com.quadato.costcontroll.dbbean.TeamTargetPhone
import io.realm.C_2
import java.io.IOException
import java.net.SocketTimeoutException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MeFragment{
    inner class TeamIdCheckCoroutine(private val recive: CheckTeamRecive,private val memberName:String){
        suspend fun run(){
            val teamId = recive.team_id.toString()
            val memberRole = recive.member_role
            checkProjectsForMember(teamId,memberRole,memberName)
        }
    }
    inner class SaveTeamPhonesCoroutine(private val phone: TeamTargetPhone,private val phone1: TeamTargetPhone,private val phone2: TeamTargetPhone){
        suspend fun run(){
            // Suspends until the Realm transaction has finished
            awaitTransaction(C_2.b_2 { realm -> savePhones(phone,phone1,phone2,realm)})
        }

        private fun savePhones(phone: TeamTargetPhone,phone1: TeamTargetPhone,phone2: TeamTargetPhone,realm: C_2) {
            // All three writes run inside the single block given to awaitTransaction, so they
            // share one transaction.
            realm.Y(phone)
            realm.Y(phone1)
            realm.Y(phone2)
        }
    }

    inner class SaveMemberPhoneCoroutine(private val phone: TeamTargetPhone) {
        suspend fun run() {
            awaitTransaction(C_2.b_2 { realm -> savePhone(phone,realm)})
        }

        private fun savePhone(phone: TeamTargetPhone, realm: C_2) {
            realm.Y(phone)
        }
    }
    inner class SaveMemberPhoneRetryCoroutine(private val phone: TeamTargetPhone) {
        suspend fun run() {
            awaitTransaction(C_2.b_2 { realm -> savePhone(phone,realm)})
        }

        private fun savePhone(phone: TeamTargetPhone, realm: C_2) {
            realm.Y(phone)
        }
    }
    inner class CheckTeamErrorToastCoroutine(private val e: Exception){
        /**
         * Not suspending and does not switch dispatcher, so the caller decides which thread the
         * toast is posted from.
         */
        fun run(){
            when (e) {
                is SocketTimeoutException -> {
                    ToastHelper().postBottomToast(context = context, message = "请求超时")
                }
                is IOException -> {
                    ToastHelper().postBottomToast(context = context, message = "网络异常")
                }
                is ApiException -> {
                    ToastHelper().postShortToast(context = context, message = "数据格式错误...")
                }
                else -> {
                    ToastHelper().postBottomToast(context = context, message = "未知错误: ${e.message}")
                }
            }
        }
    }
    inner class SelfDataFailureCoroutine{
        suspend fun run(){
            // Switches to the main dispatcher before posting the toast, so callers may run this
            // from any dispatcher.
            withContext(Dispatchers.Main){
                RequestTimeoutToastCoroutine().run()
            }
        }
        inner class RequestTimeoutToastCoroutine{
            fun run(){
                ToastHelper().postShortToast(context = context, message = "请求超时，可能网络不太好...")
            }
        }
    }
    inner class EmptyTeamIdCoroutine{
        suspend fun run(){
            withContext(Dispatchers.Main){
                EmptyTeamIdToastCoroutine().run()
            }
        }
        inner class EmptyTeamIdToastCoroutine{
            fun run(){
                ToastHelper().postShortToast(context = context, message = "团队id为空，请与管理员联系")
            }
        }
    }
    inner class CheckVersionNotLoggedInCoroutine{
        fun run(){
            ToastHelper().postShortToast(context = context, message = "当前未登录")
        }
    }
    /**
     * Bridges Retrofit's callback API to a suspended coroutine; exactly one of the two methods
     * resumes cont.
     */
    class TeamCallbackResponder(
        private val cont: CancellableContinuation<Response<ResponseBody>>
    ) : Callback<ResponseBody> {
        /**
         * Only transport-level failures arrive here; the awaiting caller sees t thrown from its
         * suspension point.
         */
        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            cont.resumeWithException(t)
        }
        /**
         * Retrofit calls onResponse for every HTTP status, including error codes, so the awaiting
         * caller receives non-2xx responses here and must check them itself.
         */
        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            cont.resume(response)
        }
    }

    class TransactionSuccessCallback(
        private val cont: CancellableContinuation<Unit>
    ) : C_2.b_2.b_3 {
        override fun a() {
            cont.resume(Unit)
            // 恢复协程并返回Unit(表示操作成功）
        }
    }
    class TransactionErrorCallback(
        private val cont: CancellableContinuation<Unit>
    ) : C_2.b_2.a_2 {
        override fun onError(error: Throwable?) {
            cont.resumeWithException(error!!)
        }
    }
}
