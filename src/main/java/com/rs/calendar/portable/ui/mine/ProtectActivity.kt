/*
 * Builds a settings screen that shows, row by row, whether the app holds each permission or system
 * exemption it checks for, and opens the matching system settings page when it does not. initView
 * wires the about, agreement, feedback, update-check, push-switch and two account-ending rows;
 * initData wires the permission rows. onResume and onActivityResult re-run the get* checks, which
 * rewrite each row's label, selected state and enabled state. Several rows and checks depend on
 * the manufacturer string read once in initView. All but the battery row post a
 * UsageDialogActivity launch on mHandler after opening settings, and both account-ending flows
 * post the shared mGoUnlockTask on exitHandler.
 */
package com.rs.calendar.portable.ui.mine

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.calendar.app.base.global.QBWNLAC
import com.google.gson.Gson
import com.permission.request.core.PermissionUtils
import com.permission.request.core.bean.PermissionGroup
import com.permission.request.core.bean.PermissionItem
import com.permission.request.core.callback.PermissionListener
import com.rs.calendar.portable.R
import com.rs.calendar.portable.api.NEW_URL
import com.rs.calendar.portable.api.QBWNLRetrofitClient
import com.rs.calendar.portable.bean.UpdateInfoBean
import com.rs.calendar.portable.bean.UpdateRequest
import com.rs.calendar.portable.dialog.BZDialog
import com.rs.calendar.portable.dialog.DeleteDialog
import com.rs.calendar.portable.dialog.DeleteUserDialog
import com.rs.calendar.portable.dialog.NewVersionDialog
import com.rs.calendar.portable.ui.base.BaseActivity
import com.rs.calendar.portable.ui.webview.WebHelper
import com.rs.calendar.portable.util.ActivityUtil
import com.rs.calendar.portable.util.AppRomutils
import com.rs.calendar.portable.util.AppSizeUtils
import com.rs.calendar.portable.util.AppUtils
import com.rs.calendar.portable.util.ChannelUtil
import com.rs.calendar.portable.util.DeviceUtils
import com.rs.calendar.portable.util.LockUtil
import com.rs.calendar.portable.util.MmkvTUtil
import com.rs.calendar.portable.util.NotificationsUtils
import com.rs.calendar.portable.util.RxUtils
import com.rs.calendar.portable.util.SPUtils
import com.rs.calendar.portable.util.StatusBarUtil
import com.rs.calendar.portable.util.ToastUtils
import com.umeng.analytics.MobclickAgent
import common.ext.onViewClick
import org.jetbrains.anko.internals.AnkoInternals
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ProtectActivity : BaseActivity() {
    var deleteUserDialog: DeleteUserDialog? = null
    /**
     * Refers only to the most recently launched update check; each tap on the update row
     * overwrites it, so onDestroy cancels only that one.
     */
    private var updateJob: Job? = null
    override fun setLayoutId(): Int {
        return 2131492904
    }

    /**
     * Request codes for startActivityForResult; onActivityResult maps each back to the check for
     * its row, e.g. a return with code 2 re-runs getWhite.
     */
    val REQUEST_NOTIFA = 1 // 请求结果
    val REQUEST_BACKRUN = 2
    val REQUEST_CODE_SET_WALLPAPER = 3 // 请求壁纸权限
    val RESULT_ACTION_USAGE_ACCESS_SETTINGS = 4
    private var newVersionDialog: NewVersionDialog? = null
    private var unRegistAccountDialog: DeleteDialog? = null
    private var unRegistAccountDialogTwo: DeleteDialog? = null
    private var manufacturer: String? = null
    /**
     * Main-thread handler for the delayed UsageDialogActivity launches, cleared in onDestroy.
     */
    val mHandler = Handler(Looper.getMainLooper())
    /**
     * Cached results of the last getStatu call. getNotification reads these instead of querying
     * again, so it relies on getStatu having run; onResume runs it before the user can tap.
     */
    var notificationEnabled = false
    var notificationChannelEnabled = false
    /**
     * Kept apart from mHandler: onDestroy clears only mHandler, so an exit task posted here is not
     * removed when this screen is destroyed.
     */
    private var exitHandler = Handler(Looper.getMainLooper())
    /**
     * Reads the manufacturer once; onResume and the row listeners in initData compare it with
     * fixed strings, so it has to be set before they run.
     */
    override fun initView(bundle: Bundle?) {

        //获取手机厂商
        manufacturer = DeviceUtils.getManufacturer()

        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_pro_top))
        StatusBarUtil.darkMode(this, false)
        findViewById<TextView>(R.id.tv_version).text =
            "V " + AppUtils.getAppVersionName()
        // Each of these rows logs a fixed event key to MobclickAgent before opening its page.
        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_about), object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@ProtectActivity, "gywm")
                AnkoInternals.internalStartActivity(
                    this@ProtectActivity,
                    AboutUsActivity::class.java,
                    emptyArray()
                )
            }
        })

        QBWNLAC.getInstance()
        // The push switch mirrors the stored "person_push" flag: it starts from the stored value,
        // and each tap flips the selected state and writes the new value back, so view and storage
        // stay equal.
        findViewById<ImageButton>(R.id.iv_check).setSelected(MmkvTUtil.getBooleanNew("person_push"))
        findViewById<ImageButton>(R.id.iv_check).onViewClick {
            findViewById<ImageButton>(R.id.iv_check).setSelected(!findViewById<ImageButton>(R.id.iv_check).isSelected())
            QBWNLAC.getInstance()
            MmkvTUtil.set("person_push", findViewById<ImageButton>(R.id.iv_check).isSelected())
        }

        // Both agreement rows open the web helper with a page key and a title: the privacy
        // agreement here, the user agreement below.
        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_ys), object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@ProtectActivity, "ysxy")
                WebHelper.showWeb1(
                    this@ProtectActivity,
                    "privacy_agreement",
                    "隐私协议"
                )
            }
        })

        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_invite1), object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@ProtectActivity, "xhys")
                WebHelper.showWeb1(
                    this@ProtectActivity,
                    "user_agreement",
                    "用户协议"
                )
            }
        })

        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_feedback), object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@ProtectActivity, "yjfk")
                AnkoInternals.internalStartActivity(
                    this@ProtectActivity,
                    FeedbackActivity::class.java,
                    emptyArray()
                )
            }
        })
        // Update check: builds an UpdateRequest with a fixed app source, the install channel from
        // ChannelUtil and a config key, then runs the call in a coroutine.
        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_update), object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@ProtectActivity, "jcgx")
                val request = UpdateRequest()
                request.appSource = "qbwnl"
                request.channelName = ChannelUtil.getChannel(this@ProtectActivity)
                request.configKey = "version_message_info"

                // The scope is on the main dispatcher, so the dialog and toasts can touch views
                // directly; it is not tied to the activity, and only the cancel in onDestroy stops
                // it.
                updateJob = CoroutineScope(Dispatchers.Main).launch {
                    try {
                        val response =
                            QBWNLRetrofitClient(NEW_URL).service.getUpdate(request)
                        // Only a 200 response with a non-null, non-empty configValue continues;
                        // configValue is itself JSON that Gson turns into the version details. Any
                        // other response, and any exception from the call or the parse, shows the
                        // "already latest version" toast, so a failed request looks the same as
                        // being up to date.
                        if (response.code == 200 && response.data != null && response.data!!.configValue != null && response.data!!.configValue!!.isNotEmpty()) {
                            val updateInfo = response.data!!
                            val versionInfo = Gson().fromJson(
                                updateInfo.configValue,
                                UpdateInfoBean::class.java
                            )
                            // status must equal 1; e.g. code 200 with status 0 ends in the same
                            // toast without comparing versions.
                            if (updateInfo.status == 1) {
                                // A body that parses to null or has no versionId ends the
                                // coroutine with no toast and no dialog.
                                if (versionInfo == null || versionInfo.versionId == null) {
                                    return@launch
                                }
                                // isUpdata compares the installed version name with versionId;
                                // only when it returns true is a new dialog built and shown,
                                // otherwise the toast appears.
                                if (AppSizeUtils.isUpdata(
                                        AppUtils.getAppVersionName(),
                                        versionInfo.versionId!!
                                    )
                                ) {
                                    newVersionDialog = NewVersionDialog(
                                        this@ProtectActivity,
                                        versionInfo.versionId!!,
                                        versionInfo.versionBody!!,
                                        versionInfo.downloadUrl!!,
                                        versionInfo.mustUpdate!!
                                    )
                                    newVersionDialog!!.show()
                                } else {
                                    ToastUtils.showShort("您已是最新版本")
                                }
                            } else {
                                ToastUtils.showShort("您已是最新版本")
                            }
                        } else {
                            ToastUtils.showShort("您已是最新版本")
                        }
                    } catch (e: Exception) {
                        ToastUtils.showShort("您已是最新版本")
                    }
                }
            }
        })
        // First step of deregistration: a DeleteDialog of type 0 is created once and reused, and
        // its agree listener is set again on every tap. Agreeing leads to the second, type 1
        // dialog in showUnRegistAccoutTwo.
        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_delete), object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (unRegistAccountDialog == null) unRegistAccountDialog =
                    DeleteDialog(this@ProtectActivity, 0)
                unRegistAccountDialog!!.setSurekListen(object : DeleteDialog.OnClickListen {
                    override fun onClickAgree() {
                        showUnRegistAccoutTwo()
                    }
                })
                unRegistAccountDialog!!.show()
            }
        })

        // Agreement revocation: confirming shows a toast and posts mGoUnlockTask 3000 ms later,
        // the same task and delay the deregistration flow uses.
        RxUtils.doubleClick(
            findViewById<RelativeLayout>(R.id.rl_delete_user),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    if (deleteUserDialog == null) deleteUserDialog =
                        DeleteUserDialog(this@ProtectActivity)
                    deleteUserDialog!!.setSureListen(object : DeleteUserDialog.OnClickListen {
                        override fun onClickSure() {
                            Toast.makeText(
                                this@ProtectActivity,
                                "已撤销协议，3s后将自动退出应用",
                                Toast.LENGTH_SHORT
                            ).show()
                            exitHandler.postDelayed(mGoUnlockTask, 3000L)
                        }
                    })
                    deleteUserDialog!!.show()
                }
            })
    }

    /**
     * Second confirmation of deregistration, reached from the first dialog's agree callback. It
     * caches its own type 1 DeleteDialog; agreeing shows a toast and posts the shared exit task
     * after 3000 ms.
     */
    fun showUnRegistAccoutTwo() {
        if (unRegistAccountDialogTwo == null) unRegistAccountDialogTwo =
            DeleteDialog(this@ProtectActivity, 1)
        unRegistAccountDialogTwo!!.setSurekListen(object : DeleteDialog.OnClickListen {
            override fun onClickAgree() {
                Toast.makeText(this@ProtectActivity, "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT)
                    .show()
                exitHandler.postDelayed(mGoUnlockTask, 3000)
            }
        })
        unRegistAccountDialogTwo!!.show()
    }

    /**
     * Exit task shared by both confirmation flows. It first clears every pending message on
     * exitHandler, so a second tap that posted it again cannot run it twice. It then empties
     * "city_manager", sets "agreement_status" to false and closes every activity.
     */
    private val mGoUnlockTask: Runnable = Runnable {
        exitHandler.removeCallbacksAndMessages(null)
        MmkvTUtil.set("city_manager", "")
        SPUtils.getInstance("app_config").put("agreement_status", false)
        ActivityUtil.getInstance().popAllActivity()
    }

    /**
     * Re-runs the check for the row whose settings page has closed, chosen by request code.
     * resultCode is ignored because each check reads the live state, so backing out of settings
     * refreshes the row just the same. Any exception is swallowed, which leaves the row as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode == REQUEST_NOTIFA) {
                getStatu()
            } else if (requestCode == REQUEST_BACKRUN) {
                getWhite()
            } else if (requestCode == REQUEST_CODE_SET_WALLPAPER) {
                getbz()
            } else if (requestCode == RESULT_ACTION_USAGE_ACCESS_SETTINGS) {
                getUsage()
            }
        } catch (e: Exception) {
        }
    }



    /**
     * Wires the permission rows. Every check below disables its row once the permission is held; a
     * disabled view does not deliver clicks to a plain click listener, so a granted row ignores
     * taps.
     */
    override fun initData() {
        findViewById<ImageView>(R.id.iv_pro_back).setOnClickListener { finish() }
        // Wallpaper row: asks for READ_EXTERNAL_STORAGE through the permission library. A grant
        // does nothing more here, since only getbz (run in onResume and for request code 3)
        // updates the label; a denial shows BZDialog with type 0.
        findViewById<LinearLayout>(R.id.pro_bz).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                PermissionUtils.getInstance()
                    .request(
                        PermissionGroup(
                            arrayOf<String>(
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                        ), object : PermissionListener {
                            override fun onAllPermissionOk(unauthorized: Array<PermissionItem?>?) {
                            }

                            override fun onPermissionDenied(denied: Array<PermissionItem>?) {
                                BZDialog(this@ProtectActivity, 0).show()
                            }

                        })
            }
        })
        findViewById<LinearLayout>(R.id.pro_safe_notifa).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                getNotification()
            }
        })
        // Floating-window row: one manufacturer is sent to its own manager page, all others to the
        // generic float-permission request; either way the guide activity starts 500 ms later.
        findViewById<LinearLayout>(R.id.pro_xfc).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if ("vivo" == manufacturer) {
                    AppRomutils.goVivoMainager(this@ProtectActivity)
                } else {
                    AppRomutils.requestFloatPermission(this@ProtectActivity)
                }
                mHandler.postDelayed({
                    val guideIntent = Intent(
                        this@ProtectActivity,
                        UsageDialogActivity::class.java
                    )
                    this@ProtectActivity.startActivity(guideIntent)
                }, 500)
            }
        })
        // Background-launch row: only two manufacturers have a page to open. onResume hides this
        // row for every other manufacturer, so taps come only from those two.
        findViewById<LinearLayout>(R.id.pro_nitifa).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if ("Xiaomi" == manufacturer) {
                    AppRomutils.goMiMainager(this@ProtectActivity)
                }
                if ("vivo" == manufacturer) {
                    AppRomutils.goVivoMainager(this@ProtectActivity)
                }
                mHandler.postDelayed({
                    val guideIntent = Intent(
                        this@ProtectActivity,
                        UsageDialogActivity::class.java
                    )
                    this@ProtectActivity.startActivity(guideIntent)
                }, 500)
            }
        })

        // Lock-screen row: same manufacturer routing, guide launch and visibility rule as the
        // background-launch row above.
        findViewById<LinearLayout>(R.id.pro_sp).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if ("Xiaomi" == manufacturer) {
                    AppRomutils.goMiMainager(this@ProtectActivity)
                }
                if ("vivo" == manufacturer) {
                    AppRomutils.goVivoMainager(this@ProtectActivity)
                }
                mHandler.postDelayed({
                    val guideIntent = Intent(
                        this@ProtectActivity,
                        UsageDialogActivity::class.java
                    )
                    this@ProtectActivity.startActivity(guideIntent)
                }, 500)
            }
        })
        // Opens the system request to ignore battery optimisations; its return under code 2
        // re-runs getWhite.
        findViewById<LinearLayout>(R.id.pro_battery).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requestIgnoreBatteryOptimizations()
            }
        })


        // Opens the system usage-access list under code 4, whose return re-runs getUsage, and
        // posts the guide after 500 ms like the other rows.
        RxUtils.doubleClick(findViewById<LinearLayout>(R.id.pro_usage), object : RxUtils.OnEvent {
            override fun onEventClick() {
                val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
                this@ProtectActivity.startActivityForResult(
                    intent,
                    RESULT_ACTION_USAGE_ACCESS_SETTINGS
                )

                mHandler.postDelayed({
                    val guideIntent = Intent(
                        this@ProtectActivity,
                        UsageDialogActivity::class.java
                    )
                    this@ProtectActivity.startActivity(guideIntent)
                }, 500)
            }

        })

        // The usage row is refreshed only here and on return from code 4; onResume does not check
        // it.
        getUsage()
    }

    /**
     * The row counts as enabled only when both LockUtil checks pass; if either fails it reads "go
     * enable" and stays tappable.
     */
    private fun getUsage() {
        if (LockUtil.isNoOption(this) && LockUtil.isStatAccessPermissionSet(this)) {
            findViewById<TextView>(R.id.tv_bat_usage).text = "已开启"
            findViewById<TextView>(R.id.tv_bat_usage).isSelected = true
            findViewById<LinearLayout>(R.id.pro_usage).setEnabled(false)
        } else {
            findViewById<TextView>(R.id.tv_bat_usage).text = "去开启"
            findViewById<TextView>(R.id.tv_bat_usage).isSelected = false
            findViewById<LinearLayout>(R.id.pro_usage).setEnabled(true)
        }
    }

    /**
     * Opens the app's notification settings only while the flags cached by getStatu show something
     * off; otherwise the tap does nothing. On API 26 and up, either flag being false is enough.
     * Below that, only the app-level flag counts, and the intent carries the "app_package" and
     * "app_uid" extras.
     */
    private fun getNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!notificationEnabled || !notificationChannelEnabled) {
                val intent = Intent()
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                startActivityForResult(intent, REQUEST_NOTIFA)
                mHandler.postDelayed({
                    val guideIntent = Intent(
                        this@ProtectActivity,
                        UsageDialogActivity::class.java
                    )
                    this@ProtectActivity.startActivity(guideIntent)
                }, 500)
            }
        } else {
            if (!notificationEnabled) {
                val intent = Intent()
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", packageName)
                intent.putExtra("app_uid", applicationInfo.uid)
                startActivityForResult(intent, REQUEST_NOTIFA)
                mHandler.postDelayed({
                    val guideIntent = Intent(
                        this@ProtectActivity,
                        UsageDialogActivity::class.java
                    )
                    this@ProtectActivity.startActivity(guideIntent)
                }, 500)
            }
        }
    }


    /**
     * Sets which rows exist for the manufacturer, then refreshes every row except usage access.
     * Two manufacturers get the lock-screen and background-launch rows and tv_num "6"; every other
     * manufacturer, including the third one matched by name, hides both rows and shows "4".
     */
    override fun onResume() {
        super.onResume()
        if ("Xiaomi" == manufacturer || "vivo" == manufacturer) {
            findViewById<TextView>(R.id.tv_num).text = "6"
            findViewById<LinearLayout>(R.id.pro_sp).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.pro_nitifa).visibility = View.VISIBLE
        } else if ("OPPO" == manufacturer) {
            findViewById<TextView>(R.id.tv_num).text = "4"
            findViewById<LinearLayout>(R.id.pro_nitifa).visibility = View.GONE
            findViewById<LinearLayout>(R.id.pro_sp).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_num).text = "4"
            findViewById<LinearLayout>(R.id.pro_sp).visibility = View.GONE
            findViewById<LinearLayout>(R.id.pro_nitifa).visibility = View.GONE
        }
        // getStatu refreshes the cached notification flags. The floating-window row uses getVivo's
        // status code for one manufacturer and the generic getFloat check for all others.
        getStatu()
        if ("vivo" == manufacturer) {
            getVivo()
        } else {
            getFloat()
        }

        // Each of the two manufacturers has its own pair of checks writing the same tv_ht and
        // tv_sp views; the manufacturer string equals at most one of them, so at most one pair
        // runs.
        if ("Xiaomi" == manufacturer) {
            getMiStatu()
            getMiSp()
        }
        if ("vivo" == manufacturer) {
            getVivoHt()
            getVivoSp()
        }
        getWhite()
        getbz()
    }

    /**
     * The checks from here down share one pattern. When the check passes, the text reads "enabled"
     * or "fixed", the label is selected and the row is disabled. When it fails, the text reads "go
     * enable" or "go fix", the label is unselected and the row is tappable.
     */
    private fun getbz() {
        if (AppRomutils.isWallpaperEnabled(this)) {
            findViewById<TextView>(R.id.tv_bz).text = "已开启"
            findViewById<LinearLayout>(R.id.pro_bz).isEnabled = false
            findViewById<TextView>(R.id.tv_bz).isSelected = true
        } else {
            findViewById<TextView>(R.id.tv_bz).text = "去开启"
            findViewById<LinearLayout>(R.id.pro_bz).isEnabled = true
            findViewById<TextView>(R.id.tv_bz).isSelected = false
        }
    }

    /**
     * A true result from isIgnoringBatteryOptimizations counts as enabled.
     */
    private fun getWhite() {
        if (!AppRomutils.isIgnoringBatteryOptimizations(this)) {
            findViewById<TextView>(R.id.tv_bat_whit).text = "去开启"
            findViewById<LinearLayout>(R.id.pro_battery).isEnabled = true
            findViewById<TextView>(R.id.tv_bat_whit).isSelected = false
        } else {
            findViewById<TextView>(R.id.tv_bat_whit).text = "已开启"
            findViewById<LinearLayout>(R.id.pro_battery).isEnabled = false
            findViewById<TextView>(R.id.tv_bat_whit).isSelected = true
        }
    }

    /**
     * Passes when AppRomutils reports that the lock view can be shown; it writes the same views as
     * getVivoSp.
     */
    private fun getMiSp() {
        if (!AppRomutils.canShowLockView(this)) {
            findViewById<TextView>(R.id.tv_sp).text = "去开启"
            findViewById<LinearLayout>(R.id.pro_sp).isEnabled = true
            findViewById<TextView>(R.id.tv_sp).isSelected = false
        } else {
            findViewById<TextView>(R.id.tv_sp).text = "已开启"
            findViewById<LinearLayout>(R.id.pro_sp).isEnabled = false
            findViewById<TextView>(R.id.tv_sp).isSelected = true
        }
    }

    /**
     * Uses "fixed"/"go fix" wording; it is skipped for the manufacturer handled by getVivo.
     */
    private fun getFloat() {
        if (AppRomutils.checkFloatPermission(this)) {
            findViewById<TextView>(R.id.tv_xfc).text = "已修复"
            findViewById<LinearLayout>(R.id.pro_xfc).isEnabled = false
            findViewById<TextView>(R.id.tv_xfc).isSelected = true
        } else {
            findViewById<TextView>(R.id.tv_xfc).text = "去修复"
            findViewById<LinearLayout>(R.id.pro_xfc).isEnabled = true
            findViewById<TextView>(R.id.tv_xfc).isSelected = false
        }
    }

    /**
     * Status 1 means not granted; any other value marks the row enabled, e.g. 0 gives "enabled"
     * and a disabled row.
     */
    private fun getVivoHt() {
        if (AppRomutils.getvivoBgStartActivityPermissionStatus(this) == 1) {
            findViewById<TextView>(R.id.tv_ht).text = "去开启"
            findViewById<LinearLayout>(R.id.pro_nitifa).isEnabled = true
            findViewById<TextView>(R.id.tv_ht).isSelected = false
        } else {
            findViewById<TextView>(R.id.tv_ht).text = "已开启"
            findViewById<LinearLayout>(R.id.pro_nitifa).isEnabled = false
            findViewById<TextView>(R.id.tv_ht).isSelected = true
        }
    }

    /**
     * Same rule as getVivoHt: 1 gives "go enable", any other status gives "enabled".
     */
    private fun getVivoSp() {
        if (AppRomutils.getVivoLockStatus(this) == 1) {
            findViewById<TextView>(R.id.tv_sp).text = "去开启"
            findViewById<LinearLayout>(R.id.pro_sp).isEnabled = true
            findViewById<TextView>(R.id.tv_sp).isSelected = false
        } else {
            findViewById<TextView>(R.id.tv_sp).text = "已开启"
            findViewById<LinearLayout>(R.id.pro_sp).isEnabled = false
            findViewById<TextView>(R.id.tv_sp).isSelected = true
        }
    }

    /**
     * Only status 1 ("go fix") and 0 ("fixed") are handled; any other value leaves the float row's
     * text, selection and enabled state unchanged. The status is fetched a second time for the 0
     * branch.
     */
    private fun getVivo() {
        if (AppRomutils.getFloatPermissionStatus(this) == 1) {
            findViewById<TextView>(R.id.tv_xfc).text = "去修复"
            findViewById<LinearLayout>(R.id.pro_xfc).isEnabled = true
            findViewById<TextView>(R.id.tv_xfc).isSelected = false
        } else if (AppRomutils.getFloatPermissionStatus(this) == 0) {
            findViewById<TextView>(R.id.tv_xfc).text = "已修复"
            findViewById<LinearLayout>(R.id.pro_xfc).isEnabled = false
            findViewById<TextView>(R.id.tv_xfc).isSelected = true
        }
    }

    // 小米后台弹出页面
    private fun getMiStatu() {
        if (!AppRomutils.canBackgroundStart(this)) {
            findViewById<TextView>(R.id.tv_ht).text = "去开启"
            findViewById<LinearLayout>(R.id.pro_nitifa).isEnabled = true
            findViewById<TextView>(R.id.tv_ht).isSelected = false
        } else {
            findViewById<TextView>(R.id.tv_ht).text = "已开启"
            findViewById<LinearLayout>(R.id.pro_nitifa).isEnabled = false
            findViewById<TextView>(R.id.tv_ht).isSelected = true
        }
    }

    /**
     * Stores both notification flags for getNotification and updates the notification row. On API
     * 26 and up, the row is fixed only when app notifications are on and the channel with id
     * "Notifa" is enabled; e.g. notifications on with that channel off gives "go fix". Below 26,
     * only the app-level flag counts and notificationChannelEnabled keeps its old value.
     */
    private fun getStatu() {
        notificationEnabled =
            NotificationsUtils.areNotificationsEnabled(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannelEnabled =
                NotificationsUtils.checkNotificationsChannelEnabled(this, "Notifa")
            if (notificationEnabled && notificationChannelEnabled) {
                findViewById<TextView>(R.id.tv_safe_nit).text = "已修复"
                findViewById<LinearLayout>(R.id.pro_safe_notifa).isEnabled = false
                findViewById<TextView>(R.id.tv_safe_nit).isSelected = true
            } else {
                findViewById<TextView>(R.id.tv_safe_nit).text = "去修复"
                findViewById<LinearLayout>(R.id.pro_safe_notifa).isEnabled = true
                findViewById<TextView>(R.id.tv_safe_nit).isSelected = false
            }
        } else {
            try {
                if (notificationEnabled) {
                    findViewById<TextView>(R.id.tv_safe_nit).text = "已修复"
                    findViewById<LinearLayout>(R.id.pro_safe_notifa).isEnabled = false
                    findViewById<TextView>(R.id.tv_safe_nit).isSelected = true
                } else {
                    findViewById<TextView>(R.id.tv_safe_nit).text = "去修复"
                    findViewById<LinearLayout>(R.id.pro_safe_notifa).isEnabled = true
                    findViewById<TextView>(R.id.tv_safe_nit).isSelected = false
                }
            } catch (e: Exception) {
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending UsageDialogActivity launches on mHandler so none start after the
        // screen is gone, and the update check so that it shows nothing on this screen.
        mHandler.removeCallbacksAndMessages(null)
        updateJob?.cancel()
    }

    //权限申请
    fun requestIgnoreBatteryOptimizations() {
        // A failure to start the system request, such as no activity handling the intent, is
        // caught and only printed, so the battery row stays as it was.
        try {
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            // The package URI names the app the exemption is requested for.
            intent.data = Uri.parse("package:$packageName") // 设置包名
            startActivityForResult(intent, REQUEST_BACKRUN)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
