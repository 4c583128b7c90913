/*
 * Bridges a Retrofit callback to a suspended coroutine, resuming its continuation with the
 * response or the failure.
 */
package com.quadato.costcontroll.activities

import kotlinx.coroutines.CancellableContinuation
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class RetrofitResponseCallback(
    private val continuation: CancellableContinuation<Response<ResponseBody>>
) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        continuation.resumeWithException(t)
    }

    override fun onResponse(
        call: Call<ResponseBody>,
        response: Response<ResponseBody>
    ) {
        // HTTP error codes also arrive here, so the caller must check isSuccessful.
        continuation.resume(response)
    }
}
