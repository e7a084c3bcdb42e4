/*
 * Fetches weather info on the IO dispatcher through the view model's repository, then publishes
 * either the returned data or an exception to weatherState.
 */
package app.theme.feedback

import com.rs.calendar.portable.bean.base.ResultData
import com.rs.calendar.portable.vm.ZSWeatherViewModel
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ZSWeatherViewModel.loadWeatherInfo(headers: Map<String, String>, params: Map<String, String>){
    when (val resultData = withContext(Dispatchers.IO) {
        weatherRepository.getWeatherInfo(headers, params)
    }) {
        is ResultData.Success -> {
            // A success with null data is reported as an IOException rather than stored as null.
            if (resultData.data == null){
                weatherState.value = IOException("Failed to get data")
            }else{
                weatherState.value = resultData.data
            }
        }
        is ResultData.Error -> {
            weatherState.value = resultData.exception
        }
    }
}
