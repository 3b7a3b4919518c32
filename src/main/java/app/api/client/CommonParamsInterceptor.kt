package app.api.client

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the common params with every request as query parameters of its URL.
 */
class CommonParamsInterceptor(private val params: Map<String, Any>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val url = chain.request().url.newBuilder()
        // addQueryParameter appends and does not replace, so a key the request already carries is
        // sent twice.
        params.forEach { (key, value) -> url.addQueryParameter(key, value.toString()) }
        return chain.proceed(chain.request().newBuilder().url(url.build()).build())
    }
}
