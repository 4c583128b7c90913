/*
 * Plays one video chosen by an integer "flag" intent extra, from a relative path that
 * DomainSwitcher.buildUrl turns into a full URL. onCreate builds the ExoPlayer and calls
 * playVideo, which maps the flag through getVideoPath and passes the URL to startPlayback.
 * startPlayback loads the media and installs one listener. On an error, that listener moves
 * DomainSwitcher to its next domain and calls playVideo again, up to lastIndex times, before
 * showing an error text. The tvTips view is shared by all paths as the loading, error and no-video
 * message.
 */
package com.quadato.costcontroll.activities

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import app.html.BaseActivity
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.ResourceIds
import com.quadato.costcontroll.databinding.ActivityHomePlayerBinding
import app.common.DomainSwitcher

class HomePlayerActivity : BaseActivity() {
    /**
     * Holds the intent's flag so that retries from onPlayerError replay the same video.
     */
    private var flag = -1
    /**
     * Counts the domain switches made after playback errors and is compared with lastIndex to stop
     * retrying.
     */
    private var index = 0
    /**
     * Computed once when the activity is constructed; with three domains it is 2, so at most three
     * domains are tried.
     */
    private val lastIndex = DomainSwitcher.getDomains().size - 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = DataBindingUtil.setContentView(this, IdResources.activityHomePlayer)
        // Pads the root view by the system bar insets so that, with edge-to-edge on, content is
        // not drawn under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(ResourceIds.rootView)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        binding.closeImg.setOnClickListener {
            finish()
        }
        player = ExoPlayer.Builder(this).build()
        binding.playerView.setPlayer(player)
        // Defaults to 3 when the extra is absent, which getVideoPath maps to the same file as its
        // else branch.
        flag = intent.getIntExtra("flag", 3)
        playVideo(flag)
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }

    override fun onPause() {
        super.onPause()
        player.pause()
    }

    override fun onResume() {
        super.onResume()
        // Restarts playback paused in onPause and calls DomainSwitcher.reset on every resume.
        player.setPlayWhenReady(true)
        DomainSwitcher.reset()
    }

    lateinit var binding: ActivityHomePlayerBinding
    private lateinit var player: ExoPlayer
    private var playerListener: Player.Listener? = null
    private fun playVideo(position: Int) {
        val relativeUrl = getVideoPath(position)
        // Flag 7 yields null, so only a message is shown and the player is left without media.
        if (relativeUrl == null) {
            binding.tvTips.visibility = View.VISIBLE
            binding.tvTips.text = "当前无视频"
            return
        }

        val fullUrl = DomainSwitcher.buildUrl(relativeUrl)
        startPlayback(fullUrl)
    }


    fun startPlayback(fullUrl: String) {
        binding.tvTips.visibility = View.VISIBLE
        binding.tvTips.text = "正在加载，请稍后~~"
        try {
            // Stops any earlier media before replacing it, since this method runs again on each
            // retry.
            player.stop()
            val mediaItem = MediaItem.fromUri(fullUrl)
            player.setMediaItem(mediaItem)
            player.prepare()
            player.setPlayWhenReady(true)
            // Drops the listener from an earlier call; without this, each retry would add another
            // listener and one error would trigger several domain switches.
            playerListener?.let { player.removeListener(it) }
            playerListener = object : Player.Listener {
                override fun onPlayerError(error: PlaybackException) {
                    // Retry on the next domain until every domain has been tried
                    if (index < lastIndex) {
                        // Example: with lastIndex 2, the first two errors switch domains as index
                        // goes 0 to 1 to 2, and the third error shows the error text.
                        DomainSwitcher.switchToNextDomain()
                        index++
                        playVideo(flag)
                    } else {
                        binding.tvTips.visibility = View.VISIBLE
                        binding.tvTips.text = "加载错误，请检查网络"
                    }
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    // 2: still loading, 3: ready to play
                    when (playbackState) {
                        2 -> {
                            binding.tvTips.visibility = View.VISIBLE
                            binding.tvTips.text = "正在加载，请稍后~~"
                        }
                        3 -> {
                            binding.tvTips.visibility = View.GONE
                        }
                    }
                }
            }.also { player.addListener(it) }
        } catch (e: Exception) {
            // Catches only exceptions thrown during setup here; errors while loading arrive
            // through onPlayerError instead.
            binding.tvTips.visibility = View.VISIBLE
            binding.tvTips.text = "视频加载异常: ${e.message}"
        }
    }

    // Maps the flag passed in the intent to the relative video path; null means no video
    fun getVideoPath(position: Int): String? {
        // Any flag outside 0 to 11, including negatives, falls back to the same path as flag 3.
        return when (position) {
            0 -> "/static/cwb/video/app_cost_adver/ad_zero.mp4"
            1 -> "/static/cwb/video/app_cost_adver/ad_one.mp4"
            2 -> "/static/cwb/video/app_cost_adver/ad_two.mp4"
            3 -> "/static/cwb/video/app_cost_adver/ad_three.mp4"
            4 -> "/static/cwb/video/app_cost_adver/ad_four.mp4"
            5 -> "/static/cwb/video/app_cost_adver/ad_fire.mp4"
            6 -> "/static/cwb/video/app_cost_adver/ad_six.mp4"
            7 -> null
            8 -> "/static/cwb/video/app_cost_adver/jiaocheng1.mp4"
            9 -> "/static/cwb/video/app_cost_adver/jiaocheng2.mp4"
            10 -> "/static/cwb/video/app_cost_adver/study_add_project.mp4"
            11 -> "/static/cwb/video/app_cost_adver/study_me.mp4"
            else -> "/static/cwb/video/app_cost_adver/ad_three.mp4"
        }
    }
}
