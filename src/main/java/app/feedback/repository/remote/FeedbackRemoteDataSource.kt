/*
 * Submits feedback through the API client and turns the response code into a success or error
 * result, with feedback wrapping requestFeedback in safeApiCall.
 */
package app.feedback.repository.remote

import app.api.client.ApiClient
import app.common.network.safeApiCall
import com.data.bean.FeedbackRequest as FeedbackBean
import com.bratedex.bcbnnene.nandmme.Resource as RequestResult
import java.io.IOException

class FeedbackRemoteDataSource {
     suspend fun requestFeedback(bean: FeedbackBean): RequestResult<String> {
        //上传数据
        val apiService = ApiClient(1).getApiService()
        val responseData = apiService.submitFeedback(bean)
        // Only code 200 counts as success; any other code becomes an IOException error whose text
        // ends with the server message.
        if (responseData.code == 200) {
            return RequestResult.Success(responseData.data)
        }
        return RequestResult.Error(IOException("Failed to get feedback" + responseData.message))
    }

    suspend fun feedback(bean: FeedbackBean): RequestResult<String> {
        return safeApiCall { requestFeedback(bean) }
    }
}
