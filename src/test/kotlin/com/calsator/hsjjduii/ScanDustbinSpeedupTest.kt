/*
 * Robolectric tests for three tool screens that play timed effects before their results.
 * RiskAppScanActivity lists the installed apps after a delay. ClearDustbinActivity adds balls
 * through a confirm dialog, keeps them across launches and clears them. SpeedupActivity counts up
 * a megabyte figure and then moves on to CleanFinishActivity. Each test moves the main looper's
 * clock forward instead of waiting in real time.
 */
package com.calsator.hsjjduii

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calsator.hsjjduii.batteryfix.CleanFinishActivity
import com.calsator.hsjjduii.batteryfix.SpeedupActivity
import com.calsator.hsjjduii.bsjdkkd.RiskAppScanActivity
import com.calsator.hsjjduii.udhdjej.ClearDustbinActivity
import com.lq.clean.speed.R
import common.ui.component.dialog.ClearSuccessDialog
import core.ui.scan.list.RiskAppAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ScanDustbinSpeedupTest {
    private fun idle(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    @Test
    fun riskScanListsInstalledUserAppsAfterDelay() {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        for (name in listOf("Notes", "Maps")) {
            // nonLocalizedLabel sets each label directly, so the list can show "Notes" and "Maps"
            // without any resource lookup.
            val ai = ApplicationInfo().apply { packageName = "com.example.$name"; nonLocalizedLabel = name }
            pm.installPackage(PackageInfo().apply { packageName = ai.packageName; applicationInfo = ai })
        }
        val a = Robolectric.buildActivity(RiskAppScanActivity::class.java).setup().get()
        val list = a.findViewById<RecyclerView>(R.id.recycler_virus)
        // The list stays empty until 3 seconds of looper time have passed.
        assertEquals(0, list.adapter!!.itemCount)
        idle(3000)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ll_second).visibility)
        // The labels are sorted before comparing because the test does not fix the adapter's
        // order.
        assertEquals(listOf("Maps", "Notes"), (list.adapter as RiskAppAdapter).data.map { it.label }.sorted())
        // The count shown matches the two packages installed above.
        assertEquals("共发现2个风险应用", a.findViewById<TextView>(R.id.tv_number).text.toString())
    }

    @Test
    fun dustbinAddsBallsThroughConfirmAndClearsThem() {
        var a = Robolectric.buildActivity(ClearDustbinActivity::class.java).setup().get()
        // Three rounds of adding, confirming and then waiting 1 second for the add effect.
        repeat(3) {
            a.findViewById<View>(R.id.iv_add).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
            idle(1000)
        }
        // A fresh launch must show the three balls added before, so the count outlives the
        // activity. The fourth slot stays hidden.
        a = Robolectric.buildActivity(ClearDustbinActivity::class.java).setup().get()
        val balls = listOf(R.id.img1, R.id.img2, R.id.img3, R.id.img4).map { a.findViewById<View>(it).visibility }
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE), balls)
        // Tapping the centre and confirming hides the balls and raises a ClearSuccessDialog.
        a.findViewById<View>(R.id.iv_center).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        assertEquals(View.GONE, a.findViewById<View>(R.id.img1).visibility)
        assertTrue(ShadowDialog.getLatestDialog().let { it is ClearSuccessDialog && it.isShowing })
    }

    @Test
    fun speedupRollsMegabytesThenOpensCleanFinish() {
        val a = Robolectric.buildActivity(SpeedupActivity::class.java).setup().get()
        // Four seconds covers the count-up and the automatic hand-off.
        idle(4000)
        // matchEntire needs the whole text to be digits followed by MB.
        val mb = Regex("(\\d+)MB").matchEntire(a.findViewById<TextView>(R.id.tv_speedup).text)!!.groupValues[1]
        // The final figure must lie between 400 and 600 inclusive.
        assertTrue(mb.toInt() in 400..600)
        val next = shadowOf(a).nextStartedActivity
        assertEquals(CleanFinishActivity::class.java.name, next.component!!.className)
        assertTrue(a.isFinishing)
        // Building CleanFinishActivity from the started intent checks that it sets up without
        // error.
        Robolectric.buildActivity(CleanFinishActivity::class.java, next).setup()
    }
}
