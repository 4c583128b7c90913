package com.quadato.costcontroll.activities.common

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.html.BaseActivity
import app.jalratix.CostChartLandFragment
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.ResourceIds
import com.quadato.costcontroll.databinding.ActivityCommonLandscapeBinding

/**
 * Hosts the landscape chart screens, full screen. The String extra "flag" picks the first screen,
 * with "pro_id" and "under_construction"; the screens open others on top through
 * [showFragment], [replaceFragment] and [switchFragment], and go back by popping them.
 */
class CommonLandscapeActivity : BaseActivity() {
    lateinit var binding: ActivityCommonLandscapeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        binding = DataBindingUtil.setContentView(this, IdResources.activity_common_landscape)
        hideSystemBars()
        if (savedInstanceState == null) {
            val proId = intent.getStringExtra("pro_id")
            val underConstruction = intent.getBooleanExtra("under_construction", true)
            firstScreen(intent.getStringExtra("flag"), proId, underConstruction)?.let {
                supportFragmentManager.beginTransaction().replace(ResourceIds.flContainer, it).commit()
            }
        }
    }

    /** The screen that each flag opens. */
    private fun firstScreen(flag: String?, proId: String?, underConstruction: Boolean): Fragment? = when (flag) {
        "1" -> CostChartLandFragment.newInstance(proId ?: "", underConstruction)
        else -> null
    }

    /** Hides the status and navigation bars; a swipe shows them for a while. */
    fun hideSystemBars() {
        WindowCompat.getInsetsController(window, window.decorView).apply {
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    /** Hides the status bar again, e.g. after a dialog showed it. */
    fun hideState() {
        WindowCompat.getInsetsController(window, window.decorView).hide(WindowInsetsCompat.Type.statusBars())
    }

    /** Opens [fragment] over the current screen; back returns to it. */
    fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(ResourceIds.flContainer, fragment)
            .addToBackStack(null)
            .commit()
    }

    fun replaceFragment(fragment: Fragment) = showFragment(fragment)

    fun switchFragment(fragment: Fragment) = showFragment(fragment)
}
