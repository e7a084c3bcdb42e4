/*
 * Shows an air-quality screen from data that actionStart stores in companion fields just before it
 * launches the activity. initView sets up the four lists and the navigation clicks, and initData
 * then fills the headline, the background and the list adapters from whichever beans are set. The
 * HF block runs before the Moji block. When both AQI beans are present, the Moji values overwrite
 * the headline views and each block appends six pollutant rows to mData. Health entries come from
 * HF indices or from Moji live indices, and each group ends with an air-quality summary entry.
 */
package com.rs.calendar.portable.ui.air

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rs.calendar.portable.R
import com.rs.calendar.portable.adapter.QBWNLAqi24HourAdapter
import com.rs.calendar.portable.adapter.QBWNLAqi5DayAdapter
import com.rs.calendar.portable.adapter.QBWNLHealthParameterAdapter
import com.rs.calendar.portable.adapter.QBWNLQualityParameterAdapter
import com.rs.calendar.portable.bean.HealthBean
import com.rs.calendar.portable.bean.QualityParameterBean
import com.rs.calendar.portable.bean.weather.HFAirquality1dayBean
import com.rs.calendar.portable.bean.weather.HFAirqualityBean
import com.rs.calendar.portable.bean.weather.HFIndicesBean
import com.rs.calendar.portable.bean.weather.MojiAqiBean
import com.rs.calendar.portable.bean.weather.MojiAqiForecastBean
import com.rs.calendar.portable.bean.weather.MojiLiveIndexBean
import com.rs.calendar.portable.ui.base.BaseActivity
import com.rs.calendar.portable.util.DateUtils
import com.rs.calendar.portable.util.WeatherTools

import java.util.ArrayList
import java.util.Date

import com.statusbar.core.StatusBarHelper

class AirQualityActivity : BaseActivity() {
    /**
     * Pollutant rows in the order they were appended. The same list instance goes to the adapter,
     * and the click handler indexes into it, so list positions and adapter positions match.
     */
    private val mData = ArrayList<QualityParameterBean>()
    /**
     * Health entries in the order the index lists are iterated, with the AQI summary entry always
     * appended after each group's matches.
     */
    private val mHealthData = ArrayList<HealthBean>()

    override fun setLayoutId() = 2131492894

    override fun initImmersionBar() {
        // The same view id is looked up in the support fragment's view first, then in the platform
        // fragment's view, then in the activity. init() is called only after titleBar has been
        // configured.
        val statusBar = StatusBarHelper.with(this)
        // Look the bar view up in the hosting fragment first, then in the activity
        val supportFragment = statusBar.supportFragment
        if (supportFragment != null && supportFragment.view != null) {
            statusBar.titleBar(statusBar.supportFragment.view!!.findViewById<View>(2131296775), true)
        } else {
            val fragment = statusBar.fragment
            if (fragment != null && fragment.view != null) {
                statusBar.titleBar(statusBar.fragment.view!!.findViewById<View>(2131296775), true)
            } else {
                statusBar.titleBar(statusBar.activity.findViewById<View>(2131296775), true)
            }
        }
        statusBar.init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Pollutants use a two-column vertical grid, hours a horizontal strip, days a five-column
        // grid and health advice a two-column grid. No adapters are set here; initData attaches
        // them.
        findViewById<RecyclerView>(R.id.rcv_quality_parameter).apply {
            layoutManager = GridLayoutManager(this@AirQualityActivity, 2, RecyclerView.VERTICAL, false)
        }
        findViewById<RecyclerView>(R.id.rcv_hour_quality).apply {
            layoutManager = LinearLayoutManager(this@AirQualityActivity, RecyclerView.HORIZONTAL, false)
        }
        findViewById<RecyclerView>(R.id.rcv_day_quality).apply {
            // Five columns match initData's cap of five forecast entries, so the daily forecast
            // fits on one row.
            layoutManager = GridLayoutManager(this@AirQualityActivity, 5)
        }
        findViewById<RecyclerView>(R.id.rcv_health_advice).apply {
            layoutManager = GridLayoutManager(this@AirQualityActivity, 2, RecyclerView.VERTICAL, false)
        }
        // Opens AQIIndexActivity with no extras.
        findViewById<TextView>(R.id.tv_see_aqi).setOnClickListener {
            startActivity(Intent(this, AQIIndexActivity::class.java))
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        // In the HF bean the index is already an Int and is used as is for the count, the label,
        // the tip and the background. The date string is parsed with an offset-aware ISO pattern,
        // and only its hour and minute are shown, followed by the 发布 suffix.
        mHfAQI?.also {
            findViewById<TextView>(R.id.tv_count).text = it.index.toString()
            findViewById<TextView>(R.id.tv_type).text = WeatherTools.getAirQualityText(it.index)
            findViewById<TextView>(R.id.tv_ts).text = WeatherTools.getAqiTipContent(it.index)
            val date = DateUtils.strToDate(it.date, "yyyy-MM-dd'T'HH:mm:ssXXX")

            findViewById<TextView>(R.id.tv_time).apply {
                text = StringBuilder()
                    .append(DateUtils.dateToStr(date, "HH:mm"))
                    .append("发布")
                    .toString()
            }
            setIndexBg(it.index)
            // Six rows in fixed order: PM2.5, PM10, SO2, NO2, O3, CO. Each value is paired with
            // the status WeatherTools derives from that same value.
            mData.add(
                QualityParameterBean(
                    "PM2.5",
                    "细颗粒物",
                    it.particulateMatter2_5,
                    WeatherTools.getPM2_5Status(it.particulateMatter2_5)
                )
            )
            mData.add(
                QualityParameterBean(
                    "PM10",
                    "粗颗粒物",
                    it.particulateMatter10,
                    WeatherTools.getPM10Status(it.particulateMatter10)
                )
            )
            mData.add(
                QualityParameterBean(
                    "SO2", "二氧化硫", it.sulfurDioxide,
                    WeatherTools.getSo2Status(it.sulfurDioxide)
                )
            )
            mData.add(
                QualityParameterBean(
                    "NO2", "二氧化氮", it.nitrogenDioxide,
                    WeatherTools.getNo2Status(it.nitrogenDioxide)
                )
            )
            mData.add(
                QualityParameterBean(
                    "O3", "臭氧", it.ozone,
                    WeatherTools.getO3Status(it.ozone)
                )
            )
            mData.add(
                QualityParameterBean(
                    "CO", "一氧化碳", it.carbonMonoxide,
                    WeatherTools.getCOStatus(it.carbonMonoxide)
                )
            )
        }

        // Moji values arrive as strings. tv_count shows the raw text, while the label, tip and
        // background use the number, with null or empty mapped to 0. A non-integer string such as
        // a decimal makes toInt throw NumberFormatException.
        mMojiAQI?.also {
            findViewById<TextView>(R.id.tv_count).text = it.value
            findViewById<TextView>(R.id.tv_type).text = WeatherTools.getAirQualityText(
                if (TextUtils.isEmpty(it.value)) 0 else it.value!!.toInt()
            )
            findViewById<TextView>(R.id.tv_ts).text = WeatherTools.getAqiTipContent(
                if (TextUtils
                        .isEmpty(it.value)
                ) 0 else it.value!!.toInt()
            )

            // pubtime is read as epoch milliseconds, because Date.time takes milliseconds. When it
            // is null or empty, tv_time keeps whatever text it already had.
            if (!TextUtils.isEmpty(it.pubtime)) {
                val date = Date().apply {
                    time = it.pubtime!!.toLong()
                }

                findViewById<TextView>(R.id.tv_time).apply {
                    text = StringBuilder()
                        .append(DateUtils.dateToStr(date, "HH:mm"))
                        .append("发布")
                        .toString()
                }
            }
            setIndexBg(if (TextUtils.isEmpty(it.value)) 0 else it.value!!.toInt())

            // Concentrations are parsed as Double and then truncated toward zero, so "35.7"
            // becomes 35. Null or empty becomes 0. The conversion is written twice: once for the
            // shown value and once for the status lookup.
            mData.add(
                QualityParameterBean(
                    "PM2.5",
                    "细颗粒物",
                    if (TextUtils.isEmpty(it.pm25C)) 0 else it.pm25C!!.toDouble().toInt(),
                    WeatherTools.getPM2_5Status(
                        if (TextUtils.isEmpty(it.pm25C)) 0 else it.pm25C!!.toDouble().toInt()
                    )
                )
            )
            mData.add(
                QualityParameterBean(
                    "PM10",
                    "粗颗粒物",
                    if (TextUtils.isEmpty(it.pm10C)) 0 else it.pm10C!!.toDouble().toInt(),
                    WeatherTools.getPM10Status(
                        if (TextUtils.isEmpty(it.pm10C)) 0 else it.pm10C!!.toDouble().toInt()
                    )
                )
            )
            mData.add(
                QualityParameterBean(
                    "SO2",
                    "二氧化硫",
                    if (TextUtils.isEmpty(it.so2C)) 0 else it.so2C!!.toDouble().toInt(),
                    WeatherTools.getSo2Status(
                        if (TextUtils.isEmpty(it.so2C)) 0 else it.so2C!!.toDouble().toInt()
                    )
                )
            )
            mData.add(
                QualityParameterBean(
                    "NO2",
                    "二氧化氮",
                    if (TextUtils.isEmpty(it.no2C)) 0 else it.no2C!!.toDouble().toInt(),
                    WeatherTools.getNo2Status(
                        if (TextUtils.isEmpty(it.no2C)) 0 else it.no2C!!.toDouble().toInt()
                    )
                )
            )
            mData.add(
                QualityParameterBean(
                    "O3",
                    "臭氧",
                    if (TextUtils.isEmpty(it.o3C)) 0 else it.o3C!!.toDouble().toInt(),
                    WeatherTools.getO3Status(
                        if (TextUtils.isEmpty(it.o3C)) 0 else it.o3C!!.toDouble().toInt()
                    )
                )
            )
            mData.add(
                QualityParameterBean(
                    "CO",
                    "一氧化碳",
                    if (TextUtils.isEmpty(it.coC)) 0 else it.coC!!.toDouble().toInt(),
                    WeatherTools.getCOStatus(
                        if (TextUtils.isEmpty(it.coC)) 0 else it.coC!!.toDouble().toInt()
                    )
                )
            )

        }

        // The hourly section stays hidden unless the list has entries. The list itself is cast and
        // handed to the adapter, not copied.
        mAirquality1day?.also {
            if (it.isNotEmpty()) {
                findViewById<LinearLayout>(R.id.ll_hour_quality).visibility = View.VISIBLE

                findViewById<RecyclerView>(R.id.rcv_hour_quality).adapter =
                    QBWNLAqi24HourAdapter().apply {
                        setNewInstance(mAirquality1day as MutableList<HFAirquality1dayBean>)
                    }

                // Scrolls to the last entry, so a 24-entry list opens at position 23.
                findViewById<RecyclerView>(R.id.rcv_hour_quality).scrollToPosition(
                    mAirquality1day!!.size - 1
                )
            }
        }

        // The daily section is shown only for a non-empty list. Longer lists are cut to the first
        // five: seven entries give subList(0, 5), positions 0 to 4. subList returns a view backed
        // by the original list.
        mAqiForecast?.also {
            if (it.isNotEmpty()) {
                findViewById<LinearLayout>(R.id.ll_day_quality).visibility = View.VISIBLE

                findViewById<RecyclerView>(R.id.rcv_day_quality).adapter =
                    QBWNLAqi5DayAdapter().apply {
                        setNewInstance(
                            if (mAqiForecast!!.size > 5) (mAqiForecast as MutableList<MojiAqiForecastBean>)
                                .subList(0, 5)
                            else mAqiForecast as MutableList<MojiAqiForecastBean>
                        )
                    }
            }
        }


        // This is bound after both AQI blocks, so mData already holds every row. A tap passes the
        // bean at the tapped position to the detail screen.
        findViewById<RecyclerView>(R.id.rcv_quality_parameter).adapter =
            QBWNLQualityParameterAdapter().apply {
                setNewInstance(mData)
                setOnItemClickListener { _, _, position ->
                    AirQualityDetailActivity
                        .actionStart(this@AirQualityActivity, mData[position])
                }
            }

        //健康指数
        mHFIndices?.also {
            // Only IDs 13, 25 and 29 produce entries, each with its own icon, and addData drops
            // those not dated today. The summary line needs mHfAQI to be non-null whenever this
            // list is non-empty; otherwise the !! throws.
            if (it.isNotEmpty()) {
                for (indexBean in it) {
                    when (indexBean.ID) {
                        13 -> {
                            addData(indexBean, 2131558549)
                        }
                        25 -> {
                            addData(indexBean, 2131558544)
                        }
                        29 -> {
                            addData(indexBean, 2131558402)
                        }
                    }
                }
                mHealthData.add(
                    HealthBean(
                        "空气质量指数", WeatherTools.getAirQualityText(
                            mHfAQI!!.index
                        ), 2131558551
                    )
                )
            }
        }

        mMojiLiveIndex?.also {
            if (it.isNotEmpty()) {
                for (liveIndex in it) {
                    // Codes 26, 12 and 28 reuse the icons of HF IDs 29, 25 and 13 respectively.
                    // Other codes are skipped, and no date filter applies here.
                    when (liveIndex.code) {
                        26 -> {
                            mHealthData.add(
                                HealthBean(
                                    liveIndex.name, liveIndex.status,
                                    2131558402
                                )
                            )
                        }
                        12 -> {
                            mHealthData.add(
                                HealthBean(
                                    liveIndex.name, liveIndex.status,
                                    2131558544
                                )
                            )
                        }
                        28 -> {
                            mHealthData.add(
                                HealthBean(
                                    liveIndex.name, liveIndex.status,
                                    2131558549
                                )
                            )
                        }
                    }
                }

                // If mMojiAQI or its value is null or empty, the safe call leaves isEmpty true, so
                // the summary is built from 0.
                mHealthData.add(
                    HealthBean("空气质量指数", WeatherTools.getAirQualityText(
                        if (TextUtils.isEmpty(mMojiAQI?.value)) 0 else
                            mMojiAQI?.value!!.toInt()
                    ), 2131558551)
                )
            }
        }

        // Bound last, after both index groups have appended to mHealthData.
        findViewById<RecyclerView>(R.id.rcv_health_advice).adapter =
            QBWNLHealthParameterAdapter().apply {
                setNewInstance(mHealthData)
            }
    }


    // Only entries dated today are shown
    private fun addData(indexBean: HFIndicesBean, icon: Int) {
        // Both sides go through dateToStr with the same day-only pattern, so the comparison is
        // plain string equality of two day strings. Time of day is ignored.
        val sDate = DateUtils.dateToStr(
            DateUtils.strToDate(indexBean.localDateTime, "yyyy-MM-dd'T'HH:mm:ssXXX"),
            "yyyy-MM-dd"
        )
        if (DateUtils.dateToStr(Date(), "yyyy-MM-dd") == sDate) {
            mHealthData.add(
                HealthBean(
                    indexBean.name, indexBean.category, icon
                )
            )
        }

    }

    /**
     * The threshold is inclusive at 100: 100 selects the first pair of backgrounds and 101 the
     * second. A Moji value that was empty arrives as 0 and so selects the first pair.
     */
    private fun setIndexBg(count: Int) {
        if (count < 101) {
            findViewById<RelativeLayout>(R.id.rl_air_quality_top)
                .setBackgroundResource(2131558400)
            findViewById<RelativeLayout>(R.id.rl_air_quality)
                .setBackgroundResource(2131558552)
        } else {
            findViewById<RelativeLayout>(R.id.rl_air_quality_top)
                .setBackgroundResource(2131558401)
            findViewById<RelativeLayout>(R.id.rl_air_quality)
                .setBackgroundResource(2131558553)
        }
    }

    /**
     * These fields carry data from actionStart to initData. Because they live in the companion,
     * they keep their values after the activity finishes until the next actionStart overwrites all
     * six.
     */
    companion object {
        private var mMojiAQI: MojiAqiBean? = null
        private var mAirquality1day: List<HFAirquality1dayBean>? = null
        private var mAqiForecast: List<MojiAqiForecastBean>? = null
        private var mHFIndices: List<HFIndicesBean>? = null
        private var mMojiLiveIndex: List<MojiLiveIndexBean>? = null
        private var mHfAQI: HFAirqualityBean? = null

        fun actionStart(
            context: Context,
            hfAirquality: HFAirqualityBean?,
            mojiAqi: MojiAqiBean?,
            hfAirquality1day: List<HFAirquality1dayBean>?,
            mojiAqiForecast: List<MojiAqiForecastBean>?,
            hfIndices: List<HFIndicesBean>?,
            indexBeans: Map<String, List<MojiLiveIndexBean>>?
        ) {
            // The fields are assigned inside apply, before startActivity is called, so they are
            // set before the new activity runs. The Intent itself carries no extras.
            context.startActivity(Intent(context, AirQualityActivity::class.java).apply {
                mHfAQI = hfAirquality
                mMojiAQI = mojiAqi
                mAirquality1day = hfAirquality1day
                mAqiForecast = mojiAqiForecast
                mHFIndices = hfIndices

                // Only the value of the last map entry visited is kept, so a map with several keys
                // keeps one list. A null or empty map leaves mMojiLiveIndex null.
                mMojiLiveIndex = null
                indexBeans?.let {
                    if (it.isNotEmpty()) {
                        for ((k, v) in it) {
                            mMojiLiveIndex = v
                        }
                    }
                }

            })
        }
    }
}
