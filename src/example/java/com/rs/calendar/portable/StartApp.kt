package com.rs.calendar.portable

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.rs.calendar.portable.ui.MainActivity
import com.rs.calendar.portable.ui.splash.SplashActivityZs
import java.io.File
import java.time.Duration
import java.util.Locale
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog

/**
 * Starts the app as a phone would and walks its main screens: the launcher activity, the agreement
 * dialog (agreed), the 3 s splash, then MainActivity and each bottom tab. Each screen is saved as a PNG in
 * target/screens/ and its texts are printed. Robolectric plays the phone; it does the device's part only:
 * a location fix in Beijing with its address, and the location permission granted. With the stand-in API
 * server running (README), the weather tab shows the located city's weather.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.DeviceGeocoder::class])
class StartApp {

    /** The device's geocoder: the fix lies in Beijing's 东城区. */
    @Implements(Geocoder::class)
    class DeviceGeocoder {
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int) =
            listOf(Address(Locale.CHINA).apply { adminArea = "北京市"; locality = "北京市"; subLocality = "东城区" })
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 39.93
            longitude = 116.41
            time = System.currentTimeMillis()
        })

        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = Robolectric.buildActivity(SplashActivityZs::class.java, launcher).setup().get()
        settle()
        val agreement = ShadowDialog.getLatestDialog()
        screen("01-agreement", agreement.window!!.decorView)
        agreement.findViewById<View>(R.id.tv_agree).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val next = shadowOf(splash).nextStartedActivity
        println("Splash finished: ${splash.isFinishing}; next: ${next.component?.className}")

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        settle()
        screen("02-calendar", main.window.decorView)
        for ((id, name) in listOf(R.id.ll_two to "03-almanac", R.id.ll_three to "04-diary", R.id.ll_five to "05-weather")) {
            main.findViewById<View>(id).performClick()
            settle()
            screen(name, main.window.decorView)
        }
    }

    /** Lets the main thread and the app's network calls to the API server finish. */
    private fun settle() {
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
        }
    }

    private fun screen(name: String, view: View) {
        if (view.width == 0) {
            val metrics = view.resources.displayMetrics
            view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST))
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png")
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== $name (${file.path})")
        println(texts(view).joinToString(" | "))
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString().replace('\n', ' '))
        else -> emptyList()
    }
}
