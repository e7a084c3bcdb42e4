/*
 * Base for the app's screens, built around a fixed onCreate sequence. It applies the stored theme,
 * inflates the subclass layout and requests portrait. It then registers the activity with
 * ActivityUtil and sets up the status bar before calling initView and then initData. onDestroy
 * passes the activity back to ActivityUtil. A single progress dialog fragment is created on first
 * use and reused by later show and dismiss calls.
 */
package com.rs.calendar.portable.ui.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.rs.calendar.portable.ui.ProgressDialogFragment
import com.rs.calendar.portable.util.ActivityUtil
import com.gyf.immersionbar.ImmersionBar
import app.theme.util.readTheme

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Null until the first showProgressDialog call, then kept for the activity's lifetime.
     */
    private var progressDialogFragment : ProgressDialogFragment? = null

    abstract fun setLayoutId(): Int
    abstract fun initData()
    abstract fun initView(savedInstanceState: Bundle?)


    /**
     * Views are set up before data is loaded, so data code can rely on them. Subclasses may
     * override this to change that order.
     */
    open fun initActivity(savedInstanceState: Bundle?){
        initView(savedInstanceState)
        initData()
    }

    open fun initImmersionBar(){
        ImmersionBar.with(this)
                .statusBarDarkFont(true , 0.2f)
                .init()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate so that views inflated afterwards pick up the theme.
        setTheme(readTheme())
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
        }
        ActivityUtil.getInstance().addActivity(this)
        initImmersionBar()
        initActivity(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityUtil.getInstance().finishActivity(this)
    }

    fun showProgressDialog(msg: Int){
        if (progressDialogFragment == null) {
            progressDialogFragment = ProgressDialogFragment.newInstance()
        }

        // The isAdded check stops a second call from showing the same fragment again while it is
        // already on screen.
        if (progressDialogFragment != null && !progressDialogFragment!!.isAdded) {
            progressDialogFragment!!.show(supportFragmentManager, msg, false)

        }
    }

    fun dismissProgressDialog(){
        // Does nothing if the dialog was never shown. The state-loss variant lets dismissal go
        // ahead after the activity's state has been saved.
        if (progressDialogFragment != null && progressDialogFragment!!.isAdded) {
            progressDialogFragment!!.dismissAllowingStateLoss()
        }
    }

}
