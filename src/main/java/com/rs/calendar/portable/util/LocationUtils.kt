/*
 * Callers register one observer with setObserver and then call startLocation; every path (cached
 * fix, fresh update, no provider, missing permission) ends in onLocation, which replaces city and
 * notifies. When a cached fix exists, the notification fires before startLocation returns, so the
 * observer must be set first. Updates arrive on the main looper, so the Geocoder lookup then runs
 * on the main thread.
 */
package com.rs.calendar.portable.util

import android.annotation.SuppressLint
import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import com.rs.calendar.portable.app.QBMyApplication
import com.rs.calendar.portable.bean.CityBean
import java.util.Locale
import java.util.Observable
import java.util.Observer

/**
 * Locates the device with the system LocationManager (last known fix, else one update) and names
 * the place with Geocoder. Observers then read [city]: state 1 = found, 2 = failed.
 */
class LocationUtils private constructor() : Observable() {
    var city: CityBean = CityBean()

    private val locationManager: LocationManager
        get() = QBMyApplication.getContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private val listener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            // Removing the listener first makes each request give one fix; with 0 ms and 0 m
            // thresholds it would otherwise keep firing.
            locationManager.removeUpdates(this)
            onLocation(location)
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
        override fun onProviderEnabled(provider: String) {}
        override fun onProviderDisabled(provider: String) {}
    }

    /** The caller's observer is the one that gets the results from now on. */
    fun setObserver(o: Observer) {
        // Only one observer at a time: the previous one stops getting results.
        deleteObservers()
        addObserver(o)
    }

    @SuppressLint("MissingPermission")
    fun startLocation() {
        try {
            val providers = locationManager.getProviders(true).filter { it != LocationManager.PASSIVE_PROVIDER }
            // The newest cached fix of any enabled provider wins, however old: a GPS fix at time
            // 100 loses to a network fix at time 200.
            val last = providers.mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time }
            when {
                last != null -> onLocation(last)
                providers.isEmpty() -> onLocation(null)
                else -> locationManager.requestLocationUpdates(
                    if (LocationManager.NETWORK_PROVIDER in providers) LocationManager.NETWORK_PROVIDER else providers[0],
                    0L, 0f, listener, Looper.getMainLooper())
            }
        } catch (e: SecurityException) {
            // Without location permission these calls throw SecurityException, which is reported
            // as a failed result.
            onLocation(null)
        }
    }

    private fun onLocation(location: Location?) {
        val address = try {
            location?.let { Geocoder(QBMyApplication.getContext(), Locale.CHINA).getFromLocation(it.latitude, it.longitude, 1)?.firstOrNull() }
        } catch (e: Exception) {
            null
        }
        val bean = CityBean()
        // Failure is the default; only an address with an admin area (province) marks it found,
        // and locality falls back to subAdminArea.
        bean.state = 2
        if (address?.adminArea != null) {
            bean.province = address.adminArea
            bean.city = address.locality ?: address.subAdminArea
            bean.district = address.subLocality
            bean.state = 1
        }
        city = bean
        // Observable ignores notifyObservers unless setChanged was called first.
        setChanged()
        notifyObservers()
    }

    companion object {
        private val locationUtils by lazy { LocationUtils() }

        fun getInstance(): LocationUtils = locationUtils
    }
}
