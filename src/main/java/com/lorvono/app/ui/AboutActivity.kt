/*
 * Shows an about screen. setupTopBar fits the top bar with BarHelper, sets a fixed title and shows
 * the version name. initData stores true for two flags and makes the back icon close the screen.
 */
package com.lorvono.app.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.lq.clean.speed.R
import com.lorvono.app.base.BaseActivity
import lib.core.util.SpWriter
import lib.core.util.BarHelper
import lib.core.util.AppUtils

class AboutActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }

    override fun setupTopBar() {
        BarHelper.adjustTopBar(this, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<TextView>(R.id.tv_title).text = "关于我们"
        // The version name gets a "V" prefix, so a version name "1.0" displays as "V1.0".
        findViewById<TextView>(R.id.tv_version).text = "V" + AppUtils.getVersionName()
    }

    override fun initData(savedInstanceState: Bundle?) {
        SpWriter.putBoolean("isFirst", true)
        SpWriter.putBoolean("isFirst2", true)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }
}
