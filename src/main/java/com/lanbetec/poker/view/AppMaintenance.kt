/*
 * Shows a maintenance screen whose only way out closes the app. Both the Exit button and the back
 * press call finishAffinity, which finishes this activity and every activity below it in the task
 * that shares its affinity. The layout is bound in onCreate before the device and window settings
 * are applied.
 */
package com.lanbetec.poker.view

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.lanbetec.poker.R
import com.lanbetec.poker.base.BaseActivity
import com.lanbetec.poker.databinding.ActivityMaintainanaceBinding
import com.lanbetec.poker.utils.DeviceUtils

class AppMaintenance : BaseActivity() {
    private var binding: ActivityMaintainanaceBinding? = null

    override fun setupViews() {

    }

    override fun onBackPressed() {
        super.onBackPressed()
        finishAffinity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this@AppMaintenance, R.layout.activity_maintainanace)
        DeviceUtils.applyActivitySettings(this@AppMaintenance)
        DeviceUtils.applyWindowSettings(this@AppMaintenance)
        binding?.run {
            btnExit.setOnClickListener(this@AppMaintenance::onExitClicked)
        }
    }

    private fun onExitClicked(view: View) {
        finishAffinity()
    }
}
