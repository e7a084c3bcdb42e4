/*
 * Builds the QBWNLApiService for one host type through BaseRetrofitClient, adding a shared cookie
 * jar to its OkHttp client.
 */
package com.rs.calendar.portable.api

import okhttp3.OkHttpClient

class QBWNLRetrofitClient(hostType : Int) : BaseRetrofitClient()  {

    /**
     * Created on first access, so the host type is only resolved then.
     */
    val service by lazy { getService(QBWNLApiService::class.java, hostType) }

    override fun handleBuilder(builder: OkHttpClient.Builder) {
        builder.run {
            cookieJar(CookieClass.cookieJar)
        }
    }

}
