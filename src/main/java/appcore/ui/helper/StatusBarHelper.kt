/*
 * fitTopBar adds the status bar height to the view's top padding, once more per call.
 */
package appcore.ui.helper

import android.content.Context
import android.view.View
import app.permission.util.StatusBarUtils as Bar

object StatusBarHelper {
    fun fitTopBar(context: Context, view: View) = Bar.adjustTitleBar(context, view)
}
