/*
 * Robolectric tests for the cleaner tools: JunkCleanActivity's APK scan with selection and
 * deletion, BatteryFixActivity's timed checklist, and CoolingActivity's countdown into
 * CoolingProgressActivity. Both of the latter lead to PowerResultActivity, whose from_statu extra
 * says which screen sent it there. Battery state comes from a sticky ACTION_BATTERY_CHANGED
 * broadcast. A fake external storage with file-management permission is set up before each test.
 */
package com.calsator.hsjjduii.batteryfix

import android.content.Intent
import android.os.BatteryManager
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.device.util.BatteryInfo
import com.lorvono.app.activity.JunkCleanActivity
import com.lq.clean.speed.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CleanerToolsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private fun idle(ms: Long = 0) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)
    private fun text(a: android.app.Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    /**
     * Sends the level out of a scale of 100, plugged in, with the temperature in tenths of a
     * degree as BatteryManager reports it, so 385 means 38.5.
     */
    private fun battery(level: Int, temperature: Int) = app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
        .putExtra(BatteryManager.EXTRA_PLUGGED, 1).putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature))
    /**
     * Takes the app-wide next started intent and checks its target class. When status is given, it
     * also checks the from_statu extra, which reads as 0 when missing. It then builds that
     * activity from the intent.
     */
    private fun <T : android.app.Activity> next(cls: Class<T>, status: Int? = null): T {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        status?.let { assertEquals(it, intent.getIntExtra("from_statu", 0)) }
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * Measures with unspecified specs and lays out on a 1080 by 1920 box so that a RecyclerView
     * creates rows that can be clicked.
     */
    private fun lay(v: View) = v.apply { measure(0, 0); layout(0, 0, 1080, 1920) }

    @Before
    fun storage() {
        // Registers an external storage directory and grants MANAGE_EXTERNAL_STORAGE for the
        // screens under test.
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(app).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
    }

    @Test
    fun apkCleanListsSelectsAndDeletesChosenFiles() {
        val root = Environment.getExternalStorageDirectory()
        // Two APKs, one with an upper-case extension inside a subfolder, plus a text file.
        // Together the APKs come to 1024 + 2048 bytes.
        val a = File(root, "a.apk").apply { writeBytes(ByteArray(1024)) }
        val b = File(root, "dl/b.APK").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(2048)) }
        val note = File(root, "note.txt").apply { writeText("x") }
        // Select all before the load has finished: nothing to select yet.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.from {} }
        val loading = Robolectric.buildActivity(JunkCleanActivity::class.java).setup().get()
        loading.findViewById<View>(R.id.iv_all_selected).performClick()
        assertTrue(loading.findViewById<View>(R.id.iv_all_selected).isSelected)
        // trampoline runs the scan on the calling thread during setup. reset() in finally restores
        // the default schedulers even if setup throws.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val act = try { Robolectric.buildActivity(JunkCleanActivity::class.java).setup().get() } finally { RxJavaPlugins.reset() }
        idle()
        val list = lay(act.findViewById<RecyclerView>(R.id.recycler_view)) as RecyclerView
        // Both APKs are found and none is selected. The text file is not counted.
        assertEquals("已选：0/2", text(act, R.id.tv_select_count))
        act.findViewById<View>(R.id.iv_all_selected).performClick()
        assertEquals("已选：2/2", text(act, R.id.tv_select_count))
        // With both APKs selected, the total is 1024 + 2048 bytes = 3.00KB.
        assertEquals("3.00KB", text(act, R.id.tv_clear))
        lay(list)
        // The test does not assume a row order, so it looks up the row named a.apk.
        val rowA = (0..1).first { list.getChildAt(it).findViewById<TextView>(R.id.tv_name).text == "a.apk" }
        // Clicking a.apk deselects it, leaving b.APK alone at 2048 bytes = 2.00KB, and select-all
        // switches off.
        list.getChildAt(rowA).performClick()
        assertEquals("已选：1/2", text(act, R.id.tv_select_count))
        assertEquals("2.00KB", text(act, R.id.tv_rubbish_size))
        assertFalse(act.findViewById<View>(R.id.iv_all_selected).isSelected)
        act.findViewById<View>(R.id.tv_clear).performClick()
        val confirm = ShadowDialog.getLatestDialog()
        // The confirmation text counts the one file that is chosen.
        assertEquals("您勾选了1个文件，是否确认删除？", confirm.findViewById<TextView>(R.id.tv_content).text.toString())
        confirm.findViewById<View>(R.id.tv_sure).performClick()
        idle()
        // Only the chosen b.APK is deleted. The list then drops to one entry with none selected.
        assertTrue(a.exists() && note.exists())
        assertFalse(b.exists())
        assertEquals("已选：0/1", text(act, R.id.tv_select_count))
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun batteryFixCompletesFiveItemsThenOpensResult() {
        val act = Robolectric.buildActivity(BatteryFixActivity::class.java).setup().get()
        // The battery is sent as 45% at 30.0 degrees after the screen is already up.
        battery(45, 300)
        // 3.5 seconds of looper time lets all five checklist items complete.
        idle(3500)
        assertEquals("7小时30分钟", text(act, R.id.tv_time))
        assertEquals(5, act.appItems.count { it.complete })
        // The result screen opens with from_statu 8.
        next(PowerResultActivity::class.java, 8)
    }

    @Test
    fun coolingCountsDownThenLowersTemperature() {
        battery(50, 385)
        val act = Robolectric.buildActivity(CoolingActivity::class.java).setup().get()
        // A reading of 385 tenths, which is 38.5 degrees, is shown as 38.
        assertEquals("38", text(act, R.id.tv_number))
        val grid = lay(act.findViewById<RecyclerView>(R.id.app_list)) as RecyclerView
        // Tapping the first running app selects it in RunningAppAdapter.
        grid.getChildAt(0).performClick()
        assertTrue((grid.adapter as appcore.adapter.list.RunningAppAdapter).getItems()[0].isSelect)
        // At 5.2 seconds the button's countdown shows one second left, and one more second starts
        // CoolingProgressActivity.
        idle(5200)
        assertEquals("立即降温(1S)", text(act, R.id.tv_commit))
        idle(1000)
        val progress = next(CoolingProgressActivity::class.java)
        // The progress screen runs for 3 seconds, finishes itself and opens the result with
        // from_statu 10.
        idle(3000)
        assertTrue(progress.isFinishing)
        val result = next(PowerResultActivity::class.java, 10)
        assertTrue(text(result, R.id.tv_text).startsWith("成功降温了"))
        // The stored temperature ends at 37.5 or below, at least one degree under the 38.5 sent.
        assertTrue(BatteryInfo.getInstance().getTemperature() <= 37.5f)
    }

    @Test
    fun secondResultVisitWithinWindowIsQuiet() {
        // Both visits use the same intent with from_statu 4.
        val intent = Intent(app, PowerResultActivity::class.java).putExtra("from_statu", 4)
        val first = Robolectric.buildActivity(PowerResultActivity::class.java, intent).setup().get()
        assertTrue(text(first, R.id.tv_text).startsWith("待机时长增加"))
        // One minute later the second visit shows a plain status line instead of a gain, so the
        // first visit is remembered for longer than that.
        idle(60_000)
        val second = Robolectric.buildActivity(PowerResultActivity::class.java, intent).setup().get()
        assertEquals("应用网络请求正常", text(second, R.id.tv_text))
    }
}
