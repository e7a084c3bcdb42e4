/*
 * Lets the user pick a city in three ways: typing a name and tapping a search match, browsing two
 * paged fragments, or locating the device. A typed name is looked up with CityUtils.getCitesByName
 * and shown in a list; a tapped match is saved with CityUtils.insertCity, announced on EventBus
 * and followed by a jump to MainActivity. Locating goes from the permission check to
 * requestLocation, then to LocationUtils, which calls back into observer; observer passes the
 * result to CityUtils.updateLocation and moves the location dialog to its next state. fromType,
 * read once in initView, decides whether location starts on its own and where back navigation
 * leads.
 */
package com.rs.calendar.portable.ui.adress

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.rs.calendar.portable.R
import com.rs.calendar.portable.bean.AdressManagerBean
import com.rs.calendar.portable.bean.MessageEvent
import com.rs.calendar.portable.ui.MainActivity
import com.rs.calendar.portable.ui.adress.dialog.LocationDialog
import com.rs.calendar.portable.ui.adress.dialog.RequestLocationPermissionDialog
import com.rs.calendar.portable.ui.base.BaseVMActivity
import com.rs.calendar.portable.util.CityUtils
import com.rs.calendar.portable.util.LocationUtils
import com.rs.calendar.portable.util.RxUtils
import com.rs.calendar.portable.util.StatusBarUtil
import com.rs.calendar.portable.util.ToastUtils
import com.rs.calendar.portable.util.isInternetAvailable
import com.rs.calendar.portable.vm.ZSWeatherViewModel
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_select_city.*
import org.greenrobot.eventbus.EventBus
import java.util.Observable as JObservable
import java.util.Observer

/**
 * Screen host whose ViewModel is created in initVM; all UI wiring happens in initView, and
 * initData and startObserve are left empty.
 */
class CitySelectActivity : BaseVMActivity<ZSWeatherViewModel>() {

    private lateinit var viewpagerAdapter: BaseFragmentAdapter
    /**
     * Created lazily, on first use in initView, when the search RecyclerView is set up.
     */
    private val searchAddressAdapter: SearchCityAdapter by lazy { SearchCityAdapter(2131492972) }
    /**
     * Set by requestLocation; until then observer drops every LocationUtils update, so updates
     * that arrive before the user or the splash flow asks for a location are ignored.
     */
    private var isRequLocation = false
    /**
     * Set when the permission dialog is shown; initView checks it so the dialog is not offered
     * twice.
     */
    private var isShowPermissionDialog = false
    /**
     * One dialog instance is reused for every locate attempt; observer and updateLocationFailed
     * move it between states.
     */
    private var locationDialog: LocationDialog? = null

    /**
     * 1:表示首页跳转过来
     * 0:表示启动页跳转过来
     **/
    private var fromType = 1

    override fun initVM(): ZSWeatherViewModel = getViewModel(ZSWeatherViewModel::class)

    /**
     * The steps run in a set order: the saved location label is filled first, then the observer is
     * registered, then permission or location is handled, and only after that are the pager and
     * listeners built.
     */
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, toolbar)
        // A missing extra counts as coming from the home screen.
        fromType = intent.getIntExtra(KEY_TYPE, TYPE_FROM_HOME)
        val selectCitys = CityUtils.selectCitys
        // Only a saved city flagged isLocation labels the locate row; the district is shown when
        // present, otherwise the city.
        val locationCity = selectCitys.firstOrNull { it.isLocation }
        if (locationCity != null) {
            if (locationCity.district.isNullOrEmpty()) {
                tvLocationFailed.text = locationCity.city
            } else {
                tvLocationFailed.text = locationCity.district
            }
        }
        // Registered before any requestLocation call, so the first location result cannot be
        // missed.
        LocationUtils.getInstance().setObserver(observer)
        val fragments = ArrayList<Fragment>()


        // Without permission, the request dialog is offered only when no location city is saved
        // yet. With permission, locating starts on its own only when the screen was opened from
        // the splash screen.
        if (!checkPermission()) {
            if (!isShowPermissionDialog && locationCity == null) {
                showLocationPermissionDialog()
            }
        } else {
            if (fromType == TYPE_FROM_SPLASH) {
                requestLocation()
            }
        }

        switchTab(0)

        // Fragments are added in tab order, so page 0 is the hot-city list and page 1 is the level
        // query; switchTab and the two tab clicks rely on this order.
        val hotCityFragment = HotCityFragment()
        hotCityFragment.fromType = fromType
        fragments.add(hotCityFragment)
        val cityLevelQueryFragment = CityLevelQueryFragment()
        cityLevelQueryFragment.setFromType(fromType)
        fragments.add(cityLevelQueryFragment)
        this.viewpagerAdapter =
            BaseFragmentAdapter(this, supportFragmentManager, fragments)

        vpSelectAddress.adapter = this.viewpagerAdapter

        vpSelectAddress.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                switchTab(position)
            }
        })

        RxUtils.doubleClick(tvHotCity, object : RxUtils.OnEvent {
            override fun onEventClick() {
                vpSelectAddress.currentItem = 0
            }
        })
        RxUtils.doubleClick(tvLevelQuery, object : RxUtils.OnEvent {
            override fun onEventClick() {
                vpSelectAddress.currentItem = 1
            }
        })

        RxUtils.doubleClick(tvCancel, object : RxUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })

        RxUtils.doubleClick(tvStartLocation, object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (checkPermission()) {
                    requestLocation()
                } else {
                    showLocationPermissionDialog()
                }
            }
        })

        rvSearchAddress.layoutManager = LinearLayoutManager(this)
        rvSearchAddress.adapter = searchAddressAdapter
        searchAddressAdapter.setEmptyView(R.layout.layout_search_address_empty)
        // Taps less than 2000 ms after the last accepted tap are ignored. clickTime starts at 0,
        // so the first tap always passes. A rejected tap does not move clickTime: with an accept
        // at 5000, a tap at 6500 is dropped and a tap at 7100 is accepted.
        searchAddressAdapter.setOnItemClickListener { adapter, view, position ->
            if (isClick) return@setOnItemClickListener
            isClick = true
            if (System.currentTimeMillis() - clickTime < 2000) {
                isClick = false
                return@setOnItemClickListener
            }
            clickTime = System.currentTimeMillis()
            isClick = false
            val adress = adapter.data[position] as AdressManagerBean
            val savedCities = CityUtils.selectCitys
            // Rejects the tap once exactly 10 cities are saved.
            if (savedCities.size == 10) {
                ToastUtils.showLong("最多只能添加10个城市")
                return@setOnItemClickListener
            }
            var hasAdded = false
            // A match counts as already added when its code equals the code of any saved city.
            for (adressManagerBean in savedCities) {
                if (adress.code == adressManagerBean.code) {
                    hasAdded = true
                }
            }
            if (hasAdded) {
                ToastUtils.showLong("当前城市已存在")
                return@setOnItemClickListener
            }
            CityUtils.insertCity(adress)
            // The event is posted 100 ms later on the main looper, after startActivity and finish
            // have run; onDestroy keeps the post alive while finishing.
            mHandler.postDelayed({
                EventBus.getDefault().post(MessageEvent(adress.cityId, "city_select"))
            }, 100)
            val intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            finish()
        }
        etAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clearing the field hides the result list and skips the search.
                if (TextUtils.isEmpty(s.toString())) {
                    rvSearchAddress.visibility = View.GONE
                    return
                }
                // Input made of one generic word only, such as the country name or a bare
                // province, city, district or county suffix, shows a hint instead of a search and
                // leaves the previous results as they were.
                if (s.toString() == "中国" || s.toString() == "省" || s.toString() == "市" || s.toString() == "区" || s.toString() == "县") {
                    ToastUtils.showLong("请输入具体城市名称")
                    return
                }
                // The adapter gets the query text before the new list is set.
                searchAddressAdapter.setSearchText(s.toString())
                rvSearchAddress.visibility = View.VISIBLE
                val citesByName = CityUtils.getCitesByName(s.toString())
                setNewAddressList(citesByName)
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

    }

    private var isClick = false
    private var clickTime = 0L

    /**
     * Hides the soft keyboard before closing. With no focused view, a new unattached View is used,
     * whose window token is null.
     */
    override fun finish() {
        val view = currentFocus ?: View(this)
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as
                InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        super.finish()
    }

    override fun setLayoutId(): Int =
        R.layout.activity_select_city

    override fun initData() {

    }

    /**
     * Replaces the search adapter's data with the given list, cast to a mutable list.
     */
    fun setNewAddressList(address: List<AdressManagerBean>) {
        searchAddressAdapter.setNewInstance(address as MutableList<AdressManagerBean>?)
    }

    override fun startObserve() {
    }

    /**
     * Runs for each LocationUtils notification. State 1 means the locate succeeded and the label
     * is updated; any other state goes to updateLocationFailed. locationCity is read before
     * updateLocation, so it shows whether a location city existed before this result.
     */
    private val observer: Observer = object : Observer {
        override fun update(o: JObservable?, arg: Any?) {
            if (!isRequLocation) return
            val cityBean = (o as LocationUtils).city
            when (cityBean.state) {
                1 -> {
                    val locationCity = CityUtils.queryLocationCity()
                    if (cityBean.district.isNullOrEmpty()) {
                        tvLocationFailed.text = cityBean.city
                    } else {
                        tvLocationFailed.text = cityBean.district
                    }
                    // The result of CityUtils.updateLocation picks the branch: 0 takes the failure
                    // path, 1 shows success and leaves the screen, 2 only sets the dialog to state
                    // 2. Any other value changes nothing further.
                    when (CityUtils.updateLocation(cityBean)) {
                        0 -> {
                            updateLocationFailed()
                        }
                        1 -> {
                            // Uses the district when present, otherwise the city, otherwise an
                            // empty string.
                            val place = cityBean.district.takeUnless { it.isNullOrEmpty() } ?: (cityBean.city ?: "")
                            tvLocationFailed.text = place
                            showLocationSuccessDialog(place, locationCity != null)
                        }
                        2 -> {
                            locationDialog?.setState(2)
                        }
                    }
                }
                else -> {
                    updateLocationFailed()
                }
            }
        }
    }

    /**
     * Highlights the tab at position (0 for hot cities, 1 for level query) with the accent color,
     * full opacity, 17sp text and a visible underline. The other tab gets black text, half
     * opacity, 16sp and a hidden underline.
     */
    private fun switchTab(position: Int) {
        tvHotCity.setTextColor(if (position == 0) Color.parseColor("#4F9AFF") else Color.BLACK)
        tvHotCity.alpha = if (position == 0) 1f else 0.5f
        tvHotCity.textSize = if (position == 0) 17f else 16f
        viewHotCity.visibility = if (position == 0) View.VISIBLE else View.GONE
        tvLevelQuery.setTextColor(if (position == 1) Color.parseColor("#4F9AFF") else Color.BLACK)
        tvLevelQuery.alpha = if (position == 1) 1f else 0.5f
        tvLevelQuery.textSize = if (position == 1) 17f else 16f
        viewLevelQuery.visibility = if (position == 1) View.VISIBLE else View.GONE
    }

    /**
     * True only when all three location permissions are granted.
     */
    private fun checkPermission(): Boolean {
        return hasPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
        )
    }

    private fun isPermissionDenied(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            permission
        ) == PackageManager.PERMISSION_DENIED
    }

    /**
     * Returns false at the first denied permission; with no arguments it returns true.
     */
    fun hasPermissions(vararg permissions: String): Boolean {
        for (permission in permissions) {
            if (isPermissionDenied(permission)) return false
        }
        return true
    }

    @SuppressLint("CheckResult")
    fun requestPermission(vararg permissions: String?) {
        // requestEach emits one result for each of the three listed permissions. A granted result
        // starts locating; a denial that can still show a rationale only shows a toast; a denial
        // without a rationale, meaning the system will no longer prompt, opens the app's settings
        // page.
        RxPermissions(this)
            .requestEach(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
            .subscribe { permission ->
                when {
                    permission.granted -> {
                        onPermissionSuccess()
                    }
                    permission.shouldShowRequestPermissionRationale -> {
                        onPermissionFail()
                    }
                    else -> {
                        toSetting()
                    }
                }
            }
    }

    private fun onPermissionFail() {
        ToastUtils.showLong("您已取消自动定位，请手动选择城市")
    }

    private val mHandler = Handler(Looper.getMainLooper())

    private fun onPermissionSuccess() {
        requestLocation();
    }

    /**
     * Shows the dialog and opens the observer gate before asking LocationUtils to start, so a fast
     * result is not dropped.
     */
    private fun requestLocation() {
        showLocationDialog()
        isRequLocation = true
        LocationUtils.getInstance()?.let {
            it.startLocation();
        }
    }

    private fun showLocationPermissionDialog() {
        isShowPermissionDialog = true
        val permissionDialog = RequestLocationPermissionDialog()
        permissionDialog.setOnLocationDialogClickListener(object :
            RequestLocationPermissionDialog.OnLocationDialogClickListener {
            override fun onLocationDialogConfirm() {
                requestPermission(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                )
            }

            override fun onLocationDialogCancel() {
                ToastUtils.showLong("您已取消自动定位，请手动选择城市")
            }

        })
        permissionDialog.show(
            supportFragmentManager,
            ""
        )
    }

    /**
     * Checks only the GPS provider; network location is not considered.
     */
    private fun isGps(): Boolean {
        val locationManager: LocationManager =
            getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) return false
        return true
    }

    /**
     * Opens this app's system details page, built from the package name, where permissions can be
     * granted by hand.
     */
    private fun toSetting() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    /**
     * Reuses the permission dialog to send the user to the system location settings. Request code
     * 999 is matched in onActivityResult.
     */
    private fun toSystemGPS() {
        val dialog = RequestLocationPermissionDialog()
        dialog.setOnLocationDialogClickListener(object :
            RequestLocationPermissionDialog.OnLocationDialogClickListener {
            override fun onLocationDialogConfirm() {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivityForResult(intent, 999)
            }

            override fun onLocationDialogCancel() {
                ToastUtils.showLong("请手动选择城市")
            }

        })
        dialog.show(supportFragmentManager, "")
    }

    fun showLocationDialog() {
        if (locationDialog == null) {
            locationDialog = LocationDialog()
        }
        locationDialog?.show(
            supportFragmentManager,
            ""
        )
    }

    /**
     * resultCode is not checked; after request 999 the GPS state is read again, and locating
     * restarts only if GPS is now on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 999) {
            if (isGps()) {
                requestLocation()
            }
        }
    }

    /**
     * hasLastLocation is accepted but not read in this body. The dialog shows the address in state
     * 2, the delayed event is queued and the screen goes to MainActivity.
     */
    fun showLocationSuccessDialog(
        address: String,
        hasLastLocation: Boolean,
    ) {
        locationDialog?.setState(2, address)
        mHandler.postDelayed({
            EventBus.getDefault()
                .post(MessageEvent(1,
                    "city_select"))
        }, 100)
        val intent =
            Intent(this, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    /**
     * Network is checked before GPS, so with no connection the GPS state is never looked at. The
     * GPS-off case also opens the settings prompt. Every path ends with the dialog in state 3.
     */
    fun updateLocationFailed() {
        if (isInternetAvailable()) {
            if (!isGps()) {
                tvLocationFailed.text = "GPS未打开"
                ToastUtils.showLong("请打开系统定位开关")
                toSystemGPS()
            } else {
                tvLocationFailed.text = "定位失败"
            }
        } else {
            tvLocationFailed.text = "无网络连接"
            ToastUtils.showLong("请连接网络")
        }
        locationDialog?.setState(3)
    }

    /**
     * The observer is removed first. Opened from home, back leads to CityManagerActivity; opened
     * from splash, MainActivity is started with CLEAR_TOP and marker extras.
     */
    override fun onBackPressed() {
        LocationUtils.getInstance().deleteObserver(observer)
        if (fromType != TYPE_FROM_SPLASH) {
            startActivity(Intent(this, CityManagerActivity::class.java))
            finish()
        } else {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("tag", "splash")
            intent.putExtra("fromTag", 1)
            //增加了该标记位后回到栈底部的Activity会显示其自身
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops delayed runnables still queued on mHandler only when the screen is not finishing:
        // a finishing screen leaves its city_select post, which must still be posted.
        if (!isFinishing) mHandler.removeCallbacksAndMessages(null)
        // Also removed here, because LocationUtils is a shared instance that would otherwise keep
        // calling into this destroyed screen.
        LocationUtils.getInstance().deleteObserver(observer)
    }

    companion object {

        /**
         * type should be TYPE_FROM_SPLASH or TYPE_FROM_HOME; it is read back in initView as
         * fromType.
         */
        fun show(context: Context, type: Int) {
            val intent = Intent(context, CitySelectActivity::class.java)
            intent.putExtra(KEY_TYPE, type)
            context.startActivity(intent)
        }

        const val KEY_TYPE = "keyType"

        const val TYPE_FROM_SPLASH = 0
        const val TYPE_FROM_HOME = 1
    }

}
