/*
 * Shows the text as a toast through showToast of app.permission.util, imported under another name.
 */
package app.base.util

import app.permission.util.showToast as toastText

object ToastUtils {
    fun show(text: String) = toastText(text)
}
