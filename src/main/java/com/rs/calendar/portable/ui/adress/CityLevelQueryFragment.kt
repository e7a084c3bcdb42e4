/*
 * Lets the user walk down province, city and district, starting from CityUtils.provinces, and save
 * the place chosen. The fields province and city hold the current path. After each tap, showLevel
 * rebuilds both the path line and the list from them. Choosing a final item goes through select,
 * which refuses a full list or a duplicate, inserts the city, posts "city_select" after a delay
 * and restarts MainActivity.
 */
package com.rs.calendar.portable.ui.adress

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rs.calendar.portable.R
import com.rs.calendar.portable.bean.AdressBean
import com.rs.calendar.portable.bean.AdressCity
import com.rs.calendar.portable.bean.AdressManagerBean
import com.rs.calendar.portable.bean.AdressProvince
import com.rs.calendar.portable.bean.MessageEvent
import com.rs.calendar.portable.ui.MainActivity
import com.rs.calendar.portable.ui.base.BaseFragment
import com.rs.calendar.portable.util.CityUtils
import com.rs.calendar.portable.util.ToastUtils
import org.greenrobot.eventbus.EventBus

/**
 * 按级查询: province → city → district. A district, or a city without districts, is added to the
 * saved cities as in HotCityFragment. The path line goes one level up.
 */
class CityLevelQueryFragment : BaseFragment() {
    /**
     * Runs on the main thread and is used only for the delayed "city_select" post.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private val adapter by lazy { LevelAdapter() }
    private var fromType = 0
    private var province: AdressProvince? = null
    private var city: AdressCity? = null

    fun setFromType(fromType: Int) {
        this.fromType = fromType
    }

    override fun setLayoutResId(): Int = R.layout.fragment_city_level_query

    override fun initView() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_level)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // The item's type follows the level: provinces at the top, AdressCity below. Taps go as
        // follows. A province is stored as the province. A city with areas is stored as the city.
        // A city without areas is saved with no district. An area is saved under the stored city.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            when {
                province == null -> province = item as AdressProvince
                city == null && !(item as AdressCity).areaList.isNullOrEmpty() -> city = item
                city == null -> return@setOnItemClickListener select(CityUtils.toBean(province!!, item as AdressCity, null))
                else -> return@setOnItemClickListener select(CityUtils.toBean(province!!, city, item as AdressCity))
            }
            showLevel()
        }
        requireView().findViewById<TextView>(R.id.tv_level_path).setOnClickListener {
            // Each tap goes up one level: it clears the city first, then the province. At the top
            // level nothing changes and the list is only redrawn.
            if (city != null) city = null else province = null
            showLevel()
        }
        showLevel()
    }

    override fun initData() {
    }

    private fun showLevel() {
        requireView().findViewById<TextView>(R.id.tv_level_path).text =
            listOfNotNull("全部", province?.name, city?.name).joinToString(" > ")
        // Picks the deepest level that is set. A city is only stored when it has areas, so its
        // area list is not empty here.
        adapter.setNewInstance((city?.areaList ?: province?.cityList ?: CityUtils.provinces).toMutableList())
    }

    private fun select(bean: AdressManagerBean) {
        val citys = CityUtils.getSelectCitys()
        when {
            // The limit is checked before duplicates, so with 10 cities saved the limit message
            // shows even for a duplicate. If insertCity returns false, nothing happens.
            citys.size >= 10 -> ToastUtils.showLong("最多只能添加10个城市")
            citys.any { it.code == bean.code } -> ToastUtils.showLong("当前城市已存在")
            CityUtils.insertCity(bean) -> {
                // Posting 100 ms later lets the event go out after MainActivity has been started
                // and this activity finished; onDestroy leaves this post pending in that case.
                mHandler.postDelayed({ EventBus.getDefault().post(MessageEvent(bean.cityId, "city_select")) }, 100)
                val intent = Intent(activity, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
                activity?.finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending posts are cleared only when the activity is not finishing, so the "city_select"
        // event queued by select still fires after finish().
        if (activity?.isFinishing != true) mHandler.removeCallbacksAndMessages(null)
    }

    class LevelAdapter : BaseQuickAdapter<AdressBean, BaseViewHolder>(R.layout.item_search_city) {
        override fun convert(holder: BaseViewHolder, item: AdressBean) {
            holder.setText(R.id.select_city, item.name)
        }
    }
}
