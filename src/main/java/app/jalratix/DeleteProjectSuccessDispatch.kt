/*
 * Moves to the main thread, then toasts the "content" string from a delete response.
 */
package app.jalratix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun ProjectFragment.deleteProjectSuccessDispatch(json: JSONObject) = withContext(Dispatchers.Main) {
    deleteProjectShowContentToast(json)
}
