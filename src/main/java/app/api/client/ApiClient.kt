/*
 * Holds one ApiService for a host type, created lazily on the first getApiService call.
 */
package app.api.client

class ApiClient( type:Int): ApiClientBase(){

    @JvmField
    val lazyApiService: Lazy<ApiService> = lazy { createService(ApiService::class.java,type) }

    fun getApiService(): ApiService {
        return lazyApiService.value
    }



}
