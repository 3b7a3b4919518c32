/*
 * Keeps one process-wide list that callers add to and remove from as activities come and go.
 * exit() finishes every entry and then clears the list.
 */
package lib.core.util

import android.app.Activity

/** Tracks the live activities; exit() finishes them all. */
class ActivityStack private constructor() {
    private val activities = mutableListOf<Activity>()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    fun exit() {
        // The loop runs over a copy, so a removeActivity call made during finish() cannot change
        // the list it is walking.
        activities.toList().forEach { it.finish() }
        activities.clear()
    }

    companion object {
        private val instance = ActivityStack()

        @JvmStatic
        fun getInstance() = instance
    }
}
