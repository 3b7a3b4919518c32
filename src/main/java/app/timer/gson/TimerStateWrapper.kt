package app.timer.gson

import com.core.ui.timer.TimerState as PermissionDialog

/**
 * Wraps the state so Gson serialises it through the polymorphic PermissionDialog adapter.
 */
data class TimerStateWrapper(val state: PermissionDialog) {
    override fun toString(): String = "MAKDGHQN(state=$state)"
}
