/*
 * Shows a fixed table of six air-quality index bands in a vertical list. BaseActivity runs
 * initView first, which wires the back button and gives the RecyclerView its layout manager. Then
 * initData fills mData and hands it to a new adapter.
 */
package com.rs.calendar.portable.ui.air

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.rs.calendar.portable.R
import com.rs.calendar.portable.adapter.QBWNLAQIIndexAdapter
import com.rs.calendar.portable.bean.AQIBean
import com.rs.calendar.portable.ui.base.BaseActivity
import com.rs.calendar.portable.util.StatusBarUtil
import kotlinx.android.synthetic.main.activity_aqi_index.*

class AQIIndexActivity : BaseActivity() {

    // Holds the six bands, lowest range first. Only initData adds to it, so each call appends
    // another six entries.
    private val mData = ArrayList<AQIBean>()

    override fun setLayoutId(): Int {
        return R.layout.activity_aqi_index
    }

    // The adapter's data setter is internal to the adapter library
    @Suppress("INVISIBLE_SETTER")
    override fun initData() {
        // Each entry pairs a range label with its level description string and icon. The add order
        // is the order handed to the adapter.
        mData.add(AQIBean("0-50优", resources.getString(R.string.aqi_level1), R.mipmap.icon_aqi_level1))
        mData.add(AQIBean("51-100良", resources.getString(R.string.aqi_level2), R.mipmap.icon_aqi_level2))
        mData.add(AQIBean("101-150轻度污染", resources.getString(R.string.aqi_level3), R.mipmap.icon_aqi_level3))
        mData.add(AQIBean("151-200中度污染", resources.getString(R.string.aqi_level4), R.mipmap.icon_aqi_level4))
        mData.add(AQIBean("201-300重度污染", resources.getString(R.string.aqi_level5), R.mipmap.icon_aqi_level5))
        mData.add(AQIBean("301-500严重污染", resources.getString(R.string.aqi_level6), R.mipmap.icon_aqi_level6))

        val aqiIndexAdapter = QBWNLAQIIndexAdapter()
        rcv_aqi_index.adapter = aqiIndexAdapter
        // The data is assigned after the adapter is attached. The layout manager already exists
        // because initView ran first.
        aqiIndexAdapter.data = mData
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, rl_aqi_index_top)

        iv_back.setOnClickListener { finish() }
        // Vertical and not reversed, so the first band sits at the top.
        rcv_aqi_index.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

}
