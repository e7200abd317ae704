/*
 * Binds category checkbox rows, each with a top icon from the item's imageString resource and its
 * data text. Row 0 always gets a fixed highlighted style and is never checked. The other rows are
 * checked when their id equals the categoryId set through setCategoryId.
 */
package com.wx.calculator.saveworry.ui.birthday.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.widget.CheckBox

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.ui.birthday.CategorySettingBean

import org.jetbrains.anko.backgroundResource

class CategorySettingAdapter :
    BaseQuickAdapter<CategorySettingBean, BaseViewHolder>(R.layout.item_category_setting) {
    /**
     * -1 leaves every row unchecked unless an item's id is -1. A new value shows only after rows
     * are rebound.
     */
    private var categoryId = -1

    fun setCategoryId(categoryId: Int) {
        this.categoryId = categoryId
    }

    @SuppressLint("UseCompatLoadingForDrawables", "ResourceType")
    override fun convert(holder: BaseViewHolder, item: CategorySettingBean) {
        val ctv = holder.getView<CheckBox>(R.id.ctv)
        // imageString is passed as a drawable resource id, which is why ResourceType is
        // suppressed.
        val drawable: Drawable? = context.getDrawable(item.imageString)
        if (drawable != null) {
            // setCompoundDrawables draws nothing without bounds, so they are set from the minimum
            // size. A null drawable clears the top icon.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        }
        ctv.setCompoundDrawables(null, drawable, null, null)
        ctv.text = item.data
        if (holder.adapterPosition == 0) {//首项使用固定样式，不设为选中
            ctv.backgroundResource = R.drawable.birthday_category_setting_selected
            ctv.setTextColor(context.resources.getColor(R.color.color_FF753E, null))
            ctv.isChecked = false
        } else {
            ctv.backgroundResource = R.drawable.birthday_category_setting_check
            // The layout's text colour, as a recycled first row keeps the orange one.
            ctv.setTextColor(0xFF333333.toInt())
            ctv.isChecked = categoryId == item.id
        }
    }
}
