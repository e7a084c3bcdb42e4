/*
 * Backs an OkHttp CookieJar with one in-memory list, guarded by the CookieClass lock for both
 * saving and loading.
 */
package com.rs.calendar.portable.api

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * The cookies the API sets, kept in memory for the process and sent back where they match.
 */
object CookieClass {

    private val cookies = mutableListOf<Cookie>()

    val cookieJar: CookieJar = object : CookieJar {
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            synchronized(this@CookieClass) {
                // A new cookie with the same name, domain and path replaces the old one instead of
                // being added beside it.
                this@CookieClass.cookies.removeAll { old ->
                    cookies.any { it.name == old.name && it.domain == old.domain && it.path == old.path }
                }
                this@CookieClass.cookies.addAll(cookies)
            }
        }

        override fun loadForRequest(url: HttpUrl): List<Cookie> = synchronized(this@CookieClass) {
            val now = System.currentTimeMillis()
            // Expired cookies are pruned only here, when a request loads its cookies.
            cookies.removeAll { it.expiresAt < now }
            cookies.filter { it.matches(url) }
        }
    }
}
