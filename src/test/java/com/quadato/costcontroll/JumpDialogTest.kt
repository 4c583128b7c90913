/*
 * Shows JumpDialogFragment on a CommonLandscapeActivity with fixed arguments and checks its text
 * for flags "1" and "2". For flag "1", it also checks the JumpEvent that jumpBtn posts. The test
 * instance subscribes to the default EventBus only around the click and collects events in posted,
 * so events posted elsewhere in the run are not recorded.
 */
package com.quadato.costcontroll

import android.widget.Button
import android.widget.TextView
import app.dialog.JumpDialogFragment
import com.quadato.costcontroll.activities.common.CommonLandscapeActivity
import com.quadato.costcontroll.bean.events.JumpEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The dialog a tapped chart bar opens: what it says, and the jump it posts. */
@RunWith(RobolectricTestRunner::class)
class JumpDialogTest {
    private val posted = mutableListOf<JumpEvent>()

    @Subscribe
    fun onJump(event: JumpEvent) { posted += event }

    private fun show(flag: String): JumpDialogFragment {
        val activity = Robolectric.buildActivity(CommonLandscapeActivity::class.java).setup().get()
        return JumpDialogFragment.newInstance("7", "基础工程", "费用:45", flag, "12").also {
            it.show(activity.supportFragmentManager, "jump")
            // show() commits the fragment asynchronously. Idling the main looper lets the dialog
            // create its view, so requireView succeeds.
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun aSubProjectBarJumpsWithItsNameAndId() {
        val dialog = show("1")
        assertEquals("基础工程", dialog.requireView().findViewById<TextView>(R.id.setOnTxtName)!!.text.toString())
        EventBus.getDefault().register(this)
        try {
            dialog.requireView().findViewById<Button>(R.id.jumpBtn)!!.performClick()
        } finally {
            // Unregistering in finally keeps this instance from staying subscribed if the click
            // throws.
            EventBus.getDefault().unregister(this)
        }
        assertEquals(listOf(JumpEvent(1, "基础工程", "12")), posted)
    }

    @Test
    fun aCostBarShowsItsValueAsAPercentage() {
        val dialog = show("2")
        // With flag "2", the value gets a "%" and sits on a second line under the name.
        assertEquals("基础工程\n费用:45%", dialog.requireView().findViewById<TextView>(R.id.setOnTxtName)!!.text.toString())
    }
}
