/*
 * After a 10 ms suspend, clears the title, shows the given text as the subtitle, and zeroes the
 * three category lines and the count; it must run from a coroutine.
 */
package app.jalratix

import kotlinx.coroutines.delay

class ResetStatsTextTask(
    private val fragment: FeiYongLandListFragment,
    private val text: String
) {

    suspend fun execute() {
        delay(10)
        val myReciveItem = ""
        fragment.getTitleRef()?.get()?.setText(myReciveItem)
        fragment.getSubtitleRef()?.get()?.setText(text)
        fragment.getHumanDocRef()?.get()?.setText("人-0%-0")
        fragment.getMaterialDocRef()?.get()?.setText("材-0%-0")
        fragment.getMechanicalDocRef()?.get()?.setText("机-0%-0")
        fragment.getCountRef()?.get()?.setText("0")
    }
}
