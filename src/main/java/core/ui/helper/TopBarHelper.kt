/*
 * Forwards a context and view to the shared adjustTitleBar call.
 */
package core.ui.helper

import android.content.Context
import android.view.View
import app.permission.util.StatusBarUtils as Bar

object TopBarHelper {
    fun adjustForStatusBar(context: Context, view: View) = Bar.adjustTitleBar(context, view)
}
