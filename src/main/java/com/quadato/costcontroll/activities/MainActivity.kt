package com.quadato.costcontroll.activities

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.html.BaseActivity
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.databinding.ActivityMainBinding

/**
 * The main screen that a logged-in user reaches from the splash and login screens.
 */
class MainActivity : BaseActivity() {
    lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, IdResources.activity_main)
    }
}
