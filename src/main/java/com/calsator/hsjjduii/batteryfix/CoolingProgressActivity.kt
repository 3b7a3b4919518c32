package com.calsator.hsjjduii.batteryfix

import android.os.Bundle
import android.os.Handler
import appcore.tools.util.AppUtils
import appcore.ui.helper.StatusBarHelper
import com.lq.clean.speed.R
import com.lorvono.app.base.BaseActivity
import kotlinx.android.synthetic.main.activity_cooling_progress.*
import org.jetbrains.anko.internals.AnkoInternals

class CoolingProgressActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_cooling_progress

    private var fromGuidePage = false
    private val handler = Handler()

    override fun initData(savedInstanceState: Bundle?) {
        tv_title.text = "手机降温中"
        fromGuidePage = intent.getBooleanExtra("ifFromGuidePage", false)
    }

    override fun setupTopBar() {
        StatusBarHelper.fitTopBar(this, rl_top)

        // After 3000 ms the popup is shown, and only once it completes does the result screen open
        // and this activity finish; onDestroy drops the pending callback.
        handler.postDelayed({
            AppUtils.showPopupThen(this, {
                AnkoInternals.internalStartActivity(
                    this,
                    PowerResultActivity::class.java,
                    arrayOf(
                        Pair("from_statu", 10),
                        Pair(
                            "ifFromGuidePage",
                            isFromGuidePage()
                        )
                    )
                )
                finish()
            })
        }, 3000)
    }

    /**
     * Returns the "ifFromGuidePage" value read in initData, false when the extra is absent.
     */
    fun isFromGuidePage(): Boolean = fromGuidePage

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onBackPressed() {
        // Back is ignored while the cooling screen is running.
    }
}
