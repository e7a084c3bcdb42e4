/*
 * Keeps the weather repository as a module-visible property and exposes a LiveData of Any for
 * views to observe.
 */
package com.rs.calendar.portable.vm

import androidx.lifecycle.MutableLiveData
import repository.WeatherRepository
import com.rs.calendar.portable.vm.base.ZSBaseViewModel

class ZSWeatherViewModel(internal val weatherRepository: WeatherRepository) :
    ZSBaseViewModel() {

    val weatherState = MutableLiveData<Any>()
}
