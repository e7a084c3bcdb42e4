package com.rs.calendar.portable.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rs.calendar.portable.app.QBMyApplication
import com.rs.calendar.portable.bean.AdressCity
import com.rs.calendar.portable.bean.AdressManagerBean
import com.rs.calendar.portable.bean.AdressProvince
import com.rs.calendar.portable.bean.CityBean

/**
 * The user's cities (at most 10), stored as JSON under the MMKV key "city_manager". Every city has
 * its own cityId; the location city always has cityId 1 and stands first.
 * Places come from the asset city.json (province → cityList → areaList).
 */
object CityUtils {
    private const val KEY = "city_manager"
    private const val LOCATION_ID = 1
    private val HOT = arrayOf("北京市", "上海市", "广州市", "深圳市", "天津市", "重庆市",
        "杭州市", "南京市", "武汉市", "成都市", "西安市", "长沙市")

    val provinces: List<AdressProvince> by lazy {
        val json = QBMyApplication.getContext().assets.open("city.json").bufferedReader().use { it.readText() }
        Gson().fromJson<List<AdressProvince>>(json, object : TypeToken<List<AdressProvince>>() {}.type)
    }

    fun getSelectCitys(): MutableList<AdressManagerBean> {
        val json = MmkvTUtil.getString(KEY)
        if (json.isNullOrEmpty()) return ArrayList()
        return Gson().fromJson(json, object : TypeToken<ArrayList<AdressManagerBean>>() {}.type) ?: ArrayList()
    }

    val selectCitys: MutableList<AdressManagerBean>
        @JvmName("selectCitys") get() = getSelectCitys()

    fun setCitys(list: MutableList<AdressManagerBean>) {
        MmkvTUtil.set(KEY, Gson().toJson(list))
    }

    /** Adds the city with a new cityId; the first city becomes the default. False when 10 are stored. */
    fun insertCity(bean: AdressManagerBean): Boolean {
        val list = getSelectCitys()
        if (list.size >= 10) return false
        bean.cityId = maxOf(list.maxOfOrNull { it.cityId } ?: 0, LOCATION_ID) + 1
        bean.isDefault = list.none { it.isDefault }
        list.add(bean)
        setCitys(list)
        return true
    }

    fun deleteCity(bean: AdressManagerBean): Boolean {
        val list = getSelectCitys()
        if (!list.removeAll { it.cityId == bean.cityId }) return false
        setCitys(list)
        return true
    }

    /** Makes this city the only default one. */
    fun updateCity(bean: AdressManagerBean): Boolean {
        val list = getSelectCitys()
        if (list.none { it.cityId == bean.cityId }) return false
        list.forEach { it.isDefault = it.cityId == bean.cityId }
        setCitys(list)
        return true
    }

    /**
     * Stores the located place as the location city: 0 = not stored (unknown place, or 10 cities
     * without one to replace), 1 = stored, 2 = it already is the location city.
     */
    fun updateLocation(city: CityBean): Int {
        val code = findCode(city.province, city.city, city.district) ?: return 0
        val list = getSelectCitys()
        val old = list.firstOrNull { it.isLocation }
        if (old?.code == code) return 2
        val same = list.filter { it.code == code || it.isLocation }
        if (same.isEmpty() && list.size >= 10) return 0
        list.removeAll(same)
        val location = AdressManagerBean(city.city ?: "", code)
        location.province = city.province
        location.district = city.district ?: ""
        location.isLocation = true
        location.cityId = LOCATION_ID
        location.isDefault = same.any { it.isDefault } || list.none { it.isDefault }
        list.add(0, location)
        setCitys(list)
        return 1
    }

    fun queryLocationCity(): AdressManagerBean? = getSelectCitys().firstOrNull { it.isLocation }

    /** The code when a stored city has it, else null. */
    fun findCityManagerById(code: String?): CharSequence? = getSelectCitys().firstOrNull { it.code == code }?.code

    /** Provinces, cities and districts whose names contain [name]. */
    fun getCitesByName(name: String): List<AdressManagerBean> {
        val result = ArrayList<AdressManagerBean>()
        for (p in provinces) {
            val cities = p.cityList.orEmpty()
            if (p.name!!.contains(name) && cities.none { it.name == p.name }) result.add(toBean(p, null, null))
            for (c in cities) {
                if (c.name!!.contains(name)) result.add(toBean(p, c, null))
                c.areaList?.filter { it.name!!.contains(name) }?.forEach { result.add(toBean(p, c, it)) }
            }
        }
        return result
    }

    fun getHotCites(): MutableList<AdressManagerBean> {
        val result = ArrayList<AdressManagerBean>()
        for (name in HOT) {
            for (p in provinces) p.cityList?.firstOrNull { it.name == name }?.let { result.add(toBean(p, it, null)) }
        }
        return result
    }

    /** A city to store for the chosen province, city and district (the most specific code). */
    fun toBean(province: AdressProvince, city: AdressCity?, district: AdressCity?): AdressManagerBean {
        val bean = AdressManagerBean(city?.name ?: "", (district ?: city ?: province).code!!)
        bean.province = province.name
        bean.district = district?.name ?: ""
        return bean
    }

    private fun findCode(province: String?, city: String?, district: String?): String? {
        val p = provinces.firstOrNull { it.name == province } ?: return null
        val c = p.cityList?.firstOrNull { it.name == city } ?: return p.code
        return c.areaList?.firstOrNull { it.name == district }?.code ?: c.code
    }
}
