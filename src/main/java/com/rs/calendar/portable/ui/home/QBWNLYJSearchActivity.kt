/*
 * Builds a three-column grid of almanac terms sorted into six headed groups, and opens
 * QBWNLYJDetailActivity for whichever term is tapped. All the setup happens in initView. It wires
 * the back button and two tab headers, flattens the six term lists into dataList with a title
 * entry before each group, and hands that list to QBWNLRcvGridTitleAdapter. The tabs and the click
 * callback share selectedType, and the callback reads it only at tap time. initData does nothing.
 */
package com.rs.calendar.portable.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rs.calendar.portable.R
import com.rs.calendar.portable.adapter.QBWNLRcvGridTitleAdapter
import com.rs.calendar.portable.bean.GridItem
import com.rs.calendar.portable.ui.base.BaseActivity
import com.rs.calendar.portable.util.StatusBarUtil

class QBWNLYJSearchActivity : BaseActivity() {

    private lateinit var dataList:MutableList<GridItem>
    /**
     * Starts at 1, the same value the ll_title_yi tab sets, so a term tapped before either tab is
     * touched is sent with type 1.
     */
    private var selectedType = 1
    /**
     * The lists overlap: "嫁娶" is here and in marriageList, and "入宅" is also in architectureList.
     * Nothing removes duplicates, so such a term fills more than one cell.
     */
    private var hotList: List<String> = listOf("嫁娶", "入宅", "会亲友", "开市", "出行", "订盟", "置产", "盖屋", "祈福")
    private var marriageList: List<String> = listOf("嫁娶", "纳采", "纳婿", "安床", "问名", "合帐")
    private var lifeList: List<String> = listOf("会亲友", "出行", "扫舍", "入学", "理发", "习艺", "伐木", "栽种", "求医", "探病", "针灸", "移徙")
    private var businessList: List<String> = listOf("开市", "开仓", "出货财", "赴任", "订盟", "纳财", "立券", "交易", "置产")
    private var architectureList: List<String> = listOf("盖屋", "入宅", "开渠", "动土", "作灶", "造仓", "作梁", "上梁", "掘井")
    private var sacrificeList: List<String> = listOf("祭祀", "求嗣", "开光", "祈福", "入殓", "安葬", "安香", "修坟", "行丧")
    override fun setLayoutId(): Int {
        return R.layout.activity_qbwnljs_search
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this, false)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // Only the indicator views and selectedType change here; the grid stays the same because both
        // tabs search the same terms.
        findViewById<LinearLayout>(R.id.ll_title_ji).setOnClickListener {
            selectedType = 2
            findViewById<View>(R.id.view_ji).visibility = View.VISIBLE
            findViewById<View>(R.id.view_yi).visibility = View.INVISIBLE
        }

        findViewById<LinearLayout>(R.id.ll_title_yi).setOnClickListener {
            selectedType = 1
            findViewById<View>(R.id.view_ji).visibility = View.INVISIBLE
            findViewById<View>(R.id.view_yi).visibility = View.VISIBLE
        }




        // A fresh list is made on every initView call, so items never pile up from an earlier
        // call.
        dataList = ArrayList()
        // Three columns. No span-size lookup is set here, so title entries take one cell like any
        // term.
        val gridLayoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rv_yj).layoutManager = gridLayoutManager

        // Each group is one GridItem with isTitle and drawableId set, followed by plain items that
        // carry only text. With group sizes 9, 6, 12, 9, 9 and 9, dataList ends with 60 entries,
        // and the title "婚姻" lands at index 10.
        val hot = GridItem()
        hot.text = "热门"
        hot.drawableId = 2131558574
        hot.isTitle = true
        dataList.add(hot)
        for (s in hotList) {
            val item = GridItem()
            item.text = s
            dataList.add(item)
        }


        val marriage = GridItem()
        marriage.text = "婚姻"
        marriage.drawableId = 2131558583
        marriage.isTitle = true
        dataList.add(marriage)
        for (s in marriageList) {
            val item = GridItem()
            item.text = s
            dataList.add(item)
        }

        val life = GridItem()
        life.text = "生活"
        life.drawableId = 2131558581
        life.isTitle = true
        dataList.add(life)
        for (s in lifeList) {
            val item = GridItem()
            item.text = s
            dataList.add(item)
        }

        val business = GridItem()
        business.text = "工商"
        business.drawableId = 2131558469
        business.isTitle = true
        dataList.add(business)
        for (s in businessList) {
            val item = GridItem()
            item.text = s
            dataList.add(item)
        }

        val architecture = GridItem()
        architecture.text = "建筑"
        architecture.drawableId = 2131558460
        architecture.isTitle = true
        dataList.add(architecture)
        for (s in architectureList) {
            val item = GridItem()
            item.text = s
            dataList.add(item)
        }

        val sacrifice = GridItem()
        sacrifice.text = "祭祀"
        sacrifice.drawableId = 2131558592
        sacrifice.isTitle = true
        dataList.add(sacrifice)
        for (s in sacrificeList) {
            val item = GridItem()
            item.text = s
            dataList.add(item)
        }

        // The adapter receives the finished dataList, so every group must be added before this
        // line to show up.
        val adapter = QBWNLRcvGridTitleAdapter(this, dataList)
        adapter.setOnClickLisenter(object : QBWNLRcvGridTitleAdapter.OnClickLisenter {

            // selectedType is read when the click happens, so the tab selected at that moment sets
            // "type" (1 or 2); only the item text goes out as "content".
            override fun click(content: String?) {
                intent = Intent(this@QBWNLYJSearchActivity, QBWNLYJDetailActivity::class.java)
                intent.putExtra("type", selectedType)
                intent.putExtra("content", content)
                startActivity(intent)
            }

        })
        // The adapter is attached only after its click listener is set, so no tap can reach it
        // without a listener.
        findViewById<RecyclerView>(R.id.rv_yj).adapter = adapter
    }

    override fun initData() {

    }
}
