/*
 * Forwards text to the shared showToast, which is aliased so the call cannot resolve to this
 * method itself.
 */
package com.lorvono.common

import app.permission.util.showToast as toastText

object ToastUtils {
    fun showToast(text: String) = toastText(text)
}
