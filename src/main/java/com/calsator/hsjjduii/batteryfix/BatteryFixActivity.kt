/*
 * Runs a timed battery-repair screen. setupTopBar fills the list with five optimisation items and
 * starts a countdown that marks one item complete per step, then opens PowerResultActivity and
 * closes this screen. Meanwhile it observes BatteryViewModel: batteryInfo stores the battery
 * percent, and connectStatus uses that stored value to show an estimated usage time. The countdown
 * and a delayed permission request both run on the main thread and are cancelled in onDestroy.
 */
package com.calsator.hsjjduii.batteryfix

import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util.ClickUtils
import app.common.util.SpUtils
import app.common.util.TopBarUtils
import app.permission.util.PermissionUtils
import app.ui.adapter.AppListAdapter
import com.model.viewmodel.BatteryViewModel
import com.lq.clean.speed.R
import com.data.bean.AppItem
import com.lorvono.app.base.BaseActivity
import com.umeng.analytics.MobclickAgent
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.anko.internals.AnkoInternals

class BatteryFixActivity : BaseActivity() {
    /**
     * Read from the launching intent in initData and passed on to the result screen when the
     * countdown ends.
     */
    var fromGuidePage: Boolean = false
        private set
    private var countDownTimer: CountDownTimer? = null
    private var permissionJob: Job? = null
    private val adapter = AppListAdapter(this)
    val appItems: MutableList<AppItem> = ArrayList()
    /**
     * Milliseconds per countdown step; it sets both the tick interval and the total duration.
     */
    val speed = 500L

    override fun onBackPressed() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer stops onTick and onFinish from touching views or starting the
        // result screen after this screen is gone; the same holds for the delayed permission request.
        countDownTimer?.cancel()
        permissionJob?.cancel()
    }

    /**
     * Last battery percent from batteryInfo; -1 means none has arrived yet, so refreshStatus does
     * nothing.
     */
    private var todayLevel = -1

    /**
     * With w == 0 it returns the whole hours; with any other w it returns the fractional part
     * converted to minutes. Both results are truncated and made non-negative. For example, 7.5
     * gives "7" and "30".
     */
    fun formatTime(time: Float, w: Int): String {
        when (w) {
            0 -> {
                return abs(time.toInt()).toString()
            }

            else -> {
                return abs(((time - time.toInt()) * 60).toInt()).toString()
            }
        }
    }

    private fun refreshStatus(charge: Boolean) {
        if (todayLevel == -1) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Estimate: ten minutes of use per battery percent
            findViewById<TextView>(R.id.tv_text).text = "预计可用时间"
            // For a level of 45, 450 minutes is 7.5 hours, which shows as 7 hours 30 minutes.
            findViewById<TextView>(R.id.tv_time).text = (formatTime(todayLevel * 10 * 1f / 60, 0)
                    + "小时"
                    + formatTime(todayLevel * 10 * 1f / 60, 1) + "分钟")
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Stores a shared-preferences flag on every visit to this screen.
        SpUtils.putBoolean("isGuide", true)
        fromGuidePage = intent.getBooleanExtra("ifFromGuidePage", false)
        if (fromGuidePage) {
            MobclickAgent.onEvent(this, "bdcs_sjjw")
        }
        findViewById<TextView>(R.id.tv_title).text = "电池修复"
        ClickUtils.setOnClick(findViewById<ImageView>(R.id.iv_back), object : ClickUtils.OnClickListener {
            override fun onClick() {
                onBackPressed()
            }
        })
        // Waits one second, then asks for permissions. The job is kept so that onDestroy can
        // cancel it.
        permissionJob = GlobalScope.launch(Dispatchers.Main) {
            delay(1000)
            PermissionUtils.requestPermission(this@BatteryFixActivity) {}
        }
    }

    override fun setupTopBar() {
        TopBarUtils.bindTopBar(this, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<RecyclerView>(R.id.app_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.app_list).adapter = adapter
        findViewById<RecyclerView>(R.id.app_list).itemAnimator = null
        // The items must be added before startCountDown, which sizes the timer from appItems.size.
        appItems.add(AppItem("后台耗电优化", false))
        appItems.add(AppItem("锁屏省电优化", false))
        appItems.add(AppItem("锁屏超时优化", false))
        appItems.add(AppItem("自动耗电优化", false))
        appItems.add(AppItem("应用互唤醒优化", false))
        adapter.setData(appItems)
        startCountDown()
        val model = ViewModelProviders.of(this)[BatteryViewModel::class.java]
        // The estimate is redrawn only on connection-status updates that arrive after a battery
        // percent has been recorded.
        model.connectStatus.observe(this, Observer {
            refreshStatus(it.isConnected)
        })
        model.batteryInfo.observe(this, Observer {
            // Stores the level only; the view is not updated here.
            if (todayLevel != it.percent) {
                todayLevel = it.percent
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_battery_fix
    }

    fun startCountDown() {
        // With five items this is 6 × 500 = 3000 ms, which leaves one spare step before onFinish.
        val millisInFuture = ((appItems.size + 1) * speed)
        val countDownInterval = speed
        countDownTimer = object : CountDownTimer(
            millisInFuture,
            countDownInterval
        ) {
            override fun onFinish() {
                // The launch and finish are handed to PermissionUtils.checkAndRun. The result
                // screen receives status 8 and the guide flag.
                PermissionUtils.checkAndRun(this@BatteryFixActivity) {
                    AnkoInternals.internalStartActivity(
                        this@BatteryFixActivity, PowerResultActivity::class.java, arrayOf(
                            Pair("from_statu", 8),
                            Pair("ifFromGuidePage", fromGuidePage)
                        )
                    )
                    finish()
                }
            }

            // Marks one more item as complete on each tick
            override fun onTick(millisUntilFinished: Long) {
                if (appItems.size > (millisUntilFinished / speed).toInt()) {
                    // The remaining steps count down, so the index rises. At 2400 ms left,
                    // 2400/500 = 4 and idx = 0; at 400 ms left, the quotient is 0 and idx = 4. The
                    // check above skips the first tick, where the quotient is at least the item
                    // count.
                    val idx = appItems.size - (millisUntilFinished / speed).toInt() - 1
                    if (idx < appItems.size) {
                        appItems[idx].complete = true
                        adapter.notifyItemChanged(idx)
                        findViewById<RecyclerView>(R.id.app_list).smoothScrollToPosition(idx)
                    }
                }
            }
        }
        countDownTimer?.start()
    }
}
