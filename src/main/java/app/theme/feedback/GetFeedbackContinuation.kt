package app.theme.feedback

import com.rs.calendar.portable.bean.FeedbackBean
import com.rs.calendar.portable.bean.base.ResultData
import com.rs.calendar.portable.vm.ZSFeedbackViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ZSFeedbackViewModel.getFeedback(bean: FeedbackBean) {
    val result =
        withContext(Dispatchers.IO) { feedbackRepository.feedback(bean) }
    // Non-success results are dropped, leaving feedbackState unchanged; the update runs back on
    // the caller's context.
    if (result is ResultData.Success) {
        feedbackState.value = result.data
    }
}

/**
 * The block `{ getFeedback(bean) }` as a class, for ZSBaseViewModel.launchUI; completion is the
 * slot a compiled coroutine block takes and is unused here.
 */
class GetFeedbackContinuation(
    private val viewModel: ZSFeedbackViewModel,
    private val bean: FeedbackBean,
    completion: Continuation<*>?,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.getFeedback(bean)
}
