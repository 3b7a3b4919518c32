package com.core.ui.timer

/**
 * One preset of the reminder grid.
 */
class TimeItem(val time: Int, var isSelected: Boolean)
