/*
 * Forwards text to the shared showToast function under the name show.
 */
package common.util.tools

import app.permission.util.showToast as toastText

object ToastUtil {
    fun show(text: String) = toastText(text)
}
