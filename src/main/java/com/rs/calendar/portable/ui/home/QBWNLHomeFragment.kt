/*
 * Shows the weather of one saved city. initData registers on EventBus, observes the view model's
 * weatherState and shows the default city. showCity resets the screen and calls load, which asks
 * the view model for weather with the city's province, city and area. The result comes back
 * through weatherState: a Weather goes to show, an Exception to a toast. show fills the panels and
 * adapters, builds the life indices, and writes the shown city's weather back into the saved city
 * list.
 */
package com.rs.calendar.portable.ui.home

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.theme.feedback.loadWeatherInfo
import com.rs.calendar.portable.R
import com.rs.calendar.portable.adapter.QBWNLHealthParameterAdapter
import com.rs.calendar.portable.adapter.QBWNLWeather15DayAdapter
import com.rs.calendar.portable.adapter.QBWNLWeather24HourAdapter
import com.rs.calendar.portable.bean.AdressManagerBean
import com.rs.calendar.portable.bean.HealthBean
import com.rs.calendar.portable.bean.LiveIndexBean
import com.rs.calendar.portable.bean.MessageEvent
import com.rs.calendar.portable.bean.weather.Weather
import com.rs.calendar.portable.dialog.LifeIndexDialog
import com.rs.calendar.portable.ui.adress.CityManagerActivity
import com.rs.calendar.portable.ui.adress.CitySelectActivity
import com.rs.calendar.portable.ui.air.AirQualityActivity
import com.rs.calendar.portable.ui.base.BaseFragment
import com.rs.calendar.portable.util.CityUtils
import com.rs.calendar.portable.util.StatusBarUtil
import com.rs.calendar.portable.util.ToastUtils
import com.rs.calendar.portable.util.WeatherTools
import com.rs.calendar.portable.vm.ZSWeatherViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 天气: the shown city's weather (the default city at first, another one on "city_select"), with
 * 24 hours, 15 days and life indices; pull to refresh; the AQI opens the air quality screen.
 */
class QBWNLHomeFragment : BaseFragment() {

    /**
     * Koin supplies the model, scoped to this fragment, so it keeps weatherState across view
     * recreation.
     */
    private val mViewModel: ZSWeatherViewModel by viewModel()
    private val hourAdapter = QBWNLWeather24HourAdapter()
    private val dayAdapter = QBWNLWeather15DayAdapter()
    private val indexAdapter = QBWNLHealthParameterAdapter()
    /**
     * Rebuilt by each show; indexAdapter's items are mapped from it in the same order, so a list
     * position indexes both.
     */
    private val lives = ArrayList<LiveIndexBean>()
    private var city: AdressManagerBean? = null
    /**
     * Null from showCity until the new result arrives. The AQI tap and the life-index dialog read
     * it.
     */
    private var weather: Weather? = null
    // The refresh to close once the weather has come
    private var refreshLayout: RefreshLayout? = null

    override fun setLayoutResId() = R.layout.fragment_qbwnl_home

    override fun initView() {
        val view = requireView()
        StatusBarUtil.setPaddingSmart(requireActivity(), view.findViewById(R.id.rl_home_top))
        view.findViewById<RecyclerView>(R.id.rcv_24h).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = hourAdapter
        }
        view.findViewById<RecyclerView>(R.id.rcv_15d).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = dayAdapter
        }
        view.findViewById<RecyclerView>(R.id.rcv_life_index).apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = indexAdapter
        }
        // lives[position] matches the tapped item because indexAdapter was filled from lives in
        // order.
        indexAdapter.setOnItemClickListener { _, _, position ->
            LifeIndexDialog(requireActivity(), name(city), lives[position], weather?.hfDaily?.dailyForecasts,
                weather?.mojiForecast).show()
        }
        view.findViewById<TextView>(R.id.tv_city).setOnClickListener {
            startActivity(Intent(requireActivity(), CityManagerActivity::class.java))
        }
        view.findViewById<TextView>(R.id.tv_add_city).setOnClickListener {
            CitySelectActivity.show(requireActivity(), CitySelectActivity.TYPE_FROM_HOME)
        }
        // Does nothing until a Weather has arrived for the current city.
        view.findViewById<TextView>(R.id.tv_aqi).setOnClickListener {
            weather?.apply {
                AirQualityActivity.actionStart(requireActivity(), hfAirquality, mojiAqi, hfAirquality1day,
                    mojiAqiForecast, hfIndices, mojiLiveIndex)
            }
        }
        // The layout is kept so the weatherState observer can finish this refresh. If no city is
        // set, load returns at once, but then showCity has already hidden the refresh layout.
        view.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            refreshLayout = it
            load()
        }
    }

    override fun initData() {
        // Registered here and unregistered in onDestroyView, so each new view registers once.
        EventBus.getDefault().register(this)
        // Any result, success or error, ends a pending pull-to-refresh. Clearing the field keeps a
        // later load not started by a pull from touching the layout.
        mViewModel.weatherState.observe(viewLifecycleOwner) {
            refreshLayout?.let { layout -> requireView().post(QBWNLHomeCityWeatherRefreshRunnable(layout)) }
            refreshLayout = null
            // A state that is neither a Weather nor an Exception only ends the refresh.
            if (it is Weather) {
                show(it)
            } else if (it is Exception) {
                ToastUtils.showShort(it.message)
            }
        }
        // With no default city, null is passed and the empty panel with the add button shows.
        showCity(CityUtils.getSelectCitys().firstOrNull { it.isDefault })
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // For "city_select" the event's code holds the cityId that CityLevelQueryFragment posts;
        // if no saved city has that id, the empty panel shows.
        when (event.login) {
            "city_select" -> showCity(CityUtils.getSelectCitys().firstOrNull { it.cityId == event.code })
            "city_select_change" -> showCity(CityUtils.getSelectCitys().firstOrNull { it.isDefault })
        }
    }

    /** The most specific name: district, city, then province. */
    private fun name(c: AdressManagerBean?) = when {
        // TextUtils.isEmpty treats null and "" alike. With district "" and city "A", the name is
        // "A".
        c == null -> ""
        !TextUtils.isEmpty(c.district) -> c.district
        !TextUtils.isEmpty(c.city) -> c.city
        else -> c.province ?: ""
    }

    /** Shows [c] and loads its weather (none shown until it comes); no city offers adding one. */
    private fun showCity(c: AdressManagerBean?) {
        // The old weather is dropped so taps cannot show the previous city's data while the new
        // load runs.
        city = c
        weather = null
        val view = requireView()
        // The weather panel stays hidden until show makes it visible again.
        view.findViewById<View>(R.id.ll_weather).visibility = View.INVISIBLE
        view.findViewById<View>(R.id.ll_empty).visibility = if (c == null) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.refresh_layout).visibility = if (c == null) View.GONE else View.VISIBLE
        view.findViewById<TextView>(R.id.tv_city).text = name(c)
        load()
    }

    private fun load() {
        // Without a city nothing is requested.
        val c = city ?: return
        val headers = mapOf("Content-Type" to "application/x-www-form-urlencoded")
        // A null province or city is sent as an empty string; the district is passed as it is.
        val params = mapOf("province" to (c.province ?: ""), "city" to (c.city ?: ""), "area" to c.district)
        mViewModel.launchUI { mViewModel.loadWeatherInfo(headers, params) }
    }

    private fun show(w: Weather) {
        // A result that arrives after the city was cleared is dropped.
        val c = city ?: return
        weather = w
        val view = requireView()
        view.findViewById<View>(R.id.ll_weather).visibility = View.VISIBLE
        val desktop = WeatherTools.getDesktopWeather(w, name(c), c.isLocation)
        val condition = desktop.condition!!
        view.findViewById<TextView>(R.id.tv_temp).text = "${condition.temp}°"
        view.findViewById<TextView>(R.id.tv_weather_text).text = condition.weatherText
        view.findViewById<ImageView>(R.id.iv_weather_icon).setImageResource(condition.weatherIcon)
        view.findViewById<TextView>(R.id.tv_aqi).apply {
            // The AQI chip is hidden when neither air-quality source has data, but its text and
            // colours are still set.
            visibility = if (w.hfAirquality == null && w.mojiAqi == null) View.GONE else View.VISIBLE
            text = "AQI ${condition.airQualityIndex} ${WeatherTools.getAirQualityText(condition.airQualityIndex)}"
            setTextColor(WeatherTools.getAqiIndexColor(condition.airQualityIndex))
            setBackgroundResource(WeatherTools.getAqiIndexBg(condition.airQualityIndex))
        }
        hourAdapter.setNewInstance(WeatherTools.get24Hours(w))
        dayAdapter.setNewInstance(WeatherTools.get15Days(w))

        lives.clear()
        val icons = intArrayOf(R.mipmap.icon_health_a, R.mipmap.icon_health_b, R.mipmap.icon_health_c)
        // Type 1 takes hfIndices, reading category and text. Any other type takes the last list in
        // mojiLiveIndex's values, reading status and desc.
        if (w.type == 1) {
            // lives.size is read before each add, so the icons cycle a, b, c: the 1st, 4th and 7th
            // index get a, and the 2nd and 5th get b.
            w.hfIndices?.forEach { lives.add(LiveIndexBean(it.name, it.category, icons[lives.size % 3], it.text)) }
        } else {
            w.mojiLiveIndex?.values?.lastOrNull()?.forEach { lives.add(LiveIndexBean(it.name, it.status, icons[lives.size % 3], it.desc)) }
        }
        indexAdapter.setNewInstance(lives.map { HealthBean(it.name, it.status, it.resource) }.toMutableList())

        // The city manager shows each city's last weather and the one shown here
        val list = CityUtils.getSelectCitys()
        // Only the city being shown is marked current and gets a new range and icon. Example: with
        // three saved cities showing the second, the other two keep their earlier weatherRange and
        // iconId. A missing condition sets iconId to 0.
        list.forEach {
            it.isCurrentShow = it.cityId == c.cityId
            if (it.isCurrentShow) {
                it.weatherRange = desktop.forecast?.firstOrNull()?.temp
                it.iconId = if (w.type == 1) w.hfCondition?.weatherIcon ?: 0 else w.mojiCondition?.icon ?: 0
                it.type = w.type
            }
        }
        // The list is saved back, so the marks and the weather are stored with the saved cities.
        CityUtils.setCitys(list)
    }
}
