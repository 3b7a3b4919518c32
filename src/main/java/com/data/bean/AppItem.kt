/*
 * A named entry with a mutable flag for whether it is complete.
 */
package com.data.bean

data class AppItem(val name: String, var complete: Boolean)
