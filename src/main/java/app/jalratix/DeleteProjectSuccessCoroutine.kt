package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Switches to the main thread so DeleteResponseCoroutine always runs on the UI thread.
 */
suspend fun ProjectFragment.deleteProjectSuccessCoroutine(
    responseBody: JSONObject,
    url: String,
    method: String,
    responseCode: Int?,
) = withContext(Dispatchers.Main) {
    DeleteResponseCoroutine.run(this@deleteProjectSuccessCoroutine, responseBody, url, method, responseCode)
}
