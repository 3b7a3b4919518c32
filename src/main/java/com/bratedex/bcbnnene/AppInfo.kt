/*
 * An installed app's label, package name and icon, with a mutable selection flag.
 */
package com.bratedex.bcbnnene

import android.graphics.drawable.Drawable

data class AppInfo(val label: String, val package_name: String, val icon: Drawable, var isSelect: Boolean)
