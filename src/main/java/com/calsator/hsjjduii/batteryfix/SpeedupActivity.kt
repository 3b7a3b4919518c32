/*
 * Plays a count-up of a megabyte figure, then opens CleanFinishActivity and closes itself. The
 * roll lasts 3500 ms and the delay before leaving is also 3500 ms, so the switch comes as the
 * count ends. One handler holds that delayed task, and onDestroy clears it, so leaving early
 * cancels the switch.
 */
package com.calsator.hsjjduii.batteryfix

import android.os.Bundle
import android.os.Handler
import android.widget.RelativeLayout
import app.permission.util.PermissionUtils
import com.counter.widget.NumberRollView
import com.lq.clean.speed.R
import com.lorvono.app.base.BaseActivity
import com.cleanup.app.util.ActivityHelper
import com.cleanup.app.util.StatusBarUtils
import com.umeng.analytics.MobclickAgent

class SpeedupActivity : BaseActivity() {

    /**
     * Kept as a field so onDestroy can reach and drop the pending switch to the finish screen.
     */
    val handler: Handler = Handler()
    /**
     * Starts false and gates the analytics event in setupTopBar.
     */
    var reportEvent = false

    override fun onBackPressed() {
        super.onBackPressed()

    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback and message on this handler, including the
        // 3500 ms switch.
        handler.removeCallbacksAndMessages(null)
    }

    override fun initData(savedInstanceState: Bundle?) {
        StatusBarUtils.adjustTopBar(this, findViewById<RelativeLayout>(R.id.rl_top))
    }

    override fun setupTopBar() {

        if (reportEvent) {
            MobclickAgent.onEvent(this, "bdcs_course")
        }

        // Matches the 3500 ms delay below, so the screen changes only after the roll finishes.
        findViewById<NumberRollView>(R.id.tv_speedup).duration = 3500
        findViewById<NumberRollView>(R.id.tv_speedup).setNumber(PermissionUtils.getInt(400, 600).toString(), "0")

        findViewById<NumberRollView>(R.id.tv_speedup).postfixString = "MB"

        // Once the count-up animation has run, move on to the finish screen
        handler.postDelayed({
            PermissionUtils.runIfAllowed(this) {
                ActivityHelper.startActivity(this, CleanFinishActivity::class.java)
                // Finishing here removes this screen, so going back from the finish screen does
                // not return to the count.
                finish()
            }
        }, 3500)
    }

    override fun getLayoutId(): Int = R.layout.activity_speedup}
