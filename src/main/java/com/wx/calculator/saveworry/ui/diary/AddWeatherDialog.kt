/*
 * Shows a dialog with a four-column grid of twelve fixed weather entries, and a tap on one passes
 * that entry to the registered listener before the dialog closes. init fills the grid from
 * weatherList, so the position an item click reports is also the index into weatherList. The
 * listener can be set at any time before a tap, and the close icon dismisses without reporting
 * anything.
 */
package com.wx.calculator.saveworry.ui.diary

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.dialog.BaseDialog

class AddWeatherDialog(val activity: Activity) : BaseDialog(activity) {

    var lisenter: OnSelectClickListence? = null
    override fun getContentViewId(): Int {
        return R.layout.dialog_diary_pick
    }

    override fun setEnterAnim() = null

    override fun setExitAnim() = null

    override fun setWidthScale(): Float {
        return 0.8f
    }

    var adapter: DiaryWeatherAdapter? = null
    /**
     * The list order fixes the grid order: with four columns, the twelve entries fill three rows,
     * and index 4 starts the second row.
     */
    val weatherList = arrayListOf(
        WeatherBean(R.mipmap.weather_sunny, "晴天"), WeatherBean(R.mipmap.weather_cloudy, "多云"),
        WeatherBean(R.mipmap.weather_overcast, "阴天"), WeatherBean(R.mipmap.weather_light_rain, "小雨"),
        WeatherBean(R.mipmap.weather_moderate_rain, "中雨"), WeatherBean(R.mipmap.weather_heavy_rain, "大雨"),
        WeatherBean(R.mipmap.weather_lightning, "闪电"), WeatherBean(R.mipmap.weather_wind, "大风"),
        WeatherBean(R.mipmap.weather_snow, "雪"), WeatherBean(R.mipmap.weather_fog, "雾"),
        WeatherBean(R.mipmap.weather_sandstorm, "沙尘暴"), WeatherBean(R.mipmap.weather_unknown, "未知")
    )

    override fun init() {
        findViewById<TextView>(R.id.tv_weather).text = "添加天气"
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }

        // The RecyclerView id is the same one AddFeelDialog uses, since both dialogs inflate
        // dialog_diary_pick.
        findViewById<RecyclerView>(R.id.rcv_weather).layoutManager =
            GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)

        adapter = DiaryWeatherAdapter()
        findViewById<RecyclerView>(R.id.rcv_weather).adapter = adapter
        adapter?.setNewInstance(weatherList)
        // Position is a valid index into weatherList because the adapter holds that same list;
        // dismiss runs whether or not a listener is set, so any tap closes the dialog.
        adapter?.setOnItemClickListener { adapter, view, position ->
            if (lisenter != null) {
                lisenter!!.select(weatherList[position])
            }
            dismiss()
        }
    }

    fun setOnSelectClickListence(lisenter: OnSelectClickListence) {
        this.lisenter = lisenter
    }

    interface OnSelectClickListence {
        fun select(weatherBean: WeatherBean)
    }
}
