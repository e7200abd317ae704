package com.wx.calculator.saveworry.ui.diary

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wx.calculator.saveworry.R

/** One row per diary: title, text, mood and weather icons, on the diary's background. */
class DiaryListAdapter : BaseQuickAdapter<WriteRecordBean, BaseViewHolder>(R.layout.item_diary_list) {
    override fun convert(holder: BaseViewHolder, item: WriteRecordBean) {
        holder.setText(R.id.tv_diary_title, item.title)
            .setText(R.id.tv_diary_content, item.content)
            .setGone(R.id.iv_diary_feel, item.feel == 0)
            .setGone(R.id.iv_diary_weather, item.weather == 0)
        if (item.feel != 0) holder.setImageResource(R.id.iv_diary_feel, item.feel)
        if (item.weather != 0) holder.setImageResource(R.id.iv_diary_weather, item.weather)
        holder.itemView.setBackgroundResource(item.bg)
    }
}
