/*
 * A found file's name, path and byte size, with a mutable check mark.
 */
package com.lorvono.common.file

data class JunkItem(val name: String, val path: String, val size: Long, var isChecked: Boolean = false)
