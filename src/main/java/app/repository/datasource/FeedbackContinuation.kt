/*
 * Captures a nullable feedback bean and, when invoked, submits it through
 * RemoteDataSource.requestFeedback, returning that ResultData.
 */
package app.repository.datasource

import com.rs.calendar.portable.bean.FeedbackBean
import com.rs.calendar.portable.bean.base.ResultData

class FeedbackContinuation (
    private val remoteDataSource: RemoteDataSource,
    private val bean: FeedbackBean?
){
    suspend operator fun invoke(): ResultData<String> {
        return remoteDataSource.requestFeedback(bean)
    }
}
