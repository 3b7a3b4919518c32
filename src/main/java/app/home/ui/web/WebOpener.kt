package app.home.ui.web

import android.app.Activity
import core.web.page.WebActivity

object WebOpener {
    /**
     * Passes url and title to WebActivity.openUrl unchanged.
     */
    fun open(activity: Activity, url: String, title: String) = WebActivity.openUrl(activity, url, title)
}
