/*
 * Each row's click does one job: it clears and re-measures the cache, opens a policy page, shows
 * CommonDialog type 7, or logs out. The activity stays registered on EventBus from onCreate to
 * onDestroy, so the dialog's HideStateEvent reaches onHideStateEvent. Both that handler and the
 * log-out row end in logOut, which queues deleting the login and team rows and then restarts at
 * LoginActivity.
 */
package com.quadato.costcontroll.activities

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.common.CacheCleaner
import app.common.ToastHelper
import app.dialog.CommonDialog
import app.html.BaseActivity
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.activities.login.LoginActivity
import com.quadato.costcontroll.activities.policy.PrivateInfoActivity
import com.quadato.costcontroll.activities.policy.YongHuXieYiActivity
import com.quadato.costcontroll.bean.events.HideStateEvent
import com.quadato.costcontroll.databinding.ActivitySettingsBinding
import com.quadato.costcontroll.dbbean.TeamTargetPhone
import com.quadato.costcontroll.dbbean.UserName
import com.quadato.costcontroll.dbbean.UserPhone
import com.quadato.costcontroll.dbbean.UserToken
import io.realm.Realm
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Settings, opened from the Me tab: clear the cache, the privacy and agreement pages, deregister
 * (CommonDialog type 7, whose OK posts HideStateEvent(0)) and log out.
 */
class SettingsActivity : BaseActivity() {
    lateinit var binding: ActivitySettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, IdResources.activity_settings)
        EventBus.getDefault().register(this)
        binding.tvTitle.text = "设置"
        // The size text is measured once on opening and again after each clear.
        binding.tvTmp.text = CacheCleaner.getCacheSizeText(this)
        binding.btBack.setOnClickListener { finish() }
        binding.llClear.setOnClickListener {
            // Internal and external caches are both cleared before the size is read again.
            CacheCleaner.clearInternalCache(this)
            CacheCleaner.clearExternalCache(this)
            binding.tvTmp.text = CacheCleaner.getCacheSizeText(this)
            ToastHelper.showShortToast(this, "缓存已清除")
        }
        binding.llYinSi.setOnClickListener { startActivity(Intent(this, PrivateInfoActivity::class.java)) }
        binding.llYonghu.setOnClickListener { startActivity(Intent(this, YongHuXieYiActivity::class.java)) }
        binding.llZhuXiao.setOnClickListener {
            CommonDialog(this).apply { setTypeAndItemId(7, 0) }.show()
        }
        binding.llTuiChu.setOnClickListener { logOut() }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /** The deregister dialog was confirmed: log out. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHideStateEvent(event: HideStateEvent) {
        // Only code 0 logs out; any other code is ignored.
        if (event.code == 0) logOut()
    }

    /** Forgets the stored login and the team rows, and opens the login screen on a fresh task. */
    private fun logOut() {
        val realm = Realm.getDefaultInstance()
        // The deletion is queued asynchronously with an empty success callback; the lines below
        // carry on without waiting for it.
        realm.executeTransactionAsync({ r ->
            r.delete(UserToken::class.java)
            r.delete(UserPhone::class.java)
            r.delete(UserName::class.java)
            r.delete(TeamTargetPhone::class.java)
        }, {})
        // Closed right after queuing the transaction.
        realm.close()
        startActivity(Intent(this, LoginActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }
}
