@file:JvmName("TimerGson")

package app.timer.gson

import com.core.ui.timer.TimerState as PermissionDialog
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapterFactory
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory

/**
 * Every PermissionDialog subtype that may be saved must be registered here, or serialising and
 * loading it fails.
 */
private val timerStates = RuntimeTypeAdapterFactory.of(PermissionDialog::class.java).apply {
    registerSubtype(PermissionDialog.Idle::class.java)
    registerSubtype(PermissionDialog.Running::class.java)
    registerSubtype(PermissionDialog.Paused::class.java)
    registerSubtype(PermissionDialog.Stopped::class.java)
    registerSubtype(PermissionDialog.NotebookPictureDialog::class.java)
    registerSubtype(PermissionDialog.Finished::class.java)
    registerSubtype(PermissionDialog.Cancelled::class.java)
}

fun GsonBuilder.registerTypes(vararg types: TypeAdapterFactory) = apply {
    types.forEach { this.registerTypeAdapterFactory(it) }
}

/**
 * Shared instance used by TimerPrefs for both writing and reading state.
 */
val gson: Gson = GsonBuilder().registerTypes(timerStates).create()
