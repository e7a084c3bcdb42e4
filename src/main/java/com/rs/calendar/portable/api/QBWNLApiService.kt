/*
 * Declares the Retrofit endpoints, each a POST to a path relative to the client's base URL. Each
 * one is a suspend function returning a QBWNLApiResult whose apiData either yields the payload or
 * throws.
 */
package com.rs.calendar.portable.api

import com.rs.calendar.portable.bean.AgreementqConfig
import com.rs.calendar.portable.bean.FeedbackBean
import com.rs.calendar.portable.bean.UpdateBean
import com.rs.calendar.portable.bean.UpdateRequest
import com.rs.calendar.portable.bean.weather.Weather
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * Stops Kotlin emitting wildcard generic types, so the Map<String, Any> parameters reach Retrofit
 * as plain Map<String, Object>.
 */
@JvmSuppressWildcards
interface  QBWNLApiService {
    /**
     * Sent form-encoded: the caller supplies the headers and the form fields on every call.
     */
    @POST("ntyyap/agmbrv/weather/getWeather.json")
    @FormUrlEncoded
    suspend fun postWeatherInfo(@HeaderMap headerMap: Map<String, Any>, @FieldMap paramsMap: Map<String, Any>):QBWNLApiResult<Weather>

    /**
     * The request object becomes the POST body instead of form fields.
     */
    @POST("ntyyap/agmbrv/configInfo/list.json")
    suspend fun getUpdate(@Body request: UpdateRequest) : QBWNLApiResult<UpdateBean>


    /**
     * Takes no arguments and returns every agreement config as a list.
     */
    @POST("ntyyap/agmbrv/protocol/config/getConfig.json")
    suspend fun  getAgreementConfig() : QBWNLApiResult<List<AgreementqConfig>>

    @POST("ntyyap/agmbrv/feedback/add.json")
    suspend fun  getFeedResult(@Body feedback: FeedbackBean) : QBWNLApiResult<String>


}
