/*
 * Shows a dialog with a four-column grid of twelve fixed mood entries, and a tap on one passes
 * that entry to the registered listener before the dialog closes. init fills the grid from
 * feelList, so the position an item click reports is also the index into feelList. The listener
 * can be set at any time before a tap, and the close icon dismisses without reporting anything.
 */
package com.wx.calculator.saveworry.ui.diary

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.dialog.BaseDialog

class AddFeelDialog(val activity: Activity) : BaseDialog(activity) {

    var lisenter: OnSelectClickListence? = null
    override fun getContentViewId(): Int {
        return R.layout.dialog_diary_pick
    }

    override fun setEnterAnim() = null

    override fun setExitAnim() = null

    override fun setWidthScale(): Float {
        return 0.8f
    }

    var adapter: DiaryFeelAdapter? = null
    /**
     * The list order fixes the grid order: with four columns, indexes 0 to 3 form the first row
     * and index 4 starts the second.
     */
    val feelList = arrayListOf(
        FeelBean(R.mipmap.feel_happy, "开心"), FeelBean(R.mipmap.feel_naughty, "调皮"),
        FeelBean(R.mipmap.feel_proud, "得意"), FeelBean(R.mipmap.feel_blessed, "幸福"),
        FeelBean(R.mipmap.feel_fear, "恐惧"), FeelBean(R.mipmap.feel_sad, "伤心"),
        FeelBean(R.mipmap.feel_anxious, "焦虑"), FeelBean(R.mipmap.feel_angry, "生气"),
        FeelBean(R.mipmap.feel_thinking, "思考"), FeelBean(R.mipmap.feel_disappointed, "失望"),
        FeelBean(R.mipmap.feel_sick, "恶心"), FeelBean(R.mipmap.feel_calm, "平静")
    )

    override fun init() {
        findViewById<TextView>(R.id.tv_weather).text = "添加心情"
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }

        // The layout is shared with AddWeatherDialog, so the views named for weather also hold the
        // mood grid.
        findViewById<RecyclerView>(R.id.rcv_weather).layoutManager =
            GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)

        adapter = DiaryFeelAdapter()
        findViewById<RecyclerView>(R.id.rcv_weather).adapter = adapter
        adapter?.setNewInstance(feelList)
        // Position is a valid index into feelList because the adapter was given this same list;
        // dismiss runs even when no listener is set, so any tap closes the dialog.
        adapter?.setOnItemClickListener { adapter, view, position ->
            if (lisenter != null) {
                lisenter!!.select(feelList[position])
            }
            dismiss()
        }
    }

    fun setOnSelectClickListence(lisenter: OnSelectClickListence) {
        this.lisenter = lisenter
    }

    interface OnSelectClickListence {
        fun select(feelBean: FeelBean)
    }
}
