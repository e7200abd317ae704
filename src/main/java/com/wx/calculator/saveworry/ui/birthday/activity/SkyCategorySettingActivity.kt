/*
 * Lets the user pick a schedule category from a three-column grid and returns the choice to the
 * caller as an activity result. The caller writes the preselected id and text into the companion's
 * static fields before launching. The screen then changes those same fields as the user taps, so
 * they also form the result. The grid holds six fixed entries with ids 0–5, followed by the
 * categories stored in ScheduleUtils. The click handlers treat a grid position as the category id.
 * Tapping the first entry adds a custom category, tapping any other entry selects it, and
 * long-pressing a custom entry edits it and posts the change on EventBus.
 */
package com.wx.calculator.saveworry.ui.birthday.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.ui.base.JYBaseActivity
import com.wx.calculator.saveworry.ui.birthday.CategorySettingBean
import com.wx.calculator.saveworry.ui.birthday.ScheduleUtils
import com.wx.calculator.saveworry.ui.birthday.adapter.CategorySettingAdapter
import com.wx.calculator.saveworry.ui.birthday.dialog.CustomCategoryDialog
import com.wx.calculator.saveworry.ui.birthday.dialog.UpdateCategoryDialog
import com.wx.calculator.saveworry.util.RxUtils
import com.wx.calculator.saveworry.util.StatusBarUtil
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

class SkyCategorySettingActivity : JYBaseActivity() {
    private var customCategoryDialog: CustomCategoryDialog? = null
    private var updateCategoryDialog: UpdateCategoryDialog? = null
    private var categorySettingAdapter: CategorySettingAdapter = CategorySettingAdapter()
    /**
     * Backing list handed to the adapter. Index 0 is the add-custom entry, 1–5 are built-ins, and
     * stored custom categories follow, so its indices are what the handlers use as ids.
     */
    private var categorySettingList: MutableList<CategorySettingBean> = ArrayList()

    companion object {
        // Static, so the selection is shared by every instance and outlives one launch; -1 matches
        // no grid position.
        var categoryId = -1
        var categoryString = ""
        // Opens this screen with a starting selection. No extras go on the Intent, so the static
        // fields carry it, and the result comes back with the given requestCode.
        fun actionStart(activity: Activity, requestCode: Int, categoryIdString: Int, category: String) {
            this.categoryId = categoryIdString
            this.categoryString = category
            activity.startActivityForResult(Intent(activity, SkyCategorySettingActivity::class.java), requestCode)
        }
    }

    override fun setZsLayoutId(): Int {
        return R.layout.activity_sky_category_setting
    }

    @SuppressLint("UseCompatLoadingForDrawables", "SetTextI18n")
    override fun initViewZs(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_category_top))
        StatusBarUtil.darkMode(this, true);
        // Closes without setting a result, so the caller gets RESULT_CANCELED and no extras.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            finish()
        }
        RxUtils.doubleClick(findViewById(R.id.tv_right_title), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Returns whatever the static fields hold now: the last tapped or edited category,
                // or the values from actionStart if nothing was tapped.
                val categoryResult = Intent()
                categoryResult.putExtra("categoryId", categoryId)
                categoryResult.putExtra("categoryString", categoryString)
                setResult(Activity.RESULT_OK, categoryResult)
                finish()
            }
        })
        findViewById<RecyclerView>(R.id.category_setting_recycler).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.category_setting_recycler).adapter = categorySettingAdapter
        categorySettingAdapter.setCategoryId(categoryId)
        categorySettingAdapter.setOnItemClickListener { adapter, view, position ->
            // The first item opens the dialog for adding a custom category
            if (position == 0) {
                // The count includes the six built-in entries. With 14 custom categories the size
                // is 20 and one more may be added, giving 21, after which the limit toast shows.
                if (categorySettingList.size > 20) {
                    Toast.makeText(this@SkyCategorySettingActivity, "自定义已达上限", Toast.LENGTH_SHORT).show()
                } else {
                    customCategoryDialog = CustomCategoryDialog(this@SkyCategorySettingActivity)
                    customCategoryDialog?.setOnSelectButtonListener(object : CustomCategoryDialog.OnSelectButtonListener {
                        override fun sure(category: String) {
                            // The new id is the current list size, which is exactly the position
                            // the entry takes when appended; for example, the first custom
                            // category gets 6.
                            val categorySettingBean = CategorySettingBean(categorySettingList.size, R.mipmap.category_custom, category)
                            // Saved first, then appended to the in-memory list and pushed to the
                            // adapter, so the grid shows it without a reload.
                            ScheduleUtils.insertCategory(categorySettingBean)
                            categorySettingList.add(categorySettingBean)
                            categorySettingAdapter.setList(categorySettingList)
                        }
                    })
                    customCategoryDialog?.show()
                    categorySettingAdapter.notifyItemChanged(0)
                }
            } else {
                // The position is stored as the id, which works because entries are numbered by
                // their list index.
                categoryId = position
                categoryString = (categorySettingAdapter.data[position] as CategorySettingBean).data
                categorySettingAdapter.setCategoryId(categoryId)
                // Rebinds every cell so the previously selected one is redrawn too, not only the
                // new one.
                categorySettingAdapter.notifyDataSetChanged()
            }
        }
        categorySettingAdapter.setOnItemLongClickListener { adapter, _, position ->
            // Only user-added categories (after the six built-in ones) can be edited
            if (position > 5) {
                updateCategoryDialog = UpdateCategoryDialog(this@SkyCategorySettingActivity, categorySettingAdapter.data[position] as CategorySettingBean)
                updateCategoryDialog?.setOnSelectButtonListener(object : UpdateCategoryDialog.OnSelectButtonListener {
                    override fun sure(category: CategorySettingBean) {
                        ScheduleUtils.updateCategory(category)
                        // Rebuilds the list exactly as initZsData does, so the grid shows the
                        // stored edit in its saved order.
                        categorySettingList.clear()
                        categorySettingList.add(CategorySettingBean(0, R.mipmap.category_custom, "自定义"))
                        categorySettingList.add(CategorySettingBean(1, R.mipmap.category_life, "生活"))
                        categorySettingList.add(CategorySettingBean(2, R.mipmap.category_birthday, "生日"))
                        categorySettingList.add(CategorySettingBean(3, R.mipmap.category_work, "工作"))
                        categorySettingList.add(CategorySettingBean(4, R.mipmap.category_study, "学习"))
                        categorySettingList.add(CategorySettingBean(5, R.mipmap.category_fun, "娱乐"))
                        categorySettingList.addAll(ScheduleUtils.getCategoryList())
                        // The edited entry becomes the current selection.
                        categoryId = position
                        categoryString = (categorySettingAdapter.data[position] as CategorySettingBean).data
                        categorySettingAdapter.setCategoryId(categoryId)
                        categorySettingAdapter.setList(categorySettingList)
                        // Sends the edited bean to the default EventBus so subscribers elsewhere
                        // can refresh.
                        EventBus.getDefault().post(category)
                    }
                })
                updateCategoryDialog?.show()
            }
            // Consumed when the edit dialog opens, so the click handler does not run as well.
            position > 5
        }
    }

    override fun initZsData() {
        // Order matters here. Index 0 is the add entry handled specially on click, and indices 0–5
        // are fixed, so long-press editing starts at 6.
        categorySettingList.add(CategorySettingBean(0, R.mipmap.category_custom, "自定义"))
        categorySettingList.add(CategorySettingBean(1, R.mipmap.category_life, "生活"))
        categorySettingList.add(CategorySettingBean(2, R.mipmap.category_birthday, "生日"))
        categorySettingList.add(CategorySettingBean(3, R.mipmap.category_work, "工作"))
        categorySettingList.add(CategorySettingBean(4, R.mipmap.category_study, "学习"))
        categorySettingList.add(CategorySettingBean(5, R.mipmap.category_fun, "娱乐"))
        categorySettingList.addAll(ScheduleUtils.getCategoryList())
        categorySettingAdapter.setList(categorySettingList)
    }
}
