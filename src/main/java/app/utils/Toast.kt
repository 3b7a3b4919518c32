/*
 * String extension that shows the receiver as a toast through showToast.
 */
package app.utils

import app.permission.util.showToast

fun String.toast() = showToast(this)
