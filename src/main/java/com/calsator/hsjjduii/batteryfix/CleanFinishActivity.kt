/*
 * Shows the screen reached after cleaning. initData fits the title bar under the status bar and
 * posts a guarded call for one second later. It then loads an ad into a frame, fills the title and
 * two text views with fixed strings, and makes the back icon close the screen.
 */
package com.calsator.hsjjduii.batteryfix

import android.os.Bundle
import android.os.Handler
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.permission.util.PermissionUtils
import com.lq.clean.speed.R
import com.lorvono.app.base.BaseActivity
import com.cleanup.app.util.ClickUtils
import com.cleanup.app.util.StatusBarUtils

class CleanFinishActivity : BaseActivity() {

    override fun initData(savedInstanceState: Bundle?) {
        StatusBarUtils.adjustTopBar(this, findViewById<RelativeLayout>(R.id.rl_com_title))
        StatusBarUtils.setDarkText(this, false)

        // The block given to runWithGuard is empty, so only the guard's own work runs, 1000 ms
        // after initData.
        Handler().postDelayed({
            PermissionUtils.runWithGuard(this) {}
        }, 1000)

        PermissionUtils.showAd(this,findViewById<FrameLayout>(R.id.fl_g_a),0,2)

        findViewById<TextView>(R.id.tv_common_title).text = "清理垃圾完成"

        findViewById<TextView>(R.id.tv_text).text = "清理完成"

        findViewById<TextView>(R.id.tv_text1).text = "养成清理习惯，可以让手机使用更久！"

        // The back icon reuses onBackPressed, so it acts the same as the system back key.
        ClickUtils.setOnClick(findViewById<ImageView>(R.id.iv_com_back)) {

            onBackPressed()
        }


    }



    /**
     * Left empty, because the title bar is already adjusted in initData.
     */
    override fun setupTopBar() {


    }


    override fun getLayoutId(): Int = R.layout.activity_clean_finish


}
