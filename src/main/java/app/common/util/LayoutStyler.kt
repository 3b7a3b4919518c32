/*
 * setup adds the status bar height to the view's top padding, again on every call.
 */
package app.common.util

import android.content.Context
import android.view.View
import app.permission.util.StatusBarUtils as Bar

object LayoutStyler {
    fun setup(context: Context, view: View) = Bar.adjustTitleBar(context, view)
}
