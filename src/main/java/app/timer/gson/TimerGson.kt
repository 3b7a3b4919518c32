/*
 * Builds the shared Gson for saving and loading timer state, registering a
 * RuntimeTypeAdapterFactory so each TimerState subtype is written with a type label and read back
 * as that same subtype.
 */
@file:JvmName("TimerGson")

package app.timer.gson

import com.core.ui.timer.TimerState
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapterFactory
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory

/**
 * Every TimerState subtype that may be saved must be registered here, or serialising and
 * loading it fails.
 */
private val timerStates = RuntimeTypeAdapterFactory.of(TimerState::class.java).apply {
    registerSubtype(TimerState.Idle::class.java)
    registerSubtype(TimerState.Running::class.java)
    registerSubtype(TimerState.Paused::class.java)
    registerSubtype(TimerState.Stopped::class.java)
    registerSubtype(TimerState.NotebookPictureDialog::class.java)
    registerSubtype(TimerState.Finished::class.java)
    registerSubtype(TimerState.Cancelled::class.java)
}

/**
 * Adds each given factory to the builder in order and returns the same builder so the chain can
 * continue.
 */
fun GsonBuilder.registerTypes(vararg types: TypeAdapterFactory) = apply {
    types.forEach { this.registerTypeAdapterFactory(it) }
}

val gson: Gson = GsonBuilder().registerTypes(timerStates).create()
