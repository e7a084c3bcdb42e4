/*
 * Splash screen that gates the app on the user's consent and then hands off to MainActivity. On
 * first launch it shows an agreement dialog and continues only after the user agrees. Once consent
 * is stored, it creates the launcher shortcuts, starts location, and schedules a jump to
 * MainActivity three seconds later. The page index read from the incoming intent is forwarded to
 * MainActivity. Meanwhile it fetches agreement URLs on a background coroutine and stores them by
 * key.
 */
package com.rs.calendar.portable.ui.splash

import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import com.rs.calendar.portable.R
import com.rs.calendar.portable.api.NEW_URL
import com.rs.calendar.portable.api.QBWNLRetrofitClient
import com.rs.calendar.portable.app.QBMyApplication
import com.rs.calendar.portable.ui.MainActivity
import com.rs.calendar.portable.ui.base.BaseVMActivity
import com.rs.calendar.portable.util.CityUtils
import com.rs.calendar.portable.util.LocationUtils
import com.rs.calendar.portable.util.MmkvTUtil
import com.rs.calendar.portable.util.SPUtils
import com.rs.calendar.portable.vm.ZSSplashViewModel
import java.util.Observable
import java.util.Observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashActivityZs : BaseVMActivity<ZSSplashViewModel>() {

    /**
     * Page index forwarded to MainActivity; stays 0 until next() reads it from the launching
     * intent.
     */
    private var index = 0
    private val mHandler = Handler(Looper.getMainLooper())
    private val TAG = "Splash"

    /**
     * The lambda reads index when it runs, not when it is created, so it sees the value next()
     * assigned.
     */
    private val mGoMainTask: Runnable = Runnable { toHome(index) }//跳转
    private var isLocation: Boolean = false
    private var isGetLASwitch: Boolean? = false
    private var isLoaSplash: Boolean? = false

    override fun setLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initVM(): ZSSplashViewModel {
        return getViewModel(this, ZSSplashViewModel::class)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Runs on every start, whether or not consent exists yet, so the stored agreement URLs can
        // refresh independently of the dialog.
        getAgreementList()

        // The consent flag lives in the "app_config" store, separate from the default store that
        // holds the shortcut flag.
        if (SPUtils.getInstance("app_config").getBoolean("agreement_status", false)) {
            next()
        } else {
            AgreementDialog.showAgreementDialog(this,
                object : AgreementDialog.AgreementCallBack {
                override fun onAgree() {
                    // Persisting before initialising the SDKs and continuing means later launches
                    // skip the dialog entirely.
                    SPUtils.getInstance("app_config").put("agreement_status", true)
                    (QBMyApplication.context as QBMyApplication).initAgreementSdks()
                    next()
                }

                override fun onDelay() {
                    // Declining closes the splash without reaching MainActivity; the dialog
                    // appears again on the next launch.
                    this@SplashActivityZs.finish()
                }
            }
            )
        }
    }

    override fun initData() {

    }

    override fun startObserve() {

    }

    fun next() {
        index = intent.getIntExtra("index", 0)
        // After consent: the launcher shortcuts (created once) and the location of this device.
        createShortcut()
        requestLocation()

        // Nothing waits for location or the agreement fetch; the handoff always happens three
        // seconds after consent.
        mHandler.postDelayed(mGoMainTask, 3000L)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the pending handoff so toHome cannot start MainActivity after this activity is
        // gone.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Consuming back means the splash can't be dismissed by the user; only the timer or
        // declining the agreement ends it.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    fun toHome(pageIndex: Int) {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("tag", "splash")
        intent.putExtra("index", pageIndex)
        intent.putExtra("fromTag", 1)
        // CLEAR_TOP reuses an existing MainActivity already on the stack instead of stacking a
        // second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)

        finish()
    }

    private fun getAgreementList() {
        // This scope is not tied to the activity, so the request keeps running after the splash
        // finishes.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = QBWNLRetrofitClient(NEW_URL).service.getAgreementConfig()
                if (response.code == 200 && response.data != null) {
                    // Types other than 1, 2, 7 and 8 are ignored; if a type repeats, the last
                    // entry's URL wins.
                    for (agreement in response.data!!) {
                        if (agreement?.protocolType == 1) {
                            MmkvTUtil.set("privacy_agreement", agreement.protocolUrl)
                        }

                        if (agreement?.protocolType == 2) {
                            MmkvTUtil.set("user_agreement", agreement.protocolUrl)
                        }

                        if (agreement?.protocolType == 7) {
                            MmkvTUtil.set("sdk_list_agreement", agreement.protocolUrl)
                        }

                        if (agreement?.protocolType == 8) {
                            MmkvTUtil.set("detailed_list_agreement", agreement.protocolUrl)
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    private val observer: Observer = object : Observer {
        override fun update(o: Observable?, arg: Any?) {
            // The observable is cast, so it must be the LocationUtils instance registered in
            // requestLocation.
            val city = (o as LocationUtils).city
            if (city.state == 1) {
                isLocation = CityUtils.updateLocation(city) == 1
            } else {
                isLocation = false
            }
        }
    }

    private fun requestLocation() {
        // The observer is registered before location is started so it is in place when a result
        // arrives.
        LocationUtils.getInstance().setObserver(observer)
        LocationUtils.getInstance().startLocation()
    }

    private fun createShortcut() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            try {
                // An exception before the flag is written leaves it false, so creation is retried
                // on the next launch.
                if (!SPUtils.getInstance().getBoolean("isShortcutCreated", false)) {
                    val shortcutManager: ShortcutManager? = getSystemService(ShortcutManager::class.java)

                    val shortcutList = ArrayList<ShortcutInfo>()

                    val shortcutInfo1 = createShortcutInfo(
                        "黄历", "黄历", 0, R.mipmap.sc_db, "lunar"
                    )
                    if (shortcutInfo1 != null) {
                        shortcutList.add(shortcutInfo1)
                    }

                    val shortcutInfo2 = createShortcutInfo(
                        "实时天气", "实时天气", 1, R.mipmap.sc_sstq, "weather"
                    )
                    if (shortcutInfo2 != null) {
                        shortcutList.add(shortcutInfo2)
                    }

                    val shortcutInfo3 = createShortcutInfo(
                        "资讯", "资讯", 2, R.mipmap.sc_zx, "news"
                    )
                    if (shortcutInfo3 != null) {
                        shortcutList.add(shortcutInfo3)
                    }

                    val shortcutInfo4 = createShortcutInfo(
                        "搞笑视频", "搞笑视频", 3, R.mipmap.sc_gxsp, "video"
                    )
                    if (shortcutInfo4 != null) {
                        shortcutList.add(shortcutInfo4)
                    }
                    // Assigning the list replaces all dynamic shortcuts; if no ShortcutManager is
                    // available, none are set but the flag is still written.
                    shortcutManager?.dynamicShortcuts = shortcutList

                    SPUtils.getInstance().put("isShortcutCreated", true)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * id and both labels share one string; the shortcut is built only on API 25 and up and returns
     * null otherwise.
     */
    private fun createShortcutInfo(
        id: String,
        shortLabel: String,
        rank: Int,
        icon: Int,
        key: String
    ): ShortcutInfo? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutInfo.Builder(this, id).run {
                val shortcutIntent = createIntent(key)
                if (shortcutIntent != null) {
                    setShortLabel(shortLabel)
                    setLongLabel(shortLabel)
                    setRank(rank)
                    setIcon(Icon.createWithResource(this@SplashActivityZs, icon))
                    setIntent(shortcutIntent)

                    return build()
                }
            }
        }
        return null
    }

    private fun createIntent(key: String): Intent? {
        return Intent(this, MainActivity::class.java).apply {
            // An action is set because ShortcutInfo requires the intent to have one; the "intent"
            // extra tells MainActivity which section to open.
            action = Intent.ACTION_MAIN
            putExtra("intent", key)
        }
    }
}
