/*
 * Robolectric tests for SettingsActivity and AboutActivity. They cover the update check against
 * TestServer's stored config and the agreement entry, which opens WebActivity with a stored URL.
 * They also cover account cancellation, where two confirms lead to a delayed exit that clears
 * privacy consent, and the version shown on the about screen.
 */
package com.lorvono.app.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.config.privacy.PrivacyConfig
import com.lq.clean.speed.R
import core.web.page.WebActivity
import core.widget.dialog.UpdateDialog
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    private fun settings() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    /**
     * Data line that holds the update config as JSON. Only versionId changes between cases.
     */
    private fun version(v: String) =
        """config.version_message_info={"versionId":"$v","versionBody":"fixes","downloadUrl":"http://127.0.0.1/d","mustUpdate":false}"""

    @Test
    fun updateCheckShowsDialogOnlyForNewerVersion() {
        val a = settings()
        // Each start() rewrites the data that the next request reads, so the server can be
        // restarted after the activity is up.
        TestServer.start(version("1.0.0"))
        a.findViewById<View>(R.id.rl_update1).performClick()
        // 1.0.0 equals the installed version shown by the about test, so only the up-to-date toast
        // appears and no UpdateDialog.
        assertTrue(TestServer.waitFor { ShadowToast.getTextOfLatestToast() == "您已是最新版本" })
        assertTrue(ShadowDialog.getShownDialogs().none { it is UpdateDialog })

        TestServer.start(version("1.0.1"))
        a.findViewById<View>(R.id.rl_update1).performClick()
        // 1.0.1 is newer, so the dialog shows the version with a V in front.
        assertTrue(TestServer.waitFor { ShadowDialog.getLatestDialog() is UpdateDialog })
        assertEquals("发现新版本 V1.0.1", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_update_version).text)
    }

    @Test
    fun agreementEntryOpensStoredUrl() {
        // The URL is stored before the screen opens and is passed on as the WebActivity extra.
        app.common.utils.SpUtils.putString("user_agreement", "http://127.0.0.1/user")
        val a = settings()
        a.findViewById<View>(R.id.rl_invite1).performClick()
        val intent = shadowOf(a).nextStartedActivity
        assertEquals(WebActivity::class.java.name, intent.component!!.className)
        assertEquals("http://127.0.0.1/user", intent.getStringExtra(WebActivity.EXTRA_URL))
    }

    @Test
    fun accountCancelExitsThreeSecondsAfterSecondConfirm() {
        // Consent is set first so the test can check that cancellation clears it.
        PrivacyConfig.setPrivacyAgreed(true)
        val a = settings()
        a.findViewById<View>(R.id.rl_account_unregist).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        // The second tv_sure click lands on the dialog that the first confirm raised.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        // Still open at 2.9 seconds. After another 0.2 seconds, past 3 seconds, it finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertFalse(a.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(a.isFinishing)
        assertFalse(PrivacyConfig.isPrivacyAgreed())
    }

    @Test
    fun aboutShowsManifestVersion() {
        val a = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // The manifest version name, shown with a V in front.
        assertEquals("V1.0.0", a.findViewById<TextView>(R.id.tv_version).text.toString())
    }
}
