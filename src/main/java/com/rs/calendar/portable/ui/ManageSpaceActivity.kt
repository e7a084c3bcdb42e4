/*
 * Only supplies its layout id to BaseActivity; its view and data setup hooks do nothing.
 */
package com.rs.calendar.portable.ui

import android.os.Bundle

import com.rs.calendar.portable.ui.base.BaseActivity

class ManageSpaceActivity : BaseActivity() {
    override fun setLayoutId(): Int {
        return 2131492902
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initData() {

    }
}
