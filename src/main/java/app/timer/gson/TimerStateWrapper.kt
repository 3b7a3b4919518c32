package app.timer.gson

import com.core.ui.timer.TimerState

/**
 * Wraps the state so Gson serialises it through the polymorphic TimerState adapter.
 */
data class TimerStateWrapper(val state: TimerState) {
    /**
     * The label is fixed text, so renaming the class does not change the logged output.
     */
    override fun toString(): String = "MAKDGHQN(state=$state)"
}
