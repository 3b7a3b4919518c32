package com.lorvono.app.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.lq.clean.speed.R
import core.web.page.WebActivity
import core.widget.dialog.NotebookPictureDialog
import java.time.Duration
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class F2TmpTest {
    @Test fun misc() {
        val w = Robolectric.buildActivity(WebActivity::class.java, Intent().putExtra("url", "http://127.0.0.1/x").putExtra("title", "T")).setup().get()
        assertEquals("T", w.findViewById<TextView>(R.id.tv_title).text.toString())
        println("WEB loaded: " + shadowOf(w.findViewById<android.webkit.WebView>(R.id.web_view)).lastLoadedUrl)
        val a = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        println("VERSION: " + a.findViewById<TextView>(R.id.tv_version).text)
        a.findViewById<View>(R.id.rl_sdk).performClick(); shadowOf(Looper.getMainLooper()).idle()
        println("TOAST: " + ShadowToast.getTextOfLatestToast())
        val d = NotebookPictureDialog(a, "2.0", "b", "http://127.0.0.1/d", true); d.show()
        d.findViewById<View>(R.id.tv_update_go).performClick()
        println("VIEW: " + shadowOf(a).nextStartedActivity + " later=" + d.findViewById<View>(R.id.tv_update_later).visibility)
        a.findViewById<View>(R.id.iv_check).performClick(); println("CHECK: " + a.findViewById<View>(R.id.iv_check).isSelected)
        a.findViewById<View>(R.id.rl_delete_user).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100))
        println("REVOKE finishing=" + a.isFinishing)
    }
}
