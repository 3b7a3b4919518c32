package com.core.ui.timer

/**
 * 计时器状态; TimerGson registers the stored ones.
 * Start and Resume are commands posted on EventBus, not stored.
 */
sealed class TimerState {
    object Idle : TimerState()
    data class Running(val seconds: Int) : TimerState()
    data class Paused(val seconds: Int) : TimerState()
    object Stopped : TimerState()
    object NotebookPictureDialog : TimerState()
    object Finished : TimerState()
    object Cancelled : TimerState()
    /**
     * TimerService uses only seconds, name and ring, and starts a fresh countdown from seconds.
     */
    data class Start(val seconds: Int, val name: String, val number: String, val ring: Boolean, val flag: Boolean, val style: Int) : TimerState()
    /**
     * TimerService handles Resume exactly like Start, counting from the given seconds.
     */
    data class Resume(val seconds: Int, val name: String, val number: String, val ring: Boolean, val flag: Boolean, val style: Int) : TimerState()
}
