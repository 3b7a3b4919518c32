package core.helper.setting

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.permission.util.click
import app.permission.util.loadInterNative

/** Runs block on each click of the switch view. */
fun bindCheck(view: View, block: () -> Unit) = view.click { block() }

/** The ad container of the settings screen: stays empty, as loadInterNative leaves it. */
fun showTips(activity: Activity, container: ViewGroup) = activity.loadInterNative(container)
