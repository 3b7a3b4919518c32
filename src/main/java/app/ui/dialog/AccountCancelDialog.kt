/*
 * Shows an account-cancellation dialog in one of two wordings chosen by type, with the consequence
 * phrase rendered red through Html.fromHtml. The confirm button calls the optional listener and
 * then closes the dialog, while cancel only closes it.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.text.Html
import android.widget.FrameLayout
import android.widget.TextView

import com.lq.clean.speed.R

import app.common.base.dialog.BaseDialog
import app.permission.util.PermissionUtils

class AccountCancelDialog(context: Context, var type: Int) :
    BaseDialog(context) {
    interface OnConfirmListener {
        fun onConfirm()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_account_cancel
    }

    /**
     * Read only at click time, so it can be assigned any time before the user taps confirm; if it
     * is null, confirm just closes the dialog.
     */
    var listener: OnConfirmListener? = null
    override fun initView() {
        // The host context must be an Activity, or this cast throws.
        PermissionUtils.attachToLayout(
            getHostContext() as Activity,
            findViewById<FrameLayout>(R.id.fy_content),
            1
        )
        // Type 1 gives the final "confirm" wording; any other value, such as 0 or 2, falls to the
        // warning wording.
        if (type == 1) {
            findViewById<TextView>(R.id.tv_sure).text = "确定"
            findViewById<TextView>(R.id.tv_title).text = "确认注销"
            findViewById<TextView>(R.id.tv_content).text =
                Html.fromHtml("我们将<font color=\"#FF3E3E\">彻底删除你的相关信息</font>，一旦删除将不可恢复，请确认是否注销")
        } else {
            findViewById<TextView>(R.id.tv_sure).text = "注销"
            findViewById<TextView>(R.id.tv_title).text = "注销提示"
            findViewById<TextView>(R.id.tv_content).text =
                Html.fromHtml("注销账号是<font color=\"#FF3E3E\">不可恢复的操作，</font>操作之前请确认与账号相关的服务均可进行妥善处理")
        }
        // The listener runs before dismiss, so its callback sees the dialog still open.
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }

    override fun getDimAmount(): Float {
        return 0.8f
    }

    override fun getInAnimator(): AnimatorSet? {
        return null
    }

    override fun getOutAnimator(): AnimatorSet? {
        return null
    }
}
