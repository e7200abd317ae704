/*
 * Binds each ImageBean to an item_diary_bg row by setting the row's iv_image view to the bean's
 * iconId drawable.
 */
package com.wx.calculator.saveworry.ui.diary

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wx.calculator.saveworry.R

class DiaryBGAdapter: BaseQuickAdapter<ImageBean, BaseViewHolder>(R.layout.item_diary_bg){
    override fun convert(
        holder: BaseViewHolder,
        item: ImageBean
    ) {
        holder.setImageResource(R.id.iv_image, item.iconId)
    }
}
