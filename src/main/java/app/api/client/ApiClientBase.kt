/*
 * Builds Retrofit services over an OkHttp client whose interceptors run in the order added: common
 * parameters, basic logging, then timing and body buffering. Each createService call builds a
 * fresh client. commonParams() is evaluated once per client, so reqtime reflects when the client
 * was built. Subclasses can override commonParams to change the map.
 */
package app.api.client

import android.annotation.SuppressLint
import app.common.util.AppUtils
import app.common.util.DeviceUtils
import app.common.util.MetaDataUtils
import app.common.util.SpUtils
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

abstract class ApiClientBase {

    @SuppressLint("BinaryOperationInTimber")
    @JvmField
    val timingInterceptor: Interceptor = object : Interceptor {
        // Measures the round trip, then reads the whole body into a string and rebuilds the
        // response around it, so later consumers can still read the body.
        override fun intercept(chain: Interceptor.Chain): Response {
            /* 2. 执行请求 */
            val t0 = System.nanoTime()
            val response = chain.proceed(chain.request())          // <-- 真正发包
            val tookMs = (System.nanoTime() - t0) / 1_000_000
            /* 3. 读取响应体 */
            val respBody = response.body
            val mediaType = respBody?.contentType()
            // string() consumes and closes the original body; a null body leaves newBody null.
            val respStr = response.body?.string()

            /* 4. 重新构造 Response 返回给业务层 */
            val newBody = respStr?.toResponseBody(mediaType)
            return response.newBuilder().body(newBody).build()
        }
    }


    /* 公共参数 */
    open fun commonParams(): Map<String, Any> = HashMap<String, Any>().apply {
        put("brand", DeviceUtils.getManufacturer().lowercase(Locale.getDefault()))
        put("reqtime", System.currentTimeMillis())
        put("reqAppSource", "jsyhzs")
        // Strips the dots and parses the rest, so "1.2.3" becomes 123; any other non-digit
        // character makes toInt throw.
        put("appver", AppUtils.getAppVersionName().replace(".", "").toInt())
        put("reqimei", SpUtils.getInstance().getString("reqimei"))
        // Missing channel metadata falls back to an empty string.
        put("channel", MetaDataUtils.getMetaData("cpt_chl") ?: "")          // 渠道名
    }

    /* 创建 Retrofit 服务实例 */
    fun <S> createService(serviceClass: Class<S>, hostType: Int): S =
        Retrofit.Builder()
            .client(createHttpClient())
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
            .baseUrl(baseUrlFor(hostType))
            .build()
            .create(serviceClass)

    fun createHttpClient(): OkHttpClient = OkHttpClient.Builder().apply {
        addInterceptor(CommonParamsInterceptor(commonParams()))
        addInterceptor(
            HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BASIC
            }
        )
        addInterceptor(timingInterceptor)
        // Connecting and reading each give up after 15 seconds.
        connectTimeout(15L, TimeUnit.SECONDS)
        readTimeout(15L, TimeUnit.SECONDS)
    }.build()
}
