/*
 * Shows the user agreement. It sets the title, makes back finish the screen, and loads an HTML
 * file bundled with the app into the WebView.
 */
package com.quadato.costcontroll.activities.policy

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.html.BaseActivity
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.databinding.ActivityYongHuXieYiBinding

/**
 * 用户协议: the agreement page shipped in the app's assets.
 */
class YongHuXieYiActivity : BaseActivity() {
    lateinit var binding: ActivityYongHuXieYiBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, IdResources.activity_yong_hu_xie_yi)
        binding.tvTitle.text = "用户协议"
        binding.btBack.setOnClickListener { finish() }
        binding.webview.loadUrl("file:///android_asset/yong_hu_xie_yi.html")
    }
}
