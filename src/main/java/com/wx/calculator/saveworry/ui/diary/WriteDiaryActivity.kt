package com.wx.calculator.saveworry.ui.diary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.lib.core.calendar.utils.CalendarUtils
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.ui.base.JYBaseActivity
import com.wx.calculator.saveworry.util.StatusBarUtil

/**
 * Writes a new diary or edits the one opened: title and text, a mood, a weather and a background.
 * Saving stores it, tells the opener through EditDiaryInterface and closes.
 */
class WriteDiaryActivity : JYBaseActivity() {

    private val bean by lazy {
        intent.getSerializableExtra(EXTRA_BEAN) as? WriteRecordBean
            ?: WriteRecordBean(time = CalendarUtils.getToday())
    }
    private val bgList = arrayListOf(
        ImageBean(R.drawable.diary_bg_1), ImageBean(R.drawable.diary_bg_2),
        ImageBean(R.drawable.diary_bg_3), ImageBean(R.drawable.diary_bg_4)
    )

    override fun setZsLayoutId(): Int {
        return R.layout.activity_write_diary
    }

    override fun initViewZs(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_write_top))
        StatusBarUtil.darkMode(this, true)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_diary_feel).setOnClickListener {
            val dialog = AddFeelDialog(this)
            dialog.setOnSelectClickListence(object : AddFeelDialog.OnSelectClickListence {
                override fun select(feelBean: FeelBean) {
                    bean.feel = feelBean.iconId
                    showPicks()
                }
            })
            dialog.show()
        }
        findViewById<TextView>(R.id.tv_diary_weather).setOnClickListener {
            val dialog = AddWeatherDialog(this)
            dialog.setOnSelectClickListence(object : AddWeatherDialog.OnSelectClickListence {
                override fun select(weatherBean: WeatherBean) {
                    bean.weather = weatherBean.iconId
                    showPicks()
                }
            })
            dialog.show()
        }
        val bgAdapter = DiaryBGAdapter()
        findViewById<RecyclerView>(R.id.rcv_diary_bg).layoutManager = GridLayoutManager(this, bgList.size)
        findViewById<RecyclerView>(R.id.rcv_diary_bg).adapter = bgAdapter
        bgAdapter.setNewInstance(bgList)
        bgAdapter.setOnItemClickListener { _, _, position ->
            bean.bg = bgList[position].iconId
            showPicks()
        }
        findViewById<TextView>(R.id.tv_save).setOnClickListener { save() }
    }

    override fun initZsData() {
        val time = bean.time!!
        findViewById<TextView>(R.id.tv_diary_date).text = "${time[0]}年${time[1]}月${time[2]}日"
        findViewById<EditText>(R.id.et_diary_title).setText(bean.title)
        findViewById<EditText>(R.id.et_diary_content).setText(bean.content)
        showPicks()
    }

    private fun showPicks() {
        findViewById<TextView>(R.id.tv_diary_feel).setCompoundDrawablesWithIntrinsicBounds(bean.feel, 0, 0, 0)
        findViewById<TextView>(R.id.tv_diary_weather).setCompoundDrawablesWithIntrinsicBounds(bean.weather, 0, 0, 0)
        findViewById<View>(R.id.ll_diary_paper).setBackgroundResource(bean.bg)
    }

    /** A diary with neither title nor text is not saved. */
    private fun save() {
        bean.title = findViewById<EditText>(R.id.et_diary_title).text.toString().trim()
        bean.content = findViewById<EditText>(R.id.et_diary_content).text.toString().trim()
        if (bean.title.isEmpty() && bean.content.isEmpty()) {
            Toast.makeText(this, "请先写下日记内容", Toast.LENGTH_SHORT).show()
            return
        }
        val status = if (bean.id == 0) "add" else "update"
        DiaryUtils.saveDiary(bean)
        editDiaryInterface?.edit(status)
        finish()
    }

    companion object {
        private const val EXTRA_BEAN = "diary_bean"
        private var editDiaryInterface: EditDiaryInterface? = null

        fun actionStart(activity: Activity, bean: WriteRecordBean, editDiaryInterface: EditDiaryInterface) {
            this.editDiaryInterface = editDiaryInterface
            activity.startActivity(Intent(activity, WriteDiaryActivity::class.java).putExtra(EXTRA_BEAN, bean))
        }
    }
}
