/*
 * Shows the battery temperature and a grid of running apps, then opens the cooling progress screen
 * either when the user taps the commit button or when a six-second countdown ends. initData reads
 * the guide-page flag from the launching intent, starts the delayed popup and the countdown, and
 * startProgressActivity passes that flag on. setupTopBar fills the app grid.
 */
package com.calsator.hsjjduii.batteryfix

import android.os.Bundle
import android.os.CountDownTimer
import androidx.recyclerview.widget.GridLayoutManager
import appcore.adapter.list.RunningAppAdapter
import appcore.tools.util.AppUtils
import appcore.tools.util.BatteryInfoManager
import appcore.ui.helper.ClickHelper
import appcore.ui.helper.StatusBarHelper
import com.lq.clean.speed.R
import com.lorvono.app.base.BaseActivity
import kotlinx.android.synthetic.main.activity_cooling.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.anko.internals.AnkoInternals

class CoolingActivity : BaseActivity() {
    private val appAdapter = RunningAppAdapter(this)
    private var countDownTimer: CountDownTimer? = null
    /**
     * Read from the intent's "ifFromGuidePage" extra, false when absent, and forwarded unchanged
     * to the progress screen.
     */
    private var fromGuidePage = false
    private var popupJob: Job? = null

    override fun onBackPressed() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops onFinish from opening the progress screen, and the popup from showing,
        // after this activity has been destroyed.
        countDownTimer?.cancel()
        popupJob?.cancel()
    }

    override fun initData(savedInstanceState: Bundle?) {
        tv_title.text = "手机降温"
        fromGuidePage = intent.getBooleanExtra("ifFromGuidePage", false)

        // toInt truncates the reading, so a temperature of 36.8 shows as 36.
        tv_number.text = BatteryInfoManager.getInstance().getTemperature().toInt().toString()

        ClickHelper.setOnSingleClick(iv_back, object : ClickHelper.OnSingleClickListener() {
            override fun onSingleClick() {
                onBackPressed()
            }
        })

        ClickHelper.setOnSingleClick(tv_commit, object : ClickHelper.OnSingleClickListener() {
            override fun onSingleClick() {
                startProgressActivity()
            }
        })

        // Shows the popup one second after setup on the main thread, unless the screen is gone by then.
        popupJob = GlobalScope.launch(Dispatchers.Main) {
            delay(1000)
            AppUtils.showPopup(this@CoolingActivity) {
            }
        }

        startCountdown()
    }

    override fun setupTopBar() {
        StatusBarHelper.fitTopBar(this, rl_top)

        // Six apps per row.
        app_list.layoutManager = GridLayoutManager(this, 6)
        app_list.adapter = appAdapter
        val list = AppUtils.getRunningApps(this)
        tv_app_number.text = "${list.size}个运行中的软件发热"
        appAdapter.setItems(list)
        appAdapter.setOnItemClick { position, _ ->
            appAdapter.getItems()[position].isSelect = !appAdapter.getItems()[position].isSelect
            appAdapter.notifyItemChanged(position)
        }
    }

    private fun startCountdown() {
        countDownTimer = object : CountDownTimer(6000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = (millisUntilFinished / 1000).toInt()
                // A remainder under one second is skipped so the label never reads (0S); onFinish
                // handles the end instead.
                if (seconds == 0) return
                // Shows seconds left as "立即降温(secondsS)"; with a 6000 ms countdown the ticks read about
                // 5, 4, 3, 2, 1 seconds, since integer division floors each remaining value.
                tv_commit.text = "立即降温(" + seconds + "S)"
            }

            override fun onFinish() {
                startProgressActivity()
            }
        }.start()
    }

    private fun startProgressActivity() {
        AnkoInternals.internalStartActivity(
            this,
            CoolingProgressActivity::class.java,
            arrayOf(
                Pair(
                    "ifFromGuidePage",
                    fromGuidePage
                )
            )
        )
        // Finishing here triggers onDestroy, which cancels the timer, so a tap before the
        // countdown ends cannot open the progress screen a second time from onFinish.
        finish()
    }

    override fun getLayoutId() = R.layout.activity_cooling
}
