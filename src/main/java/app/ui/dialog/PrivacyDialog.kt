/*
 * Asks the user to confirm withdrawing consent to the privacy policy and user agreement. initView
 * fills a container through PermissionUtils and wires plain click listeners. It then builds the
 * explanation with SpanHelper, inserting the app name three times. Confirm runs the optional
 * callback before dismissing, and cancel only dismisses; this dialog itself clears no data.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import app.common.base.dialog.BaseDialog
import app.permission.util.PermissionUtils
import com.common.span.SpanHelper
import com.lq.clean.speed.R
import com.umeng.umzid.R as UmzidR

class PrivacyDialog(context: Context) : BaseDialog(context) {
    private var onClickListen: ClickCallback? = null
    fun getClickCallback(): ClickCallback? { return onClickListen }
    fun setClickCallback(onClickListen: ClickCallback) { this.onClickListen = onClickListen }
    override fun getLayoutId(): Int { return R.layout.btm_privacy}
    override fun getWidthScale(): Float { return 0.8f }
    override fun getInAnimator(): AnimatorSet? { return null }
    override fun getOutAnimator(): AnimatorSet? { return null }
    override fun initView() {
        // The base dialog's hostContext must be an Activity, or this cast throws.
        PermissionUtils.loadIntoContainer( hostContext as Activity,findViewById<FrameLayout>(R.id.fy_content),1)
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            onClickListen?.onClick()
            dismiss() }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        // The pieces are appended in reading order, and create() runs once after the last append.
        val spanHelper = SpanHelper.with(findViewById<TextView>(R.id.tv_content))
        spanHelper.append("撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对")
        // The app name comes from the string resource imported as UmzidR, not from the app's own
        // R.
        spanHelper.append(getContext().getString(UmzidR.string.app_name))
        spanHelper.append("隐私政策的同意，我们将会停止收集您的个人信息，并按照法律规定删除应用所收集的个人信息，但其他法律法规对于个人信息保存期限有明确规定的除外。因为")
        spanHelper.append(getContext().getString(UmzidR.string.app_name))
        spanHelper.append("服务的提供依赖于必要的个人信息收集，如您撤销同意，则视为您不同意我们继续向您提供")
        spanHelper.append(getContext().getString(UmzidR.string.app_name))
        spanHelper.append("的服务。确定撤销?")
        spanHelper.create()
    }

    interface ClickCallback { fun onClick() }
}
