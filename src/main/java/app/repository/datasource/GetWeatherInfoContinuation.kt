/*
 * Holds a headers map and a request parameter map for one weather request; invoking the object
 * passes both to RemoteDataSource.getWeather and returns its ResultData.
 */
package app.repository.datasource

import com.rs.calendar.portable.bean.base.ResultData
import com.rs.calendar.portable.bean.weather.Weather

class GetWeatherInfoContinuation(
    private val remoteDataSource: RemoteDataSource,
    private val headers: MutableMap<String, Any>,
    private val map: MutableMap<String, Any>,
) {
    suspend operator fun invoke(): ResultData<Weather> {
        return remoteDataSource.getWeather(headers, map)
    }
}
