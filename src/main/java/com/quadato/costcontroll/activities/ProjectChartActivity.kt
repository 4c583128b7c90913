/*
 * Shows the project chart layout drawn edge to edge, padding its root view by the system bar
 * insets so content stays clear of the status and navigation bars.
 */
package com.quadato.costcontroll.activities

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.html.BaseActivity
import com.quadato.costcontroll.IdResources
import com.quadato.costcontroll.ResourceIds

class ProjectChartActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(IdResources.activity_project_chart)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(ResourceIds.main)) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            // Returning the insets unconsumed lets child views still receive them.
            insets
        }
    }
}
