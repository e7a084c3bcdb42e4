/*
 * Takes a remote data source without storing it, and exposes one LiveData of Any for views to
 * observe.
 */
package com.rs.calendar.portable.vm

import androidx.lifecycle.MutableLiveData
import app.repository.datasource.RemoteDataSource
import com.rs.calendar.portable.vm.base.ZSBaseViewModel

class ZSMainViewModel(mainRepository: RemoteDataSource) : ZSBaseViewModel() {


    val string = MutableLiveData<Any>()


}
