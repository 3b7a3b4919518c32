package app.timer

/**
 * 计时器状态
 */
class TimerState(
        val seconds: Int,
        val totalSeconds: Int,
        var ended: Boolean)
