package app.common.network

import com.bratedex.bcbnnene.nandmme.Resource

/** Runs the call; an exception it throws becomes an Error result. */
suspend fun <T> safeApiCall(call: suspend () -> Resource<T>): Resource<T> =
    try {
        call()
    } catch (e: Exception) {
        // A CancellationException is also an Exception, so a cancelled call comes back as an Error
        // as well.
        Resource.Error(e)
    }
