/*
 * Shows a static about screen. The back icon closes it, and initData pads the top bar for the
 * status bar, sets the title and fills in the app version label.
 */
package com.rs.calendar.portable.ui.mine

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.rs.calendar.portable.R
import com.rs.calendar.portable.ui.base.BaseActivity
import com.rs.calendar.portable.util.AppUtils
import com.rs.calendar.portable.util.StatusBarUtil

class AboutUsActivity : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_about_us
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this, false)
        findViewById<TextView>(R.id.tv_title).text = "关于我们"
        val tvVersion = findViewById<TextView>(R.id.tv_version)
        // The label is the letter "V" followed by whatever AppUtils.getAppVersionName() returns.
        tvVersion.text = "V${AppUtils.getAppVersionName()}"
    }
}
