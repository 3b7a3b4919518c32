package core.ui.scan.list

import android.graphics.drawable.Drawable

/** One scanned app row: risk level, app name, verdict text, package and icon. */
data class RiskAppItem(
    val level: Int,
    val label: String,
    val desc: String,
    val packageName: String,
    val icon: Drawable
)
