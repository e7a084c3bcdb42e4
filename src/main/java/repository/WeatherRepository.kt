/*
 * Fetches weather by passing the query and header maps unchanged to the remote data source's
 * getWeather inside safeApiCall, returning a ResultData<Weather>.
 */
package repository

import app.repository.datasource.RemoteDataSource
import com.rs.calendar.portable.bean.base.ResultData
import com.rs.calendar.portable.bean.weather.Weather
import com.rs.calendar.portable.util.safeApiCall

class WeatherRepository(weatherRemoteDataSource: RemoteDataSource) {
    private val remoteDataSource = weatherRemoteDataSource
    /**
     * This function suspends, so it must be called from a coroutine.
     */
    suspend fun getWeatherInfo(weatherInfo: Map<String,Any>, weatherHead: Map<String, Any>): ResultData<Weather> = safeApiCall { remoteDataSource.getWeather(weatherInfo, weatherHead)}
}
