package com.lq.clean.speed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorvono.ui.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Plays Android's part in starting the app (not a test; surefire runs it only when named):
 * starts the launcher SplashActivity, agrees to the consent dialog, runs the clock past the
 * 3 s delay, then prints the screen now shown and the texts on it.
 * Run: mvn -B -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The safe calls skip this step when no consent dialog is showing.
        ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_agree)?.performClick()
        // 3500 ms gets past the splash's 3 s delay with a margin.
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS)
        val next = shadowOf(splash).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        println("Now showing: ${screen.javaClass.name}")
        printTexts(screen.window.decorView)
    }

    private fun printTexts(view: View) {
        // A view that is not VISIBLE hides its whole subtree, so none of its texts print.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
