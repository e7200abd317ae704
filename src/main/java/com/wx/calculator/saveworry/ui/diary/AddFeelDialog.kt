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
    /**
     * Shares this layout and its view ids with AddWeatherDialog.
     */
    override fun getContentViewId(): Int {
        return R.layout.dialog_diary_pick
    }

    override fun setEnterAnim() = null

    override fun setExitAnim() = null

    override fun setWidthScale(): Float {
        return 0.8f
    }

    var adapter: DiaryFeelAdapter? = null
    val feelList = arrayListOf(
        FeelBean(2131558493, "开心"), FeelBean(2131558497, "调皮"),
        FeelBean(2131558498, "得意"), FeelBean(2131558499, "幸福"),
        FeelBean(2131558500, "恐惧"), FeelBean(2131558501, "伤心"),
        FeelBean(2131558502, "焦虑"), FeelBean(2131558503, "生气"),
        FeelBean(2131558504, "思考"), FeelBean(2131558494, "失望"),
        FeelBean(2131558495, "恶心"), FeelBean(2131558496, "平静")
    )

    override fun init() {
        findViewById<TextView>(R.id.tv_weather).text = "添加心情"
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }

        // Four columns lay the twelve moods out in three rows.
        findViewById<RecyclerView>(R.id.rcv_weather).layoutManager =
            GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)

        adapter = DiaryFeelAdapter()
        findViewById<RecyclerView>(R.id.rcv_weather).adapter = adapter
        adapter?.setNewInstance(feelList)
        // Position indexes feelList directly, so the adapter must hold that same list in the same
        // order. The dialog closes after any pick, even when no listener is set.
        adapter?.setOnItemClickListener { adapter, view, position ->
            if (lisenter != null) {
                lisenter!!.select(feelList[position])
            }
            dismiss()
        }
    }

    /**
     * Only one listener is held, and a later call replaces it.
     */
    fun setOnSelectClickListence(lisenter: OnSelectClickListence) {
        this.lisenter = lisenter
    }

    interface OnSelectClickListence {
        fun select(feelBean: FeelBean)
    }
}
