/*
 * Shows the privacy page. It sets the title, makes back finish the screen, and loads an HTML file
 * bundled with the app into the WebView.
 */
package com.quadato.costcontroll.activities.policy

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.html.BaseActivity
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.databinding.ActivityPrivateInfoBinding

/**
 * 隐私说明: the privacy page shipped in the app's assets.
 */
class PrivateInfoActivity : BaseActivity() {
    lateinit var binding: ActivityPrivateInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, IdResources.activity_private_info)
        binding.tvTitle.text = "隐私说明"
        binding.btBack.setOnClickListener { finish() }
        binding.webview.loadUrl("file:///android_asset/private_info.html")
    }
}
