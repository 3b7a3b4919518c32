/*
 * Shows a dialog explaining why a permission is needed, with the message chosen by type. Confirm
 * invokes the optional callback and then dismisses the dialog. Cancel just dismisses. Both buttons
 * get their listeners through PermissionUtils.setViewClickListener.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import app.common.base.dialog.BaseDialog
import app.permission.util.PermissionUtils
import com.lq.clean.speed.R

class PermissionDialog(context: Context, val type:Int) : BaseDialog(context) {
    private var onClickListen: ClickCallback? = null
    fun getClickCallback(): ClickCallback? { return onClickListen }
    fun setClickCallback(onClickListen: ClickCallback) { this.onClickListen = onClickListen }
    override fun getLayoutId(): Int { return R.layout.btm_dialog_permission}
    override fun getWidthScale(): Float { return 0.8f }
    override fun getInAnimator(): AnimatorSet? { return null }
    override fun getOutAnimator(): AnimatorSet? { return null }
    override fun initView() {
        PermissionUtils.setViewClickListener(findViewById<TextView>(R.id.tv_sure))  { _ ->
            onClickListen?.onClick()
            dismiss()
        }
        PermissionUtils.setViewClickListener(findViewById<TextView>(R.id.tv_cancel)) {_ -> dismiss() }
        val textView = findViewById<TextView>(R.id.tv_content)

        // Type 1 selects the camera text, 2 the storage text and 3 the location text; any other
        // value leaves the layout's own text in place.
        when(type){
            1->{ textView.text="需要访问您的“相机权限”，才能拍摄图片和视频，请开启权限，方便您继续使用功能"}
            2->{ textView.text="需要访问您的“存储权限”，提供全面的管理文件服务，请开启权限"}
            3->{ textView.text="需要获取位置权限"}
        }
    }
    interface ClickCallback { fun onClick() }
}
