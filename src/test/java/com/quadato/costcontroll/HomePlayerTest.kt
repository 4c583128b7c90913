/*
 * Builds HomePlayerActivity with an Int "flag" extra and checks what each flag leads to. Flag 0
 * sets a media item whose URI ends in the ad_zero path, turns on playWhenReady and shows the
 * loading tip. Flag 7 leaves the tip visible with the no-video text. Each call to open builds a
 * new activity, so the two cases share no player.
 */
package com.quadato.costcontroll

import android.content.Intent
import android.view.View
import com.google.android.exoplayer2.ExoPlayer
import com.quadato.costcontroll.activities.HomePlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A banner opens the player with its Int flag: the flag picks the video, or says there is none. */
@RunWith(RobolectricTestRunner::class)
class HomePlayerTest {

    private fun open(flag: Int) = Robolectric.buildActivity(HomePlayerActivity::class.java,
        Intent().putExtra("flag", flag)).setup().get()

    @Test
    fun aBannerPlaysItsVideoAndTheFlagWithoutOneSaysSo() {
        val player = open(0)
        // Only the cast to ExoPlayer.StandInPlayer exposes mediaItem; a player of any other class
        // fails here with ClassCastException.
        val item = (player.binding.playerView.player as ExoPlayer.StandInPlayer).mediaItem
        assertTrue(item.uri.endsWith("/static/cwb/video/app_cost_adver/ad_zero.mp4"))
        assertTrue(player.binding.playerView.player!!.playWhenReady)
        assertEquals("正在加载，请稍后~~", player.binding.tvTips.text.toString())

        val none = open(7)
        assertEquals(View.VISIBLE, none.binding.tvTips.visibility)
        assertEquals("当前无视频", none.binding.tvTips.text.toString())
    }
}
