package app.permission.util

import android.app.Activity
import android.content.Context
import android.view.View
import com.gyf.immersionbar.ImmersionBar

/** The one status bar helper: pads a top bar by the status bar height; light or dark status bar icons. */
object StatusBarUtils {
    /**
     * This adds to the current top padding instead of setting it, so every call increases the
     * padding once more.
     */
    fun adjustTitleBar(context: Context, view: View) =
        view.setPadding(view.paddingLeft, view.paddingTop + ImmersionBar.getStatusBarHeight(context), view.paddingRight, view.paddingBottom)

    /**
     * darkIcons true gives dark status bar icons, suited to a light background.
     */
    fun setStatusBarLight(activity: Activity, darkIcons: Boolean) =
        ImmersionBar.with(activity).statusBarDarkFont(darkIcons).init()
}
