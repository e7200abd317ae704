/*
 * Shows a one-button tip dialog built on dialog_common_tip3, with an optional title and a content
 * text. Title and content are stored from the constructor and bound in init. setTitle and setType
 * replace the stored text and update the shown view at once. Tapping confirm calls the confirm
 * listener, if set, and then dismisses.
 */
package com.wx.calculator.saveworry.ui.translation.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.dialog.BaseDialog

class CommonTipDialogLM3(mcontext: Context, title: String, content: String) :
        BaseDialog(mcontext) {

    var onClickListen: OnClickListen? = null
    var onClickCancleListen: OnCancleClickListen? = null

    var mTitle = title
    var mContent = content

    // layout resource id
    private val contentViewId = R.layout.dialog_common_tip3

    override fun getContentViewId(): Int {
        return contentViewId
    }

    override fun init() {
        // Confirm is the only button wired here; with no listener set, the tap only dismisses.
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
