package app.theme.feedback

import com.rs.calendar.portable.bean.FeedbackBean
import com.rs.calendar.portable.bean.base.ResultData
import com.rs.calendar.portable.vm.ZSFeedbackViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ZSFeedbackViewModel.getFeedback(bean: FeedbackBean) {
    val result =
        withContext(Dispatchers.IO) { feedbackRepository.feedback(bean) }
    // Non-success results are dropped, leaving feedbackState unchanged; the update runs back on
    // the caller's context.
    if (result is ResultData.Success) {
        feedbackState.update(result.data)
    }
}
