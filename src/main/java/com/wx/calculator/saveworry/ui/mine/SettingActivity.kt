/*
 * Runs a settings screen: three check boxes store voice, shock and science flags in AppConstant,
 * two rows open a style dialog or MineActivity, and a horizontal RecyclerView picks the decimal
 * point count. The picker cannot be built until the list has a width, so initViewZs waits for the
 * first global layout, sets the center and padding sizes, then calls init to build the padded list
 * and findView to attach the adapter and listeners. When a touch-started scroll stops, the nearest
 * item is found and scrollToCenter snaps it to the middle, highlights it and saves its value.
 */
package com.wx.calculator.saveworry.ui.mine

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.calc.base.base.config.AppConstant
import app.util.WidgetStateChecker.loadGGIn
import com.umeng.analytics.MobclickAgent
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.bean.MainFinish
import com.wx.calculator.saveworry.dialog.JYChangeStyleDialog
import com.wx.calculator.saveworry.ui.MainActivity
import com.wx.calculator.saveworry.ui.base.JYBaseActivity
import com.wx.calculator.saveworry.util.CenterItemUtils
import com.wx.calculator.saveworry.util.CenterItemUtils.CenterViewItem
import com.wx.calculator.saveworry.util.RxUtils
import com.wx.calculator.saveworry.util.SizeUtils
import com.wx.calculator.saveworry.util.StatusBarUtil
import com.wx.calculator.saveworry.util.StyleUtils
import com.wx.calculator.saveworry.util.ToastUtils

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_setting.*
import lib.base.base.app.ActivityStarter

import org.greenrobot.eventbus.EventBus

class SettingActivity : JYBaseActivity() {
    /**
     * Count of blank padding entries on each side of the list, which lets the first and last real
     * values reach the center; it stays 0 until onGlobalLayout sets it, before init and findView
     * read it.
     */
    var childViewHalfCount = 0
    lateinit var mAdapter: MAdapter
    /**
     * Holds childViewHalfCount blanks, then "智能", then "1" to "10", then childViewHalfCount more
     * blanks, so stored point value v sits at index v + childViewHalfCount.
     */
    var mDatas: MutableList<String>? = null
    /**
     * Horizontal center of the list in pixels (half its width), the target every snap aims at.
     */
    var centerToLiftDistance = 0
    /**
     * Limits the swipe hint toast to the first touch on the picker per activity instance.
     */
    var isFirstIn = true
    /**
     * Set on any touch and cleared when the scroll goes idle, so only scrolls the user started get
     * snapped; the idle state after the snap's own smoothScrollBy finds it false and does not snap
     * again.
     */
    var isTouch = false
    val centerViewItems = ArrayList<CenterViewItem>()
    val decelerateInterpolator = DecelerateInterpolator()

    inner class MAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        // -1 means nothing has been picked on this screen yet, so the highlight comes only from
        // the stored point value.
        private var selectPosition: Int = -1

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return VH(
                LayoutInflater.from(this@SettingActivity).inflate(R.layout.item_point_select, parent, false)
            )
        }

        // An item is highlighted if it is the picked position or if its text equals the stored
        // point, with a stored 0 shown as "智能"; other items get the plain setting color.
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as VH).apply {
                val point = if (AppConstant.getInstance().getCurrentPoint()==0)"智能"
                else AppConstant.getInstance().getCurrentPoint().toString()
                if (selectPosition == position ){
                    tv.setTextColor(StyleUtils.getTextColor(this@SettingActivity))
                }else if(point==mDatas?.get(position)){
                    tv.setTextColor(StyleUtils.getTextColor(this@SettingActivity))
                }else{
                    tv.setTextColor(resources.getColor(R.color.setting_point_selected))
                }

                // Padding blanks are made INVISIBLE rather than GONE so they keep their width and
                // still push real items toward the center.
                if (TextUtils.isEmpty(mDatas?.get(position))) {
                    itemView.visibility = View.INVISIBLE
                } else {
                    itemView.visibility = View.VISIBLE
                    tv.text = mDatas?.get(position)
                }
            }
        }

        override fun getItemCount(): Int {
            // mDatas is filled by init before findView attaches this adapter.
            return mDatas!!.size
        }

        fun setSelectPosition(position: Int) {
            this.selectPosition = position
            // Rebinds every item so the old highlight is cleared along with the new one being set.
            this.notifyDataSetChanged()
        }

        inner class VH internal constructor(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            var tv: TextView
            init {
                tv = itemView.findViewById(R.id.tv)
            }
        }

    }

    private fun findView() {
        mAdapter = MAdapter()
        rcv_point.adapter = mAdapter
        // Uses the same index mapping as mDatas, e.g. stored point 3 with childViewHalfCount 3
        // goes to position 6, which holds "3".
        rcv_point.scrollToPosition(AppConstant.getInstance().getCurrentPoint() + childViewHalfCount)
        rcv_point.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val childCount = recyclerView.childCount
                for (index in 0 until childCount) {
                    val child = recyclerView.getChildAt(index)
                    // Redraws each attached child on every scroll step.
                    child.invalidate()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView!!.layoutManager as LinearLayoutManager
                    val firstVisiblePosition =
                        layoutManager.findFirstVisibleItemPosition()
                    val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                    Log.i("ccb", "onScrollStateChanged:首个item: $firstVisiblePosition  末尾item:$lastVisiblePosition")
                    if (isTouch) {
                        isTouch = false
                        // First guess is the middle of the visible range, e.g. visible 2..8 gives
                        // 5.
                        var centerPosition =
                            firstVisiblePosition + (lastVisiblePosition - firstVisiblePosition) / 2
                        centerViewItems.clear()
                        // At position 0 the neighbor search is skipped and scrollToCenter clamps
                        // the position up to the first real entry.
                        if (centerPosition != 0) {
                            for (index in centerPosition - 1..centerPosition + 1) {
                                // Relies on the guessed position and both neighbors having
                                // attached views.
                                val child = recyclerView.layoutManager!!.findViewByPosition(index)
                                val childLeftToListLeft = child!!.left
                                val childCenterViewToListLeftDistance =
                                    childLeftToListLeft + child.width / 2
                                // Distance from the child's center to the list center, e.g. center
                                // 540, child left 500 and width 150 gives |540 − 575| = 35.
                                val differCenterDistance =
                                    Math.abs(centerToLiftDistance - childCenterViewToListLeftDistance)
                                centerViewItems.add(
                                    CenterViewItem(
                                        index,
                                        differCenterDistance
                                    )
                                )
                            }
                            val minDifferItem = CenterItemUtils.getMinDifferItem(centerViewItems)
                            // The item chosen by CenterItemUtils.getMinDifferItem from the three
                            // distances replaces the estimate.
                            centerPosition = minDifferItem.position//当前居中的position
                        }

                        scrollToCenter(centerPosition)
                    }
                }
            }
        })
        // A tap on the picker's container only shows the swipe hint.
        rl_ry.setOnClickListener {
            ToastUtils.showShort("可左右滑动切换当前小数位数")
        }
        rcv_point.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (isFirstIn) {
                    isFirstIn = false
                    ToastUtils.showShort("可左右滑动切换当前小数位数")
                }
                isTouch = true
                // Returning false leaves the event to RecyclerView, so scrolling works as usual
                // and the listener only records the touch.
                return false
            }
        })
    }


    /**
     * Appends without clearing, so it relies on the one-time layout listener to run it once, after
     * childViewHalfCount is known.
     */
    private fun init() {
        if (null == mDatas) {
            mDatas = ArrayList()
        }
        mDatas!!.add("智能")
        for (i in 1..10) {
            mDatas!!.add("" + i)
        }

        for (index in 0 until childViewHalfCount) {
            // Inserting at index 0 puts the blanks in front of "智能".
            mDatas!!.add(0, "")
        }
        for (index in 0 until childViewHalfCount) {
            mDatas!!.add("")
        }
    }


    /**
     * Clamps the position to the real entries, e.g. childViewHalfCount 3 and 17 items give the
     * range 3..13, from "智能" to "10", so a blank is never picked.
     */
    private fun scrollToCenter(centerViewPosition: Int) {
        var centerViewPositionTemp = centerViewPosition
        Log.e("position 111", centerViewPositionTemp.toString() + "")
        //判断当前中心view的位置索引 如果在索引前 则此view目前还在补位的view的位置上 没有被吧真正的数据填充上 如果是后的有相同现象 滑动到位了 拿不到view
        if (centerViewPositionTemp < childViewHalfCount) {
            centerViewPositionTemp = childViewHalfCount
        }
        if (centerViewPositionTemp >= mAdapter.itemCount - childViewHalfCount - 1) {
            centerViewPositionTemp = mAdapter.itemCount - childViewHalfCount - 1
        }

        val layoutManager = rcv_point.layoutManager as LinearLayoutManager
        val centerView = layoutManager.findViewByPosition(centerViewPositionTemp)
        Log.i("ccb", "滑动后中间View的索引: $centerViewPositionTemp")
        // If the view is not attached, nothing scrolls and nothing is saved.
        if (null != centerView) {
            val centerViewHalfWidth = centerView.width / 2

            val centerViewLeftToListLeft = centerView.left
            // Offset from the item's center to the list center, e.g. left 500, half width 75 and
            // center 540 give 35; a positive value moves the content left.
            val centerViewToScroll = centerViewLeftToListLeft - centerToLiftDistance + centerViewHalfWidth
            Log.i("ccb",
                ("\n     " +
                        "居中位置距离左部距离: $centerToLiftDistance" +
                        "\n     " +
                        "当前居中控件距离左部距离: $centerViewLeftToListLeft" +
                        "\n     " +
                        "当前居中控件的一半高度: $centerViewHalfWidth" +
                        "\n     " +
                        "滑动后再次移动距离: $centerViewToScroll" +
                        "\n     ").trimIndent()
            )
            rcv_point.smoothScrollBy(centerViewToScroll, 0, decelerateInterpolator)
            Log.e("position 222", centerViewPositionTemp.toString() + "")
            // The highlight is set at once, while the smooth scroll is still running.
            mAdapter.setSelectPosition(centerViewPositionTemp)
            Log.e("position 333", mDatas!![centerViewPositionTemp])
            // "智能" is stored as 0 and numeric labels are parsed with toInt; blanks are skipped,
            // though clamping already keeps them out.
            if (mDatas!![centerViewPositionTemp] == "智能"){
                AppConstant.getInstance().setCurrentPoint(0)
            }
            else if (!TextUtils.isEmpty(mDatas!![centerViewPositionTemp])){
                AppConstant.getInstance().setCurrentPoint(mDatas!![centerViewPositionTemp].toInt())
            }
        }
    }

    /**
     * On selection this activity finishes, posts MainFinish on the default EventBus, then starts
     * MainActivity with FLAG_ACTIVITY_NEW_TASK.
     */
    fun toShowStyle(){
        val styleDialog = JYChangeStyleDialog(this)
        styleDialog.setOnSelectButtonListener(object : JYChangeStyleDialog.OnSelectButtonListener{
            override fun select() {
                val intent = Intent(this@SettingActivity,MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                finish()
                EventBus.getDefault().post(MainFinish())
                startActivity(intent)
            }
        })
        styleDialog.show()
    }

    override fun setZsLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun initViewZs(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, rl_set_top)
        // The isPressed check ignores changes the user did not press, such as those made by
        // initZsData, so only user toggles reach the setter block given to loadGGIn.
        cb_voice.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!cb_voice.isPressed) return@setOnCheckedChangeListener
            loadGGIn(this) {AppConstant.getInstance().setVoice(isChecked)  }
        }
        cb_shock.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!cb_shock.isPressed) return@setOnCheckedChangeListener
            loadGGIn(this) { AppConstant.getInstance().setShock(isChecked) }
        }
        cb_science.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!cb_science.isPressed) return@setOnCheckedChangeListener
            loadGGIn(this){ AppConstant.getInstance().setScience(isChecked) }
        }
        // Logs a "change_style" MobclickAgent event, then passes toShowStyle to loadGGIn.
        RxUtils.doubleClick(rl_change_style,object : RxUtils.OnEvent{
            override fun onEventClick() {
                MobclickAgent.onEvent(this@SettingActivity, "change_style")
                loadGGIn(this@SettingActivity){
                    toShowStyle()
                }
            }
        })
        RxUtils.doubleClick(rl_setting,object : RxUtils.OnEvent{
            override fun onEventClick() {
                loadGGIn(this@SettingActivity){ActivityStarter.openActivity(this@SettingActivity, MineActivity::class.java)}
            }
        })
        rcv_point.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Width is only known after layout; the listener removes itself first, so setup runs once.
        rcv_point.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                rcv_point.viewTreeObserver.removeOnGlobalLayoutListener(this)
                centerToLiftDistance = rcv_point.width / 2
                val childViewWidth = SizeUtils.dp2px(55F)
                // E.g. width 1080px and 55dp at 165px gives 1080/165 = 6, then (6 + 1)/2 = 3
                // blanks per side.
                childViewHalfCount = (rcv_point.width / childViewWidth + 1) / 2
                init()
                findView()
            }
        })
    }


    /**
     * Sets the check boxes from stored values; the isPressed checks keep this from writing them
     * back.
     */
    override fun initZsData() {
        cb_voice.isChecked = AppConstant.getInstance().getVoice()
        cb_shock.isChecked = AppConstant.getInstance().getShock()
        cb_science.isChecked = AppConstant.getInstance().getScience()
    }

    /**
     * Adds nothing beyond the base class behavior.
     */
    override fun onResume() {
        super.onResume()

    }


}
