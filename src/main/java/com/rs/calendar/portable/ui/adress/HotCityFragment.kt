/*
 * Shows a three-column grid of hot cities and lets the user add one to the saved city list with a
 * single tap. A tap must pass a 2-second throttle, the 10-city cap and a duplicate check on code
 * before CityUtils.insertCity stores the city. On success a city_select event is posted on the
 * main thread 100 ms later, MainActivity is started with a cleared task, and this screen finishes.
 * Each grid cell is marked selected when its city is already saved.
 */
package com.rs.calendar.portable.ui.adress

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rs.calendar.portable.R
import com.rs.calendar.portable.bean.AdressManagerBean
import com.rs.calendar.portable.bean.MessageEvent
import com.rs.calendar.portable.ui.MainActivity
import com.rs.calendar.portable.ui.base.BaseFragment
import com.rs.calendar.portable.util.CityUtils
import com.rs.calendar.portable.util.SizeUtils
import com.rs.calendar.portable.util.StringUtils
import com.rs.calendar.portable.util.ToastUtils

import org.greenrobot.eventbus.EventBus

import u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u9f15u8836u9c45u7229u9b1au8836u9b1a.u8836u9c45u9f15.u8836u9c45u9f15.u7ac8u7229.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98_2

class HotCityFragment : BaseFragment() {
    /**
     * Main-looper handler, so the delayed event post runs on the UI thread and can be cancelled in
     * onDestroy.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private val adapter by lazy { HotCityAdapter(R.layout.item_hot_city) }

    override  fun initView(){
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(context, 3)
        // Item decoration built from 8 dp converted to pixels.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98_2(SizeUtils.dp2px(8f)))
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->


            if (isClick) {
                return@setOnItemClickListener
            }

            isClick = true
            // 两次点击间隔不足2秒时忽略
            if (System.currentTimeMillis() - clickTime < 2000) {
                isClick = false
                return@setOnItemClickListener
            }
            // clickTime only moves when a tap passes the throttle. Taps at 0 ms, 1500 ms and 2500
            // ms act at 0 ms and 2500 ms, because 2500 - 0 is at least 2000.
            clickTime = System.currentTimeMillis()
            isClick = false
            val cityEntity = adapter.data[position] as AdressManagerBean
            val allAdress: MutableList<AdressManagerBean> = CityUtils.getSelectCitys()
            // The cap is checked with == 10 before inserting; if insertCity returns false, the
            // same message is shown below.
            if (allAdress.size == 10) {
                ToastUtils.showLong("最多只能添加10个城市")
                return@setOnItemClickListener
            }
            // Duplicates are matched by code, not cityId; TextUtils.equals treats two null codes
            // as equal.
            var alreadyAdded = false
            for (savedCity in allAdress) {
                if (TextUtils.equals(cityEntity.code, savedCity.code)) alreadyAdded = true
            }
            if (alreadyAdded) {
                ToastUtils.showLong("当前城市已存在")
                return@setOnItemClickListener
            }
            if (CityUtils.insertCity(cityEntity)) {
                // 延迟发送城市选择事件
                mHandler.postDelayed({ EventBus.getDefault().post(MessageEvent(cityEntity.cityId, "city_select")) }, 100)

                // CLEAR_TOP brings an existing MainActivity forward and removes the screens above
                // it. Finishing this activity makes isFinishing true, so onDestroy keeps the
                // pending city_select post.
                val intent = Intent(activity, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
                activity?.finish()
            } else {
                ToastUtils.showLong("最多只能添加10个城市")
            }

        }
        // The grid stays empty when getHotCites returns null or an empty list.
        val list = CityUtils.getHotCites()
        if (list != null && list.size > 0) {
            adapter.setNewInstance(list)
        }
    }

    override fun setLayoutResId(): Int {
        return R.layout.fragment_hot_city
    }
    private var isClick: Boolean = false
    /**
     * Starts at 0, so the first tap always passes the 2-second throttle.
     */
    private var clickTime: Long = 0
    override fun onDestroy() {
        super.onDestroy()
        // Drops a city_select post still waiting in its 100 ms delay only when the screen is not
        // finishing, since a pick finishes it and its post must still go out.
        if (activity?.isFinishing != true) mHandler.removeCallbacksAndMessages(null)
    }

    override fun initData() {


    }

    var fromType: Int = 0

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Renders one hot city per cell and marks the cell selected when CityUtils finds a saved entry
     * for its code.
     */
    class HotCityAdapter(layoutResId: Int) : BaseQuickAdapter<AdressManagerBean, BaseViewHolder>(layoutResId) {
        override fun convert(holder: BaseViewHolder, item: AdressManagerBean) {
            if (!StringUtils.isEmpty(item.city)) {
                // 名称超过5个字时只显示前两个字
                if (item.city!!.length > 5) {
                    holder.setText(R.id.select_city, item.city!!.substring(0, 2))
                } else {
                    holder.setText(R.id.select_city, item.city)
                }
            }
            // Any non-empty result counts as already saved and selects the cell; a null or empty
            // result leaves it unselected.
            val savedCode = CityUtils.findCityManagerById(item.code)
            holder.getView<TextView>(R.id.select_city).isSelected = !TextUtils.isEmpty(savedCode)

        }
    }
}
