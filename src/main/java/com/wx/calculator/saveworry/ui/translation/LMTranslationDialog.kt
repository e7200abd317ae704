/*
 * Lets the user pick a from entry and a to entry on two wheels, then reports both labels and
 * contents to a listener. init asks the view model for the list and observes translationList, with
 * the activity as lifecycle owner. Each result fills the from wheel with the whole list and the to
 * wheel with the same list minus its second item. Wheel callbacks record the selected indices, and
 * confirm looks them up in the two lists before dismissing.
 */
package com.wx.calculator.saveworry.ui.translation

import android.animation.AnimatorSet
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.dialog.BaseDialog
import com.wx.calculator.saveworry.vm.LMTranslationViewModelLM

import app.util.ThemeResolver

class LMTranslationDialog(
    val mContext: FragmentActivity,
    var mViewModelLM: LMTranslationViewModelLM
) : BaseDialog(mContext) {
    var listener: OnSelectContentListener? = null
    var fromData = mutableListOf<LMTranslationBean>()
    var toData = mutableListOf<LMTranslationBean>()
    /**
     * Both indices start at 1, so confirming without scrolling picks the second entry of each
     * list; because the to list has lost the original second item, index 1 there is the original
     * third.
     */
    var fromIndex = 1
    var toIndex = 1


    private fun initView() {

        fromData = mutableListOf()
        toData = mutableListOf()


        mViewModelLM.getTranslations()


        // Each emitted result is appended to the existing lists rather than replacing them, so a
        // second emission duplicates the entries in both wheels.
        mViewModelLM.translationList.observe(mContext, Observer<List<LMTranslationBean>> { result->
            if (result != null) {
                val wv_from = findViewById<WheelView>(R.id.ry_form)
                fromData.addAll(result)
                wv_from.setItems(fromData)
                val wv_to = findViewById<WheelView>(R.id.ry_to)
                toData.addAll(result)
                // removeAt(1) throws if the result has fewer than two items.
                toData.removeAt(1)
                wv_to.setItems(toData)

            }
        })


        val im_change = findViewById<ImageView>(R.id.im_change)
        im_change.setColorFilter(ThemeResolver.resolveThemeColor(mContext))

        findViewById<WheelView>(R.id.ry_form).setOnWheelViewListener(object :
            WheelView.OnWheelViewListener {
            override fun onSelected(selectedIndex: Int, item: String?) {
                fromIndex = selectedIndex
            }
        })

        findViewById<WheelView>(R.id.ry_to).setOnWheelViewListener(object :
            WheelView.OnWheelViewListener {
            override fun onSelected(selectedIndex: Int, item: String?) {
                toIndex = selectedIndex
            }
        })


        findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_down).setOnClickListener {

            dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            listener?.apply {

                if (fromData.size > 0 && toData.size > 0) {
                    sure(
                        fromData[fromIndex].lable,
                        toData[toIndex].lable,
                        fromData[fromIndex].content,
                        toData[toIndex].content
                    )
                }
            }

            // The dialog closes on confirm even when no listener is set or the lists are still
            // empty, and in that case nothing is reported.
            dismiss()

        }


    }

    override fun init() {
        initView()
    }

    fun setOnSelectButtonListener(selectContentListener: OnSelectContentListener?) {
        listener = selectContentListener

    }

    /**
     * 选择内容的接口
     */
    interface OnSelectContentListener {
        fun sure(fromLable: String, toLabel: String, fromContent: String, toContent: String)


    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_translate

    }

    override fun setWidthScale(): Float {
        return 1f
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

}
