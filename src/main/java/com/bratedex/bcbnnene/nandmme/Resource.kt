/*
 * Wraps a result as success with optional data, an exception or a plain message.
 */
package com.bratedex.bcbnnene.nandmme

sealed class Resource<out R> {
    data class Success<T>(val data: T? = null) : Resource<T>()
    data class Error(val exception: Exception) : Resource<Nothing>()
    data class ErrorMessage(val message: String) : Resource<Nothing>()

    /**
     * ErrorMessage prints only its bare message, without the bracketed prefix.
     */
    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
            is ErrorMessage -> this.message
        }
    }
}
