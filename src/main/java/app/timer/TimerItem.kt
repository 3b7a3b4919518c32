/*
 * A timer's length in seconds and whether it has ended, compared by value as a data class.
 */
package app.timer

data class TimerItem(val timerSeconds: Int, val isEnded: Boolean)
