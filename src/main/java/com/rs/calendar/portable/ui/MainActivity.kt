/*
 * Hosts the app's main screen: up to four tab fragments share the R.id.content container, and the
 * bottom bar decides which one is visible. Every switch follows one order: hide each fragment
 * created so far, reset the whole bar with updateDefault, add or show the chosen fragment,
 * highlight its tab, then commit. The four nullable fragment fields are the shared state; each
 * fragment is created the first time its tab opens and reused after that. On creation and on each
 * new intent, dealPushResponse starts a background weather refresh for the default city, then may
 * jump to a tab named by the "intent" extra.
 */
package com.rs.calendar.portable.ui

import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import app.ui.adapter.diary.bean.DiaryHeaderFragment
import com.gyf.immersionbar.ImmersionBar
import com.rs.calendar.portable.R
import com.rs.calendar.portable.api.NEW_URL
import com.rs.calendar.portable.api.QBWNLRetrofitClient
import com.rs.calendar.portable.app.QBMyApplication
import com.rs.calendar.portable.bean.AdressManagerBean
import com.rs.calendar.portable.bean.weather.Weather
import com.rs.calendar.portable.dialog.HomeDialog
import com.rs.calendar.portable.service.FrontNotify
import com.rs.calendar.portable.ui.base.BaseActivity
import com.rs.calendar.portable.ui.home.QBWNLAlmanacFragment
import com.rs.calendar.portable.ui.home.QBWNLCalendarFragment
import com.rs.calendar.portable.ui.home.QBWNLHomeFragment
import com.rs.calendar.portable.util.CityUtils
import com.rs.calendar.portable.util.ObjectUtils
import com.rs.calendar.portable.util.ToastUtils
import com.rs.calendar.portable.util.WeatherTools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u9f15u8836u9c45u7229u9b1au8836u9b1a.u8836u9c45u9f15.u8836u9c45u9f15.u7ac8u7229.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98_2

/**
 * @Description: 主页
 */
class MainActivity : BaseActivity() {
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press always shows the toast.
     */
    private var firstTime = 0L

    private var manufacturer: String? = null
    private var action: String? = null
    /**
     * When this is non-null after an action has been handled, it is started as an activity. The
     * only assignment in this class is the "home" action setting it to null.
     */
    private var lastIntent: Intent? = null
    var isbz = false
    val handler = Handler()
    var builder: u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98_2? = null

    var loadTime : Long = 0

    private var isHaveXfc = false


    /**
     * Returns the layout as a raw resource integer rather than an R constant.
     */
    override fun setLayoutId(): Int {
        return 2131492901
    }

    override fun initData() {}

    /**
     * Starts the weather refresh on every call, even when the intent is null or has no "intent"
     * extra. The tab jump only happens when that extra is non-empty.
     */
    private fun dealPushResponse(intent: Intent?) {
        getDefaultWeather()
        if (intent != null) {
            action = intent.getStringExtra("intent")
            if (ObjectUtils.isNotEmpty(action)) {
                // "lunar" and "黄历页" open the almanac tab (toWelfare(1)), and "天气页" and "weather"
                // open the weather tab (toWelfare(2)). "home" only clears lastIntent and leaves
                // the current tab alone. Any other value matches no branch but still reaches the
                // lastIntent check and the removal below.
                when (action) {
                    "lunar" -> {
                        toWelfare(1)
                    }

                    "home" -> {
                        lastIntent = null
                    }

                    "天气页" -> {
                        toWelfare(2)
                    }
                    "黄历页" -> {
                        toWelfare(1)
                    }
                    "weather" -> {
                        toWelfare(2)
                    }
                }
                if (lastIntent != null) {
                    startActivity(lastIntent)
                }
                // Removes the extra from the activity's stored intent, the one onCreate hands in,
                // so that intent does not trigger the same jump again.
                this.intent.removeExtra("intent")
            }
        }
    }


    /**
     * Uses the first selected city whose isDefault is true; a null list or no default city means
     * no request is made. A null province, city or district is sent as an empty form field.
     */
    private fun getDefaultWeather() {
        val adressManagerBeans: List<AdressManagerBean>? = CityUtils.getSelectCitys()
        val defaultRegionInfo = adressManagerBeans?.firstOrNull { it.isDefault }
        if (defaultRegionInfo != null) {
            val headMap: LinkedHashMap<String, String> = LinkedHashMap()
            headMap["Content-Type"] = "application/x-www-form-urlencoded"
            val parammap: LinkedHashMap<String, String> = LinkedHashMap()
            parammap["province"] = defaultRegionInfo.province ?: ""
            parammap["city"] = defaultRegionInfo.city ?: ""
            parammap["area"] = defaultRegionInfo.district ?: ""
            // The request runs on Dispatchers.IO in a new CoroutineScope, which is not tied to
            // this activity's lifecycle.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val weatherInfo =
                        QBWNLRetrofitClient(NEW_URL).service.postWeatherInfo(headMap, parammap)
                    try {
                        // Only a response with code 200 and a non-null Weather payload is used.
                        // Any other response does nothing, and any exception from the request or
                        // from the processing is caught and dropped.
                        if (weatherInfo.code == 200 && weatherInfo.data != null) {
                            if (weatherInfo.data is Weather) {
                                val weatherBean: Weather = weatherInfo.data as Weather
                                // Picks the most specific non-empty place name; TextUtils.isEmpty
                                // treats null and "" alike. For example, province "Zhejiang", city
                                // "Hangzhou" and district "" give area "Hangzhou".
                                var area: String?
                                if (!TextUtils.isEmpty(defaultRegionInfo.district)) {
                                    area = defaultRegionInfo.district;
                                } else if (!TextUtils.isEmpty(defaultRegionInfo.city)) {
                                    area = defaultRegionInfo.city;
                                } else {
                                    area = defaultRegionInfo.province ?: ""
                                }
                                // After the desktop weather is stored with the chosen label and
                                // the location flag, the foreground notification is rebuilt from
                                // the application context.
                                WeatherTools.setDesktopWeather(weatherBean, area, defaultRegionInfo.isLocation)
                                FrontNotify.showNotification(QBMyApplication.getContext() as Application)
                            }
                        }
                    } catch (e: Exception) {
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // After a recreation the fragment manager has restored the tab fragments: take them back.
        for (fragment in supportFragmentManager.fragments) when (fragment) {
            is QBWNLCalendarFragment -> calendarFragment = fragment
            is QBWNLAlmanacFragment -> almanacFragment = fragment
            is DiaryHeaderFragment -> diaryFragment = fragment
            is QBWNLHomeFragment -> weatherFragment = fragment
        }
        // setDefaultFragment dereferences calendarFragment with !!, so it must exist before that
        // call.
        if(calendarFragment ==null){
            calendarFragment = QBWNLCalendarFragment()
        }
        setDefaultFragment()
        //日历点击事件
        findViewById<LinearLayout>(R.id.ll_one)?.setOnClickListener {
            // Each tab listener follows the same sequence. Tapping the tab that is already
            // selected returns here, so no empty transaction runs and the bar is not restyled.
            // isSelected on the ll_* views is the only record of the active tab.
            if (findViewById<LinearLayout>(R.id.ll_one)!!.isSelected) {
                return@setOnClickListener
            }
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            hideFragment(fragmentTransaction)
            updateDefault()
            val immersionBar = ImmersionBar.with(this)
            // Calendar, almanac and weather set a light status-bar font; the diary tab passes true
            // instead.
            immersionBar.statusBarDarkFont(false, 0.2f)
            immersionBar.init()
            // The first open adds the fragment to the container. Later opens only show it, which
            // keeps its views and state.
            if (calendarFragment == null) {
                calendarFragment = QBWNLCalendarFragment()
                fragmentTransaction.add(R.id.content, calendarFragment!!)
            } else {
                fragmentTransaction.show(calendarFragment!!)
            }

            //更新样式
            findViewById<TextView>(R.id.tv_one)?.setTextColor(resources.getColor(2131099698))
            findViewById<ImageView>(R.id.iv_one)?.setImageResource(2131558475)
            findViewById<LinearLayout>(R.id.ll_one)?.isSelected = true

            // This uses commit(), which throws IllegalStateException if the activity state has
            // already been saved. A tap arrives while the activity is on screen.
            fragmentTransaction.commit()
        }

        // The almanac tab; it shares fragment and icon resources with toWelfare(1).
        findViewById<LinearLayout>(R.id.ll_two)?.setOnClickListener {
            if (findViewById<LinearLayout>(R.id.ll_two)!!.isSelected) {
                return@setOnClickListener
            }
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            hideFragment(fragmentTransaction)
            updateDefault()
            val immersionBar = ImmersionBar.with(this)
            immersionBar.statusBarDarkFont(false, 0.2f)
            immersionBar.init()
            if (almanacFragment == null) {
                almanacFragment = QBWNLAlmanacFragment()
                fragmentTransaction.add(R.id.content, almanacFragment!!)
            } else {
                fragmentTransaction.show(almanacFragment!!)
            }

            //更新样式
            findViewById<TextView>(R.id.tv_two)?.setTextColor(resources.getColor(2131099698))
            findViewById<ImageView>(R.id.iv_two)?.setImageResource(2131558458)
            findViewById<LinearLayout>(R.id.ll_two)?.isSelected = true
            fragmentTransaction.commit()
        }

        // ll_five is the weather tab, backed by QBWNLHomeFragment; it is the same page
        // toWelfare(2) opens.
        findViewById<LinearLayout>(R.id.ll_five)?.setOnClickListener {
            if (findViewById<LinearLayout>(R.id.ll_five)!!.isSelected) {
                return@setOnClickListener
            }
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            hideFragment(fragmentTransaction)
            updateDefault()
            val immersionBar = ImmersionBar.with(this)
            immersionBar.statusBarDarkFont(false, 0.2f)
            immersionBar.init()
            if (weatherFragment == null) {
                weatherFragment = QBWNLHomeFragment()
                fragmentTransaction.add(R.id.content, weatherFragment!!)
            } else {
                fragmentTransaction.show(weatherFragment!!)
            }

            //更新样式
            findViewById<TextView>(R.id.tv_five)?.setTextColor(resources.getColor(2131099698))
            findViewById<ImageView>(R.id.iv_five)?.setImageResource(2131558537)
            findViewById<LinearLayout>(R.id.ll_five)?.isSelected = true

            fragmentTransaction.commit()
        }

        // The diary tab is the only one that sets a dark status-bar font, and toWelfare has no
        // case for it.
        findViewById<LinearLayout>(R.id.ll_three)?.setOnClickListener {
            if (findViewById<LinearLayout>(R.id.ll_three)!!.isSelected) {
                return@setOnClickListener
            }
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            hideFragment(fragmentTransaction)
            updateDefault()
            val immersionBar = ImmersionBar.with(this)
            immersionBar.statusBarDarkFont(true, 0.2f)
            immersionBar.init()
            if (diaryFragment == null) {
                diaryFragment = DiaryHeaderFragment()
                fragmentTransaction.add(R.id.content, diaryFragment!!)
            } else {
                fragmentTransaction.show(diaryFragment!!)
            }

            //更新样式
            findViewById<TextView>(R.id.tv_three)?.setTextColor(resources.getColor(2131099698))
            findViewById<ImageView>(R.id.iv_three)?.setImageResource(2131558520)
            findViewById<LinearLayout>(R.id.ll_three)?.isSelected = true

            fragmentTransaction.commit()
        }

        findViewById<LinearLayout>(R.id.ll_four)?.setOnClickListener {
            if (findViewById<LinearLayout>(R.id.ll_four)!!.isSelected) {
                return@setOnClickListener
            }
        }
    }

    private fun loadCP() {

    }

    /**
     * 隐藏所有Fragment
     *
     * @param fragmentTransaction transaction 事务
     */
    private fun hideFragment(fragmentTransaction: FragmentTransaction) {

        //日历
        if (calendarFragment != null) {
            // Each null check skips a tab never opened, since fragments are only created when
            // first selected.
            fragmentTransaction.hide(calendarFragment!!)
        }

        //黄历
        if (almanacFragment != null) {
            fragmentTransaction.hide(almanacFragment!!)
        }

        //日记
        if (diaryFragment != null) {
            fragmentTransaction.hide(diaryFragment!!)
        }

        //天气
        if (weatherFragment != null) {
            fragmentTransaction.hide(weatherFragment!!)
        }
    }

    /*
    切换到指定页面
    value  0 日历  1 黄历  2 天气
     */
    fun toWelfare(value: Int) {
        // Only 0, 1 and 2 select a page. Any other value still hides every fragment and resets the
        // bar, leaving no tab shown or highlighted. Unlike the click listeners, this does not
        // change the status-bar font and does not skip a tab that is already selected.
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        hideFragment(fragmentTransaction)
        updateDefault()
        when (value) {
            0 -> {
                // 日历
                if (calendarFragment == null) {
                    calendarFragment = QBWNLCalendarFragment()
                    fragmentTransaction.add(R.id.content, calendarFragment!!)
                } else {
                    fragmentTransaction.show(calendarFragment!!)
                }

                // The !! calls here throw if the layout lacks these views, whereas the click
                // listeners tolerate missing views with ?.
                findViewById<ImageView>(R.id.iv_one)!!.setImageResource(2131558475)
                findViewById<TextView>(R.id.tv_one)!!.setTextColor(
                    resources.getColor(
                        2131099698
                    )
                )
                findViewById<LinearLayout>(R.id.ll_one)!!.isSelected = true
            }
            1 -> {
                // 黄历
                if (almanacFragment == null) {
                    almanacFragment = QBWNLAlmanacFragment()
                    fragmentTransaction.add(R.id.content, almanacFragment!!)
                } else {
                    fragmentTransaction.show(almanacFragment!!)
                }
                findViewById<ImageView>(R.id.iv_two)!!.setImageResource(2131558458)
                findViewById<TextView>(R.id.tv_two)!!.setTextColor(
                    resources.getColor(
                        2131099698
                    )
                )
                findViewById<LinearLayout>(R.id.ll_two)!!.isSelected = true
            }
            2 -> {
                // 天气
                if (weatherFragment == null) {
                    weatherFragment = QBWNLHomeFragment()
                    fragmentTransaction.add(R.id.content, weatherFragment!!)
                } else {
                    fragmentTransaction.show(weatherFragment!!)
                }

                findViewById<ImageView>(R.id.iv_five)!!.setImageResource(2131558537)
                findViewById<TextView>(R.id.tv_five)!!.setTextColor(
                    resources.getColor(
                        2131099698
                    )
                )
                findViewById<LinearLayout>(R.id.ll_five)!!.isSelected = true
            }
        }

        // commitAllowingStateLoss does not throw when called after onSaveInstanceState, which can
        // happen when a jump comes through onNewIntent. A change made then may be lost if the
        // activity is later restored.
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * 设置默认显示页面
     */
    private fun setDefaultFragment() {
        // The calendar is the startup page, with a light status-bar font.
        var immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(false, 0.2f)
        immersionBar.init()
        val transaction = supportFragmentManager.beginTransaction()
        // A restored calendar is shown again with the other restored tabs hidden; else it is added.
        if (calendarFragment!!.isAdded) {
            hideFragment(transaction)
            // hideFragment also queues a hide for the restored calendar. This later show in the
            // same transaction leaves it visible, so the two calls must stay in this order.
            transaction.show(calendarFragment!!)
        } else transaction.add(R.id.content, calendarFragment!!)

        // The highlight below does not call updateDefault first. It relies on the bar starting
        // with no tab selected.
        transaction.commit()

        //更新样式
        findViewById<TextView>(R.id.tv_one)?.setTextColor(resources.getColor(2131099698))
        findViewById<ImageView>(R.id.iv_one)?.setImageResource(2131558475)
        findViewById<LinearLayout>(R.id.ll_one)?.isSelected = true
    }

    var homeDialog: HomeDialog? = null

    //不用了
    private fun showIndexDialog(index: Int) {
        val dialog: Dialog = HomeDialog(this, index)

        if (!dialog.isShowing) {
            dialog.show()
        }

    }

    //日历
    private var calendarFragment: QBWNLCalendarFragment? = null

    //黄历
    private var almanacFragment: QBWNLAlmanacFragment? = null

    //日记
    private var diaryFragment: DiaryHeaderFragment? = null

    //天气
    private var weatherFragment: QBWNLHomeFragment? = null

    //控制更新底部的样式
    private fun updateDefault() {
        // Clears all five tabs to unselected and sets their default colour and icon. Every switch
        // calls this before highlighting its own tab; the reverse order would wipe out the new
        // highlight.
        findViewById<LinearLayout>(R.id.ll_one)?.isSelected = false
        findViewById<LinearLayout>(R.id.ll_two)?.isSelected = false
        findViewById<LinearLayout>(R.id.ll_three)?.isSelected = false
        findViewById<LinearLayout>(R.id.ll_four)?.isSelected = false
        findViewById<LinearLayout>(R.id.ll_five)?.isSelected = false
        findViewById<LinearLayout>(R.id.ll_bot)?.setBackgroundColor(resources.getColor(2131099715))

        findViewById<TextView>(R.id.tv_one)?.setTextColor(resources.getColor(2131099717))
        findViewById<TextView>(R.id.tv_two)?.setTextColor(resources.getColor(2131099717))
        findViewById<TextView>(R.id.tv_three)?.setTextColor(resources.getColor(2131099717))
        findViewById<TextView>(R.id.tv_four)?.setTextColor(resources.getColor(2131099717))
        findViewById<TextView>(R.id.tv_five)?.setTextColor(resources.getColor(2131099717))

        findViewById<ImageView>(R.id.iv_one)?.setImageResource(2131558476)
        findViewById<ImageView>(R.id.iv_two)?.setImageResource(2131558459)
        findViewById<ImageView>(R.id.iv_three)?.setImageResource(2131558519)
        findViewById<ImageView>(R.id.iv_four)?.setImageResource(2131558521)
        findViewById<ImageView>(R.id.iv_five)?.setImageResource(2131558539)
    }

    /**
     * A second press within 2000 ms finishes the activity; otherwise the toast shows and the
     * window restarts. For example, presses at 10000 and 11500 ms finish (a gap of 1500). A second
     * press at 12500 ms shows the toast again instead (a gap of 2500).
     */
    override fun onBackPressed() {
        val secondTime = System.currentTimeMillis()
        if (secondTime - firstTime > 2000) {
            ToastUtils.showShort("再按一次退出程序")
            firstTime = secondTime
        } else {
            finish()
        }
    }

    /**
     * Push handling runs after super.onCreate has finished, so anything BaseActivity sets up there
     * comes before the weather refresh and any tab jump.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        dealPushResponse(intent)
    }

    /**
     * A running instance that receives a new intent goes through the same handling: another
     * weather refresh and possibly a tab jump.
     */
    public override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        dealPushResponse(intent)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyUp(keyCode, event)
    }

}
