/*
 * An event carrying a type, a status and an optional untyped payload.
 */
package com.common.event

data class PowerEvent(val type: Int, val status: Int, val data: Any?)
