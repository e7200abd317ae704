/*
 * Builds the tools screen. initView pads the top bar for the status bar and wires three image
 * views, each opening its own calculator activity. Each click handler passes its launch to
 * loadGGIn as a lambda along with the host activity, so the new screen opens only when that
 * function runs the lambda. initData and onResume add nothing beyond the base class.
 */
package com.wx.calculator.saveworry.ui.tools

import android.widget.ImageView
import android.widget.RelativeLayout
import app.util.WidgetStateChecker.loadGGIn
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.ui.base.JYBaseFragment
import com.wx.calculator.saveworry.util.RxUtils
import com.wx.calculator.saveworry.util.StatusBarUtil
import org.jetbrains.anko.support.v4.startActivity

class ToolsFragment : JYBaseFragment() {
    override fun setLayoutResId(): Int = R.layout.fragment_likes_cvyb

    override fun initData() {
    }

    override fun initView() {
        val act = requireActivity()
        val rlTopLay = requireView().findViewById<RelativeLayout>(R.id.rl_tools_top)
        // The top container gets its padding through StatusBarUtil, which takes the host activity
        // together with the view.
        StatusBarUtil.setPaddingSmart(act, rlTopLay)

        val ivOne = requireView().findViewById<ImageView>(R.id.iv_one)
        RxUtils.doubleClick(ivOne, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // requireActivity is read again at click time instead of reusing the outer act, so
                // a click that arrives after the fragment is detached throws rather than using a
                // stale activity.
                val act = requireActivity()
                loadGGIn(act) {
                    startActivity<CalSCActivity>()
                }

            }
        })

        val ivTwo = requireView().findViewById<ImageView>(R.id.iv_two)
        RxUtils.doubleClick(ivTwo, object : RxUtils.OnEvent {
            override fun onEventClick() {
                val act = requireActivity()
                loadGGIn(act) {
                    startActivity<BMICalculatorActivity>()
                }
            }
        })

        val ivThree = requireView().findViewById<ImageView>(R.id.iv_three)
        RxUtils.doubleClick(ivThree, object : RxUtils.OnEvent {
            override fun onEventClick() {
                val act = requireActivity()
                loadGGIn(act) {
                    startActivity<CalHealthActivity>()
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
    }
}
