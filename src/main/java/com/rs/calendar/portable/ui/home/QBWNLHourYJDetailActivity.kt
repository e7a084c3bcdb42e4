/*
 * Shows a vertical list of TimeParameterBean entries on a screen with a back button. Callers go
 * through actionStart, which stores the list in the companion's shared mData before starting the
 * activity. initData later reads that field into a QBWNLHourYJAdapter, so the list travels through
 * a static field rather than through Intent extras.
 */
package com.rs.calendar.portable.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rs.calendar.portable.R
import com.rs.calendar.portable.adapter.QBWNLHourYJAdapter
import com.rs.calendar.portable.bean.TimeParameterBean
import com.rs.calendar.portable.ui.base.BaseActivity
import com.rs.calendar.portable.util.StatusBarUtil

class QBWNLHourYJDetailActivity : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_hour_yj_detail
    }

    override fun initData() {
        // Returns without setting an adapter if the layout has no rcv_hour view.
        val rcHour = findViewById<RecyclerView>(R.id.rcv_hour)?:return
        var adapter = QBWNLHourYJAdapter()
        rcHour.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rcHour.adapter = adapter
        adapter.setNewInstance(mData)
    }

    override fun initView(savedInstanceState: Bundle?) {
        var rlTop = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarUtil.setPaddingSmart(this, rlTop)
        StatusBarUtil.darkMode(this, false)
        var back = findViewById<ImageView>(R.id.iv_back)
        back.setOnClickListener {
            finish()
        }
    }

    companion object {

        /**
         * Shared by every instance, this holds the last list passed to actionStart and is not
         * cleared when the screen closes.
         */
        var mData: ArrayList<TimeParameterBean>? = null

        /**
         * 打开页面
         */
        fun actionStart(context: Context, data: ArrayList<TimeParameterBean>?) {
            val intent = Intent(context, QBWNLHourYJDetailActivity::class.java)
            mData = data
            context.startActivity(intent)
        }
    }
}
