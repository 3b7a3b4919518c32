/*
 * Robolectric tests for startup and the main shell. SplashActivity's privacy consent dialog either
 * closes the app or leads to MainActivity after a delay, and it is not shown again once agreed.
 * MainActivity's bottom tabs hide and show fragments and recolour their labels, a double back
 * press exits, and a home entry opens BatteryFixActivity. Later launches depend on state stored by
 * earlier steps, so the order of steps inside a test matters.
 */
package com.app.main

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.widget.dialog.privacy.PrivacyDialog
import com.calsator.hsjjduii.batteryfix.BatteryFixActivity
import com.lorvono.ui.splash.SplashActivity
import com.lq.clean.speed.R
import com.quamerel.timer.ui.ReminderFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartMainHomeTest {
    /**
     * Moves the main looper's clock forward by ms and runs every task due by then, which is how
     * the splash delay is skipped.
     */
    private fun idle(ms: Long = 0) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)
    /**
     * Returns the class name of the next intent the activity started, or null when there is none.
     * Reading it also removes it from Robolectric's queue.
     */
    private fun started(a: android.app.Activity) = shadowOf(a).nextStartedActivity?.component?.className

    @Test
    fun consentGatesTheStartAndIsRemembered() {
        val rejected = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Rejecting consent finishes the splash without starting anything.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_reject).performClick()
        assertTrue(rejected.isFinishing)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is PrivacyDialog && dialog.isShowing)
        dialog.findViewById<View>(R.id.tv_agree).performClick()
        // Agreeing does not navigate at once. The start of MainActivity is posted and only fires
        // once 3 seconds of looper time have passed.
        assertNull(started(splash))
        idle(3000)
        assertEquals(MainActivity::class.java.name, started(splash))

        // Comparing the shown-dialog count before and after the third launch proves that no
        // consent dialog appears once agreement is stored.
        val shown = ShadowDialog.getShownDialogs().size
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
        idle(3000)
        assertEquals(MainActivity::class.java.name, started(again))
    }

    @Test
    fun tabsSwitchFragmentAndColoursAndBackTwiceExits() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The home fragment is added under the tag "homeFragment" at startup, so it exists before
        // any tab is clicked.
        val home = main.supportFragmentManager.findFragmentByTag("homeFragment")!!
        val colour = { id: Int -> main.findViewById<TextView>(id).currentTextColor }
        val selected = ContextCompat.getColor(main, R.color.tab_text_selected)
        // The fourth tab hides the home fragment instead of removing it, so the same object can be
        // checked again later.
        main.findViewById<View>(R.id.ll_four).performClick()
        idle()
        assertTrue(home.isHidden)
        assertEquals(selected, colour(R.id.tv_four))
        main.findViewById<View>(R.id.ll_one).performClick()
        idle()
        assertFalse(home.isHidden)
        // single{} also checks that exactly one ReminderFragment exists, and it must be hidden
        // once the first tab is back.
        assertTrue(main.supportFragmentManager.fragments.single { it is ReminderFragment }.isHidden)
        assertEquals(selected, colour(R.id.tv_one))
        assertEquals(ContextCompat.getColor(main, R.color.tab_text_normal), colour(R.id.tv_four))

        // The first back press only shows a toast. A second press straight after it finishes
        // MainActivity.
        main.onBackPressed()
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun homeBatteryEntryOpensBatteryFix() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Lets posted startup work run before the home view is looked up.
        idle()
        main.findViewById<View>(R.id.iv_dcxf).performClick()
        assertEquals(BatteryFixActivity::class.java.name, started(main))
    }
}
