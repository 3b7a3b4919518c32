/*
 * Declares three suspend POST endpoints that Retrofit implements relative to the base URL. Each
 * returns a BaseResp envelope decoded by the Moshi converter. fetchConfig sends no body, while the
 * other two serialize their request object as the JSON body.
 */
package app.api.client

import com.base.response.BaseResp
import com.bratedex.bcbnnene.ConfigData
import com.bratedex.bcbnnene.ConfigRequest
import com.data.bean.FeedbackRequest
import com.data.bean.ProtocolConfigVO
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {

    /**
     * 调用协议接口 - 获取协议配置
     */
    @POST("ntyyap/agmbrv/protocol/config/getConfig.json")
    suspend fun fetchConfig(): BaseResp<List<ProtocolConfigVO>?>


    /**
     * 新增反馈接口
     */
    @POST("ntyyap/agmbrv/feedback/add.json")
    suspend fun submitFeedback(@Body request: FeedbackRequest): BaseResp<String?>

    /**
     * 获取 configInfo 列表
     */
    @POST("ntyyap/agmbrv/configInfo/list.json")
    suspend fun getConfigList(@Body request: ConfigRequest): BaseResp<ConfigData?>
}
