/*
 * Passes a feedback request straight to the remote data source and returns its result unchanged,
 * adding no logic of its own.
 */
package app.feedback.repository

import app.feedback.repository.remote.FeedbackRemoteDataSource
import com.data.bean.FeedbackRequest as FeedbackBean
import com.bratedex.bcbnnene.nandmme.Resource as RequestResult

class FeedbackRepository (val feedbackRemoteDataSource: FeedbackRemoteDataSource) {
    suspend fun feedback(bean: FeedbackBean): RequestResult<String> {
        return feedbackRemoteDataSource.feedback(bean)
    }
}
