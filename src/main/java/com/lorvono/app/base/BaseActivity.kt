/*
 * Sets up a shared startup order for screens. onCreate sets the layout, asks for portrait,
 * registers with ActivityStack, styles the status bar, then runs initContent. onDestroy removes
 * the activity from the stack again.
 */
package com.lorvono.app.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import lib.core.util.ActivityStack
import lib.core.util.SpUtils

abstract class BaseActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    abstract fun initData(savedInstanceState: Bundle?)

    abstract fun setupTopBar()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before initContent, so findViewById calls in initData and setupTopBar can find this
        // layout's views.
        setContentView(getLayoutId())
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
        }
        // Track this activity until it is destroyed
        ActivityStack.getInstance().addActivity(this)
        applyStatusBarStyle()

        initContent(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStack.getInstance().removeActivity(this)
    }

    open fun applyStatusBarStyle() {

        // A missing "isNight" value counts as day mode.
        val isNight = SpUtils.getInstance().getBoolean("isNight", false)

        // Dark status bar icons only in day mode
        ImmersionBar.with(this).statusBarDarkFont(!isNight).init()
    }

    open fun initContent(savedInstanceState: Bundle?) {
        // initData runs before setupTopBar.
        initData(savedInstanceState)
        setupTopBar()
    }
}
