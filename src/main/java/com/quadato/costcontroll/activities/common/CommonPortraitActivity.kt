package com.quadato.costcontroll.activities.common

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.fragments.team.CreateFragment
import app.fragments.team.TeamInfoFragment
import app.html.BaseActivity
import app.jalratix.PersonCenterFragment
import app.jalratix.ProjectDiagramFragment
import app.jalratix.ProjectFragment
import app.jalratix.ReportMonthFragment
import app.jalratix.SearchFragment
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.ResourceIds
import com.quadato.costcontroll.databinding.ActivityCommonPortraitBinding

/**
 * Hosts the portrait screens. The String extra "flag" picks the first screen (with "pro_id" where
 * the screen needs a project); the screens then open others on top through [showFragment] and
 * [replaceFragment], and go back by popping them.
 */
class CommonPortraitActivity : BaseActivity() {
    lateinit var binding: ActivityCommonPortraitBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, IdResources.activity_common_portrait)
        if (savedInstanceState == null) {
            firstScreen(intent.getStringExtra("flag"), intent.getStringExtra("pro_id"))?.let {
                supportFragmentManager.beginTransaction().replace(ResourceIds.flContainer, it).commit()
            }
        }
    }

    /** The screen that each flag opens. */
    private fun firstScreen(flag: String?, proId: String?): Fragment? = when (flag) {
        "1" -> ProjectDiagramFragment.newInstance(proId ?: "")
        "2" -> PersonCenterFragment.newInstance()
        "3" -> ProjectFragment.newInstance()
        "4" -> CreateFragment.newInstance()
        "5" -> TeamInfoFragment.newInstance()
        "6" -> ReportMonthFragment.create()
        "7" -> SearchFragment.newInstance()
        else -> null
    }

    /** Opens [fragment] over the current screen; back returns to it. */
    fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(ResourceIds.flContainer, fragment)
            .addToBackStack(null)
            .commit()
    }

    fun replaceFragment(fragment: Fragment) = showFragment(fragment)
}
