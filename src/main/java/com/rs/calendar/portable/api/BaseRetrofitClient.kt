package com.rs.calendar.portable.api

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds a Retrofit service on OkHttp with the common interceptor and Gson. The base URL is
 * getHost(hostType), unless the system property "api.base.url" is set (e.g. to a stand-in server).
 */
abstract class BaseRetrofitClient {

    fun <S> getService(serviceClass: Class<S>, hostType: Int): S {
        val builder = OkHttpClient.Builder()
            .addInterceptor(QBWNLHttpCommonInterceptor(mutableMapOf()))
        handleBuilder(builder)
        val baseUrl = System.getProperty("api.base.url")
        return Retrofit.Builder()
            .client(builder.build())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(if (baseUrl.isNullOrEmpty()) getHost(hostType) else baseUrl)
            .build()
            .create(serviceClass)
    }

    abstract fun handleBuilder(builder: OkHttpClient.Builder)
}
