package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Switches to the main thread so deleteResponseCoroutine always runs on the UI thread.
 */
suspend fun ProjectFragment.deleteProjectSuccessCoroutine(
    responseBody: JSONObject,
    url: String,
    method: String,
    responseCode: Int?,
) = withContext(Dispatchers.Main) {
    deleteResponseCoroutine(responseBody, url, method, responseCode)
}
