/*
 * Binds each FeelBean to an item_diary_feel cell, showing its name in tv_name and its iconId in
 * iv_weather; AddFeelDialog supplies feelList.
 */
package com.wx.calculator.saveworry.ui.diary

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wx.calculator.saveworry.R

class DiaryFeelAdapter : BaseQuickAdapter<FeelBean, BaseViewHolder>(R.layout.item_diary_feel) {
    override fun convert(
        holder: BaseViewHolder,
        item: FeelBean
    ) {
        holder.setText(R.id.tv_name, item.name).setImageResource(R.id.iv_weather, item.iconId)
    }
}
