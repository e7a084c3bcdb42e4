/*
 * Shows a detail screen for one air pollutant: its title, a standard image, its source and
 * health-impact texts, six threshold labels over six progress-bar segments, and a value label slid
 * over the segment its reading falls in. The pollutant comes from the companion's static field,
 * which actionStart fills before the activity starts. initView waits for the first global layout
 * so the bars have real widths, stores those widths, then calls init. init picks thresholds and
 * texts from the bean's type and passes the thresholds to airAualityIndex, which reads the stored
 * widths to place the label.
 */
package com.rs.calendar.portable.ui.air

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewTreeObserver

import com.rs.calendar.portable.R
import com.rs.calendar.portable.bean.QualityParameterBean
import com.rs.calendar.portable.ui.base.BaseActivity
import com.rs.calendar.portable.util.ArithUtil
import com.rs.calendar.portable.util.StatusBarUtil
import com.rs.calendar.portable.util.WeatherTools
import kotlinx.android.synthetic.main.activity_air_quality_detail.*

class AirQualityDetailActivity : BaseActivity() {

    companion object {

        /**
         * Shared through the companion rather than the Intent, so it must be set before the
         * activity's views lay out; a later actionStart call overwrites it for any instance that
         * has not yet run init.
         */
        var mQualityParameterBean: QualityParameterBean? = null

        /**
         * Assigns the bean before startActivity, so the new screen reads this bean when its layout
         * listener fires.
         */
        fun actionStart(context: Context, bean: QualityParameterBean?) {
            val intent = Intent(context, AirQualityDetailActivity::class.java)
            mQualityParameterBean = bean
            context.startActivity(intent)
        }

    }

    // Measured pixel widths of the six progress bars, written once in the layout callback; before
    // that they are 0 and any translation computed from them would be 0.
    var width_1 = 0
    var width_2 = 0
    var width_3 = 0
    var width_4 = 0
    var width_5 = 0
    var width_6 = 0

    override fun setLayoutId(): Int {
        return R.layout.activity_air_quality_detail
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The listener is attached to the first bar only, but by the time a global layout pass
        // reaches it every bar in the same tree has been measured, so all six widths are read
        // together.
        StatusBarUtil.setPaddingSmart(this, rl_air_detail_top)
        iv_back.setOnClickListener {
            finish()
        }
        //使用视图树监听
        val viewTreeObserver = progressBar_air_detail_1.viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first so the callback runs once; otherwise later layout passes would
                // call init again and append the value to tv_air_value a second time.
                progressBar_air_detail_1.viewTreeObserver.removeOnGlobalLayoutListener(this)
                width_1 = progressBar_air_detail_1.width
                width_2 = progressBar_air_detail_2.width
                width_3 = progressBar_air_detail_3.width
                width_4 = progressBar_air_detail_4.width
                width_5 = progressBar_air_detail_5.width
                width_6 = progressBar_air_detail_6.width
                // init needs the widths stored above, so it must run after them and not from
                // initData.
                init()
            }
        })
    }

    override fun initData() {

    }

    // A type outside the six known branches matches no case, so the screen keeps its layout
    // defaults; every matched branch fills the same views in the same order.
    private fun init() {
        // Each branch reads value with !!, so a null bean or null value throws inside the branch
        // rather than being skipped.
        when (mQualityParameterBean?.type) {
            "一氧化碳" -> {
                tv_title.text = mQualityParameterBean?.type
                iv_standard_ld.setImageResource(R.mipmap.standard_ld_co)
                //来源
                tv_source.text = resources.getString(R.string.states_of_carbon_monoxide_source)
                //对健康都影响
                tv_health_impact.text =
                    resources.getString(R.string.states_of_carbon_monoxide_impact)
                //空气指标
                airAualityIndex(intArrayOf(5, 10, 35, 60, 90, 150))
                //当前数值
                tv_air_value.text = String.format(
                    tv_air_value.text.toString() +
                            mQualityParameterBean?.value.toString() +
                            WeatherTools.getCOStatus(
                                mQualityParameterBean?.value!!,
                                1
                            )
                )
            }
            "二氧化硫" -> {
                tv_title.text = mQualityParameterBean?.type
                iv_standard_ld.setImageResource(R.mipmap.standard_ld_so2)
                //来源
                tv_source.text = resources.getString(R.string.states_of_so2_source)
                //对健康都影响
                tv_health_impact.text = resources.getString(R.string.states_of_so2_impact)
                //空气指标
                airAualityIndex(intArrayOf(50, 150, 475, 800, 1600, 2100))
                //当前数值
                tv_air_value.text = String.format(
                    tv_air_value.text.toString() +
                            mQualityParameterBean?.value.toString() +
                            WeatherTools.getSo2Status(
                                mQualityParameterBean?.value!!,
                                1
                            )
                )
            }
            "二氧化氮" -> {
                tv_title.text = mQualityParameterBean?.type
                iv_standard_ld.setImageResource(R.mipmap.standard_ld_no2)
                //来源
                tv_source.text = resources.getString(R.string.states_of_no2_source)
                //对健康都影响
                tv_health_impact.text = resources.getString(R.string.states_of_no2_impact)
                //空气指标
                airAualityIndex(intArrayOf(100, 200, 700, 1200, 2340, 3840))
                //当前数值
                tv_air_value.text = String.format(
                    tv_air_value.text.toString() +
                            mQualityParameterBean?.value.toString() +
                            WeatherTools.getNo2Status(
                                mQualityParameterBean?.value!!,
                                1
                            )
                )
            }
            "臭氧" -> {
                tv_title.text = mQualityParameterBean?.type
                iv_standard_ld.setImageResource(R.mipmap.standard_ld_o3)
                //来源
                tv_source.text = resources.getString(R.string.states_of_o3_source)
                //对健康都影响
                tv_health_impact.text = resources.getString(R.string.states_of_o3_impact)
                //空气指标
                airAualityIndex(intArrayOf(160, 200, 300, 400, 800, 1200))
                //当前数值
                tv_air_value.text = String.format(
                    tv_air_value.text.toString() +
                            mQualityParameterBean?.value.toString() +
                            WeatherTools.getO3Status(
                                mQualityParameterBean?.value!!,
                                1
                            )
                )
            }
            "粗颗粒物" -> {
                // The pm10 and pm25 branches join type and name for the title; the other branches
                // show type alone.
                tv_title.text =
                    mQualityParameterBean?.type + mQualityParameterBean?.name
                iv_standard_ld.setImageResource(R.mipmap.standard_ld_pm10)
                //来源
                tv_source.text = resources.getString(R.string.states_of_pm10_source)
                //对健康都影响
                tv_health_impact.text = resources.getString(R.string.states_of_pm10_impact)
                //空气指标
                airAualityIndex(intArrayOf(50, 150, 250, 350, 420, 600))
                //当前数值
                tv_air_value.text = String.format(
                    tv_air_value.text.toString() +
                            mQualityParameterBean?.value.toString() +
                            WeatherTools.getPM10Status(
                                mQualityParameterBean?.value!!,
                                1
                            )
                )
            }
            "细颗粒物" -> {
                tv_title.text = String.format(mQualityParameterBean?.type + mQualityParameterBean?.name)
                iv_standard_ld.setImageResource(R.mipmap.standard_ld_pm25)
                //来源
                tv_source.text = resources.getString(R.string.states_of_pm25_source)
                //对健康都影响
                tv_health_impact.text = resources.getString(R.string.states_of_pm25_impact)
                //空气指标
                airAualityIndex(intArrayOf(35, 75, 115, 150, 250, 500))
                //当前数值
                tv_air_value.text = String.format(
                    tv_air_value.text.toString() +
                            mQualityParameterBean?.value.toString() +
                            WeatherTools.getPM2_5Status(
                                mQualityParameterBean?.value!!,
                                1
                            )
                )
            }
        }
    }

    // Expects exactly six ascending thresholds; each one is both a label and the upper end of a
    // segment, and each bar's max is the span of its own segment.
    private fun airAualityIndex(airIndex: IntArray) {
        tv_air_detail_1.text = airIndex[0].toString()
        tv_air_detail_2.text = airIndex[1].toString()
        tv_air_detail_3.text = airIndex[2].toString()
        tv_air_detail_4.text = airIndex[3].toString()
        tv_air_detail_5.text = airIndex[4].toString()
        tv_air_detail_6.text = airIndex[5].toString()

        progressBar_air_detail_1.max = airIndex[0]
        // Segment spans are differences of adjacent thresholds; with the pm25 list the six maxima
        // are 35, 40, 40, 35, 100 and 250.
        progressBar_air_detail_2.max = airIndex[1] - airIndex[0]
        progressBar_air_detail_3.max = airIndex[2] - airIndex[1]
        progressBar_air_detail_4.max = airIndex[3] - airIndex[2]
        progressBar_air_detail_5.max = airIndex[4] - airIndex[3]
        progressBar_air_detail_6.max = airIndex[5] - airIndex[4]

        // Read once for the range tests; each branch below reads the bean again for its
        // arithmetic.
        val currentValue = mQualityParameterBean?.value!!

        // Place the value label over the segment the value falls in, offset by the preceding segment widths
        if (currentValue <= airIndex[0]) {
            // Segments are tested in order, so a value exactly on a shared threshold takes the
            // earlier segment: with pm25, 75 matches this first-or-second test chain at the second
            // branch, not the third.
            tv_air_value.setBackgroundResource(R.mipmap.rounded_corners_blue_transparent_2dp)
            // The offset within the first segment is value / threshold times that bar's width;
            // pm25 value 20 with width_1 of 100 px gives about 57 px.
            tv_air_value.translationX =
                ArithUtil.div(mQualityParameterBean?.value!!.toDouble(), progressBar_air_detail_1.max.toDouble())
                    .times(width_1).toFloat()
        } else if (airIndex[0] <= currentValue && airIndex[1] >= currentValue) {
            // Each later segment picks its own background, from green through purple, so the
            // label's color tracks its band.
            tv_air_value.setBackgroundResource(R.mipmap.rounded_corners_green_transparent_2dp)
            // Offset is the full width of every earlier bar plus the fraction of this segment
            // covered by the value.
            tv_air_value.translationX =
                width_1.toFloat() + ArithUtil.div((mQualityParameterBean?.value!!.minus(airIndex[0])).toDouble(), progressBar_air_detail_2.max.toDouble())
                    .times(width_2)
                    .toFloat()
        } else if (airIndex[1] <= currentValue && airIndex[2] >= currentValue) {
            tv_air_value.setBackgroundResource(R.mipmap.rounded_corners_orange_transparent_2dp)
            // Example with pm25 value 100 and each bar 100 px wide: 100 + 100 + (100 − 75) / 40 ×
            // 100 gives 262.5 px.
            tv_air_value.translationX =
                width_1.toFloat() + width_2.toFloat() + ArithUtil.div((mQualityParameterBean?.value!!.minus(airIndex[1])).toDouble(), progressBar_air_detail_3.max.toDouble())
                    .times(width_3)
                    .toFloat()
        } else if (airIndex[2] <= currentValue && airIndex[3] >= currentValue) {
            tv_air_value.setBackgroundResource(R.mipmap.rounded_corners_orange_ochre_transparent_2dp)
            // Same pattern with three full bars before it; the divisor is this bar's max, set
            // above as the span from the third to the fourth threshold.
            tv_air_value.translationX =
                width_1.toFloat() + width_2.toFloat() + width_3.toFloat() + ArithUtil.div((mQualityParameterBean?.value!!.minus(airIndex[2])).toDouble(), progressBar_air_detail_4.max.toDouble())
                    .times(width_4)
                    .toFloat()
        } else if (airIndex[3] <= currentValue && airIndex[4] >= currentValue) {
            tv_air_value.setBackgroundResource(R.mipmap.rounded_corners_brick_red_transparent_2dp)
            // Four preceding widths are summed; if layout ever yields zero widths the label sits
            // at the start of the track regardless of value.
            tv_air_value.translationX =
                width_1.toFloat() + width_2.toFloat() + width_3.toFloat() + width_4.toFloat() + ArithUtil.div((mQualityParameterBean?.value!!.minus(airIndex[3])).toDouble(), progressBar_air_detail_5.max.toDouble())
                    .times(width_5)
                    .toFloat()
        } else if (airIndex[4] <= currentValue && airIndex[5] >= currentValue) {
            tv_air_value.setBackgroundResource(R.mipmap.rounded_corners_purple_transparent_2dp)
            // The last band spans the fifth to sixth threshold; pm25 value 375 gives half of
            // width_6 past the first five bars.
            tv_air_value.translationX =
                width_1.toFloat() + width_2.toFloat() + width_3.toFloat() + width_4.toFloat() + width_5.toFloat() + ArithUtil.div((mQualityParameterBean?.value!!.minus(airIndex[4])).toDouble(), progressBar_air_detail_6.max.toDouble())
                    .times(width_6)
                    .toFloat()
        }
    }
}
