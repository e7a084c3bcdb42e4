/*
 * Sends a FeedbackBean through the remote data source's requestFeedback inside safeApiCall and
 * returns the resulting ResultData<String>, suspending the calling coroutine.
 */
package repository

import app.repository.datasource.RemoteDataSource
import com.rs.calendar.portable.bean.FeedbackBean
import com.rs.calendar.portable.bean.base.ResultData
import com.rs.calendar.portable.util.safeApiCall

class FeedbackRepository(feedbackRemoteDataSource: RemoteDataSource) {

    private val remoteDataSource = feedbackRemoteDataSource

    suspend fun feedback(bean: FeedbackBean): ResultData<String> =
        safeApiCall { remoteDataSource.requestFeedback(bean) }
}
