/*
 * Shows one life-index entry from a LiveIndexBean together with a city and today's weather. The
 * dialog is centred on a transparent background and closes on a tap on rl_index or outside it.
 * initView copies the bean's name, status, image resource and description into the views, then
 * fills the weather and temperature from whichever forecast list was passed. DailyForecasts
 * supplies entry 0, with its temperatures converted to Celsius. forecast supplies entry 1 with its
 * text used as is. If both lists are passed, forecast is applied last and its text is the one
 * shown.
 */
package com.rs.calendar.portable.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rs.calendar.portable.R
import com.rs.calendar.portable.bean.LiveIndexBean
import com.rs.calendar.portable.bean.weather.HFForecastsDailyBean
import com.rs.calendar.portable.bean.weather.MojiForecastBean

class LifeIndexDialog(val activity: Activity, val city: String? = null,val liveBean: LiveIndexBean?=null,
                      val DailyForecasts:List<HFForecastsDailyBean.DailyForecastsBean>? = null,
                      val forecast:List<MojiForecastBean>? = null)
    : Dialog(activity, 2131821071) {

    var tvName:TextView? = null
    var tvWeather:TextView? = null
    var tvTem:TextView? = null
    var ivIndex:ImageView? = null
    var tvCity:TextView? = null
    var tvDesc:TextView? = null

    private fun initView(){
        tvName = findViewById(R.id.tv_name);
        tvWeather = findViewById(R.id.tv_weather);
        tvTem = findViewById(R.id.tv_tem);
        ivIndex = findViewById(R.id.iv_icon);

        tvCity = findViewById(R.id.tv_city);
        tvDesc = findViewById(R.id.tv_desc);

        findViewById<View>(R.id.rl_index).setOnClickListener(mClickListener());

        // liveBean must be non-null and carry a resource, because the !! on resource throws
        // otherwise.
        tvName!!.text=String.format("${liveBean?.name}：${liveBean?.status}")
        ivIndex!!.setImageResource(liveBean?.resource!!)
        tvDesc!!.setText(liveBean.infro)
        tvCity!!.setText(city)
        if (DailyForecasts != null) {
            val weather = DailyForecasts[0].day!!.iconPhrase!!
            showTodayWeather(weather)
            // (value − 32) / 1.8 converts Fahrenheit to Celsius, and toInt truncates toward zero.
            // For example, 50 gives 10, and 33 gives 0.55, which shows as 0.
            val minTem = (((DailyForecasts[0].temperature!!.minimum!!.value) -32) / 1.8).toInt().toString()
            val maxTem = (((DailyForecasts[0].temperature!!.maximum!!.value) -32) / 1.8).toInt().toString()
            showTodayTem(minTem + "～" + maxTem + "°");
        }
        if (forecast != null) {
            // Index 1 is read here, so forecast must hold at least two entries.
            val weather = forecast[1].conditionDay!!
            showTodayWeather(weather)
            val minTem = forecast[1].tempNight
            val maxTem = forecast[1].tempDay!!
            showTodayTem(minTem + "～" + maxTem + "°");
        }
    }

    private fun showTodayWeather(weather:String){
        tvWeather!!.setText(weather)
    }
    private fun showTodayTem(tem:String){
        tvTem!!.setText(tem)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131492937)
        setCanceledOnTouchOutside(true)
        setCancelable(true)

        val window = getWindow()!!
        val lp = window.attributes
        lp.gravity = Gravity.CENTER
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));

        initView();

    }

    /**
     * Dispatches clicks by view id; rl_index is the only id matched, and it closes the dialog.
     */
    public inner class mClickListener: View.OnClickListener {

        override fun onClick(v: View) {
            when(v.id) {
                R.id.rl_index -> {
                    dismiss();
                }
            }
        }
    }
}
