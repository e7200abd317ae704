/*
 * Shows the settings screen: three checkboxes, two rows that open other screens, and a horizontal
 * picker for the decimal-place setting. Checkbox states are read from AppConstant, and user
 * changes are written back only inside the block passed to loadGGIn. The picker is built once the
 * RecyclerView has been laid out and its width is known. That width sets the screen's centre point
 * and how many blank pad items go at each end. The fragment only snaps the list after a user
 * touch: it picks the visible item nearest the centre, scrolls it there, marks it selected and
 * stores its value as currentPoint.
 */
package com.wx.calculator.saveworry.ui.mine

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calc.base.base.config.AppConstant
import app.util.WidgetStateChecker.loadGGIn
import com.umeng.analytics.MobclickAgent
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.dialog.JYChangeStyleDialog
import com.wx.calculator.saveworry.ui.MainActivity
import com.wx.calculator.saveworry.ui.base.JYBaseFragment
import com.wx.calculator.saveworry.util.CenterItemUtils
import com.wx.calculator.saveworry.util.RxUtils
import com.wx.calculator.saveworry.util.SizeUtils
import com.wx.calculator.saveworry.util.StatusBarUtil
import com.wx.calculator.saveworry.util.StyleUtils
import com.wx.calculator.saveworry.util.ToastUtils
import lib.base.base.app.ActivityStarter
import kotlin.math.abs

class SettingFragment : JYBaseFragment() {

    private var mAdapter: MAdapter? = null
    private var mDatas: MutableList<String>? = null
    /**
     * X coordinate of the RecyclerView's centre, measured from its left edge; set to half its
     * width in onGlobalLayout and compared against each child's centre.
     */
    private var centerToLiftDistance = 0
    /**
     * Number of blank items padded onto each end of mDatas, so the first and last real labels can
     * still scroll to the centre.
     */
    private var childViewHalfCount = 0
    /**
     * Set by any touch on the picker and cleared at the next idle state, so the idle state reached
     * after scrollToCenter's own smoothScrollBy does not trigger another snap.
     */
    private var isTouch = false
    /**
     * Makes the swipe hint toast appear only on the first touch for this fragment instance.
     */
    private var isFirstIn = true
    private val centerViewItems = ArrayList<CenterItemUtils.CenterViewItem>()
    private val decelerateInterpolator = DecelerateInterpolator()

    override fun setLayoutResId(): Int {
        return R.layout.fragment_setting
    }


    override fun initData() {
        // Setting isChecked from code fires the listeners registered in initView; their isPressed
        // guard keeps those calls from writing the values back.
        requireView().findViewById<CheckBox>(R.id.cb_voice).isChecked = AppConstant.getInstance().voice
        requireView().findViewById<CheckBox>(R.id.cb_shock).isChecked = AppConstant.getInstance().shock
        requireView().findViewById<CheckBox>(R.id.cb_science).isChecked = AppConstant.getInstance().science
    }

    override fun initView() {
        StatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById(R.id.rl_set_top));
        // isPressed is true only during a user tap, so programmatic state changes return early and
        // only real taps store the new value.
        requireView().findViewById<CheckBox>(R.id.cb_voice).setOnCheckedChangeListener { buttonView, isChecked ->
            if (!requireView().findViewById<CheckBox>(R.id.cb_voice).isPressed) return@setOnCheckedChangeListener
            loadGGIn(requireActivity()) { AppConstant.getInstance().voice = isChecked }
        }
        requireView().findViewById<CheckBox>(R.id.cb_shock).setOnCheckedChangeListener { buttonView, isChecked ->
            if (!requireView().findViewById<CheckBox>(R.id.cb_shock).isPressed) return@setOnCheckedChangeListener
            loadGGIn(requireActivity()) { AppConstant.getInstance().shock = isChecked }
        }
        requireView().findViewById<CheckBox>(R.id.cb_science).setOnCheckedChangeListener { buttonView, isChecked ->
            if (!requireView().findViewById<CheckBox>(R.id.cb_science).isPressed) return@setOnCheckedChangeListener
            loadGGIn(requireActivity()) { AppConstant.getInstance().science = isChecked }
        }
        RxUtils.doubleClick(requireView().findViewById(R.id.rl_change_style), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Logs the "change_style" event to analytics before the dialog is shown.
                MobclickAgent.onEvent(context, "change_style")
                loadGGIn(requireActivity()) {
                    toShowStyle()
                }
            }
        })
        RxUtils.doubleClick(requireView().findViewById(R.id.rl_setting), object : RxUtils.OnEvent {
            override fun onEventClick() {
                loadGGIn(requireActivity()) {
                    ActivityStarter.openActivity(requireActivity(), MineActivity::class.java)
                }
            }
        })


        requireView().findViewById<RecyclerView>(R.id.rcv_point).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rcv_point).run {
            // The width is 0 until layout has run, so sizing waits for the first global layout.
            // The listener removes itself so that init(), which appends to mDatas, runs only once.
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    requireView().findViewById<RecyclerView>(R.id.rcv_point).viewTreeObserver.removeOnGlobalLayoutListener(this)
                    centerToLiftDistance = requireView().findViewById<RecyclerView>(R.id.rcv_point).width / 2

                    val dp = SizeUtils.dp2px(55f)
                    // Counts how many 55dp items fit across, rounded up to odd, then halved. For
                    // example, 1080px wide with 55dp = 165px gives 1080/165 = 6, then (6+1)/2 = 3
                    // pad items per side.
                    childViewHalfCount = (requireView().findViewById<RecyclerView>(R.id.rcv_point).width / dp + 1) / 2

                    // init() must come first because the adapter's item count reads mDatas!!.
                    init()
                    findView()
                }
            })
        }


    }

    private fun findView() {
        mAdapter = MAdapter()
        requireView().findViewById<RecyclerView>(R.id.rcv_point).adapter = mAdapter
        // scrollToPosition only brings that index into view; it does not centre it.
        requireView().findViewById<RecyclerView>(R.id.rcv_point).scrollToPosition(AppConstant.getInstance().currentPoint + 2)
        requireView().findViewById<RecyclerView>(R.id.rcv_point).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    Log.i("ccb", "onScrollStateChanged:首个item: $findFirstVisibleItemPosition  末尾item:$lastVisibleItemPosition")
                    // The first/last positions are logged on every idle state, but snapping
                    // happens only when a touch started this scroll.
                    if (!isTouch) return
                    isTouch = false

                    // Middle of the visible range; for example, first 2 and last 8 give 2 + 6/2 =
                    // 5.
                    var indexItem = findFirstVisibleItemPosition + (lastVisibleItemPosition - findFirstVisibleItemPosition) / 2
                    centerViewItems.clear()
                    // At index 0 the neighbour loop would start at -1, so the midpoint is used
                    // unchanged.
                    if (indexItem != 0) {
                        for (i in indexItem - 1..indexItem + 1) {
                            val layoutManager = recyclerView.layoutManager!!
                            val centerChildView = layoutManager.findViewByPosition(i)!!
                            val i1 = centerChildView.left + centerChildView.width / 2
                            // Distance from each candidate's centre to the screen centre. For
                            // example, left 500 and width 165 give a centre of 582, so the
                            // distance from 540 is 42.
                            centerViewItems.add(CenterItemUtils.CenterViewItem(i, abs(centerToLiftDistance - i1)))
                        }

                        //找出最小值Item，并跳转至该item
                        indexItem = CenterItemUtils.getMinDifferItem(centerViewItems).position
                    }

                    scrollToCenter(indexItem)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val childCount = recyclerView.childCount
                for (i in 0 until childCount) {
                    // Each visible child is invalidated on every scroll step, so all of them
                    // redraw as they move.
                    recyclerView.getChildAt(i).invalidate()
                }
            }
        })
        // Tapping the picker's container only shows the swipe hint; it changes nothing.
        requireView().findViewById<RelativeLayout>(R.id.rl_ry).setOnClickListener {
            ToastUtils.showShort("可左右滑动切换当前小数位数")
        }
        requireView().findViewById<RecyclerView>(R.id.rcv_point).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (isFirstIn) {
                    isFirstIn = false
                    ToastUtils.showShort("可左右滑动切换当前小数位数")
                }
                isTouch = true
                // Returning false leaves the event unconsumed, so the RecyclerView still scrolls
                // normally.
                return false
            }
        })
    }

    private fun init() {
        // Builds labels "智能" and 1..10, then pads blanks on both sides. With 3 pads: indices 0–2
        // blank, 3 = "智能", 4–13 = "1".."10", 14–16 blank, 17 items in total.
        if (mDatas == null) mDatas = ArrayList()
        mDatas!!.add("智能")
        for (i in 1..10) {
            mDatas!!.add("$i")
        }

        for (i in 0 until childViewHalfCount) {
            mDatas!!.add(0, "")
        }
        for (i in 0 until childViewHalfCount) {
            mDatas!!.add("")
        }
    }

    private fun scrollToCenter(position: Int) {
        var tempPosition = position

        Log.e("position 111", "$tempPosition")
        // Clamps the index to the first and last real labels, [h, itemCount-h-1]; with h=3 and 17
        // items that is [3, 13].
        if (tempPosition < childViewHalfCount) tempPosition = childViewHalfCount
        if (tempPosition >= (mAdapter!!.itemCount - childViewHalfCount - 1)) tempPosition = mAdapter!!.itemCount - childViewHalfCount - 1
        val layoutManager = requireView().findViewById<RecyclerView>(R.id.rcv_point).layoutManager as LinearLayoutManager

        // findViewByPosition returns null for an item that is not laid out; in that case nothing
        // is scrolled, selected or stored.
        val centerView = layoutManager.findViewByPosition(tempPosition)


        Log.i("ccb", "滑动后中间View的索引: $tempPosition")
        if (centerView == null) {
            return
        }
        val centerViewHalfWidth = centerView.width / 2
        val centerViewToLiftDistance = centerView.left
        // Offset that moves the view's centre onto the screen centre; positive values scroll the
        // content left. For example, left 600 with half width 82 and centre 540 gives 142.
        val scrollDistance = centerViewToLiftDistance - centerToLiftDistance + centerViewHalfWidth


        Log.i(
            "ccb", """
     居中位置距离左部距离: $centerToLiftDistance
     当前居中控件距离左部距离: $centerViewToLiftDistance
     当前居中控件的一半高度: $centerViewHalfWidth
     滑动后再次移动距离: $scrollDistance
     """.trimIndent()
        )
        requireView().findViewById<RecyclerView>(R.id.rcv_point).smoothScrollBy(scrollDistance, 0, decelerateInterpolator)


        Log.e("position 222", "$tempPosition")
        // The setter calls notifyDataSetChanged, so every item is rebound and recoloured.
        mAdapter!!.selectPosition = tempPosition
        Log.e("position 333", mDatas!![tempPosition])
        // "智能" is stored as 0, and each number label is stored as its own integer.
        if (mDatas!![tempPosition] == "智能") {
            AppConstant.getInstance().currentPoint = 0
        } else {
            if (TextUtils.isEmpty(mDatas!![tempPosition])) return
            AppConstant.getInstance().currentPoint = mDatas!![tempPosition].toInt()
        }
    }


    override fun onResume() {
        super.onResume()


    }


    private fun toShowStyle() {
        // The dialog's select callback finishes this activity and starts MainActivity as a new
        // task, with overridePendingTransition(0, 0) so no transition animation plays.
        JYChangeStyleDialog(requireActivity()).apply {
            setOnSelectButtonListener(object : JYChangeStyleDialog.OnSelectButtonListener {
                override fun select() {
                    val intent = Intent(requireActivity(), MainActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    requireActivity().finish()
                    startActivity(intent)
                    requireActivity().overridePendingTransition(0, 0)
                }
            })
        }.show()
    }

    inner class MAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * -1 means no item has been snapped to yet; until then the highlight comes only from the
         * stored currentPoint.
         */
        var selectPosition: Int = -1
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount(): Int {
            return mDatas!!.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return VH(LayoutInflater.from(context).inflate(R.layout.item_point_select_h, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as VH


            // An item is highlighted if it is the snapped position or if its label matches the
            // stored currentPoint, with 0 shown as "智能". Every other item gets the fixed gray
            // colour.
            val str = if (AppConstant.getInstance().currentPoint == 0) "智能" else AppConstant.getInstance().currentPoint.toString()
            if (selectPosition != position && str != mDatas?.get(position)) {
                holder.tv.setTextColor(resources.getColor(R.color.gy_303030))
            } else {
                holder.tv.setTextColor(StyleUtils.getTextColor(context!!))
            }

            // Blank pad items are hidden with INVISIBLE rather than GONE, so they still take up
            // width and let the edge labels reach the centre.
            if (TextUtils.isEmpty(mDatas?.get(position))) {
                holder.itemView.visibility = View.INVISIBLE
            } else {
                holder.itemView.visibility = View.VISIBLE
                holder.tv.text = mDatas?.get(position)
            }


        }

        inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Looked up once per holder and reused on every bind.
             */
            var tv: TextView = itemView.findViewById(R.id.tv)
        }
    }

}
