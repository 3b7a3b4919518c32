/*
 * Robolectric tests for FeedbackActivity. A typed message is posted to the local TestServer with
 * common query parameters and closes the screen. An empty message is refused with a toast.
 */
package com.lorvono.app.ui

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.lq.clean.speed.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    private fun feedback() = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()

    @Test
    fun feedbackReachesServerWithCommonParams() {
        // Started first, so the api.host it publishes is in place before the submit.
        TestServer.start()
        val a = feedback()
        a.findViewById<EditText>(R.id.et_feedback).setText("scan is slow")
        a.findViewById<View>(R.id.tv_submit).performClick()
        // The reply arrives on another thread, so waitFor drives the main looper until the screen
        // closes.
        assertTrue(TestServer.waitFor { a.isFinishing })
        // The last line of the server's feedback log is the request that was just sent.
        val sent = TestServer.feedback.readLines().last()
        // The whole sent line is passed as the assert message, so it is shown on failure.
        assertTrue(sent, "\"content\":\"scan is slow\"" in sent && "appver=100" in sent)
    }

    @Test
    fun emptyFeedbackIsRefused() {
        val a = feedback()
        a.findViewById<View>(R.id.tv_submit).performClick()
        // Runs the posted work so the toast exists before it is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
    }
}
