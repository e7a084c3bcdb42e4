/*
 * Calls the remote API for weather and for feedback, turning each response into ResultData: code
 * 200 yields Success with the response data, and any other code yields an Error wrapping an
 * IOException that carries the response message.
 */
package app.repository.datasource

import android.util.Log
import com.rs.calendar.portable.api.NEW_URL
import com.rs.calendar.portable.api.QBWNLRetrofitClient
import com.rs.calendar.portable.bean.FeedbackBean
import com.rs.calendar.portable.bean.base.ResultData
import com.rs.calendar.portable.bean.weather.Weather
import java.io.IOException

//数据请求代理类
class RemoteDataSource {

    suspend fun getWeather(
        headers: Map<String, Any>,
        map: Map<String, Any>,
    ) :ResultData<Weather>{
        // A new client object for NEW_URL is constructed on every call.
        val postResult = QBWNLRetrofitClient(NEW_URL).service.postWeatherInfo(headers, map)
        Log.e("天气数据", "获取数据"+postResult.code)
        return if (postResult.code==200)
            ResultData.Success(postResult.data)
        else ResultData.Error( IOException("Failed to get weather"+ postResult.message))
    }

    suspend fun requestFeedback(
      bean: FeedbackBean?,
    )  :ResultData<String>{
        // bean!! throws NullPointerException when bean is null, before any request is sent.
        val postResult = QBWNLRetrofitClient(NEW_URL).service.getFeedResult(bean!!)
        return if (postResult.code == 200) {
            ResultData.Success(postResult.data)
        } else {
            ResultData.Error(IOException("Failed to get feedback"+postResult.message))
        }
    }

}
