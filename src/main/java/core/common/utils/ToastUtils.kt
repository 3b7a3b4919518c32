/*
 * Forwards text to the shared showToast function under the name toast.
 */
package core.common.utils

import app.permission.util.showToast as toastText

object ToastUtils {
    fun toast(text: String) = toastText(text)
}
