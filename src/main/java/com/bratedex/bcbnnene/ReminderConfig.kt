/*
 * Holds a reminder's editable settings; endDayTime copies startDayTime's starting 0L and does not
 * follow later changes.
 */
package com.bratedex.bcbnnene

class ReminderConfig {
    var repeatType: Int? = 0

    var repeatContent: String? = null
    var startDayTime: Long? = 0L
    var endDayTime = startDayTime
    var isAllDay = true
    var remindType: Int? = 0
    var remindHourTime: String? = null
    var remindMineTime: String? = null
}
