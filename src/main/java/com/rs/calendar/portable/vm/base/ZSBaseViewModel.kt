/*
 * The view models in this package extend this base class, which is both a ViewModel and a
 * LifecycleObserver and offers launchUI for starting coroutines tied to the view model's lifetime.
 */
package com.rs.calendar.portable.vm.base

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class ZSBaseViewModel : ViewModel(), LifecycleObserver {

    /**
     * Runs block in viewModelScope on the main dispatcher, so it is cancelled once the ViewModel
     * is cleared; the returned Job lets callers cancel or join it.
     */
    fun launchUI(block: suspend CoroutineScope.() -> Unit): Job {
        return viewModelScope.launch(
            block = {
                block()
            })
    }
}
