package app.ui.notebook.dialog

import android.animation.AnimatorSet
import android.content.Context

/** The base dialog under the notebook's member names. */
abstract class BaseDialog(context: Context) : app.common.base.dialog.BaseDialog(context) {
    abstract fun initViews()
    open fun getShowAnimator(): AnimatorSet? = null
    open fun getHideAnimator(): AnimatorSet? = null
    /**
     * initViews is reached through initView, so it runs at the end of BaseDialog.onCreate.
     */
    override fun initView() = initViews()
}
