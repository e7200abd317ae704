/*
 * Binds birthday rows that can be swiped to reveal actions, and shows each entry's date, sign text
 * and a countdown. The date is shown in solar form, or in a lunar form from ZSLunarUtil, with or
 * without the year. When a row's swipe layout opens, the entry's id is reported to an
 * NsSwipeListener set by the owner. A shared ViewBinderHelper keeps each row's open or closed
 * state by item id, and the lock-drag flag is applied at bind time.
 */
package com.wx.calculator.saveworry.ui.birthday.adapter

import android.view.View
import android.widget.CheckBox

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.ui.birthday.Birthday
import com.wx.calculator.saveworry.ui.birthday.DateUtils
import com.wx.calculator.saveworry.ui.birthday.ZSLunarUtil

class BirthdayListAdapter : BaseQuickAdapter<Birthday, BaseViewHolder>(R.layout.item_birthday) {
    /**
     * Applied in convert, so calling setLockDrag affects only rows bound afterwards unless the
     * list is rebound.
     */
    private var isLockDrag = false
    /**
     * Keyed by item id, it restores a row's swipe state when views are recycled; open-only-one
     * makes it close the other rows when one opens.
     */
    var binderHelper: ViewBinderHelper? = ViewBinderHelper()

    init {
        binderHelper!!.setOpenOnlyOne(true)
    }

    private var nsSwipeListener: NsSwipeListener? = null

    fun setLockDrag(isLockDrag: Boolean) {
        this.isLockDrag = isLockDrag
    }

    fun setSwipeListener(nsSwipeListener: NsSwipeListener) {
        this.nsSwipeListener = nsSwipeListener
    }

    override fun convert(holder: BaseViewHolder, item: Birthday) {
        val swipeReveal = holder.getView<SwipeRevealLayout>(R.id.sw_layout)
        // Entries with the same id would share one swipe state.
        binderHelper!!.bind(swipeReveal, item.id.toString())

        val checkBox = holder.getView<CheckBox>(R.id.cb)
        // iShowed shows or hides the selection checkbox, and isSelected sets its checked state.
        checkBox.visibility = if (item.iShowed) View.VISIBLE else View.GONE
        checkBox.isChecked = item.isSelected
        holder.setText(R.id.tv_name, item.nickName)
        if (item.isGoneYear) {//不显示年份
            if (item.isLunar) {
                // The lunar text is built from mYear even when the year is hidden; its first two
                // elements are concatenated ahead of the solar month and day.
                val ss = ZSLunarUtil.solarToLunar(item.mYear, item.mMonth, item.mDay)
                holder.setText(
                    R.id.tv_year,
                    ss[0] + ss[1] + " (${item.mMonth}月${item.mDay}日)"
                )
            } else {
                holder.setText(R.id.tv_year, "${item.mMonth}月${item.mDay}日")
            }
            // Without the year, only the star sign from month and day is shown; the year branch
            // also prefixes the Chinese zodiac.
            holder.setText(R.id.tv_xz, DateUtils.star(item.mMonth, item.mDay))
        } else {
            if (item.isLunar) {
                val ss = ZSLunarUtil.solarToLunar(item.mYear, item.mMonth, item.mDay)
                holder.setText(
                    R.id.tv_year,
                    "${item.mYear}年" + ss[0] + ss[1] + " (${item.mMonth}月${item.mDay}日)"
                )
            } else {
                holder.setText(R.id.tv_year, "${item.mYear}年${item.mMonth}月${item.mDay}日")
            }
            holder.setText(
                R.id.tv_xz,
                DateUtils.chineseZodiac(item.mYear) + "，" + DateUtils.star(item.mMonth, item.mDay)
            )
        }
        val birthDay = DateUtils.getBirthDay("${item.mYear}-${item.mMonth}-${item.mDay}")
        // A day count of 0 or less shows the "today" text instead of a countdown.
        if (birthDay > 0) {
            holder.setText(R.id.tv_date, "${birthDay} 天后")
        } else {
            holder.setText(R.id.tv_date, "今天出生")
        }

        swipeReveal.setLockDrag(isLockDrag)
        // A new listener is set on every bind, so it captures the row's current item rather than
        // one the view held before recycling.
        swipeReveal.setSwipeListener(object : SwipeRevealLayout.SwipeListener {
            override fun onOpened(view: SwipeRevealLayout?) {
                // Only opening reports the id; closing and sliding are ignored.
                if (nsSwipeListener != null) {
                    nsSwipeListener?.selectNsId(item.id)
                }
            }

            override fun onClosed(view: SwipeRevealLayout?) {

            }

            override fun onSlide(view: SwipeRevealLayout?, slideOffset: Float) {

            }
        })
    }

    interface NsSwipeListener {
        /**
         * 侧滑打开时回调该条目的ID
         *
         * @param id 条目的ID
         */
        fun selectNsId(id: Int?)
    }
}
