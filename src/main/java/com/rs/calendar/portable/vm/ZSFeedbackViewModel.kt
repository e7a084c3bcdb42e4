/*
 * Holds the feedback repository as a module-visible property and exposes a String LiveData that
 * views can observe.
 */
package com.rs.calendar.portable.vm

import androidx.lifecycle.MutableLiveData
import repository.FeedbackRepository
import com.rs.calendar.portable.vm.base.ZSBaseViewModel

class ZSFeedbackViewModel(internal val feedbackRepository: FeedbackRepository) :
    ZSBaseViewModel() {

    val feedbackState = MutableLiveData<String>()
    
}
