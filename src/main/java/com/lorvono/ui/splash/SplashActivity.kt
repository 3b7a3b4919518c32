/*
 * Runs the launch screen. It first stores the agreement URLs, either as fixed values for one
 * channel or by fetching them in the background, and then checks privacy consent. If consent was
 * given earlier, the Lottie animation starts at once; otherwise a privacy dialog appears. Agreeing
 * saves consent, calls initOaId and starts the animation, while rejecting closes the screen.
 * Starting the animation schedules jumpRunnable, which opens MainActivity after 3000 ms.
 */
package com.lorvono.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.core.app.App
import com.lq.clean.speed.R
import com.app.main.MainActivity
import com.lorvono.app.base.BaseActivity
import app.common.utils.ChannelUtils
import app.common.utils.SpUtils
import app.config.privacy.PrivacyConfig
import app.widget.dialog.privacy.PrivacyDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_splash

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Clears mainHandler and the pending jumpRunnable on the separate handler.
     */
    override fun onDestroy() {
        super.onDestroy()
        mainHandler.removeCallbacksAndMessages(null)
        handler.removeCallbacks(jumpRunnable)
    }

    override fun setupTopBar() {}

    /**
     * Back presses are consumed here, so they cannot leave the splash screen; every other key goes
     * to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    private fun showAgreements() {
        val channel = ChannelUtils.getChannel(this)
        // Only this channel value gets the fixed URLs, which are written synchronously; every
        // other channel relies on the network fetch.
        if (channel == "baidu") {
            SpUtils.putString("privacy_agreement", "https://h5.vendor.example/protocol/privacy.html")
            SpUtils.putString("user_agreement", "https://h5.vendor.example/protocol/user.html")
            SpUtils.putString("sdk_list_agreement", "https://h5.vendor.example/protocol/sdk-list.html")
            SpUtils.putString("detailed_list_agreement", "https://h5.vendor.example/protocol/detailed-list.html")
        } else {
            // The fetch runs on the IO dispatcher and is not tied to this activity's lifecycle,
            // and neither the dialog nor the animation waits for it to finish.
            CoroutineScope(Dispatchers.IO).launch {
                AgreementListTask().execute()
            }
        }
    }

    /**
     * This handler is created with the activity, on the main thread, so jumpRunnable runs on the
     * main thread. onDestroy removes the runnable so a destroyed activity does not navigate.
     */
    private val handler = Handler()
    private val jumpRunnable = Runnable {
        gotoMainActivity()
    }

    private fun startAnimation() {
        // The 3000 ms delay starts when this method runs and does not depend on how long the
        // animation plays.
        handler.postDelayed(jumpRunnable, 3000)
        val animationView = findViewById<LottieAnimationView>(R.id.iv_ani)
        animationView.visibility = View.VISIBLE
        animationView.playAnimation()
    }

    override fun initData(savedInstanceState: Bundle?) {
        showAgreements()
        if (PrivacyConfig.isPrivacyAgreed()) {
            startAnimation()
        } else {
            PrivacyDialog.show(this, object : PrivacyDialog.Listener {
                override fun onReject() {
                    finish()
                }
                override fun onAgree() {
                    PrivacyConfig.setPrivacyAgreed(true)
                    App.getInstance().initOaId()
                    startAnimation()
                }
            })
        }
    }

    private fun gotoMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
        // cleared. The finish() call then takes the splash screen off the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }
}
