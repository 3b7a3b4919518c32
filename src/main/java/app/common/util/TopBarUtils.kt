/*
 * bindTopBar pads the view's top by the status bar height through StatusBarUtils, once more per
 * call.
 */
package app.common.util

import android.content.Context
import android.view.View
import app.permission.util.StatusBarUtils as Bar

object TopBarUtils {
    fun bindTopBar(context: Context, view: View) = Bar.adjustTitleBar(context, view)
}
