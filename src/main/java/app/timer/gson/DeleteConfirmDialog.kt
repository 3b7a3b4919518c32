package app.timer.gson

import app.timer.PermissionDialog

/**
 * Wraps the state so Gson serialises it through the polymorphic PermissionDialog adapter.
 */
data class DeleteConfirmDialog(val state: PermissionDialog) {
    override fun toString(): String = "MAKDGHQN(state=$state)"
}
