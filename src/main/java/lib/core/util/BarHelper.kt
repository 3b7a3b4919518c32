/*
 * Forwards title-bar adjustment of a view to StatusBarUtils, which is imported under the alias
 * Bar.
 */
package lib.core.util

import android.content.Context
import android.view.View
import app.permission.util.StatusBarUtils as Bar

object BarHelper {
    fun adjustTopBar(context: Context, view: View) = Bar.adjustTitleBar(context, view)
}
