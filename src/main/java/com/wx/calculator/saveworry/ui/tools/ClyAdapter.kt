package com.wx.calculator.saveworry.ui.tools

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wx.calculator.saveworry.R

/**
 * One row per entry of UnitDialog's list.
 */
class ClyAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_cly) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_cly_name, item)
    }
}
