/*
 * Shows a consent dialog whose text embeds two tappable titles, user agreement and privacy policy,
 * each opening its agreement page through WebActivity. Reject and agree both dismiss the dialog
 * first and then report the choice to the Listener, so the caller decides what happens next.
 */
package app.widget.dialog.privacy

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.common.base.dialog.BaseDialog
import com.lq.clean.speed.R
import core.web.page.WebActivity

/**
 * 首次启动的隐私政策与用户协议同意弹窗
 */
class PrivacyDialog(context: Context, private val listener: Listener) : BaseDialog(context) {

    override fun getLayoutId(): Int = R.layout.dialog_privacy

    override fun initView() {
        // Back presses and outside taps cannot close it, so the user has to pick reject or agree.
        setCancelable(false)
        val text = SpannableStringBuilder("感谢您使用本应用！请您在使用前仔细阅读")
        appendLink(text, "用户协议", "user_agreement")
        text.append("和")
        appendLink(text, "隐私政策", "privacy_agreement")
        text.append("，了解我们如何收集、使用和保护您的个人信息。点击“同意”即表示您已阅读并同意上述协议。")
        val content = findViewById<TextView>(R.id.tv_content)
        content.text = text
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        content.movementMethod = LinkMovementMethod.getInstance()
        findViewById<View>(R.id.tv_reject).setOnClickListener {
            dismiss()
            listener.onReject()
        }
        findViewById<View>(R.id.tv_agree).setOnClickListener {
            dismiss()
            listener.onAgree()
        }
    }

    private fun appendLink(text: SpannableStringBuilder, title: String, key: String) {
        // The span runs from the length before appending to the length after, so it covers both
        // brackets and the title; for a four-character title that is six characters.
        val start = text.length
        text.append("《").append(title).append("》")
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.openAgreement(hostContext, key, title)
            }
        }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    interface Listener {
        fun onReject()
        fun onAgree()
    }

    companion object {
        fun show(activity: Activity, listener: Listener) {
            PrivacyDialog(activity, listener).show()
        }
    }
}
