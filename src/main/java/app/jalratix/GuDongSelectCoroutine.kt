/*
 * Adds a chosen shareholder to the fragment's name and code lists, or shows a toast instead when
 * the codes, read as percentages, would total over 100; the adapter then receives copies of both
 * lists.
 */
package app.jalratix


import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

suspend fun GuDongSelectCoroutine(
    fragment: ProjectFragment,
    code: String?,
    name: String
) {
    // Sum of all selected shareholder percentages plus the new one
    var sum = 0.0F
    if (fragment.guDongCodes.isNotEmpty()) {
        for (str in fragment.guDongCodes)
            sum += str.toFloat()
        sum += code!!.toFloat()
    } else sum += code!!.toFloat()

    // A total of exactly 100 passes; 60 stored plus 50 new is rejected.
    if (sum > 100.0F) {
        fragment.lifecycleScope.launch { StockOverLimitToast(fragment) }
        return
    }

    fragment.guDongNames.add(name)
    if (code.isNotEmpty()) fragment.guDongCodes.add(code)
    fragment.guDongAdapter.updateData(
        fragment.guDongNames.toList(),
        fragment.guDongCodes.toList()
    )
}
