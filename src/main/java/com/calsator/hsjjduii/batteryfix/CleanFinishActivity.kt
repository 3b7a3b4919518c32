package com.calsator.hsjjduii.batteryfix

import android.os.Bundle
import android.os.Handler
import android.view.View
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
        val titlebar = findViewById<View>(R.id.rl_com_title) as RelativeLayout
        StatusBarUtils.adjustTopBar(this, titlebar)
        StatusBarUtils.setDarkText(this, false)

        // The guard runs one second after setup, not while the layout is first being filled.
        Handler().postDelayed({
            PermissionUtils.runWithGuard(this) {}
        }, 1000)

        var f = findViewById<FrameLayout>(R.id.fl_g_a)
        PermissionUtils.showAd(this,f,0,2)

        var tv_common_title = findViewById<TextView>(R.id.tv_common_title)

        tv_common_title.text = "清理垃圾完成"

        var tv_text = findViewById<TextView>(R.id.tv_text);
        tv_text.text = "清理完成"

        var tv_text1 = findViewById<TextView>(R.id.tv_text1);
        tv_text1.text = "养成清理习惯，可以让手机使用更久！"


        var finish = findViewById<ImageView>(R.id.iv_com_back)

        // The title-bar back icon calls onBackPressed, so it behaves the same as the system Back
        // button.
        ClickUtils.setOnClick(finish) {

            onBackPressed()
        }


    }



    override fun setupTopBar() {


    }


    override fun getLayoutId(): Int = R.layout.activity_clean_finish


}
