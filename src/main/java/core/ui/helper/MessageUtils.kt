/*
 * Forwards a message to the shared showToast function under another name.
 */
package core.ui.helper

import app.permission.util.showToast as toastText

object MessageUtils {
    fun showMessage(text: String) = toastText(text)
}
