/*
 * Shows a tip dialog with an optional title, a content text, a confirm button and a cancel button
 * that can be hidden. Title, content, confirm label and the cancel flag come in through the
 * constructor and are read in init, which binds the views of dialog_common_tip2. setTitle and
 * setType later overwrite the stored text and the shown view together. Listeners are plain
 * nullable fields, so a tap with none set just dismisses the dialog.
 */
package com.wx.calculator.saveworry.ui.translation.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.dialog.BaseDialog

class CommonTipDialogLM2(mcontext: Context, title: String, content: String, var isShowCancle: Boolean = true, var mConfirm: String? = null) :
        BaseDialog(mcontext) {

    var onClickListen: OnClickListen? = null
    var onClickCancleListen: OnCancleClickListen? = null

    var mTitle = title
    var mContent = content

    private val contentViewId = R.layout.dialog_common_tip2

    override fun getContentViewId(): Int {
        return contentViewId
    }

    override fun init() {
        // Each button runs its listener first, if one is set, and only then dismisses the dialog.
        findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            onClickCancleListen?.onClickCancle()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            onClickListen?.onClickConfrim()
            dismiss()
        }
        // An empty title hides the title view instead of leaving a blank line.
        if (mTitle.isEmpty()) {
            findViewById<TextView>(R.id.tv_title).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_title).text = mTitle
        }
        findViewById<TextView>(R.id.tv_content).text = mContent
        if (!isShowCancle) {
            findViewById<TextView>(R.id.tv_cancle).visibility = View.GONE
        }
        // A null mConfirm keeps whatever label the layout gives the confirm button.
        mConfirm?.let {
            findViewById<TextView>(R.id.tv_confirm).text = mConfirm
        }
    }

    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setExitAnim(): Nothing? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    interface OnClickListen {
        fun onClickConfrim()
    }

    interface OnCancleClickListen {
        fun onClickCancle()
    }

    fun setConfirmListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    fun setCancleListen(onClickListen: OnCancleClickListen) {
        this.onClickCancleListen = onClickListen
    }

    fun setTitle(title: String) {
        mTitle = title
        findViewById<TextView>(R.id.tv_title).text = title
    }


    fun setType(tip: String) {
        mContent = tip
        findViewById<TextView>(R.id.tv_content).text = tip
    }
}
